/*
 * Attaches stored cookies to requests whose headers ask for them, and logs in again when the
 * cookie has expired. Requests that are not cache-only and need a cookie wait for a running
 * auto-login, or start one if the local cookie is expired, and then get the stored cookie header.
 * A saved loginCode of 1103 stops this path with a locally built reply with code 1000. When the
 * server answers with magRequestStatus 1000, the response is closed and, if needCookie was "true",
 * one login is run and the request is resent once. Login results come back through onSuccess and
 * onFailure, which clear isAutoLogin and notify LOCK to release the thread blocked in autoLogin.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * 功能描述: 为需要cookie的请求添加cookie，cookie过期时自动登录并重试
 *
 */

public final class CookieInterceptor implements LoginCallback, Interceptor {
    /**
     * Static, so every instance shares this one monitor for the wait in autoLogin and the notify
     * in the two callbacks.
     */
    private static final Object LOCK = new Object();
    /**
     * This map keeps each in-flight URL's original needCookie value. The retry decision reads the
     * value from the original request's headers.
     */
    private final Map<String, String> mNeedCookies = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Volatile because waitAutoLogin polls this flag without holding LOCK.
     */
    private volatile boolean isAutoLogin;
    /**
     * Time of the last login attempt in milliseconds. It starts at 0, which is not -1, and now
     * minus 0 is far above 6000, so the first attempt always runs.
     */
    private long mLastAutoLoginTime;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;

        Request originRequest = chain.request();
        String url = originRequest.url().toString();
        Headers requestHeaders = originRequest.headers();
        String group = requestHeaders.get("group");

        // Cache-only requests skip both cookie handling and cookie saving.
        boolean isOffline = AppUtils.onlyIfCached(originRequest);
        Request.Builder requestBuilder = originRequest.newBuilder();

        if (AppUtils.needCookie(requestHeaders) && !isOffline) {
            if (!isModifiedPasswordError()) {
                boolean cookieExpired = CookieUtils.localCookieIsExpired(group);
                if (isAutoLogin || cookieExpired) {//其它请求已经在自动登录了，或则本地cookie过期，即需要重新登录
                    if (cookieExpired && !isAutoLogin) {//本地cookie过期但是处于未自动登录状态，这里自动登录
                        MLog.p("Network", "local cookie expired.");
                        // startLogin returns a non-null reply only for the 1103 case; that reply
                        // keeps the request from being sent, because the send is guarded by
                        // response == null.
                        response = startLogin(chain, group);
                    }
                    // Covers the case where autoLogin was skipped by the 6-second throttle, or
                    // where another thread started the login; when this thread ran the login
                    // itself, the flag is already cleared.
                    waitAutoLogin();
                }
                addCookie(url, requestBuilder, group);
            } else {
                response = buildResponse(chain, 1000, "You may be modified password.");
            }
        }

        if (response == null) {
            // The needCookie value is recorded before the header is removed.
            mNeedCookies.put(url, requestHeaders.get("needCookie"));
            requestBuilder.removeHeader("needCookie");

            response = chain.proceed(requestBuilder.build());
            if (isResponseCookieExpired(response.headers()) && !isOffline) {
                response.close();
                // This reads the original request's headers, because the builder's copy of
                // needCookie was removed before sending.
                if ("true".equalsIgnoreCase(requestHeaders.get("needCookie"))) {
                    response = startLogin(chain, group);
                    //重新登录后重置request
                    if (response == null && !isModifiedPasswordError()) {
                        // The retry starts again from the original request with a fresh cookie. It
                        // calls chain.proceed directly, so a second expiry status is not retried
                        // again.
                        requestBuilder = originRequest.newBuilder();
                        addCookie(url, requestBuilder, group);
                        requestBuilder.addHeader("needCookie", "true");
                        response = chain.proceed(requestBuilder.build());
                    }
                    // The response is still null here only when the login was blocked by loginCode
                    // 1103.
                    if (response == null) {
                        response = buildResponse(chain, 1000, "You may be modified password.");
                    }
                } else {
                    response = buildResponse(chain, 1000,
                            "this url need cookies,please set 'needCookie' to true.");
                }
            }
            // Locally built replies with code 1000 fall outside 200–299, so saveCookie's
            // isSuccessful check keeps them from storing cookies.
            if (!isOffline) {
                saveCookie(url, response, group);
            }
            // The entry is removed only on the send path; the early local replies at the top of
            // the method never added one.
            mNeedCookies.remove(url);
        }

        return response;
    }

    @Override
    public void onSuccess(User userInfo) {
        MLog.p("Network", "autoLogin success");
        // isAutoLogin is cleared before notify under the same lock, so the woken waiter's loop in
        // autoLogin sees false and exits.
        synchronized (LOCK) {
            isAutoLogin = false;
            LOCK.notify();
        }
    }

    @Override
    public void onFailure(int loginCode, String errMsg) {
        MLog.p("Network", "autoLogin failure:" + errMsg);
        synchronized (LOCK) {
            isAutoLogin = false;
            LOCK.notify();
        }
    }

    /**
     * A missing cookie is passed through null2String before being added, so a cookie header is
     * added whether or not a cookie is stored.
     */
    private void addCookie(String url, Request.Builder requestBuilder, String group) {
        String localCookie = CookieUtils.getCookie(url, group);
        localCookie = StringUtils.null2String(localCookie);
        requestBuilder.addHeader("cookie", localCookie);
    }

    /**
     * This reply is built locally from errCode and errMsg with no network call. The protocol falls
     * back to HTTP_1_1 when chain.connection() is null.
     */
    private Response buildResponse(Chain chain, int errCode, String errMsg) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(errCode)
                .message(errMsg)
                .body(ResponseBody.create(MediaType.a("application/text; charset=utf-8"), errMsg))
                .build();
    }

    private boolean needCookie(String url) {
        return "true".equalsIgnoreCase(mNeedCookies.get(url));
    }

    private void saveCookie(String url, Response response, String group) {
        if (response != null && response.isSuccessful() && !UrlUtils.isLogout(url)) {
            String setCookie = response.headers("Set-Cookie");
            CookieUtils.saveCookie(url, setCookie, group);
        }
    }

    /**
     * loginCode is read from SPUtils with a default of 0; only the exact value 1103 blocks login
     * and cookie requests.
     */
    private boolean isModifiedPasswordError() {
        Integer loginCode = (Integer) SPUtils.get("loginCode", 0);
        return loginCode != null && 1103 == loginCode;
    }

    /**
     * Synchronized on this instance, so only one thread at a time can decide between logging in
     * and building the local 1103 reply.
     */
    private synchronized Response startLogin(Chain chain, String group) {
        Response response = null;
        if (!isModifiedPasswordError()) {
            autoLogin(group);
        } else {
            response = buildResponse(chain, 1000, "You may be modified password.");
        }
        return response;
    }

    private synchronized void autoLogin(String group) {
        long nowTime = System.currentTimeMillis();
        // Attempts less than 6000 ms apart are skipped: with a last attempt at 10,000 and now at
        // 15,000 the gap is 5,000, so the login is skipped; at 16,001 it runs.
        if (mLastAutoLoginTime != -1 && nowTime - mLastAutoLoginTime <= 6000L) {
            MLog.p("Network", "skip autoLogin");
            return;
        }
        mLastAutoLoginTime = nowTime;
        MLog.p("Network", "autoLogin");

        // The flag is set before login is called, so a callback that fires at once (as onFailure
        // does when no Login is stored) clears it before the wait loop, and the loop then never
        // waits.
        isAutoLogin = true;
        autoLogin(group, this);

        synchronized (LOCK) {
            while (isAutoLogin) {
                try {
                    // An interrupt is logged and the loop goes back to waiting until a callback
                    // clears the flag.
                    LOCK.wait();
                } catch (InterruptedException e) {
                    MLog.w("Network", "", e);
                }
            }
        }
    }

    /**
     * Polls every 100 ms for at most 6000 ms and returns as soon as isAutoLogin is false; after
     * the timeout the caller continues and adds whatever cookie is stored.
     */
    private void waitAutoLogin() {
        long startTime = System.currentTimeMillis();
        MLog.p("Network", "waitAutoLogin");
        while (System.currentTimeMillis() - startTime < 6000L) {
            if (isAutoLogin) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    MLog.w("Network", "", e);
                }
            } else {
                break;
            }
        }
        MLog.p("Network", "waitAutoLogin, continue");
    }

    private boolean isResponseCookieExpired(Headers headers) {
        boolean cookieIsExpired = false;
        if (headers != null) {
            String isMagError = headers.get("magRequestStatus");
            // The status header is compared as text, so only the exact string "1000" counts as an
            // expired cookie.
            if (String.valueOf(1000).equals(isMagError)) {
                cookieIsExpired = true;
            }
        }
        return cookieIsExpired;
    }

    private void autoLogin(String group, LoginCallback callback) {
        MLog.p("Login", "Login.autoLogin startTime:" + DateUtils.getCurrentTime());
        final Login login = StorageManager.getInstance().getLogin(group);
        if (login == null) {
            // With no stored Login for the group, the callback fails at once with code 11002 on
            // the calling thread.
            callback.onFailure(11002, "You have not login.Please login!");
        } else {
            login.setGroup(group)
                    .login(callback);
        }
    }
}
