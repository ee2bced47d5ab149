/*
 * Reports an unregistered AP by building a JSON object from the device name, ESN, description and
 * MAC. getConditionUrl reads them through the getters and getStringEntity reads the fields
 * directly, so both carry the same four keys and values. getHttpEntity sends an empty UTF-8 form.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未注册AP上报请求实体类
 */
public class UploadApModUnregisterBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String deviceDescription;

    private String deviceEsn;

    private String deviceID;

    private String deviceMac;

    private String deviceName;

    @Override
    public String getConditionUrl() {
        // The condition is JSON text, not a query string. For example, a device name of ap1 yields
        // a name key with the value ap1, alongside esn, description and mac.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", getDeviceName());
            jsonObject.put("esn", getDeviceEsn());
            jsonObject.put("description", getDeviceDescription());
            jsonObject.put("mac", getDeviceMac());
        } catch (JSONException e) {
            // If a put fails, the error is logged and the object built so far is returned,
            // possibly without the later keys.
            LOGGER.log("error", "getStringEntity error");
        }
        return jsonObject.toString();
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // The list stays empty, so the entity encodes to a zero-length body. The catch covers
            // the IOException that the String-charset constructor declares.
            List<NameValuePair> formParams = new ArrayList<>(16);

            return new UrlEncodedFormEntity(formParams, "UTF-8");

        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("esn", deviceEsn);
            jsonObject.put("description", deviceDescription);
            jsonObject.put("name", deviceName);
            jsonObject.put("mac", deviceMac);
        } catch (JSONException e) {
            // If a put fails, the error is logged and the object built so far is returned,
            // possibly without the later keys.
            LOGGER.log("error", "getStringEntity error");
        }
        return jsonObject.toString();
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
