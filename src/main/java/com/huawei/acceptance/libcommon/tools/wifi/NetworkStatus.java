package com.huawei.acceptance.libcommon.tools.wifi;

/**
 * The AP the phone is associated with: SSID, BSSID and RSSI ("N/A" while unknown).
 */
public class NetworkStatus {
    private String ssid = "N/A";

    private String bssid = "N/A";

    private int rssi;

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

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
