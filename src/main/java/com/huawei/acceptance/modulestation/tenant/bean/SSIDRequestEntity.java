/*
 * Assembles three parts of an SSID statistics request. getConditionUrl gives a path segment made
 * from deviceId. getStringEntity gives a query starting with "?" that holds groupId through the
 * inherited setItem. getHttpEntity gives a JSON body with the device type, top-N count, time
 * granularity and time range. Every part reads the current field values at call time, so all
 * setters must run first.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SSIDRequestEntity extends BaseHttpRequest {
    private String groupId;

    private String deviceId;

    private int deviceType;

    /**
     * Package-private, like the three string fields below, so same-package code can also set them
     * without the setters. It is sent in the body under the key "timeGranularity".
     */
    String period;

    String startTime;

    String endTime;

    /**
     * Sent in the body under the key "topN" as a string, not a number.
     */
    String num;

    // 获取实体中的条件部分的URL
    @Override
    public String getConditionUrl() {
        // Example: deviceId "abc" yields "/abc"; a null deviceId yields "/null".
        StringBuilder p = new StringBuilder("/");
        p.append(deviceId);
        return p.toString();
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        JSONObject object = new JSONObject();
        // The JSON keys differ from the field names: period becomes timeGranularity, num becomes
        // topN and startTime becomes beginTime.
        try {
            object.put("deviceType", deviceType);
            object.put("topN", num);
            object.put("timeGranularity", period);
            object.put("beginTime", startTime);
            object.put("endTime", endTime);
            // The body is encoded as UTF-8 and labelled application/json.
            StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
            stringEntity.setContentType("application/json");
            return stringEntity;
        } catch (UnsupportedCharsetException | JSONException e) {
            // After a failure the method logs and then returns null, so callers receive no body at
            // all.
            AppLogger.getInstance().log("info", "getHttpEntity error!");
        }
        return null;
    }

    public String getNum() {
        return num;
    }

    public String getPeriod() {
        return period;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getStringEntity() {
        StringBuilder p = new StringBuilder("?");
        // String.valueOf turns a null groupId into the text "null" before it reaches setItem.
        setItem(p, "groupId", String.valueOf(groupId));
        return p.toString();
    }

    /**
     * getType and setType read and write deviceType, which goes into the body under the key
     * "deviceType".
     */
    public int getType() {
        return deviceType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int deviceType) {
        this.deviceType = deviceType;
    }

}
