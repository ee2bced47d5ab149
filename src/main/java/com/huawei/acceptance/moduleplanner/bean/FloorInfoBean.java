package com.huawei.acceptance.moduleplanner.bean;

/**
 * One floor node of a building, as the project service lists it.
 */
public class FloorInfoBean {
    private String id;

    private String nodeName;

    private String nodeType;

    private String floorNumber;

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
}
