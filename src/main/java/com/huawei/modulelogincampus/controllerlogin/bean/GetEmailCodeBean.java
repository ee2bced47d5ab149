/*
 * Builds the JSON body of a request that carries only an email address, choosing functionCode by
 * whether an email is set. It supplies no query suffix and no form entity.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEmailCodeBean extends BaseHttpRequest {

    /**
     * 邮箱
     */
    private String email;

    public String getEmail() {
        return email;
    }

    @Override
    public String getConditionUrl() {
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        // Without an email, the body is the fixed text
        // {"functionCode":"PERSONAL_EMAIL_VERIFICATION","mfaType":"email","email":null}.
        if (email == null) {
            return "{" + "\"functionCode\":\"" + "PERSONAL_EMAIL_VERIFICATION" + "\","
                    + "\"mfaType\":\"email\"," + "\"email\":" + "null" + "}";
        }

        // With an email set, the JSONObject holds functionCode PERSONAL_BIND_EMAIL, mfaType email
        // and that address; a JSONException is only logged, and whatever keys were put so far are
        // returned.
        JSONObject object = new JSONObject();
        try {
            object.put("functionCode", "PERSONAL_BIND_EMAIL");
            object.put("mfaType", "email");
            object.put("email", email);
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "getStringEntity error");
        }

        return object.toString();
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
