package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

/**
 * The kit's SDF pyramid shape calls, by the shape's native pointer.
 */
public interface ISdfPyramidShapeApi {
    float getEdge(long id) throws RemoteException;

    void setEdge(long id, float edge) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ISdfPyramidShapeApi {
    }
}
