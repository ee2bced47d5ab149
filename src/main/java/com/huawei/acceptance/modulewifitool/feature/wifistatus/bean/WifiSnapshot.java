/*
 * A mutable record of one reading of the connected network, filled by WifiMonitor.refresh and
 * copied field by field when handed out. Numbers start at 0 and the two texts at "N/A", so a
 * reading taken while the phone is not connected keeps these defaults.
 */
package com.huawei.acceptance.modulewifitool.feature.wifistatus.bean;

/**
 * The connected Wi-Fi at one moment: channel, frequency, link speed, RSSI, security and Wi-Fi
 * standard ("N/A" or 0 while unknown).
 */
public class WifiSnapshot {
    private int channel;

    private int frequency;

    /**
     * WifiMonitor sets both speed and linkSpeed from the same link speed, so they are equal in its
     * readings.
     */
    private int speed;

    private int linkSpeed;

    private int rssi;

    /**
     * Changes from "N/A" only when the connected BSSID is found in the latest scan results.
     */
    private String capabilities = "N/A";

    /**
     * WifiMonitor stores the platform's Wi-Fi standard number as decimal text, so a connected
     * reading holds digits, not a name.
     */
    private String standard = "N/A";

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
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

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
