/*
 * Serializable heat-map point holding a map position, an RSSI reading, a status, a creation time
 * string, a location type and an outdoor-map flag, all kept in plain fields behind getters and
 * setters.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.bean;

import java.io.Serializable;

/**
 * 热图实体
 *
 */
public class HotMapMark implements Serializable {
    /**
     * Non-default serialization version; it must stay 10086L for previously serialized marks to be
     * read back.
     */
    private static final long serialVersionUID = 10086L;

    private int index;

    private float pointX;

    private float pointY;

    /**
     * Defaults to -1 rather than 0, so a status that was never set can be told apart from an
     * assigned 0.
     */
    private int status = -1;

    /**
     * Stays null until setCreateTime is called, so readers must handle a null time.
     */
    private String createTime = null;

    private int rssi;

    private int locationType;

    /**
     * Defaults to false, so a mark is treated as indoor unless setIsOutdoorMap(true) is called.
     */
    private boolean isOutdoorMap = false;

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public boolean getIsOutdoorMap() {
        return isOutdoorMap;
    }

    public void setIsOutdoorMap(boolean isOutdoorMap) {
        this.isOutdoorMap = isOutdoorMap;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }
}
