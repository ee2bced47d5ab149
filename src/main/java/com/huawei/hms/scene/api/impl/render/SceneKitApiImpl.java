package com.huawei.hms.scene.api.impl.render;

import com.huawei.hms.scene.api.render.ISceneKitApi;
import com.huawei.hms.scene.common.base.utils.Logger;

/**
 * The kit module's own calls. The module runs in the app's process, so starting it needs nothing
 * more; the SDK's API calls it is handed go to the log.
 */
public class SceneKitApiImpl extends ISceneKitApi.Stub {
    private static final Logger logger = Logger.withTag("ApiMetrics");

    @Override
    public void initialize() {
        logger.info("SceneKit module started in the app's process");
    }

    @Override
    public void reportApiEvent(String apiName, int resultCode, long startTimeMillis, long endTimeMillis) {
        logger.info(apiName + " result " + resultCode + " in " + (endTimeMillis - startTimeMillis) + " ms");
    }
}
