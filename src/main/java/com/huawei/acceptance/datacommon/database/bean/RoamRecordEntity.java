/*
 * Stores one sample taken during a roaming test in the roam_record table: time, SSID, BSSID,
 * channel, signal strength, ping and link speed, plus the id of the roam_data row it belongs to.
 * Objects are either created empty by ORMLite or filled from a RoamSample.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.RoamSample;

@DatabaseTable(tableName = "roam_record")
public class RoamRecordEntity {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(columnName = "ssid")
    private String ssid;

    @DatabaseField(columnName = "bssid")
    private String bssid;

    @DatabaseField(columnName = "channel")
    private int channel;

    @DatabaseField(columnName = "rssi")
    private int rssi;

    /**
     * Ping is a double here, while RoamDataEntity keeps its average ping as an int.
     */
    @DatabaseField(columnName = "ping")
    private double ping;

    @DatabaseField(columnName = "speed_link")
    private int speedLink;

    /**
     * Plain int column, not a foreign field; the parent row is not loaded along with it.
     */
    @DatabaseField(columnName = "roam_data_id")
    private int roamDataId;

    public RoamRecordEntity() {}

    /**
     * Copies every field from the sample and sets roamDataId from id; the generated key stays 0
     * until the row is inserted. The value read through getSpeed() is stored in speedLink.
     * roamSample must be non-null.
     */
    public RoamRecordEntity(int id, RoamSample roamSample) {
        this.roamDataId = id;
        this.time = roamSample.getTime();
        this.ssid = roamSample.getSsid();
        this.bssid = roamSample.getBssid();
        this.channel = roamSample.getChannel();
        this.rssi = roamSample.getRssi();
        this.ping = roamSample.getPing();
        this.speedLink = roamSample.getSpeed();
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public int getId() {
        return id;
    }

    public double getPing() {
        return ping;
    }

    public int getRoamDataId() {
        return roamDataId;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSpeedLink() {
        return speedLink;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTime() {
        return time;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public void setRoamDataId(int roamDataId) {
        this.roamDataId = roamDataId;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSpeedLink(int speedLink) {
        this.speedLink = speedLink;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
