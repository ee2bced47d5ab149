/*
 * Describes one connected station: its IP, MAC, SSID, user name and online time, plus the AP, band
 * and channel rates of its association. It also holds signal strength, HT and RF modes, and both
 * connect and wireless receive and transmit rates. All fields are read-only through getters and
 * start at null or zero, since the class sets none of them.
 */
package com.huawei.acceptance.moduleoperation.leaderap.dto;

public class STADto {
    private String staApName;
    private int staApid;
    private String staApmac;
    private int staAssocBand;
    private int staChannelInterfRate;
    private int staChannelUtilRate;
    /**
     * Connect rates and wireless rates are kept as two separate pairs, each split into receive and
     * transmit.
     */
    private int staConnectRxRate;
    private int staConnectTxRate;
    private int staHtMode;
    private String staIp;
    private String staMac;
    /**
     * The only long field, so the online time can go past the int range.
     */
    private long staOnlineTime;
    private int staRfMode;
    private int staRssi;
    private String staSsid;
    private String staUsername;
    private int staWirelessRxRate;
    private int staWirelessTxRate;

    public String getStaApName() {
        return staApName;
    }

    public int getStaApid() {
        return staApid;
    }

    public String getStaApmac() {
        return staApmac;
    }

    public int getStaAssocBand() {
        return staAssocBand;
    }

    public int getStaChannelInterfRate() {
        return staChannelInterfRate;
    }

    public int getStaChannelUtilRate() {
        return staChannelUtilRate;
    }

    public int getStaConnectRxRate() {
        return staConnectRxRate;
    }

    public int getStaConnectTxRate() {
        return staConnectTxRate;
    }

    public int getStaHtMode() {
        return staHtMode;
    }

    public String getStaIp() {
        return staIp;
    }

    public String getStaMac() {
        return staMac;
    }

    public long getStaOnlineTime() {
        return staOnlineTime;
    }

    public int getStaRfMode() {
        return staRfMode;
    }

    public int getStaRssi() {
        return staRssi;
    }

    public String getStaSsid() {
        return staSsid;
    }

    public String getStaUsername() {
        return staUsername;
    }

    public int getStaWirelessRxRate() {
        return staWirelessRxRate;
    }

    public int getStaWirelessTxRate() {
        return staWirelessTxRate;
    }
}
