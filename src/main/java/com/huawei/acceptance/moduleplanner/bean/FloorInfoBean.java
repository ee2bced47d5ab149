package com.huawei.acceptance.moduleplanner.bean;

/**
 * One floor node of a building, as the project service lists it.
 */
public class FloorInfoBean {
    private String id;

    private String nodeName;

    private String nodeType;

    private String floorNumber;

    private String parentId;

    public String getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    /**
     * @return the id of the building the floor is in
     */
    public String getParentId() {
        return parentId;
    }
}
