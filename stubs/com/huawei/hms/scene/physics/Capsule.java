/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): a capsule, the height that of its middle part.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;

public class Capsule extends RoundShape {
    public Capsule(Entity entity) {
        super(entity);
    }

    @Override
    public float boundingRadius() {
        return getRadius() + getHeight() / 2;
    }
}
