/*
 * Holds portal authentication settings and turns them into JSON text for a device request.
 * getJsonString builds its output from the fields, gated by mode and freeAuthEnable.
 * getStringEntity ignores the fields and emits a fixed default body. Both methods log a
 * JSONException and still return what they have, so callers get a partial object or an empty
 * string instead of an exception.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.io.Serializable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalBean implements RequestEntity, Serializable {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     *认证过期时间
     */
    private Integer authExpire;

    /**
     *认证过期时间单位
     */
    private String authExpireUnit;

    /**
     *认证方式
     */
    private String mode;

    /**
     *逃生策略
     */
    private Integer escapeStrategy;

    /**
     *免认证模板id
     */
    private String freeAclTmplId;

    /**
     *免认证模板名称
     */
    private String freeAclTmplName;

    /**
     *是否开启免认证
     */
    private boolean freeAuthEnable;

    public Integer getAuthExpire() {
        return authExpire;
    }

    public String getAuthExpireUnit() {
        return authExpireUnit;
    }

    public Integer getEscapeStrategy() {
        return escapeStrategy;
    }

    public String getFreeAclTmplId() {
        return freeAclTmplId;
    }

    public String getFreeAclTmplName() {
        return freeAclTmplName;
    }

    /**
     * The mode is written first and must be set, because calling equals on a null mode throws a
     * NullPointerException. Any mode other than portalThirdIndirect yields only the mode key.
     */
    public String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", getMode());
            // Example: mode portalThirdIndirect with freeAuthEnable false gives mode,
            // freeAuthEnable, escapeStrategy and the two template keys, but no authExpire or
            // authExpireUnit.
            if (getMode().equals("portalThirdIndirect")) {
                jsonObject.put("freeAuthEnable", isFreeAuthEnable());
            if (isFreeAuthEnable()) {
                // With org.json, putting a null value removes the key, so an unset unit, expiry,
                // strategy or template is left out of the output rather than written as null.
                jsonObject.put("authExpireUnit", getAuthExpireUnit());
                jsonObject.put("authExpire", getAuthExpire());
            }
            jsonObject.put("escapeStrategy", getEscapeStrategy());
            jsonObject.put("freeAclTmplId", getFreeAclTmplId());
            jsonObject.put("freeAclTmplName", getFreeAclTmplName());
        }
        } catch (JSONException e) {
            LOGGER.log("error", "getJsonString error!");
        }
        return jsonObject.toString();
    }

    public String getMode() {
        return mode;
    }

    @Override
    public String getStringEntity() {
        // Starts empty so that a JSONException makes the method return an empty string.
        String postTask = "";
        JSONObject parames = new JSONObject();
        try {
            parames.put("mode", "portalDisable");
            parames.put("freeAuthEnable", true);
            parames.put("authExpireUnit", "day");
            parames.put("authExpire", 10);
            parames.put("escapeStrategy", 2);
            // JSONObject.NULL is written as an explicit JSON null, unlike a plain null, which
            // would drop the key.
            parames.put("freeAclTmplId", JSONObject.NULL);
            parames.put("freeAclTmplName", JSONObject.NULL);
            postTask = parames.toString();
        } catch (JSONException jse) {
            LOGGER.log("error", "getStringEntity error : jse");
        }
        LOGGER.log("error", "getStringEntity finish!");
        return postTask;
    }

    public boolean isFreeAuthEnable() {
        return freeAuthEnable;
    }

    public void setAuthExpire(Integer authExpire) {
        this.authExpire = authExpire;
    }

    public void setAuthExpireUnit(String authExpireUnit) {
        this.authExpireUnit = authExpireUnit;
    }

    public void setEscapeStrategy(Integer escapeStrategy) {
        this.escapeStrategy = escapeStrategy;
    }

    public void setFreeAclTmplId(String freeAclTmplId) {
        this.freeAclTmplId = freeAclTmplId;
    }

    public void setFreeAclTmplName(String freeAclTmplName) {
        this.freeAclTmplName = freeAclTmplName;
    }

    public void setFreeAuthEnable(boolean freeAuthEnable) {
        this.freeAuthEnable = freeAuthEnable;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String getConditionUrl() {
        // Returns null, so this bean supplies no condition URL or HttpEntity of its own.
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
