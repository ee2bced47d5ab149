package com.huawei.hms.scene.api.render.listener;

import android.os.RemoteException;

/**
 * Told by the kit when a model it was asked to load is loaded, with its native pointer.
 */
public interface IOnModelLoadEventListener {
    void onLoaded(long modelHandle) throws RemoteException;
}
