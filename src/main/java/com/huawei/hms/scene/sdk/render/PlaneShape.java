package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultPlaneShapeApi;
import com.huawei.hms.scene.api.render.IPlaneShapeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;
import java.util.Map;

/**
 * Subtype of {@link Shape}.
 * Shape of a plane as collision shape.
 */
public class PlaneShape extends Shape {
    private static final Logger logger = Logger.withTag("RenderFoundation");
    /**
     * The API is created once, on first use, falling back to DefaultPlaneShapeApi with a logged
     * error when the module cannot supply one.
     */
    private static class PlaneShapeApiHolder {
        private static final IPlaneShapeApi api;

        static {
            IRenderApiCreator apiCreator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            IPlaneShapeApi shapeApi = null;

            if (apiCreator != null) {
                try {
                    shapeApi = apiCreator.createPlaneShapeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }

            if (shapeApi != null) {
                api = shapeApi;
            } else {
                logger.error("failed to create plane shape api, SceneKit module is not ready");
                api = new DefaultPlaneShapeApi();
            }
        }
    }

    static PlaneShapeCache getCache() {
        return PlaneShapeCache.Holder.instance;
    }

    /**
     * Keyed by native handle with no zero check and no removal, so every shape looked up stays
     * cached for the life of the process.
     */
    static class PlaneShapeCache {
        private static final class Holder {
            private static final PlaneShapeCache instance = new PlaneShapeCache();
        }

        private final Map<Long, PlaneShape> shapes;

        private PlaneShapeCache() {
            shapes = new HashMap<>();
        }

        PlaneShape getOrCreate(long handle) {
            if (shapes.containsKey(handle)) {
                return shapes.get(handle);
            }

            PlaneShape shape = new PlaneShape(handle);
            shapes.put(handle, shape);

            return shape;
        }
    }

    private PlaneShape(long handle) {
        super(handle);
    }

    /**
     * Returns the normal of the plane
     *
     * @return A {@link Vector3} that defines the normal of the plane.
     */
    public Vector3 getNormal() {
        // If the call fails, the zero vector is returned.
        Vector3 normal = Vector3.ZERO;

        try {
            normal = PlaneShapeApiHolder.api.getNormal(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return normal;
    }

    /**
     * Returns the offset of the plane
     *
     * @return A float value that defines the offset of the plane along its normal.
     */
    public float getOffset() {
        // A failed call returns 0, which looks the same as a plane with zero offset.
        float offset = 0;

        try {
            offset = PlaneShapeApiHolder.api.getOffset(getNativeHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return offset;
    }

    /**
     * Modifies the normal of the plane.
     *
     * @param normal A {@link Vector3} that defines the normal of the plane.
     * @return The PlaneShape component.
     */
    public PlaneShape setNormal(Vector3 normal) {
        // Null is rejected with error code 500001. The vector is forwarded as given, with no
        // normalization here.
        Assertion.assertNotNull(normal, new ParamsException(500001, "normal value can not be null"));

        try {
            PlaneShapeApiHolder.api.setNormal(getNativeHandle(), normal);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return this;
    }

    /**
     * Modifies the offset of the plane.
     *
     * @param offset A float value that defines the offset of the plane along its normal.
     * @return The PlaneShape component.
     */
    public PlaneShape setOffset(float offset) {
        try {
            // offset is sent unchanged; no range check is made here.
            PlaneShapeApiHolder.api.setOffset(getNativeHandle(), offset);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return this;
    }
}
