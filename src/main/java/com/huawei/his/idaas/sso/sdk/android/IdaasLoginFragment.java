/*
 * Shows the login page in a web view and turns the page's result into a signed-in session or an
 * error for the host. onCreateView sets up the web view with a host whitelist and a bridge named
 * "webLoader", then loads a login URL built from the config. The page calls intoApp with a Base64
 * JSON payload, which handleRetValue parses. On success it stores the mtoken, token and remembered
 * account, runs IdaasLogin.autoLogin and passes its outcome to the registered callback; on failure
 * it clears cookies and session. isCallback marks that an outcome was delivered, so onDestroy
 * reports a cancel only when none was.
 */
package com.huawei.his.idaas.sso.sdk.android;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.his.idaas.sso.sdk.R;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;
import com.huawei.his.idaas.sso.sdk.android.model.response.GetMtokenResponse;
import com.huawei.secure.android.common.webview.SafeWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AppContext2;
import unnamed.AppLogger;

@Keep
public class IdaasLoginFragment extends Fragment {

    private static final String IDAAS_LOGIN_JS_BRIDGE_NAME = "webLoader";

    private static final String PARAM_KEY_DEVICE_ID = "deviceId";

    private static final String PARAM_KEY_LANG = "lang";

    private static final String PARAM_KEY_REDIRECT = "redirect";

    private static final String PARAM_KEY_TENANT_ID = "tenantId";

    private static final String PARAM_KEY_V = "v";

    private static final String PARAM_KEY_WAP = "wap";

    private static final String PARAM_KEY_X_APP_ID = "x_app_id";

    private static final String USER_AGENT_PHONE_SERVICE = ";phoneservice";
    /**
     * Set before each delivery to the host; onDestroy reads it so a real result is not followed by
     * a cancel.
     */
    private boolean isCallback = false;
    private final IdaasLoginConfig idaasLoginConfig;
    /**
     * May be null; an outcome that arrives before registerMTokenCallback is dropped, though
     * isCallback is still set.
     */
    private IdaasCallback<UserInfo> mtokenCallback;

    private String url;

    private SafeWebView webView;

    /**
     * Uses the config stored by IdaasLogin; if that is null too, the other constructor throws.
     */
    public IdaasLoginFragment() {
        this(IdaasLogin.getIdaasLoginConfig());
    }

    public IdaasLoginFragment(IdaasLoginConfig idaasLoginConfig) {
        if (idaasLoginConfig == null) {
            AppLogger.warn("the idaasLoginCongfig in construct param is null, try to use the param setted by initSdk");
            idaasLoginConfig = IdaasLogin.getIdaasLoginConfig();
        }
        if (idaasLoginConfig == null) {
            throw new IdaasLoginException("IDaaS-00-000", "idaasLoginConfig is null");
        }
        this.idaasLoginConfig = idaasLoginConfig;
    }

    /**
     * Adds fixed query keys to the login URL, as in
     * loginUrl?wap=1&redirect=…&lang=zh_CN&tenantId=…&x_app_id=…&v=…&deviceId=…;
     * appendQueryParameter percent-encodes each value, so the redirect URL travels as one
     * parameter.
     */
    private String getUrl() {
        Uri.Builder builder = Uri.parse(idaasLoginConfig.getLoginUrl()).buildUpon();
        builder.appendQueryParameter(PARAM_KEY_WAP, "1");
        builder.appendQueryParameter(PARAM_KEY_REDIRECT, idaasLoginConfig.getRedirectUrl());
        builder.appendQueryParameter(PARAM_KEY_LANG, idaasLoginConfig.getLang());

        // Skipped when empty so no bare tenantId parameter is sent; a config from build() always
        // has one.
        if (!TextUtils.isEmpty(idaasLoginConfig.getTenantId())) {
            builder.appendQueryParameter(PARAM_KEY_TENANT_ID, idaasLoginConfig.getTenantId());
        }
        builder.appendQueryParameter(PARAM_KEY_X_APP_ID, idaasLoginConfig.getAppId());
        builder.appendQueryParameter(PARAM_KEY_V, idaasLoginConfig.getAppVersion());
        builder.appendQueryParameter(PARAM_KEY_DEVICE_ID, AppContext2.getDeviceId());
        return builder.toString();
    }

    /**
     * Adds the login URL's host to the hosts from AppContext2, so the login page can load even
     * when the stored list lacks it.
     */
    private String[] getWhiteList() {
        Set<String> set = AppContext2.getHostWhiteList();
        set.add(Uri.parse(idaasLoginConfig.getLoginUrl()).getHost());
        return set.toArray(new String[0]);
    }

    private void handleRetValue(String result) {
        // the payload carries tokens, so it is not written to the log
        AppLogger.log("handleRetValue");

        // Base64.decode throws IllegalArgumentException on malformed input, before any token or
        // session state is touched.
        String jsonStr = new String(Base64.decode(result, Base64.DEFAULT));
        GetMtokenResponse retValue = IdaasSettings.getJsonParser().parse(jsonStr, GetMtokenResponse.class);
        // A null parse result and a response whose isSuccess() is false both take the failure
        // branch.
        if (retValue != null && retValue.isSuccess()) {
            // All three values are stored before autoLogin starts; the host then hears the outcome
            // of autoLogin, not of this response.
            AppContext2.saveMtoken(retValue.getMtoken());
            AppContext2.saveToken(idaasLoginConfig.getCookieDomain(), retValue.getToken());
            AppContext2.saveRememberAccount(retValue.getRememberAccountNameMobile());
            IdaasLogin.autoLogin(new IdaasCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    isCallback = true;
                    AppLogger.log("mtokenAuth success.");
                    if (mtokenCallback != null) {
                        mtokenCallback.onSuccess(userInfo);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    isCallback = true;
                    AppLogger.log("mtokenAuth failed:" + code + "," + msg);
                    if (mtokenCallback != null) {
                        mtokenCallback.onFailure(code, msg);
                    }
                }
            });
        } else {
            String errorMsg;
            if (retValue == null) {
                errorMsg = "response is null.";
            } else {
                errorMsg = retValue.getErrorCode() + "," + retValue.getErrorMsg();
            }

            // The host always gets code "IDaaS-01-001", with "response is null." or
            // "errorCode,errorMsg" as the message.
            IdaasSettings.getCookieStorage().clear();
            AppContext2.clearSession();
            AppLogger.log("handleRetValue:" + errorMsg);
            isCallback = true;
            if (mtokenCallback != null) {
                mtokenCallback.onFailure("IDaaS-01-001", errorMsg);
            }
        }
    }

    private void initWebView(View view) {
        webView = view.findViewById(R.id.idaas_login_webview);
        webView.setWhitelistNotMatchSubDomain(getWhiteList());
        // The bridge added next can only be called from the page with JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptBridge(), IDAAS_LOGIN_JS_BRIDGE_NAME);
        // Appends ";phoneservice" to the web view's own agent string instead of replacing it.
        final String UserAgent = webView.getSettings().getUserAgentString() + USER_AGENT_PHONE_SERVICE;
        webView.getSettings().setUserAgentString(UserAgent);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (idaasLoginConfig.isSkipSslError()) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Map<String, String> header = new HashMap<>();
                header.put("IDaaS_Mobile_IsGreyEnv",
                        String.valueOf(idaasLoginConfig.isEnableGreyEnv()));
                view.loadUrl(request.getUrl().toString(), header);
                return true;
            }
        });
    }

    /**
     * False on the login page itself, so a back press there goes to the host instead of stepping
     * back inside the web view; also false after onDestroyView.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack() && !webView.getUrl().startsWith(idaasLoginConfig.getLoginUrl());
    }

    /**
     * Built once per fragment and cached, so later calls return the same URL with the same device
     * id.
     */
    public String getLoginUrl() {
        if (url != null) {
            return url;
        }
        return url = getUrl();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_idass_login, container, false);
        initWebView(v);
        String url = getLoginUrl();
        AppLogger.log("login url:" + url);
        webView.loadUrl(url);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Nulled after destroy, so canGoBack and goBack turn into no-ops for a destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a screen turned during login is recreated and goes on with the login
        if (!isCallback && mtokenCallback != null && !requireActivity().isChangingConfigurations()) {
            mtokenCallback.onFailure("IDaaS-00-001", "User Canceled.");
        }
    }

    public void registerMTokenCallback(IdaasCallback<UserInfo> mtokenCallback) {
        this.mtokenCallback = mtokenCallback;
    }

    private class JavascriptBridge {
        @JavascriptInterface
        public void intoApp(String value) {
            handleRetValue(value);
        }
    }
}
