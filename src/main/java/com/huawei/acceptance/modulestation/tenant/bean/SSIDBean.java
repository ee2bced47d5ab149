/*
 * Holds one SSID's statistics for display: the authentication mode, the name fields, the terminal
 * count, traffic figures and an enable flag. Every value is stored exactly as set, with no checks
 * or derived fields.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

public class SSIDBean {
    // 认证方式
    private String authenticationMode;
    private String ssid;
    /**
     * Count of terminals, kept as a long that defaults to 0.
     */
    private long terminals;
    private long downwardTraffic;
    private long upwardTraffic;
    /**
     * Set independently of the up and down traffic fields, so nothing here keeps it equal to their
     * sum.
     */
    private long totalTraffic;
    /**
     * Kept as a string rather than a boolean and preset to "true", so a new bean reads as enabled
     * until setEnable changes it.
     */
    private String enable = "true";
    private String ssidName;

    public String getAuthenticationMode() {
        return authenticationMode;
    }

    public long getDownwardTraffic() {
        return downwardTraffic;
    }

    public String getEnable() {
        return enable;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidName() {
        return ssidName;
    }

    public long getTerminals() {
        return terminals;
    }

    public long getTotalTraffic() {
        return totalTraffic;
    }

    public long getUpwardTraffic() {
        return upwardTraffic;
    }

    public void setAuthenticationMode(String authenticationMode) {
        this.authenticationMode = authenticationMode;
    }

    public void setDownwardTraffic(long downwardTraffic) {
        this.downwardTraffic = downwardTraffic;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setTerminals(long terminals) {
        this.terminals = terminals;
    }

    public void setTotalTraffic(long totalTraffic) {
        this.totalTraffic = totalTraffic;
    }

    public void setUpwardTraffic(long upwardTraffic) {
        this.upwardTraffic = upwardTraffic;
    }
}
