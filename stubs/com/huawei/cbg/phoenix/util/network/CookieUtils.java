// Replaces CookieUtils of the Phoenix SDK (not served): the cookies kept for a URL, from the same
// cookie storage the IdaaS SDK fills.
package com.huawei.cbg.phoenix.util.network;

import com.huawei.his.idaas.sso.sdk.android.IdaasSettings;

public final class CookieUtils {
    private CookieUtils() {
    }

    public static String getCookie(String url) {
        return IdaasSettings.getCookieStorage().getCookie(url);
    }
}
