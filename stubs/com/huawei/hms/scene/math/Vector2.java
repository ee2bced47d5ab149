/*
 * Stand-in for the HMS Scene Kit vector (com.huawei.hms.scene.math): two floats.
 */
package com.huawei.hms.scene.math;

public class Vector2 {
    public float x;

    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
