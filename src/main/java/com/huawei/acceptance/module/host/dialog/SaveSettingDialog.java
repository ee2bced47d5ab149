package com.huawei.acceptance.module.host.dialog;

import android.content.Context;

import com.huawei.acceptance.R;

import unnamed.TipDialog;

/**
 * Tells that a setting is out of its range, so nothing was saved.
 */
public class SaveSettingDialog extends TipDialog {
    public SaveSettingDialog(Context context) {
        super(context, context.getString(R.string.oldmodule_setting_out_of_range),
            context.getString(R.string.acceptance_confirm_button));
    }
}
