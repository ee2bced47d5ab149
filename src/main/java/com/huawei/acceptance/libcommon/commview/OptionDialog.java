/*
 * Turns an ActionCallback into the ConfirmCancelListener that ConfirmDialog2 takes, so screens
 * hand in an ActionCallback and hear the dialog's confirm and cancel through onConfirm and
 * onCancel.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;

import com.huawei.acceptance.libcommon.callback.ActionCallback;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;

/**
 * ConfirmDialog2 that reports its buttons to an ActionCallback.
 */
public class OptionDialog extends ConfirmDialog2 {
    public OptionDialog(Context context, String message, ActionCallback callback, int which) {
        super(context, message, listenerOf(callback), which);
    }

    public OptionDialog(Context context, String message, String confirmText, String cancelText,
        ActionCallback callback) {
        super(context, message, confirmText, cancelText, listenerOf(callback));
    }

    /**
     * Each call wraps the callback in a new listener; the number passed to confirm or cancel
     * reaches the callback unchanged.
     */
    private static ConfirmCancelListener listenerOf(ActionCallback callback) {
        return new ConfirmCancelListener() {
            @Override
            public void confirm(int which) {
                callback.onConfirm(which);
            }

            @Override
            public void cancel(int which) {
                callback.onCancel(which);
            }
        };
    }
}
