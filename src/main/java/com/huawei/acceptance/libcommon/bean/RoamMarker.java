/*
 * Serializable record of one roaming event. It holds the radio, BSSID, network generation and
 * route before and after the roam, the time used, the loss time and loss count, and a position
 * with an index. It has only getters and setters, and no value is checked or derived from another.
 */
package com.huawei.acceptance.libcommon.bean;

import java.io.Serializable;

/**
 * 远程WiFi漫游自定义描点类
 */
public class RoamMarker implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable as long as the fields stay
     * compatible. Changing this value makes Java serialization reject the older forms with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * useTime is a long while lossTime is a String, so the two cannot be compared without parsing
     * the string.
     */
    private long useTime;

    /**
     * The before and after strings come in matching pairs of radio, BSSID, generation and route,
     * and each one is null until set.
     */
    private String beforeRadio;

    private String beforeBssid;

    private String beforeNetGeneration;

    private String beforeRoute;

    private String afterRadio;

    private String afterBssid;

    private String afterNetGeneration;

    private String afterRoute;

    private String lossTime;

    /**
     * Primitive, so an unset loss count reads as 0, the same as an event with no loss.
     */
    private int lossNumber;

    /**
     * pointX and pointY are floats that read as 0 when unset, so an unplaced marker cannot be told
     * from one placed at 0,0.
     */
    private float pointX;

    private float pointY;

    /**
     * The index defaults to 0, so an unset index looks the same as an explicit first index.
     */
    private int index;

    public String getAfterBssid() {
        return afterBssid;
    }

    public String getAfterNetGeneration() {
        return afterNetGeneration;
    }

    public String getAfterRadio() {
        return afterRadio;
    }

    public String getAfterRoute() {
        return afterRoute;
    }

    public String getBeforeBssid() {
        return beforeBssid;
    }

    public String getBeforeNetGeneration() {
        return beforeNetGeneration;
    }

    public String getBeforeRadio() {
        return beforeRadio;
    }

    public String getBeforeRoute() {
        return beforeRoute;
    }

    public int getIndex() {
        return index;
    }

    public int getLossNumber() {
        return lossNumber;
    }

    public String getLossTime() {
        return lossTime;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setAfterBssid(String afterBssid) {
        this.afterBssid = afterBssid;
    }

    public void setAfterNetGeneration(String afterNetGeneration) {
        this.afterNetGeneration = afterNetGeneration;
    }

    public void setAfterRadio(String afterRadio) {
        this.afterRadio = afterRadio;
    }

    public void setAfterRoute(String afterRoute) {
        this.afterRoute = afterRoute;
    }

    public void setBeforeBssid(String beforeBssid) {
        this.beforeBssid = beforeBssid;
    }

    public void setBeforeNetGeneration(String beforeNetGeneration) {
        this.beforeNetGeneration = beforeNetGeneration;
    }

    public void setBeforeRadio(String beforeRadio) {
        this.beforeRadio = beforeRadio;
    }

    public void setBeforeRoute(String beforeRoute) {
        this.beforeRoute = beforeRoute;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLossNumber(int lossNumber) {
        this.lossNumber = lossNumber;
    }

    public void setLossTime(String lossTime) {
        this.lossTime = lossTime;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
