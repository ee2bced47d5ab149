/*
 * Keeps a local AP session alive by posting a handshake to /handshake.cgi on a timer. onCreate
 * picks a starting value from 0 to 99. Each onStart with an intent stores the "sessionvalue"
 * extra, resets the failure count and replaces any timer with one that fires at once and then
 * every 20 seconds. Each run sends the current value and then increments it, and onDestroy cancels
 * the task and timer.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.acceptance.libcommon.controllerbean.device.HandShakeBean;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.httpclient.RestClient;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 本地AP握手
 */
public class HandShakeService extends Service {
    /**
     * 握手随机数
     */
    private int ranNumber;

    /**
     * session值
     */
    private String sessionValue;

    /**
     * Replaced on each onStart so one schedule runs at a time; sendHandShake executes on this
     * timer's thread.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 握手实体类
     */
    private HandShakeBean handShakeBean;

    /**
     * 握手失败次数
     */
    private int failCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 服务启动时，随机生成random
        ranNumber = new SecureRandom().nextInt(100);
    }

    @Override
    public void onDestroy() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (null != intent) {
            sessionValue = intent.getStringExtra("sessionvalue");

            // A success does not reset this count, so three failures in total, not necessarily in
            // a row, stop the handshake until the next onStart.
            failCount = 0;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendHandShake();
                }
            };

            // 20秒执行一次
            timer.schedule(timerTask, 0, 20 * 1000);
        }
        super.onStart(intent, startId);
    }

    /**
     * 发送握手请求
     */
    private void sendHandShake() {
        handShakeBean = new HandShakeBean();
        handShakeBean.setRan(ranNumber);
        String res = RestClient.request(RestType.DEVICEPOST, "/handshake.cgi",
                handShakeBean, sessionValue);
        // A reply counts as failed when NetworkStrings.isNotEmpty rejects it or it equals
        // RestClient.EXCEPTION or RestClient.BAD_REQUEST.
        if (!NetworkStrings.isNotEmpty(res) || RestClient.EXCEPTION.equals(res) || RestClient.BAD_REQUEST.equals(res)) {
            failCount++;
        }
        // 握手失败超过2次后停止握手
        if (failCount > 2) {
            timerTask.cancel();
        }

        // Incremented after every attempt, failed or not: starting at 42, the fourth run sends 45.
        ranNumber++;
    }
}
