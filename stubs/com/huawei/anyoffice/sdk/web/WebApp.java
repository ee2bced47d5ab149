/*
 * Stand-in for the AnyOffice SDK's web-app settings (com.huawei.anyoffice.sdk.web.WebApp, not in
 * the tree): whether a page's certificate error is shown to the user to decide (the SDK's
 * default) rather than refused outright.
 */
package com.huawei.anyoffice.sdk.web;

public final class WebApp {
    private static boolean showSecurityWarnings = true;

    private WebApp() {
    }

    public static boolean getShowSecurityWarnings() {
        return showSecurityWarnings;
    }
}
