/*
 * Holds a site ID and a device type number for a user statistics query but builds no request
 * content: getConditionUrl returns an empty string and both body methods return null. The two
 * values therefore reach a request only through the getters.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 请求体
 */

public class UsersStatisticsQueryBean extends BaseHttpRequest {
    /**
     * 站点ID
     */
    private String siteId;

    /**
     * 机型编号
     */
    private int deviceType;

    public int getDeviceType() {
        return deviceType;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public String getConditionUrl() {
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }
}
