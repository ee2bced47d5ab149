/*
 * Holds one access point's addresses, name, id, MAC, serial, type, online user count, run state
 * and leader flag. The class has no setters or constructor arguments, so every field starts at
 * null or 0 and is exposed only through getters.
 */
package com.huawei.acceptance.moduleoperation.leaderap.dto;

public class APDto {
    private String apIpAddress;
    private String apIpv6Address;
    private String apName;
    private int apOnlineUserNum;
    private int apRunState;
    private int apId;
    private String apMac;
    private String apSN;
    private String apType;
    /**
     * Stored as an int; isLeaderAp treats only 1 as true, so 0, 2 or any other value reads as
     * false.
     */
    private int isLeaderAp;

    public String getAPIPAddress() {
        return this.apIpAddress;
    }

    public String getAPIPV6Address() {
        return this.apIpv6Address;
    }

    public String getAPName() {
        return this.apName;
    }

    public int getAPOnlineUserNum() {
        return this.apOnlineUserNum;
    }

    public int getAPRunState() {
        return this.apRunState;
    }

    public int getApId() {
        return apId;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApSN() {
        return apSN;
    }

    public String getApType() {
        return apType;
    }

    public boolean isLeaderAp() {
        return isLeaderAp == 1;
    }
}
