/*
 * Starts CSI polling once the activity's CLI reset succeeds, scheduling PollingTask every 100 ms
 * on the activity's single-thread scheduler; a failed reset ends testing.
 */
package com.huawei.acceptance.modulewifitool.module.csisensing;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.ResultCallback;

class TestSessionCallback extends ResultCallback {
    final CSISensingActivity activity;

    TestSessionCallback(CSISensingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Reuses an existing scheduler or creates one that stopTesting can later shut down.
        if (activity.scheduler == null) {
            activity.scheduler = Executors.newScheduledThreadPool(1);
        }
        // 创建执行周期任务的线程
        activity.scheduler.scheduleAtFixedRate(
            activity.new PollingTask(), 0,
            100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onFailure(int errorCode, String reason) {
        activity.stopTesting();
    }
}
