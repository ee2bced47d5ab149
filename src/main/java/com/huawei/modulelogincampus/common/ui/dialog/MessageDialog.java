/*
 * Shows a message with one confirm button, with the text set through either setMessage overload
 * and the tap sent to the listener, if one is set.
 */
package com.huawei.modulelogincampus.common.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import unnamed.SafeDialog;
import com.huawei.modulelogincampus.R;

/**
 * A message with one confirm button.
 */
public class MessageDialog extends SafeDialog {
    private final TextView messageView;

    private OnConfirmListener confirmListener;

    /**
     * Told that the user confirmed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_login_message);
        messageView = findViewById(R.id.login_message_text);
        Button confirm = findViewById(R.id.login_message_confirm);
        // With a listener set, the tap goes only to it, and the dialog stays open until the
        // listener dismisses it. With no listener, the tap just dismisses the dialog.
        confirm.setOnClickListener(view -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            } else {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * messageId is a string resource id, which TextView.setText resolves.
     */
    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }
}
