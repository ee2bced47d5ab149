package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.view.View;

import com.huawei.acceptance.modulewifitool.module.roam.view.RoamTimeTitle;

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
        // A timer thread may not touch views: the scroll runs on the timeline's thread.
        RoamTimeTitle timeTitle = this.activity.getTimeTitle();
        timeTitle.post(() -> timeTitle.fullScroll(View.FOCUS_RIGHT));
    }
}
