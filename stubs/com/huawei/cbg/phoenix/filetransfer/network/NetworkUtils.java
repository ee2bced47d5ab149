// Replaces NetworkUtils of the Phoenix SDK (not served): log lines of requests, the thread a
// callback wants, and keys of per-group settings.
package com.huawei.cbg.phoenix.filetransfer.network;

import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;

import java.util.Arrays;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String buildStart(Class<?> type, String method, Object... params) {
        return type.getSimpleName() + "." + method + " start. inParams:" + Arrays.deepToString(params);
    }

    public static String buildEnd(Class<?> type, String method, Object... results) {
        return type.getSimpleName() + "." + method + " end. outParams:" + Arrays.deepToString(results);
    }

    public static boolean callbackIsInMainThread(NetworkCallback callback) {
        return callback != null && callback.isMainThread();
    }

    public static String buildKey(String key, String group) {
        return group == null ? key : group + "_" + key;
    }
}
