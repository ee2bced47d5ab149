/*
 * Mutable holder for one floor's image record: building and floor identity, device type, the floor
 * image and its time, paths, scale and a per-point signal strength map, plus a deploy-whole flag.
 * Every value except the flag is a string, and each setter stores its argument as given, with no
 * parsing.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

public class ImageStatusFloorBean {
    /**
     * The explicit false matches the default for a boolean field; the flag is read through
     * isDeployWholes.
     */
    private boolean isDeployWhole = false;
    private String buildingId;
    private String deviceType;
    private String floorId;
    private String floorImg;
    private String floorName;
    private String floorNumber;
    private String imgTime;
    private String paths;
    private String scale;//比例
    private String fieldStrengthMap;//每个点的信号强度

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFieldStrengthMap() {
        return fieldStrengthMap;
    }

    /**
     * The map arrives as one opaque string and is not parsed here, so its format is set by the
     * code that fills it.
     */
    public void setFieldStrengthMap(String mFieldStrengthMap) {
        this.fieldStrengthMap = mFieldStrengthMap;
    }

    public String getScale() {
        return scale;
    }

    /**
     * Scale is likewise a string, so a caller must convert it before doing any arithmetic with it.
     */
    public void setScale(String mScale) {
        this.scale = mScale;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorImg() {
        return floorImg;
    }

    public void setFloorImg(String floorImg) {
        this.floorImg = floorImg;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getImgTime() {
        return imgTime;
    }

    public void setImgTime(String imgTime) {
        this.imgTime = imgTime;
    }

    public void setDeployWhole(boolean isDeployWhole) {
        this.isDeployWhole = isDeployWhole;
    }

    public boolean isDeployWholes() {
        return isDeployWhole;
    }

}
