package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ISdfSphereShapeApi;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultSdfSphereShapeApi implements ISdfSphereShapeApi {
    @Override
    public float getRadius(long id) {
        return 0f;
    }

    @Override
    public void setRadius(long id, float radius) {
    }
}
