/*
 * Declares getter and setter pairs for a capsule's height and radius as floats and for its origin
 * as a Vector3 position plus a Quaternion rotation. Every call names the capsule by a long id, the
 * same type that colliderCreateCapsuleShape in INodeApi returns, and may throw RemoteException,
 * Android's checked exception for a failed remote call, which each caller must catch or declare.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The kit's capsule shape calls, by the shape's native pointer.
 */
public interface ICapsuleShapeApi {
    float getHeight(long capsuleId) throws RemoteException;

    Vector3 getOriginPosition(long capsuleId) throws RemoteException;

    Quaternion getOriginRotation(long capsuleId) throws RemoteException;

    float getRadius(long capsuleId) throws RemoteException;

    void setHeight(long capsuleId, float height) throws RemoteException;

    void setOriginPosition(long capsuleId, Vector3 originPosition) throws RemoteException;

    void setOriginRotation(long capsuleId, Quaternion quaternionOrigin) throws RemoteException;

    void setRadius(long capsuleId, float radius) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ICapsuleShapeApi {
    }
}
