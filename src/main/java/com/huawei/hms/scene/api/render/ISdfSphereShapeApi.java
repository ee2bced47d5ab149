package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

/**
 * The kit's SDF sphere shape calls, by the shape's native pointer.
 */
public interface ISdfSphereShapeApi {
    float getRadius(long id) throws RemoteException;

    void setRadius(long id, float radius) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ISdfSphereShapeApi {
    }
}
