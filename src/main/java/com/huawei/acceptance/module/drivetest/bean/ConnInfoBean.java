/*
 * Carries, as a plain mutable bean, the connection details of one sample for its Excel row:
 * channel width, channel, link speed and RSSI as ints, gateway and IP as strings.
 */
package com.huawei.acceptance.module.drivetest.bean;

/**
 * The connection of one drive or roaming test sample: channel width, channel, gateway, IP, link speed and RSSI.
 */
public class ConnInfoBean {
    /**
     * Unset ints stay 0 and unset strings null, so a 0 RSSI or channel cannot be told from one
     * never filled in.
     */
    private int bandWidth;

    private int channel;

    private String gateway;

    private String ip;

    private int linkSpeed;

    private int rssi;

    public int getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
