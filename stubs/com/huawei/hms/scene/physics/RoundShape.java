/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): a shape of a
 * radius and a height.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;

public abstract class RoundShape extends Shape {
    private float radius = 0.5f;

    private float height = 1f;

    RoundShape(Entity entity) {
        super(entity);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
