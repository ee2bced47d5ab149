/*
 * Holds one AP placed on a floor plan: its ids, MAC, model, name, plan coordinates, rounded real
 * coordinates, status and deploy codes, GIS strings, ESN, reason code, trunk flag and management
 * VLAN. Every member is a plain accessor except the two real-coordinate setters, which round to
 * one decimal place before storing. The plan coordinates are stored as given, without rounding.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** 
 * Description: AP的实体Bean
 * 
 */
public class ApStatusBean {
    /**
     * ap实体路径Id
     */
    private String planPointId;

    /**
     * ap所在的楼层Id
     */
    private String floorId;

    /**
     * ap实体Mac
     */
    private String mac;

    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 该ap的名字
     */
    private String apName;
    /**
     * AP实体的x坐标
     */
    private double planPositionX;
    /**
     * AP实体的y坐标
     */
    private double planPositionY;

    /** 
     * x坐标，保留一位小数
     */
    private double apRealX = 0;

    /** 
     * y坐标，保留一位小数
     */
    private double apRealY = 0;

    /**
     * AP状态标识
     */
    private int apStatus;

    /**
     * AP部署状态标识
     */
    private int apDeployStatus;

    /**经度*/
    private String gisLon;

    /**纬度*/
    private String gisLat;


    /**
     * ap类型
     */
    private String apStyle;



    /**
     * 该ap的备注
     */
    private String apRemark;

    /**
     * ap的esn号
     */
    private String apEsn;
    /**
     * reason状态值
     */
    private int reason;
    /**
     * trunk标识
     */
    private boolean trunk;

    /**
     * Stored and returned as given, and no other member reads it.
     */
    private String manageVlan;

    public int getApDeployStatus() {
        return apDeployStatus;
    }

    public String getApEsn() {
        return apEsn;
    }

    public String getApName() {
        return apName;
    }

    /**
     * Returns 0 until setApRealX is called, then the rounded value.
     */
    public double getApRealX() {
        return apRealX;
    }

    public double getApRealY() {
        return apRealY;
    }

    public String getApRemark() {
        return apRemark;
    }

    public int getApStatus() {
        return apStatus;
    }

    public String getApStyle() {
        return apStyle;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getGisLat() {
        return gisLat;
    }

    public String getGisLon() {
        return gisLon;
    }

    public String getMac() {
        return mac;
    }

    public String getManageVlan() {
        return manageVlan;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    /**
     * The plan coordinates default to 0.0 until set.
     */
    public double getPlanPositionX() {
        return planPositionX;
    }

    public double getPlanPositionY() {
        return planPositionY;
    }

    /**
     * reason is an int code that stays 0 until setReason is called.
     */
    public int getReason() {
        return reason;
    }

    /**
     * trunk stays false until setTrunk is called.
     */
    public boolean isTrunk() {
        return trunk;
    }

    public void setApDeployStatus(int apDeployStatus) {
        this.apDeployStatus = apDeployStatus;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * Rounds half up to one decimal: 3.25 becomes 3.3 and 3.24 becomes 3.2.
     */
    public void setApRealX(double apRealX) {
        // new BigDecimal(double) takes the exact binary value, so an input that is not exactly
        // representable, even one that looks like a halfway case, rounds by that binary value
        // rather than by its decimal spelling.
        BigDecimal b = new BigDecimal(apRealX);
        // NaN or infinity makes the BigDecimal constructor throw NumberFormatException before
        // anything is stored.
        this.apRealX = b.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Same rounding as setApRealX: -1.25 becomes -1.3, since HALF_UP rounds halves away from zero.
     */
    public void setApRealY(double apRealY) {
        BigDecimal b = new BigDecimal(apRealY);
        this.apRealY = b.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public void setApStyle(String apStyle) {
        this.apStyle = apStyle;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManageVlan(String manageVlan) {
        this.manageVlan = manageVlan;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    /**
     * Unlike setApRealX, no rounding is done here, so 3.25 stays 3.25.
     */
    public void setPlanPositionX(double planPositionX) {
        this.planPositionX = planPositionX;
    }

    public void setPlanPositionY(double planPositionY) {
        this.planPositionY = planPositionY;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }
}
