/*
 * Holds what a detail row shows: an image id, a state text, its colour as an int, and the item
 * content. It is a plain holder with no logic.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

/**
 * 细节状态图标和状态
 */

public class ShowStatusBean {
    /**
     * Both ints are stored exactly as given; this class gives no meaning to their values.
     */
    private int imageId;

    private String stateText;

    private int stateTextColor;

    private String itemContent;

    public int getImageId() {
        return imageId;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getStateText() {
        return stateText;
    }

    public int getStateTextColor() {
        return stateTextColor;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public void setStateTextColor(int stateTextColor) {
        this.stateTextColor = stateTextColor;
    }
}
