/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): a shape of
 * half extents along its axes.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.math.Vector3;

public abstract class ExtentShape extends Shape {
    private Vector3 extent = new Vector3(0.5f, 0.5f, 0.5f);

    ExtentShape(Entity entity) {
        super(entity);
    }

    public Vector3 getExtent() {
        return extent;
    }

    public void setExtent(Vector3 extent) {
        this.extent = extent;
    }

    @Override
    public float boundingRadius() {
        return extent.length();
    }
}
