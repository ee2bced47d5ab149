package com.huawei.acceptance.moduleplanner.bean;

/**
 * One building node of a cloud project, as the project service lists it.
 */
public class BulidingInfoBean {
    private String id;

    private String nodeName;

    private String nodeType;

    private String center;

    private int zoom;

    public String getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }
}
