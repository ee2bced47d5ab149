package com.huawei.acceptance.libcommon.util.httpclient;

import org.apache.http.HttpEntity;

/**
 * What a request sends: a JSON body, a query string for the URL and a ready-made body entity.
 * Any of them may be null when the request does not use it.
 */
public interface RequestEntity {
    String getStringEntity();

    String getConditionUrl();

    HttpEntity getHttpEntity();
}
