package com.huawei.hms.scene.sdk.render;

import com.huawei.hms.scene.api.render.listener.IOnTextureLoadEventListener;

/**
 * Hands a texture the kit has loaded to the app's listener, on the main thread.
 */
final class FileLoadCallback implements IOnTextureLoadEventListener {
    private final ResourceFactory resourceFactory;

    private final Resource.OnLoadEventListener<Texture> listener;

    FileLoadCallback(ResourceFactory resourceFactory, Resource.OnLoadEventListener<Texture> listener) {
        this.resourceFactory = resourceFactory;
        this.listener = listener;
    }

    @Override
    public void onLoaded(long textureHandle) {
        resourceFactory.runOnMainThread(() -> listener.onLoaded(Texture.cache().getOrCreate(textureHandle)));
    }
}
