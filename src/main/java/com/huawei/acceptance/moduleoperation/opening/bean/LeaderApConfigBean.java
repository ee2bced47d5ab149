/*
 * Serializable set of settings for one AP: access mode and online mode, PPPoE user name and
 * password, static IP address, mask, gateway and two DNS fields, AP name, admin VLAN, country code
 * and a hide-SSID flag. Callers fill it through setters and read it back through getters; nothing
 * is validated or derived here. The MODULE_ constants are the ints 0, 1 and 2, and no code in this
 * class ties them to a field.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import java.io.Serializable;

public class LeaderApConfigBean implements Serializable {

    /**
     * Fixed at 1, so instances written before a compatible change to the fields still read back;
     * changing a field's type breaks reading them.
     */
    private static final long serialVersionUID = 1L;

    public static final int MODULE_DHCP = 0;

    public static final int MODULE_PPPOE = 1;

    public static final int MODULE_STATIC_IP = 2;


    private String pppoePassword;

    private String pppoeUsername;

    /**
     * Defaults to true, so a fresh bean hides the SSID unless setHideSsid(false) is called; its
     * accessors are named isHideSsid and setHideSsid.
     */
    private boolean isHidSsid = true;

    private String ipAddress;

    private String accessMode;

    private String ipMask;

    private String primaryDnsServer;

    private String apName;

    private String firstDnsServer;

    private String defaultGateway;

    /**
     * Defaults to 0, equal to MODULE_DHCP; adminVlan likewise starts at 0.
     */
    private int onlineMode;

    private int adminVlan;

    private String countryCode;

    public String getAccessMode() {
        return accessMode;
    }

    public int getAdminVlan() {
        return adminVlan;
    }

    public String getApName() {
        return apName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public String getFirstDnsServer() {
        return firstDnsServer;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpMask() {
        return ipMask;
    }

    public int getOnlineMode() {
        return onlineMode;
    }


    public String getPppoePassword() {
        return pppoePassword;
    }

    public String getPppoeUsername() {
        return pppoeUsername;
    }

    public String getPrimaryDnsServer() {
        return primaryDnsServer;
    }

    public boolean isHideSsid() {
        return isHidSsid;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setAdminVlan(int adminVlan) {
        this.adminVlan = adminVlan;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public void setFirstDnsServer(String firstDnsServer) {
        this.firstDnsServer = firstDnsServer;
    }

    public void setHideSsid(boolean hideSsid) {
        isHidSsid = hideSsid;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public void setOnlineMode(int onlineMode) {
        this.onlineMode = onlineMode;
    }

    public void setPppoePassword(String pppoePassword) {
        this.pppoePassword = pppoePassword;
    }

    public void setPppoeUsername(String pppoeUsername) {
        this.pppoeUsername = pppoeUsername;
    }

    public void setPrimaryDnsServer(String primaryDnsServer) {
        this.primaryDnsServer = primaryDnsServer;
    }
}
