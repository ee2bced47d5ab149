/*
 * Stand-in for the HMS Scene Kit resource factory (com.huawei.hms.scene.sdk.render); it holds no
 * native resources to collect.
 */
package com.huawei.hms.scene.sdk.render;

public class ResourceFactory {
    private static final ResourceFactory INSTANCE = new ResourceFactory();

    public static ResourceFactory getInstance() {
        return INSTANCE;
    }

    public void gc() {
    }
}
