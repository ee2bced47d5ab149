/*
 * Maps one row of the WifiMonitorSignal table through ORMLite, holding a signal coverage result
 * for a WifiMonitorTitle: a success flag, an rssi value with its score, and the min and max rssi.
 * The accessors only copy values, so keeping rssi between minRssi and maxRssi is up to the caller.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * desc   : 信号覆盖实体
 */
@DatabaseTable(tableName = "WifiMonitorSignal")
public class WifiMonitorSignal implements Serializable{

    /**
     * 数据库记录id
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;
    /**
     * 判断是否连接成功的标志
     */
    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;
    /**
     * 信号强度
     */
    @DatabaseField(columnName = "rssi", canBeNull = true)
    private int rssi;
    /**
     * 信号得分
     */
    @DatabaseField(columnName = "score", canBeNull = true)
    private int score;
    /**
     * 信号最小的强度
     */
    @DatabaseField(columnName = "minRssi", canBeNull = true)
    private int minRssi;
    /**
     * maxRssi pairs with minRssi; both are ints that default to 0, so a row where they were never
     * set reads back as 0, not null, even though the columns allow null.
     */
    @DatabaseField(columnName = "maxRssi", canBeNull = true)
    private int maxRssi;
    /**
     * 关联的实体
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;


    /**
     * The id is 0 until ORMLite writes back the database-generated value after create.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMinRssi() {
        return minRssi;
    }

    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }

    public int getMaxRssi() {
        return maxRssi;
    }

    public void setMaxRssi(int maxRssi) {
        this.maxRssi = maxRssi;
    }

    /**
     * On a row loaded by query this returns a title object with only its id filled in unless it
     * has been refreshed through its own DAO.
     */
    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
}
