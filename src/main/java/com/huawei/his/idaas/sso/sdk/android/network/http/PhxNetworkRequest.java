/*
 * Implements NetworkRequest by delegating to the filetransfer library's Network helper. Blocking
 * get and post return the result cast to String only when the code is exactly 200; any other code,
 * a null response or any exception (which is logged) gives null. The asynchronous calls pass a
 * PhxCallbackAdapter. It turns success into a null throwable plus the result, and failure into an
 * IOException whose message joins code and message.
 */
package com.huawei.his.idaas.sso.sdk.android.network.http;

import androidx.annotation.Keep;

import com.huawei.cbg.phoenix.filetransfer.network.Network;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkResponse;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;

import java.io.IOException;
import java.util.Map;

import unnamed.AppLogger;

@Keep
public class PhxNetworkRequest implements NetworkRequest {
    @Override
    public String get(String url, Map<String, String> headers, Map<String, String> params) {
        try {
            NetworkResponse networkResponse = Network.get(url, headers, params);
            // Exactly 200 is required, so other 2xx codes such as 204 also yield null.
            return networkResponse != null && networkResponse.code == 200 ? ((String) networkResponse.getResult())
                    : null;
        } catch (Exception e) {
            AppLogger.warnError(e);
            return null;
        }
    }

    @Override
    public String post(String url, Map<String, String> headers, String body) {
        try {
            NetworkResponse networkResponse = Network.post(url, headers, body);
            return networkResponse != null && networkResponse.code == 200 ? ((String) networkResponse.getResult())
                    : null;
        } catch (Exception e) {
            AppLogger.warnError(e);
            return null;
        }
    }

    @Override
    public void get(final String url, final Map<String, String> headers, final Map<String, String> params,
                    final ResponseCallback callback) {
        Network.get(url, headers, params, new PhxCallbackAdapter(callback));
    }

    @Override
    public void post(final String url, final Map<String, String> headers, final String body,
                     final ResponseCallback callback) {
        Network.post(url, headers, body, new PhxCallbackAdapter(callback));
    }

    @Override
    public void cancel(String tag) {
        Network.cancel(tag);
    }

    private static class PhxCallbackAdapter implements NetworkCallback<String> {
        private final ResponseCallback callback;

        PhxCallbackAdapter(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Map<String, String> headers, String result) {
            if (callback != null) {
                callback.onResult(null, result);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            if (callback != null) {
                // Example: a failure with (500, "Server Error") reaches callback as an IOException
                // with message "500,Server Error" and a null result.
                callback.onResult(new IOException(code + "," + message), null);
            }
        }
    }
}
