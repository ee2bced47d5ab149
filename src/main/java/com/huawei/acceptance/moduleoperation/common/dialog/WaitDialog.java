package com.huawei.acceptance.moduleoperation.common.dialog;

import android.content.Context;

import com.huawei.acceptance.libcommon.ui.ActionDialog;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.ui.dialog.ApSelectDialog;

/**
 * Tells that the AP has not come online in the time it should have, and offers to connect to its
 * management Wi-Fi to diagnose it: the password is asked for, and the screen (an ApSelectListener)
 * connects.
 */
public class WaitDialog extends ActionDialog {
    public WaitDialog(Context context, int theme) {
        super(context, theme);
        setMessage(context.getString(R.string.wlan_ap_online_timeout));
        setActionListener(() -> {
            ApSelectDialog passwordDialog = new ApSelectDialog(context, theme);
            if (context instanceof ApSelectDialog.ApSelectListener) {
                passwordDialog.setListener((ApSelectDialog.ApSelectListener) context);
            }
            passwordDialog.show();
        });
    }
}
