/*
 * Request bean that submits an SMS verify code, either as JSON text or as a URL-encoded form, with
 * the event value fixed to "submit" in both.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.google.gson.annotations.SerializedName;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUnissoCheckSmsBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    
    private String verifyCode;
    /**
     * Gson maps this field to the JSON name _eventId, but both body builders send the literal
     * "submit" rather than reading this field.
     */
    @SerializedName("_eventId")
    private String eventId;

    @Override
    public String getStringEntity() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null verify code drops this key, since org.json removes a key put with null, which
            // gives {"_eventId":"submit"}.
            jsonObject.put("verifyCode", getVerifyCode());
            jsonObject.put("_eventId", "submit");
        } catch (JSONException e) {
            LOGGER.error("error", "getStringEntity error");
        }
        return jsonObject.toString();
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            // A code of "12 34" yields verifyCode=12+34&_eventId=submit. A null code makes
            // URLEncoder.encode throw NullPointerException, which is not caught here.
            httpEntity = new StringEntity("verifyCode=" +
                URLEncoder.encode(getVerifyCode(), "UTF-8") + 
                "&_eventId=" + URLEncoder.encode("submit", "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("error", "formparams error!");
        }
        return httpEntity;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

}
