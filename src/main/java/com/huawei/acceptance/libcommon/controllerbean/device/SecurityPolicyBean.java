package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.io.Serializable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Security policy section. getJsonObject serializes this bean's fields, while getStringEntity
 * serializes fixed defaults.
 */
public class SecurityPolicyBean implements RequestEntity, Serializable {

    /**
     * default log
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * securityAclTmplId
     */
    private String securityAclTmplId;

    /**
     * securityAclTmplName
     */
    private String securityAclTmplName;

    /**
     * Ipsec acl template id
     */
    private String ipsecAclTmplId;

    /**
     * Ipsec acl template name
     */
    private String ipsecAclTmplName;

    /**
     * url filter
     */
    private UrlFilterBean urlFilter;

    /**
     * get ipsec acl template id
     *
     * @return Ipsec acl template id
     */
    public String getIpsecAclTmplId() {
        return ipsecAclTmplId;
    }

    /**
     * get ipsec acl template name
     *
     * @return Ipsec acl template name
     */
    public String getIpsecAclTmplName() {
        return ipsecAclTmplName;
    }

    /**
     * get security policy json object
     *
     * @return json object
     */
    public JSONObject getJsonObject() {
        // Null ids or names leave their keys out, because org.json removes a key put with null.
        // After a JSONException, the keys added so far are returned.
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("securityAclTmplId", getSecurityAclTmplId());
            tempJson.put("securityAclTmplName", getSecurityAclTmplName());
            tempJson.put("ipsecAclTmplId", getIpsecAclTmplId());
            tempJson.put("ipsecAclTmplName", getIpsecAclTmplName());
            // The URL filter is added only when set. It is stored as a JSON string, not a nested
            // object, so it appears escaped inside this object.
            if (null != getUrlFilterBean()) {
                tempJson.put("urlFilter", getUrlFilterBean().getJsonString());
            }
        } catch (JSONException e) {
            LOGGER.log("error", "get SecurityPolicy json string error!");
        }
        return tempJson;
    }

    /**
     * get security policy json string
     *
     * @return json string
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    /**
     * get securityAclTmplId
     *
     * @return securityAclTmplId
     */
    public String getSecurityAclTmplId() {
        return securityAclTmplId;
    }

    /**
     * get securityAclTmplName
     *
     * @return securityAclTmplName
     */
    public String getSecurityAclTmplName() {
        return securityAclTmplName;
    }

    /**
     * get string entity
     *
     * @return json string
     */
    @Override
    public String getStringEntity() {
        // Returns "" if serialization fails.
        String postTask = "";
        JSONObject parames = new JSONObject();
        UrlFilterBean filter = new UrlFilterBean();
        try {
            // JSONObject.NULL writes explicit nulls so the keys stay present, unlike the null
            // fields in getJsonObject.
            parames.put("securityAclTmplId", JSONObject.NULL);
            parames.put("securityAclTmplName", JSONObject.NULL);
            parames.put("ipsecAclTmplId", JSONObject.NULL);
            parames.put("ipsecAclTmplName", JSONObject.NULL);
            // Takes the default URL filter payload as a string value, not as a nested object.
            parames.put("urlFilter", filter.getStringEntity());
            postTask = parames.toString();
        } catch (JSONException jse) {
            LOGGER.log("error", "getStringEntity error");
        }
        return postTask;
    }

    /**
     * get UrlFilterBean
     *
     * @return UrlFilterBean
     */
    public UrlFilterBean getUrlFilterBean() {
        return urlFilter;
    }

    /**
     * set Ipsec acl template id
     * @param ipsecAclTmplId Ipsec acl template id
     */
    public void setIpsecAclTmplId(String ipsecAclTmplId) {
        this.ipsecAclTmplId = ipsecAclTmplId;
    }

    /**
     * set Ipsec acl template name
     * @param ipsecAclTmplName Ipsec acl template name
     */
    public void setIpsecAclTmplName(String ipsecAclTmplName) {
        this.ipsecAclTmplName = ipsecAclTmplName;
    }

    /**
     * set securityAclTmplId
     *
     * @param securityAclTmplId securityAclTmplId
     */
    public void setSecurityAclTmplId(String securityAclTmplId) {
        this.securityAclTmplId = securityAclTmplId;
    }

    /**
     * set securityAclTmplName
     *
     * @param securityAclTmplName securityAclTmplName
     */
    public void setSecurityAclTmplName(String securityAclTmplName) {
        this.securityAclTmplName = securityAclTmplName;
    }

    /**
     * set UrlFilterBean
     *
     * @param urlFilter UrlFilterBean
     */
    public void setUrlFilterBean(UrlFilterBean urlFilter) {
        this.urlFilter = urlFilter;
    }

    /**
     * Constructor method
     *
     * @param securityAclTmplId security acl template id
     */
    public SecurityPolicyBean(String securityAclTmplId) {
        // Sets only the security template id. The other fields stay null until set.
        this.securityAclTmplId = securityAclTmplId;
    }

    public SecurityPolicyBean() {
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
