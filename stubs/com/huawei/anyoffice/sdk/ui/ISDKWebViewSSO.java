/*
 * Stand-in for the AnyOffice SDK's single sign-on callback (com.huawei.anyoffice.sdk.ui
 * .ISDKWebViewSSO, not in the tree): whether a page's load waits for the app's sign-on, and the
 * sign-on itself (null for the periodic renewal).
 */
package com.huawei.anyoffice.sdk.ui;

public interface ISDKWebViewSSO {
    boolean shouldExcuteCallback(String url);

    void ssoCallback(String url);
}
