/*
 * Stand-in for the HMS Scene Kit vector (com.huawei.hms.scene.math): four floats.
 */
package com.huawei.hms.scene.math;

public class Vector4 {
    public static final Vector4 ONE = new Vector4(1, 1, 1, 1);

    public float x;

    public float y;

    public float z;

    public float w;

    public Vector4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
