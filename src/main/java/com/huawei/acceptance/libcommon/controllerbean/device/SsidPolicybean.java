/*
 * Groups an SSID's security policy with its SSID-wide and per-terminal rate limits for a device
 * request. getJsonString returns a JSONObject, not a string, and nests each child that is set as a
 * real object while omitting the rest. getStringEntity ignores the fields and combines the default
 * entities of new SecurityPolicyBean and TerminalRateLimitBean instances, each stored as a JSON
 * string value. JSON errors are logged, and the partial object or an empty string is returned.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.io.Serializable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SsidPolicybean implements RequestEntity, Serializable {

    /**
     * default log
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();
    /**
     * security policy
     */
    private SecurityPolicyBean securityPolicy;
    /**
     * SSID rate limit
     */
    private TerminalRateLimitBean ssidRateLimit;
    /**
     * terminal rate limit
     */
    private TerminalRateLimitBean terminalRateLimit;

    /**
     * Each child is checked for null separately, so with none set the result is an empty object.
     */
    public JSONObject getJsonString() {
        JSONObject tempJson = new JSONObject();
        try {
            if (null != getSecurityPolicy()) {
                // getJsonObject is used rather than getJsonString so the policy nests as an
                // object, though SecurityPolicyBean still embeds its URL filter as text.
                tempJson.put("securityPolicy", getSecurityPolicy().getJsonObject());
            }
            if (null != getSsidRateLimit()) {
                // The SSID limit and the terminal limit share the TerminalRateLimitBean type and
                // its key layout, so only the outer key tells them apart.
                tempJson.put("ssidRateLimit", getSsidRateLimit().getJsonObject());
            }
            if (null != getTerminalRateLimit()) {
                tempJson.put("terminalRateLimit", getTerminalRateLimit().getJsonObject());
            }
        } catch (JSONException e) {
            LOGGER.log("error", "get SSIDPolicy json string error!");
        }
        return tempJson;
    }

    /**
     * get SecurityPolicyBean
     *
     * @return SecurityPolicyBean
     */
    public SecurityPolicyBean getSecurityPolicy() {
        return securityPolicy;
    }

    /**
     * get SsidRateLimit
     *
     * @return SsidRateLimit
     */
    public TerminalRateLimitBean getSsidRateLimit() {
        return ssidRateLimit;
    }

    /**
     * get string entity
     *
     * @return string entity
     */
    @Override
    public String getStringEntity() {
        String postTask = "";
        JSONObject parames = new JSONObject();
        // Fresh instances are used, so the beans held in the fields never reach this output, and
        // each child contributes only its fixed disabled or null defaults.
        SecurityPolicyBean securityPolicyBean = new SecurityPolicyBean();
        TerminalRateLimitBean ssidRateLimitBean = new TerminalRateLimitBean();
        TerminalRateLimitBean terminalRateLimitBean = new TerminalRateLimitBean();
        try {
            // Each child entity is already JSON text, so it is stored as a quoted string value
            // inside the outer object.
            parames.put("securityPolicy", securityPolicyBean.getStringEntity());
            parames.put("ssidRateLimit", ssidRateLimitBean.getStringEntity());
            parames.put("terminalRateLimit", terminalRateLimitBean.getStringEntity());
            postTask = parames.toString();
        } catch (JSONException jse) {
            LOGGER.log("error", "getStringEntity error");
        }
        LOGGER.log("error", "getStringEntity finish!");
        return postTask;
    }

    /**
     * get TerminalRateLimit
     *
     * @return TerminalRateLimit
     */
    public TerminalRateLimitBean getTerminalRateLimit() {
        return terminalRateLimit;
    }

    /**
     * set SecurityPolicyBean
     *
     * @param securityPolicy SecurityPolicyBean
     */
    public void setSecurityPolicy(SecurityPolicyBean securityPolicy) {
        this.securityPolicy = securityPolicy;
    }

    /**
     * set SsidRateLimit
     *
     * @param ssidRateLimit SsidRateLimit
     */
    public void setSsidRateLimit(TerminalRateLimitBean ssidRateLimit) {
        this.ssidRateLimit = ssidRateLimit;
    }

    /**
     * set TerminalRateLimit
     *
     * @param terminalRateLimit TerminalRateLimit
     */
    public void setTerminalRateLimit(TerminalRateLimitBean terminalRateLimit) {
        this.terminalRateLimit = terminalRateLimit;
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
