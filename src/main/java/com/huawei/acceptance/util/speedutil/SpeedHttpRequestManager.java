/*
 * Sends JSON POST and plain GET requests through one shared OkHttp client and delivers each
 * outcome to an ICallBack on the main thread through a Handler. Both request methods call
 * execute(), so they block the calling thread until the whole response body has been read. Each
 * in-flight Call sits in a synchronized list from just before execution until it finishes, so
 * cancelCall can cancel it from another thread. A 200 response body is read into one string by
 * convertStreamToString and passed to onSuccess. Any other status, or an IOException, becomes
 * onFail("Error"). getInstance lazily builds a single shared instance tied to the application
 * context.
 */
package com.huawei.acceptance.util.speedutil;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.acceptance.util.netutil.ICallBack;
import unnamed.FileUtils2;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okhttp request
 * 
 */
public class SpeedHttpRequestManager {

    /**
     * Content type for every POST body: JSON text encoded as UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SpeedHttpRequestManager mInstance;

    private OkHttpClient mOkHttpClient;

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread made the
     * request.
     */
    private Handler okHttpHandler;

    /**
     * Calls currently executing. Each request method adds its call before execute() and removes it
     * afterwards. The list is synchronized because requests and cancelCall can run on different
     * threads.
     */
    private List<Call> requestsList = Collections.synchronizedList(new ArrayList<Call>(16));

    public SpeedHttpRequestManager(Context c) {
        // A new instance has no client yet, so this branch always builds one. Connect, write and
        // read each time out after 10 seconds.
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);
            mOkHttpClient = builder.build();
        }
        okHttpHandler = new Handler(c.getMainLooper());
    }

    /**
     * Shared instance
     *
     * @return the manager
     */
    public static SpeedHttpRequestManager getInstance(Context c) {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (SpeedHttpRequestManager.class) {
                if (mInstance == null) {
                    // Uses the application context so the shared instance does not hold an
                    // Activity. The context passed on later calls is ignored.
                    mInstance = new SpeedHttpRequestManager(c.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * post
     * @param paramsMap
     * @param url
     * @param callback
     */
    public void postRequest(Map<String, String> paramsMap, String url, final ICallBack callback) {
        // Each map entry becomes a string-valued JSON member, e.g. {user=a} gives {"user":"a"}. If
        // a JSONException occurs, it is logged and the body is sent with whatever members were
        // added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            for (String keys : paramsMap.keySet()) {
                jsonObject.put(keys, paramsMap.get(keys));
            }
        } catch (JSONException e) {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
                    "JSONException");
        }

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());

        Request request = new Request.Builder().url(url).post(body).build();
        Call call = mOkHttpClient.newCall(request);
        // Registered before execute() so that cancelCall can reach it while this thread is blocked
        // waiting.
        requestsList.add(call);
        try {
            // Blocks until the response headers arrive or a timeout fires. A cancel from
            // cancelCall makes this throw an IOException, which ends in onFail.
            Response response = call.execute();
            // Only exactly 200 counts as success; any other code, including other 2xx codes such
            // as 204, is reported as a failure.
            if (response.code() == 200) {
                InputStream inputStream =  response.body().byteStream();
                final WeakReference<InputStream> weakReference = new WeakReference<InputStream>(inputStream);
                // The body is read in full on this thread before posting, so the callback receives
                // a finished string; convertStreamToString also closes the stream.
                final String ret = convertStreamToString(inputStream);
                new WeakReference<InputStream>(inputStream);
                // The null check runs inside the Runnable, so a request made with a null callback
                // still executes, but its result is dropped.
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(ret);
                        }
                    }
                });
                // Closing the body releases the connection for reuse by the shared client.
                response.body().close();
            } else {
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail("Error");
                        }
                    }
                });
                response.body().close();
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
                    "IOException");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail("Error");
                    }
                }
            });
        }
        // Reached after both success and failure. If cancelCall has already cleared the list, this
        // removal finds nothing.
        requestsList.remove(call);
    }

    /**
     * cancel all pending calls
     * @param tag
     */
    public void cancelCall(Object tag) {
        // Iterating a synchronizedList needs a manual lock on the list itself; it also keeps the
        // request methods from adding or removing calls mid-loop.
        synchronized (requestsList) {
            if (!requestsList.isEmpty()) {
                int len = requestsList.size();
                // Cancels every registered call, walking from the last index down to 0.
                for (int i = len - 1; i >= 0; i--) {
                    Call call = requestsList.get(i);
                    if (call != null) {
                        call.cancel();
                    }
                }
                // Cleared after cancelling, so the later remove() in each request method is a
                // no-op.
                requestsList.clear();
            }
        }
    }

    /**
     * tostring
     * @param is
     * @return
     */
    public String convertStreamToString(InputStream is) {
        // InputStreamReader here decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        final WeakReference<StringBuilder> weakReference = new WeakReference<StringBuilder>(sb);
        String line;
        try {
            // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
            line = reader.readLine();

            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
        } catch (IOException e) {
            // On an IOException, the text read so far is kept and returned.
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
                    "IOException");
        } catch (OutOfMemoryError o) {
            // An OutOfMemoryError during reading returns an empty string; the finally block still
            // closes both streams.
            Log.e("sym", "SpeedHttpRequestManager OOM");
            return "";
        } finally {
            // Runs on every path, including the early return, so the caller never has to close the
            // stream.
            FileUtils2.closeQuietly(is);
            FileUtils2.closeQuietly(reader);
        }
        String s = "";
        try {
            // Building the final string can itself run out of memory on a very large body; that
            // case also yields an empty string.
            s = sb.toString();
        } catch (OutOfMemoryError o) {
            s = "";
        }
        return s;
    }

    /**
     * get request
     * @param url
     * @param callback
     */
    public void getRequest(String url, final ICallBack callback) {

        // Follows the same flow as postRequest, but without a body: the call is registered,
        // executed, read on 200 and reported to the main thread.
        Request request = new Request.Builder().get().url(url).build();

        Call call = mOkHttpClient.newCall(request);
        requestsList.add(call);
        try {
            // Blocks until the headers arrive or a timeout fires; a cancel from cancelCall throws
            // an IOException and leads to onFail.
            Response response = call.execute();
            if (response.code() == 200) {
                InputStream inputStream =  response.body().byteStream();
                final WeakReference<InputStream> weakInputStream = new WeakReference<InputStream>(inputStream);
                // The body is read fully and closed before the success callback is posted.
                final String ret = convertStreamToString(inputStream);
                final WeakReference<String> weakRet = new WeakReference<String>(ret);
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(ret);
                        }
                    }
                });
                response.body().close();
            } else {
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail("Error");
                        }
                    }
                });
                response.body().close();
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
                    "IOException");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail("Error");
                    }
                }
            });
        }
        // Unregistered after success or failure so that cancelCall only sees calls that are still
        // running.
        requestsList.remove(call);
    }

}
