/*
 * Describes a site to create and serializes it as a JSON body of the form {"sites":[{...}]}
 * holding name, an empty description, the type list as an array, and pattern. The id and
 * description fields are kept but never sent. The entity getter returns null and the condition URL
 * is an empty string.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.Serializable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateSiteDialogDtoBean extends BaseHttpRequest implements Serializable {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String id;

    private String name;

    private String description;

    private List<String> type;

    private int pattern;

    public static AppLogger getLOGGER() {
        return LOGGER;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPattern() {
        return pattern;
    }

    @Override
    public String getStringEntity() {
        // Starts empty so that a JSONException yields an empty body.
        String json = "";
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // type must be set first: the no-argument and two-argument constructors leave it null,
            // and size() then throws NullPointerException, which the catch does not handle.
            for (int i = 0; i < type.size(); i++) {
                array.put(type.get(i));
            }
            object.put("name", getName());
            object.put("description", "");
            object.put("type", array);
            object.put("pattern", pattern);

            // For name A, type [x] and pattern 1 this gives
            // {"sites":[{"name":"A","description":"","type":["x"],"pattern":1}]}, with key order
            // as JSONObject emits it.
            json = "{\"sites\":[" + object.toString() + "]}";

        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        return json;
    }

    public List<String> getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public CreateSiteDialogDtoBean() {
    }

    public CreateSiteDialogDtoBean(String name,int pattern) {
        this.name = name;
        this.pattern = pattern;
    }

    public CreateSiteDialogDtoBean(String id, String name, String description, List<String> type,
                                   int pattern) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.pattern = pattern;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        // Returns an empty string, not null as the other request beans in this package do.
        return "";
    }
}
