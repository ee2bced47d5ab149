/*
 * Pings a server one packet at a time on a chain of short-lived threads and keeps the latest
 * round-trip time, in whole milliseconds, for callers that poll getPing. startPing begins the
 * chain. Each PingThread hands off to startPingThread when it finishes, and that either spawns the
 * next thread or ends the chain once stopTest has set the flag. Both flags are guarded by the
 * instance monitor. pingTime is written by the worker threads and read by getPing without that
 * lock, and -1 means no valid result.
 */
package com.huawei.acceptance.module.roam.roamnew.chart;

import android.util.Log;

import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.List;

public class RoamPingDiyManager {
    private String mStrPingSize;

    private String mStrPingSpace;

    private String serverAddress;

    /**
     * Starts at -1 and goes back to -1 after any empty ping result, unparsable line or missing
     * address.
     */
    private int pingTime = -1;

    private boolean stopFlag = false;

    /**
     * True while a thread chain is alive, so repeated startPing calls never run two chains at
     * once.
     */
    private boolean running = false;

    public RoamPingDiyManager(String strPingSize, String strPingSpace, String mServerAddress) {
        this.mStrPingSize = strPingSize;
        this.mStrPingSpace = strPingSpace;
        this.serverAddress = mServerAddress;

    }

    /**
     * Starts a thread chain unless one is still running. stopTest ends the chain once its
     * current ping is over.
     */
    public void startPing() {
        synchronized (this) {
            // The flag is cleared before running is tested, so startPing right after stopTest
            // keeps the live chain going instead of starting a second one.
            stopFlag = false;
            if (!running) {
                running = true;
                startPingThread();
            }
        }
    }

    /**
     * Called by startPing and at the end of every PingThread run. Under the monitor it either
     * launches the next round or clears running, so a later startPing can begin a new chain.
     */
    private void startPingThread() {
        synchronized (this) {
            if (!stopFlag) {
                new Thread(new PingThread()).start();
            } else {
                running = false;
            }
        }
    }

    public void stopTest() {
        synchronized (this) {
            stopFlag = true;
        }
    }

    public int getPing() {
        return pingTime;
    }

    private class PingThread implements Runnable {
        @Override
        public void run() {
            // serverAddress is fixed by the constructor, so an empty address keeps the chain
            // cycling every 200 ms and reports -1 until it is stopped.
            if (NetworkStrings.isNullOrEmpty(serverAddress)) {
                pingTime = -1;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    FileLogger.getInstance().log("debug", "InterruptedException");
                }
                startPingThread();
            } else {
                List<String> list = PingUtil.ping("1", mStrPingSize, mStrPingSpace, serverAddress);
                // With two or more lines the second is parsed, with exactly one that line is
                // parsed, and an empty list reports -1 and goes straight to the next round.
                String s = "";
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
                    // For "... ttl=55 time=12.6 ms" the slice from just past "time=" up to "ms" is
                    // "12.6 ", and parseDouble ignores the trailing space. A missing "ms" gives an
                    // end index of -1, which throws and yields -1.
                    sub = s.substring(s.indexOf("time=") + 5, s.indexOf("ms"));
                    pingTime = MathUtils.roundToInt(Double.parseDouble(sub));
                } catch (StringIndexOutOfBoundsException e1) {
                    pingTime = -1;
                } catch (NumberFormatException e2) {
                    pingTime = -1;
                }
                startPingThread();
            }
        }
    }

}
