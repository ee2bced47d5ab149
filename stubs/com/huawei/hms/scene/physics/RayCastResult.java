/*
 * Stand-in for the Scene Kit engine's ray cast hit (com.huawei.hms.scene.physics).
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.math.Vector3;

public class RayCastResult {
    private final Vector3 position;

    private final Vector3 normal;

    private final Entity entity;

    RayCastResult(Vector3 position, Vector3 normal, Entity entity) {
        this.position = position;
        this.normal = normal;
        this.entity = entity;
    }

    public Vector3 getPosition() {
        return position;
    }

    public Vector3 getNormal() {
        return normal;
    }

    public Entity getEntity() {
        return entity;
    }
}
