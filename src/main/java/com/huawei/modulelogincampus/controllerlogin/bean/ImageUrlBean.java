/*
 * Serializable holder for a single image string with a getter and a setter.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import java.io.Serializable;

/**
 * 图片地址对象
 *
 */

public class ImageUrlBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
