/*
 * Maps one row of the ORMLite table SettingItem, identified by the caller-assigned type value,
 * with one int column per test item. Every column uses useGetSet, so ORMLite reads and writes each
 * row through the public getters and setters rather than the fields. Renaming or removing an
 * accessor therefore breaks loading and saving of that column. What each int value means is
 * decided by the callers that store it.
 */
package com.huawei.acceptance.model.timingtest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定时测试信息表
 *
 */
@DatabaseTable(tableName = "SettingItem")
public class SettingItem {

    /**
     * type is the primary key but is not generated, so the caller must set it before a create.
     * Each type value identifies at most one row, and an update keyed on it overwrites that row.
     */
    @DatabaseField(canBeNull = true, columnName = "type",
            useGetSet = true,id = true)
    private int type;

    @DatabaseField(canBeNull = true, columnName = "wifiBody",
            useGetSet = true)
    private int wifiBody;// wifi体检

    @DatabaseField(canBeNull = true, columnName = "ping",
            useGetSet = true)
    private int ping;// ping值

    @DatabaseField(canBeNull = true, columnName = "signalStrength",
            useGetSet = true)
    private int signalStrength;// 信号强度

    @DatabaseField(canBeNull = true, columnName = "sameTime",
            useGetSet = true)
    private int sameTime;

    @DatabaseField(canBeNull = true, columnName = "neighborhoodDrought",
            useGetSet = true)
    private int neighborhoodDrought;// 邻区干扰

    @DatabaseField(canBeNull = true, columnName = "compatibilityPerformance",
            useGetSet = true)
    private int compatibilityPerformance;// 兼容性能

    @DatabaseField(canBeNull = true, columnName = "webContinuity",
            useGetSet = true)
    private int webContinuity;

    @DatabaseField(canBeNull = true, columnName = "apRelate",
            useGetSet = true)
    private int apRelate;// ap关联

    @DatabaseField(canBeNull = true, columnName = "networkSafety",
            useGetSet = true)
    private int networkSafety;// 网络安全性

    @DatabaseField(canBeNull = true, columnName = "vmos",
            useGetSet = true)
    private int vmos;// vmos

    /**
     * Because of useGetSet, ORMLite calls these accessors on every load and save, so any logic
     * added to them also runs during persistence.
     */
    public int getType() {
        return type;
    }

    /**
     * Changing type on an object that was loaded from the table changes which row a later update
     * or delete by id targets.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getWifiBody() {
        return wifiBody;
    }

    public void setWifiBody(int wifiBody) {
        this.wifiBody = wifiBody;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getSameTime() {
        return sameTime;
    }

    public void setSameTime(int sameTime) {
        this.sameTime = sameTime;
    }

    public int getNeighborhoodDrought() {
        return neighborhoodDrought;
    }

    public void setNeighborhoodDrought(int neighborhoodDrought) {
        this.neighborhoodDrought = neighborhoodDrought;
    }

    public int getCompatibilityPerformance() {
        return compatibilityPerformance;
    }

    public void setCompatibilityPerformance(int compatibilityPerformance) {
        this.compatibilityPerformance = compatibilityPerformance;
    }

    public int getWebContinuity() {
        return webContinuity;
    }

    public void setWebContinuity(int webContinuity) {
        this.webContinuity = webContinuity;
    }

    public int getApRelate() {
        return apRelate;
    }

    public void setApRelate(int apRelate) {
        this.apRelate = apRelate;
    }

    public int getNetworkSafety() {
        return networkSafety;
    }

    public void setNetworkSafety(int networkSafety) {
        this.networkSafety = networkSafety;
    }

    public int getVmos() {
        return vmos;
    }

    public void setVmos(int vmos) {
        this.vmos = vmos;
    }
}
