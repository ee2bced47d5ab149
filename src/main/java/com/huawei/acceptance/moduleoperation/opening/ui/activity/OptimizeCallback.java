/*
 * Receives the reply to a one-off optimization request. A message turns the activity's
 * auto-optimization flag and switch on if they were off, then dismisses the shared loading dialog
 * on the UI thread; an error goes through the base handler, then the activity's error handling.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import unnamed.ResultListener2;

class OptimizeCallback extends ResultListener2 {
    final WifiOptimizationActivity activity;

    OptimizeCallback(WifiOptimizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        WifiOptimizationActivity.reportError(activity, e);
    }

    @Override
    public void onMessage(String message) {
        if (!WifiOptimizationActivity.isAutoOptimizeEnabled(activity)) {
            WifiOptimizationActivity.setAutoOptimizeEnabled(activity, true);
            WifiOptimizationActivity.refreshSwitch(activity, true);
        }
        activity.runOnUiThread(() -> dismissDialog());
    }

    private void dismissDialog() {
        WifiOptimizationActivity.getDialog(activity).dismiss();
    }
}
