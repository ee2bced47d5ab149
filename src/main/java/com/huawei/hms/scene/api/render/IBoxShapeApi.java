package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The kit's box shape calls, by the shape's native pointer.
 */
public interface IBoxShapeApi {
    Vector3 getExtent(long boxId) throws RemoteException;

    Vector3 getOriginPosition(long boxId) throws RemoteException;

    Quaternion getOriginRotation(long boxId) throws RemoteException;

    void setExtent(long boxId, Vector3 extent) throws RemoteException;

    void setOriginPosition(long boxId, Vector3 originPosition) throws RemoteException;

    void setOriginRotation(long boxId, Quaternion quaternionOrigin) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements IBoxShapeApi {
    }
}
