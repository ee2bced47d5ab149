/*
 * Describes one AP as an HTTP request built on BaseHttpRequest. The AP id selects the resource
 * path, while mac, serial, state and distance are plain values stored alongside it. The request
 * body comes from ControllerVersionBean using this class's logger, and the string body is null.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import com.huawei.acceptance.libcommon.controllerbean.bean.ControllerVersionBean;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class CheckDeployStatusBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String apId;

    private String apMac;

    private String apSN;

    private String apState;

    private double distance;

    public String getApId() {
        return apId;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApSN() {
        return apSN;
    }

    public String getApState() {
        return apState;
    }

    /**
     * Appends the id as a path segment, so apId "12" gives "/12"; an unset id yields "/null", so
     * set it first.
     */
    @Override
    public String getConditionUrl() {
        return "/" + apId;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return ControllerVersionBean.getHttpEntity(LOGGER);
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApState(String apState) {
        this.apState = apState;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String getStringEntity() {
        return null;
    }
}
