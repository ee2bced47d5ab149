/*
 * Samples Wi-Fi RSSI. The runnable reads one RSSI through WifiScanHelper and adds it to the
 * running total and list. It then either reposts itself through the given Handler three seconds
 * later or, once signlaTestNum readings are taken, sends message 50 with their average. stopTest
 * blocks both the repost and the final message. Only the first reading runs on the started thread;
 * later readings run on the Handler's thread.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import unnamed.MathUtils;
import unnamed.WifiScanHelper;

import java.util.ArrayList;
import java.util.List;

public class SignalTestManager {

    private List<Integer> mSignalList = new ArrayList<>(16);

    private boolean stopTestFlag;

    private int signalTimes;

    private int totalSignal;

    public void signalTest(final Context context, final int signlaTestNum, final Handler handler) {
        // Each call resets the list, counters and stop flag, so a new test never mixes with a
        // previous one.
        mSignalList = new ArrayList<>(signlaTestNum);
        signalTimes = 0;
        totalSignal = 0;
        stopTestFlag = false;
        new Thread(new Runnable() {
            @Override
            public void run() {

                signalTimes++;
                WifiScanHelper mWifiConnect = new WifiScanHelper(context);

                int rssi = mWifiConnect.getRssi();
                totalSignal += rssi;
                mSignalList.add(rssi);
                if (!stopTestFlag) {
                    if (signalTimes >= signlaTestNum) {

                        Message msg = new Message();
                        msg.what = 50;
                        if (!mSignalList.isEmpty()) {
                            // The running sum is divided by the number of readings; for example,
                            // -60 and -70 pass divideInts(-130, 2).
                            msg.obj = MathUtils.divideInts(totalSignal, mSignalList.size());
                        } else {
                            msg.obj = 500;
                        }

                        handler.sendMessage(msg);
                    } else {
                        // postDelayed reruns this same runnable on the Handler's looper, keeping
                        // the counters it shares with the earlier readings.
                        handler.postDelayed(this, 3 * 1000);
                    }
                }
            }
        }).start();
    }

    public void stopTest() {
        stopTestFlag = true;
    }
}
