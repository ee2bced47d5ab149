/*
 * Pairs a list of DeviceDetailBean entries with total, offline, normal, fault and tip counts. The
 * counts are Strings set independently of the list and of each other. Nothing here checks that
 * they add up to totalNum or match the list size, so parse them before doing arithmetic.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;

import java.util.List;

public class FloorDeviceBean {

    private List<DeviceDetailBean> deviceList;

    private String totalNum;

    private String offlineNum;

    private String normalNum;

    private String faultNum;

    private String tipNum;

    public List<DeviceDetailBean> getDeviceList() {
        return deviceList;
    }

    public String getFaultNum() {
        return faultNum;
    }

    public String getNormalNum() {
        return normalNum;
    }

    public String getOfflineNum() {
        return offlineNum;
    }

    public String getTipNum() {
        return tipNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setDeviceList(List<DeviceDetailBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setFaultNum(String faultNum) {
        this.faultNum = faultNum;
    }

    public void setNormalNum(String normalNum) {
        this.normalNum = normalNum;
    }

    public void setOfflineNum(String offlineNum) {
        this.offlineNum = offlineNum;
    }

    public void setTipNum(String tipNum) {
        this.tipNum = tipNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
