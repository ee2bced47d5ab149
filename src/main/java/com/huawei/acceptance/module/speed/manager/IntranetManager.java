package com.huawei.acceptance.module.speed.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.model.SingleAcceptSetting;

import unnamed.PingLatency;

/**
 * Pings the intranet test server before the iperf run.
 */
public class IntranetManager {
    /**
     * Message what of the ping's result: the average delay in ms as text, "-1" when it failed;
     * arg1 is the try it answers.
     */
    public static final int PING_RESULT = 4;

    public void ping(SingleAcceptSetting setting, Handler handler, int timeNum) {
        new Thread(() -> {
            long delay = PingLatency.measureAvgLatency(String.valueOf(setting.getNumber()), setting.getPingAddress());
            handler.sendMessage(Message.obtain(handler, PING_RESULT, timeNum, 0, String.valueOf(delay)));
        }).start();
    }
}
