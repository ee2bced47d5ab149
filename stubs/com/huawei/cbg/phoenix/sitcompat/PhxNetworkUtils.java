// Replaces PhxNetworkUtils of the Phoenix SDK (not served). Its test-environment certificate
// trust is not taken over: the stand-in client trusts the system's certificates only.
package com.huawei.cbg.phoenix.sitcompat;

import android.content.Context;

import com.huawei.hms.network.httpclient.HttpClient;

public final class PhxNetworkUtils {
    private PhxNetworkUtils() {
    }

    public static void tryTrustCerHttps(HttpClient.Builder builder, Context context) {
    }
}
