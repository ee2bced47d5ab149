/*
 * Stand-in for the AnyOffice SDK's notice dialog (com.huawei.anyoffice.sdk.ui.CustomAlertDialog,
 * not in the tree): a message with one button over the activity given.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.view.View;

public class CustomAlertDialog {
    private final android.app.AlertDialog.Builder builder;

    private android.app.AlertDialog dialog;

    public CustomAlertDialog(Activity activity, Activity origin) {
        builder = new android.app.AlertDialog.Builder(activity);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, (d, which) -> listener.onClick(dialog.getButton(which)));
    }

    public void show() {
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
