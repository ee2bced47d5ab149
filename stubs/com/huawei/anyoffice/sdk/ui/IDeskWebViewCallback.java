/*
 * Stand-in for the AnyOffice SDK's web view callback (com.huawei.anyoffice.sdk.ui
 * .IDeskWebViewCallback, not in the tree): the app's local copy of a page's resource (its path,
 * or null) and the renewal of the app's sign-on cookie when it has lapsed.
 */
package com.huawei.anyoffice.sdk.ui;

public interface IDeskWebViewCallback {
    String onGetLocalStorage(String url, String type);

    boolean onCookieInvalid();
}
