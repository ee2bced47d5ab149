package com.huawei.acceptance.module.host.dialog;

import android.app.Activity;

import com.huawei.acceptance.R;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;

/**
 * Asks whether a settings screen may be left without saving its changes; yes closes the screen.
 */
public class BackSaveDialog extends ConfirmDialog {
    public BackSaveDialog(Activity activity) {
        super(activity, activity.getString(R.string.oldmodule_leave_unsaved), new ConfirmCancelListener() {
            @Override
            public void confirm(int entityId) {
                activity.finish();
            }

            @Override
            public void cancel(int entityId) {
            }
        }, 0);
    }
}
