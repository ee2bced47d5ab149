/*
 * Wraps a native SDF box handle and reads or writes its height, length and width through a box
 * shape API. BoxShapeCache hands out one wrapper per handle, and each accessor passes that handle
 * to the single API object built by BoxShapeApiHolder. When a remote call throws, getters return 0
 * and setters just return this for chaining.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultSdfBoxShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ISdfBoxShapeApi;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class SdfBoxShape extends SdfShape {
    /**
     * Class initialization runs createApi on the first accessor call, and the result is then
     * fixed. If the render API creator is not loaded by that time, the default box API stays in
     * use for as long as the class is loaded.
     */
    private static class BoxShapeApiHolder {
        private static final ISdfBoxShapeApi api = createApi();

        private static ISdfBoxShapeApi createApi() {
            ISdfBoxShapeApi sdfBoxShapeApi = null;
            IRenderApiCreator creator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            if (creator != null) {
                try {
                    sdfBoxShapeApi = creator.createSdfBoxShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // Covers both a missing creator and a creator call that threw RemoteException or
            // returned null.
            if (sdfBoxShapeApi == null) {
                logger.error("failed to create sdf box shape api, SceneKit module is not ready");
                sdfBoxShapeApi = new DefaultSdfBoxShapeApi();
            }
            return sdfBoxShapeApi;
        }
    }

    /**
     * Keeps one wrapper per native handle, so asking twice for handle 42 returns the same
     * SdfBoxShape object.
     */
    static class BoxShapeCache {
        private static final class CacheInstanceHolder {
            private static final BoxShapeCache instance = new BoxShapeCache();
        }

        private final Map<Long, SdfBoxShape> shapes = new HashMap<>();

        private BoxShapeCache () {
        }

        SdfBoxShape getOrCreate(long shape) {
            if (shapes.containsKey(shape)) {
                return shapes.get(shape);
            } else {
                SdfBoxShape box = new SdfBoxShape(shape);
                shapes.put(shape, box);
                return box;
            }
        }
    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    static BoxShapeCache getCache() {
        return BoxShapeCache.CacheInstanceHolder.instance;
    }

    /**
     * Private, so new instances come only from BoxShapeCache.getOrCreate.
     */
    private SdfBoxShape(long shape) {
        super(shape);
    }

    public float getHeight() {
        try {
            return BoxShapeApiHolder.api.getHeight(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // Reached only when the remote call threw.
        return 0;
    }

    public float getLength() {
        try {
            return BoxShapeApiHolder.api.getLength(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return 0;
    }

    public float getWidth() {
        try {
            return BoxShapeApiHolder.api.getWidth(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return 0;
    }

    public SdfBoxShape setHeight(float height) {
        try {
            BoxShapeApiHolder.api.setHeight(getNativeHandle(), height);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public SdfBoxShape setLength(float length) {
        try {
            BoxShapeApiHolder.api.setLength(getNativeHandle(), length);
        }  catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public SdfBoxShape setWidth(float width) {
        try {
            BoxShapeApiHolder.api.setWidth(getNativeHandle(), width);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
