package com.huawei.acceptance.modulestation.task;

import android.content.Context;

import com.huawei.acceptance.libcommon.callback.RequestCallback;

/**
 * Starts the device auto-deployment (radio calibration of the APs) of a site.
 */
public interface AutomaticTask {
    /**
     * The callback's code: 1 started, 403 the controller does not support it, anything else
     * failed; the body is the controller's answer.
     */
    void start(Context context, String siteId, RequestCallback callback);
}
