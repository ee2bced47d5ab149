package com.huawei.acceptance.util.dialog;

import android.content.Context;

import unnamed.TipDialog;

import java.util.List;

/**
 * A tip that lists items under its title, one a line (the reports that failed to upload), closed
 * by its one button.
 */
public class ListTipDialog extends TipDialog {
    public ListTipDialog(Context context, String title, List<String> items, String confirmText) {
        super(context, title + "\n" + String.join("\n", items), confirmText);
    }
}
