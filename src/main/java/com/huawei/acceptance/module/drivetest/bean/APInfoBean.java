package com.huawei.acceptance.module.drivetest.bean;

/**
 * The AP a drive or roaming test sample was taken on: vendor, SSID and BSSID.
 */
public class APInfoBean {
    private String factory;

    private String ssid;

    private String bssid;

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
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
}
