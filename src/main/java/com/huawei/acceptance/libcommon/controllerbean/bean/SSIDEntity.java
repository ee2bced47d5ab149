/*
 * Describes an SSID to be created under a site and turns it into a JSON body in one of two shapes.
 * The constructor fills defaults, setters adjust them, and then getStringEntity or getParam
 * serialises the current state. getConditionUrl builds the site path from siteId, so siteId should
 * be set before it is read. getStringEntity hands auth and policy to their own getJsonString
 * methods and reads the SecurityPolicyBean field. getParam instead builds nested auth, portal and
 * policy objects itself, from the SsidPolicybean field and fixed values.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.controllerbean.device.SecurityPolicyBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidAuthBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidPolicybean;
import com.huawei.acceptance.libcommon.controllerbean.device.TerminalRateLimitBean;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SSIDbean
 */
public class SSIDEntity extends BaseHttpRequest {
    /**
     * RADIO_2
     */
    public static final int RADIO_2 = 1;

    /**
     * RADIO_5G1
     */
    public static final int RADIO_5G1 = 2;

    /**
     * RADIO_2_5G1
     */
    public static final int RADIO_2_5G1 = 3;

    /**
     * RADIO_5G2
     */
    public static final int RADIO_5G2 = 4;

    /**
     * RADIO_2_5G2
     */
    public static final int RADIO_2_5G2 = 5;

    /**
     * RADIO_5G1_5G2
     */
    public static final int RADIO_5G1_5G2 = 6;

    /**
     * RADIO_2_5G1_5G2
     */
    public static final int RADIO_2_5G1_5G2 = 7;

    /**
     * Shared logger, used only to record JSON failures in the two serialising methods.
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * site Id
     */
    private String siteId;

    /**
     * SSID Id
     */
    private String id;

    /**
     * SSID name
     */
    private String name;

    /**
     * 关联的射频
     */
    private int relativeRadios;

    /**
     * 用户间隔离使能
     */
    private boolean userSeparation;

    /**
     * 2.5G SSID 导航使能开关
     */
    private boolean frequencyNavigation;

    /**
     * SSID使能
     */
    private boolean enable;

    /**
     * 链接模式
     */
    private String connectionMode;

    /**
     * 隐藏SSID使能
     */
    private boolean hideEnable;

    /**
     * 接入用户数量最多
     */
    private int maxUserNumber;

    /**
     * SSID 认证
     */
    private SsidAuthBean ssidAuth;

    /**
     * SSID策略
     */
    private SecurityPolicyBean ssidPolicy;

    /**
     * SSIDPolicy策略
     */
    private SsidPolicybean ssidPolicyBean;

    /**
     * Default SSID: enabled, bridge mode, not hidden, radio code RADIO_2_5G1 (3), navigation on,
     * at most 64 users, and users separated. siteId, id, name, ssidAuth and both policy fields
     * stay null until set.
     */
    public SSIDEntity() {
        enable = true;
        connectionMode = "bridge";
        hideEnable = false;
        relativeRadios = RADIO_2_5G1;
        frequencyNavigation = true;
        maxUserNumber = 64;
        userSeparation = true;
    }

    @Override
    public String getStringEntity() {
        JSONObject jsonStr = new JSONObject();
        try {
            // org.json removes a key whose value is null, so an unset name produces no name key at
            // all rather than a JSON null.
            jsonStr.put("name", getName());
            jsonStr.put("enable", isEnable());
            jsonStr.put("connectionMode", getConnectionMode());
            jsonStr.put("hideEnable", isHideEnable());
            jsonStr.put("relativeRadios", getRelativeRadios());
            // frequencyNavigation is written only when the radio code equals RADIO_2_5G1. With the
            // constructor defaults (3) the body carries frequencyNavigation:true. After
            // setRelativeRadios(RADIO_5G1) the key is left out, whatever the flag holds.
            if (RADIO_2_5G1 == getRelativeRadios()) {
                jsonStr.put("frequencyNavigation", isFrequencyNavigation());
            }
            jsonStr.put("maxUserNumber", getMaxUserNumber());
            jsonStr.put("userSeparation", isUserSeparation());
            if (getSsidAuth() != null) {
                // The value is whatever getJsonString returns, put in unchanged. Both nested keys
                // are left out when their bean is null.
                jsonStr.put("ssidAuth", getSsidAuth().getJsonString());
            }
            if (getSsidPolicy() != null) {
                jsonStr.put("ssidPolicy", getSsidPolicy().getJsonString());
            }
        } catch (JSONException e) {
            // The exception is logged and the partly filled object is still returned, so the body
            // may lack the keys after the failing put.
            LOGGER.log("error", "getStringEntity error!");
        }
        return jsonStr.toString();
    }

    /**
     * Second body shape, which differs from getStringEntity in several ways. The hidden flag goes
     * under the key hidedEnable instead of hideEnable. maxUserNumber and userSeparation are fixed
     * at 64 and true without reading the fields. ssidPolicy is built from ssidPolicyBean rather
     * than the SecurityPolicyBean field.
     */
    public String getParam() {
        JSONObject jsonStr = new JSONObject();
        try {
            jsonStr.put("name", getName());
            jsonStr.put("enable", isEnable());
            jsonStr.put("relativeRadios", getRelativeRadios());
            jsonStr.put("connectionMode", getConnectionMode());
            jsonStr.put("hidedEnable", isHideEnable());
            jsonStr.put("maxUserNumber", 64);
            jsonStr.put("userSeparation", true);
            SsidAuthBean auth = getSsidAuth();
            if (auth != null) {
                JSONObject info = new JSONObject();
                info.put("mode", auth.getMode());
                // Only psk mode adds the encryption type, the key and the key type, and
                // securityKeyType goes on the top-level object rather than inside ssidAuth. A null
                // mode fails the equals test and skips this branch.
                if ("psk".equals(getSsidAuth().getMode())) {
                    info.put("pskEncryptType", "wpa2");
                    info.put("securityKey", auth.getSecurityKey());
                    jsonStr.put("securityKeyType", auth.getSecurityKeyType());
                }
                // Every auth block gets the same fixed portal object from getJsonPortal, whatever
                // the auth mode.
                info.put("portal", getJsonPortal());
                jsonStr.put("ssidAuth", info);
            }
            if (ssidPolicyBean != null) {
                JSONObject ssid = new JSONObject();
                JSONObject security = new JSONObject();
                // A missing security policy yields an empty-string id instead of dropping the key.
                security.put("securityAclTmplId", ssidPolicyBean.getSecurityPolicy() == null
                    ? "" : ssidPolicyBean.getSecurityPolicy().getSecurityAclTmplId());
                // JSONObject.NULL writes an explicit JSON null, whereas a plain null would remove
                // the key.
                security.put("securityAclTmplName", JSONObject.NULL);
                security.put("ipsecAclTmplId", JSONObject.NULL);
                security.put("ipsecAclTmplName", JSONObject.NULL);
                JSONObject object = new JSONObject();
                // URL filtering is always sent as disabled, with null mode and null urls.
                object.put("enable", false);
                object.put("mode", JSONObject.NULL);
                object.put("urls", JSONObject.NULL);
                security.put("urlFilter", object);
                ssid.put("securityPolicy", security);
                TerminalRateLimitBean ssidRateLimit = ssidPolicyBean.getSsidRateLimit();
                TerminalRateLimitBean terminalRateLimit = ssidPolicyBean.getTerminalRateLimit();
                // Each rate limit is added only when present. Both use the same four-key layout
                // from getJsonSsidRateLimit.
                if (ssidRateLimit != null) {
                    ssid.put("ssidRateLimit", getJsonSsidRateLimit(ssidRateLimit));
                }
                if (terminalRateLimit != null) {
                    ssid.put("terminalRateLimit", getJsonSsidRateLimit(terminalRateLimit));
                }
                jsonStr.put("ssidPolicy", ssid);
            }
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error!");
        }
        return jsonStr.toString();
    }

    /**
     * Copies one rate-limit bean's up and down enable flags and limits into a new object. The
     * caller has already excluded null beans.
     */
    private JSONObject getJsonSsidRateLimit(TerminalRateLimitBean bean) throws JSONException {
        JSONObject rateLimit = new JSONObject();
        rateLimit.put("upEnable", bean.isUpEnable());
        rateLimit.put("upLimit", bean.getUpLimit());
        rateLimit.put("downEnable", bean.isDownEnable());
        rateLimit.put("downLimit", bean.getDownLimit());
        return rateLimit;
    }


    /**
     * Fixed portal settings shared by every auth block: free auth on, mode portalDisable, expiry
     * 10 with unit day, escape strategy 2, and null free ACL template id and name.
     */
    private JSONObject getJsonPortal() throws JSONException {
        JSONObject portal = new JSONObject();
        portal.put("freeAuthEnable", true);
        portal.put("mode", "portalDisable");
        portal.put("authExpire", 10);
        portal.put("escapeStrategy", 2);
        portal.put("freeAclTmplId", JSONObject.NULL);
        portal.put("authExpireUnit", "day");
        portal.put("freeAclTmplName", JSONObject.NULL);
        return portal;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // No HttpEntity form is built, and the result is null.
        return null;
    }

    @Override
    public String getConditionUrl() {
        // The path is the site id between slashes followed by apssid, so siteId abc gives
        // /abc/apssid. An unset siteId gives /null/apssid through string concatenation.
        return "/" + getSiteId() + "/apssid";
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public String getId() {
        return id;
    }

    public int getMaxUserNumber() {
        return maxUserNumber;
    }

    public String getName() {
        return name;
    }

    public int getRelativeRadios() {
        return relativeRadios;
    }

    public String getSiteId() {
        return siteId;
    }

    public SsidAuthBean getSsidAuth() {
        return ssidAuth;
    }

    /**
     * Returns the SecurityPolicyBean read by getStringEntity. This is separate from
     * getSsidPolicyBean, whose value feeds getParam.
     */
    public SecurityPolicyBean getSsidPolicy() {
        return ssidPolicy;
    }

    public SsidPolicybean getSsidPolicyBean() {
        return ssidPolicyBean;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isFrequencyNavigation() {
        return frequencyNavigation;
    }

    public boolean isHideEnable() {
        return hideEnable;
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

    public void setHideEnable(boolean hideEnable) {
        this.hideEnable = hideEnable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxUserNumber(int maxUserNumber) {
        this.maxUserNumber = maxUserNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelativeRadios(int relativeRadios) {
        this.relativeRadios = relativeRadios;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSsidAuth(SsidAuthBean ssidAuth) {
        this.ssidAuth = ssidAuth;
    }

    public void setSsidPolicy(SecurityPolicyBean ssidPolicy) {
        this.ssidPolicy = ssidPolicy;
    }

    public void setSsidPolicyBean(SsidPolicybean ssidPolicyBean) {
        this.ssidPolicyBean = ssidPolicyBean;
    }

    public void setUserSeparation(boolean userSeparation) {
        this.userSeparation = userSeparation;
    }
}
