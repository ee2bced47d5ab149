/*
 * Declares getter and setter pairs for a cone's height and radius as floats and for its origin as
 * a Vector3 position plus a Quaternion rotation. Every call names the cone by a long id, the same
 * type that colliderCreateConeShape in INodeApi returns, and may throw RemoteException, which each
 * caller must catch or declare.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The kit's cone shape calls, by the shape's native pointer.
 */
public interface IConeShapeApi {
    float getHeight(long coneId) throws RemoteException;

    Vector3 getOriginPosition(long coneId) throws RemoteException;

    Quaternion getOriginRotation(long coneId) throws RemoteException;

    float getRadius(long coneId) throws RemoteException;

    void setHeight(long coneId, float height) throws RemoteException;

    void setOriginPosition(long coneId, Vector3 originPosition) throws RemoteException;

    void setOriginRotation(long coneId, Quaternion quaternionOrigin) throws RemoteException;

    void setRadius(long coneId, float radius) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements IConeShapeApi {
    }
}
