/*
 * Callback that VersionUpdate.checkVersion uses to start binding the download service.
 */
package com.huawei.other.update;

public interface VersionUpdateImpl {
    /**
     * 绑定下载服务
     *
     */
    public void bindService();

}
