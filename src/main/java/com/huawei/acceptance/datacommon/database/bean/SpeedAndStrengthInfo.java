/*
 * ORMLite row of the SpeedAndStrengthInfo table storing one sample of speed and signal strength
 * for a BSSID at an address. The sample carries interval, x and total times and a date, all as
 * strings, plus a foreign link to the RecordTitleInfo row it belongs to. The class only stores
 * values through getters and setters; it does no parsing or computation.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 网速与信号强度记录的数据库表
 */
@DatabaseTable(tableName = "SpeedAndStrengthInfo")
public class SpeedAndStrengthInfo {
    /**
     * The database assigns this id on insert, and ORMLite copies it back into the object after
     * create.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * Every column except id is not nullable, so an insert fails while any string field or title
     * is null; the double fields are primitives and can never be null.
     */
    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;

    @DatabaseField(canBeNull = false, columnName = "address")
    private String address;

    /**
     * Time values are kept as plain strings; their format is whatever the caller stores, and
     * nothing here parses or checks it.
     */
    @DatabaseField(canBeNull = false, columnName = "intervalsTime")
    private String intervalsTime;

    @DatabaseField(canBeNull = false, columnName = "xTime")
    private String xTime;

    @DatabaseField(canBeNull = false, columnName = "totalTime")
    private String totalTime;

    /**
     * Speed and strength are stored as doubles with no unit conversion or range check.
     */
    @DatabaseField(canBeNull = false, columnName = "speedValue")
    private double speedValue;

    @DatabaseField(canBeNull = false, columnName = "strengthValue")
    private double strengthValue;

    @DatabaseField(canBeNull = false, columnName = "date")
    private String date;

    /**
     * foreign without foreignAutoRefresh stores only the RecordTitleInfo id in title_id; after a
     * query, the title object has only its id filled in until it is refreshed through its own DAO.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private RecordTitleInfo title;

    public SpeedAndStrengthInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getBssid() {
        return bssid;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getIntervalsTime() {
        return intervalsTime;
    }

    public double getSpeedValue() {
        return speedValue;
    }

    public double getStrengthValue() {
        return strengthValue;
    }

    /**
     * The returned object may hold only the id when this row was loaded from the database.
     */
    public RecordTitleInfo getTitle() {
        return title;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getxTime() {
        return xTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntervalsTime(String intervalsTime) {
        this.intervalsTime = intervalsTime;
    }

    public void setSpeedValue(double speedValue) {
        this.speedValue = speedValue;
    }

    public void setStrengthValue(double strengthValue) {
        this.strengthValue = strengthValue;
    }

    public void setTitle(RecordTitleInfo title) {
        this.title = title;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setxTime(String xTime) {
        this.xTime = xTime;
    }

    @Override
    public String toString() {
        // The title is printed with its own toString, so an unrefreshed foreign title shows only
        // its loaded fields, and a null title prints "null".
        return "SpeedAndStrengthInfo{" +
                "id=" + id +
                ", bssid='" + bssid + '\'' +
                ", address='" + address + '\'' +
                ", intervalsTime='" + intervalsTime + '\'' +
                ", xTime='" + xTime + '\'' +
                ", totalTime='" + totalTime + '\'' +
                ", speedValue=" + speedValue +
                ", strengthValue=" + strengthValue +
                ", date='" + date + '\'' +
                ", title=" + title +
                '}';
    }
}
