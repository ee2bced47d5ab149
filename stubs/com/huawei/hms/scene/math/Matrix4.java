/*
 * Stand-in for the HMS Scene Kit 4x4 matrix (com.huawei.hms.scene.math): sixteen floats,
 * identity by default.
 */
package com.huawei.hms.scene.math;

public class Matrix4 {
    public final float[] values;

    public Matrix4() {
        this(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    }

    public Matrix4(float[] values) {
        this.values = values.clone();
    }
}
