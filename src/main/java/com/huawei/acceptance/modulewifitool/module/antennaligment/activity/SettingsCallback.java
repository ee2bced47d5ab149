package com.huawei.acceptance.modulewifitool.module.antennaligment.activity;

import unnamed.ConfirmCallback;

/**
 * The settings dialog's buttons: confirming stores the settings and closes the dialog only when
 * they are valid (the screen says what is wrong otherwise).
 */
class SettingsCallback extends ConfirmCallback {
    private final HomeActivity activity;

    SettingsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (HomeActivity.access$10100(activity, activity.ssidEdit, activity.cycleEdit, activity.countEdit)) {
            activity.settingsDialog.dismiss();
        }
    }
}
