/*
 * Builds the JSON body of an email verification request from an email address and a code. It
 * supplies no query suffix and no form entity, so its content comes only from getStringEntity,
 * whose branch depends on whether an email was set.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckEmailBean extends BaseHttpRequest {

    /**
     * 邮箱
     */
    private String email;

    /**
     * 邮箱验证码
     */
    private String verifyCode;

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
        // With no email set, the body is assembled by hand with functionCode
        // PERSONAL_EMAIL_VERIFICATION and a JSON null email; for example, a code of 1234 gives
        // ..."email":null,"verifyCode":"1234","extraInfo":"" at the end.
        if (email == null) {
            return "{" + "\"functionCode\":\"" + "PERSONAL_EMAIL_VERIFICATION" + "\","
                    + "\"mfaType\":\"email\"," + "\"email\":" + "null" + "," + "\"verifyCode\":\"" + verifyCode + "\","
                    + "\"extraInfo\":\"\"" + "}";
        }

        // With an email set, functionCode becomes PERSONAL_BIND_EMAIL and no extraInfo key is
        // written; a null verifyCode leaves that key out, because org.json removes a key when put
        // is given null.
        JSONObject object = new JSONObject();
        try {
            object.put("functionCode", "PERSONAL_BIND_EMAIL");
            object.put("mfaType", "email");
            object.put("email", email);
            object.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "getStringEntity error");
        }

        return object.toString();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
