package com.huawei.acceptance.libcommon.util.httpclient;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;

import unnamed.AppContextHolder;
import unnamed.HttpClientProvider;

/**
 * Ends the controller session on the phone's side: forgets its cookies and token, and closes the
 * connections and requests of the shared client.
 */
public final class HttpClientHelper {
    private HttpClientHelper() {
    }

    public static void clearCookies() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(AppContextHolder.getInstance().getContext());
        prefs.putString("headerCookies", "");
        prefs.putString("csrftoken", "");
    }

    public static void closeAll() {
        HttpClientProvider.getClient().dispatcher().cancelAll();
        HttpClientProvider.getClient().connectionPool().evictAll();
    }
}
