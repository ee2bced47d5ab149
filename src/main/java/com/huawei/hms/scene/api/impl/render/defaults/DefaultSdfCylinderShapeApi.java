package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ISdfCylinderShapeApi;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultSdfCylinderShapeApi implements ISdfCylinderShapeApi {
    @Override
    public float getHeight(long id) {
        return 0f;
    }

    @Override
    public float getLength(long id) {
        return 0f;
    }

    @Override
    public void setHeight(long id, float height) {
    }

    @Override
    public void setLength(long id, float length) {
    }
}
