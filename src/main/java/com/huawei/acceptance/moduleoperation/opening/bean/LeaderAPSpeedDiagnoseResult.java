/*
 * Holds the link details measured for the leader AP, all as ints set field by field: link speed
 * and its type, maximum negotiated speed, RSSI, channel, bandwidth, protocol, spectrum type,
 * channel utilization and interference ratio.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

/**
 * 引导ap速度诊断结果
 *
 */
public class LeaderAPSpeedDiagnoseResult {
    /**
     *  连接速率
     */
    private int linkSpeed;
    /**
     *  连接速率类型
     */
    private int linkSpeedType = 0;
    /**
     * RSSI信号强度
     */
    private int rssi;
    /**
     * 信道
     */
    private int channel;
    /**
     * 信道频宽
     */
    private int bandwidth;
    /**
     * 协议
     */
    private int signalModel;
    /**
     * 频谱类型
     */
    private int spectrum = 0;
    /**
     * 终端协商的最大速率
     */
    private int maxLinkSpeed;
    /**
     * 信道占用率，未获取时为-1
     */
    private int channelUtilization = -1;
    /**
     * 干扰率，未获取时为-1
     */
    private int interferenceRatio = -1;


    public int getBandwidth() {
        return bandwidth;
    }

    public int getChannel() {
        return channel;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public int getLinkSpeedType() {
        return linkSpeedType;
    }

    public int getMaxLinkSpeed() {
        return maxLinkSpeed;
    }

    /**
     * RSSI is stored as given with no range check. A never-set value reads 0, as do linkSpeedType
     * and spectrum, whose explicit 0 initializers equal the int default.
     */
    public int getRSSI() {
        return rssi;
    }

    public int getSignalModel() {
        return signalModel;
    }

    public int getSpectrum() {
        return spectrum;
    }


    /**
     * Returns -1 until a value is set, so readers can tell a reading that was never fetched from a
     * real 0 percent utilization; getInterferenceRatio uses the same sentinel.
     */
    public int getChannelUtilization() {
        return channelUtilization;
    }

    public int getInterferenceRatio() {
        return interferenceRatio;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setLinkSpeedType(int linkSpeedType) {
        this.linkSpeedType = linkSpeedType;
    }

    public void setMaxLinkSpeed(int maxLinkSpeed) {
        this.maxLinkSpeed = maxLinkSpeed;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public void setSignalModel(int signalModel) {
        this.signalModel = signalModel;
    }

    public void setSpectrum(int spectrum) {
        this.spectrum = spectrum;
    }

    public void setChannelUtilization(int channelUtilization) {
        this.channelUtilization = channelUtilization;
    }

    public void setInterferenceRatio(int interferenceRatio) {
        this.interferenceRatio = interferenceRatio;
    }
}
