/*
 * Holds one image as a base64 string with its width and height, both kept as strings.
 */
package com.huawei.acceptance.moduleplanner.bean;

/**
 * 图片base64展示类
 */
public class AppImage {
    /**
     * 图片流
     */
    private String imageStream = "";

    /**
     * 图片宽度
     */
    private String width;

    /**
     * 图片高度
     */
    private String height;

    public String getHeight() {
        return height;
    }

    /**
     * imageStream starts as an empty string, but width and height start null, so getWidth and
     * getHeight can return null.
     */
    public String getImageStream() {
        return imageStream;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageStream(String imageStream) {
        this.imageStream = imageStream;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
