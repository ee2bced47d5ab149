/*
 * Confirm handler for the empty-scan error dialog; it clears the stored indicator error text and
 * the pending-rescan flag so neither carries into later scans.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import unnamed.ConfirmCallback;

class IndicatorResetCallback extends ConfirmCallback {
    final LeaderApFamilyScanActivity activity;

    IndicatorResetCallback(LeaderApFamilyScanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.indicatorMessage = "";
        activity.rescanPending = false;
    }
}
