/*
 * Plain holder for one floor's id, image, name and number, all kept as strings, plus a deployWhole
 * flag. Nothing is derived or checked here. It does not implement Serializable.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class FloorBean {

    private String floorId;

    private String floorImg;

    private String floorName;

    private String floorNumber;

    /**
     * Starts false until setDeployWhole is called.
     */
    private boolean deployWhole;

    public String getFloorId() {
        return floorId;
    }

    public String getFloorImg() {
        return floorImg;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public boolean isDeployWhole() {
        return deployWhole;
    }

    public void setDeployWhole(boolean deployWhole) {
        this.deployWhole = deployWhole;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorImg(String floorImg) {
        this.floorImg = floorImg;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }
}
