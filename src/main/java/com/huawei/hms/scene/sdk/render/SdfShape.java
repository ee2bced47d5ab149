/*
 * Holds the native handle that each SDF shape wrapper passes to its API.
 */
package com.huawei.hms.scene.sdk.render;

public abstract class SdfShape {
    private final long nativeHandle;
    SdfShape(long shape) {
        this.nativeHandle = shape;
    }
    long getNativeHandle() {
        return nativeHandle;
    }
}
