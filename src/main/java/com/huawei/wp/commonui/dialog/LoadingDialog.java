package com.huawei.wp.commonui.dialog;

import android.app.Activity;

/**
 * A loading dialog with a message, shown over an activity until dismissed (the vendor's common
 * loading dialog, XNewLoadding).
 */
public class LoadingDialog {
    private XNewLoadding dialog;

    public void show(Activity activity, String message) {
        dismiss();
        dialog = new XNewLoadding(activity, message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
