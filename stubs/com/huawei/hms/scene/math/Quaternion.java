/*
 * Stand-in for the HMS Scene Kit quaternion (com.huawei.hms.scene.math): x, y, z, w.
 */
package com.huawei.hms.scene.math;

public class Quaternion {
    public static final Quaternion IDENTITY = new Quaternion(0, 0, 0, 1);

    public float x;

    public float y;

    public float z;

    public float w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
