package com.huawei.acceptance.libcommon.controllerdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "BanFloorEntity", daoClass = BanFloorBeanSearchImpl.class)
public class BanFloorEntity {
    /**
     * The database assigns this on insert and ORMLite writes the new value back into the field;
     * DbBanFloorHandle.deleteAll deletes by it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "buildingId")
    private String buildingId;

    @DatabaseField(columnName = "buildingName")
    private String buildingName;

    /**
     * Stored as a boolean column; false until set.
     */
    @DatabaseField(columnName = "deployWhole")
    private boolean deployWhole;

    @DatabaseField(columnName = "floorId")
    private String floorId;

    @DatabaseField(columnName = "floorName")
    private String floorName;

    /**
     * Kept as a string, not a number, so the value is saved exactly as given.
     */
    @DatabaseField(columnName = "floorNumber")
    private String floorNumber;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public boolean isDeployWhole() {
        return deployWhole;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setDeployWhole(boolean deployWhole) {
        this.deployWhole = deployWhole;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
