/*
 * Describes a floor by its ID in two formats. getHttpEntity sends a URL-encoded UTF-8 form and
 * getStringEntity sends a JSON object, and both carry floorId plus empty floorNumber and
 * floorName. Both read the field when they are called, so setFloorId must run before either body
 * is built.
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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorImgUpdateTime extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String floorId;

    // 底图上次更新日期
    private String imgTime;

    public String getFloorId() {
        return floorId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            List<NameValuePair> formParams = new ArrayList<>(16);
            formParams.add(new BasicNameValuePair("floorId", floorId));
            formParams.add(new BasicNameValuePair("floorNumber", ""));
            formParams.add(new BasicNameValuePair("floorName", ""));
            // The String-charset constructor declares UnsupportedEncodingException, a subclass of
            // IOException, which is why the catch exists. On that failure the error is logged and
            // null is returned.
            return new UrlEncodedFormEntity(formParams, "UTF-8");

        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

    public String getImgTime() {
        return imgTime;
    }

    @Override
    public String getStringEntity() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("floorId", floorId);
            jsonObject.put("floorNumber", "");
            jsonObject.put("floorName", "");
        } catch (JSONException e) {
            // If a put fails, the error is logged and the object built so far is still returned,
            // so it may lack the later keys.
            LOGGER.log("error", "getStringEntity error");
        }
        return jsonObject.toString();
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setImgTime(String imgTime) {
        this.imgTime = imgTime;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }
}
