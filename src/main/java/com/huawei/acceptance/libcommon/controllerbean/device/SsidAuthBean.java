/*
 * Holds SSID authentication settings, with an optional nested PortalBean, and renders them as JSON
 * text for a device request. getJsonString delegates to the private getJsonObject, which adds the
 * PSK key fields only for the psk and ppsk modes and embeds the portal's own getJsonString output.
 * getStringEntity instead builds a default body from the mode and key, using the default entity of
 * a freshly built PortalBean. JSON errors are logged, and the partial object or an empty string is
 * returned.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.io.Serializable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SsidAuthBean implements RequestEntity, Serializable {

    /**
     * These mode values are compared against getMode with equals, so matching is exact and
     * case-sensitive.
     */
    private static final String SSIDAUTH_PSK = "psk";

    private static final String SSIDAUTH_PPSK = "ppsk";

    /**
     * default log
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * SSID authentication method
     */
    private String mode;

    /**
     * PSK encryption type
     */
    private String pskEncryptType;

    /**
     * Security key
     */
    private String securityKey;

    /**
     * Security key type
     */
    private String securityKeyType;

    /**
     * Portal template
     */
    private PortalBean portal;


    /**
     * The mode must be set before calling, since getMode().equals on null throws a
     * NullPointerException. Example: mode psk gives mode, pskEncryptType (an empty string if
     * unset), securityKey and securityKeyType, while any other mode gives only mode plus portal if
     * one is set.
     */
    private JSONObject getJsonObject() {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("mode", getMode());
            if (getMode().equals(SSIDAUTH_PSK) || getMode().equals(SSIDAUTH_PPSK)) {
                tempJson.put("pskEncryptType", getPskEncryptType());
                tempJson.put("securityKey", getSecurityKey());
                tempJson.put("securityKeyType", getSecurityKeyType());
            }
            if (null != getPortal()) {
                // The portal is stored as its JSON text, so it appears as a quoted string value
                // rather than a nested object.
                tempJson.put("portal", getPortal().getJsonString());
            }
        } catch (JSONException e) {
            LOGGER.log("error", "get SSIDAuth json string error!");
        }
        return tempJson;
    }

    /**
     * get SSID authentication json string
     *
     * @return json string
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    /**
     * get SSID authentication method
     *
     * @return SSID authentication method
     */
    public String getMode() {
        return mode;
    }

    /**
     * get  portal
     *
     * @return portal bean
     */
    public PortalBean getPortal() {
        return portal;
    }

    /**
     * get  pskEncryptType
     *
     * @return pskEncryptType
     */
    public String getPskEncryptType() {
        // Returns an empty string instead of null so the key is still written, because org.json
        // drops keys whose value is null.
        if (pskEncryptType == null) {
            return "";
        }
        return pskEncryptType;
    }

    /**
     * get securityKey
     *
     * @return securityKey
     */
    public String getSecurityKey() {
        return securityKey;
    }


    public String getSecurityKeyType() {
        return securityKeyType;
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
        // A new default PortalBean is used, so the portal set on this bean does not affect this
        // output.
        PortalBean portalBean = new PortalBean();
        try {
            parames.put("mode", getMode());
            // Only psk, not ppsk, gets the key here, and the encryption type is fixed to wpa2
            // whatever pskEncryptType holds.
            if (getMode().equals(SSIDAUTH_PSK)) {
                parames.put("pskEncryptType", "wpa2");
                parames.put("securityKey", getSecurityKey());
            }
            parames.put("portal", portalBean.getStringEntity());
            postTask = parames.toString();
        } catch (JSONException jse) {
            LOGGER.log("error", "getStringEntity error");
        }
        LOGGER.log("error", "getStringEntity finish!");
        return postTask;
    }


    /**
     * set mode
     *
     * @param mode mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }


    /**
     * set portal
     *
     * @param portal portal
     */
    public void setPortal(PortalBean portal) {
        this.portal = portal;
    }

    public void setPskEncryptType(String pskEncryptType) {
        this.pskEncryptType = pskEncryptType;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setSecurityKeyType(String securityKeyType) {
        this.securityKeyType = securityKeyType;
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
