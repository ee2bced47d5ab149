package com.huawei.acceptance.modulewifidialtest;

import android.view.View;

import com.huawei.acceptance.modulewifitool.module.roam.view.RoamTimeTitle;

import java.util.TimerTask;

/**
 * Scrolls the roaming test's timeline to its newest entry; scheduled after a roam.
 */
class RoamScrollTask extends TimerTask {
    private final RoamTimeTitle timeTitle;

    RoamScrollTask(RoamTimeTitle timeTitle) {
        this.timeTitle = timeTitle;
    }

    @Override
    public void run() {
        timeTitle.post(() -> timeTitle.fullScroll(View.FOCUS_RIGHT));
    }
}
