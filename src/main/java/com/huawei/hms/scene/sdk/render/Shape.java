/*
 * Stores the native handle that shape wrappers pass to their API calls.
 */
package com.huawei.hms.scene.sdk.render;

public abstract class Shape {
    private final long nativeHandle;

    Shape(long shape) {
        this.nativeHandle = shape;
    }

    long getNativeHandle() {
        return nativeHandle;
    }
}
