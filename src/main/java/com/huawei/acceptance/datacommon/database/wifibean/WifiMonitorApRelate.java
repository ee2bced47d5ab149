/*
 * Stores the result of one AP association test as a row of the ORMLite table WifiMonitorApRelate,
 * linked to its WifiMonitorTitle through title_id. A row keeps a success flag, an int time, and
 * long times for scan, association, authentication, key negotiation, DHCP, errors and other. It
 * also keeps an error list string, the longs maxTime and minTime, and an int score. The class is
 * Serializable. Its fileName, convertJSON and restoreJSON follow the same pattern as WifiInfoBean
 * and hand the title link to JsonFieldUtils.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

/**
 * @Desc AP关联测试
 */
@DatabaseTable(tableName = "WifiMonitorApRelate")
public class WifiMonitorApRelate implements Serializable{
    /**
     * Generated on create and written back by ORMLite. A new object holds 0.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * 是否成功
     */
    @DatabaseField(canBeNull = false, columnName = "address")
    private boolean success;
    /**
     * 关联累计时间
     */
    @DatabaseField(canBeNull = true, columnName = "time")
    private int time;
    /**
     * 扫描时间
     */
    @DatabaseField(canBeNull = true, columnName = "scanTime")
    private long scanTime;
    /**
     * 关联时间
     */
    @DatabaseField(canBeNull = true, columnName = "associateTime")
    private long associateTime;
    /**
     * 鉴权时间
     */
    @DatabaseField(canBeNull = true, columnName = "authenTime")
    private long authenTime;
    /**
     * 密钥协商
     */
    @DatabaseField(canBeNull = true, columnName = "getkeyTime")
    private long getkeyTime;
    /**
     * DHCP获取IP
     */
    @DatabaseField(canBeNull = true, columnName = "DHCPTime")
    private long dhcpTime;
    /**
     * 监测错误
     */
    @DatabaseField(canBeNull = true, columnName = "ErrorTime")
    private long errorTime;
    /**
     * 其他
     */
    @DatabaseField(canBeNull = true, columnName = "OtherTime")
    private long otherTime;
    /**
     * 错误列表
     */
    @DatabaseField(canBeNull = true, columnName = "errorList")
    private String errorList = "";
    /**
     * 轮询测试次数
     */
    @DatabaseField(canBeNull = true, columnName = "maxTime")
    private long maxTime;
    /**
     * 正确次数
     */
    @DatabaseField(canBeNull = true, columnName = "minTime")
    private long minTime;
    /**
     * 分数
     */
    @DatabaseField(canBeNull = true, columnName = "score")
    private int score;

    /**
     * Only the WifiMonitorTitle id is stored in title_id. A loaded row carries a title object with
     * just that id set, so the title must be saved first.
     */
    @DatabaseField(canBeNull = true, columnName = "title_id", foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The flag is stored in column address, not success, so a where clause or raw query on this
     * value must name address.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getAssociateTime() {
        return associateTime;
    }

    public void setAssociateTime(long associateTime) {
        this.associateTime = associateTime;
    }

    public long getAuthenTime() {
        return authenTime;
    }

    public void setAuthenTime(long authenTime) {
        this.authenTime = authenTime;
    }

    public long getGetkeyTime() {
        return getkeyTime;
    }

    public void setGetkeyTime(long getkeyTime) {
        this.getkeyTime = getkeyTime;
    }

    /**
     * The accessors spell DHCP in capitals, while the field is dhcpTime and the column is
     * DHCPTime. JavaBeans tools therefore see the property as DHCPTime.
     */
    public long getDHCPTime() {
        return dhcpTime;
    }

    public void setDHCPTime(long DHCPTime) {
        this.dhcpTime = DHCPTime;
    }

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }

    public long getOtherTime() {
        return otherTime;
    }

    public void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    /**
     * Returns an empty string, not null, for a new object because the field starts as "". A null
     * passed to setErrorList is stored as is.
     */
    public String getErrorList() {
        return errorList;
    }

    public void setErrorList(String errorList) {
        this.errorList = errorList;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /**
     * No range is enforced on score here; any int can be set and persisted.
     */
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

    /**
     * A fixed name built from the table name plus .txt.
     */
    public String fileName() {
        return "WifiMonitorApRelate.txt";
    }

    /**
     * Passes the JSON to JsonFieldUtils.convertField for the wifiMonitorTitle key and its id, then
     * returns the same instance.
     */
    public JSONObject convertJSON(JSONObject resultObject) throws JSONException {
        JsonFieldUtils.convertField(resultObject,
                "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return resultObject;
    }

    /**
     * Reverses convertJSON through restoreField with identical names, so both must be kept in
     * step.
     */
    public JSONObject restoreJSON(JSONObject resultObject, int count) throws JSONException {
        JsonFieldUtils.restoreField(resultObject,
                "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return resultObject;
    }
}
