package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

/**
 * The kit's SDF box shape calls, by the shape's native pointer.
 */
public interface ISdfBoxShapeApi {
    float getHeight(long id) throws RemoteException;

    float getLength(long id) throws RemoteException;

    float getWidth(long id) throws RemoteException;

    void setHeight(long id, float height) throws RemoteException;

    void setLength(long id, float length) throws RemoteException;

    void setWidth(long id, float width) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ISdfBoxShapeApi {
    }
}
