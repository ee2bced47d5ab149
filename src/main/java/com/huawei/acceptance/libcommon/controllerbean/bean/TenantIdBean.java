/*
 * Request bean whose HTTP body is an empty URL-encoded form. getHttpEntity builds a UTF-8 form
 * entity from a list holding no pairs, the string body is null, and the condition URL is empty.
 * The four tenant fields are plain properties set and read through accessors, and none of them is
 * written into the request.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * 获取tenantID
 */
public class TenantIdBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String tenantId;

    private String desc;

    private String tenantType;

    private String tenantName;

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // The list is never filled, so the form body is empty; 16 is only the initial
            // capacity.
            List<NameValuePair> pairs = new ArrayList<>(16);
            return new UrlEncodedFormEntity(pairs, "UTF-8");
        } catch (IOException e) {
            // UnsupportedEncodingException, an IOException subclass, can arise from the charset
            // argument. It is logged and null is returned in place of an entity.
            LOGGER.log("error", "getHttpEntity error");
            return null;
        }
    }

    public String getDesc() {
        return desc;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantType() {
        return tenantType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }
}
