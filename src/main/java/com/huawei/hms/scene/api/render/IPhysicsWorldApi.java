/*
 * Queries and tunes a physics world named by a long system pointer. rayCast and sweepCast both
 * return an array of RayCastResultPrimitive: the ray runs between two world points, while the
 * sweep moves one entity's shape from a start pose to an end pose. Gravity is set either by a
 * single float or reset through setDefaultGravity, which takes only the pointer.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.render.model.RayCastResultPrimitive;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The kit's physics world calls, by the physics system's native pointer.
 */
public interface IPhysicsWorldApi {
    RayCastResultPrimitive[] rayCast(long physicsSystemLong, Vector3 fromWorld, Vector3 toWorld)
            throws RemoteException;

    void setDebugMode(long physicsSystemLong, int debugMode) throws RemoteException;

    void setDefaultGravity(long physicsSystemLong) throws RemoteException;

    void setGravity(long physicsSystemLong, float gravity) throws RemoteException;

    /**
     * The entity is passed as a long, and each end of the sweep is a Vector3 position paired with
     * a Quaternion rotation.
     */
    RayCastResultPrimitive[] sweepCast(long physicsSystemLong, long entityLong, Vector3 fromWorldPos,
            Quaternion fromWorldRot, Vector3 toWorldPos, Quaternion toWorldRot)
            throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements IPhysicsWorldApi {
    }
}
