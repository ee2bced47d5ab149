/*
 * Wraps a native sphere shape handle and reads or writes its origin position, origin rotation and
 * radius through a sphere shape API. SphereShapeCache returns one wrapper per handle, and every
 * accessor passes that handle to the API object created once by SphereShapeApiHolder. When a
 * remote call throws, getters fall back to Vector3.ZERO, Quaternion.IDENTITY or 0, and setters
 * return this for chaining. The two origin setters reject null with ParamsException 500001 before
 * any remote call is made.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultSphereShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ISphereShapeApi;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;
import java.util.Map;

public class SphereShape extends Shape {
    /**
     * The first accessor call triggers class initialization and createApi, and the chosen API is
     * then fixed. If the render API creator is not loaded at that point, the default sphere API
     * stays in use for the class's lifetime.
     */
    private static class SphereShapeApiHolder {
        private static final ISphereShapeApi api = createApi();

        private static ISphereShapeApi createApi() {
            ISphereShapeApi sphereShapeApi = null;
            IRenderApiCreator creator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            if (creator != null) {
                try {
                    sphereShapeApi = creator.createSphereShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // Reached when there is no creator, or when the create call threw RemoteException or
            // returned null.
            if (sphereShapeApi == null) {
                logger.error("failed to create sphere shape api, SceneKit module is not ready");
                sphereShapeApi = new DefaultSphereShapeApi();
            }
            return sphereShapeApi;
        }
    }

    /**
     * Keeps one wrapper per native handle, so getOrCreate with the same handle returns the
     * identical SphereShape.
     */
    static class SphereShapeCache {
        private static final class CacheInstanceHolder {
            private static final SphereShapeCache instance = new SphereShapeCache();
        }

        private final Map<Long, SphereShape> shapes = new HashMap<>();

        private SphereShapeCache () {
        }

        SphereShape getOrCreate(long shape) {
            if (shapes.containsKey(shape)) {
                return shapes.get(shape);
            } else {
                SphereShape sphere = new SphereShape(shape);
                shapes.put(shape, sphere);
                return sphere;
            }
        }
    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    static SphereShapeCache getCache() {
        return SphereShapeCache.CacheInstanceHolder.instance;
    }

    /**
     * Private, so new wrappers come only from SphereShapeCache.getOrCreate.
     */
    private SphereShape(long shape) {
        super(shape);
    }

    public Vector3 getOriginPosition() {
        try {
            return SphereShapeApiHolder.api.getOriginPosition(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // Returned only when the remote call threw.
        return Vector3.ZERO;
    }

    public Quaternion getOriginRotation() {
        try {
            return SphereShapeApiHolder.api.getOriginRotation(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // Identity rotation is the fallback when the remote call fails.
        return Quaternion.IDENTITY;
    }

    public float getRadius() {
        try {
            return SphereShapeApiHolder.api.getRadius(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return 0;
    }

    public SphereShape setOriginPosition(Vector3 originPosition) {
        // Checked before the remote call, so a null argument throws instead of being sent to the
        // API.
        Assertion.assertNotNull(originPosition, new ParamsException(500001, "originPosition can not be null"));
        try {
            SphereShapeApiHolder.api.setOriginPosition(getNativeHandle(), originPosition);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public SphereShape setOriginRotation(Quaternion originRotation) {
        Assertion.assertNotNull(originRotation, new ParamsException(500001, "originRotation can not be null"));
        try {
            SphereShapeApiHolder.api.setOriginRotation(getNativeHandle(), originRotation);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * No argument check is needed because radius is a primitive float. A failed remote call is
     * ignored and this is still returned.
     */
    public SphereShape setRadius(float radius) {
        try {
            SphereShapeApiHolder.api.setRadius(getNativeHandle(), radius);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
