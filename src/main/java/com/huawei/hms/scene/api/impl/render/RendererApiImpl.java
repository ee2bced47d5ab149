/*
 * Drives a Renderer for remote callers. Each method resolves the renderer handle and, where
 * needed, a scene handle from SceneApiImpl's view, then delegates picking, drawing, resizing or
 * colour settings. pick is the one call here that writes shared state: it registers the hit entity
 * in NodeApiImpl's entity view so that the returned handle works with node calls. resize only
 * reaches the renderer when the wrapped object is a Surface.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.api.render.IRendererApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.engine.Renderer;
import com.huawei.hms.scene.engine.Scene;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.render.RenderCachePool;

public class RendererApiImpl extends IRendererApi.Stub {

    static CachePool.View<Long, Renderer> getRendererView() {
        return RendererViewHolder.rendererView;
    }

    /**
     * The holder is package-private so that other classes can reach rendererView. The view is
     * built the first time the holder is touched.
     */
    static class RendererViewHolder {
        static final CachePool.View<Long, Renderer> rendererView =
                RenderCachePool.getInstance().createView(new RendererDescriptor());

        private static class RendererDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                if (object instanceof Renderer) {
                    return (Renderer) object;
                }
                return null;
            }
        }
    }

    /**
     * Both Context arguments are ignored.
     */
    public RendererApiImpl(Context context, Context context1) {

    }

    @Override
    public long pick(long rendererHandle, long x, long y, long sceneHandle) throws RemoteException {
        // The renderer and the scene are both resolved before picking. A null pick result is
        // returned as 0 and registers nothing.
        Renderer renderer = RendererViewHolder.rendererView.get(rendererHandle);
        Scene scene = SceneApiImpl.getSceneView().get(sceneHandle);
        Entity entity = checkAvailable(renderer).pick(x, y, checkAvailable(scene));
        if (entity == null) {
            return 0;
        }
        // The entity is keyed by its getCPtr value and tied to sceneHandle, and that same value is
        // returned as the node handle.
        NodeApiImpl.getEntityView().put(entity.getCPtr(), entity, sceneHandle);
        return entity.getCPtr();
    }

    @Override
    public void renderOneFrame(long rendererHandle, long sceneHandle) throws RemoteException {
        Renderer renderer = RendererViewHolder.rendererView.get(rendererHandle);
        Scene scene = SceneApiImpl.getSceneView().get(sceneHandle);
        checkAvailable(renderer).renderOneFrame(checkAvailable(scene));
    }

    @Override
    public void resize(long rendererHandle, IObjectWrapper surface, int width, int height) throws RemoteException {
        Renderer renderer = RendererViewHolder.rendererView.get(rendererHandle);
        // unwrap may yield any object. A null or non-Surface result makes the call return quietly,
        // before the renderer handle is even checked.
        Object object = ObjectWrapper.unwrap(surface);
        Surface surfaceImpl = null;
        if (object instanceof Surface) {
            surfaceImpl = (Surface) object;
        }
        if (surfaceImpl == null) {
            return;
        }
        checkAvailable(renderer).resize(surfaceImpl, width, height);
    }

    @Override
    public void setBackgroundColor(long rendererHandle, Vector4 color) throws RemoteException {
        Renderer renderer = RendererViewHolder.rendererView.get(rendererHandle);
        // The colour vector goes to the renderer unchanged; this class does not check the range of
        // its components.
        checkAvailable(renderer).setBackgroundColor(color);
    }

    @Override
    public void setDefaultBackgroundColor(long rendererHandle) throws RemoteException {
        Renderer renderer = RendererViewHolder.rendererView.get(rendererHandle);
        checkAvailable(renderer).setDefaultBackgroundColor();
    }

    @Override
    public void setOutlineColor(long rendererHandle, Vector4 color) throws RemoteException {
        Renderer renderer = RendererViewHolder.rendererView.get(rendererHandle);
        checkAvailable(renderer).setOutlineColor(color);
    }

    @Override
    public void setOutlineSize(long rendererHandle, int size) throws RemoteException {
        Renderer renderer = RendererViewHolder.rendererView.get(rendererHandle);
        checkAvailable(renderer).setOutlineSize(size);
    }
}
