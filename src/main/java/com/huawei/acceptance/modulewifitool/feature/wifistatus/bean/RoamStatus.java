/*
 * Holds one sampled point of a roaming test: its number, time text, ping value, labels, and the
 * connection state, Wi-Fi reading and phone details at that moment. Index, description, label,
 * remark and phone details can only be written here, while date, ping, network status and snapshot
 * can also be read back.
 */
package com.huawei.acceptance.modulewifitool.feature.wifistatus.bean;

import com.huawei.acceptance.libcommon.tools.wifi.NetworkStatus;

/**
 * One ping point of a roaming test: its number and time, the ping result, the AP then, the
 * Wi-Fi snapshot and the phone.
 */
public class RoamStatus {
    private int index;

    private String date;

    /**
     * A double, so fractional ping times fit; it is 0 until set, which cannot be told apart from a
     * measured zero.
     */
    private double ping;

    private String description;

    private String label;

    private String remark;

    private NetworkStatus networkStatus;

    /**
     * WifiMonitor.getWifiSnapshot returns a fresh copy, so storing that result here shares no
     * state with the monitor.
     */
    private WifiSnapshot wifiSnapshot;

    private WifiDetail wifiDetail;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public WifiSnapshot getWifiSnapshot() {
        return wifiSnapshot;
    }

    public void setWifiSnapshot(WifiSnapshot wifiSnapshot) {
        this.wifiSnapshot = wifiSnapshot;
    }

    public void setWifiDetail(WifiDetail wifiDetail) {
        this.wifiDetail = wifiDetail;
    }
}
