package com.huawei.hms.scene.sdk.render;

import android.content.Context;

import com.huawei.hms.scene.api.impl.render.RenderApiCreator;

/**
 * Hands the SDK the kit's API creator. The kit runs in the app's process, so loading it makes the
 * kit's creator with the application context; before that the creator is null and the SDK's
 * classes fall back to their default APIs.
 */
public final class RenderApiProvider {
    private static final RenderApiProvider INSTANCE = new RenderApiProvider();

    private volatile Object apiCreator;

    private RenderApiProvider() {
    }

    public static RenderApiProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void loadApiCreator(Context context) {
        if (apiCreator == null) {
            Context appContext = context.getApplicationContext();
            apiCreator = new RenderApiCreator(appContext, appContext);
        }
    }

    public Object getApiCreator() {
        return apiCreator;
    }
}
