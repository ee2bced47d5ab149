/*
 * Describes a top-N query for one device group. getConditionUrl puts the group id, count and
 * period in the URL, and getHttpEntity sends the device type, count, period and time range as a
 * UTF-8 JSON body. getStringEntity returns null. The fields are package-private and are read when
 * each method runs, so set them first.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import unnamed.LogUtil;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceGroupNumEntity extends BaseHttpRequest {

    int deviceType;

    String num;

    String period;

    String endTime;

    String startTime;

    String deviceGroupId;

    /**
     * Each part is added only when StringUtil.isEmpty says it is not empty: group "g1", num "10"
     * and period "day" give "/g1?num=10&period=day". The "?" is appended only with a group id, so
     * without one the result starts "/num=10".
     */
    @Override
    public String getConditionUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        if (!StringUtil.isEmpty(deviceGroupId)) {
            sb.append(deviceGroupId);
            sb.append("?");
        }
        if (!StringUtil.isEmpty(this.num)) {
            sb.append("num");
            sb.append('=');
            sb.append(this.num);
        }
        if (!StringUtil.isEmpty(this.period)) {
            sb.append('&');
            sb.append("period");
            sb.append('=');
            sb.append(this.period);
        }
        return sb.toString();
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public HttpEntity getHttpEntity() {
        JSONObject jsonObject = new JSONObject();
        StringEntity s = null;
        try {
            // The body renames fields: num goes out as "topN", period as "timeGranularity" and
            // startTime as "beginTime". num stays a String while deviceType is sent as a number.
            jsonObject.put("deviceType", this.deviceType);
            jsonObject.put("topN", this.num);
            jsonObject.put("timeGranularity", this.getPeriod());
            jsonObject.put("beginTime", this.startTime);
            jsonObject.put("endTime", this.endTime);
            s = new StringEntity(jsonObject.toString(), "UTF-8");
            s.setContentType("application/json");
        } catch (UnsupportedCharsetException | JSONException e) {
            // On either exception the error is logged and null is returned, because s is assigned
            // only after every put has succeeded.
            LogUtil.error("getHttpEntity", "getHttpEntity error");
        }
        return s;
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

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    @Override public String getStringEntity() {
        return null;
    }
}
