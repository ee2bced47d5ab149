// Replaces the IdaaS SSO SDK's Logger (not in the tree): a log sink the app may set.
package com.huawei.his.idaas.sso.sdk.android.logger;

public interface Logger {
    void log(int priority, String tag, String message);
}
