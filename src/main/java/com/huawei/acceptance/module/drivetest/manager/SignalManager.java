/*
 * Samples Wi-Fi RSSI about once a second and keeps a value for getSignal in one shared instance.
 * startSignal posts message 101 to a main-looper Handler, and the Handler calls signalTest.
 * signalTest resets the list and running total, then starts a worker thread that reads one RSSI
 * value, updates signalNum, and posts 101 again after 1000 ms. The loop continues until stopTest
 * sets stopFlag, which both the Handler and the worker check.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.MathUtils;
import unnamed.WifiScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SINGLE MODE
 *
 */
public class SignalManager {
    private static final Object LOCK = new Object();

    private static SignalManager instance = null;

    private Context context;

    private boolean stopFlag;

    private List<Integer> mSignalList = new ArrayList<Integer>(16);

    /**
     * 500 is returned before the first sample is averaged, and it is the fallback when the list is
     * empty.
     */
    private int signalNum = 500;

    private int totalSignal;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 101 && !stopFlag) {
                signalTest();
            }
        }
    };

    public static SignalManager getInstance() {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new SignalManager();
            }
            return instance;
        }
    }

    public void startSignal(Context contexttemp) {
        context = contexttemp;
        stopFlag = false;
        // Pending 101 messages are dropped first, so a restart does not leave an already queued
        // pass behind.
        handler.removeMessages(101);
        handler.sendEmptyMessage(101);
    }

    public void signalTest() {
        mSignalList = new ArrayList<Integer>(16);
        totalSignal = 0;
        new Thread(new Runnable() {
            public void run() {
                WifiScanHelper mWifiConnect = new WifiScanHelper(context);
                int rssi = mWifiConnect.getRssi();
                totalSignal = totalSignal + rssi;
                mSignalList.add(rssi);
                if (!stopFlag) {
                    if (!mSignalList.isEmpty()) {
                        // The average is the total divided by the sample count. With one reading
                        // of -62, total -62 over size 1 gives -62.
                        signalNum = MathUtils.divideInts(totalSignal, mSignalList.size());
                    } else {
                        signalNum = 500;
                    }
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }).start();
    }

    public int getSignal() {
        return signalNum;
    }

    public void stopTest() {
        stopFlag = true;
    }
}
