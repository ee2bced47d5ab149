/*
 * Wraps a native box collision shape by its handle and forwards reads and writes of extent, origin
 * position and origin rotation to a box shape API. ApiHolder builds that API once, on first use,
 * from the render API creator. If the API cannot be obtained, it falls back to a default
 * implementation. ShapeCache keeps one wrapper per native handle, so repeated lookups return the
 * same object. RemoteException is swallowed, which leaves getters with ZERO or IDENTITY defaults.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultBoxShapeApi;
import com.huawei.hms.scene.api.render.IBoxShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;
import java.util.Map;

public class BoxShape extends Shape {
    private static final Logger logger = Logger.withTag("RenderFoundation");

    /**
     * In this holder idiom the static block runs on the first access to api, meaning the first
     * getter or setter call, not when BoxShape itself loads.
     */
    private static class ApiHolder {
        private static final IBoxShapeApi api;

        static {
            IRenderApiCreator factory = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            IBoxShapeApi oneApi = null;
            if (factory != null) {
                try {
                    oneApi = factory.createBoxShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // This branch is reached when the creator is absent, when createBoxShapeApi throws
            // RemoteException, or when it returns null. The default API keeps later calls from
            // dereferencing null.
            if (oneApi == null) {
                logger.error("failed to create box shape api, SceneKit module is not ready");
                oneApi = new DefaultBoxShapeApi();
            }
            api = oneApi;
        }
    }

    /**
     * A handle-keyed cache shared through shapeCache(). Collider.createBoxShape feeds each new
     * native handle into it.
     */
    static class ShapeCache {
        private final Map<Long, BoxShape> shapes = new HashMap<>();

        private ShapeCache() {
        }

        /**
         * Returns the stored wrapper for a known handle; otherwise it creates, stores and returns
         * a new one, so calling obtain(h) twice yields the same object. A handle of 0 is stored
         * like any other.
         */
        BoxShape obtain(long nativeHandle) {
            if (shapes.containsKey(nativeHandle)) {
                return shapes.get(nativeHandle);
            }
            BoxShape boxShape = new BoxShape(nativeHandle);
            shapes.put(nativeHandle, boxShape);
            return boxShape;
        }

        private static final class InstanceHolder {
            private static final BoxShape.ShapeCache instance = new BoxShape.ShapeCache();
        }
    }

    static BoxShape.ShapeCache shapeCache() {
        return BoxShape.ShapeCache.InstanceHolder.instance;
    }

    private BoxShape(long nativeHandle) {
        super(nativeHandle);
    }

    public Vector3 getExtent() {
        // Vector3.ZERO is returned unchanged if the remote call throws.
        Vector3 extent = Vector3.ZERO;
        try {
            extent = ApiHolder.api.getExtent(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return extent;
    }

    public Vector3 getOriginPosition() {
        Vector3 position = Vector3.ZERO;
        try {
            position = ApiHolder.api.getOriginPosition(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return position;
    }

    public Quaternion getOriginRotation() {
        // Quaternion.IDENTITY is the fallback when the remote call throws.
        Quaternion rotation = Quaternion.IDENTITY;
        try {
            rotation = ApiHolder.api.getOriginRotation(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return rotation;
    }

    /**
     * The null check through Assertion runs before the API is touched. The method returns this for
     * chaining even when the remote call fails.
     */
    public BoxShape setExtent(Vector3 extent) {
        Assertion.assertNotNull(extent, new ParamsException(
            500001, "extent can not be null"
        ));
        try {
            ApiHolder.api.setExtent(getNativeHandle(), extent);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public BoxShape setOriginPosition(Vector3 originPosition) {
        Assertion.assertNotNull(originPosition, new ParamsException(
            500001, "originPosition can not be null"
        ));
        try {
            ApiHolder.api.setOriginPosition(getNativeHandle(), originPosition);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public BoxShape setOriginRotation(Quaternion originRotation) {
        Assertion.assertNotNull(originRotation, new ParamsException(
            500001, "originRotation can not be null"
        ));
        try {
            ApiHolder.api.setOriginRotation(getNativeHandle(), originRotation);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
