/*
 * Holds one entry parsed from the banner, express and wiki JSON lists, with all values kept as
 * they appear in the JSON. OperationManager sorts these entries by operationType, keeping type 1
 * entries with a non-null operationId as banners and type 2 entries as express items.
 */
package com.huawei.acceptance.home.banner;

import java.io.Serializable;

/**
 * 运营活动实体类
 */
public class OperationData implements Serializable {
    /**
     * An entry counts as a banner only when this is non-null.
     */
    private String operationId;
    private String operationTime;
    private String operationImage;
    private String operationImageText;
    private String operationHtmlUrl;
    /**
     * 1 marks a banner and 2 an express item for the filters in OperationManager; both filters
     * drop any other value.
     */
    private int operationType;
    private String imageData;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getOperationImage() {
        return operationImage;
    }

    public void setOperationImage(String operationImage) {
        this.operationImage = operationImage;
    }

    public String getOperationImageText() {
        return operationImageText;
    }

    public void setOperationImageText(String operationImageText) {
        this.operationImageText = operationImageText;
    }

    public String getOperationHtmlUrl() {
        return operationHtmlUrl;
    }

    public void setOperationHtmlUrl(String operationHtmlUrl) {
        this.operationHtmlUrl = operationHtmlUrl;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
