/*
 * Carries a new and an old device ESN and writes them as one JSON object, with the new ESN under
 * deviceId and the old ESN under originalDeviceId. getConditionUrl and getStringEntity return the
 * same JSON text, while getHttpEntity returns an empty UTF-8 form entity. A null ESN makes
 * org.json leave its key out.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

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

public class UploadReplaceApDataBean extends BaseHttpRequest {

    /**
     * 换新设备esn
     */
    private String newEsn;

    /**
     * 替换设备esn
     */
    private String oldEsn;

    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * The condition part is JSON text rather than a path or query string. It is built the same way
     * as the string entity, so a key change made in one method is not picked up by the other.
     */
    @Override
    public String getConditionUrl() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("deviceId", newEsn);
            jsonObj.put("originalDeviceId", oldEsn);
        } catch (JSONException e) {
            LOGGER.log("error", "getConditionUrl error!");
        }
        return jsonObj.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // No pairs are added, so the form body is empty.
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(16);

            return new UrlEncodedFormEntity(nvps, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error: ioe");
            return null;
        }
    }

    public String getNewEsn() {
        return newEsn;
    }

    public String getOldEsn() {
        return oldEsn;
    }

    @Override
    public String getStringEntity() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("deviceId", newEsn);
            jsonObj.put("originalDeviceId", oldEsn);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }

        return jsonObj.toString();
    }

    public void setNewEsn(String newEsn) {
        this.newEsn = newEsn;
    }

    public void setOldEsn(String oldEsn) {
        this.oldEsn = oldEsn;
    }
}
