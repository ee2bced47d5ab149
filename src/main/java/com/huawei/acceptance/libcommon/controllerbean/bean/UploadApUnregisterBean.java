/*
 * Collects a device's identity, group, location and tag details and renders them as request bodies
 * for the shared HTTP request base type. getStringEntity builds the JSON body: it fills missing
 * GIS strings with "0.0", adds the model only when one is set, and adds the tags as text made by
 * fromateJson. getHttpEntity sends only the device ESN as a UTF-8 form field, and getConditionUrl
 * returns null.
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

public class UploadApUnregisterBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String deviceGroupId;

    /**
     * Stored and returned by its getter, but neither body includes it.
     */
    private String deviceId;

    private String description;

    private String deviceEsn;

    private String deviceMac;

    private String gisLon;

    private String gisLat;

    private String deviceName;

    private List<String> tagList;

    /**
     * Sent under the JSON key deviceModel, and only when it is not null.
     */
    private String neType;

    /**
     * Builds array text by hand, wrapping each tag in double quotes and joining the tags with
     * commas; for tags a and b, the first pass appends "a", and the last pass appends "b"], giving
     * ["a","b"]. A null list is replaced by an empty one, which also changes what getTagList
     * returns afterwards.
     */
    private String fromateJson() {
        int i = 0;
        String result = "[";
        if (tagList == null) {
            tagList = new ArrayList<String>(10);
        }
        int size = tagList.size();
        for (i = 0; i < size; i++) {
            // The last element closes the bracket instead of adding a trailing comma.
            if ((i + 1) == size) {
                result = result + "\"" + tagList.get(i) + "\"]";
            } else {
                result = result + "\"" + tagList.get(i) + "\",";
            }
        }
        // With no tags the loop never runs and the text would be only "[", so it is replaced with
        // "[ ]".
        if (tagList.isEmpty()) {
            result = "[ ]";
        }
        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getGisLat() {
        return gisLat;
    }

    public String getGisLon() {
        return gisLon;
    }

    /**
     * The form body holds only deviceEsn; if the UTF-8 entity cannot be built, the error is logged
     * and null is returned.
     */
    @Override
    public HttpEntity getHttpEntity() {
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(16);

            // deviceEsn
            nvps.add(new BasicNameValuePair("deviceEsn", getDeviceEsn()));
            return new UrlEncodedFormEntity(nvps, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

    public String getNeType() {
        return neType;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject jsonObj = new JSONObject();

        try {

            if (neType != null) {
                jsonObj.put("deviceModel", neType);
            }
            jsonObj.put("deviceEsn", deviceEsn);
            jsonObj.put("deviceGroupId", deviceGroupId);
            jsonObj.put("description", description);
            jsonObj.put("deviceMac", deviceMac);
            jsonObj.put("deviceName", deviceName);
            // A null or empty coordinate is sent as the string "0.0"; any other text is sent
            // unchanged and is not checked as a number.
            if(gisLon == null || gisLon.isEmpty()) {
                jsonObj.put("gisLon", Double.toString(0.0));
            } else {
                jsonObj.put("gisLon", gisLon);
            }
            if (gisLat == null || gisLat.isEmpty()) {
                jsonObj.put("gisLat", Double.toString(0.0));
            } else {
                jsonObj.put("gisLat", gisLat);
            }
            // The key is left out for a null or empty list. The value is put as a string, so tags
            // a and b appear as the quoted text "[\"a\",\"b\"]" rather than as a nested JSON
            // array.
            if (tagList != null && !tagList.isEmpty()) {
                jsonObj.put("tagList", fromateJson());
            }
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }


        return jsonObj.toString();
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the next
     * getStringEntity call.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

}
