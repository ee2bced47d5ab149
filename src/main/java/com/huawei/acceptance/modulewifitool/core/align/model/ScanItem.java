package com.huawei.acceptance.modulewifitool.core.align.model;

/**
 * An AP that the alignment AP hears: its MAC (colon form) and RSSI.
 */
public class ScanItem {
    private String mac;

    private int rssi;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
