package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体对象
 */
public class BuildFloorBean implements Serializable {
    private BuildingInfo build;

    /**
     * The list starts empty with capacity 16, so it is never null unless setFloorList(null) is
     * called.
     */
    private List<FloorInfo> floorList = new ArrayList<>(16);

    public BuildingInfo getBuild() {
        return build;
    }

    public List<FloorInfo> getFloorList() {
        return floorList;
    }

    public void setBuild(BuildingInfo build) {
        this.build = build;
    }

    public void setFloorList(List<FloorInfo> floorList) {
        this.floorList = floorList;
    }

    @Override
    public String toString() {
        // The floor part prints each FloorInfo through its own toString.
        return "BuildFloorBean{" +
                "build=" + build +
                ", floorList=" + floorList +
                '}';
    }
}
