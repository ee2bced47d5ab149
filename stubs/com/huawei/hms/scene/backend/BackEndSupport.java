/*
 * Stand-in for the Scene Kit engine's graphics back ends (com.huawei.hms.scene.backend), numbered as
 * the SDK's GraphicsBackend.
 */
package com.huawei.hms.scene.backend;

public enum BackEndSupport {
    GLES,
    VULKAN;

    public static BackEndSupport objectToEnum(int value) {
        return values()[value];
    }

    public int getBackEndSupportValue() {
        return ordinal();
    }
}
