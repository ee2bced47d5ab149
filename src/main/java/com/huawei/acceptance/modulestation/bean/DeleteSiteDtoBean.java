/*
 * Request body for deleting sites: getStringEntity writes the id list as a JSON array under "ids",
 * and the URL condition and the HTTP entity are returned as null.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The sites to delete: {"ids":[site id, ...]}.
 */
public class DeleteSiteDtoBean extends BaseHttpRequest {
    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public String getStringEntity() {
        try {
            return new JSONObject().put("ids", new JSONArray(ids)).toString();
        } catch (JSONException e) {
            return "{}";
        }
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
