/*
 * Moves the LED indicator dialog to its next stage each time confirm is pressed, telling the stage
 * apart by which layout is visible. On the status stage, a fast or slow blink choice (ledMode 1 or
 * 2) swaps in a blink hint and stores an error text, and any other mode closes the dialog. The tip
 * stage only re-enables confirm. Once both layouts are hidden, confirm flags a rescan for onResume
 * and opens Wi-Fi settings.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.view.View;

import com.huawei.acceptance.moduleoperation.R;

import unnamed.NetworkUtil;

/**
 * Confirm callback of the LED indicator check dialog.
 */
class IndicatorBackCallback extends unnamed.ConfirmCallback {
    final LeaderApFamilyScanActivity activity;

    IndicatorBackCallback(LeaderApFamilyScanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        View viewDialog = activity.indicatorDialog.getContentView();
        if (viewDialog.findViewById(R.id.indicator_status_layout).getVisibility() == View.VISIBLE) {
            viewDialog.findViewById(R.id.indicator_status_layout).setVisibility(View.GONE);
            if (activity.ledMode == 1) {
                activity.showBlinkError(viewDialog, "hw_manage_****", R.string.led_status_fast_blink_error);
            } else if (activity.ledMode == 2) {
                activity.showBlinkError(viewDialog, "HUAWEI-LeaderAP-****", R.string.led_status_slow_blink_error);
            } else {
                activity.indicatorDialog.dismissDialog();
            }
        } else if (viewDialog.findViewById(R.id.indicator_tip_layout).getVisibility() == View.VISIBLE) {
            activity.indicatorDialog.setConfirmEnabled(true);
        } else {
            activity.rescanPending = true;
            NetworkUtil.openWifiSettings(activity.selfActivity);
            activity.indicatorDialog.dismissDialog();
        }
    }
}
