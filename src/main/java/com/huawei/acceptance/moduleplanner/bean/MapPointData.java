/*
 * Carries one map point: double x and y coordinates, the path it belongs to, its sequence number,
 * a title and a creation time, with plain accessors and no validation.
 */
package com.huawei.acceptance.moduleplanner.bean;

public class MapPointData {
    private String createTime;
    private String pathId;
    /**
     * These coordinates are double, unlike the float x and y in LocationInfo, so copying between
     * the two types changes precision.
     */
    private double pointX;
    private double pointY;
    private int seq;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getPathId() {
        return pathId;
    }

    public double getPointX() {
        return pointX;
    }

    public double getPointY() {
        return pointY;
    }

    public int getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setPointX(double pointX) {
        this.pointX = pointX;
    }

    public void setPointY(double pointY) {
        this.pointY = pointY;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
