/*
 * Runs a short UDP iperf client test against the bean's server and reports at most one result per
 * run. A result can come from three places: a failed binary preparation, a 10-second timer, or a
 * message handled by iperfHandler on the main looper. hasSend lets only the first of these
 * through, and isStop silences the timer and the handler after stopTest.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;

import java.util.Timer;
import java.util.TimerTask;

public class InnerNetManager {
    private InnerNetCallBack callBack = null;
    private IperfService iperfService = null;
    private volatile boolean hasSend = false;

    public void innernetPerformanceTest(Context context, InternetPerformanceTest bean,
            final InnerNetCallBack callBack) {
        Log.e("fxf","test");
        this.callBack = callBack;
        // Reset here so each run may report once. The callback field is replaced as well.
        hasSend = false;
        // Report a failure if no result has arrived after the timeout
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.e("fxf","sendFinish");
                sendFinish();
            }
        };
        Timer timer = new Timer();
        // Fires after 10 s in every case. If a result was already delivered, hasSend is set and
        // this call does nothing.
        timer.schedule(task, 10000L);
        iperfService = new IperfService(iperfHandler);
        int returnValue = iperfService.prepareBinary(context);
        // Any return value other than 82 ends the run with a failure. hasSend is set first, so the
        // pending timer stays silent.
        if (returnValue != 82) {
            hasSend = true;
            InternetPerformanceTest testResult = new InternetPerformanceTest();
            testResult.setSuccess(false);
            callBack.sendInnerNetCallBack(testResult);
        } else {
            int testNum = bean.getTestNum();
            String url = bean.getServerUrl();
            // iperf client options: -r tests each direction in turn, -u uses UDP, -i 1 reports
            // every second, -t 2 runs for two seconds, and -b 1000m targets 1000 Mbit/s.
            String cmd = "iperf -c "
                    + url + " -r -u -i 1 -t 2 -b 1000m";
            iperfService.runIperf(cmd);
        }
    }

    private synchronized void sendFinish() {
        if (!hasSend && !isStop) {
            hasSend = true;
            InternetPerformanceTest testResult = new InternetPerformanceTest();
            testResult.setSuccess(false);
            callBack.sendInnerNetCallBack(testResult);
        }
    }

    private Handler iperfHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msgResult) {
            if (!isStop) {
                if (msgResult.what == 91) {
                    sendFinish();
                } else if (msgResult.what == 94) {
                    // This uses the same lock as the synchronized sendFinish, so the timer thread
                    // and this handler cannot both see hasSend as false.
                    synchronized (InnerNetManager.this) {
                        if (!hasSend) {
                            hasSend = true;
                            InternetPerformanceTest testReuslt = (InternetPerformanceTest) msgResult.obj;
                            testReuslt.setSuccess(true);
                            callBack.sendInnerNetCallBack(testReuslt);
                        }
                    }
                }
            }
        }
    };

    public interface InnerNetCallBack {
        void sendInnerNetCallBack(InternetPerformanceTest res);
    }

    private volatile boolean isStop = false;

    public void stopTest() {
        isStop = true;
        if (null != iperfService) {
            iperfService.stopIperf();
        }
        if (iperfHandler != null) {
            // Drops any queued iperf messages so none is handled after the stop.
            iperfHandler.removeCallbacksAndMessages(null);
        }
    }
}
