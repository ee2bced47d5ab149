/*
 * Contract for callers that bind the download service.
 */
package com.huawei.acceptance.model.update.util;

public interface VersionUpdateImpl {
    /**
     * 绑定下载服务，所需下载的Apk的url通过SharedPreferences传递给service
     */
    void bindService();
}
