package com.huawei.acceptance.modulewifitool.core.align.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Shows one message at a time and tells whether it is still on screen (a long toast lasts about
 * 3.5 s), so that a message is not covered by the next one.
 */
public class ToastHelper {
    private static final long LONG_DURATION = 3500;

    private final Context context;

    private long shownUntil;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        shownUntil = SystemClock.uptimeMillis() + LONG_DURATION;
    }

    public boolean isShowing() {
        return SystemClock.uptimeMillis() < shownUntil;
    }
}
