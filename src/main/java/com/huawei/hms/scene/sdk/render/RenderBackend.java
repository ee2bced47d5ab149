/*
 * Connects the SDK to the kit's engine. It creates IKitApi and IRendererApi lazily as statics,
 * taking them from the creator that RenderApiProvider holds. createKit stores the kit's native
 * handle, which every scene and renderer call passes, so it must run before createScene or
 * createRenderer; until then kitHandle is 0. Calls that reach the kit ignore a RemoteException and
 * leave the handle at 0: createScene passes that 0 to the Scene registry, and createRenderer
 * returns null.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;
import android.view.Surface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.api.render.IKitApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.IRendererApi;
import com.huawei.hms.scene.api.render.RenderInfoApi;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.error.exception.StateException;
import com.huawei.hms.scene.common.base.utils.Placeholder;

/**
 * The SDK's one kit in the kit's engine, made by SceneKit's initialization with its property's
 * graphics back end and render flags. It makes and destroys the scenes and renderers of the
 * render views, and holds the resource manager.
 */
final class RenderBackend {
    /**
     * Stays 0 until createKit succeeds. Being static, it is shared by every caller of the
     * singleton.
     */
    private static long kitHandle;

    private static IKitApi kitApi;

    private static IRendererApi rendererApi;

    private final ResourceManager resourceManager = new ResourceManager();

    private RenderBackend() {
    }

    static RenderBackend getInstance() {
        return Holder.instance;
    }

    private static final class Holder {
        private static final RenderBackend instance = new RenderBackend();
    }

    /**
     * Throws StateException until RenderApiProvider has loaded a creator.
     */
    private static synchronized IRenderApiCreator creator() {
        IRenderApiCreator creator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
        if (creator == null) {
            throw new StateException(400016, "SceneKit is not initialized");
        }
        return creator;
    }

    /**
     * Creates the kit API on first use and reuses it after that. If creation throws, kitApi stays
     * null and the next call tries again.
     */
    static synchronized IKitApi getKitApi() {
        if (kitApi == null) {
            try {
                kitApi = creator().createKitApi();
            } catch (RemoteException e) {
                throw new StateException(400016, "SceneKit module is not available");
            }
        }
        return kitApi;
    }

    static synchronized IRendererApi getRendererApi() {
        if (rendererApi == null) {
            try {
                rendererApi = creator().createRendererApi();
            } catch (RemoteException e) {
                throw new StateException(400016, "SceneKit module is not available");
            }
        }
        return rendererApi;
    }

    static long getKitHandle() {
        return kitHandle;
    }

    /**
     * Throws OperationException when the kit refuses.
     */
    static synchronized void createKit() {
        SceneKit.Property property = SceneKit.getInstance().getProperty();
        SceneKit.RenderInfo renderInfo = property.getRenderInfo();
        long handle = 0;
        try {
            // The graphics back end is passed as its enum ordinal, so reordering that enum changes
            // what the kit receives.
            handle = getKitApi().createKitByInfo(property.getGraphicsBackend().ordinal(),
                    new RenderInfoApi(renderInfo.preservedEnabled, renderInfo.outlineEnabled));
        } catch (RemoteException e) {
            // A RemoteException leaves handle at 0, which the check below reports as createKit
            // failing.
            Placeholder.doNothing();
        }
        if (handle == 0) {
            throw new OperationException(400016, "createKit failed");
        }
        kitHandle = handle;
    }

    Scene createScene() {
        long handle = 0;
        try {
            // A RemoteException leaves handle at 0, and that 0 is still passed to the Scene
            // registry.
            handle = getKitApi().createScene(kitHandle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Scene.getRegistry().getOrCreate(handle);
    }

    void destroyScene(Scene scene) {
        try {
            getKitApi().destroyScene(kitHandle, scene.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The scene is removed from the registry even when the kit call throws, so the SDK forgets
        // it either way.
        Scene.getRegistry().remove(scene);
    }

    /**
     * Null when the kit makes no renderer for the surface.
     */
    Renderer createRenderer(Surface surface, int width, int height) {
        long handle = 0;
        try {
            handle = getKitApi().createRenderer(kitHandle, ObjectWrapper.wrap(surface), width, height);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // Both a 0 from the kit and a RemoteException give null rather than a Renderer.
        return handle == 0 ? null : new Renderer(handle);
    }

    void destroyRenderer(Renderer renderer) {
        try {
            getKitApi().destroyRenderer(kitHandle, renderer.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    /**
     * There is one ResourceManager for each backend, created along with it.
     */
    ResourceManager getResourceManager() {
        return resourceManager;
    }
}
