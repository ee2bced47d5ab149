// Replaces PxNetworkUtils of the Phoenix SDK (not served): connectivity, URL mapping and the
// kind of single sign-on in use.
package com.huawei.cbg.phoenix.https.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class PxNetworkUtils {
    private PxNetworkUtils() {
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * URLs are used as given.
     */
    public static String convertUrl(String url) {
        return url;
    }

    /**
     * The stand-in sign-in issues w3-style cookies, not uniportal ones.
     */
    public static boolean isUniportal() {
        return false;
    }
}
