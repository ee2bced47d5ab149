package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

/**
 * The kit module's own calls: start it, and hand it the SDK's API calls (name, result code, start
 * and end in milliseconds) for its records.
 */
public interface ISceneKitApi {
    void initialize() throws RemoteException;

    void reportApiEvent(String apiName, int resultCode, long startTimeMillis, long endTimeMillis)
            throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ISceneKitApi {
    }
}
