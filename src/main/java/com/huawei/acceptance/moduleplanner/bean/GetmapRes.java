/*
 * Holds a base map reply: the map and parent ids, project id, country name, an area length kept as
 * a string, three Double scale values and an Integer icon type.
 */
package com.huawei.acceptance.moduleplanner.bean;

/**
 * 底图返回
 */
public class GetmapRes {
    private String id;

    private String parentId;

    private String imgAreaLength;

    /**
     * scale, pngRatio and obsScale are boxed Double fields that start null. Unboxing a missing
     * value to double throws NullPointerException, so check for null first.
     */
    private Double scale;

    private Double pngRatio;

    private Double obsScale;

    private String projectId;

    /**
     * apIconType is a boxed Integer with the same null rule. Comparing two Integer values with ==
     * compares references, so use equals or intValue.
     */
    private Integer apIconType;

    private String countryName;

    public Integer getApIconType() {
        return apIconType;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getId() {
        return id;
    }

    public String getImgAreaLength() {
        return imgAreaLength;
    }

    public Double getObsScale() {
        return obsScale;
    }

    public String getParentId() {
        return parentId;
    }

    public Double getPngRatio() {
        return pngRatio;
    }

    public String getProjectId() {
        return projectId;
    }

    public Double getScale() {
        return scale;
    }

    public void setApIconType(Integer apIconType) {
        this.apIconType = apIconType;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgAreaLength(String imgAreaLength) {
        this.imgAreaLength = imgAreaLength;
    }

    public void setObsScale(Double obsScale) {
        this.obsScale = obsScale;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPngRatio(Double pngRatio) {
        this.pngRatio = pngRatio;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }
}
