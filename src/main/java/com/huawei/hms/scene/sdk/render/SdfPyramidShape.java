/*
 * Wraps a native SDF pyramid handle and reads or writes its edge through a pyramid shape API.
 * PyramidShapeCache keeps one wrapper per handle, and both accessors pass that handle to the API
 * object made once by PyramidShapeApiHolder. getEdge returns 0 if the remote call throws, and
 * setEdge returns this either way.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultSdfPyramidShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ISdfPyramidShapeApi;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class SdfPyramidShape extends SdfShape {
    /**
     * createApi runs at the first getEdge or setEdge call and its result is kept. If the creator
     * is not loaded yet, the default pyramid API stays in use.
     */
    private static class PyramidShapeApiHolder {
        private static final ISdfPyramidShapeApi api = createApi();

        private static ISdfPyramidShapeApi createApi() {
            ISdfPyramidShapeApi sdfPyramidShapeApi = null;
            IRenderApiCreator creator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            if (creator != null) {
                try {
                    sdfPyramidShapeApi = creator.createSdfPyramidShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // Taken when there is no creator, or when the remote create threw or returned null.
            if (sdfPyramidShapeApi == null) {
                logger.error("failed to create sdf pyramid shape api, SceneKit module is not ready");
                sdfPyramidShapeApi = new DefaultSdfPyramidShapeApi();
            }
            return sdfPyramidShapeApi;
        }
    }

    /**
     * One wrapper per native handle, so two lookups of the same handle give the same object.
     */
    static class PyramidShapeCache {
        private static final class CacheInstanceHolder {
            private static final PyramidShapeCache instance = new PyramidShapeCache();
        }

        private final Map<Long, SdfPyramidShape> shapes = new HashMap<>();

        private PyramidShapeCache () {
        }

        SdfPyramidShape getOrCreate(long shape) {
            if (shapes.containsKey(shape)) {
                return shapes.get(shape);
            } else {
                SdfPyramidShape pyramid = new SdfPyramidShape(shape);
                shapes.put(shape, pyramid);
                return pyramid;
            }
        }
    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    static PyramidShapeCache getCache() {
        return PyramidShapeCache.CacheInstanceHolder.instance;
    }

    /**
     * Private, so instances come only through PyramidShapeCache.getOrCreate.
     */
    private SdfPyramidShape(long shape) {
        super(shape);
    }

    public float getEdge() {
        try {
            return PyramidShapeApiHolder.api.getEdge(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return 0;
    }

    public SdfPyramidShape setEdge(float edge) {
        try {
            PyramidShapeApiHolder.api.setEdge(getNativeHandle(), edge);
        }  catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
