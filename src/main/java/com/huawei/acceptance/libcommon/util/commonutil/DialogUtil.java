package com.huawei.acceptance.libcommon.util.commonutil;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and closes a screen's dialogs only while the screen is alive: a finishing or destroyed
 * screen has no window to show them in, and one that closes them then would throw.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static void showDialog(Dialog dialog, Activity activity) {
        if (dialog != null && isAlive(activity) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog, Activity activity) {
        if (dialog != null && isAlive(activity) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
