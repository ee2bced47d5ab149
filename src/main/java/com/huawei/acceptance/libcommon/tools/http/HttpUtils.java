package com.huawei.acceptance.libcommon.tools.http;

import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.libcommon.callback.HttpCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.HttpClientProvider;

/**
 * Requests to the campus server in the background; the answer text or the failure reaches the
 * callback on the main thread. A url without a scheme is a path on https://host:port.
 */
public final class HttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Address of the campus server the app is signed in to.
     */
    public static String host;

    public static String port;

    public static String serverAddress;

    private static final HttpUtils INSTANCE = new HttpUtils();

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The ranking of the regions by one metric, on the CampusInsight server: params is the query
     * (JSON: region id, type and level, time range, metric).
     */
    public void queryMetricRank(String params, HttpCallback callback) {
        try {
            get("https://" + host + "/rest/campuswlanqualitywebsite/v1/expmonitor/rank/metric?param="
                + URLEncoder.encode(params, "UTF-8"), callback);
        } catch (UnsupportedEncodingException e) {
            callback.fail(e.getMessage());
        }
    }

    public static void get(String url, HttpCallback callback) {
        send(new Request.Builder().url(fullUrl(url)).get(), callback);
    }

    public static void sendGet(String url, HttpCallback callback) {
        get(url, callback);
    }

    public static void request(String url, HttpCallback callback) {
        get(url, callback);
    }

    public static void requestAsync(String url, HttpCallback callback) {
        get(url, callback);
    }

    public static void postJson(String json, String url, HttpCallback callback) {
        send(new Request.Builder().url(fullUrl(url)).post(RequestBody.create(JSON, json == null ? "" : json)),
            callback);
    }

    public static void post(String json, String url, HttpCallback callback) {
        postJson(json, url, callback);
    }

    private static String fullUrl(String url) {
        return url.startsWith("http") ? url : "https://" + host + ":" + port + url;
    }

    private static void send(Request.Builder builder, HttpCallback callback) {
        // the app's HTTPS client: it trusts the bundled certificates
        HttpClientProvider.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.fail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        MAIN.post(() -> callback.success(text));
                    } else {
                        MAIN.post(() -> callback.fail(text));
                    }
                }
            }
        });
    }
}
