/*
 * Relays the deployer's start and error events back to LeaderApResultActivity: on start it sets
 * the bean's PPPoE user name and password and begins deployment; on error it shows the unfinished
 * dialog.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import unnamed.ResultListener2;

class PppoeConnectCallback extends ResultListener2 {
    final LeaderApResultActivity activity;

    PppoeConnectCallback(LeaderApResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.apManager.setCustomSsidAndPassword(
                activity.mLeaderApBean.getPppoeUserName(),
                activity.mLeaderApBean.getPppoePwd());
        activity.apManager.startDeploy();
    }

    @Override
    public void onError(Exception e) {
        activity.apManager.showUnfinishedDialog();
    }
}
