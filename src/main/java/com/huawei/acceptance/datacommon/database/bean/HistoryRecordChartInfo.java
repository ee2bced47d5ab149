/*
 * ORMLite field mapping for one chart sample of a history record, linked through title_id to a
 * HistoryRecordInfoTitle. Date, SSID, channel, BSSID and speed are text, while RSSI and ping are
 * doubles. Without @DatabaseTable, the table name comes from the class name.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * All columns except id are NOT NULL; the double fields default to 0.0 when unset.
 */
public class HistoryRecordChartInfo {

    /**
     * 主键
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * 时间
     */
    @DatabaseField(canBeNull = false, columnName = "date")
    private String date;

    /**
     * ssid
     */
    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    /**
     * rssi
     */
    @DatabaseField(canBeNull = false, columnName = "rssi")
    private double rssi;

    /**
     * 信道
     */
    @DatabaseField(canBeNull = false, columnName = "channel")
    private String channel;

    /**
     * bssid
     */
    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;

    /**
     * 速率
     */
    @DatabaseField(canBeNull = false, columnName = "speed")
    private String speed;

    /**
     * ping
     */
    @DatabaseField(canBeNull = false, columnName = "ping")
    private double ping;

    /**
     * 关联
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    public String getBssid() {
        return bssid;
    }

    public String getChannel() {
        return channel;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public double getPing() {
        return ping;
    }

    public double getRssi() {
        return rssi;
    }

    /**
     * speed is text while rssi and ping are doubles, so only those two are numeric.
     */
    public String getSpeed() {
        return speed;
    }

    public String getSsid() {
        return ssid;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public void setRssi(double rssi) {
        this.rssi = rssi;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * The title needs its generated id before this row is created, or title_id stores 0.
     */
    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }
}
