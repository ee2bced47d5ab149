/*
 * Holds one image of an information point: the image stream string, Double width and height, and
 * an image id. It is Serializable with a fixed serialVersionUID.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;

/**
 * 图片信息点类
 */
public class ImgModelForApp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 图片流
     */
    private String imageStream = null;

    /**
     * 图片宽度
     */
    private Double width = null;

    /**
     * 图片高度
     */
    private Double height = null;

    /**
     * 图片ID
     */
    private String imageId = null;

    public Double getHeight() {
        return height;
    }

    public String getImageId() {
        // Only getImageId replaces null, returning "" so that callers can compare or concatenate
        // without a check; getImageStream, getWidth and getHeight may still return null.
        if (imageId == null) {
            return "";
        }
        return imageId;
    }

    public String getImageStream() {
        return imageStream;
    }

    public Double getWidth() {
        return width;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageStream(String imageStream) {
        this.imageStream = imageStream;
    }

    public void setWidth(Double width) {
        this.width = width;
    }
}
