package com.huawei.modulelogincampus.common.ui.dialog;

import android.content.Context;

import com.huawei.modulelogincampus.R;

/**
 * The rules a new password must keep.
 */
public class TipDialog extends MessageDialog {
    public TipDialog(Context context, int theme) {
        super(context, theme);
        setMessage(R.string.modify_pwd_rules);
    }
}
