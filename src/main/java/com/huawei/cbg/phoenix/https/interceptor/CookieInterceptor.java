/*
 * Adds login cookies and app/device headers to outgoing requests, and re-runs an automatic login
 * when the local cookie has expired or the server reports it expired. intercept reads the group
 * and oid headers and hands off to getResponse. getResponse waits for or starts a login, attaches
 * the cookie, sends the request, and checks the reply with the login module. If the cookie has
 * expired, it logs in again and resends the request through a separately built client. The static
 * isAutoLogin flag and mLock are shared by every instance: one thread performs the login, other
 * threads poll until the callbacks clear the flag.
 */
package com.huawei.cbg.phoenix.https.interceptor;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.analytics.PhxExceptionProcessor;
import com.huawei.cbg.phoenix.cache.PxMetaData;
import com.huawei.cbg.phoenix.cache.PxSharedPreferences;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.IPxHttpsCookieProcess;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.https.common.PxHttpsUtil;
import com.huawei.cbg.phoenix.https.common.PxNetworkUtils;
import com.huawei.cbg.phoenix.log.PxOidManager;
import com.huawei.cbg.phoenix.network.HttpHeadersUtils;
import com.huawei.cbg.phoenix.network.mag.PxRequestInterceptor;
import com.huawei.cbg.phoenix.sitcompat.PhxNetworkUtils;
import com.huawei.cbg.phoenix.util.PhxCoreVersionUtil;
import com.huawei.cbg.phoenix.util.PxDeviceInfo;
import com.huawei.cbg.phoenix.util.PxStringUtils;
import com.huawei.cbg.phoenix.util.network.CookieUtils;
import com.huawei.hms.framework.network.restclient.f.b.e_2;
import com.huawei.hms.framework.network.restclient.f.b.f_2;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * cookie interceptor.
 *
 */
public class CookieInterceptor extends Interceptor implements Callback<User> {
    private static final String TAG = "phx:core:CookieInterceptor";

    private static final String NEED_COOKIE = "needCookie";

    /**
     * Set while a login is running and cleared by onSuccess/onFailure or after the wait ends;
     * volatile because getResponse and waitAutoLogin read it without holding mLock.
     */
    private static volatile boolean isAutoLogin;

    private static final Object mLock = new Object();

    /**
     * MAX_TIMEOUT, ms.
     */
    private static final long MAX_TIMEOUT_MS = 6000L;

    /**
     * Start time of the last login attempt, read and written only under mLock; it is never reset,
     * so it throttles attempts across all instances.
     */
    private static long mLastAutoLoginTime;

    /**
     * May be null, in which case every login attempt fails at once with code 11005 and the
     * server-side expiry check is skipped.
     */
    private final IPxHttpsCookieProcess login;

    public CookieInterceptor(IPxHttpsCookieProcess login) {
        this.login = login;
    }

    /**
     * Replaces, rather than adds to, any cookie header already on the request; in debug builds
     * only the length is logged, never the value.
     */
    private void addCookie(String url, Request.Builder builder, String group) {
        String cookie = PxStringUtils.null2String(CookieUtils.getCookie(url, group));
        if (PhX.environment().isDebug()) {
            PhX.log().i(TAG, "cookie length: " + cookie.length());
        }
        builder.removeHeader("cookie");
        builder.addHeader("cookie", cookie);
    }

    private void addMagCommonHeader(Request request, Request.Builder localBuilder) {
        addToHeader("deviceName", PxDeviceInfo.getDeviceName(), localBuilder);
        addToHeader("networkType", PxNetworkUtils.getNetworkType(PhX.getApplicationContext()), localBuilder);

        // The appAlias metadata entry takes priority; the app name is looked up only when it is
        // empty.
        String appName = PxMetaData.getMetaDataString("appAlias");
        if (TextUtils.isEmpty(appName)) {
            appName = PxDeviceInfo.getAppName(PhX.getApplicationContext(), false);
        }
        if (!TextUtils.isEmpty(appName)) {
            try {
                // URL-encoded as UTF-8 so a name with spaces or non-ASCII characters is a valid
                // header value, e.g. "My App" becomes "My+App".
                addToHeader("appName", URLEncoder.encode(appName, StandardCharsets.UTF_8.name()), localBuilder);
            } catch (UnsupportedEncodingException e) {
                PhX.log().d(TAG, e.getMessage());
            }
        }

        addToHeader("buildCode", PxDeviceInfo.getVersionCode(PhX.getApplicationContext()), localBuilder);
        addToHeader("appVersion", PxDeviceInfo.getVersionName(PhX.getApplicationContext()), localBuilder);
        addToHeader("osVersion", String.valueOf(Build.VERSION.SDK_INT), localBuilder);
        addToHeader("mCloudSdkVersion", PhxCoreVersionUtil.getSdk(), localBuilder);
    }

    /**
     * Removes the header first, so a header set by an earlier pass or by the caller is replaced
     * instead of duplicated.
     */
    private void addToHeader(String key, String value, Request.Builder localBuilder) {
        localBuilder.removeHeader(key);
        localBuilder.addHeader(key, value);
    }

    /**
     * Runs at most one login at a time. A thread that finds no login running starts one and blocks
     * on mLock until a callback wakes it, while a thread that finds one running only polls.
     * Attempts less than 6000 ms after the previous start are skipped: a start at t=10000 blocks a
     * retry at t=15000 but allows one at t=16001.
     */
    private void autoLogin(String group) {
        synchronized (mLock) {
            long now = System.currentTimeMillis();
            if (mLastAutoLoginTime != -1L && now - mLastAutoLoginTime <= MAX_TIMEOUT_MS) {
                PhX.log().i(TAG, "skip autoLogin");
                return;
            }
            if (!isAutoLogin) {
                PhX.log().i(TAG, "autoLogin");
                mLastAutoLoginTime = now;
                isAutoLogin = true;
                // If the login module calls back on this same thread, for example when login is
                // null, the reentrant lock lets onFailure clear the flag at once, so the loop
                // below never waits.
                autoLogin(group, this);
                while (isAutoLogin) {
                    try {
                        mLock.wait();
                        // Clears the flag after any wake-up, so a wake-up that does not come from
                        // a callback still ends the wait.
                        isAutoLogin = false;
                    } catch (InterruptedException e) {
                        PhX.log().e(TAG, "", e);
                        isAutoLogin = false;
                        // Restores the interrupt status so callers higher up can still see the
                        // interruption.
                        Thread.currentThread().interrupt();
                    }
                }
            } else {
                waitAutoLogin();
            }
        }
    }

    private void autoLogin(String group, Callback callback) {
        PhX.log().i(TAG, "CookieInterceptor.autoLogin");
        // Clears the stored cookie expiry time before asking the login module to log in again.
        PxSharedPreferences.put("_cookieExpiredDateTime", "");
        PxSharedPreferences.put("_cookieExpiredDateTime" + "_" + null, "");
        if (login != null) {
            login.autoLogin(group, callback);
        } else {
            callback.onFailure(11005, "no login module set");
        }
    }

    private HttpClient.Builder buildClient() {

        // The retry client runs the domain-rewriting and request interceptors with 15-second
        // connect, write and read timeouts, but not this interceptor, so a retried request cannot
        // trigger another login from here.
        HttpClient.Builder clientBuilder = new HttpClient.Builder().addInterceptor(new DomainInterceptor())
                .addInterceptor(new PhxDomainInterceptor("CookieInterceptor"))
                .addInterceptor(new PxRequestInterceptor())
                .connectTimeout(15000)
                .writeTimeout(15000)
                .readTimeout(15000);

        // Only in a non-production environment is extra certificate trust installed; a
        // NoClassDefFoundError from that helper is logged and the client is still returned.
        if (!PxMetaData.isProRunning()) {
            //sit only
            PhX.log().w(TAG, "CookieInterceptor sit running is true");
            try {
                PhxNetworkUtils.tryTrustCerHttps(clientBuilder, PhX.getApplicationContext());
            } catch (NoClassDefFoundError e) {
                PhX.log().e(TAG, e.getMessage());
            }

        }
        return clientBuilder;
    }

    /**
     * Builds a response locally, with no network call, to report an error: it carries the given
     * code and message and a JSON media type, and copies its headers from the incoming request.
     */
    private Response buildResponse(Interceptor.Chain chain, int code, String msg) {
        f_2.b builder = new f_2.b();
        e_2.b bodyBuilder = new e_2.b();
        bodyBuilder.a(MediaType.parse("application/json; charset=utf-8").type());
        bodyBuilder.a(msg.length());
        builder.body_2(bodyBuilder.a());

        builder.headers_2(chain.request().getHeaders());

        builder.code_2(code);
        builder.message_2(msg);

        return builder.build();
    }

    private Response getResponse(Interceptor.Chain chain, Request request,
                                 String url, Map<String, List<String>> headers,
                                 String group, Request.Builder builder) throws IOException {
        // Requests that need a cookie are refused at once with code 11003 if the last login stored
        // code 1103.
        if (PxHttpsUtil.needCookie(headers)) {
            if (isModifiedPasswordError()) {
                return buildResponse(chain, 11003, "You may be modified password.");
            }
            //使用本地cookie的话,检测本地cookie是否过期,并等待登录完成
            getResponse(chain, group, null, CookieUtils.localCookieIsExpired(group));
            addCookie(url, builder, group);
            addMagCommonHeader(request, builder);
        }
        // The needCookie value is read before the header is removed, so it can still decide below
        // whether to retry after a login while the server never receives the header.
        String needCookie = HttpHeadersUtils.getHeaderValue(headers, NEED_COOKIE);

        builder.removeHeader(NEED_COOKIE);

        Response resp = chain.proceed(builder.build());

        // Only the login module decides whether a response means the cookie expired; the original
        // response is closed before it is replaced.
        if (login != null && login.isResponseCookieExpired(resp)) {
            resp.close();
            //响应数据校验cookie过期时触发重新登录
            if ("true".equalsIgnoreCase(needCookie)) {
                resp = getResponseFromLogin(chain, request, url, group);
                if (resp == null) {
                    resp = buildResponse(chain, 11003, "You may be modified password.");
                }
            } else {
                resp = buildResponse(chain, 11005,
                        "this url need cookies,please set 'needCookie' to true.");
            }
        }
        // Runs on whichever response is returned, whether original, retried or built locally.
        saveCookie(url, resp, group);
        return resp;
    }

    /**
     * Blocks while a login is running or the local cookie is expired. If it is expired and no
     * login is running, this thread starts one; in either case it then polls for up to 6000 ms.
     * The passed response is returned unchanged unless startLogin produced an error response.
     */
    private Response getResponse(Interceptor.Chain chain, String group,
                                 Response resp, boolean needLogin) {
        if (isAutoLogin || needLogin) {
            if (needLogin && !isAutoLogin) {
                PhX.log().i(TAG, "local cookie expired.");

                resp = startLogin(chain, group);
            }
            //本地cookie过期或者其他调用正在登录,需要等待登录完成
            waitAutoLogin();
        }
        return resp;
    }

    /**
     * Returns null only when login returns no error response but the password-modified code is
     * stored afterwards; the caller then builds the 11003 response itself.
     */
    @Nullable
    private Response getResponseFromLogin(Interceptor.Chain chain,
                                          Request request, String url, String group) throws IOException {

        Response resp = startLogin(chain, group);
        if (resp == null && !isModifiedPasswordError()) {
            //登录完成后,重新访问接口处理返回结果
            Request.Builder localBuilder = request.newBuilder();

            addCookie(url, localBuilder, group);
            addMagCommonHeader(request, localBuilder);
            localBuilder.addHeader(NEED_COOKIE, "true");
            HttpClient.Builder clientBuilder = buildClient();
            // Sent through a new client rather than the chain, with the new cookie and needCookie
            // set to "true".
            resp = clientBuilder.build().newSubmit(localBuilder.build()).execute();
            if (PhX.account() != null && PhX.account().getUserInfo() != null
                    && isResponseCookieExpired(resp.getHeaders())) {
                PhxExceptionProcessor.trackModuleException("phoenixNetwork",
                        PhxCoreVersionUtil.getSdk(), "CookieExpired",
                        "double autoLogin cookie Expired", request.getUrl());
            }
        }
        return resp;
    }

    private boolean isModifiedPasswordError() {
        // Reads the loginCode stored by the login flow, defaulting to 0; only 1103 means the
        // password was modified.
        Integer code = (Integer) PxSharedPreferences.get("loginCode", 0);
        return code != null && 1103 == code;
    }

    private boolean isResponseCookieExpired(Map<String, List<String>> headers) {
        if (headers != null) {
            // Tries the mixed-case header name first and then the lower-case one; status "11005"
            // or "1000" counts as an expired cookie.
            String requestStatus = HttpHeadersUtils
                    .getHeaderValue(headers, "magRequestStatus");
            if (TextUtils.isEmpty(requestStatus)) {
                requestStatus = HttpHeadersUtils
                        .getHeaderValue(headers, "magrequeststatus");
            }
            return "11005".equals(requestStatus) || "1000".equals(requestStatus);
        }
        return false;
    }

    /**
     * Debug builds only: logs each header name with its values joined without a separator.
     */
    private void logHeader(Map<String, List<String>> rawHeaders) {
        if (!PhX.environment().isDebug()) {
            return;
        }
        Set<Map.Entry<String, List<String>>> headerSet = rawHeaders.entrySet();
        Iterator<Map.Entry<String, List<String>>> iterator = headerSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            String key = entry.getKey();
            StringBuilder sb = new StringBuilder();
            List<String> headerList = entry.getValue();
            for (String header : headerList) {
                sb.append(header);
            }
            PhX.log().d(TAG, key + ": " + sb);
        }
    }

    private void saveCookie(String url, Response resp, String group) {
        if (resp != null) {
            // Cookies are saved only from successful responses to URLs that are not logout URLs.
            if (resp.isSuccessful() && !PxHttpsUtil.isLogout(url)) {
                Map<String, List<String>> headers = resp.getHeaders();
                if (CookieUtils.isSystemApp()) {
                    // For system apps only responses from the login URL are stored; other apps
                    // store cookies from every qualifying response.
                    if (PxHttpsUtil.isLogin(url)) {
                        List<String> cookies = headers.get("Set-Cookie");
                        if (cookies == null) {
                            cookies = headers.get("set-cookie");
                        }
                        //优先取Set-Cookie,没有时取set-cookie,进行保存
                        CookieUtils.saveCookie(url, cookies, group);
                    }
                } else {
                    List<String> cookies = headers.get("Set-Cookie");
                    if (cookies == null) {
                        cookies = headers.get("set-cookie");
                    }
                    //优先取Set-Cookie,没有时取set-cookie,进行保存
                    CookieUtils.saveCookie(url, cookies, group);
                }
            }
        }
    }

    /**
     * Synchronized on this instance, so login attempts through one interceptor run one after
     * another. Returns a 11003 error response instead of logging in when the password-modified
     * code is stored, and null otherwise.
     */
    private synchronized Response startLogin(Interceptor.Chain chain, String group) {
        Response resp = null;
        if (!isModifiedPasswordError()) {
            autoLogin(group);
        } else {
            resp = buildResponse(chain, 11003, "You may be modified password.");
        }
        return resp;
    }

    /**
     * Polls the flag every 100 ms for at most 6000 ms, about 60 checks, and returns whether or not
     * the login finished.
     */
    private void waitAutoLogin() {
        PhX.log().i(TAG, "waitAutoLogin");
        long now = System.currentTimeMillis();

        while (System.currentTimeMillis() - now < MAX_TIMEOUT_MS && isAutoLogin) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

                PhX.log().e(TAG, "", e);
                Thread.currentThread().interrupt();
                break;
            }
        }
        PhX.log().i(TAG, "waitAutoLogin, continue");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.getUrl();

        PhX.log().d(TAG, "url host=" + url);

        Map<String, List<String>> headers = request.getHeaders();
        logHeader(headers);

        // Stores the phoenixOid header value with the oid manager when the request carries one.
        String oid = HttpHeadersUtils.getHeaderValue(headers, "phoenixOid");
        if (!TextUtils.isEmpty(oid)) {
            PxOidManager.getInstance().put(HttpHeadersUtils.getHeaderValue(headers, "phoenixOid"));
        }

        // The group header picks which stored cookie set is read and written; it may be absent.
        String group = HttpHeadersUtils.getHeaderValue(headers, "group");

        Request.Builder builder =  request.newBuilder();
        return getResponse(chain, request, url, headers, group, builder);
    }

    /**
     * Clears the login flag and wakes every thread blocked in autoLogin; onSuccess does the same,
     * so waiters go on either way and check the result through the cookie and login code.
     */
    @Override
    public void onFailure(int code, String error) {
        PhX.log().i(TAG, "CookieInterceptor autoLogin failure:" + error);
        synchronized (mLock) {
            isAutoLogin = false;
            mLock.notifyAll();
        }
    }

    @Override
    public void onSuccess(User user) {
        PhX.log().i(TAG, "CookieInterceptor autoLogin success");
        synchronized (mLock) {
            isAutoLogin = false;
            mLock.notifyAll();
        }
    }
}
