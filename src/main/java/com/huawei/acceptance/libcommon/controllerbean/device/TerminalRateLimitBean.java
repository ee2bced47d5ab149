package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.MathUtils;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.io.Serializable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Up and down rate limits. The enable flag controls whether the matching limit string is
 * serialized.
 */
public class TerminalRateLimitBean implements RequestEntity, Serializable {

    /**
     * default log
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * up channel enable
     */
    private boolean upEnable;

    /**
     * up channel limit
     */
    private String upLimit;

    /**
     * up channel limit value
     */
    private float upLimitValue;

    /**
     * down channel enable
     */
    private boolean downEnable;

    /**
     * down channel limit
     */
    private String downLimit;

    /**
     * down channel limit value
     */
    private float downLimitValue;

    /**
     * Constructor method; a rate of 0 disables the channel limit
     */
    public TerminalRateLimitBean(float upRate, float downRate) {
        // Any rate that compareFloat does not report equal to 0 enables the channel, including a
        // negative one.
        if (0 != MathUtils.compareFloat(upRate, 0.0F)) {
            this.upEnable = true;
            // The limit is the float's string form, e.g. 2.5F gives "2.5" and 10F gives "10.0".
            this.upLimit = upRate + "";
            this.upLimitValue = upRate;
        } else {
            this.upEnable = false;
            // A disabled channel keeps an empty limit string. The float value is still stored.
            this.upLimit = "";
            this.upLimitValue = upRate;
        }
        if (0 != MathUtils.compareFloat(downRate, 0.0F)) {
            this.downEnable = true;
            this.downLimit = downRate + "";
            this.downLimitValue = downRate;
        } else {
            this.downEnable = false;
            this.downLimit = "";
            this.downLimitValue = downRate;
        }
    }

    /**
     * Leaves both channels disabled, with null limit strings and 0 values.
     */
    public TerminalRateLimitBean() {
    }

    /**
     * get down channel limit
     *
     * @return down channel limit
     */
    public String getDownLimit() {
        return downLimit;
    }

    /**
     * get down channel limit value
     *
     * @return down channel limit value
     */
    public float getDownLimitValue() {
        return downLimitValue;
    }

    /**
     * get rate json object
     *
     * @return json object
     */
    public JSONObject getJsonObject() {
        // The enable flags are always written. Each limit is written only when its flag is true,
        // and a null limit is dropped by org.json.
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("upEnable", isUpEnable());
            if (isUpEnable()) {
                tempJson.put("upLimit", getUpLimit());
            }
            tempJson.put("downEnable", isDownEnable());
            if (isDownEnable()) {
                tempJson.put("downLimit", getDownLimit());
            }
        } catch (JSONException e) {
            LOGGER.log("error", "get TerminalRateLimit json string error!");
        }
        return tempJson;
    }

    /**
     * get rate json string
     *
     * @return json string
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    /**
     * get string entity
     *
     * @return json string
     */
    @Override
    public String getStringEntity() {
        // Fixed payload with both channels disabled and empty limits. It ignores this bean's
        // fields.
        String postTask = "";
        JSONObject parames = new JSONObject();
        try {
            parames.put("upEnable", false);
            parames.put("upLimit", "");
            parames.put("downEnable", false);
            parames.put("downLimit", "");
            postTask = parames.toString();
        } catch (JSONException jse) {
            LOGGER.log("error", "getStringEntity error");
        }
        LOGGER.log("error", "getStringEntity finish!");
        return postTask;
    }

    /**
     * get up channel limit
     *
     * @return up channel limit
     */
    public String getUpLimit() {
        return upLimit;
    }

    /**
     * get up channel limit value
     *
     * @return up channel limit value
     */
    public float getUpLimitValue() {
        return upLimitValue;
    }

    /**
     * get down channel enable
     *
     * @return true or false
     */
    public boolean isDownEnable() {
        return downEnable;
    }

    /**
     * get up channel enable
     *
     * @return true or false
     */
    public boolean isUpEnable() {
        return upEnable;
    }

    /**
     * set down channel enable
     *
     * @param downEnable true or false
     */
    public void setDownEnable(boolean downEnable) {
        this.downEnable = downEnable;
    }

    /**
     * set down channel limit
     *
     * @param downLimit down channel limit
     */
    public void setDownLimit(String downLimit) {
        this.downLimit = downLimit;
    }

    /**
     * set up channel enable
     *
     * @param upEnable true or false
     */
    public void setUpEnable(boolean upEnable) {
        this.upEnable = upEnable;
    }

    /**
     * set up channel limit
     *
     * @param upLimit up channel limit
     */
    public void setUpLimit(String upLimit) {
        this.upLimit = upLimit;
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
