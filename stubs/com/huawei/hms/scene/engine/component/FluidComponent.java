/*
 * Stand-in for the Scene Kit engine's fluid (com.huawei.hms.scene.engine.component): the values
 * and the signed-distance shapes it is given, and its volume as fluid is added or taken away; it
 * simulates nothing.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.fluid3d.SdfShape;
import com.huawei.hms.scene.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class FluidComponent {
    public final List<SdfShape> shapes = new ArrayList<>();

    public String boundaryFile;

    public float volume;

    public Vector3 gravity = new Vector3(0, -9.8f, 0);

    public float gestureX;

    public float gestureY;

    public Vector3 force = Vector3.ZERO;

    public <T extends SdfShape> T add(T shape) {
        shapes.add(shape);
        return shape;
    }

    /**
     * Operation 0 adds the amount, 1 takes it away (down to none), any other does nothing.
     */
    public void addOrReduce(int operation, float amount) {
        if (operation == 0) {
            volume += amount;
        } else if (operation == 1) {
            volume = Math.max(0, volume - amount);
        }
    }
}
