package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;
import android.view.Surface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.math.Vector4;

/**
 * A render view's renderer in the kit, by its native handle: it draws a scene a frame at a time
 * and finds the node under a point of the view.
 */
final class Renderer {
    private final long handle;

    Renderer(long handle) {
        this.handle = handle;
    }

    long getHandle() {
        return handle;
    }

    /**
     * The node under the point (in pixels from the view's top left corner), or null.
     */
    Node hitTest(long x, long y, Scene scene) {
        long node = 0;
        try {
            node = RenderBackend.getRendererApi().pick(handle, x, y, scene.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(node);
    }

    void drawFrame(Scene scene) {
        try {
            RenderBackend.getRendererApi().renderOneFrame(handle, scene.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void resize(Surface surface, int width, int height) {
        try {
            RenderBackend.getRendererApi().resize(handle, ObjectWrapper.wrap(surface), width, height);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void setBackgroundColor(Vector4 color) {
        try {
            RenderBackend.getRendererApi().setBackgroundColor(handle, color);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void clearBackgroundColor() {
        try {
            RenderBackend.getRendererApi().setDefaultBackgroundColor(handle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void setOutlineColor(Vector4 color) {
        try {
            RenderBackend.getRendererApi().setOutlineColor(handle, color);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    void setOutlineSize(int size) {
        try {
            RenderBackend.getRendererApi().setOutlineSize(handle, size);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }
}
