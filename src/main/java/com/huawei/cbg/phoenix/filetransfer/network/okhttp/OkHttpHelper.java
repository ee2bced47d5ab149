/*
 * Runs HTTP requests through one shared client, either blocking with a NetworkResponse returned or
 * enqueued with results delivered to a NetworkCallback. While a request runs it is kept in a
 * concurrent map under a key taken from its headers, so cancel can find it; every completion path
 * removes it again. Bodies are turned into values by Converters. Failures carry a code: -2 if the
 * submit was canceled, -1 for other errors, or the HTTP status for a non-2xx reply. Failure and
 * progress callbacks go through the Dispatcher, which picks the main thread or not; success
 * callbacks run on the client's callback thread.
 */
package com.huawei.cbg.phoenix.filetransfer.network.okhttp;

import android.text.TextUtils;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.apigateway.ApiGatewayTokenInterceptor;
import com.huawei.cbg.phoenix.filetransfer.network.Dispatcher;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkProgress;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkResponse;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkUtils;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;
import com.huawei.cbg.phoenix.filetransfer.network.okhttp.request.OkHttpRequest;
import com.huawei.cbg.phoenix.log.PxLog;
import com.huawei.cbg.phoenix.log.PxOidManager;
import com.huawei.cbg.phoenix.network.HttpHeadersUtils;
import com.huawei.cbg.phoenix.util.PxStringUtils;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OkHttpHelper {
    private static final String TAG = "phx:core:OkHttpHelper";
    /**
     * Built eagerly when the class loads, so the first client has no token interceptor until
     * setApiGatewaySupport is called.
     */
    private static final OkHttpHelper S_OK_HTTP_HELPER = new OkHttpHelper();

    /**
     * Replaced by setApiGatewaySupport. Submits already created keep the client they were made
     * from.
     */
    private HttpClient mDefaultOkHttpClient;

    private final Dispatcher mDispatcher;

    /**
     * Blocking calls register under the "tag" header value and enqueued calls under the "taskId"
     * header value, both in this one map. A repeated key overwrites the earlier entry, so only the
     * latest request under that key can be canceled. Empty keys are never stored.
     */
    private Map<String, Submit> requests = new ConcurrentHashMap<>();

    private OkHttpHelper() {
        mDispatcher = Dispatcher.get();
        mDefaultOkHttpClient = defaultClient("");
    }

    /**
     * An empty apiVersion yields the plain client from the shared builder; a non-empty one adds a
     * token interceptor for that version.
     */
    private HttpClient defaultClient(String apiVersion) {
        HttpClient.Builder builder = PhX.networkV5().buildClient();
        if (!TextUtils.isEmpty(apiVersion)) {
            builder.addInterceptor(new ApiGatewayTokenInterceptor(apiVersion));
        }
        return builder.build();
    }

    private HttpClient getClient() {
        return mDefaultOkHttpClient;
    }

    public static OkHttpHelper getInstance() {
        return S_OK_HTTP_HELPER;
    }

    /**
     * Only asks the submit to stop and leaves the map entry in place; the entry is removed when
     * the request finishes. An empty or unknown key does nothing.
     */
    public final void cancel(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            Submit r = requests.get(tag);
            if (r != null) {
                r.cancel();
            }
        }
    }

    private void removeTask(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            requests.remove(tag);
        }
    }

    /**
     * The error body of a non-2xx response, read as UTF-8 text.
     */
    private static String getErrorString(Response response) throws IOException {
        // Reads the whole error body as UTF-8. The text becomes the message of the IOException
        // handed to the caller.
        return new String(response.getErrorBody().bytes(), StandardCharsets.UTF_8);
    }

    /**
     * Blocks the calling thread. The "traceId" and "uuid" headers are only logged. A non-empty
     * "tag" header makes the request cancelable through cancel(tag).
     */
    public final <T> NetworkResponse<T> execute(OkHttpRequest request, Class<T> clss) {
        Request okRequest = request.getRequest();
        Map<String, List<String>> headerList = request
                .getRequest().getHeaders();
        String traceId = HttpHeadersUtils.getHeaderValue(headerList, "traceId");
        List<String> uuid = okRequest.getHeaders().get("uuid");
        PhX.log().i(TAG, PxStringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId, uuid));
        Submit<ResponseBody> submit = getClient().newSubmit(okRequest);
        String tag = HttpHeadersUtils.getHeaderValue(headerList, "tag");
        if (!TextUtils.isEmpty(tag)) {
            requests.put(tag, submit);
        }
        NetworkResponse result;
        try {
            Response response = submit.execute();
            // The entry is removed before the outcome is examined, so it is gone whichever branch
            // below runs.
            removeTask(tag);
            // -2 marks a canceled request
            if (submit.isCanceled()) {
                result = new NetworkResponse<>(-2,
                        new IOException("Canceled!"));
            } else {
                // For example, a 404 gives code 404, the error body as the exception message, and
                // the response headers as a map.
                if (!response.isSuccessful()) {
                    result = new NetworkResponse<>(response.getCode(),
                            new IOException(getErrorString(response)),
                            HttpHeadersUtils.headers2Map(response.getHeaders()));
                } else {
                    // clss picks the converter: String.class gives the body text and
                    // InputStream.class gives the unread stream.
                    Object r = Converters.getConverter(clss).convert(response);
                    result = new NetworkResponse<>(response.getCode(), r,
                            HttpHeadersUtils.headers2Map(response.getHeaders()));
                }
            }
        } catch (IOException | RuntimeException e) {
            if (submit.isCanceled()) {
                result = new NetworkResponse<>(-2, e);
            } else {
                PhX.log().e(TAG, "execute exception", e);
                result = new NetworkResponse<>(-1, e);
            }
            removeTask(tag);
        }
        PhX.log().i(TAG,
                NetworkUtils.buildEnd(OkHttpHelper.class, "execute", result.code));
        return result;
    }

    /**
     * Returns at once. beginTime is carried along only to log the total cost when the callback
     * finishes. The logged trace value is the "tag" header if present, otherwise the "traceId"
     * header list. A non-empty "taskId" header is the key to pass to cancel.
     */
    public final void execute(
            OkHttpRequest request, NetworkCallback callback, long beginTime) {
        // Decided here at submission time, and then used to route failure callbacks.
        boolean inMainThread = NetworkUtils.callbackIsInMainThread(callback);
        Request okRequest = request.getRequest();
        StringBuilder traceId = new StringBuilder();
        String tag = HttpHeadersUtils.getHeaderValue(okRequest.getHeaders(), "tag");
        if (TextUtils.isEmpty(tag)) {
            traceId.append(okRequest.getHeaders().get("traceId"));
        } else {
            traceId.append(tag);
        }
        List<String> uuid = okRequest.getHeaders().get("uuid");
        PhX.log().i(TAG, PxStringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId.toString(), uuid));
        Submit r = getClient().newSubmit(okRequest);
        String taskId = HttpHeadersUtils.getHeaderValue(okRequest.getHeaders(), "taskId");
        if (!TextUtils.isEmpty(taskId)) {
            requests.put(taskId, r);
        }
        r.enqueue(new ExecuteCallback(
                inMainThread, callback, taskId, traceId, beginTime));
    }

    /**
     * An inner class, so it can call removeTask on the helper that enqueued it.
     */
    class ExecuteCallback extends Callback {
        private final boolean isMainThread;
        private final NetworkCallback callback;
        private final String taskId;
        private final StringBuilder traceId;
        private final long startTime;

        public ExecuteCallback(boolean isMainThread, NetworkCallback callback, String taskId,
                               StringBuilder traceId, long startTime) {
            this.isMainThread = isMainThread;
            this.callback = callback;
            this.taskId = taskId;
            this.traceId = traceId;
            this.startTime = startTime;
        }

        /**
         * Only the message of the original throwable is passed on, not its type or stack.
         */
        @Override
        public void onFailure(Submit submit, Throwable e) {
            removeTask(taskId);
            if (submit.isCanceled()) {
                sendFailCallback(isMainThread, -2, new Exception("user cancled"),
                        callback, startTime);
            } else {
                sendFailCallback(isMainThread, -1, new Exception(e.getMessage()),
                        callback, startTime);
            }
        }

        @Override
        public void onResponse(Submit submit, Response response) throws IOException {
            String url = submit.request().getUrl();
            PhX.log().i(TAG, PxStringUtils.formatWithDefault("traceId = %s, url = %s", traceId.toString(), url));
            removeTask(taskId);
            try {
                if (submit.isCanceled()) {
                    sendFailCallback(isMainThread, -2,
                            new IOException("Canceled!"), callback, startTime);
                } else {
                    if (!response.isSuccessful()) {
                        sendFailCallback(isMainThread, response.getCode(),
                                new IOException(getErrorString(response)), callback, startTime);
                    } else {
                        // With no callback the body is not converted and the success path is still
                        // logged with a null result.
                        Object result = null;
                        if (callback != null) {
                            Converters.Converter converter = Converters.getConverter(callback);
                            result = converter.convert(response);
                        }
                        sendResponseCallback(HttpHeadersUtils.headers2Map(response.getHeaders()), result, callback, startTime);
                    }
                }
            } catch (Exception e) {
                boolean canceled = submit.isCanceled();
                sendFailCallback(isMainThread,
                        canceled ? -2 : -1, e, callback, startTime);
                // Normally already removed above; removing a missing key does nothing.
                removeTask(taskId);
            }
        }
    }

    /**
     * Runs on the caller's thread. The current oid is registered before onSuccess and removed
     * afterwards. The logged cost runs from startTime, so it covers network time as well as the
     * callback.
     */
    public final void sendResponseCallback(Map<String, String> headers,
                                           Object result,
                                           NetworkCallback callback, long startTime) {
        if (callback != null) {
            String oid = PxLog.getOid();
            PxOidManager.getInstance().put(oid);
            callback.onSuccess(headers, result);
            long cost = System.currentTimeMillis() - startTime;
            PhX.log().i(TAG, "OkHttpHelper.sendResponseCallback cost time: " + cost);
            PxLog.removeOid();
        }
    }

    /**
     * The end of the request is logged even when there is no callback to notify.
     */
    public final void sendFailCallback(boolean isMainThread, int code, Exception e,
                                       NetworkCallback callback, long startTime) {
        PhX.log().i(TAG, NetworkUtils.buildEnd(OkHttpHelper.class, "sendFailCallback", code, e));
        if (callback != null) {
            mDispatcher.execute(isMainThread, new InnerFailCallback(callback, code, e, startTime));
        }
    }

    public final void sendProgressCallback(boolean isMainThread, long progress, long total, NetworkProgress callback) {
        if (callback != null) {
            mDispatcher.execute(isMainThread, new InnerProgressCallback(callback, progress, total));
        }
    }

    /**
     * Only requests submitted after this call use the new client. Passing an empty apiVersion
     * returns to a client without the token interceptor.
     */
    public final void setApiGatewaySupport(String apiVersion) {
        this.mDefaultOkHttpClient = defaultClient(apiVersion);
    }

    /**
     * Static, so the queued task holds only its callback data and no reference to the helper.
     */
    static class InnerFailCallback implements Runnable {
        private NetworkCallback callback;
        private int code;
        private Exception e;
        private long startTime;

        public InnerFailCallback(NetworkCallback callback, int code, Exception e, long startTime) {
            this.callback = callback;
            this.code = code;
            this.e = e;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            String oid = PxLog.getOid();
            PxOidManager.getInstance().put(oid);
            // "" + e passes the exception's toString, for example "java.io.IOException:
            // Canceled!", so the class name is included.
            callback.onFailure(code, "" + e);
            long cost = System.currentTimeMillis() - startTime;
            PhX.log().i(TAG, "OkHttpHelper.sendFailCallback cost time: " + cost);
            PxLog.removeOid();
        }
    }

    /**
     * Passes the two counts through unchanged; no percentage is worked out here.
     */
    static class InnerProgressCallback implements Runnable {
        private NetworkProgress callback;
        private long byteCount;
        private long total;

        public InnerProgressCallback(NetworkProgress callback, long byteCount, long total) {
            this.callback = callback;
            this.byteCount = byteCount;
            this.total = total;
        }

        @Override
        public void run() {
            callback.onProgress(byteCount, total);
        }
    }
}
