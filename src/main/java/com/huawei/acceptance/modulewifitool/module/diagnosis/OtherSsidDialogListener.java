package com.huawei.acceptance.modulewifitool.module.diagnosis;

import unnamed.ConfirmCallback;
import unnamed.NetworkUtil;

/**
 * The collection dialog's answer while the phone is not on an AP's management Wi-Fi: confirm
 * opens the Wi-Fi settings, where the user joins it.
 */
class OtherSsidDialogListener extends ConfirmCallback {
    private final DiagnosisActivity activity;

    OtherSsidDialogListener(DiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.manageDialog.dismiss();
        NetworkUtil.openWifiSettings(activity);
    }
}
