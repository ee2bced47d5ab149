package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ISdfPyramidShapeApi;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultSdfPyramidShapeApi implements ISdfPyramidShapeApi {
    @Override
    public float getEdge(long id) {
        return 0f;
    }

    @Override
    public void setEdge(long id, float edge) {
    }
}
