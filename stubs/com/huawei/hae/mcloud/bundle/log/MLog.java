/*
 * Stand-in for the mobile cloud bundle SDK's log (com.huawei.hae.mcloud.bundle.log.MLog, not in
 * the tree): its print and warning lines go to Android's log, which needs no set-up (init).
 */
package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;
import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void init(Context context) {
    }

    public static void p(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
