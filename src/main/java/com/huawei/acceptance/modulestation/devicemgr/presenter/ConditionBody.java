package com.huawei.acceptance.modulestation.devicemgr.presenter;

import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * A request whose body is the JSON text that a request bean writes as its condition (the beans of
 * the port changes and device deletions write their JSON there and an empty form as their entity).
 */
final class ConditionBody implements RequestEntity {
    private final RequestEntity bean;

    ConditionBody(RequestEntity bean) {
        this.bean = bean;
    }

    @Override
    public String getStringEntity() {
        return bean.getConditionUrl();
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
