package com.huawei.acceptance.module.host.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.acceptance.R;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;

/**
 * Asks whether the settings go back to their defaults; the screen puts its own action on the
 * confirm button.
 */
public class SetDefaultDialog extends ConfirmDialog {
    public SetDefaultDialog(Context context) {
        super(context, (ConfirmCallback) null);
        setMessage(context.getString(R.string.oldmodule_restore_defaults));
    }

    public View getmConfirmBtn() {
        return findChildView(R.id.btn_confirm);
    }
}
