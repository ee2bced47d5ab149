/*
 * Holds one terminal's access and radio details, and is Serializable so instances can go through
 * Java serialization. Every field is read and written only through its plain getter and setter,
 * with no checks, conversion or derived values. Speeds, traffic and times are boxed Longs that
 * stay null until set. The int fields start at 0, which a reader cannot tell apart from a reported
 * zero.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import java.io.Serializable;

public class TerminalInfo implements Serializable {
    /**
     * Plain string, with no format check.
     */
    private String ssid;
    private String ap;
    /**
     * Signal strength kept as an int. Because 0 is both the default and a possible reading, an
     * unset value cannot be detected.
     */
    private int    rssi;
    //信噪比
    private int    signalNoiseRatio;
    /**
     * Int codes such as mode, accessType, authType, dualFrequency, onlineStatus and frequencyBand
     * are stored exactly as received, and no mapping to names exists in this class.
     */
    private int    mode;
    //端口号
    private int    portIndex;
    //VLAN ID
    private int    vlan;
    private int    channel;
    private String hostName;
    /**
     * Stored as given, so case and separator style are not normalised.
     */
    private String terminalMac;
    private String account;
    private int    accessType;
    /**
     * Boxed so an absent speed stays null. Code that unboxes it into a long must check for null
     * first, or it gets a NullPointerException.
     */
    private Long  sendPackageSpeed;
    //累积流量
    private Long  cumulativeTraffic;
    /**
     * Kept as text, so no address format is enforced.
     */
    private String  terminalIP;
    //在线时长
    private Long   onlineTime;
    private int    dualFrequency;
    //在线状态
    private int    onlineStatus;
    private int    authType;
    //上行速率
    private Long  upwardSpeed;
    //下行速率
    private Long  downwardSpeed;
    //用户接入时间
    private Long  accessTime;
    //丢包率
    private int    packageLossRate;
    //频段
    private int    frequencyBand;
    //重传率
    private int    retransRate;
    //时间戳
    private Long  timeStamp;
    //粘滞标签
    private int stickyTags;

    /**
     * Returns the boxed value as is; unboxing a null result into long throws NullPointerException.
     * The same applies to every Long getter here.
     */
    public Long getAccessTime() {
        return accessTime;
    }

    public int getAccessType() {
        return accessType;
    }

    public String getAccount() {
        return account;
    }

    public String getAp() {
        return ap;
    }

    public int getAuthType() {
        return authType;
    }

    public int getChannel() {
        return channel;
    }

    public Long getCumulativeTraffic() {
        return cumulativeTraffic;
    }

    public Long getDownwardSpeed() {
        return downwardSpeed;
    }

    public int getDualFrequency() {
        return dualFrequency;
    }

    public int getFrequencyBand() {
        return frequencyBand;
    }

    public String getHostName() {
        return hostName;
    }

    public int getMode() {
        return mode;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public Long getOnlineTime() {
        return onlineTime;
    }

    public int getPackageLossRate() {
        return packageLossRate;
    }

    public int getPortIndex() {
        return portIndex;
    }

    public int getRetransRate() {
        return retransRate;
    }

    public int getRssi() {
        return rssi;
    }

    public Long getSendPackageSpeed() {
        return sendPackageSpeed;
    }

    public int getSignalNoiseRatio() {
        return signalNoiseRatio;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStickyTags() {
        return stickyTags;
    }

    public String getTerminalIP() {
        return terminalIP;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    /**
     * This class does not fix the unit or epoch of the stored number.
     */
    public Long getTimeStamp() {
        return timeStamp;
    }

    public Long getUpwardSpeed() {
        return upwardSpeed;
    }

    public int getVlan() {
        return vlan;
    }

    public void setAccessTime(Long accessTime) {
        this.accessTime = accessTime;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCumulativeTraffic(Long cumulativeTraffic) {
        this.cumulativeTraffic = cumulativeTraffic;
    }

    public void setDownwardSpeed(Long downwardSpeed) {
        this.downwardSpeed = downwardSpeed;
    }

    public void setDualFrequency(int dualFrequency) {
        this.dualFrequency = dualFrequency;
    }

    public void setFrequencyBand(int frequencyBand) {
        this.frequencyBand = frequencyBand;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnlineTime(Long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPackageLossRate(int packageLossRate) {
        this.packageLossRate = packageLossRate;
    }

    public void setPortIndex(int portIndex) {
        this.portIndex = portIndex;
    }

    public void setRetransRate(int retransRate) {
        this.retransRate = retransRate;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSendPackageSpeed(Long sendPackageSpeed) {
        this.sendPackageSpeed = sendPackageSpeed;
    }

    public void setSignalNoiseRatio(int signalNoiseRatio) {
        this.signalNoiseRatio = signalNoiseRatio;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStickyTags(int stickyTags) {
        this.stickyTags = stickyTags;
    }

    public void setTerminalIP(String terminalIP) {
        this.terminalIP = terminalIP;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpwardSpeed(Long upwardSpeed) {
        this.upwardSpeed = upwardSpeed;
    }

    public void setVlan(int vlan) {
        this.vlan = vlan;
    }
}
