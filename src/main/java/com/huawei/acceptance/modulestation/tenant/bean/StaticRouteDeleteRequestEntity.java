/*
 * Builds the JSON body for deleting static routes from the list of route ids it is given.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The static routes to delete, by id: {"ids": [...]}.
 */
public class StaticRouteDeleteRequestEntity implements RequestEntity {
    /**
     * Starts empty, so an entity whose items were never set sends {"ids":[]}.
     */
    private List<String> items = new ArrayList<>();

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public String getStringEntity() {
        JSONObject body = new JSONObject();
        try {
            body.put("ids", new JSONArray(items));
        } catch (JSONException e) {
            // If the array cannot be built, an empty JSON object is sent in its place.
            return "{}";
        }
        return body.toString();
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
