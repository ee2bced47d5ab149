/*
 * Holds one row of the high-speed export; the exporter writes the fields in this order. It turns
 * the frequency into a channel and passes the SSID through WifiUtil.removeQuotes. Serializable, so
 * it can travel inside the Serializable HighSpeedPoint.
 */
package com.huawei.acceptance.modulewifitool.data.highspeed.model;

import java.io.Serializable;

/**
 * One Wi-Fi sample of the high-speed test: its number, time and place ("latitude;longitude"),
 * and the AP the phone was on (SSID, BSSID, frequency, RSSI, link speed).
 */
public class ApRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The sample's number, written as the first column of the CSV row.
     */
    private int index;

    private String time;

    private String location;

    private String ssid;

    private String bssid;

    /**
     * Not written as is: the exporter puts WifiUtil.toChannel of this value in the channel column.
     */
    private int frequency;

    private int rssi;

    private int linkSpeed;

    public ApRecord() {
    }

    /**
     * Copies every field one by one. The strings are shared, which is harmless because String is
     * immutable, so setters on the copy never change the source.
     */
    public ApRecord(ApRecord other) {
        index = other.index;
        time = other.time;
        location = other.location;
        ssid = other.ssid;
        bssid = other.bssid;
        frequency = other.frequency;
        rssi = other.rssi;
        linkSpeed = other.linkSpeed;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }
}
