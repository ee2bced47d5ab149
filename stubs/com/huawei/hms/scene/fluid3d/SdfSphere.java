/*
 * Stand-in for the Scene Kit engine's signed-distance shapes of a fluid (com.huawei.hms.scene
 * .fluid3d): a sphere.
 */
package com.huawei.hms.scene.fluid3d;

public class SdfSphere extends SdfShape {
    private float radius = 0.5f;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
