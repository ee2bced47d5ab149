/*
 * Holds a device group ID, a floor ID and a byte array for a floor image, and turns the IDs into
 * request bodies. getHttpEntity sends only deviceGroupId as a UTF-8 form, while getStringEntity
 * sends deviceGroupId and floorId as JSON. The byte array is cloned on every get and set, so
 * callers never share the stored array.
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

public class ProgectImageByFloorIdBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String deviceGroupId;

    // 底图文件内容
    private byte[] file;

    // 楼层Id
    private String floorId;

    public String getDeviceGroupId() {
        return this.deviceGroupId;
    }

    public byte[] getFile() {
        // Returns an empty array rather than null when no file is set, so callers can read its
        // length without a null check.
        if (file == null) {
            return new byte[0];
        } else {
            return file.clone();
        }
    }

    public String getFlooId() {
        return this.floorId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            List<NameValuePair> formParams = new ArrayList<>(16);
            formParams.add(new BasicNameValuePair("deviceGroupId", deviceGroupId));
            // The UnsupportedEncodingException this constructor declares is an IOException. On
            // that failure the error is logged and null is returned.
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
            jsonObject.put("deviceGroupId", deviceGroupId);
            jsonObject.put("floorId", floorId);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        return jsonObject.toString();
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setFile(byte[] file) {
        // Storing a clone means later changes to the caller's array do not alter this bean, and
        // passing null clears the stored file.
        if (file == null) {
            this.file = null;
        } else {
            this.file = file.clone();
        }
    }

    public void setFlooId(String floorId) {
        this.floorId = floorId;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }
}
