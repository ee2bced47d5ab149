package com.huawei.acceptance.modulewifitool.module.diagnosis;

import com.huawei.acceptance.libcommon.util.httpclient.HttpClientUtil;

/**
 * The one-key collection's file is kept: its name is shared, and the AP is told the download is
 * done.
 */
class LogFileDownloadListener implements HttpClientUtil.DownloadListener {
    private final LogShareActivity activity;

    LogFileDownloadListener(LogShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileInfo(String filePath, long fileSize) {
        activity.currentFileName = filePath;
        activity.requestDownloadFinish();
    }
}
