/*
 * Produces the JSON body for an SSID configuration request. getStringEntity reads the name, the
 * connection mode and ssidAuth from the fields and fills the rest with fixed values. Three private
 * helpers build the portal object and the SSID and per-terminal rate-limit objects. The fixed
 * values are enable true, hidedEnable false, relativeRadios 3, frequencyNavigation true,
 * maxUserNumber 64 and userSeparation true.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制器通信请求数据：SSID配置
 */
public class DeviceSsidConfigDtoBean extends BaseHttpRequest
{
    private static final AppLogger LOGGER = AppLogger.getInstance();
    
    private String connectionMode;
    
    private boolean enable;
    
    private boolean frequencyNavigation;
    
    private boolean hidedEnable;
    
    private String id;
    
    private Integer maxUserNumber;
    
    private String name;
    
    private Integer relativeRadios;
    
    /**
     * Must be set before getStringEntity, which calls getMode on it and then equals on that mode,
     * so a null object or a null mode throws.
     */
    private SsidAuthBean ssidAuth;
    
    private SsidPolicybean ssidPolicy;
    
    private String tags;
    
    private boolean userSeparation;
    
    
    /**
     * Portal block with fixed values, portal mode disabled and a 10-day expiry among them. The two
     * template keys use JSONObject.NULL so they stay in the output with an explicit null, which a
     * plain Java null would not do.
     */
    private JSONObject getJsonPortal()
        throws JSONException
    {
        JSONObject portal = new JSONObject();
        portal.put("freeAuthEnable", true);
        portal.put("mode", "portalDisable");
        portal.put("authExpireUnit", "day");
        portal.put("authExpire", 10);
        portal.put("escapeStrategy", 2);
        portal.put("freeAclTmplId", JSONObject.NULL);
        portal.put("freeAclTmplName", JSONObject.NULL);
        
        return portal;
    }
    
    /**
     * Both directions are disabled, and JSONObject.NULL keeps the limit keys present.
     */
    private JSONObject getJsonSsidRateLimit()
        throws JSONException
    {
        JSONObject getJsonSsidRateLimit = new JSONObject();
        getJsonSsidRateLimit.put("upEnable", false);
        getJsonSsidRateLimit.put("upLimit", JSONObject.NULL);
        
        getJsonSsidRateLimit.put("downEnable", false);
        getJsonSsidRateLimit.put("downLimit", JSONObject.NULL);
        
        return getJsonSsidRateLimit;
    }
    
    /**
     * Same shape as the SSID limit; a separate object is built so each policy key holds its own
     * instance.
     */
    private JSONObject getJsonTerminalRateLimit()
        throws JSONException
    {
        JSONObject getJsonTerminalRateLimit = new JSONObject();
        
        getJsonTerminalRateLimit.put("upEnable", false);
        getJsonTerminalRateLimit.put("upLimit", JSONObject.NULL);
        getJsonTerminalRateLimit.put("downEnable", false);
        getJsonTerminalRateLimit.put("downLimit", JSONObject.NULL);
        
        return getJsonTerminalRateLimit;
    }
    
    public String getConnectionMode() {
        return connectionMode;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    public String getId() {
        return id;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
    public Integer getMaxUserNumber() {
        return maxUserNumber;
    }
    
    public String getName() {
        return name;
    }
    
    public Integer getRelativeRadios() {
        return relativeRadios;
    }
    
    public SsidAuthBean getSsidAuth() {
        return ssidAuth;
    }
    
    public SsidPolicybean getSsidPolicy() {
        return ssidPolicy;
    }
    
    
    
    /**
     * controller通信请求SSID配置数据
     *
     * @return String
     */
    @Override
    public String getStringEntity()
    {
        // Of the top-level keys, only name and connectionMode come from fields; the rest are
        // literals.
        JSONObject ssidConfig = new JSONObject();
        String stringEntity = "";
        try {
            ssidConfig.put("name", getName());
            ssidConfig.put("enable", true);
            ssidConfig.put("connectionMode", getConnectionMode());
            ssidConfig.put("hidedEnable", false);
            ssidConfig.put("relativeRadios", 3);
            ssidConfig.put("frequencyNavigation", true);
            ssidConfig.put("maxUserNumber", 64);
            ssidConfig.put("userSeparation", true);
            
            JSONObject ssidAuthJson = new JSONObject();
            ssidAuthJson.put("mode", getSsidAuth().getMode());
            // Only psk mode adds key data: pskEncryptType wpa2 and securityKey go inside ssidAuth,
            // while securityKeyType goes on the top-level object. Any other mode sends just mode
            // and portal.
            if (getSsidAuth().getMode().equals("psk")) {
                ssidAuthJson.put("pskEncryptType", "wpa2");
                ssidAuthJson.put("securityKey", ssidAuth.getSecurityKey());
                ssidConfig.put("securityKeyType", ssidAuth.getSecurityKeyType());
            }
            ssidAuthJson.put("portal", getJsonPortal());
            
            JSONObject ssidPolicyJson = new JSONObject();
            // The security policy has no ACL templates and a disabled URL filter, and each empty
            // slot is written as JSONObject.NULL.
            JSONObject securityPolicyJson = new JSONObject();
            securityPolicyJson.put("securityAclTmplId", JSONObject.NULL);
            securityPolicyJson.put("securityAclTmplName", JSONObject.NULL);
            securityPolicyJson.put("ipsecAclTmplId", JSONObject.NULL);
            securityPolicyJson.put("ipsecAclTmplName", JSONObject.NULL);
            
            JSONObject urlFilter = new JSONObject();
            urlFilter.put("enable", false);
            urlFilter.put("mode", JSONObject.NULL);
            urlFilter.put("urls", JSONObject.NULL);
            securityPolicyJson.put("urlFilter", urlFilter);
            
            ssidPolicyJson.put("securityPolicy", securityPolicyJson);
            ssidPolicyJson.put("ssidRateLimit", getJsonSsidRateLimit());
            ssidPolicyJson.put("terminalRateLimit", getJsonTerminalRateLimit());
            
            // The nested objects are attached last, so a JSONException in any step above leaves
            // stringEntity empty.
            ssidConfig.put("ssidAuth", ssidAuthJson);
            ssidConfig.put("ssidPolicy", ssidPolicyJson);
            stringEntity = ssidConfig.toString();
        } catch (JSONException je) {
            // A failure returns an empty string instead of a partial body.
            LOGGER.log("error", "getStringEntity error");
            stringEntity = "";
        }
        LOGGER.log("error", "getStringEntity error!");
        return stringEntity;
    }
    
    public String getTags() {
        return tags;
    }
    
    public boolean isEnable() {
        return enable;
    }
    
    public boolean isFrequencyNavigation() {
        return frequencyNavigation;
    }
    
    public boolean isHidedEnable() {
        return hidedEnable;
    }
    
    public boolean isUserSeparation() {
        return userSeparation;
    }
    
    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    
    public void setFrequencyNavigation(boolean frequencyNavigation) {
        this.frequencyNavigation = frequencyNavigation;
    }
    
    public void setHidedEnable(boolean hidedEnable) {
        this.hidedEnable = hidedEnable;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setMaxUserNumber(Integer maxUserNumber) {
        this.maxUserNumber = maxUserNumber;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setRelativeRadios(Integer relativeRadios) {
        this.relativeRadios = relativeRadios;
    }
    
    public void setSsidAuth(SsidAuthBean ssidAuth) {
        this.ssidAuth = ssidAuth;
    }
    
    public void setSsidPolicy(SsidPolicybean ssidPolicy) {
        this.ssidPolicy = ssidPolicy;
    }
    
    public void setTags(String tags) {
        this.tags = tags;
    }
    
    public void setUserSeparation(boolean userSeparation) {
        this.userSeparation = userSeparation;
    }
    
}
