/*
 * Stand-in for the mobile cloud bundle SDK's log (com.huawei.hae.mcloud.bundle.log.MLog, not in
 * the tree): its print and warning lines go to Android's log, which needs no set-up (init); its
 * levels (DebugLevel) from the most to the least said, as its file log (LogTools) filters by them.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;
import android.util.Log;

public final class MLog {
    /** The log's levels, from the most said to the least. */
    public enum DebugLevel {
        VERBOSE, DEBUG, INFO, WARNING, PROCESS;

        public boolean isSameOrLessThan(DebugLevel other) {
            return compareTo(other) <= 0;
        }
    }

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
