/*
 * Forwards each texture and model operation to the kit's remote API, fetching the API and the kit
 * handle from RenderBackend on every call and sending them with the method's own arguments. The
 * load methods return nothing, and their outcome reaches the listener passed in. Each method
 * catches a RemoteException from its call and does nothing with it, so callers get no error back.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.api.render.listener.IOnModelLoadEventListener;
import com.huawei.hms.scene.api.render.listener.IOnTextureLoadEventListener;
import com.huawei.hms.scene.common.base.utils.Placeholder;

/**
 * The kit's resource manager for the SDK's one kit: textures and models, loaded from the file
 * system or the app's assets, made and destroyed by their handles.
 */
final class ResourceManager {
    /**
     * Sends a collection request for this kit's resources to the remote API; what it frees is up
     * to the kit.
     */
    void gc() {
        try {
            RenderBackend.getKitApi().resourceManagerGc(RenderBackend.getKitHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    Texture createOES(String name, int width, int height) {
        // Holds the new remote texture's handle; it is 0 until the remote call returns.
        long handle = 0;
        try {
            handle = RenderBackend.getKitApi().resourceManagerCreateOESTexture(RenderBackend.getKitHandle(), name,
                    width, height);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The Java-side Texture is looked up in Texture.cache() by handle, not built with a
        // constructor.
        return Texture.cache().getOrCreate(handle);
    }

    void destroy(Texture texture) {
        try {
            // Only the handle is sent to the kit; this method does not touch the Java Texture
            // object itself.
            RenderBackend.getKitApi().resourceManagerDestroyTexture(RenderBackend.getKitHandle(), texture.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void destroy(Model model) {
        try {
            // A model is destroyed as an asset bundle and is named by its pointer, not by a
            // handle.
            RenderBackend.getKitApi().resourceManagerDestroyAssetBundle(RenderBackend.getKitHandle(),
                    model.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void loadFile(String path, IOnTextureLoadEventListener listener) {
        try {
            // The kit reads this path from the file system; loadAsset instead reads from the app's
            // assets through a Context.
            RenderBackend.getKitApi().resourceManagerLoadTextureFromFileSystem(RenderBackend.getKitHandle(), path,
                    listener);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void loadAsset(String path, Context context, IOnTextureLoadEventListener listener) {
        try {
            // The Context is wrapped with ObjectWrapper so it can be passed through the remote
            // interface to reach the app's assets.
            RenderBackend.getKitApi().resourceManagerLoadTextureFromAssets(RenderBackend.getKitHandle(), path,
                    ObjectWrapper.wrap(context), listener);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void loadModelFile(String path, IOnModelLoadEventListener listener) {
        try {
            // The model counterpart of loadFile; the result goes to a model listener instead of a
            // texture listener.
            RenderBackend.getKitApi().resourceManagerLoadModelFromFileSystem(RenderBackend.getKitHandle(), path,
                    listener);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void loadModelAsset(String path, Context context, IOnModelLoadEventListener listener) {
        try {
            // Like loadAsset, the Context crosses the remote interface wrapped by ObjectWrapper.
            RenderBackend.getKitApi().resourceManagerLoadModelFromAssets(RenderBackend.getKitHandle(), path,
                    ObjectWrapper.wrap(context), listener);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }
}
