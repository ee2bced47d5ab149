/*
 * Describes one information point placed on a coverage image: its id, ratio coordinates, remark,
 * attached images, project and parent ids, and longitude and latitude as strings. It is
 * Serializable so it can be passed whole through Java serialization, which also requires the image
 * list and its ImgModelForApp entries to be serializable.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 单个信息点对象类
 */
public class AppPointInfoDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * class changes. Otherwise Java derives the value from the class shape and rejects a mismatch
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 信息点ID
     */
    private String pointId = null;

    /**
     * 在wifi全覆盖图片中X坐标比例(底图加载完成时)
     */
    private Double pointX = null;

    /**
     * 在wifi全覆盖图片中Y坐标比例(底图加载完成时)
     */
    private Double pointY = null;

    /**
     * 信息点信息描述
     */
    private String remark = null;

    /**
     * 图片组
     */
    private List<ImgModelForApp> imagePaths = null;

    /**
     * 当前项目对应的general id
     */
    private String projectId = null;

    /**
     * 点所有的父id
     */
    private String subImgId = null;

    /**
     * 经度
     */
    private String longitude = null;

    /**
     * 纬度
     */
    private String latitude = null;

    public List<ImgModelForApp> getImagePaths() {
        return imagePaths;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPointId() {
        return pointId;
    }

    /**
     * pointX and pointY are boxed Double fields that start null, so unboxing them to double before
     * they are set throws NullPointerException.
     */
    public Double getPointX() {
        return pointX;
    }

    public Double getPointY() {
        return pointY;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubImgId() {
        return subImgId;
    }

    public void setImagePaths(List<ImgModelForApp> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointX(Double pointX) {
        this.pointX = pointX;
    }

    public void setPointY(Double pointY) {
        this.pointY = pointY;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubImgId(String subImgId) {
        this.subImgId = subImgId;
    }
}
