package com.huawei.hms.scene.render;

import com.huawei.hms.scene.common.base.utils.collection.CachePool;

/**
 * The kit's one pool of engine objects (kits, renderers, scenes, entities, resources, shapes), by
 * the native pointer handed to the SDK.
 */
public final class RenderCachePool extends CachePool<Long> {
    private static final RenderCachePool INSTANCE = new RenderCachePool();

    private RenderCachePool() {
    }

    public static RenderCachePool getInstance() {
        return INSTANCE;
    }
}
