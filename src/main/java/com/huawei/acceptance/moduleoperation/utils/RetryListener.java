/*
 * Restarts a connect task's login from its first attempt once the login status check finishes;
 * errors pass to the base listener.
 */
package com.huawei.acceptance.moduleoperation.utils;

import unnamed.ResultListener2;

class RetryListener extends ResultListener2 {
    final HttpUtil.ConnectTask connectTask;

    RetryListener(HttpUtil.ConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    public void onError(Exception e) {
        super.onError(e);
    }

    public void onFinished(boolean result) {
        connectTask.attemptLogin(0);
    }
}
