/*
 * Stand-in for the Scene Kit engine's signed-distance shapes of a fluid (com.huawei.hms.scene
 * .fluid3d): a cylinder.
 */
package com.huawei.hms.scene.fluid3d;

public class SdfCylinder extends SdfShape {
    private float height = 1f;

    private float length = 1f;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }
}
