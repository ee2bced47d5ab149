/*
 * Carries a test configuration grouped by test kind. The ap, web and ping groups each have a
 * count, a list held as one String and a checked flag, and ping also has a packet size. The
 * intranet group holds a server IP and port, while internet and signal have only a flag each.
 * lastUpdateTime is a long that is stored and read back as given. Each accessor only stores or
 * returns its field: the list strings are never parsed and the numbers are never range-checked.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

public class GalaxyConfigData {
    private int apNum;
    /**
     * The SSID list is a single String rather than a collection, so any splitting or joining
     * happens outside this class; it is null until set. webUrlList and pingUrlList follow the same
     * rule.
     */
    private String apSSIDList;
    /**
     * Every checked flag defaults to false, so a new instance has no test enabled until its flag
     * is set.
     */
    private boolean apChecked;

    private int webNum;
    private String webUrlList;
    private boolean webChecked;

    private int pingNum;
    /**
     * Any int is accepted, including zero or a negative value, and 0 is the default when the value
     * is never set.
     */
    private int pingPktSize;
    private String pingUrlList;
    private boolean pingChecked;

    private String intranetServerIP;
    /**
     * The port is a plain int with no range check, so values outside the valid TCP/UDP port range
     * are stored unchanged; it defaults to 0.
     */
    private int intranetServerPort;
    private boolean intranetChecked;

    private boolean internetChecked;
    private boolean signalChecked;

    /**
     * The class never fills this in itself, so it stays 0 until setLastUpdateTime is called.
     */
    private long lastUpdateTime;

    public int getApNum() {
        return apNum;
    }

    public void setApNum(int apNum) {
        this.apNum = apNum;
    }

    public String getApSSIDList() {
        return apSSIDList;
    }

    public void setApSSIDList(String apSSIDList) {
        this.apSSIDList = apSSIDList;
    }

    public boolean isApChecked() {
        return apChecked;
    }

    public void setApChecked(boolean apChecked) {
        this.apChecked = apChecked;
    }

    public int getWebNum() {
        return webNum;
    }

    public void setWebNum(int webNum) {
        this.webNum = webNum;
    }

    public String getWebUrlList() {
        return webUrlList;
    }

    public void setWebUrlList(String webUrlList) {
        this.webUrlList = webUrlList;
    }

    public boolean isWebChecked() {
        return webChecked;
    }

    public void setWebChecked(boolean webChecked) {
        this.webChecked = webChecked;
    }

    public int getPingNum() {
        return pingNum;
    }

    public void setPingNum(int pingNum) {
        this.pingNum = pingNum;
    }

    public int getPingPktSize() {
        return pingPktSize;
    }

    public void setPingPktSize(int pingPktSize) {
        this.pingPktSize = pingPktSize;
    }

    public String getPingUrlList() {
        return pingUrlList;
    }

    public void setPingUrlList(String pingUrlList) {
        this.pingUrlList = pingUrlList;
    }

    public boolean isPingChecked() {
        return pingChecked;
    }

    public void setPingChecked(boolean pingChecked) {
        this.pingChecked = pingChecked;
    }

    public String getIntranetServerIP() {
        return intranetServerIP;
    }

    public void setIntranetServerIP(String intranetServerIP) {
        this.intranetServerIP = intranetServerIP;
    }

    public int getIntranetServerPort() {
        return intranetServerPort;
    }

    public void setIntranetServerPort(int intranetServerPort) {
        this.intranetServerPort = intranetServerPort;
    }

    public boolean isIntranetChecked() {
        return intranetChecked;
    }

    public void setIntranetChecked(boolean intranetChecked) {
        this.intranetChecked = intranetChecked;
    }

    public boolean isInternetChecked() {
        return internetChecked;
    }

    public void setInternetChecked(boolean internetChecked) {
        this.internetChecked = internetChecked;
    }

    public boolean isSignalChecked() {
        return signalChecked;
    }

    public void setSignalChecked(boolean signalChecked) {
        this.signalChecked = signalChecked;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
