// BRIDGE for com.huawei.his.idaas.sso.sdk.android.IdaasLogin (SDK part): only initSdk, which
// BaseActivity calls. Delete this file when the SDK part brings the real IdaasLogin into the build.
package com.huawei.his.idaas.sso.sdk.android;

public class IdaasLogin {
    private static IdaasLoginConfig sIdaasLoginConfig;

    public static void initSdk(IdaasLoginConfig idaasLoginConfig) {
        sIdaasLoginConfig = idaasLoginConfig;
    }
}
