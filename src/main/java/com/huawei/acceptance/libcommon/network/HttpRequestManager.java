package com.huawei.acceptance.libcommon.network;

import android.content.Context;

import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;


/**
 * Requests to the campus controller in the login's session (HttpRequestUtil), sent in the
 * background; the callback hears of the answer on the main thread: onResponse with the text, then
 * onJsonResponse with the text as a JSON object when it is one, or onError when no answer came. Requests made
 * with a tag that cancelRequest named are not reported.
 */
public final class HttpRequestManager {
    private static HttpRequestManager instance;

    /**
     * Each cancelRequest gives its tag a new mark; an answer is dropped when its tag's mark changed
     * after the request was sent.
     */
    private final Map<Object, Object> cancelMarks = new WeakHashMap<>();

    private final Context context;

    private HttpRequestManager(Context context) {
        this.context = context;
    }

    public static synchronized HttpRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public void get(String url, ResponseCallback<?> callback, Object tag) {
        send(RestType.GET, url, null, callback, tag);
    }

    public void post(String url, String body, ResponseCallback<?> callback, Object tag) {
        send(RestType.POST, url, body, callback, tag);
    }

    public void put(String url, String body, ResponseCallback<?> callback, Object tag) {
        send(RestType.PUT, url, body, callback, tag);
    }

    public void delete(String url, String body, ResponseCallback<?> callback, Object tag) {
        send(RestType.DELETE, url, body, callback, tag);
    }

    /**
     * The answers of the requests made with this tag are no longer reported.
     */
    public void cancelRequest(Object tag) {
        if (tag != null) {
            cancelMarks.put(tag, new Object());
        }
    }

    private void send(RestType type, String url, String body, ResponseCallback<?> callback, Object tag) {
        final Object mark = tag == null ? null : cancelMarks.get(tag);
        new BaseAsyncTask<String>(context) {
            @Override
            public String onExecute() {
                return HttpRequestUtil.requestForString(type, url, new Body(body));
            }

            @Override
            public void onFinished(String answer) {
                if (tag != null && cancelMarks.get(tag) != mark || callback == null) {
                    return;
                }
                if (answer == null) {
                    callback.onError(0, "Error", null);
                    return;
                }
                callback.onResponse(1, answer, tag);
                JSONObject json;
                try {
                    json = new JSONObject(answer);
                } catch (JSONException e) {
                    // not a JSON object: only the text is reported
                    return;
                }
                try {
                    callback.onJsonResponse(1, answer, json, json.optString("errcode"));
                } catch (JSONException e) {
                    callback.onError(0, answer, e);
                }
            }
        }.execute();
    }

    /**
     * A request whose body is the given text.
     */
    private static final class Body implements RequestEntity {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        @Override
        public String getStringEntity() {
            return text;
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
}
