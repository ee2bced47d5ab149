package com.huawei.acceptance.libcommon.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.libcommon.R;

import unnamed.ConfirmCallback;
import unnamed.SafeDialog;

/**
 * A message with one confirm button; confirming closes it and tells the callback, if any. The
 * message can be set before or after show().
 */
public class PromptDialog extends SafeDialog {
    private ConfirmCallback confirmCallback;

    private PromptCallback callback;

    private CharSequence message;

    private TextView messageView;

    /**
     * Told that the prompt was confirmed, so that the screen picks up where it waited.
     */
    public interface PromptCallback {
        void resetScanState();
    }

    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    public PromptDialog(Context context, ConfirmCallback confirmCallback) {
        super(context, R.style.dialog);
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        messageView = findViewById(R.id.prompt_dialog_message);
        messageView.setText(message);
        findViewById(R.id.prompt_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.resetScanState();
            }
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        });
    }

    public void setCallback(PromptCallback callback) {
        this.callback = callback;
    }

    public void setMessage(int resId) {
        message = getContext().getString(resId);
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Shows the dialog with this message.
     */
    public void showPrompt(String text) {
        message = text;
        if (messageView != null) {
            messageView.setText(message);
        }
        show();
    }
}
