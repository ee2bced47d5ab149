/*
 * Builds the engine objects in a fixed order that the signatures force. createKit or
 * createKitByInfo returns a long kit id, and every other call here needs that kitId before it can
 * make or free a renderer, scene, texture or asset bundle. Each create call returns a long for the
 * new object, and the matching destroy call takes that same value together with the kitId. Model
 * and texture loads return nothing and take a listener, which is the only result path these
 * signatures offer.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.scene.api.render.listener.IOnModelLoadEventListener;
import com.huawei.hms.scene.api.render.listener.IOnTextureLoadEventListener;

/**
 * The kit's engine set-up calls: kits, renderers, scenes and the resource manager's textures and models.
 * Every object is named by its native pointer.
 */
public interface IKitApi {
    /**
     * The int backend is the only input; the long this returns is the kitId that every later call
     * in this interface expects.
     */
    long createKit(int backend) throws RemoteException;

    long createKitByInfo(int backend, RenderInfoApi renderInfoApi) throws RemoteException;

    /**
     * The surface arrives wrapped in an IObjectWrapper, so it passes as one opaque value; width
     * and height are plain ints set at creation.
     */
    long createRenderer(long kitId, IObjectWrapper wrapperSurface, int width, int height)
            throws RemoteException;

    long createScene(long kitId) throws RemoteException;

    void destroyRenderer(long kitId, long rendererId) throws RemoteException;

    void destroyScene(long kitId, long sceneId) throws RemoteException;

    /**
     * Returns a long texture handle, the same type that materialSetBaseColorTexture in INodeApi
     * and getTexIdGL in the texture calls take.
     */
    long resourceManagerCreateOESTexture(long kitId, String tag, int width, int height)
            throws RemoteException;

    void resourceManagerDestroyAssetBundle(long kitId, long bundleId) throws RemoteException;

    void resourceManagerDestroyTexture(long kitId, long textureId) throws RemoteException;

    void resourceManagerGc(long kitId) throws RemoteException;

    /**
     * The asset variants take an extra IObjectWrapper that the file-system variants lack; in both,
     * the tag String names what to load.
     */
    void resourceManagerLoadModelFromAssets(long kitId, String tag, IObjectWrapper wrapper,
            IOnModelLoadEventListener listener)
            throws RemoteException;

    void resourceManagerLoadModelFromFileSystem(long kitId, String tag, IOnModelLoadEventListener listener)
            throws RemoteException;

    void resourceManagerLoadTextureFromAssets(long kitId, String tag, IObjectWrapper wrapper,
            IOnTextureLoadEventListener listener)
            throws RemoteException;

    void resourceManagerLoadTextureFromFileSystem(long kitId, String tag,
            IOnTextureLoadEventListener listener)
            throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements IKitApi {
    }
}
