/*
 * Renderer operations addressed by native handles: every call names the renderer, and pick and
 * renderOneFrame also name the scene. Renderer wraps each call and ignores a RemoteException.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.scene.math.Vector4;

/**
 * The kit's renderer calls, by the renderer's and the scene's native pointers.
 */
public interface IRendererApi {
    /**
     * Renderer.hitTest passes the result, or 0 after a RemoteException, to
     * Node.getNodeCache().getOrCreate.
     */
    long pick(long rendererHandle, long x, long y, long sceneHandle) throws RemoteException;

    void renderOneFrame(long rendererHandle, long sceneHandle) throws RemoteException;

    /**
     * The surface is passed wrapped in an IObjectWrapper, not as a Surface.
     */
    void resize(long rendererHandle, IObjectWrapper surface, int width, int height) throws RemoteException;

    void setBackgroundColor(long rendererHandle, Vector4 color) throws RemoteException;

    void setDefaultBackgroundColor(long rendererHandle) throws RemoteException;

    void setOutlineColor(long rendererHandle, Vector4 color) throws RemoteException;

    void setOutlineSize(long rendererHandle, int size) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements IRendererApi {
    }
}
