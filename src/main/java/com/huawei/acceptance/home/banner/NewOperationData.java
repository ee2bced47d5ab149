/*
 * Result of the express-first request: an image count plus one OperationData entry, parsed from a
 * single JSON object and passed to getExpressFirst.
 */
package com.huawei.acceptance.home.banner;

import java.io.Serializable;

/**
 * 运营活动实体类
 */
public class NewOperationData implements Serializable {
    private int imageCount;
    private OperationData imageModel;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public OperationData getImageModel() {
        return imageModel;
    }

    public void setImageModel(OperationData imageModel) {
        this.imageModel = imageModel;
    }

}
