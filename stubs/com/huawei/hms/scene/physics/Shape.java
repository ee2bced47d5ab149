/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): where a
 * shape sits on its entity, and the radius of the sphere around it that ray casts test.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.NativeObject;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

public abstract class Shape extends NativeObject {
    private final Entity entity;

    private Vector3 translateOrigin = Vector3.ZERO;

    private Quaternion rotationOrigin = Quaternion.IDENTITY;

    Shape(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public Vector3 getTranslateOrigin() {
        return translateOrigin;
    }

    public void setTranslateOrigin(Vector3 origin) {
        translateOrigin = origin;
    }

    public Quaternion getRotationOrigin() {
        return rotationOrigin;
    }

    public void setRotationOrigin(Quaternion origin) {
        rotationOrigin = origin;
    }

    public abstract float boundingRadius();
}
