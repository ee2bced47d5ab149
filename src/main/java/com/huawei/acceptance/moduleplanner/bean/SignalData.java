/*
 * Records one scan reading: ssid, sid and bssid strings, an int channel and rssi, string frequency
 * and bandwidth, and a seq number. It is serializable so it can travel inside PathData.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the runtime derives one from the class structure, so adding
 * or removing fields changes the value used during deserialization.
 */
public class SignalData implements Serializable{
    private String bandwidth;
    private String bssid;
    /**
     * channel and rssi are ints, while frequency and bandwidth are strings that callers must parse
     * before comparing them numerically.
     */
    private int channel;
    private String frequency;
    private int rssi;
    private int seq;
    private String sid;
    private String ssid;

    public String getBandwidth() {
        return bandwidth;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public String getFrequency() {
        return frequency;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSeq() {
        return seq;
    }

    public String getSid() {
        return sid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
