/*
 * Plain holder for a switch group's id, name, description, and GIS longitude and latitude, filled
 * through setters and read through getters. It extends BaseHttpRequest, but all three request
 * hooks return null. It therefore supplies neither a body nor a condition URL and acts only as a
 * data carrier.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 交换机分组结果bean
 */
public class SwitchGroupResultBean extends BaseHttpRequest {
    private String deviceGroupId;

    private String name;

    private String description;

    /**
     * Coordinates are kept as strings, with no parsing or range check.
     */
    private String gisLon;

    private String gisLat;

    public String getDescription() {
        return description;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getGisLat() {
        return gisLat;
    }

    public String getGisLon() {
        return gisLon;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }
}
