/*
 * Builds the JSON body of a device status request from an AP group ID and a device type, with the
 * building and floor fields always sent as empty strings. The request has no query string. The
 * plan and real point lists are only held through their getters and setters and never go into the
 * body.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.controllerbean.bean.DeviceStatusPlanPointBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.DeviceStatusRealPointBean;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备状态
 */
public class AcceptanceDeviceStatusBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    private String deviceGroupId; // ap类别ID
    private String deviceType; // AP类型
    private List<DeviceStatusPlanPointBean> planPointList; // 规划点
    private List<DeviceStatusRealPointBean> realPointList; //使用环境点

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // Wraps the text from getStringEntity() as UTF-8. It returns null only when the
            // charset is rejected, and the caller then has no entity to send.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedCharsetException e) {
            LOGGER.log("error", "getHttpEntity error");
            return null;
        }
    }

    public List<DeviceStatusPlanPointBean> getPlanPointList() {
        return planPointList;
    }

    public List<DeviceStatusRealPointBean> getRealPointList() {
        return realPointList;
    }


    @Override
    public String getConditionUrl() {

        // There is no query string, so every parameter travels in the body.
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key that is put with a null value. So an unset deviceGroupId or
            // deviceType is left out of the body instead of being sent as null.
            json.put("deviceGroupId", deviceGroupId);
            json.put("deviceType", deviceType);
            json.put("buildingName", "");
            json.put("buildingId", "");
            json.put("floorId", "");
            json.put("floorNumber", "");
            json.put("floorName", "");
        } catch (JSONException e) {
            // If a put fails, the object built up to that point is still returned as text.
            LOGGER.log("error", "getStringEntity error");
        }
        return json.toString();
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPlanPointList(List<DeviceStatusPlanPointBean> planPointList) {
        this.planPointList = planPointList;
    }

    public void setRealPointList(List<DeviceStatusRealPointBean> realPointList) {
        this.realPointList = realPointList;
    }
}
