/*
 * Implements NetworkRequest on a supplied OkHttpClient. Each method logs its inputs via buildStart
 * and builds an OkHttp Request through RequestWrapper.RequestBuilder. It then either enqueues the
 * request with OkHttpCallbackAdapter, which turns the outcome into a (Throwable, String) result,
 * or executes it on the calling thread and returns the body text. Blocking calls return null on a
 * non-2xx status, an I/O error or an absent body. cancel matches the tag taken from the "tag"
 * header against the dispatcher's queued and running calls.
 */
package com.huawei.his.idaas.sso.sdk.android.network.http;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppLogger;

@Keep
public class OkHttpNetworkRequest implements NetworkRequest {
    private final OkHttpClient client;

    public OkHttpNetworkRequest(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Renders a map for logging, recursing into nested maps: {a=1, b={c=2}} becomes "{a:1,
     * b:{c:2}}". A null or empty map gives null, which a caller appends as "null".
     */
    private String mapToString(Map<Object, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        StringBuilder tmp = new StringBuilder();
        tmp.append("{");

        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            // Length 1 means only the opening brace has been written, so the separator precedes
            // every entry except the first.
            if (tmp.length() > 1) {
                tmp.append(", ");
            }

            tmp.append(entry.getKey());
            tmp.append(":");

            Object value = entry.getValue();
            if (value != null && value.getClass().isArray()) {
                tmp.append(Arrays.toString((Object[]) value));
            } else if (value instanceof Map) {
                tmp.append(mapToString((Map<Object, Object>) value));
            } else {
                tmp.append(value);
            }
        }

        tmp.append("}");
        return tmp.toString();
    }

    /**
     * 构建方法开始的日志
     */
    protected String buildStart(String method, Object... inParams) {
        StringBuilder mMessageBuilder = new StringBuilder(getClass().getSimpleName());
        mMessageBuilder.append(".");
        mMessageBuilder.append(method);
        mMessageBuilder.append("start. inParams:");

        if (inParams != null && inParams.length > 0) {
            for (int i = 0, length = inParams.length; i < length; i++) {
                if (i != 0) {
                    mMessageBuilder.append(" | ");
                }

                if (inParams[i] != null && inParams[i].getClass().isArray()) {
                    mMessageBuilder.append(Arrays.toString((Object[]) inParams[i]));
                } else if (inParams[i] != null && inParams[i] instanceof Map) {
                    mMessageBuilder.append(mapToString((Map<Object, Object>) inParams[i]));
                } else {
                    mMessageBuilder.append(inParams[i]);
                }
            }
        }
        return mMessageBuilder.toString();
    }

    @Override
    public void get(final String url, Map<String, String> headers, Map<String, String> params,
                    final ResponseCallback callback) {
        String startMessage = buildStart("get", url, headers, params);
        AppLogger.debug(startMessage);

        // RequestWrapper appends params to the URL and removes any "tag" entry from the caller's
        // headers map to become the request tag that cancel matches.
        Request request = new RequestWrapper.RequestBuilder().url(url)
                .setHeaders(headers)
                .setQueryParams(params)
                .get()
                .build2()
                .getRequest();
        // The outcome reaches callback on OkHttp's dispatcher thread, not the caller's thread.
        client.newCall(request).enqueue(new OkHttpCallbackAdapter(callback));
    }

    @Override
    public String get(String url, Map<String, String> headers, Map<String, String> params) {
        String startMessage = buildStart("get", url, headers, params);
        AppLogger.debug(startMessage);

        try {
            Request request = new RequestWrapper.RequestBuilder().url(url)
                    .setHeaders(headers)
                    .setQueryParams(params)
                    .get()
                    .build2()
                    .getRequest();

            // Blocks the calling thread until the response arrives; on Android this overload
            // cannot run on the main thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it, so only the failure path needs the
                // explicit close below.
                return response.body() != null ? response.body().string() : null;
            }
            AppLogger.warn("get response error:" + response.code() + "," + response.message());
            response.close();
        } catch (IOException e) {
            AppLogger.warn("get response error:" + e);
        }
        return null;
    }

    @Override
    public void post(String url, Map<String, String> headers, String body, ResponseCallback callback) {
        String startMessage = buildStart("post", url, headers, body);
        AppLogger.debug(startMessage);

        // With no Content-Type header, a non-null body is sent as JSON; a null body becomes an
        // empty request body.
        Request request =
                new RequestWrapper.RequestBuilder().url(url).setHeaders(headers).setContent(body).post().build2()
                        .getRequest();
        client.newCall(request).enqueue(new OkHttpCallbackAdapter(callback));
    }

    @Override
    public String post(String url, Map<String, String> headers, String body) {
        String startMessage = buildStart("post", url, headers, body);
        AppLogger.debug(startMessage);

        try {
            Request request = new RequestWrapper.RequestBuilder().url(url).setHeaders(headers).setContent(body).post()
                    .build2().getRequest();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body() != null ? response.body().string() : null;
            }
            AppLogger.warn("post response error:" + response.code() + "," + response.message());
            response.close();
        } catch (IOException e) {
            AppLogger.warn("post response error:" + e);
        }
        return null;
    }

    @Override
    public void cancel(String tag) {
        String startMessage = buildStart("cancel", tag);
        AppLogger.debug(startMessage);

        // A null tag cancels nothing; both lists are searched because a call may be waiting or
        // already running, and calls from the blocking methods appear among the running ones.
        if (tag != null) {
            // 从等待队列和执行队列中取消
            for (Call call : client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Bridges OkHttp's Callback to ResponseCallback; the body is read for every response,
     * including non-2xx ones, so error bodies arrive as results with a null throwable.
     */
    private static class OkHttpCallbackAdapter implements Callback {
        private ResponseCallback callback;

        OkHttpCallbackAdapter(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            AppLogger.printError(e);
            if (callback != null) {
                callback.onResult(e, null);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // string() closes the body; an IOException while reading is thrown back to OkHttp, and
            // callback is not called in that case.
            String responseData = response.body() != null ? response.body().string() : null;
            AppLogger.debug(responseData);

            if (callback != null) {
                callback.onResult(null, responseData);
            }
        }

    }
}
