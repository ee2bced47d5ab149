/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): a sphere.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;

public class Sphere extends Shape {
    private float radius = 0.5f;

    public Sphere(Entity entity) {
        super(entity);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public float boundingRadius() {
        return radius;
    }
}
