/*
 * OkHttp interceptor that attaches stored cookies and device and app headers to requests marked
 * with a needCookie header of true. It also recovers when the server reports the cookie as
 * expired. intercept passes each request to getResponse, which answers locally while the last
 * error is the password-changed code, runs a blocking auto login when the cookie store reports
 * expiry, and then forwards the request without the needCookie marker. If the answer is flagged as
 * cookie-expired, it logs in again and retries once on a separate client, or returns a synthetic
 * error response. Auto login is coordinated through mLock and the volatile isAutoLogin flag, which
 * onSuccess and onFailure clear, and successful answers have their Set-Cookie values saved back to
 * the store.
 */
package com.huawei.his.idaas.sso.sdk.android.network.http;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.IdaasSettings;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.AppContext2;
import unnamed.AppLogger;
import unnamed.DebugConfig;
import unnamed.DeviceInfoUtils;
import unnamed.HeaderUtils;
import unnamed.TagLogger;

/**
 * 拦截器
 */
@Keep
public class CookieInterceptor implements Interceptor, IdaasCallback<UserInfo> {
    /**
     * Status code of the synthetic response returned when the server reports an expired cookie but
     * the request did not carry needCookie=true.
     */
    private static final int ERROR_LOGIN_COOKIE_EXPIRED = 11005;

    /**
     * Status code of the synthetic response used while the last error is the password-changed
     * code, or when a retry after login produces no response.
     */
    private static final int ERROR_LOGIN_PASSWORD = 11003;

    private static final String MSG_MODIFIED_PWD = "You may be modified password.";

    /**
     * Marker header; its value is compared case-insensitively with "true", and it is stripped from
     * the builder before the request goes out.
     */
    private static final String NEED_COOKIE = "needCookie";
    /**
     * 最大等待时间
     */
    private static final long MAX_TIMEOUT_MS = 6 * 1000L;
    /**
     * Monitor for mLastAutoLoginTime and the login wait; onSuccess and onFailure notify on it to
     * release the thread blocked in autoLogin.
     */
    private final Object mLock = new Object();
    /**
     * 自动登陆状态
     */
    private volatile boolean isAutoLogin;
    /**
     * 上一次自动登录时间
     */
    private long mLastAutoLoginTime;

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Checking and updating the timestamp under mLock throttles logins: a caller arriving,
        // say, 4 s after the last start logs "skip autoLogin" and returns at once, while one
        // arriving after 7 s starts a new login.
        synchronized (mLock) {
            long currentTime = System.currentTimeMillis();
            // 第一次或者间隔多于6s，需要启动登陆
            if (mLastAutoLoginTime == -1 || currentTime - mLastAutoLoginTime > MAX_TIMEOUT_MS) {
                AppLogger.info("autoLogin");
                mLastAutoLoginTime = currentTime;
                isAutoLogin = true;
                // The callback is this object, so onSuccess or onFailure clears isAutoLogin and
                // calls notifyAll to end the wait below.
                autoLogin(this);

                // 等待自动登录回调，最长12s
                while (isAutoLogin) {
                    try {
                        // wait releases mLock so the callback can enter its synchronized block;
                        // the flag is cleared after any wake-up, by notify or by the 12 s timeout,
                        // so the loop body runs once.
                        mLock.wait(12 * 1000L);
                        isAutoLogin = false;
                    } catch (InterruptedException e) {
                        AppLogger.error(e);
                        isAutoLogin = false;
                        // restore the interrupted status
                        Thread.currentThread().interrupt();
                    }
                }
            } else {
                AppLogger.info("skip autoLogin");
            }
        }
    }

    /**
     * Main request path: prepares marked requests, sends the request and handles a cookie-expired
     * answer, then stores any returned cookies.
     */
    private Response getResponse(Chain chain, Request request, String url, Map<String, List<String>> headers,
                                 Request.Builder builder) throws IOException {
        Response response;
        if (needCookie(headers)) {
            // 修改密码后登录报错，不自动登陆，且拦截后续链接
            if (isModifiedPasswordError()) {
                // Answers with a local 11003 response without sending the request or attempting a
                // login.
                return buildResponse(chain, ERROR_LOGIN_PASSWORD, MSG_MODIFIED_PWD);
            }

            // 自动登陆
            getResponse(chain, null, IdaasSettings.getCookieStorage().isExpired());

            // 添加cookie和公共请求头
            addCookie(url, builder);
            addCommonHeader(builder);
        }

        // Read from the original header map, not the builder, because the next line removes the
        // marker before sending; the retry decision below still needs it.
        String needCookieValue = HeaderUtils.getHeader(headers, NEED_COOKIE);
        builder.removeHeader(NEED_COOKIE);

        Request newRequest = builder.build();
        response = chain.proceed(newRequest);

        // A cookie-expired answer is replaced: marked requests retry after a fresh login, unmarked
        // ones get a local 11005 response telling the caller to set needCookie.
        if (isResponseCookieExpired(response)) {
            // Closed before being replaced so its connection and body are released.
            response.close();
            // 自动登录后重新调用
            if ("true".equalsIgnoreCase(needCookieValue)) {
                response = getResponseFromLogin(chain, request, url);
                // Null means the login ran but the password-changed code appeared afterwards, so
                // no retry was sent.
                if (response == null) {
                    response = buildResponse(chain, ERROR_LOGIN_PASSWORD, MSG_MODIFIED_PWD);
                }
            } else {
                response = buildResponse(chain, ERROR_LOGIN_COOKIE_EXPIRED,
                        "this url need cookies,please set 'needCookie' to true.");
            }
        }

        // 保存response返回的set-cookie
        saveCookie(url, response);
        return response;
    }

    /**
     * 解锁回调
     */
    @Override
    public void onSuccess(UserInfo userInfo) {
        // 重新登陆成功
        AppLogger.info("autoLogin success");
        // Clearing the flag under mLock and calling notifyAll wakes the thread waiting in
        // autoLogin; threads polling in waitAutoLogin see the volatile flag change without the
        // lock.
        synchronized (mLock) {
            isAutoLogin = false;
            mLock.notifyAll();
        }
    }

    private void autoLogin(IdaasCallback<UserInfo> mCallback) {
        AppLogger.info("CookieInterceptor.autoLogin");
        TagLogger.getDefault().remove("_cookieExpiredDateTime");

        IdaasLogin.autoLogin(mCallback);
    }

    /**
     * 自动登录
     */
    private Response getResponse(Chain chain, Response response, boolean isCookieExpired) {
        // Snapshot so both checks see the same value. If a login is already running, this thread
        // only polls; if the cookie is expired and none is running, it starts one through
        // startLogin, which blocks until the flag clears, so the following wait returns at once.
        boolean autoLoginRunning = isAutoLogin;
        // 本地cookie过期
        if (autoLoginRunning || isCookieExpired) {
            if (isCookieExpired && !autoLoginRunning) {
                AppLogger.info("local cookie expired.");
                response = startLogin(chain);
            }

            waitAutoLogin();
        }

        return response;
    }

    /**
     * 添加公共请求头
     */
    private void addCommonHeader(Request.Builder builder) {
        builder.addHeader("deviceName", AppContext2.getDeviceName());
        builder.addHeader("networkType", DeviceInfoUtils.getNetworkType());

        // The appAlias meta-data value takes precedence over the app name; if both are empty, no
        // appName header is added.
        String appName = DeviceInfoUtils.getMetaDataString("appAlias");
        if (TextUtils.isEmpty(appName)) {
            appName = DeviceInfoUtils.getAppName();
        }

        if (!TextUtils.isEmpty(appName)) {
            try {
                // URL-encoded as UTF-8 because OkHttp rejects header values containing non-ASCII
                // characters.
                builder.addHeader("appName", URLEncoder.encode(appName, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                AppLogger.error(e);
            }
        }

        builder.addHeader("buildCode", DeviceInfoUtils.getVersionCode());
        builder.addHeader("appVersion", DeviceInfoUtils.getVersionName());
        builder.addHeader("osVersion", String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * 添加cookie
     */
    private void addCookie(String url, Request.Builder builder) {
        String cookieString = AppContext2.safeValue(IdaasSettings.getCookieStorage().getCookie(url));
        if (DebugConfig.isDebug) {
            AppLogger.info("cookie:" + cookieString);
        }
        builder.addHeader("cookie", cookieString);
    }

    private Response buildResponse(Chain chain, int code, String msg) {
        // Local response that never reaches the network: it reuses the original request and its
        // headers and carries msg both as the status text and as an application/json body.
        Response errorResponse = new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), msg))
                .headers(chain.request().headers()).code(code).message(msg).build();
        return errorResponse;
    }

    /**
     * Logs in and, unless the password-changed rule refuses, rebuilds the original request with
     * fresh cookies, the common headers and needCookie=true, then sends it on a new client from
     * buildClient. Returns the 11003 response if startLogin refused, or null if the
     * password-changed code appears after the login.
     */
    private Response getResponseFromLogin(Chain chain, Request request, String url) throws IOException {
        Response response;
        // 自动登录
        response = startLogin(chain);
        if (response == null && !isModifiedPasswordError()) {
            // 自动登陆且修改密码未抛出错误
            Request.Builder newBuilder = request.newBuilder();
            // 请求头送cookie
            addCookie(url, newBuilder);
            addCommonHeader(newBuilder);
            newBuilder.addHeader(NEED_COOKIE, "true");
            Response newResponse = buildClient().build().newCall(newBuilder.build()).execute();

            boolean autoLogined = IdaasLogin.getUserInfo() != null;
            // 双重判断
            if (autoLogined && isResponseCookieExpired(newResponse)) {
                AppLogger.warn("double autoLogin cookie Expired " + url);
            }

            response = newResponse;
        }

        return response;
    }

    /**
     * 是否修改密码导致的错误
     */
    private boolean isModifiedPasswordError() {
        // Compares the error code recorded by the last login with the password-changed code; while
        // they match, marked requests are answered locally.
        return "IDC-03-00020".equals(AppContext2.getLastErrorCode());
    }

    /**
     * 打印请求头
     *
     * @param m 请求头数据
     */
    private void logHeader(Map<String, List<String>> m) {
        // Prints only in debug builds; multiple values for one key are concatenated without a
        // separator.
        if (!DebugConfig.isDebug) {
            return;
        }

        for (Map.Entry<String, List<String>> entry : m.entrySet()) {
            String key = entry.getKey();
            StringBuilder sb = new StringBuilder();

            for (String val : entry.getValue()) {
                sb.append(val);
            }

            AppLogger.debug(key + ": " + sb);
        }
    }

    private boolean needCookie(Map<String, List<String>> headers) {
        boolean result = false;
        if (headers != null) {
            String needCookie = HeaderUtils.getHeader(headers, NEED_COOKIE);
            // The value is trimmed and compared case-insensitively, so " TRUE " counts; a missing
            // header or a null map gives false.
            if (needCookie != null && "true".equalsIgnoreCase(needCookie.trim())) {
                result = true;
            }

        }

        return result;
    }

    /**
     * 请求头保存cookie/response返回了set-cookie，且非登出接口
     */
    private void saveCookie(String url, Response response) {
        // Only 2xx answers from non-logout URLs update the store, so the local 11003 and 11005
        // responses never store cookies.
        if (response != null && response.isSuccessful() && !isLogoutUrl(url)) {
            Map<String, List<String>> headers = response.headers().toMultimap();
            // OkHttp lower-cases names in toMultimap, so the "set-cookie" lookup is the one that
            // normally matches; if neither key exists, saveCookies receives null.
            List<String> cookies = headers.get("Set-Cookie");
            if (cookies == null) {
                cookies = headers.get("set-cookie");
            }

            IdaasSettings.getCookieStorage().saveCookies(url, cookies);
        }
    }

    /**
     * Synchronized on the interceptor itself, separately from mLock, so only one thread at a time
     * runs the password check and starts a login.
     */
    private synchronized Response startLogin(Chain chain) {
        Response response = null;

        if (!isModifiedPasswordError()) {
            autoLogin();
        } else {
            response = buildResponse(chain, ERROR_LOGIN_PASSWORD, MSG_MODIFIED_PWD);
        }

        return response;
    }

    private void waitAutoLogin() {
        AppLogger.info("waitAutoLogin");
        long startTime = System.currentTimeMillis();

        // Polls every 100 ms for up to 6 s and stops as soon as isAutoLogin is false; an interrupt
        // ends the wait early and restores the interrupt flag.
        while (System.currentTimeMillis() - startTime < MAX_TIMEOUT_MS && isAutoLogin) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                AppLogger.error(e);
                // restore the interrupted status
                Thread.currentThread().interrupt();
                break;
            }
        }

        AppLogger.info("waitAutoLogin, continue");
    }

    /**
     * okhttp建造者，提取以便被继承
     */
    protected OkHttpClient.Builder buildClient() {
        // Subclasses can override this to supply the client used for the retry after login.
        return AppContext2.newOkHttpBuilder();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        AppLogger.debug("url host:" + url);

        // 打印请求头
        Map<String, List<String>> headers = request.headers().toMultimap();
        logHeader(headers);

        Request.Builder builder = request.newBuilder();

        return getResponse(chain, request, url, headers, builder);
    }

    /**
     * 是否登出接口
     */
    protected boolean isLogoutUrl(String url) {
        // Matches either fixed logout path anywhere in the URL, or the configured logout URL
        // exactly.
        return url != null && (url.contains("/mcloud/mag/Logout")
                || url.contains("/mcloud/umag/Logout")
                || url.equals(IdaasLogin.getIdaasLoginConfig().getLogoutUrl()));
    }

    /**
     * 是否Cookie过期响应
     */
    protected boolean isResponseCookieExpired(Response response) {
        boolean result = false;
        if (response != null && response.headers() != null) {
            // The expiry decision rests on the response headers only; the status code and body are
            // not examined.
            result = HeaderUtils.isCookieExpired(response.headers().toMultimap());
        }

        return result;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // Failure releases the waiting thread the same way success does; the request then
        // continues, and a later expired answer can start another login once the 6 s throttle has
        // passed.
        AppLogger.info("autoLogin failure:" + errorMessage);
        synchronized (mLock) {
            isAutoLogin = false;
            mLock.notifyAll();
        }
    }
}
