/*
 * Handles a pick from the open-time popup: it stops any running countdown, shows the picked option
 * and re-evaluates the confirm button.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import unnamed.PickerCallback2;

class TimeSelectCallback extends PickerCallback2 {
    final GuestWiFiActivity activity;

    TimeSelectCallback(GuestWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String selectedTime) {
        activity.cancelCountdown();
        activity.openTimeText.setText(selectedTime);
        activity.updateConfirmButton();
    }
}
