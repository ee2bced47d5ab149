/*
 * Carries a caller-supplied body: getStringEntity returns the download text exactly as it was set,
 * with no prefix or encoding, or null if it was never set.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 下载请求bean
 */
public class DownloadRequest extends BaseHttpRequest {
    /**
     * Package-private, so classes in this package can also assign it directly.
     */
    String download;

    public String getDownload() {
        return download;
    }

    @Override
    public String getStringEntity() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
