package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

/**
 * The kit's SDF cylinder shape calls, by the shape's native pointer.
 */
public interface ISdfCylinderShapeApi {
    float getHeight(long id) throws RemoteException;

    float getLength(long id) throws RemoteException;

    void setHeight(long id, float height) throws RemoteException;

    void setLength(long id, float length) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ISdfCylinderShapeApi {
    }
}
