/*
 * Applies the count dialog's result: an endless tick sends "-1", and otherwise the typed text goes
 * to applyPingTimeText.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import unnamed.ConfirmCallback;

class SettingConfirmCallback extends ConfirmCallback {
    final PingSettingActivity activity;

    SettingConfirmCallback(PingSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // When the count failed its range check, nothing is applied and the earlier value stays.
        if (PingSettingActivity.isNumberValid(activity)) {
            if (PingSettingActivity.getEndlessCheckBox(activity)
                    .isChecked()) {
                PingSettingActivity.applyPingTime(activity, "-1");
            } else {
                PingSettingActivity.applyPingTime(activity, PingSettingActivity.getNumberEdit(activity)
                        .getText().toString());
            }
        }
    }
}
