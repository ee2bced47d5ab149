/*
 * ORMLite entity for one sample in a roaming test's chart series: a date string, BSSID, SSID,
 * channel, ping, RSSI and speed, linked to its DialTestRoamTitle through title_id. Every column
 * except id is declared not null, so inserting a row with a null string or a null title fails the
 * NOT NULL constraint.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DialTestRoamChart")
public class DialTestRoamChart {

    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    /**
     * Not auto-refreshed: after a read, only the title's id is filled in. Its other fields stay at
     * their defaults until the title is refreshed through its own DAO.
     */
    @DatabaseField(columnName = "title_id", canBeNull = false, foreign = true)
    private DialTestRoamTitle title;

    @DatabaseField(columnName = "date", canBeNull = false)
    private String date;

    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;

    @DatabaseField(columnName = "ssid", canBeNull = false)
    private String ssid;

    @DatabaseField(columnName = "channel", canBeNull = false)
    private String channel;

    /**
     * ping and rssi are primitive doubles and write 0.0 when never set, so the NOT NULL rule
     * cannot catch a missing measurement.
     */
    @DatabaseField(columnName = "ping", canBeNull = false)
    private double ping;

    /**
     * rssi is a double here, while DialTestResult stores it as an int.
     */
    @DatabaseField(columnName = "rssi", canBeNull = false)
    private double rssi;

    /**
     * speed is text, so queries compare it as a string: "9" sorts after "10".
     */
    @DatabaseField(columnName = "speed", canBeNull = false)
    private String speed;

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

    public String getSpeed() {
        return speed;
    }

    public String getSsid() {
        return ssid;
    }

    public DialTestRoamTitle getTitle() {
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

    public void setTitle(DialTestRoamTitle title) {
        this.title = title;
    }
}
