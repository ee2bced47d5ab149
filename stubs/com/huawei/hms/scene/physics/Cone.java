/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): a cone of a base radius.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;

public class Cone extends RoundShape {
    public Cone(Entity entity) {
        super(entity);
    }

    @Override
    public float boundingRadius() {
        return (float) Math.hypot(getRadius(), getHeight() / 2);
    }
}
