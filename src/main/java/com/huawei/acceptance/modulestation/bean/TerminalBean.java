/*
 * Serializable record of one terminal entry with 34 fields: 14 strings such as host name, IP, MAC
 * and SSID, 16 ints used as codes and counters, and 4 longs. It has no behavior beyond one getter
 * and one setter per field, and nothing validates or relates the values.
 */
package com.huawei.acceptance.modulestation.bean;

import java.io.Serializable;

public class TerminalBean implements Serializable {

    /**
     * Fixed at 1 instead of computed, so adding or removing a field does not by itself change the
     * serialized class id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The four long fields, accessTime, cumulativeTraffic, onlineTime and timeStamp, default to
     * 0L. No unit or epoch is set or checked here.
     */
    private long accessTime;

    private int accessType;

    private String account;

    private String ap;

    /**
     * Rate-like values appear both as Strings (associatedRate, flowRate, lossRate) and as ints
     * (packageLossRate, retransRate). The two kinds are stored independently and never converted
     * into each other.
     */
    private String associatedRate;

    private int authType;

    private int channel;

    private long cumulativeTraffic;

    /**
     * downwardFlow and upwardFlow are text, while downwardSpeed and upwardSpeed are ints; nothing
     * here keeps the pairs consistent.
     */
    private String downwardFlow;

    private int downwardSpeed;

    /**
     * Ints used as codes, such as accessType, authType, dualFrequency, mode and onlineStatus, take
     * any value. The class defines no allowed set, and an unset code reads as 0.
     */
    private int dualFrequency;

    private String flowRate;

    private int frequencyBand;

    private String hostName;

    private String lossRate;

    private int mode;

    private int onlineStatus;

    private long onlineTime;

    private int packageLossRate;

    private int portIndex;

    private String relatedBand;

    private int retransRate;

    /**
     * A plain int with no range check; 0 is both the default and a storable value.
     */
    private int rssi;

    private int sendPackageSpeed;

    private int signalNoiseRatio;

    private String ssid;

    /**
     * A single String, not a list, so any splitting into separate tags is left to the caller.
     */
    private String stickyTags;

    /**
     * terminalIP and terminalMac are stored as given, without format checks, and stay null until
     * set.
     */
    private String terminalIP;

    private String terminalMac;

    private String terminalOs;

    private long timeStamp;

    private String upwardFlow;

    private int upwardSpeed;

    /**
     * Defaults to 0 when unset, which cannot be told apart from a stored 0.
     */
    private int vlan;

    /**
     * Getters return the raw field; no formatting or conversion happens on the way out.
     */
    public long getAccessTime() {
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

    public String getAssociatedRate() {
        return associatedRate;
    }

    public int getAuthType() {
        return authType;
    }

    public int getChannel() {
        return channel;
    }

    public long getCumulativeTraffic() {
        return cumulativeTraffic;
    }

    public String getDownwardFlow() {
        return downwardFlow;
    }

    public int getDownwardSpeed() {
        return downwardSpeed;
    }

    public int getDualFrequency() {
        return dualFrequency;
    }

    public String getFlowRate() {
        return flowRate;
    }

    public int getFrequencyBand() {
        return frequencyBand;
    }

    public String getHostName() {
        return hostName;
    }

    public String getLossRate() {
        return lossRate;
    }

    public int getMode() {
        return mode;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public int getPackageLossRate() {
        return packageLossRate;
    }

    public int getPortIndex() {
        return portIndex;
    }

    public String getRelatedBand() {
        return relatedBand;
    }

    public int getRetransRate() {
        return retransRate;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSendPackageSpeed() {
        return sendPackageSpeed;
    }

    public int getSignalNoiseRatio() {
        return signalNoiseRatio;
    }

    public String getSsid() {
        return ssid;
    }

    public String getStickyTags() {
        return stickyTags;
    }

    public String getTerminalIP() {
        return terminalIP;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    public String getTerminalOs() {
        return terminalOs;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUpwardFlow() {
        return upwardFlow;
    }

    public int getUpwardSpeed() {
        return upwardSpeed;
    }

    public int getVlan() {
        return vlan;
    }

    /**
     * Setters overwrite without validation. The object is mutable and unsynchronized, so sharing
     * one instance across threads needs outside locking.
     */
    public void setAccessTime(long accessTime) {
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

    public void setAssociatedRate(String associatedRate) {
        this.associatedRate = associatedRate;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCumulativeTraffic(long cumulativeTraffic) {
        this.cumulativeTraffic = cumulativeTraffic;
    }

    public void setDownwardFlow(String downwardFlow) {
        this.downwardFlow = downwardFlow;
    }

    public void setDownwardSpeed(int downwardSpeed) {
        this.downwardSpeed = downwardSpeed;
    }

    public void setDualFrequency(int dualFrequency) {
        this.dualFrequency = dualFrequency;
    }

    public void setFlowRate(String flowRate) {
        this.flowRate = flowRate;
    }

    public void setFrequencyBand(int frequencyBand) {
        this.frequencyBand = frequencyBand;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setLossRate(String lossRate) {
        this.lossRate = lossRate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPackageLossRate(int packageLossRate) {
        this.packageLossRate = packageLossRate;
    }

    public void setPortIndex(int portIndex) {
        this.portIndex = portIndex;
    }

    public void setRelatedBand(String relatedBand) {
        this.relatedBand = relatedBand;
    }

    public void setRetransRate(int retransRate) {
        this.retransRate = retransRate;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSendPackageSpeed(int sendPackageSpeed) {
        this.sendPackageSpeed = sendPackageSpeed;
    }

    public void setSignalNoiseRatio(int signalNoiseRatio) {
        this.signalNoiseRatio = signalNoiseRatio;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStickyTags(String stickyTags) {
        this.stickyTags = stickyTags;
    }

    public void setTerminalIP(String terminalIP) {
        this.terminalIP = terminalIP;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public void setTerminalOs(String terminalOs) {
        this.terminalOs = terminalOs;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpwardFlow(String upwardFlow) {
        this.upwardFlow = upwardFlow;
    }

    public void setUpwardSpeed(int upwardSpeed) {
        this.upwardSpeed = upwardSpeed;
    }

    public void setVlan(int vlan) {
        this.vlan = vlan;
    }

}
