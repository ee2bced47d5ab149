package com.huawei.acceptance.modulewifitool.module.diagnosis;

import com.huawei.acceptance.libcommon.util.httpclient.HttpClientUtil;

/**
 * The AP's answer to the one-key log collection: it names the file it packed ("FileName=..."),
 * which is then fetched; an answer without one, or a failed request, is told as an error.
 */
class OneKeyDownloadCallback implements HttpClientUtil.RequestCallback {
    private final LogShareActivity activity;

    OneKeyDownloadCallback(LogShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String answer) {
        int start = answer.indexOf("FileName=");
        if (start < 0) {
            activity.showRequestError(answer);
            return;
        }
        int end = answer.indexOf('&', start);
        activity.downloadLogFile(answer.substring(start + "FileName=".length(), end < 0 ? answer.length() : end).trim());
    }

    @Override
    public void onFailure(String error) {
        activity.showRequestError(error);
    }
}
