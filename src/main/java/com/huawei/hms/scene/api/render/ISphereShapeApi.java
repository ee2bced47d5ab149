/*
 * Sphere shape operations keyed by the shape's native id. Each of the radius, the origin position
 * (a Vector3) and the origin rotation (a Quaternion) has a getter and a setter.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The kit's sphere shape calls, by the shape's native pointer.
 */
public interface ISphereShapeApi {
    Vector3 getOriginPosition(long sphereId) throws RemoteException;

    Quaternion getOriginRotation(long sphereId) throws RemoteException;

    float getRadius(long sphereId) throws RemoteException;

    void setOriginPosition(long sphereId, Vector3 originPosition) throws RemoteException;

    void setOriginRotation(long sphereId, Quaternion quaternionOrigin) throws RemoteException;

    void setRadius(long sphereId, float radius) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ISphereShapeApi {
    }
}
