/*
 * Renders device management data as JSON in three forms. getConditionUrl returns a JSON string
 * with name, group, GIS coordinates, esn, description, resource id and role. getStringEntity
 * returns the device fields without the GIS values. getHttpEntity sends that same key set as a
 * UTF-8 StringEntity marked application/json. getStringEntity and getHttpEntity rebuild the shared
 * postData field on every call, while getConditionUrl works on its own local object.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AC和AP纳管的封装实体
 */

public class DeviceMaintenanceEntity extends BaseHttpRequest {

    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String deviceEsn;

    private String deviceMac;

    /**
     * Overwritten by each call to getStringEntity or getHttpEntity, so it holds the JSON from
     * whichever of the two ran last.
     */
    private JSONObject postData;

    private String gisLon;

    private String gisLat;

    /**
     * Starts as "" so that deviceGroupId is written as an empty string, not dropped, when no group
     * was set; setting it to null removes the key from all three JSON forms.
     */
    private String deviceGroupId = "";


    private String name;

    private String deviceId;

    private String[] role;

    private String resourceId;

    private String description;

    private List<String> tagIdList;

    private String loor;

    private String ban;

    public String getBan() {
        return ban;
    }

    @Override
    public String getConditionUrl() {
        // This local shadows the postData field, so building the condition JSON leaves that field
        // untouched.
        JSONObject postData = new JSONObject();

        try {
            postData.put("name", getName());

            postData.put("deviceGroupId", getDeviceGroupId());
            postData.put("gisLon", getGisLon());
            postData.put("gisLat", getGisLat());
            postData.put("esn", getDeviceEsn());
            postData.put("description", getDescription());
            postData.put("resourceId", getResourceId());
            postData.put("role", JsonUtils.toJsonArray(role));
            return postData.toString();
        } catch (JSONException e) {
            LOGGER.log("error", "getConditionUrl error!");
        }
        // Reached only after a JSONException, so callers get null instead of a partly filled
        // condition.
        return null;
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

    public String getGisLat() {
        return gisLat;
    }

    public String getGisLon() {
        return gisLon;
    }

    @Override
    public HttpEntity getHttpEntity() {
        postData = new JSONObject();
        try {
            postData.put("deviceEsn", deviceEsn);
            postData.put("deviceMac", deviceMac);
            postData.put("deviceName", name);
            postData.put("deviceGroupId", getDeviceGroupId());
            postData.put("description", description);
            // The ESN is written twice, under both deviceEsn and esn, so the body carries it under
            // both key names.
            postData.put("esn", getDeviceEsn());
            postData.put("resourceId", getResourceId());
            postData.put("role", JsonUtils.toJsonArray(role));
            // The text is encoded as UTF-8, and the content type is then set to application/json
            // for the JSON body.
            StringEntity stringEntity = new StringEntity(postData.toString(), "UTF-8");
            stringEntity.setContentType("application/json");
            return stringEntity;
        } catch (JSONException e) {
            LOGGER.log("error", "getHttpEntity error : JSONException");
        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            LOGGER.log("error", "getHttpEntity error : UnsupportedEncodingException");
        }
        // Null is returned when building the JSON fails or the UTF-8 charset is rejected; both
        // cases are only logged.
        return null;
    }

    public String getLoor() {
        return loor;
    }

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String[] getRole() {
        return role;
    }

    @Override
    public String getStringEntity() {
        // Puts the same keys as getHttpEntity but returns them as text instead of an HttpEntity.
        postData = new JSONObject();
        try {
            postData.put("resourceId", getResourceId());
            postData.put("role", JsonUtils.toJsonArray(role));
            postData.put("deviceEsn", deviceEsn);
            postData.put("deviceMac", deviceMac);
            postData.put("deviceGroupId", getDeviceGroupId());
            postData.put("description", description);
            postData.put("esn", getDeviceEsn());
            postData.put("deviceName", name);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }

        // After a JSONException part way through, the keys put before it remain, so the text can
        // be a partial object, for example only resourceId when the role step throws.
        return postData.toString();
    }

    public List<String> getTagIdList() {
        return tagIdList;
    }

    public void setBan(String ban) {
        this.ban = ban;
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

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public void setLoor(String loor) {
        this.loor = loor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setRole(String[] role) {
        this.role = role;
    }

    public void setTagIdList(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
