/*
 * ORMLite entity mapped to the HistoryRecordInfo table, holding the raw record of one roam event
 * under a HistoryRecordInfoTitle. It stores SSID and BSSID values, loss counts and routeTime as
 * longs, a boolean whetherlost flag, and text fields for RSSI, network generation, route, date,
 * count and roamTime values. Every column except id is declared NOT NULL. ORMLite maps the fields
 * directly, so the getters and setters are plain accessors for callers.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Fixes the table name explicitly, so renaming the class does not move the data to a differently
 * named table.
 */
@DatabaseTable(tableName = "HistoryRecordInfo")
public class HistoryRecordInfo {

    /**
     * Generated by the database on insert and written back into the object by ORMLite after
     * create.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * Stores only the title's id in title_id; a loaded row's title carries just that id unless
     * refreshed, and the DAO's per-title query and delete filter on this column.
     */
    @DatabaseField(columnName = "title_id", canBeNull = false, foreign = true)
    private HistoryRecordInfoTitle title;

    /**
     * SSID text for this record; must be set before insert because the column is NOT NULL.
     */
    @DatabaseField(columnName = "ssid", canBeNull = false)
    private String ssid;
    /**
     * BSSID column; the separate bssidAfter column further down is its counterpart.
     */
    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;

    // 漫游前
    @DatabaseField(columnName = "lossBefor", canBeNull = false)
    private long lossBefor;
    // 漫游时
    @DatabaseField(columnName = "lossDuring", canBeNull = false)
    private long lossDuring;
    // 漫游时间
    @DatabaseField(columnName = "routeTime", canBeNull = false)
    private long routeTime;
    // 漫游前
    @DatabaseField(columnName = "routeBefor", canBeNull = false)
    private String routeBefor;
    /**
     * Stored as a boolean column, and the getter follows the isX convention for booleans.
     */
    @DatabaseField(columnName = "whetherlost", canBeNull = false)
    private boolean whetherlost;
    // rssi漫游前
    @DatabaseField(columnName = "rssiBefor", canBeNull = false)
    private String rssiBefor;
    // rssi漫游后
    @DatabaseField(columnName = "rssiAfter", canBeNull = false)
    private String rssiAfter;
    // 漫游前的网络类型
    @DatabaseField(columnName = "netGenerationBefor", canBeNull = false)
    private String netGenerationBefor;
    // 漫游次数
    @DatabaseField(columnName = "roamcishu", canBeNull = false)
    private String roamcishu;
    // 漫游日期
    @DatabaseField(columnName = "roamDate", canBeNull = false)
    private String roamDate;
    // 漫游bssidAfter
    @DatabaseField(columnName = "bssidAfter", canBeNull = false)
    private String bssidAfter;
    /**
     * Text counterpart of routeBefor.
     */
    @DatabaseField(columnName = "routeAfter", canBeNull = false)
    private String routeAfter;
    /**
     * Kept as text, while routeTime above is a long, so these two time-named columns hold
     * different types.
     */
    @DatabaseField(columnName = "roamTime", canBeNull = false)
    private String roamTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public long getLossBefor() {
        return lossBefor;
    }

    public void setLossBefor(long lossBefor) {
        this.lossBefor = lossBefor;
    }

    public long getLossDuring() {
        return lossDuring;
    }

    public void setLossDuring(long lossDuring) {
        this.lossDuring = lossDuring;
    }

    public long getRouteTime() {
        return routeTime;
    }

    public void setRouteTime(long routeTime) {
        this.routeTime = routeTime;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    /**
     * Plain boolean accessor; ORMLite reads the field itself, not this getter.
     */
    public boolean isWhetherlost() {
        return whetherlost;
    }

    public void setWhetherlost(boolean whetherlost) {
        this.whetherlost = whetherlost;
    }

    public String getRssiBefor() {
        return rssiBefor;
    }

    public void setRssiBefor(String rssiBefor) {
        this.rssiBefor = rssiBefor;
    }

    public String getRssiAfter() {
        return rssiAfter;
    }

    public void setRssiAfter(String rssiAfter) {
        this.rssiAfter = rssiAfter;
    }

    public String getNetGenerationBefor() {
        return netGenerationBefor;
    }

    public void setNetGenerationBefor(String netGenerationBefor) {
        this.netGenerationBefor = netGenerationBefor;
    }

    public String getRouteBefor() {
        return routeBefor;
    }

    public void setRouteBefor(String routeBefor) {
        this.routeBefor = routeBefor;
    }

    public String getRoamcishu() {
        return roamcishu;
    }

    public void setRoamcishu(String roamcishu) {
        this.roamcishu = roamcishu;
    }

    public String getRoamDate() {
        return roamDate;
    }

    public void setRoamDate(String roamDate) {
        this.roamDate = roamDate;
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public String getRouteAfter() {
        return routeAfter;
    }

    public void setRouteAfter(String routeAfter) {
        this.routeAfter = routeAfter;
    }

    public String getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(String roamTime) {
        this.roamTime = roamTime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
