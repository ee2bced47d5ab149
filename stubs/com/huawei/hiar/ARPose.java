/*
 * Stand-in for the HUAWEI AR Engine pose (com.huawei.hiar): a translation and a rotation
 * quaternion (x, y, z, w).
 */
package com.huawei.hiar;

import android.opengl.Matrix;

public class ARPose {
    private final float[] translation;

    private final float[] rotation;

    public ARPose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }

    public float qx() {
        return rotation[0];
    }

    public float qy() {
        return rotation[1];
    }

    public float qz() {
        return rotation[2];
    }

    public float qw() {
        return rotation[3];
    }

    public ARPose inverse() {
        float[] m = new float[16];
        float[] inv = new float[16];
        toMatrix(m, 0);
        Matrix.invertM(inv, 0, m, 0);
        float[] q = {-rotation[0], -rotation[1], -rotation[2], rotation[3]};
        return new ARPose(new float[] {inv[12], inv[13], inv[14]}, q);
    }

    public void toMatrix(float[] matrix, int offset) {
        float x = rotation[0];
        float y = rotation[1];
        float z = rotation[2];
        float w = rotation[3];
        float[] m = {
            1 - 2 * (y * y + z * z), 2 * (x * y + z * w), 2 * (x * z - y * w), 0,
            2 * (x * y - z * w), 1 - 2 * (x * x + z * z), 2 * (y * z + x * w), 0,
            2 * (x * z + y * w), 2 * (y * z - x * w), 1 - 2 * (x * x + y * y), 0,
            translation[0], translation[1], translation[2], 1
        };
        System.arraycopy(m, 0, matrix, offset, 16);
    }
}
