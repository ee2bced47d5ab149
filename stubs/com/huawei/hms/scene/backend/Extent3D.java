/*
 * Stand-in for the Scene Kit engine's image size (com.huawei.hms.scene.backend): width, height, depth.
 */
package com.huawei.hms.scene.backend;

public class Extent3D {
    public final int width;

    public final int height;

    public final int depth;

    public Extent3D(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }
}
