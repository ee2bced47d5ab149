/*
 * Stores a floor as an ORMLite table row linked to its BuildingInfo, with the service's string
 * floor id, name, type and a position index.
 */
package com.huawei.acceptance.moduleplanner.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 楼层类
 */
@DatabaseTable(tableName = "FloorInfo")
public class FloorInfo implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String floorId;

    @DatabaseField
    private String floorType;

    @DatabaseField
    private String floorName;

    /**
     * ORMLite stores only the building's id column here, and foreignAutoRefresh reloads the full
     * BuildingInfo when a floor is read. The building should therefore be created first so that it
     * has a nonzero id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private BuildingInfo title;

    /**
     * Zero-based position within the building's floor list, as set by BuildFloorBean.setNodes.
     */
    @DatabaseField
    private int index;

    public String getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorType() {
        return floorType;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public BuildingInfo getTitle() {
        return title;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(BuildingInfo title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // BuildingInfo has no toString of its own, so title prints as the class name and a hash
        // code.
        return "FloorInfo{" +
                "id=" + id +
                ", floorId='" + floorId + '\'' +
                ", floorType='" + floorType + '\'' +
                ", floorName='" + floorName + '\'' +
                ", title=" + title +
                ", index=" + index +
                '}';
    }
}
