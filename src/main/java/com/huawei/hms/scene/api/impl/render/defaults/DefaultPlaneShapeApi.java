package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.IPlaneShapeApi;
import com.huawei.hms.scene.math.Vector3;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultPlaneShapeApi implements IPlaneShapeApi {
    @Override
    public Vector3 getNormal(long id) {
        return Vector3.ZERO;
    }

    @Override
    public float getOffset(long id) {
        return 0f;
    }

    @Override
    public void setNormal(long id, Vector3 normal) {
    }

    @Override
    public void setOffset(long id, float offset) {
    }
}
