/*
 * Stand-in for the AnyOffice SDK's network type (com.huawei.anyoffice.sdk.network.NetStatusUtils,
 * not in the tree): the type of the device's active network (ConnectivityManager's TYPE_*), -1
 * when there is none.
 */
package com.huawei.anyoffice.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.anyoffice.sdk.SDKContext;

public final class NetStatusUtils {
    private NetStatusUtils() {
    }

    public static int getNetworkStatus() {
        Context context = SDKContext.getInstance().getAppContext();
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
