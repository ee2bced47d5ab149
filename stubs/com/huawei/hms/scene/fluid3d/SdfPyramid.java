/*
 * Stand-in for the Scene Kit engine's signed-distance shapes of a fluid (com.huawei.hms.scene
 * .fluid3d): a pyramid of equal edges.
 */
package com.huawei.hms.scene.fluid3d;

public class SdfPyramid extends SdfShape {
    private float edge = 1f;

    public float getEdge() {
        return edge;
    }

    public void setEdge(float edge) {
        this.edge = edge;
    }
}
