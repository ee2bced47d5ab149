/*
 * Pairs one building with its ordered floors. setNodes rebuilds both from the planner node beans,
 * numbering the floors by list position and pointing each one at the new building object.
 */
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
     * Starts as an empty list, so getFloorList returns a non-null list unless setFloorList is
     * given null.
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

    /**
     * Takes a building and its floors as the older planner service lists them (nodes with an id,
     * name and type), in the list's order.
     */
    public void setNodes(BulidingInfoBean building, List<FloorInfoBean> floors) {
        // building and floors must be non-null, or this throws NullPointerException.
        this.build = new BuildingInfo();
        this.build.setBuildingId(building.getId());
        this.build.setBuildingName(building.getNodeName());
        this.build.setNodeType(building.getNodeType());
        this.build.setCenter(building.getCenter());
        this.build.setZoom(building.getZoom());
        // Replaces the list instead of clearing it, so a list obtained earlier from getFloorList
        // keeps its old floors.
        this.floorList = new ArrayList<>(floors.size());
        for (int i = 0; i < floors.size(); i++) {
            FloorInfo floor = new FloorInfo();
            floor.setFloorId(floors.get(i).getId());
            floor.setFloorName(floors.get(i).getNodeName());
            floor.setFloorType(floors.get(i).getNodeType());
            // Index is the zero-based list position: three floors get 0, 1 and 2.
            floor.setIndex(i);
            // Every floor shares the one BuildingInfo created above.
            floor.setTitle(this.build);
            this.floorList.add(floor);
        }
    }

    @Override
    public String toString() {
        return "BuildFloorBean{" +
                "build=" + build +
                ", floorList=" + floorList +
                '}';
    }
}
