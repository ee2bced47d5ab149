/*
 * Pairs a list of FloorBean entries with a deployWhole flag, storing and returning the list
 * reference as given; the list is null until setFloorList is called.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import java.util.List;

public class FloorListBean {
    private boolean deployWhole;

    private List<FloorBean> floorList;

    public List<FloorBean> getFloorList() {
        return floorList;
    }

    public boolean isDeployWhole() {
        return deployWhole;
    }

    public void setDeployWhole(boolean deployWhole) {
        this.deployWhole = deployWhole;
    }

    public void setFloorList(List<FloorBean> floorList) {
        this.floorList = floorList;
    }
}
