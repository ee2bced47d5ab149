/*
 * Mutable holder for one planned point on a floor: its name, ID, ESN, status, style, floor ID, AP
 * deploy status and X/Y coordinates, each behind a getter/setter pair that stores the value
 * unchanged.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

/**
 * The setters do no checks, so strings may be null or empty and numbers may take any value; an
 * unset coordinate reads 0.0 and an unset deploy status reads 0.
 */
public class DeviceStatusPlanPointBean {
    /**
     * 默认该点的文字
     */
    private String planPointName;

    /**
     * 规划点ID
     */
    private String planPointId;

    /**
     * X坐标
     */
    private double planpointX;

    /**
     * y坐标
     */
    private double planpointY;

    /**
     * 规划点ESN
     */
    private String planPointEsn;

    /**
     * 规划点状态
     */
    private String planpointStatus;

    /**
     * AP部署状态
     */
    private int apDeployStatus;

    /**
     * 楼层ID
     */
    private String floorId;

    /**
     * 规划点样式
     */
    private String planPointStyle;

    public String getPlanPointName() {
        return planPointName;
    }

    public void setPlanPointName(String planPointName) {
        this.planPointName = planPointName;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public double getPlanpointX() {
        return planpointX;
    }

    /**
     * The value is stored exactly as given, unlike DeviceStatusRealPointBean, which rounds its
     * actual X/Y to one decimal place. A planned coordinate and a rounded real one can therefore
     * differ by up to 0.05 for the same position.
     */
    public void setPlanpointX(double planpointX) {
        this.planpointX = planpointX;
    }

    public double getPlanpointY() {
        return planpointY;
    }

    public void setPlanpointY(double planpointY) {
        this.planpointY = planpointY;
    }

    public String getPlanPointEsn() {
        return planPointEsn;
    }

    public void setPlanPointEsn(String planPointEsn) {
        this.planPointEsn = planPointEsn;
    }

    public String getPlanpointStatus() {
        return planpointStatus;
    }

    public void setPlanpointStatus(String planpointStatus) {
        this.planpointStatus = planpointStatus;
    }

    public int getApDeployStatus() {
        return apDeployStatus;
    }

    /**
     * Kept as a raw int, with no range enforced here.
     */
    public void setApDeployStatus(int apDeployStatus) {
        this.apDeployStatus = apDeployStatus;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getPlanPointStyle() {
        return planPointStyle;
    }

    public void setPlanPointStyle(String planPointStyle) {
        this.planPointStyle = planPointStyle;
    }
}
