package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.math.Vector3;

/**
 * The kit's plane shape calls, by the shape's native pointer.
 */
public interface IPlaneShapeApi {
    Vector3 getNormal(long id) throws RemoteException;

    float getOffset(long id) throws RemoteException;

    void setNormal(long id, Vector3 normal) throws RemoteException;

    void setOffset(long id, float offset) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements IPlaneShapeApi {
    }
}
