/*
 * Collects a single upload record. It holds device and tenant identity, lists of per-URL web and
 * ping results, intranet, internet and file throughput, a group of vmos figures, game delay and
 * loss, start and end times, two addresses, ping settings, details of the current WiFi connection
 * and a list of surrounding hotspots. It only stores values: each getter returns its field and
 * each setter replaces it, with no derived values, validation or copying. The three lists are held
 * by reference, so changes a caller makes to a list after setting it show up through the getter.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

import java.util.List;

/**
 * 统计上传结果所需要的bean
 *
 */
public class GalaxyUploadData {
    private String model;
    private String phoneModel;
    private String tenantId;
    private String androidVersion;
    /**
     * This list, pingData and surroundData have package-private access rather than private, so
     * code in the same package can read or replace them without going through the accessors. Each
     * is null until set, and null stays distinct from an empty list.
     */
    List<WebConnectUploadData> webConnectData;
    List<PingUploadData> pingData;
    private String intranetServer;
    private String internetServer;
    /**
     * Throughput figures are doubles defaulting to 0.0, so this class cannot tell an unset value
     * from a measured zero.
     */
    private double intranetDownload;
    private double intranetUpload;
    private double internetDownload;
    private double internetUpload;
    private double fileDownload;
    /**
     * vmos is a separate field from the vmos-prefixed group below; setting it leaves every other
     * vmos field unchanged.
     */
    private double vmos;

    /**
     * Each vmos-prefixed field is stored on its own. The two durations are ints, vmosVideoQuality
     * is a String and the rest are doubles, so vmosVideoQuality and vmosQuality are unrelated
     * values of different types.
     */
    private double vmosTotalDownload;
    private double vmosTotalPeekDownload;
    private double vmosPlayDownload;
    private double vmosBufferPeekDownload;
    private int vmosTotalDuration;
    private int vmosBufferDuration;
    private String vmosVideoQuality;
    private double vmosTotalPerceptDownload;
    private double vmosPlayPerceptDownload;
    private double vmosQuality;
    private double vmosStallingRatio;
    private double vmosStalling;
    private double vmosLoading;

    /**
     * The game figures are independent doubles with no range check; the class does not link a loss
     * value to the delay.
     */
    private double gameDelay;
    private double gameUpLoss;
    private double gameDownLoss;

    /**
     * Both times are longs stored as given. Nothing here checks that endTime is not before
     * startTime, and nothing computes a duration.
     */
    private long startTime;
    private long endTime;
    private String diaAddress;
    private String proAddress;

    /**
     * These share names and types with the ping settings in GalaxyConfigData, but nothing in this
     * class links the two, so each object keeps its own values.
     */
    private int pingNum;
    private int pingPktSize;
    /**
     * Connection details: bssid, ip, gateway, mac, carrier, ssid and wifiStandard are Strings, and
     * rssi is an int that defaults to 0 when never set.
     */
    private String bssid;
    private int rssi;
    private String ip;
    private String gateway;
    private String mac;
    /**
     * channel, bandwidth and frequency are Strings rather than numbers, so they keep exactly the
     * text the caller supplies, and nothing here parses or normalises them.
     */
    private String channel;
    private String bandwidth;
    private String frequency;
    private String carrier;
    private String ssid;
    private String wifiStandard;
    /**
     * vendor is an int here, while dialVendor in InfoCheckBean is a String; nothing converts
     * between them.
     */
    private int vendor;

    /**
     * linkRate and association are plain ints with no unit or range enforced, and both default to
     * 0.
     */
    private int linkRate;
    private int association;
    /**
     * Holds one SurroundUploadData entry per surrounding hotspot, in whatever order the caller
     * built the list.
     */
    List<SurroundUploadData> surroundData;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * getModel and getPhoneModel read separate fields, so setting one leaves the other unchanged.
     */
    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this record.
     * getPingData and getSurroundData behave the same way.
     */
    public List<WebConnectUploadData> getWebConnectData() {
        return webConnectData;
    }

    /**
     * Keeps the passed reference as is; passing null clears the field.
     */
    public void setWebConnectData(List<WebConnectUploadData> webConnectData) {
        this.webConnectData = webConnectData;
    }

    public List<PingUploadData> getPingData() {
        return pingData;
    }

    public void setPingData(List<PingUploadData> pingData) {
        this.pingData = pingData;
    }

    public String getIntranetServer() {
        return intranetServer;
    }

    public void setIntranetServer(String intranetServer) {
        this.intranetServer = intranetServer;
    }

    public String getInternetServer() {
        return internetServer;
    }

    public void setInternetServer(String internetServer) {
        this.internetServer = internetServer;
    }

    public double getIntranetDownload() {
        return intranetDownload;
    }

    public void setIntranetDownload(double intranetDownload) {
        this.intranetDownload = intranetDownload;
    }

    public double getIntranetUpload() {
        return intranetUpload;
    }

    public void setIntranetUpload(double intranetUpload) {
        this.intranetUpload = intranetUpload;
    }

    public double getInternetDownload() {
        return internetDownload;
    }

    public void setInternetDownload(double internetDownload) {
        this.internetDownload = internetDownload;
    }

    public double getInternetUpload() {
        return internetUpload;
    }

    public void setInternetUpload(double internetUpload) {
        this.internetUpload = internetUpload;
    }

    public double getFileDownload() {
        return fileDownload;
    }

    public void setFileDownload(double fileDownload) {
        this.fileDownload = fileDownload;
    }

    public double getVmos() {
        return vmos;
    }

    public void setVmos(double vmos) {
        this.vmos = vmos;
    }

    public double getVmosTotalDownload() {
        return vmosTotalDownload;
    }

    public void setVmosTotalDownload(double vmosTotalDownload) {
        this.vmosTotalDownload = vmosTotalDownload;
    }

    public double getVmosTotalPeekDownload() {
        return vmosTotalPeekDownload;
    }

    public void setVmosTotalPeekDownload(double vmosTotalPeekDownload) {
        this.vmosTotalPeekDownload = vmosTotalPeekDownload;
    }

    public double getVmosPlayDownload() {
        return vmosPlayDownload;
    }

    public void setVmosPlayDownload(double vmosPlayDownload) {
        this.vmosPlayDownload = vmosPlayDownload;
    }

    public double getVmosBufferPeekDownload() {
        return vmosBufferPeekDownload;
    }

    public void setVmosBufferPeekDownload(double vmosBufferPeekDownload) {
        this.vmosBufferPeekDownload = vmosBufferPeekDownload;
    }

    public int getVmosTotalDuration() {
        return vmosTotalDuration;
    }

    public void setVmosTotalDuration(int vmosTotalDuration) {
        this.vmosTotalDuration = vmosTotalDuration;
    }

    public int getVmosBufferDuration() {
        return vmosBufferDuration;
    }

    public void setVmosBufferDuration(int vmosBufferDuration) {
        this.vmosBufferDuration = vmosBufferDuration;
    }

    public String getVmosVideoQuality() {
        return vmosVideoQuality;
    }

    public void setVmosVideoQuality(String vmosVideoQuality) {
        this.vmosVideoQuality = vmosVideoQuality;
    }

    public double getVmosTotalPerceptDownload() {
        return vmosTotalPerceptDownload;
    }

    public void setVmosTotalPerceptDownload(double vmosTotalPerceptDownload) {
        this.vmosTotalPerceptDownload = vmosTotalPerceptDownload;
    }

    public double getVmosPlayPerceptDownload() {
        return vmosPlayPerceptDownload;
    }

    public void setVmosPlayPerceptDownload(double vmosPlayPerceptDownload) {
        this.vmosPlayPerceptDownload = vmosPlayPerceptDownload;
    }

    public double getVmosQuality() {
        return vmosQuality;
    }

    public void setVmosQuality(double vmosQuality) {
        this.vmosQuality = vmosQuality;
    }

    public double getVmosStallingRatio() {
        return vmosStallingRatio;
    }

    public void setVmosStallingRatio(double vmosStallingRatio) {
        this.vmosStallingRatio = vmosStallingRatio;
    }

    public double getVmosStalling() {
        return vmosStalling;
    }

    public void setVmosStalling(double vmosStalling) {
        this.vmosStalling = vmosStalling;
    }

    public double getVmosLoading() {
        return vmosLoading;
    }

    public void setVmosLoading(double vmosLoading) {
        this.vmosLoading = vmosLoading;
    }

    public double getGameDelay() {
        return gameDelay;
    }

    public void setGameDelay(double gameDelay) {
        this.gameDelay = gameDelay;
    }

    public double getGameUpLoss() {
        return gameUpLoss;
    }

    public void setGameUpLoss(double gameUpLoss) {
        this.gameUpLoss = gameUpLoss;
    }

    public double getGameDownLoss() {
        return gameDownLoss;
    }

    public void setGameDownLoss(double gameDownLoss) {
        this.gameDownLoss = gameDownLoss;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDiaAddress() {
        return diaAddress;
    }

    public void setDiaAddress(String diaAddress) {
        this.diaAddress = diaAddress;
    }

    public String getProAddress() {
        return proAddress;
    }

    public void setProAddress(String proAddress) {
        this.proAddress = proAddress;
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

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWifiStandard() {
        return wifiStandard;
    }

    public void setWifiStandard(String wifiStandard) {
        this.wifiStandard = wifiStandard;
    }

    public int getVendor() {
        return vendor;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public int getLinkRate() {
        return linkRate;
    }

    public void setLinkRate(int linkRate) {
        this.linkRate = linkRate;
    }

    public int getAssociation() {
        return association;
    }

    public void setAssociation(int association) {
        this.association = association;
    }

    public List<SurroundUploadData> getSurroundData() {
        return surroundData;
    }

    public void setSurroundData(List<SurroundUploadData> surroundData) {
        this.surroundData = surroundData;
    }
}
