package com.huawei.acceptance.libcommon.util.commonutil;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and closes a screen's dialog only while the screen is alive, so that an answer arriving
 * after the screen has closed does not touch a dead window.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static void showDialog(Dialog dialog, Activity activity) {
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog, Activity activity) {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
