/*
 * Owns the AssetBundle view that maps loaded model bundles to their native pointers. KitApiImpl
 * fills it from load callbacks and removes entries when a bundle is destroyed. The class itself
 * adds only a constructor.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;

import com.huawei.hms.scene.api.render.IModelApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.engine.res.AssetBundle;
import com.huawei.hms.scene.render.RenderCachePool;

public class ModelApiImpl extends IModelApi.Stub {
    static CachePool.View<Long, AssetBundle> getModelView() {
        return ModelViewHolder.view;
    }

    /**
     * Package-private rather than private, so KitApiImpl can remove entries from view directly.
     */
    static class ModelViewHolder {
        static final CachePool.View<Long, AssetBundle> view =
                RenderCachePool.getInstance().createView(new ModelCastDescriptor());

        /**
         * Returns o when it is an AssetBundle, and null otherwise.
         */
        private static class ModelCastDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object o) {
                return o instanceof AssetBundle ? (AssetBundle) o : null;
            }
        }
    }

    public ModelApiImpl(Context initContext, Context engineContext) {
    }
}
