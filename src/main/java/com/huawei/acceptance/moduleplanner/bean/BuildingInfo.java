/*
 * Stores a building as an ORMLite table row, holding the service's string building id alongside a
 * local integer key, a name, node type, map center string, zoom and index.
 */
package com.huawei.acceptance.moduleplanner.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 建筑类
 */
@DatabaseTable(tableName = "BuildingInfo")
public class BuildingInfo implements Serializable {
    /**
     * Local row key that ORMLite assigns on insert. It stays 0 in a new object until the row is
     * created, and it is unrelated to buildingId.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int index;

    @DatabaseField
    private String buildingName;

    /**
     * String id taken from the service node by BuildFloorBean.setNodes, distinct from the
     * generated id.
     */
    @DatabaseField
    private String buildingId;

    /**
     * The map center is kept as an unparsed String.
     */
    @DatabaseField
    private String center;

    @DatabaseField
    private int zoom;

    @DatabaseField
    private String nodeType;

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCenter() {
        return center;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getNodeType() {
        return nodeType;
    }

    public int getZoom() {
        return zoom;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
