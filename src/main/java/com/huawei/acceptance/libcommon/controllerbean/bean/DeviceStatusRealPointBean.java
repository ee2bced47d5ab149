/*
 * Mutable holder for a deployed AP point on a floor, linked to its planned point by planPointId.
 * It carries identity (device ID, ESN, name, MAC), state codes, GIS strings, VLAN, a trunk flag
 * and a style. Every setter stores its value unchanged except the two for the actual X/Y position,
 * which round to one decimal place through BigDecimal before storing, so getApRealX and getApRealY
 * return rounded values.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DeviceStatusRealPointBean {
    /**
     * 规划点ID
     */
    private String planPointId;

    /**
     * 实际点ID
     */
    private String deviceId;

    /**
     * 实际点AP ESN
     */
    private String apEsn;

    /**
     * 实际点AP Name
     */
    private String apName;

    /**
     * AP的备注信息
     */
    private String apRemark;

    /**
     * X坐标
     */
    private double planPositionX;

    /**
     * y坐标
     */
    private double planPositionY;

    /**
     * X坐标
     */
    private double apRealX;

    /**
     * y坐标
     */
    private double apRealY;

    /**
     * 楼层ID
     */
    private String floorId;

    /**
     * AP的mac地址
     */
    private String mac;

    /**
     * AP部署状态
     */
    private int apDeployStatus;

    /**
     * AP的状态
     */
    private int apStatus;

    /**
     * 地理位置经度
     */
    private String gisLon;

    /**
     * 地理位置纬度
     */
    private String gisLat;

    /**
     * 管理VLAN
     */
    private String manageVlan;

    /**
     * AP的路由模式
     */
    private boolean trunk;

    /**
     * 该点的默认样式
     */
    private String apStyle;

    /**
     * 原因码
     */
    private int reason;

    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApEsn() {
        return apEsn;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApRemark() {
        return apRemark;
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public double getPlanPositionX() {
        return planPositionX;
    }

    /**
     * Planned coordinates keep full double precision; only the actual coordinates below are
     * rounded.
     */
    public void setPlanPositionX(double planPositionX) {
        this.planPositionX = planPositionX;
    }

    public double getPlanPositionY() {
        return planPositionY;
    }

    public void setPlanPositionY(double planPositionY) {
        this.planPositionY = planPositionY;
    }

    public double getApRealX() {
        return apRealX;
    }

    /**
     * new BigDecimal(double) takes the exact binary value, and HALF_UP then keeps one decimal. So
     * 0.25, which is exact, becomes 0.3 and -0.25 becomes -0.3, but 0.15, stored in binary as
     * slightly below 0.15, becomes 0.1. NaN or an infinity makes the constructor throw
     * NumberFormatException and leaves the field unchanged.
     */
    public void setApRealX(double apRealX) {
        BigDecimal decimal = new BigDecimal(apRealX);
        decimal = decimal.setScale(1, RoundingMode.HALF_UP);
        this.apRealX = decimal.doubleValue();
    }

    public double getApRealY() {
        return apRealY;
    }

    /**
     * Applies the same rounding as setApRealX to the Y axis; keep both setters in step so a
     * point's two coordinates share one precision.
     */
    public void setApRealY(double apRealY) {
        BigDecimal decimal = new BigDecimal(apRealY);
        decimal = decimal.setScale(1, RoundingMode.HALF_UP);
        this.apRealY = decimal.doubleValue();
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getApDeployStatus() {
        return apDeployStatus;
    }

    /**
     * apDeployStatus, apStatus and reason are raw int codes with no range checks; each reads 0
     * until set.
     */
    public void setApDeployStatus(int apDeployStatus) {
        this.apDeployStatus = apDeployStatus;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public String getGisLon() {
        return gisLon;
    }

    /**
     * The GIS longitude, latitude and management VLAN are kept as strings and never parsed here,
     * so any text, including null, passes through.
     */
    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public String getGisLat() {
        return gisLat;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public String getManageVlan() {
        return manageVlan;
    }

    public void setManageVlan(String manageVlan) {
        this.manageVlan = manageVlan;
    }

    public boolean isTrunk() {
        return trunk;
    }

    /**
     * trunk reads false until set.
     */
    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    public String getApStyle() {
        return apStyle;
    }

    public void setApStyle(String apStyle) {
        this.apStyle = apStyle;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

}
