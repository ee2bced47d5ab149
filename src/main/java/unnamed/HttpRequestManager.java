/*
 * Performs blocking HTTP GET and POST calls with a shared OkHttp client and delivers each outcome
 * to a Callback4 on the main thread through a Handler. Each request registers its call in a static
 * pending list while it runs, so cancelAll can abort them all at once and drop callbacks not yet
 * delivered. Instances are normally obtained from getInstance, which builds one lazily from the
 * application context. The request methods block the calling thread until the response is read, so
 * they belong on a background thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestManager {
    private static final FileLogger LOG = FileLogger.getInstance();

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse(
            "application/json; charset=utf-8");

    // Calls in flight, cancelled by cancelAll
    private static List<Call> PENDING_CALLS = new ArrayList(16);

    private OkHttpClient httpClient;
    private Handler handler;

    private static volatile HttpRequestManager INSTANCE;

    public HttpRequestManager(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read each time out after 10 seconds; the pool keeps up to 5 idle
        // connections alive for 1 second each.
        this.httpClient = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();

        // Posting to the main looper is what puts every callback on the UI thread.
        this.handler = new Handler(context.getMainLooper());
    }

    public static HttpRequestManager getInstance(Context context) {
        // Double-checked locking on the volatile field builds a single instance even under
        // concurrent first calls; the context given on later calls is ignored.
        if (INSTANCE == null) {
            synchronized (HttpRequestManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpRequestManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    private static void callSuccess(Callback4 callback, String jsonString) {
        if (callback != null) {
            callback.onSuccess(jsonString);
        }
    }

    private static void callFailure(Callback4 callback) {
        if (callback != null) {
            // Every failure path reports the same fixed message, so callers get no detail on what
            // went wrong.
            callback.onFailure("Error");
        }
    }

    public void cancelAll() {
        // Uses the same class lock as the request methods, so the pending list cannot change while
        // it is being cancelled.
        synchronized (HttpRequestManager.class) {
            if (handler != null) {
                // Removing all queued messages drops success and failure callbacks that were
                // posted but have not run yet.
                handler.removeCallbacksAndMessages(null);
            }
            if (!PENDING_CALLS.isEmpty()) {
                for (int i = PENDING_CALLS.size() - 1; i >= 0; i--) {
                    Call call = PENDING_CALLS.get(i);
                    if (call != null) {
                        // Cancelling makes execute throw IOException in the request method, which
                        // can still post a failure callback after this cleanup.
                        call.cancel();
                    }
                }
                PENDING_CALLS.clear();
            }
        }
    }

    public String streamToString(InputStream inputStream) {
        try {
            return StreamReader.readToString(inputStream, 10485760L);
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "convertStreamToString error");
        } catch (OutOfMemoryError e2) {
        } finally {
            FileUtils2.closeQuietly(inputStream);
        }
        // Returns an empty string when reading fails; the finally block closes the stream in every
        // case.
        return "";
    }

    public void getRequest(String url, Callback4 callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request = new Request.Builder().get().url(url)
                .header("Content-Type", "application/x-httpd-php").header(
                        "X-Requested-With",
                        "XMLHttpRequest").build();
        // Create a calling task
        final Call call = httpClient.newCall(request);
        // Registering before execute lets cancelAll reach a call while it is blocked waiting for
        // the response.
        synchronized (HttpRequestManager.class) {
            PENDING_CALLS.add(call);
        }
        try {
            // Implementation of request execution function (synchronous)
            Response response = call.execute();
            // Only status 200 counts as success; any other code, including other 2xx codes, goes
            // to the failure callback.
            if (response.code() == 200) {
                String returnData = "";
                if (response.body() != null) {
                    returnData = response.body().string();
                }
                // The posted lambda needs an effectively final copy of the body text.
                final String finalData = returnData;
                handler.post(() -> callSuccess(callback, finalData));
            } else {
                // Response code other than 200
                FileLogger.getInstance().log("error", "callback.onFail(AppConstants.NET_ERROR_RESULT");
                notifyFailure(callback);
            }
            response.body().close();
        } catch (IOException e) {
            // Handling request failures
            FileLogger.getInstance().log("error", "getRequest error");
            notifyFailure(callback);
        } catch (OutOfMemoryError oom) {
            // Running out of memory while reading a large body is reported as an ordinary failure
            // instead of propagating.
            FileLogger.getInstance().log("error", "SpeedHttpRequestManager fail");
            notifyFailure(callback);
        }
        // Removal runs after every outcome the catches handle, so a finished call does not stay in
        // the pending list.
        synchronized (HttpRequestManager.class) {
            PENDING_CALLS.remove(call);
        }
    }

    public void postRequest(Map<String, String> paramsMap, String url,
                            Callback4 callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String jsonString = "";
        // With no parameters the body is a single send field holding the
        // NetworkStrings.buildAlphabetPadding text.
        if (paramsMap.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("{\"send\":\"");
            builder.append(NetworkStrings.buildAlphabetPadding());
            builder.append("\"}");
            jsonString = builder.toString();
        } else {
            JSONObject jsonStringBuilder = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    jsonStringBuilder.put(entry.getKey(), entry.getValue());
                }
                jsonString = jsonStringBuilder.toString();
            } catch (JSONException e) {
                // On this failure jsonString stays empty and the request is still sent with an
                // empty body.
                LOG.log("error", "postRequest JSONException");
            }
        }
        // application/json; charset=utf-8
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,
                jsonString);

        Request request = new Request.Builder().url(url).post(body).build();
        //Create a calling task
        final Call call = httpClient.newCall(request);
        synchronized (HttpRequestManager.class) {
            PENDING_CALLS.add(call);
        }
        try {
            Response response = call.execute();
            if (response.code() == 200) {
                final WeakReference inputStreamWeakRef = new WeakReference<>(
                        response.body().byteStream());
                // streamToString closes the byte stream itself, and a read failure there yields an
                // empty string that is still delivered as success.
                final String responseData =
                        streamToString((InputStream) inputStreamWeakRef.get());
                handler.post(() -> callSuccess(callback, responseData));
            } else {
                notifyFailure(callback);
            }
            response.body().close();
        } catch (IOException e) {
            LOG.log("error", "postRequest error");
            notifyFailure(callback);
        }
        synchronized (HttpRequestManager.class) {
            PENDING_CALLS.remove(call);
        }
    }

    /**
     * The failure is posted to the main thread, so the callback runs there whichever thread
     * reports it.
     */
    public void notifyFailure(Callback4 callback) {
        handler.post(() -> callFailure(callback));
    }
}
