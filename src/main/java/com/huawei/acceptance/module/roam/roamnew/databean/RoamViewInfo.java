/*
 * Defines the ORMLite-mapped "RoamViewInfo" table, one row per roam record, with an id, bssid,
 * network generation, route, radio, roam time, loss time, time difference and ssid. Each column
 * name equals its field name, and RoamViewInfoDB reads and writes the table.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * tableName fixes the SQL table name, so renaming the class does not rename the table.
 */
@DatabaseTable(tableName = "RoamViewInfo")
public class RoamViewInfo {
    /**
     * generatedId makes the database assign the id on insert. RoamViewInfoDB's queries match on
     * the "id" column name given here.
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;
    /**
     * With canBeNull=false, a null String makes the insert fail; primitive fields such as roamTime
     * and lossTime can never be null anyway.
     */
    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;
    @DatabaseField(canBeNull = false, columnName = "netGeneration")
    private String netGeneration;
    @DatabaseField(canBeNull = false, columnName = "route")
    private String route;
    @DatabaseField(canBeNull = false, columnName = "radio")
    private String radio;
    /**
     * Stored as a number of type long, unlike the String roamTime in RoamRecordInfo1.
     */
    @DatabaseField(canBeNull = false, columnName = "roamTime")
    private long roamTime;
    @DatabaseField(canBeNull = false, columnName = "lossTime")
    private int lossTime;
    @DatabaseField(canBeNull = false, columnName = "diffTime")
    private long diffTime;
    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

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

    public String getNetGeneration() {
        return netGeneration;
    }

    public void setNetGeneration(String netGeneration) {
        this.netGeneration = netGeneration;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public int getLossTime() {
        return lossTime;
    }

    public void setLossTime(int lossTime) {
        this.lossTime = lossTime;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }
}
