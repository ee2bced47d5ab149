/*
 * Serializes the device id list as {"deviceIds":[...]} and returns that same JSON both as the
 * string entity and as the condition URL. The form entity it offers has no fields. deviceIds must
 * be set before either string method runs, because its size is read without a null check.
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

public class DeleteDevicesBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private List<String> deviceIds;

    @Override
    public String getStringEntity() {

        // Delegates, so the body and the condition URL are always identical text.
        return getConditionUrl();
    }

    @Override
    public String getConditionUrl() {
        JSONObject jsonObject = new JSONObject();
        JSONArray deviceIdArray = new JSONArray();

        // Ids are copied in list order; an empty list yields {"deviceIds":[]}.
        for (int i = 0; i < deviceIds.size(); i++) {
            deviceIdArray.put(deviceIds.get(i));
        }
        try {
            jsonObject.put("deviceIds", deviceIdArray);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        return jsonObject.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // Builds an empty form encoded as UTF-8. That constructor declares
            // UnsupportedEncodingException, a subclass of IOException, which is why the catch
            // exists and why null is the fallback.
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>(16);

            return new UrlEncodedFormEntity(basicNameValuePairs, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
