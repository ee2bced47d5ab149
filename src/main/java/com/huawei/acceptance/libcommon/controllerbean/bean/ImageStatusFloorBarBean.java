/*
 * Mutable holder for one building's floor-image status within a device group: its identifiers,
 * device type, a deploy-whole flag and the list of per-floor ImageStatusFloorBean entries.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import java.util.List;

public class ImageStatusFloorBarBean {
    private boolean isDeployWhole;
    private String deviceGroupId;
    private String deviceType;
    private String buildingId;
    private String buildingName;
    private List<ImageStatusFloorBean> floorList;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
    
    public List<ImageStatusFloorBean> getFloorList() {
        return floorList;
    }

    /**
     * The list reference itself is stored, so later changes the caller makes to it show through
     * getFloorList; the field stays null until set.
     */
    public void setFloorList(List<ImageStatusFloorBean> floorList) {
        this.floorList = floorList;
    }

    public void setDeployWhole(boolean isDeployWhole) {
        this.isDeployWhole = isDeployWhole;
    }

    /**
     * The flag is written by setDeployWhole and read only through this isDeployWholes getter; it
     * reads false until set.
     */
    public boolean isDeployWholes() {
        return isDeployWhole;
    }

}
