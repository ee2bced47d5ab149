/*
 * Sends the SSO login, auto-login, SF and logout requests through an HMS RestClient and turns each
 * JSON reply into a User for the caller, delivered either to a MutableLiveData or to a Callback.
 * init must run first: it builds restClient from the SSO host and registers a NetworkKit callback
 * that clears initSuccess on failure. Each request method except the empty LiveData logout checks
 * that flag and reports 11008 before sending anything. Replies go through LoginCallback,
 * AutoLoginCallback, postSfResponse or confirmSfResponse. These parse the body with Gson, store
 * the suid, protocol and domain headers, login code, user and mtoken, and then hand off to
 * processSuccess or processThrowable.
 */
package com.huawei.cbg.phoenix.login.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.analytics.PhxExceptionProcessor;
import com.huawei.cbg.phoenix.cache.PxSharedPreferences;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.IPxHttpsCookieProcess;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.https.common.PxHttpsUtil;
import com.huawei.cbg.phoenix.https.parse.PxWebServiceException;
import com.huawei.cbg.phoenix.login.IPxLoginNetwork;
import com.huawei.cbg.phoenix.login.LoginTaskBase;
import com.huawei.cbg.phoenix.login.PhxLoginVersionUtil;
import com.huawei.cbg.phoenix.login.R;
import com.huawei.cbg.phoenix.login.cache.LoginHelper;
import com.huawei.cbg.phoenix.login.cache.MTokenManager;
import com.huawei.cbg.phoenix.login.cache.StorageManager;
import com.huawei.cbg.phoenix.login.mag.BaseAccount;
import com.huawei.cbg.phoenix.network.HttpHeadersUtils;
import com.huawei.cbg.phoenix.util.PxStringUtils;
import com.huawei.cbg.phoenix.util.network.CookieUtils;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.base.common.FormBody;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.RestClient;

import java.net.ConnectException;
import java.security.cert.CertPathValidatorException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Network request Builder login and logout
 */
public class PxLoginNetwork<T> extends LoginTaskBase<T> implements IPxLoginNetwork<T> {
    /**
     * Tag
     */
    private static final String TAG = "phx:login:PxLoginNetwork";

    /**
     * Exception description when NetworkKit init fails
     */
    private static final String NETWORK_KIT_INIT_FAILED = "NetworkKit.init failed";

    /**
     * http header domain
     */
    private static final String HEADER_DOMAIN = "domain";

    /**
     * http header protocol
     */
    private static final String HEADER_PROTOCOL = "http";

    /**
     * http header suid
     */
    private static final String SUID = "suid";

    /**
     * Network rest client
     */
    private RestClient restClient;

    /**
     * Whether NetworkKit init succeeded
     */
    private boolean initSuccess = true;

    /**
     * Sf error code
     */
    private static final String SF_ERROR = "0";

    /**
     * Login result value when login success
     */
    private static final String LOGIN_SUCCESS = "successed";

    /**
     * Prepares NetworkKit and the rest client for ssoHostUrl and returns this instance so the call
     * can be chained; no request method can run before this has set restClient.
     */
    @Override
    public IPxLoginNetwork init(Context context, String ssoHostUrl, IPxHttpsCookieProcess iPxHttpsCookieProcess) {
        NetworkKit.init(context, new NetworkKit.Callback() {
            @Override
            public void onResult(boolean sgResult) {
                PhX.log().i(TAG, "NetworkKit init:" + sgResult);
                // The flag only ever moves from true to false, and nothing here sets it back. Once
                // NetworkKit reports failure, every later request on this instance ends with error
                // 11008.
                if (!sgResult) {
                    initSuccess = false;
                    PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                            PhxLoginVersionUtil.getSdk(),
                            "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
                }
            }
        });
        // The client is built whatever the NetworkKit result is; getRestService derives every
        // service proxy from it, so restClient stays null until init has run.
        restClient = PhX.networkV5().create(ssoHostUrl).build();
        return this;
    }

    /**
     * post sf information
     *
     * @param callback callback
     * @param formParams params set in request's body， please reserve safety
     * @param queryParams get params take with domainUrl together
     * @param suid suid
     */
    @Override
    public void postSFInfo(final Callback<Boolean> callback, HashMap<String, String> formParams,
                           HashMap<String, String> queryParams, String suid, final BaseAccount account) {
        // Guard repeated in each request method: the caller gets 11008 with the localized init
        // error, the failure is tracked, and no request is sent.
        if (!initSuccess) {
            callback.onFailure(11008,
                    PhX.getApplicationContext().getString(R.string.px_network_init_err));
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                    PhxLoginVersionUtil.getSdk(),
                    "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
            return;
        }

        // A null formParams map yields an empty form body rather than an error.
        RequestBody body = getLoginBody(formParams);
        IPxRestClientLoginServices loginService = getRestService();
        // The account parameter is not used on this path; a reply goes to postSfResponse, and a
        // transport failure goes to processThrowable with -1, which it may remap to 10005, 10006
        // or 10007.
        loginService.getSFBySuid(suid, queryParams, body).enqueue(new com.huawei.hms.network.httpclient.Callback<String>() {
            @Override
            public void onFailure(Submit<String> submit, Throwable t) {
                // Passing null LiveData means only the Callback is told of the failure.
                processThrowable(null, callback, -1, t);
            }

            @Override
            public void onResponse(Submit<String> submit, Response<String> response) {
                postSfResponse(response, callback);
            }
        });
    }

    /**
     * confirm sf information
     *
     * @param callback callback
     * @param formParams params set in request's body， please reserve safety
     * @param queryParams get params take with domainUrl together
     * @param suid suid
     */
    @Override
    public void confirmSFInfo(final Callback<Boolean> callback, HashMap<String, String> formParams,
                              HashMap<String, String> queryParams, String suid, final BaseAccount account) {
        // Same init guard as postSFInfo: 11008 to the callback, a tracked exception, and an early
        // return.
        if (!initSuccess) {
            callback.onFailure(11008,
                    PhX.getApplicationContext().getString(R.string.px_network_init_err));
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                    PhxLoginVersionUtil.getSdk(),
                    "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
            return;
        }

        RequestBody body = getLoginBody(formParams);
        IPxRestClientLoginServices loginService = getRestService();
        // The account is carried into confirmSfResponse so a confirmed login can store the user
        // under the account's group.
        loginService.confirmSFBySuid(suid, queryParams, body).enqueue(new com.huawei.hms.network.httpclient.Callback<String>() {
            @Override
            public void onResponse(Submit<String> submit, Response<String> response) {
                confirmSfResponse(response, callback, account);
            }

            @Override
            public void onFailure(Submit<String> submit, Throwable t) {
                processThrowable(null, callback, -1, t);
            }
        });
    }

    /**
     * login function for Autologin
     *
     * @param mutableLiveData mutableLiveData
     * @param formParams params set in request's body， please reserve safety
     * @param queryParams get params take with domainUrl together
     * @param domainUrl url
     */
    @Deprecated
    @Override
    public void postAutoLogin(MutableLiveData<T> mutableLiveData,
            HashMap<String, String> formParams,
            HashMap<String, String> queryParams, String domainUrl) {
        // In the LiveData variant the localized message is used both as the description and as the
        // error detail.
        if (!initSuccess) {
            String errorMsg = PhX.getApplicationContext().getString(R.string.px_network_init_err);
            setErrorLiveData(mutableLiveData, 11008, errorMsg, errorMsg,
                    User.class);
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                    PhxLoginVersionUtil.getSdk(),
                    "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
            return;
        }

        RequestBody body = getLoginBody(formParams);
        IPxRestClientLoginServices loginService = getRestService();
        // No callback and no account are given, so the reply reaches only the LiveData, and
        // saveResponseHeaders stores protocol and domain under keys built with a null group.
        loginService.login(domainUrl, queryParams, body).enqueue(
            new AutoLoginCallback(mutableLiveData, null, null));
    }

    /**
     * login function for Autologin
     *
     * @param callback callback
     * @param formParams params set in request's body， please reserve safety
     * @param queryParams get params take with domainUrl together
     * @param domainUrl url
     * @param loginRequest loginRequest
     */
    @Override
    public void postAutoLogin(Callback callback,
                              HashMap<String, String> formParams,
                              HashMap<String, String> queryParams, String domainUrl,
                              BaseAccount loginRequest) {
        // Same init guard as the other Callback-based request methods.
        if (!initSuccess) {
            callback.onFailure(11008,
                    PhX.getApplicationContext().getString(R.string.px_network_init_err));
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                    PhxLoginVersionUtil.getSdk(),
                    "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
            return;
        }

        RequestBody body = getLoginBody(formParams);
        IPxRestClientLoginServices loginService = getRestService();
        // AutoLoginCallback takes its arguments as LiveData, callback, account, unlike
        // LoginCallback's LiveData, account, callback.
        loginService.login(domainUrl, queryParams, body).enqueue(
            new AutoLoginCallback(null, callback, loginRequest));
    }

    /**
     * get login body through formParams
     *
     * @param formParams params set in request's body， please reserve safety
     */
    private RequestBody getLoginBody(HashMap<String, String> formParams) {
        // Entries come from a HashMap, so the order of fields in the body follows the map's
        // iteration order, not the order in which they were put.
        FormBody.Builder builder = new FormBody.Builder();
        if (formParams != null) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * A fresh service proxy is created from restClient on every request; none is cached.
     */
    private IPxRestClientLoginServices getRestService() {
        return restClient.create(IPxRestClientLoginServices.class);
    }

    /**
     * login function
     *
     * @param mutableLiveData mutableLiveData
     * @param formParams params set in request's body， please reserve safety
     * @param queryParams get params take with domain together
     * @param domainUrl url
     */
    @Override
    public void postLogin(MutableLiveData<T> mutableLiveData,
        HashMap<String, String> formParams,
            HashMap<String, String> queryParams, String domainUrl, BaseAccount accountRequest) {
        // Init failure is reported through setErrorLiveData instead of a callback.
        if (!initSuccess) {
            String errorMsg = PhX.getApplicationContext().getString(R.string.px_network_init_err);
            setErrorLiveData(mutableLiveData, 11008, errorMsg, errorMsg,
                User.class);
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                PhxLoginVersionUtil.getSdk(),
                "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
            return;
        }

        RequestBody body = getLoginBody(formParams);
        IPxRestClientLoginServices loginService = getRestService();
        // The success path of LoginCallback calls saveUserInfo, which reads
        // accountRequest.getGroup(), so an account must be supplied for a successful login to be
        // stored.
        loginService.login(domainUrl, queryParams, body).enqueue(
            new LoginCallback(mutableLiveData, accountRequest, null));
    }

    /**
     * login function
     *
     * @param callback callback
     * @param formParams params set in request's body， please reserve safety
     * @param queryParams get params take with domain together
     * @param domainUrl url
     */
    @Override
    public void postLogin(Callback callback, HashMap<String, String> formParams,
        HashMap<String, String> queryParams, String domainUrl, BaseAccount accountRequest) {
        // Same init guard, reporting 11008 to the callback.
        if (!initSuccess) {
            callback.onFailure(11008,
                PhX.getApplicationContext().getString(R.string.px_network_init_err));
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                PhxLoginVersionUtil.getSdk(),
                "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
            return;
        }

        RequestBody body = getLoginBody(formParams);
        IPxRestClientLoginServices loginService = getRestService();
        // Only the Callback receives the result; the LiveData slot is null.
        loginService.login(domainUrl, queryParams, body).enqueue(
            new LoginCallback(null, accountRequest, callback));
    }

    /**
     * logout
     *
     * @param mutableLiveData mutableLiveData
     * @param formParams params set in request's body， please reserve safety
     * @param url url
     */
    @Override
    public void postLogout(MutableLiveData<T> mutableLiveData,
        HashMap<String, String> formParams, String url) {
    }

    /**
     * logout
     *
     * @param callback callback
     * @param formParams params set in request's body， please reserve safety
     * @param url url
     */
    @Override
    public void postLogout(Callback callback, HashMap<String, String> formParams, String url) {
        // Same init guard before logout.
        if (!initSuccess) {
            callback.onFailure(11008,
                PhX.getApplicationContext().getString(R.string.px_network_init_err));
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                PhxLoginVersionUtil.getSdk(),
                "phoenixLoginSF", NETWORK_KIT_INIT_FAILED, NETWORK_KIT_INIT_FAILED);
            return;
        }

        IPxRestClientLoginServices loginService = getRestService();
        // Unlike the login calls, formParams is passed to the service as a map and is not wrapped
        // in a form body.
        loginService.logout(url, formParams).enqueue(new com.huawei.hms.network.httpclient.Callback<String>() {
            @Override
            public void onResponse(Submit<String> submit, Response<String> response) {
                // Once any reply arrives, the local session is cleared: cookies, the stored suid
                // and the cookie expiry preferences are emptied before the callback receives null.
                PhX.log().d(TAG, "logout success," + response.getBody());
                // clear cookie
                CookieUtils.removeAllCookie();
                LoginHelper.clearSuid();
                PxSharedPreferences.put("_cookieExpiredDateTime", "");
                PxSharedPreferences
                    .put("_cookieExpiredDateTime_" + null, "");
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            // A transport failure is always reported as 11007 with a fixed English message, and
            // the stored cookies and suid are left as they were.
            @Override
            public void onFailure(Submit<String> submit, Throwable throwable) {
                PhX.log()
                    .e(TAG, "errCode:" + 11007 + ",errDetail:" + throwable
                        .getMessage());
                if (callback != null) {
                    callback.onFailure(11007, "logout fail, please try again");
                }
            }
        });
    }

    /**
     * Response Callback
     *
     */
    @SuppressWarnings("all")
    class LoginCallback extends com.huawei.hms.network.httpclient.Callback<String> {
        /**
         * Only one of mutableLiveData and callback is normally non-null; processSuccess and
         * processThrowable skip whichever one is null.
         */
        protected final MutableLiveData<T> mutableLiveData;

        protected final Callback callback;

        /**
         * Supplies the group used as the storage key in saveUserInfo and in the protocol and
         * domain preference keys.
         */
        private final BaseAccount loginRequest;

        public LoginCallback(MutableLiveData<T> mutableLiveData, BaseAccount loginRequest,
            Callback callback) {
            this.loginRequest = loginRequest;
            this.mutableLiveData = mutableLiveData;

            this.callback = callback;
        }

        /**
         * Parses the body, stores the headers and login code, then picks one of three outcomes:
         * full success, pending SF success, or an error.
         */
        @Override
        public void onResponse(Submit<String> submit, Response<String> response) {
            User user;
            try {
                // Gson returns null for an empty body instead of throwing, which is why the null
                // branch below exists; a malformed body is reported as 10002.
                user = new Gson().fromJson(response.getBody(), User.class);
            } catch (Throwable throwable) {
                processThrowable(mutableLiveData, callback, 10002, throwable);
                // The raw body is included in the tracked failure detail.
                PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                        PhxLoginVersionUtil.getSdk(),
                        "phoenixLoginSF", "parseResponse failed", "parseResponse: " + response.getBody()
                                + "| failed: " + throwable.getMessage());
                return;
            }

            if (user != null) {
                // Headers and login code are stored before success is decided, so even a rejected
                // login overwrites the stored suid and login code.
                saveResponseHeaders(response.getHeaders(), user);
                LoginHelper.saveLoginCode(user.getErrorCode());

                // A login value of "successed" stores the user and the mtoken; an sferrorCode of
                // "0" stores the user without the mtoken and still reports success, leaving the SF
                // step to postSFInfo and confirmSFInfo with the saved suid.
                if (LOGIN_SUCCESS.equals(user.getLogin())) {
                    saveUserInfo(user, loginRequest);
                    saveMtoken(user);
                    processSuccess(mutableLiveData, callback, user);
                } else {
                    if (SF_ERROR.equals(user.getSferrorCode())) {
                        saveUserInfo(user, loginRequest);
                        processSuccess(mutableLiveData, callback, user);
                    } else {
                        // For codes 1103 and 1105 the message is rebuilt from the px_login_err
                        // template.
                        if (user.getErrorCode() == 1103
                                || user.getErrorCode() == 1105) {
                            // The pattern removes every non-digit, so only the digits are kept: a
                            // server message "retry in 5 minutes" becomes "5", which is placed in
                            // the template.
                            Pattern pattern = Pattern.compile("[^0-9]");
                            Matcher matcher = pattern.matcher(user.getErrorMessage());
                            processThrowable(mutableLiveData, callback,
                                user.getErrorCode(),
                                new PxWebServiceException(user.getErrorCode(),
                                    PhX.getApplicationContext().getResources().getString(
                                        R.string.px_login_err,
                                        matcher.replaceAll("").trim()), user.getErrorMessage()));
                        } else {
                            // Any other error code is passed on with the server message as both
                            // the description and the detail.
                            processThrowable(mutableLiveData, callback,
                                user.getErrorCode(),
                                new PxWebServiceException(user.getErrorCode(),
                                    user.getErrorMessage(), user.getErrorMessage()));
                        }
                    }
                }
            } else {
                // With no parsed user, the HTTP status code and message become the error.
                processThrowable(mutableLiveData, callback, response.getCode(),
                    new PxWebServiceException(response.getCode(),
                        response.getMessage(), response.getMessage()));
                PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                    PhxLoginVersionUtil.getSdk(),
                    "phoenixLoginSF", "login result null", "login result null ");
            }
        }

        /**
         * A transport failure records -1 as the login code before the error is reported.
         */
        @Override
        public void onFailure(Submit<String> submit, Throwable throwable) {
            LoginHelper.saveLoginCode(-1);
            processThrowable(mutableLiveData, callback, -1, throwable);
        }

        /**
         * save values from response headers
         *
         * @param headers http headers
         * @param user user
         */
        protected final void saveResponseHeaders(Map<String, List<String>> headers, User user) {
            // save suid, protocol and domain from the login response headers

            if (headers != null) {
                // The suid header is read from the response even when the login failed.
                String suidKey = HttpHeadersUtils.getHeaderValue(headers, SUID);
                // An empty suid while the SF step is required is only tracked; the empty value is
                // still saved below and replaces any earlier suid.
                if (SF_ERROR.equals(user.getSferrorCode())
                        && PxStringUtils.isEmpty(suidKey)) {
                    PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                            PhxLoginVersionUtil.getSdk(),
                            "phoenixLoginSF", "suid is empty",
                            "needSF but suid is empty");
                }
                LoginHelper.saveSuid(suidKey);
                String protocolValue = HttpHeadersUtils.getHeaderValue(headers,
                        HEADER_PROTOCOL);
                String domainValue = HttpHeadersUtils.getHeaderValue(headers,
                        HEADER_DOMAIN);
                // Protocol and domain are stored only when both are non-empty, under keys built
                // from the account group, or from a null group when there is no account.
                if (PxStringUtils.isNotEmpty(protocolValue, domainValue)) {
                    if (loginRequest == null) {
                        PxSharedPreferences
                                .put(PxHttpsUtil.buildKey(HEADER_PROTOCOL, null), protocolValue);
                        PxSharedPreferences
                                .put(PxHttpsUtil.buildKey(HEADER_DOMAIN, null), domainValue);
                    } else {
                        PxSharedPreferences
                                .put(PxHttpsUtil.buildKey(HEADER_PROTOCOL, loginRequest.getGroup()),
                                        protocolValue);
                        PxSharedPreferences
                                .put(PxHttpsUtil.buildKey(HEADER_DOMAIN, loginRequest.getGroup()),
                                        domainValue);
                    }
                }
            }
        }

    }


    /**
     * login callback
     *
     */
    final class AutoLoginCallback extends LoginCallback {
        /**
         * Takes its arguments in a different order from LoginCallback and reorders them for super.
         */
        public AutoLoginCallback(MutableLiveData<T> mutableLiveData,
            Callback callback, BaseAccount loginRequest) {
            super(mutableLiveData, loginRequest, callback);
        }

        @Override
        public final void onResponse(Submit<String> submit, Response<String> response) {
            User user;
            try {
                // A parse failure is reported as 10002 without the tracking that LoginCallback
                // does.
                user = new Gson().fromJson(response.getBody(), User.class);
            } catch (Throwable throwable) {
                processThrowable(mutableLiveData, callback, 10002, throwable);
                return;
            }

            // Unlike LoginCallback, returning early here leaves the stored suid, headers and login
            // code untouched.
            if (user == null) {
                processThrowable(mutableLiveData, callback, response.getCode(),
                    new PxWebServiceException(response.getCode(),
                        response.getMessage(), response.getMessage()));
                return;
            }

            // As in LoginCallback, only a "successed" login or sferrorCode "0" counts as success;
            // any other reply is reported with its error code. User info and mtoken are not
            // stored. The caller is notified before headers and login code are saved.
            if (!LOGIN_SUCCESS.equals(user.getLogin()) && !SF_ERROR.equals(user.getSferrorCode())) {
                processThrowable(mutableLiveData, callback, user.getErrorCode(),
                    new PxWebServiceException(user.getErrorCode(),
                        user.getErrorMessage(), user.getErrorMessage()));
                return;
            }
            processSuccess(mutableLiveData, callback, user);
            PhX.log().w(TAG, "Login.autologin success");
            // Headers and login code are stored only on this success path, never on the error
            // returns above.
            saveResponseHeaders(response.getHeaders(), user);
            LoginHelper.saveLoginCode(user.getErrorCode());
        }
    }


    /**
     * post sf information
     *
     * @param callback callback
     * @param response session info
     */
    private void postSfResponse(Response<String> response, Callback<Boolean> callback) {
        // The outer catch turns any Exception raised while handling the reply, including one from
        // the callback itself, into a -1 failure through processThrowable.
        try {
            if (response.isSuccessful()) {
                User user;
                try {
                    user = new Gson().fromJson(response.getBody(), User.class);
                } catch (Throwable throwable) {
                    callback.onFailure(10002,
                            PhX.getApplicationContext().getString(R.string.px_json_parse_err));
                    PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                            PhxLoginVersionUtil.getSdk(),
                            "phoenixGetSfInfo", "parseResponse failed", "parseResponse: " + response.getBody()
                                    + "| failed: " + throwable.getMessage());
                    return;
                }

                if (user != null) {
                    // The suid is stored whenever a user parses, even when errorCode is non-zero.
                    String suidKey = HttpHeadersUtils.getHeaderValue(response.getHeaders(), SUID);
                    LoginHelper.saveSuid(suidKey);
                    // Success here depends only on errorCode being 0, not on the login field.
                    if (user.getErrorCode() == 0) {
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(user.getErrorCode(), user.getErrorMessage());
                    }
                } else {
                    processSfResponseError(response, callback);
                }
            } else {
                processSfResponseError(response, callback);
            }
        } catch (Exception e) {
            PhX.log().e(TAG, "getSFBySuid exception " + e.getMessage());
            processThrowable(null, callback, -1, e);
        }
    }

    /**
     * login sf information
     *
     * @param callback callback
     * @param response session info
     * @param loginRequest base account
     */
    private void confirmSfResponse(Response<String> response, Callback<Boolean> callback, BaseAccount loginRequest) {
        try {
            // A non-2xx status skips parsing and goes straight to processSfResponseError.
            if (response.isSuccessful()) {
                PhX.log().d(TAG, "Login.confirmSFInfo success and response received");
                User user;
                try {
                    user = new Gson().fromJson(response.getBody(), User.class);
                } catch (Throwable throwable) {
                    callback.onFailure(10002,
                            PhX.getApplicationContext().getString(R.string.px_json_parse_err));
                    PhxExceptionProcessor.trackModuleException("phoenix2bLogin", PhxLoginVersionUtil.getSdk(),
                            "phoenixConfirmSfInfo", "parseResponse failed", "parseResponse: " +
                                    response.getBody() + "| failed: " + throwable.getMessage());
                    return;
                }
                if (user != null) {
                    // Only a login value of "successed" completes the SF step; the user and mtoken
                    // are then stored before the callback gets true.
                    if (LOGIN_SUCCESS.equals(user.getLogin())) {
                        PhX.log().w(TAG, "Login.confirmSFInfo success");
                        saveUserInfo(user, loginRequest);
                        saveMtoken(user);
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(user.getErrorCode(), user.getErrorMessage());
                    }
                } else {
                    processSfResponseError(response, callback);
                }
            } else {
                processSfResponseError(response, callback);
            }
        } catch (Exception e) {
            PhX.log().e(TAG, "confirmSFBySuid exception " + e.getMessage());
            processThrowable(null, callback, -1, e);
        }
    }

    /**
     * save user information
     *
     * @param user session info
     * @param loginRequest login request
     */
    private void saveUserInfo(User user, BaseAccount loginRequest) {
        PhX.log().w(TAG, "Login.login success");
        // The group of loginRequest keys the stored user, so a null account cannot pass this
        // point; user and login are each set and then saved, in that order.
        StorageManager.getInstance().setUser(user, loginRequest.getGroup());
        StorageManager.getInstance().saveUser();
        StorageManager.getInstance().setLogin(loginRequest);
        StorageManager.getInstance().saveLogin();
    }

    /**
     * Save mtoken
     *
     * @param user session info
     */
    private void saveMtoken(User user) {
        // A null or empty mtoken is not saved; it is only tracked, and any token stored earlier is
        // left in place.
        if (!TextUtils.isEmpty(user.getMtoken())) {
            MTokenManager.saveMToken(user.getMtoken());
        } else {
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin",
                    PhxLoginVersionUtil.getSdk(),
                    "phoenixAutoLoginSF", "Mtoken is empty", "Mtoken is empty");
        }
    }

    /**
     * process sf response error
     *
     * @param callback callback
     * @param response session info
     */
    private void processSfResponseError(Response<String> response, Callback callback) {
        // Status 11005 is given the localized timeout message; any other status keeps the HTTP
        // reason message.
        if (response.getCode() == 11005) {
            callback.onFailure(response.getCode(),
                    PhX.getApplicationContext().getString(R.string.px_login_time_out_err));
        } else {
            callback.onFailure(response.getCode(), response.getMessage());
        }
    }

    /**
     * Process the situation when login failed
     *
     * @param mutableLiveData live data
     * @param callback response callback
     * @param errCode errorCode
     * @param throwable throwable
     */
    private void processThrowable(MutableLiveData<T> mutableLiveData,
        Callback callback, int errCode, Throwable throwable) {

        String desc;
        String errMsg;

        // A PxWebServiceException replaces the caller's errCode with its own and uses its message
        // as both the description and the detail.
        if (throwable instanceof PxWebServiceException) {
            PxWebServiceException e = (PxWebServiceException) throwable;
            errCode = e.getErrorCode();
            desc = e.getMsg();
            errMsg = e.getMsg();
        } else {
            // Transport errors are remapped: SSL handshake to 10005, certificate path to 10006,
            // connect timeout or refused to 10007, each with the localized network message. For
            // example, a ConnectException arriving with -1 leaves here as 10007.
            if (throwable instanceof SSLHandshakeException) {
                desc = PhX.getApplicationContext().getString(R.string.px_network_exception);
                errCode = 10005;
            } else if (throwable instanceof CertPathValidatorException) {
                desc = PhX.getApplicationContext().getString(R.string.px_network_exception);
                errCode = 10006;
            } else if (throwable instanceof ConnectTimeoutException ||
                throwable instanceof ConnectException) {
                desc = PhX.getApplicationContext().getString(R.string.px_network_exception);
                errCode = 10007;
            } else {
                // Other throwables keep the code the caller passed and use their raw message as
                // the description.
                desc = throwable.getMessage();
            }
            errMsg = throwable.getMessage();
        }

        PhX.log()
            .d(TAG, "errCode:" + errCode + ",errDetail:" + Log.getStackTraceString(throwable));

        // The error goes to whichever of the two targets is non-null, or to both.
        if (mutableLiveData != null) {
            setErrorLiveData(mutableLiveData, errCode, desc, errMsg, User.class);
        }

        if (callback != null) {
            callback.onFailure(errCode, desc);
        }
    }

    /**
     * Process the successful landing session info
     *
     * @param callback response callback
     * @param mutableLiveData live data
     */
    private void processSuccess(MutableLiveData<T> mutableLiveData, Callback callback,
        User user) {
        if (mutableLiveData != null) {
            // The cast is unchecked; the LiveData's T is expected to be User, as set up in
            // PxLoginModel.
            setLiveDataValue(mutableLiveData, (T) user);
        }
        if (callback != null) {
            callback.onSuccess(user);
        }
    }
}
