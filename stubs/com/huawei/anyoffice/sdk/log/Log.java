/*
 * Stand-in for the AnyOffice SDK's log (com.huawei.anyoffice.sdk.log.Log, not in the tree): its
 * lines go to Android's log.
 */
package com.huawei.anyoffice.sdk.log;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
