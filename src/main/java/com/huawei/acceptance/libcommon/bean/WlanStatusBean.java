/*
 * One plan point returned by a WLAN status query: ids for the point and its floor, a status
 * string, and X and Y coordinates. The coordinates are primitive doubles, so a missing value reads
 * as 0.0 rather than null.
 */
package com.huawei.acceptance.libcommon.bean;

/**
 * WLAN设备状态查询返回类
 */
public class WlanStatusBean {
    private String planPointId;

    private String floorId;

    /**
     * The status is kept as a raw string with no fixed set of values checked here.
     */
    private String planpointStatus;

    private double planpointX;

    private double planpointY;

    public String getFloorId() {
        return floorId;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    public String getPlanpointStatus() {
        return planpointStatus;
    }

    public double getPlanpointX() {
        return planpointX;
    }

    public double getPlanpointY() {
        return planpointY;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public void setPlanpointStatus(String planpointStatus) {
        this.planpointStatus = planpointStatus;
    }

    public void setPlanpointX(double planpointX) {
        this.planpointX = planpointX;
    }

    public void setPlanpointY(double planpointY) {
        this.planpointY = planpointY;
    }
}
