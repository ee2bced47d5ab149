/*
 * Request bean that asks for floor image status by device group. Both body builders send the
 * deviceGroupId plus building and floor fields that are always empty strings, one as JSON text and
 * one as a URL-encoded form. The floorAndBanList and file fields sit behind accessors and do not
 * enter either body, and getConditionUrl contributes no query string.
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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageStatusByIdBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    private String deviceGroupId;
    private String file;
    private List<ImageStatusFloorBarBean> floorAndBanList;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {

        this.file = file;
    }

    @Override
    public String getStringEntity() {
        // In org.json, putting a null value removes the key, so a null deviceGroupId leaves only
        // the five empty keys, such as {"buildingId":"",...}. The JSON text is still returned if a
        // put fails and is logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceGroupId", deviceGroupId);
            jsonObject.put("buildingId", "");
            jsonObject.put("buildingName", "");
            jsonObject.put("floorId", "");
            jsonObject.put("floorNumber", "");
            jsonObject.put("floorName", "");
        } catch (JSONException ex) {
            LOGGER.error("error", "getStringEntity error");
        }
        return jsonObject.toString();
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    public List<ImageStatusFloorBarBean> getFloorAndBanList() {
        return floorAndBanList;
    }

    public void setFloorAndBanList(
            List<ImageStatusFloorBarBean> floorAndBanList) {
        this.floorAndBanList = floorAndBanList;
    }

    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            List<NameValuePair> params = new ArrayList<>(16);
            // For a deviceGroupId of "g1" the encoded body reads
            // deviceGroupId=g1&buildingId=&buildingName=&floorId=&floorNumber=&floorName=, with
            // the pairs in insertion order.
            params.add(
                    new BasicNameValuePair("deviceGroupId", deviceGroupId));
            params.add(
                    new BasicNameValuePair("buildingId", ""));
            params.add(
                    new BasicNameValuePair("buildingName", ""));
            params.add(
                    new BasicNameValuePair("floorId", ""));
            params.add(
                    new BasicNameValuePair("floorNumber", ""));
            params.add(
                    new BasicNameValuePair("floorName", ""));

            // UnsupportedEncodingException is an IOException, so an encoding failure here is
            // logged and null is returned.
            httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
        } catch (IOException e) {
            LOGGER.error("error", "getHttpEntity error");
        }
        return httpEntity;
    }
}
