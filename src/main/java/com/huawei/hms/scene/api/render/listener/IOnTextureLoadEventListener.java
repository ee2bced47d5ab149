package com.huawei.hms.scene.api.render.listener;

import android.os.RemoteException;

/**
 * Told by the kit when a texture it was asked to load is loaded, with its native pointer.
 */
public interface IOnTextureLoadEventListener {
    void onLoaded(long textureHandle) throws RemoteException;
}
