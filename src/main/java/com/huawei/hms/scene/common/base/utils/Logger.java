/*
 * Thin wrapper over android.util.Log that is bound to one tag. withTag builds a new instance on
 * every call.
 */
package com.huawei.hms.scene.common.base.utils;

import android.util.Log;

/**
 * The kit's log, one instance per tag.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger withTag(String tag) {
        return new Logger(tag);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    /**
     * Puts the code before the message. For example, code 400016 with message "failed" logs
     * "400016: failed".
     */
    public void error(int code, String message) {
        Log.e(tag, code + ": " + message);
    }
}
