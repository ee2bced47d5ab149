/*
 * Stand-in for the HMS Scene Kit box (com.huawei.hms.scene.math): the lowest and highest corners
 * of an axis-aligned box.
 */
package com.huawei.hms.scene.math;

public class Box {
    public final Vector3 min;

    public final Vector3 max;

    public Box(Vector3 min, Vector3 max) {
        this.min = min;
        this.max = max;
    }
}
