/*
 * Holds a floor's id, name, number and floorImg strings with a deployWhole flag, as plain fields.
 * The floor number stays a String and deployWhole reads false until it is set.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

public class FloorBean {

    private String floorId;
    private String floorName;
    private String floorNumber;
    private String floorImg;
    /**
     * This flag also appears on FloorListBean and BuildingListBean; each is set separately, and
     * nothing here keeps them in step.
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
