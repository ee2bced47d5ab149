/*
 * Stand-in for the AnyOffice SDK's unified-account logout option (not in the tree): whether the
 * session is cleaned, whether the logout stays in the background (no login screen after it),
 * and the login callback for the next login.
 */
package com.huawei.anyoffice.sdk.login;

public class UAlogoutOption {
    private final boolean cleanSession;

    private final boolean backgroud;

    private final LoginCallback callback;

    public UAlogoutOption(boolean cleanSession, boolean backgroud, LoginCallback callback) {
        this.cleanSession = cleanSession;
        this.backgroud = backgroud;
        this.callback = callback;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public boolean isBackgroud() {
        return backgroud;
    }

    public LoginCallback getCallback() {
        return callback;
    }
}
