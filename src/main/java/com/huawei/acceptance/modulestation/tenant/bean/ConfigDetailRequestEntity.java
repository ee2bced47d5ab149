/*
 * Builds a JSON string body of device ids for a configuration-detail query. The URL-condition and
 * HttpEntity methods both return null, so the request data travels only through getStringEntity.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置请求实体类
 */
public class ConfigDetailRequestEntity extends BaseHttpRequest {

    private final AppLogger LOGGER = AppLogger.getInstance();
    private List<String> siteIds;
    private List<String> deviceIds;

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * Both lists must be set before this call, since each for-each loop throws
     * NullPointerException on a null list. For example, device ids "d1" and "d2" give
     * {"deviceIds":["d1","d2"]}. A JSONException is logged and the object built so far is
     * returned.
     */
    @Override
    public String getStringEntity() {
        JSONObject jsonObject = new JSONObject();
        JSONArray siteIds = new JSONArray();
        JSONArray deviceIds = new JSONArray();
        try {
            for (String siteId : this.siteIds) {
                siteIds.put(siteId);
            }
            for (String deviceId : this.deviceIds) {
                deviceIds.put(deviceId);
            }
            jsonObject.put("deviceIds", deviceIds);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }

        return jsonObject.toString();
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setSiteIds(List<String> siteIds) {
        this.siteIds = siteIds;
    }
}
