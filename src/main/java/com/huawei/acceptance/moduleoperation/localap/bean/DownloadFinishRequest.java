/*
 * Sends a fixed form body with no fields to set, so every instance produces the same text, and the
 * URL and HttpEntity hooks return null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 下载完成请求bean
 */
public class DownloadFinishRequest extends BaseHttpRequest {
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return "htmlID=9999&CustomizeCode=104";
    }
}
