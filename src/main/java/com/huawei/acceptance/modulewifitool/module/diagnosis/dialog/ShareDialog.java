package com.huawei.acceptance.modulewifitool.module.diagnosis.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.acceptance.modulewifitool.R;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;

/**
 * The offline diagnosis's confirmations, by type: "3" before logs are collected from the AP, "4"
 * before its diagnosis and debug information are, "6" when files cannot be handed on over the
 * AP's management Wi-Fi. Confirm closes the dialog and tells the listener; cancel only closes it.
 */
public class ShareDialog extends ConfirmDialog {
    /**
     * Told that the dialog was confirmed.
     */
    public interface OnShareListener {
        void onShare(ShareDialog dialog, View view);
    }

    public ShareDialog(Context context, String type, OnShareListener listener) {
        super(context, (View) null, null);
        setMessage(context.getString(messageOf(type)));
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                listener.onShare(ShareDialog.this, getContentView());
            }
        });
    }

    private static int messageOf(String type) {
        if ("3".equals(type)) {
            return R.string.log_dialog_collect;
        }
        if ("4".equals(type)) {
            return R.string.log_dialog_debug;
        }
        return R.string.log_dialog_share;
    }
}
