/*
 * Wraps a native cylinder collision shape, identified by a long handle, and forwards its extent
 * and origin reads and writes to a cylinder shape API that is resolved once per process.
 * CylinderShapeApiHolder builds that API lazily on first use and falls back to
 * DefaultCylinderShapeApi when no remote creator is available or creation fails.
 * CylinderShapeCache hands out one CylinderShape per handle, and package code reaches it through
 * getCache().getOrCreate. A RemoteException is swallowed: getters return ZERO or IDENTITY and
 * setters still return this.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultCylinderShapeApi;
import com.huawei.hms.scene.api.render.ICylinderShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;
import java.util.Map;

public class CylinderShape extends Shape {

    private static final Logger logger = Logger.withTag("RenderFoundation");

    /**
     * Holder idiom: the static block runs once, when api is first read by a getter or setter, and
     * JVM class initialisation guarantees that.
     */
    private static class CylinderShapeApiHolder {

        private static final ICylinderShapeApi api;

        static {
            ICylinderShapeApi cylinderShapeApi = null;
            try {
                // A null creator or a RemoteException both leave cylinderShapeApi null and lead to
                // the fallback below.
                IRenderApiCreator apiCreator =
                        (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
                if (apiCreator != null) {
                    cylinderShapeApi = apiCreator.createCylinderShapeApi();
                }
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }

            // Fall back to the default implementation when the remote module is unavailable.
            if (cylinderShapeApi == null) {
                CylinderShape.logger.error(
                        "failed to create cylinder shape api, SceneKit module is not ready");
                cylinderShapeApi = new DefaultCylinderShapeApi();
            }

            api = cylinderShapeApi;
        }
    }

    // Keeps one wrapper per native handle.
    static class CylinderShapeCache {
        /**
         * Keyed by native handle; entries are only added in this class, never removed.
         */
        private final Map<Long, CylinderShape> shapes;

        private static final class CylinderShapeCacheHolder {
            private static final CylinderShapeCache instance = new CylinderShapeCache();
        }

        private CylinderShapeCache() {
            this.shapes = new HashMap<>();
        }

        /**
         * A handle already in the map returns the stored wrapper, so repeated calls with handle 7
         * return one object; otherwise a new wrapper is stored and returned.
         */
        CylinderShape getOrCreate(long nativeHandle) {
            if (shapes.containsKey(nativeHandle)) {
                return shapes.get(nativeHandle);
            }

            CylinderShape component = new CylinderShape(nativeHandle);
            shapes.put(nativeHandle, component);
            return component;
        }
    }

    private CylinderShape(long nativeHandle) {
        super(nativeHandle);
    }

    static CylinderShapeCache getCache() {
        return CylinderShapeCache.CylinderShapeCacheHolder.instance;
    }

    /**
     * The extent is a Vector3 rather than separate height and radius; Vector3.ZERO is returned
     * when the remote read fails.
     */
    public Vector3 getExtent() {
        Vector3 extent = Vector3.ZERO;
        try {
            extent = CylinderShapeApiHolder.api.getExtent(this.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return extent;
    }

    public Vector3 getOriginPosition() {
        Vector3 originPosition = Vector3.ZERO;
        try {
            originPosition = CylinderShapeApiHolder.api.getOriginPosition(this.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return originPosition;
    }

    public Quaternion getOriginRotation() {
        // Quaternion.IDENTITY is returned when the remote read fails.
        Quaternion originRotation = Quaternion.IDENTITY;
        try {
            originRotation = CylinderShapeApiHolder.api.getOriginRotation(this.getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return originRotation;
    }

    public CylinderShape setExtent(final Vector3 extent) {
        // Null is rejected before the remote call, with ParamsException code 500001 handed to the
        // assertion; a RemoteException afterwards is ignored.
        Assertion.assertNotNull(extent, new ParamsException(500001, "extent can not be null"));
        try {
            CylinderShapeApiHolder.api.setExtent(getNativeHandle(), extent);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * The same null check applies, and this is returned even if the remote write fails.
     */
    public CylinderShape setOriginPosition(final Vector3 position) {
        Assertion.assertNotNull(
                position, new ParamsException(500001, "originPosition can not be null"));
        try {
            CylinderShapeApiHolder.api.setOriginPosition(this.getNativeHandle(), position);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public CylinderShape setOriginRotation(final Quaternion rotation) {
        Assertion.assertNotNull(
                rotation, new ParamsException(500001, "originRotation can not be null"));
        try {
            CylinderShapeApiHolder.api.setOriginRotation(this.getNativeHandle(), rotation);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
