package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ITextureApi;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultTextureApi implements ITextureApi {
    @Override
    public int getTexIdGL(long textureHandle) {
        return 0;
    }
}
