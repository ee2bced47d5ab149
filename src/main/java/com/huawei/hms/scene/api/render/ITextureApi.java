package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

/**
 * The kit's texture calls, by the texture's native pointer.
 */
public interface ITextureApi {
    int getTexIdGL(long textureHandle) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ITextureApi {
    }
}
