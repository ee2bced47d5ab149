/*
 * Shows a question with confirm and cancel buttons from the dialog_action layout. The title,
 * message and button texts are held in fields until onCreate finds the views, and refresh copies
 * them in. Setters called after creation refresh at once. Either button first dismisses the dialog
 * and then tells the listener, if one is set.
 */
package com.huawei.acceptance.libcommon.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.libcommon.R;

import unnamed.SafeDialog;

/**
 * A question with a confirm and a cancel button. The listener is told which one was tapped; the
 * dialog closes either way. The title, message and confirm text can be changed after show().
 */
public class ActionDialog extends SafeDialog {
    private ActionListener listener;

    private CharSequence title;

    private CharSequence message;

    private CharSequence confirmText;

    private CharSequence cancelText;

    private TextView titleView;

    private TextView messageView;

    private TextView confirmView;

    /**
     * What the dialog tells its owner.
     */
    public interface ActionListener {
        void onConfirmClick();

        default void onCancelClick() {
        }
    }

    public ActionDialog(Context context, int theme) {
        super(context, theme);
    }

    public ActionDialog(Context context, int theme, String confirmText, String cancelText, String message) {
        super(context, theme);
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action);
        titleView = findViewById(R.id.action_dialog_title);
        messageView = findViewById(R.id.action_dialog_message);
        confirmView = findViewById(R.id.action_dialog_confirm);
        TextView cancelView = findViewById(R.id.action_dialog_cancel);
        // The cancel text only replaces the layout's own text when it was given to the
        // constructor. It is never refreshed, so it cannot be changed after creation.
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        // The dismiss happens before the listener runs. A missing listener simply means the tap
        // only closes the dialog.
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        // Texts stored before show() reach the views here, now that the views exist.
        refresh();
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setDialogTitle(int resId) {
        title = getContext().getString(resId);
        refresh();
    }

    public void setMessage(String text) {
        message = text;
        refresh();
    }

    public void setMessageRes(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setConfirmText(String text) {
        confirmText = text;
        refresh();
    }

    private void refresh() {
        // The views are null until onCreate, so earlier setters only store their text. A null
        // title or message shows as empty, while a null confirm text leaves the layout's own
        // label.
        if (titleView == null) {
            return;
        }
        titleView.setText(title == null ? "" : title);
        messageView.setText(message == null ? "" : message);
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
    }
}
