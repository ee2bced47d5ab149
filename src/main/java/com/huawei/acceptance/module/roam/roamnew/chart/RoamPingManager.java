/*
 * Holds the most recent ping time to a fixed domestic host, measured repeatedly by one-shot
 * threads that each start the next. A lazily built singleton is the usual entry point. startPing
 * arms the chain and stopTest lets the thread in flight finish, after which startPingThread clears
 * running instead of spawning. The stored server address acts only as an on/off gate. Results are
 * rounded milliseconds, and -1 stands for a failed or skipped round.
 */
package com.huawei.acceptance.module.roam.roamnew.chart;

import android.util.Log;

import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.List;

public class RoamPingManager {

    private static final Object LOCK = new Object();

    /**
     * Built lazily under LOCK on the first getInstance call. Being static, it and its settings
     * live for the rest of the process.
     */
    private static RoamPingManager instance = null;

    private String mStrPingSize;

    private String mStrPingSpace;

    private String serverAddress;

    private int pingTime = -1;

    private boolean stopFlag = false;

    private boolean running = false;

    public RoamPingManager(String strPingSize, String strPingSpace, String strServerAddress) {
        this.mStrPingSize = strPingSize;
        this.mStrPingSpace = strPingSpace;
        this.serverAddress = strServerAddress;

    }

    /**
     * Only the first call's size, interval and address are stored. Any later arguments are
     * silently ignored.
     */
    public static RoamPingManager getInstance(String strPingSize, String strPingSpace, String strServerAddress) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new RoamPingManager(strPingSize, strPingSpace, strServerAddress);
            }
            return instance;
        }

    }

    public void startPing() {
        synchronized (this) {
            stopFlag = false;
            // The running guard prevents a second chain. If one is already active, clearing
            // stopFlag is enough to keep it going.
            if (!running) {
                running = true;
                startPingThread();
            }
        }
    }

    /**
     * Either spawns the next PingThread or, when a stop was requested, marks the chain finished so
     * a later startPing can begin a new one.
     */
    private void startPingThread() {
        synchronized (this) {
            if (!stopFlag) {
                new Thread(new RoamPingManager.PingThread()).start();
            } else {
                running = false;
            }
        }
    }

    public int getPing() {
        return pingTime;
    }

    public void stopTest() {
        synchronized (this) {
            stopFlag = true;
        }
    }

    private class PingThread implements Runnable {
        @Override
        public void run() {
            // The address cannot change after construction, so with an empty one the chain loops
            // every 200 ms reporting -1 until stopTest.
            if (NetworkStrings.isNullOrEmpty(serverAddress)) {
                pingTime = -1;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    FileLogger.getInstance().log("debug", "InterruptedException");
                }
                startPingThread();
            } else {
                Log.e("zlatan", "mStrPingSize: " + mStrPingSize + "   mStrPingSpace:" + mStrPingSpace + "   serverAddress:" + serverAddress);
                // The target host is hard-coded, so serverAddress is never the ping target.
                List<String> list = PingUtil.ping("1", mStrPingSize, mStrPingSpace, "www.baidu.com");
                Log.e("sym", "list.size(): " + list.size());
                String s = "";
                // When the output has two or more lines the second is used, with one line that
                // line is used, and an empty list means -1 and the next round.
                if (list.size() > 1) {
                    s = list.get(1);
                    Log.e("sym", "list.get(1): " + s);
                } else {
                    if (list.size() != 1) {
                        pingTime = -1;
                        startPingThread();
                        return;
                    }
                    s = list.get(0);
                    Log.e("sym", "list.get(0): " + s);
                }
                String sub = "";
                try {
                    // The substring runs from five characters past "time=" up to "ms". For
                    // example, "time=8.9 ms" yields "8.9 ", which parses to 8.9. If "ms" is
                    // absent, the end index is -1 and the exception is caught as -1.
                    sub = s.substring(s.indexOf("time=") + 5, s.indexOf("ms"));
                    pingTime = MathUtils.roundToInt(Double.parseDouble(sub));
                } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
                    pingTime = -1;
                }
                startPingThread();
            }
        }
    }
}
