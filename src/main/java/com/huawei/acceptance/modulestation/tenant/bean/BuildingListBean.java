/*
 * Pairs a list of BuildingBean entries with a deployWhole flag. The setter stores and the getter
 * returns the same list reference, which stays null until setBuildingList is called.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import java.util.List;

public class BuildingListBean {
    private boolean deployWhole;

    private List<BuildingBean> buildingList;

    public List<BuildingBean> getBuildingList() {
        return buildingList;
    }

    public boolean isDeployWhole() {
        return deployWhole;
    }

    public void setBuildingList(List<BuildingBean> buildingList) {
        this.buildingList = buildingList;
    }

    public void setDeployWhole(boolean deployWhole) {
        this.deployWhole = deployWhole;
    }
}
