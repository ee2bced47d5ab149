/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): an endless
 * plane, its normal and its distance from the shape's origin along it.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.math.Vector3;

public class Plane extends Shape {
    private Vector3 normal = new Vector3(0, 1, 0);

    private float offset;

    public Plane(Entity entity) {
        super(entity);
    }

    public Vector3 getNormal() {
        return normal;
    }

    public void setNormal(Vector3 normal) {
        this.normal = normal;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public float boundingRadius() {
        return Float.POSITIVE_INFINITY;
    }
}
