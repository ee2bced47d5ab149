package com.huawei.acceptance.modulewifitool.module.diagnosis;

import com.huawei.acceptance.libcommon.util.httpclient.HttpClientUtil;

/**
 * The AP's answer to asking for the diagnosis information file: once there, it is fetched.
 */
class RuuLogCallback implements HttpClientUtil.RequestCallback {
    private final LogShareActivity activity;

    RuuLogCallback(LogShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String answer) {
        activity.downloadWebDiagInfo();
    }

    @Override
    public void onFailure(String error) {
        activity.showRequestError(error);
    }
}
