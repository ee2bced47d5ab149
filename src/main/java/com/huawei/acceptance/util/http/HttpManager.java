package com.huawei.acceptance.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests of the older screens. A request blocks the calling thread; its outcome reaches the
 * callback on the main thread.
 */
public final class HttpManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Posts the fields, the score and the Base64 pictures as one JSON object. Any reply other
     * than 200 is a failure.
     */
    public void post(Map<String, Object> params, String score, List<String> pics, String url,
        final HttpCallback callback) {
        Map<String, Object> body = new HashMap<>(params);
        body.put("score", score);
        body.put("pics", pics);
        execute(url, null, body, callback);
    }

    /**
     * Posts the fields as one JSON object; the tag names the request for cancelRequest.
     */
    public void postRequest(Map<String, String> params, String url, HttpCallback callback, Object tag) {
        execute(url, tag, params, callback);
    }

    /**
     * Cancels the requests under this tag that are still running; each reports a failure.
     */
    public void cancelRequest(Object tag) {
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Posts the body as JSON. The request is built inside the try, so a malformed url is reported
     * through onFail like a failed call.
     */
    private void execute(String url, Object tag, Object body, final HttpCallback callback) {
        try (Response response = client.newCall(new Request.Builder().url(url).tag(tag)
            .post(RequestBody.create(JSON, new Gson().toJson(body))).build()).execute()) {
            final String reply = response.body() == null ? "" : response.body().string();
            final boolean ok = response.code() == 200;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess(reply);
                    } else {
                        callback.onFail(reply);
                    }
                }
            });
        } catch (IOException | IllegalArgumentException e) {
            final String reason = e.getMessage();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(reason);
                }
            });
        }
    }
}
