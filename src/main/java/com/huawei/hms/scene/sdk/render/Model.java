/*
 * Models are wrapped native handles, and the cache keeps one Java object per handle. The builder
 * loads a model through the shared resource factory and reports the result to the listener.
 * Destroying a model frees it through the factory and then drops it from the cache, so the same
 * handle is no longer mapped to the old object.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.check.Assertion;

import java.util.HashMap;
import java.util.Map;

/**
 * A 3D model resource, loaded through the builder returned by {@link #builder()}.
 */
public class Model implements Resource {
    private static final Logger logger = Logger.withTag("RenderFoundation");
    static ModelCache getModelCache() {
        return ModelCache.Holder.instance;
    }

    static class ModelCache {
        private static final class Holder {
            private static final ModelCache instance = new ModelCache();
        }

        private final Map<Long, Model> models;

        private ModelCache() {
            models = new HashMap<>();
        }

        /**
         * A zero handle yields null; otherwise repeated calls with the same handle, say 42, return
         * the one Model created on the first call.
         */
        Model getOrCreate(long handle) {
            if (handle == 0) {
                return null;
            }
            if (models.containsKey(handle)) {
                return models.get(handle);
            }

            Model model = new Model(handle);
            models.put(handle, model);

            return model;
        }

        void remove(Model model) {
            models.remove(model.getPointer());
        }
    }

    /**
     * Create a model builder.
     *
     * @return Model builder.
     */
    public static Resource.Builder<Model> builder() {
        return new Builder();
    }

    /**
     * Destroy the model instance.
     *
     * @param model The model instance to destroy.
     */
    public static void destroy(Model model) {
        Assertion.assertNotNull(model, new ParamsException(500001, "model can not be null"));
        ResourceFactory.getInstance().destroy(model);
        // Removal follows the factory call, so a later getOrCreate with this handle builds a new
        // wrapper instead of returning the destroyed one.
        getModelCache().remove(model);
    }

    private final long handle;

    private Model(long handle) {
        this.handle = handle;
    }

    long getPointer() {
        return handle;
    }

    private static class Builder extends Resource.Builder<Model> {
        @Override
        public void load(Context context, OnLoadEventListener<Model> eventListener) {
            ResourceFactory resourceFactory = ResourceFactory.getInstance();
            // The context must be non-null, since its application context is taken before loading.
            Context appContext = context.getApplicationContext();
            ResourceParams resourceParams = getParams();
            resourceFactory.load(appContext, resourceParams, eventListener);
        }
    }
}
