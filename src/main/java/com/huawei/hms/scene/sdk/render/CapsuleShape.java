/*
 * Wraps a native capsule collision shape by its handle and forwards reads and writes of height,
 * radius, origin position and origin rotation to a capsule shape API. ApiHolder builds that API on
 * first use from the render API creator, and substitutes a default implementation if none is
 * available. ShapeCache maps each native handle to a single wrapper, so
 * Collider.createCapsuleShape and other lookups with one handle share an object. Failed remote
 * calls are swallowed: getters return 0, ZERO or IDENTITY, and setters return this.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultCapsuleShapeApi;
import com.huawei.hms.scene.api.render.ICapsuleShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;
import java.util.Map;

public class CapsuleShape extends Shape {
    private static final Logger logger = Logger.withTag("RenderFoundation");

    /**
     * The static block runs only when api is first accessed, so the render API creator is queried
     * lazily and only once.
     */
    private static class ApiHolder {
        private static final ICapsuleShapeApi api;

        static {
            IRenderApiCreator factory = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            ICapsuleShapeApi oneApi = null;
            if (factory != null) {
                try {
                    oneApi = factory.createCapsuleShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // This covers a missing creator, a RemoteException during creation and a null result.
            // The default API stands in so that every later call has a non-null target.
            if (oneApi == null) {
                logger.error("failed to create capsule shape api, SceneKit module is not ready");
                oneApi = new DefaultCapsuleShapeApi();
            }
            api = oneApi;
        }
    }

    /**
     * A cache shared through shapeCache() that keeps one CapsuleShape per native handle.
     */
    static class ShapeCache {
        private final Map<Long, CapsuleShape> shapes = new HashMap<>();

        private ShapeCache() {
        }

        /**
         * A known handle returns its stored wrapper; an unknown one is wrapped, stored and
         * returned. For example, obtain(42) twice gives the same object, and 0 is cached like any
         * other key.
         */
        CapsuleShape obtain(long nativeHandle) {
            if (shapes.containsKey(nativeHandle)) {
                return shapes.get(nativeHandle);
            }
            CapsuleShape capsuleShape = new CapsuleShape(nativeHandle);
            shapes.put(nativeHandle, capsuleShape);
            return capsuleShape;
        }

        private static final class InstanceHolder {
            private static final CapsuleShape.ShapeCache instance = new CapsuleShape.ShapeCache();
        }
    }

    static CapsuleShape.ShapeCache shapeCache() {
        return CapsuleShape.ShapeCache.InstanceHolder.instance;
    }

    private CapsuleShape(long nativeHandle) {
        super(nativeHandle);
    }

    public float getHeight() {
        // Height and radius fall back to 0 when the remote call throws.
        float height = 0;
        try {
            height = ApiHolder.api.getHeight(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return height;
    }

    public Vector3 getOriginPosition() {
        // These origin getters return Vector3.ZERO or Quaternion.IDENTITY when the remote call
        // fails.
        Vector3 position = Vector3.ZERO;
        try {
            position = ApiHolder.api.getOriginPosition(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return position;
    }

    public Quaternion getOriginRotation() {
        Quaternion rotation = Quaternion.IDENTITY;
        try {
            rotation = ApiHolder.api.getOriginRotation(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return rotation;
    }

    public float getRadius() {
        float radius = 0;
        try {
            radius = ApiHolder.api.getRadius(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return radius;
    }

    /**
     * cylinderHeight is forwarded without any range check in this class. The method returns this
     * even if the remote call throws.
     */
    public CapsuleShape setHeight(float cylinderHeight) {
        try {
            ApiHolder.api.setHeight(getNativeHandle(), cylinderHeight);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * A null argument is caught by Assertion before the API call. The origin rotation setter below
     * follows the same order.
     */
    public CapsuleShape setOriginPosition(Vector3 originPosition) {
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

    public CapsuleShape setOriginRotation(Quaternion originRotation) {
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

    /**
     * radius is passed through unchecked, as setHeight does with its argument.
     */
    public CapsuleShape setRadius(float radius) {
        try {
            ApiHolder.api.setRadius(getNativeHandle(), radius);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
