/*
 * Carries the device id list as {"deviceIdList":[...]} in the condition URL rather than in the
 * body. getStringEntity returns null and getHttpEntity returns a form with no fields. The id list
 * must be set before getConditionUrl is called, because its size is read without a null check.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOldVerDevicesBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private List<String> deviceIdList;

    @Override
    public String getStringEntity() {
        // The body is null; the ids travel only through getConditionUrl.
        return null;
    }

    @Override
    public String getConditionUrl() {
        JSONArray jsonArray = new JSONArray();
        JSONObject deviceIdListNames = new JSONObject();

        // Example: ids ["a","b"] give {"deviceIdList":["a","b"]}, and an empty list gives
        // {"deviceIdList":[]}.
        for (int i = 0; i < deviceIdList.size(); i++) {
            jsonArray.put(deviceIdList.get(i));
        }
        try {
            deviceIdListNames.put("deviceIdList", jsonArray);
        } catch (JSONException e) {
            // The failure is only logged, and the returned text then lacks the key and reads {}.
            LOGGER.log("error", "getConditionUrl error");
        }
        return deviceIdListNames.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // Empty UTF-8 form; null is returned only if this constructor throws.
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>(16);

            return new UrlEncodedFormEntity(basicNameValuePairs, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }
}
