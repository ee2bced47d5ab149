package com.huawei.acceptance.view;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.acceptance.R;

/**
 * Tells that a tool is switched off for this version of the app (the update check's module list
 * names it); OK closes it.
 */
public class ModuleTipDialog extends AlertDialog {
    public ModuleTipDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.oldmoduleu_module_off));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
    }
}
