package com.huawei.acceptance.moduleoperation.opening.bean;

/**
 * A Wi-Fi network found by the family scan: SSID, signal level (dBm as text) and capabilities.
 */
public class LeaderAPWifiBean {
    private String name;

    private String level;

    private String capabilities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }
}
