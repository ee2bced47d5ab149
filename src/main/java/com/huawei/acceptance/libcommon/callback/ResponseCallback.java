package com.huawei.acceptance.libcommon.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told, on the main thread, how a request to the controller (HttpRequestManager) ended: the answer's
 * text, then the answer as a JSON object when it is one, or the failure. Each screen overrides what
 * it uses; the others do nothing.
 *
 * @param <T> what the screen reads the answer as
 */
public abstract class ResponseCallback<T> {
    /**
     * @param code 1 when the controller answered
     * @param body the answer's text
     * @param tag what the request was made with
     */
    public void onResponse(int code, String body, Object tag) {
    }

    /**
     * @param errcode the answer's "errcode", "" when it has none
     */
    public void onJsonResponse(int code, String body, JSONObject json, String errcode) throws JSONException {
    }

    /**
     * No answer came: code 0 and why.
     */
    public void onError(int code, String message, Exception exception) {
    }
}
