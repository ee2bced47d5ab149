package com.huawei.acceptance.moduleinsight.service;

import java.util.TimerTask;

/**
 * Each tick checks that the CampusInsight session still holds.
 */
class LoginModeTimerTask extends TimerTask {
    private final CampusightService service;

    LoginModeTimerTask(CampusightService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.checkLoginMode();
    }
}
