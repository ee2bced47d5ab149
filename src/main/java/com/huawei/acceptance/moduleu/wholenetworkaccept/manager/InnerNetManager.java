/*
 * Runs one iperf client test against the server URL in an InternetPerformanceTest and reports a
 * single result through InnerNetCallBack. A 3-second timer, a failed binary preparation and
 * handler message 91 all lead to sendFinish, which reports failure. Handler message 94 carries a
 * result object that is reported as success. hasSend, checked under the instance lock on both
 * paths, lets only the first outcome through, and isStop blocks any report after stopTest.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;

import java.util.Timer;
import java.util.TimerTask;

public class InnerNetManager {

    private IperfService iperfService;

    /**
     * Built with the manager, so its messages are handled on the looper of the thread that
     * constructed it.
     */
    private IperfHandler iperfHandler = new IperfHandler();

    private InnerNetCallBack callBack = null;

    private volatile boolean hasSend = false;

    private volatile boolean isStop = false;

    private Timer timer;

    public interface InnerNetCallBack {
        public void sendInnerNetCallBack(InternetPerformanceTest test);
    }

    public void innernetPerformanceTest(Context context, InternetPerformanceTest test, InnerNetCallBack callBack) {
        this.callBack = callBack;
        isStop = false;
        this.hasSend = false;
        //给一些结束时间
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                sendFinish();
            }
        };
        timer = new Timer();
        // Watchdog: if no result is reported within 3 seconds, sendFinish reports failure.
        timer.schedule(task, 3 * 1000);
        iperfService = new IperfService(iperfHandler);
        if (iperfService.prepareBinary(context) != 82) {
            sendFinish();
        } else {
            //设置服务的ip
            String url = test.getServerUrl();
            // Client to the server URL, both directions in turn (-r), UDP, reports each second, 2
            // seconds per direction, target bandwidth 1000 Mbit/s.
            String cmd = "iperf -c " + url + " -r -u -i 1 -t 2 -b 1000m";
            iperfService.runIperf(cmd);
        }
    }

    private synchronized void sendFinish() {
        // Cancelling first stops the watchdog on every path, including the failed-preparation and
        // message-91 paths.
        timer.cancel();
        if (!hasSend && !isStop) {
            hasSend = true;
            InternetPerformanceTest wrong = new InternetPerformanceTest();
            wrong.setSuccess(false);
            callBack.sendInnerNetCallBack(wrong);
        }
    }

    public void stopTest() {
        isStop = true;
        iperfService.stopIperf();
        timer.cancel();
        // Drops queued iperf messages so none is handled after the stop.
        iperfHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private class IperfHandler extends Handler {
        @Override
        public void handleMessage(Message msgResult) {
            super.handleMessage(msgResult);
            if (!isStop) {
                if (msgResult.what == 91) {
                    sendFinish();
                } else if (msgResult.what == 94) {
                    // Same lock as sendFinish, so a success and the watchdog cannot both pass the
                    // hasSend check.
                    synchronized (InnerNetManager.this) {
                        if (!hasSend) {
                            hasSend = true;
                            timer.cancel();
                            InternetPerformanceTest testReuslt = (InternetPerformanceTest) msgResult.obj;
                            testReuslt.setSuccess(true);
                            callBack.sendInnerNetCallBack(testReuslt);
                        }
                    }
                }
            }
        }
    }
}
