package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.io.Serializable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL filter section. The mode and URLs matter only when the filter is enabled.
 */
public class UrlFilterBean implements RequestEntity, Serializable {

    /**
     * default log
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * enable url filter
     */
    private boolean enable;

    /**
     * url filter mode
     */
    private Integer mode;

    /**
     * url list
     */
    private List<String> urls;

    /**
     * A disabled filter serializes as just {"enable":false}, whatever the mode and URLs hold.
     */
    public String getJsonString() {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("enable", isEnable());
            if (isEnable()) {
                tempJson.put("mode", getMode());
                // A null or empty list leaves the urls key out entirely rather than writing an
                // empty array.
                if (null != getUrls() && getUrls().size() > 0) {
                    tempJson.put("urls", new JSONArray(getUrls()));
                }
            }
        } catch (JSONException e) {
            LOGGER.log("error", "get URLFilter json string error!.");
        }
        return tempJson.toString();
    }

    /**
     * get url filter mode
     *
     * @return url filter mode
     */
    public Integer getMode() {
        return mode;
    }

    /**
     * get string entity
     *
     * @return json string
     */
    @Override
    public String getStringEntity() {
        // Fixed disabled payload that ignores this bean's fields. Explicit JSONObject.NULL keeps
        // the mode and urls keys present.
        String postTask = "";
        JSONObject parames = new JSONObject();
        try {
            parames.put("enable", false);
            parames.put("mode", JSONObject.NULL);
            parames.put("urls", JSONObject.NULL);
            postTask = parames.toString();
        } catch (JSONException jse) {
            LOGGER.log("error", "getStringEntity error");
        }
        LOGGER.log("error", "getStringEntity finish!");
        return postTask;
    }

    /**
     * get url list
     *
     * @return url list
     */
    public List<String> getUrls() {
        return urls;
    }

    /**
     * get enable url filter
     *
     * @return true or false
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * set enable url filter
     *
     * @param enable enable url filter
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * set url filter mode
     *
     * @param mode url filter mode
     */
    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * set url list
     *
     * @param urls url list
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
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
