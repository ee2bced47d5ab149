/*
 * Stand-in for the AnyOffice SDK's app policy (com.huawei.anyoffice.sdk.SDKPolicy, not in the
 * tree): the web-app settings the secure gateway hands a logged-in user. There is a policy only
 * once LoginAgent holds the login of a user (the SDK's native login that fills it is not in this
 * build; an app hands it with LoginAgent.setLoginParam); before that getInstance refuses. The
 * stand-in gateway pushes no policy of its own, so the web-app switches keep the SDK's plain
 * defaults (web apps allowed, no data isolation, cookies kept), and the secure transfer follows
 * the login parameters.
 */
package com.huawei.anyoffice.sdk;

import android.webkit.WebSettings;

import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

public final class SDKPolicy {
    private final LoginParam login;

    private SDKPolicy(LoginParam login) {
        this.login = login;
    }

    public static SDKPolicy getInstance() throws UserNotAuthenticatedException {
        LoginParam login = LoginAgent.getInstance().getLoginParam();
        if (login == null || login.getUserInfo() == null || login.getUserInfo().userName == null) {
            throw new UserNotAuthenticatedException("no user has logged in to the gateway");
        }
        return new SDKPolicy(login);
    }

    public WebSettings.ZoomDensity getDefaultZoom() {
        return WebSettings.ZoomDensity.MEDIUM;
    }

    public boolean blockPopupWindow() {
        return false;
    }

    public boolean enableLocation() {
        return false;
    }

    public boolean reduceFlow() {
        return false;
    }

    public String defaultEncoding() {
        return "UTF-8";
    }

    public boolean clearCookie() {
        return false;
    }

    public boolean enableDataIsolation() {
        return false;
    }

    public boolean webappEnable() {
        return true;
    }

    /** Whether the user's web traffic goes through the gateway's tunnel. */
    public boolean useSecureTransfer() {
        return login.isUseSecureTransfer();
    }
}
