/*
 * Stand-in for the AnyOffice SDK's context (com.huawei.anyoffice.sdk.SDKContext, not in the
 * tree): the app's context, which the SDK's own screens hand it when they open, the SDK's
 * version for the web view's user agent, and whether the SDK's native network hook is on (it is
 * not in this build, so the web view goes through the local proxy).
 */
package com.huawei.anyoffice.sdk;

import android.content.Context;

public final class SDKContext {
    private static final SDKContext INSTANCE = new SDKContext();

    private Context appContext;

    private SDKContext() {
    }

    public static SDKContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getVersion() {
        return "1.0";
    }

    public boolean getHookEnable() {
        return false;
    }
}
