/*
 * Posts a string map as JSON to a URL with a fixed Authorization header and returns the response
 * body text to an ICallBack on the main thread. One instance is built lazily and shared. The
 * request itself runs synchronously on the caller's thread, so each call blocks it for up to the
 * 10-second timeouts.
 */
package com.huawei.acceptance.util.netutil;

import android.content.Context;
import android.os.Handler;

import com.huawei.wlanapp.util.fileutil.FileUtils;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public class HttpRequestManager {

    /**
     * volatile lets getInstance's unlocked null check see a fully built instance.
     */
    private volatile static HttpRequestManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler okHttpHandler;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public HttpRequestManager(Context context) {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)    // 设置连接超时时间
                    .writeTimeout(10, TimeUnit.SECONDS)      // 设置写超时时间
                    .readTimeout(10, TimeUnit.SECONDS);
            mOkHttpClient = builder.build();
        }
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * The first call's application context fixes the handler's main looper for all later callers.
     */
    public static HttpRequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpRequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public void postRequest(Map<String, String> paramsMap, String url, final ICallBack callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null key makes put throw; the error is logged and the body keeps the keys added so
            // far.
            for (String key : paramsMap.keySet()) {
                jsonObject.put(key, paramsMap.get(key));
            }
        } catch (JSONException e) {
            AcceptanceLogger.getInstence().log("error",
                    HttpRequestManager.class.getName(), "JSONException");
        }
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Splunk <SPLUNK_HEC_TOKEN>")
                .post(requestBody)
                .build();
        try {
            final Call call = mOkHttpClient.newCall(request);
            Response response = call.execute();
            // Only status 200 counts as success; any other status gives "Error" with the body
            // discarded.
            if (response.code() == 200) {
                InputStream result = response.body().byteStream();
                // The whole body is read before posting, so the callback gets a finished string.
                final String streamToStringResult = convertStreamToString(result);
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(streamToStringResult);
                    }
                });
                response.body().close();
            } else {
                response.body().close();
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail("Error");
                    }
                });
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error",
                    HttpRequestManager.class.getName(), "IOException");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail("Error");
                }
            });
        }
    }

    /**
     * Reads line by line and joins the lines with no separators, so "a\nb" becomes "ab". The
     * platform default charset is used. A read error is logged and the text read so far is
     * returned. Both the stream and the reader are closed.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error",
                    HttpRequestManager.class.getName(), "IOException");
        } finally {
            FileUtils.closeStream(is);
            FileUtils.closeStream(reader);
        }
        return sb.toString();
    }
}
