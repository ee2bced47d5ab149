/*
 * Holds the details of one surrounding hotspot for upload: SSID, channel and bandwidth as Strings
 * and RSSI as an int, each with a plain getter and setter.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

/**
 * 周围热点
 *
 */
public class SurroundUploadData {
    private String surroundSsid;
    private String surroundChannel;
    private String surroundBandwidth;
    /**
     * surroundRssi defaults to 0 when it is never set, and this class does not tell that apart
     * from a measured value. Channel and bandwidth stay exactly as the caller sets them.
     */
    private int surroundRssi;

    public String getSurroundSsid() {
        return surroundSsid;
    }

    public void setSurroundSsid(String surroundSsid) {
        this.surroundSsid = surroundSsid;
    }

    public String getSurroundChannel() {
        return surroundChannel;
    }

    public void setSurroundChannel(String surroundChannel) {
        this.surroundChannel = surroundChannel;
    }

    public String getSurroundBandwidth() {
        return surroundBandwidth;
    }

    public void setSurroundBandwidth(String surroundBandwidth) {
        this.surroundBandwidth = surroundBandwidth;
    }

    public int getSurroundRssi() {
        return surroundRssi;
    }

    public void setSurroundRssi(int surroundRssi) {
        this.surroundRssi = surroundRssi;
    }
}
