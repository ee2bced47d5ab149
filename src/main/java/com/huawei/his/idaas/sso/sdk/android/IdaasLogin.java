/*
 * Static entry point of the SSO SDK: initSdk stores the config, and checkConfig demands it before
 * login, autoLogin, logout and a not-logged-in getToken can proceed. autoLogin and getToken reuse
 * cached AppContext2 state when logged in; otherwise they go through mtokenAuth, which needs a
 * cached mtoken and saves user info and cookies on success. When the config enables auto refresh,
 * a successful login or mtoken authentication arms a handler that re-requests the token every
 * DELAY milliseconds, and failures remove the pending message.
 */
package com.huawei.his.idaas.sso.sdk.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;
import com.huawei.his.idaas.sso.sdk.android.model.response.MtokenAuthResponse;

import java.util.List;
import java.util.Map;

import unnamed.AppContext2;
import unnamed.AppLogger;
import unnamed.AuthService;
import unnamed.CookieProcessModule;
import unnamed.TaskExecutor;

/**
 * the entry of IDaaS Login
 * <p>
 * application process: 初始化(initSdk)->登录(Login)->获取Token
 * use case: 1.initSdk: initialize sdk;
 *           2.login: login or relogin
 *           3.getMToken: get mtoken
 *           4.logout: logout
 *           5.getToken: get Token
 */
@Keep
public class IdaasLogin {

    // handler to refresh the token periodically.
    private static final RefreshHandler TOKEN_REFRESH_HANDLER = new RefreshHandler();
    // default delay time when get or refresh the token
    private static final int DELAY = 1500000;
    // sdk config
    private static IdaasLoginConfig sIdaasLoginConfig;

    /**
     * Get UA token
     *
     * @return token, null means nothing
     */
    public static String getToken() {
        // Returns null for an absent or empty map; otherwise the whole map is serialized by the
        // configured JSON parser.
        final Map<String, String> tokenMap = AppContext2.getTokenMap();
        if (tokenMap == null || tokenMap.isEmpty()) {
            return null;
        }
        return IdaasSettings.getJsonParser().toJson(tokenMap);
    }

    /**
     * Get UA token, authenticating by mtoken first if not logged in
     *
     * @param idaasCallback callback of token
     */
    public static void getToken(@NonNull final IdaasCallback<String> idaasCallback) {
        // Logged-in callers get the cached token at once on the calling thread, with no request
        // and no config check.
        if (AppContext2.isLoggedIn()) {
            idaasCallback.onSuccess(getToken());
            return;
        }
        // Only this path needs the config, since mtokenAuth hands it to AuthService.
        checkConfig();
        mtokenAuth(new IdaasCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                idaasCallback.onSuccess(getToken());
            }

            @Override
            public void onFailure(String code, String message) {
                idaasCallback.onFailure(code, message);
            }
        });
    }

    private IdaasLogin() {
    }

    /**
     * auto login (recommend)
     * <p>
     * trigger mtoken and ua mtoken, set cookies.
     * registers a delayed message on the refresh handler to refresh the token.
     *
     * @param idaasCallback IDaaS user info callback interface
     */
    public static void autoLogin(@NonNull final IdaasCallback<UserInfo> idaasCallback) {
        checkConfig();
        boolean logged = AppContext2.isLoggedIn();
        // True when cookie storage is disabled; the cached branch runs only when storage is
        // disabled, the user is logged in and user info is cached.
        boolean emptyCookie = !IdaasSettings.getCookieStorage().isEnabled();
        final UserInfo userInfo = AppContext2.getCachedUserInfo();
        // The cached result is delivered through TaskExecutor, so the callback is not invoked from
        // inside autoLogin itself.
        if (emptyCookie && logged && userInfo != null) {
            // Logged in with cached user info: return it and reload cookies if needed
            TaskExecutor.execute(() -> {
                idaasCallback.onSuccess(userInfo);
                if (IdaasSettings.getCookieStorage().isEnabled()) {
                    IdaasSettings.getCookieStorage().clear();
                    List<String> cookieList = AppContext2.parseCookies(getToken());
                    IdaasSettings.getCookieStorage().save(sIdaasLoginConfig.getCookieDomain(), cookieList);
                }
            });
        } else {
            // Otherwise authenticate with the cached mtoken and report the user info that step
            // saved.
            mtokenAuth(new IdaasCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    idaasCallback.onSuccess(getUserInfo());
                }

                @Override
                public void onFailure(String code, String message) {
                    // Every mtoken failure, whatever its own code, reaches the caller as
                    // IDaaS-01-004; only the message is passed on.
                    idaasCallback.onFailure("IDaaS-01-004", message);
                }
            });
        }

    }

    private static void checkConfig() {
        // Thrown synchronously to the caller rather than delivered through any callback.
        if (sIdaasLoginConfig == null) {
            throw new IdaasLoginException("IDaaS-00-000", "Please first initSdk");
        }
    }

    public static IdaasLoginConfig getIdaasLoginConfig() {
        return sIdaasLoginConfig;
    }

    // Get mtoken
    public static String getMToken() {
        return AppContext2.getCachedMToken();
    }

    // Get user info
    public static UserInfo getUserInfo() {
        return AppContext2.getCachedUserInfo();
    }

    /**
     * Initialize the sdk
     *
     * @param idaasLoginConfig config of login
     */
    public static void initSdk(@NonNull IdaasLoginConfig idaasLoginConfig) {
        // Calling initSdk again replaces the config; cookie-process registration is attempted
        // again, gated by shouldRegisterCookieProcess.
        sIdaasLoginConfig = idaasLoginConfig;
        registerHttpCookieProcess();
        AppLogger.setDebugEnabled(idaasLoginConfig.isEnableDebugLog());
    }

    /* ***********************************************************
     *                    public methods
     * ***********************************************************
     */

    /**
     * Login (normal)
     * <p>
     * start login activity, processing the authentication
     *
     * @param idaasCallback IDaaS user info callback interface
     */
    public static void login(@NonNull IdaasCallback<UserInfo> idaasCallback) {
        checkConfig();
        // Stored before the activity starts because the activity reads it from a static field, not
        // from the intent; the wrapper adds the refresh start and stop.
        IdaasLoginActivity.setLoginCallback(new LoginCallbackWrapper(idaasCallback));
        String state = AppContext2.createLoginSession();
        // Cookies and local state are wiped before the new session value is saved as both login
        // state and login target.
        IdaasSettings.getCookieStorage().clear();
        AppContext2.clearLocalState();
        AppContext2.saveLoginState(state);
        AppContext2.saveLoginTarget(state);
        Intent intent = new Intent(AppContext2.getAppContext(), IdaasLoginActivity.class);
        // Android requires this flag because the activity is started from the application context,
        // not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext2.getAppContext().startActivity(intent);
    }

    /**
     * Log off
     *
     * @param idaasCallback IDaaS void callback interface
     */
    public static void logout(IdaasCallback<Void> idaasCallback) {
        checkConfig();
        // The wrapper clears cookies and local state only after logout reports success.
        AuthService.logout(sIdaasLoginConfig, new LogoutCallbackWrapper(idaasCallback));
    }

    private static void mtokenAuth(IdaasCallback<Void> idaasCallback) {
        // Without a valid cached mtoken, no request is made at all.
        if (AppContext2.hasValidMtoken()) {
            AuthService.requestMtokenAuth(sIdaasLoginConfig, new IdaasCallback<MtokenAuthResponse>() {
                @Override
                public void onSuccess(MtokenAuthResponse mTokenAuthResponse) {
                    // A delivered response can still report failure; that case stops refresh and
                    // reports IDaaS-01-003 but keeps cookies and local state.
                    if (mTokenAuthResponse.isSuccess()) {
                        AppContext2.saveUserInfo(mTokenAuthResponse.getUserinfo());
                        AppContext2.saveCookies(sIdaasLoginConfig.getCookieDomain(), mTokenAuthResponse.getToken());
                        // The caller is notified before refresh is armed.
                        idaasCallback.onSuccess(null);
                        startAutoRefresh();
                    } else {
                        stopAutoRefresh();
                        idaasCallback.onFailure("IDaaS-01-003", mTokenAuthResponse.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    // A failed request, unlike a rejected response, also wipes cookies and local
                    // state before the caller is told.
                    stopAutoRefresh();
                    IdaasSettings.getCookieStorage().clear();
                    AppContext2.clearLocalState();
                    idaasCallback.onFailure(code, message);
                }
            });
        } else { // has no token value
            // Posted through TaskExecutor so the failure is not delivered from inside the caller's
            // own call.
            TaskExecutor.execute(() -> idaasCallback.onFailure("IDaaS-01-003", "mtoken is empty."));
        }
    }

    private static void registerHttpCookieProcess() {
        if (AppContext2.shouldRegisterCookieProcess()) {
            CookieProcessModule.registerCookieProcess();
        }
    }

    /* ***********************************************************
     *                    private methods
     * ***********************************************************
     */
    private static void startAutoRefresh() {
        // Removing first leaves exactly one pending refresh message; DELAY is in milliseconds, so
        // 1500000 ms is 25 minutes.
        if (sIdaasLoginConfig.isAutoRefresh()) {
            TOKEN_REFRESH_HANDLER.removeMessages(0);
            TOKEN_REFRESH_HANDLER.sendEmptyMessageDelayed(0, DELAY);
        }
    }

    private static void stopAutoRefresh() {
        TOKEN_REFRESH_HANDLER.removeMessages(0);
    }

    public static List<String> tokenToCookies(String token) {
        return AppContext2.parseCookies(token);
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * initialized IdaasLogin.
     */
    private static class RefreshHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each tick requests the token and schedules the next tick DELAY ms later on either
            // outcome; when not logged in, the request becomes an mtoken authentication.
            getToken(new IdaasCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    sendEmptyMessageDelayed(0, DELAY);
                }

                @Override
                public void onFailure(String code, String message) {
                    sendEmptyMessageDelayed(0, DELAY);
                }
            });
        }
    }

    /**
     * Tolerates a null caller callback; refresh is started or stopped only after the caller has
     * been told.
     */
    private static final class LoginCallbackWrapper implements IdaasCallback<UserInfo> {
        final IdaasCallback<UserInfo> callback;

        LoginCallbackWrapper(IdaasCallback<UserInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(UserInfo data) {
            if (callback != null) {
                callback.onSuccess(data);
            }
            startAutoRefresh();
        }

        @Override
        public void onFailure(String code, String message) {
            if (callback != null) {
                callback.onFailure(code, message);
            }
            stopAutoRefresh();
        }
    }

    private static final class LogoutCallbackWrapper implements IdaasCallback<Void> {
        final IdaasCallback<Void> callback;

        LogoutCallbackWrapper(IdaasCallback<Void> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Void data) {

            // Local cookies and state are cleared before the caller hears of success.
            IdaasSettings.getCookieStorage().clear();
            AppContext2.clearLocalState();

            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        @Override
        public void onFailure(String code, String message) {
            if (callback != null) {
                callback.onFailure(code, message);
            }
        }
    }
}
