/*
 * Wraps a native cone collision shape, identified by a long handle, and forwards each property
 * read or write to a cone shape API that is resolved once per process. ConeShapeApiHolder builds
 * that API lazily on first use and falls back to DefaultConeShapeApi when no remote creator is
 * available or creation fails. ConeShapeCache hands out one ConeShape per handle, and the private
 * constructor means package code obtains instances through getCache().getOrCreate. Remote failures
 * are swallowed: getters return a fixed default and setters still return this, so a caller cannot
 * tell a failed call from a real value.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultConeShapeApi;
import com.huawei.hms.scene.api.render.IConeShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;
import java.util.Map;

public class ConeShape extends Shape {

    private static final Logger logger = Logger.withTag("RenderFoundation");

    /**
     * Holder idiom: the static block runs only when api is first read, which is the first getter
     * or setter call on any ConeShape, and JVM class initialisation guarantees it runs once.
     */
    private static class ConeShapeApiHolder {

        private static final IConeShapeApi api;

        static {
            IConeShapeApi coneShapeApi = null;
            try {
                // A null creator or a RemoteException both leave coneShapeApi null, so both paths
                // reach the fallback below.
                IRenderApiCreator apiCreator =
                        (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
                if (apiCreator != null) {
                    coneShapeApi = apiCreator.createConeShapeApi();
                }
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }

            // Fall back to the default implementation when the remote module is unavailable.
            if (coneShapeApi == null) {
                ConeShape.logger.error(
                        "failed to create cone shape api, SceneKit module is not ready");
                coneShapeApi = new DefaultConeShapeApi();
            }

            api = coneShapeApi;
        }
    }

    // Keeps one wrapper per native handle.
    static class ConeShapeCache {
        /**
         * Keyed by native handle; entries are only ever added in this class, never removed.
         */
        private final Map<Long, ConeShape> shapes;

        /**
         * Lazily created singleton; the HashMap is shared by every caller of getCache().
         */
        private static final class ConeShapeCacheHolder {
            private static final ConeShapeCache instance = new ConeShapeCache();
        }

        private ConeShapeCache() {
            this.shapes = new HashMap<>();
        }

        /**
         * With handle 7 cached, every call with 7 returns that same object; an unknown handle gets
         * a new wrapper that is stored before it is returned.
         */
        ConeShape getOrCreate(long nativeHandle) {
            if (shapes.containsKey(nativeHandle)) {
                return shapes.get(nativeHandle);
            }

            ConeShape component = new ConeShape(nativeHandle);
            shapes.put(nativeHandle, component);
            return component;
        }
    }

    private ConeShape(long nativeHandle) {
        super(nativeHandle);
    }

    static ConeShapeCache getCache() {
        return ConeShapeCache.ConeShapeCacheHolder.instance;
    }

    /**
     * Starts at 0.0f and keeps it if the remote read throws, so a failed read looks like a zero
     * height.
     */
    public float getHeight() {
        float height = 0.0f;
        try {
            height = ConeShapeApiHolder.api.getHeight(this.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return height;
    }

    public Vector3 getOriginPosition() {
        // Vector3.ZERO is what callers see when the remote read fails.
        Vector3 originPosition = Vector3.ZERO;
        try {
            originPosition = ConeShapeApiHolder.api.getOriginPosition(this.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return originPosition;
    }

    public Quaternion getOriginRotation() {
        // Quaternion.IDENTITY, no rotation, is returned when the remote read fails.
        Quaternion originRotation = Quaternion.IDENTITY;
        try {
            originRotation = ConeShapeApiHolder.api.getOriginRotation(this.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return originRotation;
    }

    public float getRadius() {
        float radius = 0.0f;
        try {
            radius = ConeShapeApiHolder.api.getRadius(this.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return radius;
    }

    /**
     * The height goes to the API with no range check; a RemoteException is ignored and this is
     * still returned for chaining.
     */
    public ConeShape setHeight(float height) {
        try {
            ConeShapeApiHolder.api.setHeight(this.getNativeHandle(), height);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public ConeShape setOriginPosition(final Vector3 position) {
        // Null is rejected before any remote call, with ParamsException code 500001 handed to the
        // assertion.
        Assertion.assertNotNull(
                position, new ParamsException(500001, "originPosition can not be null"));
        try {
            ConeShapeApiHolder.api.setOriginPosition(this.getNativeHandle(), position);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public ConeShape setOriginRotation(final Quaternion rotation) {
        Assertion.assertNotNull(
                rotation, new ParamsException(500001, "originRotation can not be null"));
        try {
            ConeShapeApiHolder.api.setOriginRotation(this.getNativeHandle(), rotation);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Like setHeight, the radius is unchecked and a remote failure leaves the shape unchanged
     * without notice.
     */
    public ConeShape setRadius(float radius) {
        try {
            ConeShapeApiHolder.api.setRadius(this.getNativeHandle(), radius);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
