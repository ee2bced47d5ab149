/*
 * Carries a user id and nine metric lists, five of Integer and four of Float, with no logic of its
 * own. Every field starts null, and each setter stores the list it is given, so the caller and the
 * bean share the same list object afterwards.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 云微调数据
 */
public class CloudConfigDataBean implements Serializable {
    /**
     * Because the class is Serializable, any list passed to a setter must itself be serializable
     * for the bean to serialize.
     */
    private String userId = null;

    /**
     * Integer lists are signalRssi, sameFrequency, adjustFrequency, webConnect and pingTimeDelay.
     * Reading an element into an int throws NullPointerException if the list holds a null.
     */
    private List<Integer> signalRssi = null;

    private List<Integer> sameFrequency = null;

    private List<Integer> adjustFrequency= null;

    /**
     * Float lists are uploadAvg, downloadAvg, pingPacketLossRate and vmos. Code that walks several
     * lists together cannot rely on their lengths matching, since nothing here ties them.
     */
    private List<Float> uploadAvg = null;

    private List<Float> downloadAvg = null;

    private List<Integer> webConnect = null;

    private List<Integer> pingTimeDelay = null;

    private List<Float> pingPacketLossRate = null;

    private List<Float> vmos = null;

    public List<Integer> getAdjustFrequency() {
        return adjustFrequency;
    }

    public List<Float> getDownloadAvg() {
        return downloadAvg;
    }

    public List<Float> getPingPacketLossRate() {
        return pingPacketLossRate;
    }

    public List<Integer> getPingTimeDelay() {
        return pingTimeDelay;
    }

    public List<Integer> getSameFrequency() {
        return sameFrequency;
    }

    public List<Integer> getSignalRssi() {
        return signalRssi;
    }

    public List<Float> getUploadAvg() {
        return uploadAvg;
    }

    public String getUserId() {
        return userId;
    }

    public List<Float> getVmos() {
        return vmos;
    }

    public List<Integer> getWebConnect() {
        return webConnect;
    }

    public void setAdjustFrequency(List<Integer> adjustFrequency) {
        this.adjustFrequency = adjustFrequency;
    }

    public void setDownloadAvg(List<Float> downloadAvg) {
        this.downloadAvg = downloadAvg;
    }

    public void setPingPacketLossRate(List<Float> pingPacketLossRate) {
        this.pingPacketLossRate = pingPacketLossRate;
    }

    public void setPingTimeDelay(List<Integer> pingTimeDelay) {
        this.pingTimeDelay = pingTimeDelay;
    }

    public void setSameFrequency(List<Integer> sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public void setSignalRssi(List<Integer> signalRssi) {
        this.signalRssi = signalRssi;
    }

    public void setUploadAvg(List<Float> uploadAvg) {
        this.uploadAvg = uploadAvg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVmos(List<Float> vmos) {
        this.vmos = vmos;
    }

    public void setWebConnect(List<Integer> webConnect) {
        this.webConnect = webConnect;
    }
}
