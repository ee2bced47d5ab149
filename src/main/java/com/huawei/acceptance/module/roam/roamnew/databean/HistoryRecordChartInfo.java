/*
 * ORMLite entity holding one row of chart data, linked to its HistoryRecordInfoTitle through the
 * title_id foreign key. It keeps date, SSID, BSSID, channel and speed as text and RSSI and ping as
 * doubles, and declares every column except id NOT NULL.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 图表实体
 */
public class HistoryRecordChartInfo {
    /**
     * Generated on insert; ORMLite writes the new value back into the object once create returns.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * Only the title's id is stored in title_id; a queried row's title carries just that id unless
     * refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = false, foreign = true)
    private HistoryRecordInfoTitle title;

    @DatabaseField(columnName = "date", canBeNull = false)
    private String date;

    @DatabaseField(columnName = "ssid", canBeNull = false)
    private String ssid;

    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;

    @DatabaseField(columnName = "channel", canBeNull = false)
    private String channel;

    /**
     * RSSI and ping are doubles, so they can be compared without parsing, unlike the text columns.
     */
    @DatabaseField(columnName = "rssi", canBeNull = false)
    private double rssi;

    /**
     * Speed is kept as text even though RSSI and ping are numeric.
     */
    @DatabaseField(columnName = "speed", canBeNull = false)
    private String speed;

    @DatabaseField(columnName = "ping", canBeNull = false)
    private double ping;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getRssi() {
        return rssi;
    }

    public void setRssi(double rssi) {
        this.rssi = rssi;
    }

    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
