/*
 * Builds the JSON body for one device group, wrapped as the only element of a deviceGroupList
 * array. Callers fill it through the setters or the pattern constructor, then read
 * getStringEntity. Only id, name, pattern and deviceGroupType reach the body; every other key gets
 * a fixed value. The condition URL is empty and getHttpEntity returns null, so the string entity
 * is the only content this request supplies.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateSiteOldDialogDtoBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * cfgOriginId, cfgOriginType, description, deviceDtos, latitude, longtitude, organizationName
     * and isRegisterEnable are reachable through their accessors, but getStringEntity writes fixed
     * values for those keys instead of reading them.
     */
    private String cfgOriginId;

    private String cfgOriginType;

    private String description;

    private List<String> deviceDtos;

    private List<String> deviceGroupType;

    private String id;

    private String latitude;

    private String longtitude;

    private String name;

    private String organizationName;

    /**
     * Defaults to 0 when the no-argument constructor is used, and is written to the body as a JSON
     * number.
     */
    private int pattern;

    private boolean isRegisterEnable;

    public CreateSiteOldDialogDtoBean() {
    }

    public String getCfgOriginId() {
        return cfgOriginId;
    }

    public String getCfgOriginType() {
        return cfgOriginType;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDeviceDtos() {
        return deviceDtos;
    }

    public List<String> getDeviceGroupType() {
        return deviceGroupType;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public int getPattern() {
        return pattern;
    }

    /**
     * Returns "" if building the JSON throws, otherwise text of the form
     * {"deviceGroupList":[{...}]}. deviceGroupType must be set beforehand because its size is read
     * without a null check, and an empty list gives "deviceGroupType":[].
     */
    @Override
    public String getStringEntity() {
        String jsonStr = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        try {
            // Copies each group type in list order; duplicates are kept.
            for (int i = 0; i < deviceGroupType.size(); i++) {
                jsonArray.put(deviceGroupType.get(i));
            }
            // With org.json, putting a Java null removes the key, so an unset id or name is left
            // out of the object rather than sent as null.
            jsonObject.put("id", id);
            jsonObject.put("cfgOriginId", "");
            jsonObject.put("cfgOriginType", "Default");
            jsonObject.put("description", "");
            // jsonArray2 is never filled, so deviceDtos is sent as [].
            jsonObject.put("deviceDtos", jsonArray2);
            jsonObject.put("deviceGroupType", jsonArray);
            jsonObject.put("isRegisterEnable", false);
            // JSONObject.NULL makes the key appear with a JSON null value, unlike a plain Java
            // null, which would drop it.
            jsonObject.put("latitude", JSONObject.NULL);
            jsonObject.put("longtitude", JSONObject.NULL);
            jsonObject.put("name", getName());
            jsonObject.put("organizationName", "");
            jsonObject.put("pattern", pattern);
            // The wrapper is added by string concatenation around one object, so the list always
            // holds exactly one group. Example: id "g1", name "Lab", pattern 2 and types ["AP"]
            // give {"deviceGroupList":[{"id":"g1",...,"deviceGroupType":["AP"],...,"pattern":2}]}.
            jsonStr = "{\"deviceGroupList\":[" + jsonObject.toString() + "]}";
        } catch (JSONException e) {
            // On failure only a log line is written, and the empty initial string is returned.
            LOGGER.log("error", "getStringEntity error");
        }
        return jsonStr;
    }

    @Override
    public String getConditionUrl() {
        // Nothing is added to the request URL.
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * Reads the flag stored by setRegisterEnable; the body does not use it.
     */
    public boolean isRegiste() {
        return isRegisterEnable;
    }

    public void setCfgOriginId(String cfgOriginId) {
        this.cfgOriginId = cfgOriginId;
    }

    public void setCfgOriginType(String cfgOriginType) {
        this.cfgOriginType = cfgOriginType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceDtos(List<String> deviceDtos) {
        this.deviceDtos = deviceDtos;
    }

    public void setDeviceGroupType(List<String> deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setRegisterEnable(boolean registerEnable) {
        isRegisterEnable = registerEnable;
    }

    /**
     * Sets only pattern; every other field keeps its default, which is null for references and
     * false for the flag.
     */
    public CreateSiteOldDialogDtoBean(int pattern) {
        this.pattern = pattern;
    }
}
