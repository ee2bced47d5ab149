/*
 * Wraps a native SDF sphere handle and reads or writes its radius through a sphere shape API.
 * SdfSphereShapeCache returns one wrapper per handle, and both accessors send that handle to the
 * API object built once by SdfSphereShapeApiHolder. getRadius returns 0 when the remote call
 * throws, and setRadius returns this regardless.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultSdfSphereShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ISdfSphereShapeApi;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class SdfSphereShape extends SdfShape {
    /**
     * The first accessor call triggers createApi, and its result is then fixed. Without a loaded
     * creator at that moment, the default SDF sphere API is used from then on.
     */
    private static class SdfSphereShapeApiHolder {
        private static final ISdfSphereShapeApi api = createApi();

        private static ISdfSphereShapeApi createApi() {
            ISdfSphereShapeApi sdfSphereShapeApi = null;
            IRenderApiCreator creator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            if (creator != null) {
                try {
                    sdfSphereShapeApi = creator.createSdfSphereShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // Covers a missing creator as well as a create call that threw or returned null.
            if (sdfSphereShapeApi == null) {
                logger.error("failed to create sdf sphere shape api, SceneKit module is not ready");
                sdfSphereShapeApi = new DefaultSdfSphereShapeApi();
            }
            return sdfSphereShapeApi;
        }
    }

    /**
     * Reuses the wrapper stored for a handle, so identical handles map to one SdfSphereShape.
     */
    static class SdfSphereShapeCache {
        private static final class CacheInstanceHolder {
            private static final SdfSphereShapeCache instance = new SdfSphereShapeCache();
        }

        private final Map<Long, SdfSphereShape> shapes = new HashMap<>();

        private SdfSphereShapeCache () {
        }

        SdfSphereShape getOrCreate(long shape) {
            if (shapes.containsKey(shape)) {
                return shapes.get(shape);
            } else {
                SdfSphereShape sphere = new SdfSphereShape(shape);
                shapes.put(shape, sphere);
                return sphere;
            }
        }
    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    static SdfSphereShapeCache getCache() {
        return SdfSphereShapeCache.CacheInstanceHolder.instance;
    }

    /**
     * Private, so only SdfSphereShapeCache.getOrCreate constructs instances.
     */
    private SdfSphereShape(long shape) {
        super(shape);
    }

    public float getRadius() {
        try {
            return SdfSphereShapeApiHolder.api.getRadius(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return 0;
    }

    public SdfSphereShape setRadius(float radius) {
        try {
            SdfSphereShapeApiHolder.api.setRadius(getNativeHandle(), radius);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
       return this;
    }
}
