/*
 * Stands in for the physics-world interface with methods that read none of their arguments and
 * keep no fields, so calls can come in any order.
 */
package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.IPhysicsWorldApi;
import com.huawei.hms.scene.api.render.model.RayCastResultPrimitive;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultPhysicsWorldApi implements IPhysicsWorldApi {
    @Override
    public RayCastResultPrimitive[] rayCast(long physicsSystemLong, Vector3 fromWorld, Vector3 toWorld) {
        // A new zero-length array is made on each call, so a caller looping over hits runs zero
        // times and never gets null.
        return new RayCastResultPrimitive[0];
    }

    @Override
    public void setDebugMode(long physicsSystemLong, int debugMode) {
    }

    @Override
    public void setDefaultGravity(long physicsSystemLong) {
    }

    @Override
    public void setGravity(long physicsSystemLong, float gravity) {
    }

    @Override
    public RayCastResultPrimitive[] sweepCast(long physicsSystemLong, long entityLong,
            Vector3 fromWorldPos, Quaternion fromWorldRot, Vector3 toWorldPos, Quaternion toWorldRot) {
        // The entity handle and both poses are not read; the result matches rayCast's empty array.
        return new RayCastResultPrimitive[0];
    }
}
