/*
 * Acts as both request and result. floorId and deviceType go out either as a form body through
 * getHttpEntity or as JSON through getStringEntity, and planPointList holds the returned plan
 * points. The form body leaves out deviceType, which only the JSON carries, and both bodies send
 * empty floorNumber and floorName. getConditionUrl adds nothing to the URL.
 */
package com.huawei.acceptance.libcommon.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据楼层id查询WLAN设备数据
 */
public class WlanStatusByFloorIdBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    private String floorId;

    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public String getFloorId() {
        return floorId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // The capacity of 16 is only a starting size; three pairs are added.
        List<NameValuePair> nvps = new ArrayList<>(16);
        try {
            nvps.add(new BasicNameValuePair("floorId", floorId));
            nvps.add(new BasicNameValuePair("floorNumber", ""));
            nvps.add(new BasicNameValuePair("floorName", ""));
            // The UrlEncodedFormEntity constructor can throw UnsupportedEncodingException, which
            // is an IOException. On that failure the error is logged and null is returned, so no
            // form body is produced.
            return new UrlEncodedFormEntity(nvps, "UTF-8");
        } catch (IOException exception) {
            LOGGER.log("error", "getHttpEntity error");
            return null;
        }
    }

    private List<WlanStatusBean> planPointList;

    public List<WlanStatusBean> getPlanPointList() {
        return planPointList;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an unset floorId or deviceType
            // is left out of the JSON rather than sent as null.
            json.put("floorId", floorId);
            json.put("deviceType", deviceType);
            json.put("floorNumber", "");
            json.put("floorName", "");
        } catch (JSONException exception) {
            // After a JSONException the error is logged and the JSON holding the keys added so far
            // is still returned.
            LOGGER.log("error", "getStringEntity error");
        }
        return json.toString();
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setPlanPointList(List<WlanStatusBean> planPointList) {
        this.planPointList = planPointList;
    }

    @Override
    public String getConditionUrl() {
        // Returns null because the floor id travels in the body, not in the URL.
        return null;
    }
}
