/*
 * Holds one set of video test results along with the Wi-Fi link and mobile network details
 * captured with them, as a plain Serializable bean with no logic of its own. Values go in through
 * the setters and come back unchanged through the getters. Nothing is computed, checked or
 * defaulted, so unset numeric fields read as 0 and unset String fields as null. Its measurement
 * fields and accessor names mirror those of VmosHistoryInfoTitle in the same package, which adds a
 * row id, a title, a time, a type and a link to a WifiMonitorTitle.
 */
package com.huawei.acceptance.model.vmos.databean;

import java.io.Serializable;

public class VmosBasicTestResult implements Serializable {
    /**
     * Wi-Fi link details: ssid, bssid and channelWidth are kept as text, while rssi, channel and
     * linkSpeed are whole numbers; none of them is range-checked.
     */
    private String ssid;
    private String bssid;
    private int rssi;
    private int channel;
    private String channelWidth;
    private int linkSpeed;
    /**
     * The scores are doubles, and the class stores whatever is set, so any scale or bounds must be
     * enforced by the code that fills them.
     */
    private double vMOS;
    private double sLoading;
    private double sQuality;
    private double sStalling;
    /**
     * This duration is an int while totalPlayDuration below is a long, so code moving a value
     * between them must narrow or widen it explicitly.
     */
    private int initialBufferingDuration;
    private double stallingRatio;
    private long totalPlayDuration;
    /**
     * The download speeds mix types: the two play speeds and the two total-process speeds are int,
     * while peekDlSpeed and initPeekDLSpeed are double, so the caller must round or cut any
     * fractional result before setting one of the int fields.
     */
    private int dlSpeedForPlay;
    private int dlSpeedForPlayUserPercept;
    private double peekDlSpeed;
    private double initPeekDLSpeed;
    private int dlSpeedForTotalProcessFromCreate;
    private int dlSpeedForTotalProcessFromCreateUserPercept;
    private int pingNumBytesVideoServerAvgRTT;
    /**
     * All mobile network details are Strings, including lac and plmn, so any leading zeros or
     * formatting in the text are kept exactly as set.
     */
    private String imei;
    private String ueModel;
    private String networkType;
    private String plmn;
    private String networkOperatorName;
    private String lac;
    private int firstReachableHopAvgRtt;
    private String videoQuality;

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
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

    public String getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(String channelWidth) {
        this.channelWidth = channelWidth;
    }

    /**
     * The lower-case letter after get and set follows the field names vMOS, sLoading, sQuality and
     * sStalling as they stand.
     */
    public double getvMOS() {
        return vMOS;
    }

    public void setvMOS(double vMOS) {
        this.vMOS = vMOS;
    }

    public double getsLoading() {
        return sLoading;
    }

    public void setsLoading(double sLoading) {
        this.sLoading = sLoading;
    }

    public double getsQuality() {
        return sQuality;
    }

    public void setsQuality(double sQuality) {
        this.sQuality = sQuality;
    }

    public double getsStalling() {
        return sStalling;
    }

    public void setsStalling(double sStalling) {
        this.sStalling = sStalling;
    }

    public int getInitialBufferingDuration() {
        return initialBufferingDuration;
    }

    public void setInitialBufferingDuration(int initialBufferingDuration) {
        this.initialBufferingDuration = initialBufferingDuration;
    }

    public double getStallingRatio() {
        return stallingRatio;
    }

    public void setStallingRatio(double stallingRatio) {
        this.stallingRatio = stallingRatio;
    }

    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public int getDlSpeedForPlay() {
        return dlSpeedForPlay;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        this.dlSpeedForPlay = dlSpeedForPlay;
    }

    public int getDlSpeedForPlayUserPercept() {
        return dlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        this.dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    /**
     * These accessors use DL while the field starts with dl, and the IMEI, UEModel, PLMN and LAC
     * accessors below also differ in case from their fields, so code that looks values up by name
     * must use the accessor spelling.
     */
    public int getDLSpeedForTotalProcessFromCreate() {
        return dlSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(int dlSpeedForTotalProcessFromCreate) {
        this.dlSpeedForTotalProcessFromCreate = dlSpeedForTotalProcessFromCreate;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return dlSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int dlSpeedForTotalProcessFromCreateUserPercept) {
        this.dlSpeedForTotalProcessFromCreateUserPercept = dlSpeedForTotalProcessFromCreateUserPercept;
    }

    public double getPeekDlSpeed() {
        return peekDlSpeed;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        this.peekDlSpeed = peekDlSpeed;
    }

    public double getInitPeekDLSpeed() {
        return initPeekDLSpeed;
    }

    public void setInitPeekDLSpeed(double initPeekDLSpeed) {
        this.initPeekDLSpeed = initPeekDLSpeed;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return pingNumBytesVideoServerAvgRTT;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public String getIMEI() {
        return imei;
    }

    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public String getUEModel() {
        return ueModel;
    }

    /**
     * The parameter is named uEModel but is stored in the field ueModel, which is what getUEModel
     * returns.
     */
    public void setUEModel(String uEModel) {
        this.ueModel = uEModel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPLMN() {
        return plmn;
    }

    public void setPLMN(String plmn) {
        this.plmn = plmn;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public String getLAC() {
        return lac;
    }

    public void setLAC(String lac) {
        this.lac = lac;
    }

    public int getFirstReachableHopAvgRtt() {
        return firstReachableHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(int firstReachableHopAvgRtt) {
        this.firstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }
}
