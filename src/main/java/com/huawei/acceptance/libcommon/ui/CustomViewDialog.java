package com.huawei.acceptance.libcommon.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.libcommon.R;

import unnamed.ConfirmCallback;

/**
 * A dialog around the caller's view with cancel and confirm buttons. Confirm only tells the
 * callback, which closes the dialog once the input is valid; cancel closes it.
 */
public class CustomViewDialog extends Dialog {
    public CustomViewDialog(Context context, View body, ConfirmCallback callback) {
        super(context, R.style.dialog);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        content.findViewById(R.id.tv_alert_dialog_message).setVisibility(View.GONE);
        ((FrameLayout) content.findViewById(R.id.layout_dialog_body)).addView(body,
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        content.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onCancel();
        });
        content.findViewById(R.id.btn_confirm).setOnClickListener(v -> callback.onConfirm());
    }

}
