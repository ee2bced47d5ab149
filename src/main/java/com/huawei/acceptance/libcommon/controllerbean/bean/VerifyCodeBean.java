package com.huawei.acceptance.libcommon.controllerbean.bean;

/**
 * The controller's login verify code: the picture, Base64 encoded.
 */
public class VerifyCodeBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
