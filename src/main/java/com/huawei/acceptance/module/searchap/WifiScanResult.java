package com.huawei.acceptance.module.searchap;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;

/**
 * One scanned AP as the older search, surroundings and drive-test screens keep it: its names,
 * signal, channel, channel width, vendor and the gateway and DNS of the current lease.
 */
public class WifiScanResult {
    private String ssid;

    private String bssid;

    private int level;

    private int channel;

    private int freBand;

    private FactoryInfo factoryInfo;

    private String gateway;

    private String dns;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFreBand() {
        return freBand;
    }

    public void setFreBand(int freBand) {
        this.freBand = freBand;
    }

    public FactoryInfo getFactoryInfo() {
        return factoryInfo;
    }

    public void setFactoryInfo(FactoryInfo factoryInfo) {
        this.factoryInfo = factoryInfo;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
