package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.view.View;

import java.util.TimerTask;

/**
 * Scrolls the timeline to its newest entry; scheduled by showRoamUi after 100 ms.
 */
class RoamScrollTask extends TimerTask {
    final RoamNewActivity activity;

    RoamScrollTask(RoamNewActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public void run() {
        this.activity.getTimeTitle().fullScroll(View.FOCUS_RIGHT);
    }
}
