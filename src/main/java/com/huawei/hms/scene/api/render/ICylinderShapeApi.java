/*
 * Declares getter and setter pairs for a cylinder's size, given as one Vector3 extent rather than
 * a separate height and radius, and for its origin as a Vector3 position plus a Quaternion
 * rotation. Each call takes the long id that colliderCreateCylinderShape in INodeApi returns and
 * may throw RemoteException.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The kit's cylinder shape calls, by the shape's native pointer.
 */
public interface ICylinderShapeApi {
    Vector3 getExtent(long cylinderId) throws RemoteException;

    Vector3 getOriginPosition(long cylinderId) throws RemoteException;

    Quaternion getOriginRotation(long cylinderId) throws RemoteException;

    void setExtent(long cylinderId, Vector3 extent) throws RemoteException;

    void setOriginPosition(long cylinderId, Vector3 originPosition) throws RemoteException;

    void setOriginRotation(long cylinderId, Quaternion quaternionOrigin) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ICylinderShapeApi {
    }
}
