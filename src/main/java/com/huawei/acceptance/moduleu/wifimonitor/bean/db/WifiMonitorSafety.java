/*
 * Maps one row of the WifiMonitorSafety table through ORMLite, holding a safety result for a
 * WifiMonitorTitle: a success flag, a capabilities string and an int score, with accessors that
 * only copy values.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * desc   : 安全实体
 */
@DatabaseTable(tableName = "WifiMonitorSafety")
public class WifiMonitorSafety implements Serializable{

    /**
     * The database generates this id on insert, and ORMLite copies it back after create.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;
    /**
     * As in WifiMonitorApRelate, the success flag is persisted in the column named "address", so
     * queries must use that name; it is not-null and defaults to false.
     */
    @DatabaseField(columnName = "address", canBeNull = false)
    private boolean success;
    /**
     * capabilities is nullable and stored exactly as given, so any parsing happens in the caller.
     */
    @DatabaseField(columnName = "capabilities", canBeNull = true)
    private String capabilities;
    @DatabaseField(columnName = "score", canBeNull = true)
    private int score;
    /**
     * Only the title's id is stored; a queried row holds an id-only WifiMonitorTitle until
     * refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;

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

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
}
