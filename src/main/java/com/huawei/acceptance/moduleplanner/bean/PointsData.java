/*
 * Describes a set of collected path data for one node: integer width and height, an optional
 * scale, a list of PathData and an upload status.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;
import java.util.List;

public class PointsData implements Serializable{
    private static final long serialVersionUID = 100;
    private int height;
    private int width;
    private List<PathData> pathData = null;
    /**
     * scale is a boxed Double that starts null, so unboxing it before setScale has been called
     * throws a NullPointerException.
     */
    private Double scale = null;
    private String nodeId = null;
    /**
     * New instances start with upload status 1 until setUploadStatus changes it.
     */
    private int uploadStatus = 1;

    public int getHeight() {
        return height;
    }

    public String getNodeId() {
        return nodeId;
    }

    public List<PathData> getPathDatas() {
        return pathData;
    }

    public Double getScale() {
        return scale;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPathDatas(List<PathData> pathData) {
        this.pathData = pathData;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
