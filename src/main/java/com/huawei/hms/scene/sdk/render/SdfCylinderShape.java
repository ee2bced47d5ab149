/*
 * Wraps a native SDF cylinder handle and reads or writes its height and length through a cylinder
 * shape API. CylinderShapeCache gives one wrapper per handle, and every accessor sends that handle
 * to the API object created once by CylinderShapeApiHolder. A RemoteException makes getters return
 * 0 and makes setters return this unchanged.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultSdfCylinderShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ISdfCylinderShapeApi;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class SdfCylinderShape extends SdfShape {
    /**
     * The API is built when the first accessor touches this holder and is never rebuilt. Calling
     * an accessor before the render API creator is loaded fixes the default cylinder API for the
     * class's lifetime.
     */
    private static class CylinderShapeApiHolder {
        private static final ISdfCylinderShapeApi api = createApi();

        private static ISdfCylinderShapeApi createApi() {
            ISdfCylinderShapeApi sdfCylinderShapeApi = null;
            IRenderApiCreator creator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            if (creator != null) {
                try {
                    sdfCylinderShapeApi = creator.createSdfCylinderShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // Reached when there is no creator, or when creating the API threw or yielded null.
            if (sdfCylinderShapeApi == null) {
                logger.error("failed to create sdf cylinder shape api, SceneKit module is not ready");
                sdfCylinderShapeApi = new DefaultSdfCylinderShapeApi();
            }
            return sdfCylinderShapeApi;
        }
    }

    /**
     * Maps each native handle to a single wrapper, so repeated lookups of the same handle return
     * one shared SdfCylinderShape.
     */
    static class CylinderShapeCache {
        private static final class CacheInstanceHolder {
            private static final CylinderShapeCache instance = new CylinderShapeCache();
        }

        private final Map<Long, SdfCylinderShape> shapes = new HashMap<>();

        private CylinderShapeCache () {
        }

        SdfCylinderShape getOrCreate(long shape) {
            if (shapes.containsKey(shape)) {
                return shapes.get(shape);
            } else {
                SdfCylinderShape cylinder = new SdfCylinderShape(shape);
                shapes.put(shape, cylinder);
                return cylinder;
            }
        }
    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    static CylinderShapeCache getCache() {
        return CylinderShapeCache.CacheInstanceHolder.instance;
    }

    /**
     * Private, so only CylinderShapeCache.getOrCreate creates wrappers.
     */
    private SdfCylinderShape(long shape) {
        super(shape);
    }

    public float getHeight() {
        try {
            return CylinderShapeApiHolder.api.getHeight(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // Fallback used only when getHeight threw RemoteException.
        return 0;
    }

    public float getLength() {
        try {
            return CylinderShapeApiHolder.api.getLength(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return 0;
    }

    public SdfCylinderShape setHeight(float height) {
        try {
            CylinderShapeApiHolder.api.setHeight(getNativeHandle(), height);
        }  catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public SdfCylinderShape setLength(float length) {
        try {
            CylinderShapeApiHolder.api.setLength(getNativeHandle(), length);
        }  catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
