/*
 * Stand-in for the Scene Kit engine's signed-distance shapes of a fluid (com.huawei.hms.scene
 * .fluid3d): a box.
 */
package com.huawei.hms.scene.fluid3d;

public class SdfBox extends SdfShape {
    private float height = 1f;

    private float length = 1f;

    private float width = 1f;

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

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
