package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.content.Context;
import android.content.Intent;

import com.huawei.acceptance.libcommon.ui.ActionDialog;
import com.huawei.acceptance.moduleoperation.R;

/**
 * Asks, at the end of the demo configuration, whether to start the opening; confirming goes on to
 * the demo's AP start-up screen.
 */
public class ConfirmDialog extends ActionDialog {
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        setMessage(context.getString(R.string.demo_confirm_open));
        setActionListener(() -> context.startActivity(new Intent(context, DemoModeSwitchActivity.class)));
    }
}
