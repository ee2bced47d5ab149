/*
 * Sends JSON login requests through a single shared OkHttp client, keeps cookies per host in
 * memory, and stores the resulting cookie string and CSRF token in DataManager. getInstance builds
 * the only instance lazily, so the certificates from the first call decide trust for the life of
 * the process and later arguments are ignored. postGetCookie runs its request synchronously on the
 * caller's thread, blocking it for up to the 10-second timeouts. It posts success or failure to
 * the main thread through the handler.
 */
package com.huawei.acceptance.util.netutil;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieRequestManage {

    /**
     * volatile lets getInstance's unlocked first read see a fully built instance.
     */
    private volatile static CookieRequestManage mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler okHttpHandler;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String EQUAL = "=";
    private static final String SPLIT = ";";

    public CookieRequestManage(Context context, InputStream... certificates) {

        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)    // 设置连接超时时间
                    .writeTimeout(10, TimeUnit.SECONDS)      // 设置写超时时间
                    .readTimeout(10, TimeUnit.SECONDS);
            // A call with no certificates passes an empty array, not null; the default trust
            // settings are kept in that case.
            if (certificates != null && certificates.length > 0) {
                // When certificates are given, the client trusts only those certificates, built by
                // getSSLSocketFactory.
                builder.sslSocketFactory(getSSLSocketFactory(certificates));
            }
            builder.cookieJar(new CookieJar() {
                // Cookies live only in memory, keyed by host name; each response replaces the
                // whole list for its host instead of merging it.
                final Map<String, List<Cookie>> cookiesMap = new HashMap<String, List<Cookie>>(10);

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    String host = url.host();
                    List<Cookie> cookiesList = cookiesMap.get(host);
                    if (cookiesList != null) {
                        cookiesMap.remove(url);
                    }
                    cookiesMap.put(host, cookies);
                }
                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    // An unknown host gets a new empty list.
                    List<Cookie> list = cookiesMap.get(url.host());
                    return list == null ? new ArrayList<Cookie>(16) : list;
                }
            });
            mOkHttpClient = builder.build();
        }
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * Reads each stream as an X.509 certificate into an empty key store under aliases "0", "1" and
     * so on, then builds a TLS context whose trust managers come from that store. Any failure is
     * logged and null is returned.
     */
    private static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) {
        SSLSocketFactory ssfFactory = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A key store must be loaded before entries can be set; null gives an empty store.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error",
                    CookieRequestManage.class.getName(), "IOException");
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error",
                    CookieRequestManage.class.getName(), "Exception");
        }
        return ssfFactory;
    }

    public static CookieRequestManage getInstance(Context context, InputStream... certificates) {
        // Double-checked locking: the lock is taken only while no instance exists, and the field
        // is read again inside it.
        CookieRequestManage inst = mInstance;
        if (inst == null) {
            synchronized (CookieRequestManage.class) {
                inst = mInstance;
                if (inst == null) {
                    // Only the main looper is taken from the context, for posting callbacks.
                    inst = new CookieRequestManage(context.getApplicationContext(), certificates);
                    mInstance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * The map's entries become string fields of one flat JSON object sent as the POST body. The
     * cookie jar fills from the response, then its contents for this host are saved to
     * DataManager, and the callback receives the CSRF token, or an empty string if there is none.
     */
    public void postGetCookie(HashMap<String, String> paramsMap, String url, final ICallBack callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> setKey = paramsMap.keySet();
            for (String key : setKey) {
                jsonObject.put(key, paramsMap.get(key));
            }
        } catch (JSONException e) {
            AcceptanceLogger.getInstence().log("error",
                    CookieRequestManage.class.getName(), "JSONException");
        }
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try {
            final Call call = mOkHttpClient.newCall(request);
            Response postGetCookieResponse = call.execute();
            if (postGetCookieResponse.code() == 200) {
                Headers headers = postGetCookieResponse.headers();
                HttpUrl loginUrl = request.url();
                // Parsed straight from this response's Set-Cookie headers and used only to find
                // the token; the saved cookie string comes from the jar.
                List<Cookie> secCookies = Cookie.parseAll(loginUrl, headers);
                StringBuilder cookieStr = new StringBuilder();
                List<Cookie> cookies = mOkHttpClient.cookieJar().loadForRequest(loginUrl);
                for (Cookie cookie : cookies) {
                    // Produces "name=value;" pairs with a trailing separator, for example
                    // "a=1;b=2;".
                    cookieStr.append(cookie.name())
                            .append(EQUAL)
                            .append(cookie.value())
                            .append(SPLIT);
                }
                DataManager.getInstance().setCookie(cookieStr.toString());
                Log.e("zyq", "login cookie saved");
                String token = "";
                for (Cookie cookie : secCookies) {
                    // If several Csrf-Token cookies arrive, the last one wins, and each is stored
                    // as it is found.
                    if ("Csrf-Token".equals(cookie.name())) {
                        token = cookie.value();
                        DataManager.getInstance().setCsrfToken(token);
                        Log.e("zyq", "login token received");
                    }
                }
                final String finalToken = token;
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(finalToken);
                    }
                });
                // The callback only needs the token string, so the body can be closed after
                // posting it.
                postGetCookieResponse.body().close();
            } else {
                // 403 asks for a new login. Like the other outcomes, it goes to the main thread.
                final String reason = postGetCookieResponse.code() == 403 ? "Relogin" : "Error";
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(reason);
                    }
                });
                postGetCookieResponse.body().close();
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error",
                    CookieRequestManage.class.getName(), "IOException");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail("Error");
                }
            });
        }
    }
}
