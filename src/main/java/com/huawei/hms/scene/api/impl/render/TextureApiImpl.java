/*
 * Returns the GL texture id of a texture found by handle in a static Texture-only view of the
 * render cache pool, after checkAvailable on the lookup.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ITextureApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.engine.res.Texture;
import com.huawei.hms.scene.render.RenderCachePool;

/**
 * Binder stub for texture calls, by the texture's native pointer. KitApiImpl enters each texture
 * it creates or loads in the texture view.
 */
public class TextureApiImpl extends ITextureApi.Stub {
    static CachePool.View<Long, Texture> getTextureView() {
        return TextureViewHolder.textureView;
    }

    /**
     * Package-private rather than private, so other classes in this package can read textureView
     * directly as well as through getTextureView.
     */
    static class TextureViewHolder {
        static final CachePool.View<Long, Texture> textureView =
                RenderCachePool.getInstance().createView(new TextureDescriptor());

        private static class TextureDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                // Non-Texture objects, and null, map to null.
                return object instanceof Texture ? (Texture) object : null;
            }
        }
    }

    /**
     * The contexts are unused; instances carry no state.
     */
    public TextureApiImpl(Context context, Context context1) {
    }

    @Override
    public int getTexIdGL(long textureHandle) throws RemoteException {
        return checkAvailable(TextureViewHolder.textureView.get(textureHandle)).getTexIdGL();
    }
}
