/*
 * Stand-in for the AnyOffice SDK's dialog (com.huawei.anyoffice.sdk.ui.AlertDialog, not in the
 * tree): a title, a message, text fields appended under it and two buttons whose click listeners
 * run before the dialog closes.
 */
package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder {
        private final Context context;

        private final android.app.AlertDialog.Builder builder;

        private LinearLayout fields;

        public Builder(Context context) {
            this.context = context;
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder appendEditText(EditText field) {
            if (fields == null) {
                fields = new LinearLayout(context);
                fields.setOrientation(LinearLayout.VERTICAL);
                int padding = Utils.dip2px(context, 20);
                fields.setPadding(padding, 0, padding, 0);
                builder.setView(fields);
            }
            fields.addView(field);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            builder.setPositiveButton(text, click(listener));
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            builder.setNegativeButton(text, click(listener));
            return this;
        }

        private static DialogInterface.OnClickListener click(View.OnClickListener listener) {
            return (dialog, which) -> {
                if (listener != null) {
                    listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
                }
            };
        }

        public android.app.AlertDialog show() {
            return builder.show();
        }
    }
}
