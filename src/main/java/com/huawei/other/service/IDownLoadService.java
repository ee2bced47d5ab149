/*
 * Declares the single callback the update dialogs use to start the APK download.
 */
package com.huawei.other.service;

/**
 * 开始下载安装包。
 * */

public interface IDownLoadService {
    public void startDownLoadAPK();
}
