/*
 * HTTP abstraction used by the SDK: GET and POST each come in an asynchronous callback form and a
 * blocking form that returns the body text, plus cancellation by tag.
 */
package com.huawei.his.idaas.sso.sdk.android.network.http;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public interface NetworkRequest {
    /**
     * RequestWrapper removes this entry from the header map and uses its value as the media type
     * of a string body.
     */
    String HEADER_CONTENT_TYPE = "Content-Type";

    // 请求key
    String HEADER_TAG = "tag";

    void get(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback);

    String get(String url, Map<String, String> headers, Map<String, String> params);

    void post(String url, Map<String, String> headers, String body, ResponseCallback callback);

    String post(String url, Map<String, String> headers, String body);

    /**
     * Cancels pending calls whose request tag equals tag, the value given in the "tag" header.
     */
    void cancel(String tag);

    interface ResponseCallback {
        /**
         * 返回数据
         *
         * @param throwable 捕获的异常
         * @param result    返回String类型数据
         */
        void onResult(Throwable throwable, String result);
    }
}
