/*
 * Background service that sends GET requests to the server's login-mode endpoint and closes the
 * app when a reply no longer carries a login delay. onCreate schedules a LoginModeTimerTask, which
 * holds this service, to run immediately and then every 30 seconds. checkLoginMode sends the
 * request. A reply lacking both delay keys, or any failed request, finishes all activities,
 * cancels the timer and its task, and stops the service.
 */
package com.huawei.acceptance.moduleinsight.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.acceptance.libcommon.callback.HttpCallback;
import unnamed.ActivityCollector;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Service that periodically queries the login mode from the server and stops itself
 * when no login delay is reported.
 */
public class CampusightService extends Service {
    private TimerTask timerTask;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SingleApplication.getInstance().setContext(getApplicationContext());
        Thread loginModeThread = new Thread(() -> {
            timer = new Timer();
            timerTask = new LoginModeTimerTask(this);
            timer.schedule(timerTask, 0L, 30000L);
        });
        loginModeThread.setName("LoginModeThread");
        // Only exceptions thrown while the timer is being set up reach this handler; the task
        // itself runs on the Timer's own thread.
        loginModeThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                AppLogger.getInstance().log("error", "loginModeThread error!");
            }
        });
        loginModeThread.start();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The timer is assigned on the background thread, so it can still be null if the service
        // is destroyed first.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    final void checkLoginMode() {
        HttpUtils.get("https://" + HttpUtils.host + "/rest/plat/smapp/v1/settings/loginmode",
                new HttpCallback() {
                    @Override
                    public void success(String data) {
                        String json = NetworkUtil.normalize(data);
                        // Either delay key keeps the schedule running; only when both are absent
                        // does the session end.
                        if (!json.contains("delayDuration") && !json.contains("delayLeft")) {
                            ActivityCollector.getInstance().finishAllActivities();
                            timer.cancel();
                            timerTask.cancel();
                            stopSelf();
                        }
                    }

                    @Override
                    public void fail(String errorInfo) {
                        ActivityCollector.getInstance().finishAllActivities();
                        timer.cancel();
                        timerTask.cancel();
                        stopSelf();
                    }
                });
    }

}
