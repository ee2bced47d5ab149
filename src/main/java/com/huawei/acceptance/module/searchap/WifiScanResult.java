package com.huawei.acceptance.module.searchap;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;

/**
 * One scanned AP as the older search, surroundings and drive-test screens keep it: its names,
 * signal, channel, channel width, security, Wi-Fi standard, vendor, whether it is the connected
 * one and heads a group of APs with one SSID, and the gateway and DNS of the current lease.
 */
public class WifiScanResult {
    private String ssid;

    private String bssid;

    private Integer level;

    private Integer channel;

    private int freBand;

    private String capabilities;

    private int protocol;

    private boolean connected;

    private boolean hasChildren;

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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public int getFreBand() {
        return freBand;
    }

    public void setFreBand(int freBand) {
        this.freBand = freBand;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * The Wi-Fi standard level (4 for Wi-Fi 4 up to 7 for Wi-Fi 7).
     */
    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Whether this AP heads a group of several APs with its SSID.
     */
    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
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
