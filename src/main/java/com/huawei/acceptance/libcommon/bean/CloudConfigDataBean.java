/*
 * Serializable holder for a user id and nine numeric lists: six of Integer and three of Float.
 * Each list is stored and returned as the same reference, with no copy or range check. Every field
 * starts null, so a reader must handle a list that was never set.
 */
package com.huawei.acceptance.libcommon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优化目标参数配置
 */
public class CloudConfigDataBean implements Serializable {
    /**
     * The explicit nulls match Java's defaults, so nothing here supplies a fallback value.
     */
    private String userId = null;

    private List<Integer> signalRssi = null;

    private List<Integer> sameFrequency = null;

    private List<Integer> adjustFrequency = null;

    /**
     * Upload, download and vmos hold Float elements; the other six lists hold Integer. Callers
     * must use the matching element type.
     */
    private List<Float> uploadAvg = null;

    private List<Float> downloadAvg = null;

    private List<Integer> webConnect = null;

    private List<Integer> pingTimeDelay = null;

    private List<Integer> pingPacketLossRate = null;

    private List<Float> vmos = null;

    /**
     * Getters hand out the stored list itself, so a caller who changes it also changes this bean.
     */
    public List<Integer> getAdjustFrequency() {
        return adjustFrequency;
    }

    public List<Float> getDownloadAvg() {
        return downloadAvg;
    }

    public List<Integer> getPingPacketLossRate() {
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

    /**
     * Setters keep the caller's list by reference, so later changes the caller makes to that list
     * show up here.
     */
    public void setAdjustFrequency(List<Integer> adjustFrequency) {
        this.adjustFrequency = adjustFrequency;
    }

    public void setDownloadAvg(List<Float> downloadAvg) {
        this.downloadAvg = downloadAvg;
    }

    public void setPingPacketLossRate(List<Integer> pingPacketLossRate) {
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
