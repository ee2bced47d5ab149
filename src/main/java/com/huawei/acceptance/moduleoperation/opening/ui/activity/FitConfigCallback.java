/*
 * Receives the outcome of the password registration started by LoginCallback: an error shows the
 * login-failure dialog, and a result passes its admin-mode string, with the stored bean, server
 * address and HTTP helper, to the activity's admin check.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import unnamed.ResultListener;

class FitConfigCallback extends ResultListener {
    final LoginCallback loginCallback;

    FitConfigCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onError(int code, Exception e) {
        this.loginCallback.activity.showLoginFailDialog();
    }

    @Override
    public void onResult(int result, String adminMode) {
        LoginCallback loginCallback = this.loginCallback;
        loginCallback.activity.verifyAdminAndLogin(adminMode,
                loginCallback.bean, loginCallback.serverIp, loginCallback.util);
    }
}
