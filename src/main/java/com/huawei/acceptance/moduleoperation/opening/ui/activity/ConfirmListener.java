/*
 * Handles the confirm dialog for the auto-optimization switch: confirming toggles automatic
 * optimization on the given WifiOptimizationActivity, enabling it when its flag is off and
 * disabling it otherwise, while cancelling does nothing.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import unnamed.ConfirmCancelListener;

/**
 * On click confirm listener
 */
class ConfirmListener implements ConfirmCancelListener {
    final WifiOptimizationActivity activity;

    ConfirmListener(WifiOptimizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(int type) {
    }

    @Override
    public void confirm(int type) {
        if (!WifiOptimizationActivity.isAutoOptimizeEnabled(activity)) {
            WifiOptimizationActivity.runEnableAutoOptimization(activity);
        } else {
            WifiOptimizationActivity.runDisableAutoOptimization(activity);
        }
    }
}
