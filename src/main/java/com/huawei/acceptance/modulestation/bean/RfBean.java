/*
 * Builds a request whose only content is a JSON body carrying an id plus fixed paging values,
 * supplied through getStringEntity while getConditionUrl and getHttpEntity return null.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RfBean extends BaseHttpRequest {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * getConditionUrl
     *
     * @return always null
     */
    @Override
    public String getConditionUrl() {
        return null;
    }

    /**
     * getHttpEntity
     *
     * @return always null
     */
    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * getStringEntity
     *
     * @return the request body as a JSON string
     */
    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);

            // Paging is fixed at page 1 with 10 items, with empty sort and keyWord; if id is null,
            // org.json drops the id key and only these four remain.
            json.put("pageIndex", 1);
            json.put("pageSize", 10);
            json.put("sort", "");
            json.put("keyWord", "");
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "getStringEntity fail");
        }
        return json.toString();
    }
}
