package com.huawei.acceptance.modulewifitool.module.diagnosis;

import com.huawei.acceptance.libcommon.util.httpclient.HttpClientUtil;

/**
 * The AP's answer to writing the chosen AP's diagnosis information to its file.
 */
class RuuConfigCallback implements HttpClientUtil.RequestCallback {
    private final LogShareActivity activity;

    RuuConfigCallback(LogShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String answer) {
        activity.handleDiagResponse(answer);
    }

    @Override
    public void onFailure(String error) {
        activity.showRequestError(error);
    }
}
