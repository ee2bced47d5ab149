package com.huawei.acceptance.modulewifitool.module.antennaligment.activity;

import java.util.TimerTask;

/**
 * The one-second wait for a ping answer: when it runs out, the screen records a timeout (message 5).
 */
class PingTask extends TimerTask {
    private final HomeActivity activity;

    PingTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(5);
    }
}
