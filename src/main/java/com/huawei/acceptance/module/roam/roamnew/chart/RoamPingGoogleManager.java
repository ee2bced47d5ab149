/*
 * Keeps the latest ping time to a fixed public host, refreshed by a self-renewing chain of
 * one-shot threads. It is normally reached through a lazily created singleton. startPing starts
 * the chain and each PingThread schedules its successor through pingStartThread. stopTest makes
 * the next handoff clear running instead of spawning, so the chain stops after the ping in flight.
 * The configured serverAddress only decides whether a real ping is sent at all, and -1 marks a
 * round with no usable time.
 */
package com.huawei.acceptance.module.roam.roamnew.chart;

import android.util.Log;

import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.List;

public class RoamPingGoogleManager {
    private static final Object LOCK = new Object();

    /**
     * Created by the first getInstance call and then reused. The constructor is public, so
     * separate instances can still exist beside it.
     */
    private static RoamPingGoogleManager instance = null;

    private String strPingSize;

    private String strPingSpace;

    private String serverAddress;

    private int pingTime = -1;

    private boolean stopFlag = false;

    private boolean running = false;

    public RoamPingGoogleManager(String strPingSize, String strPingSpace, String serverAddress) {
        this.strPingSize = strPingSize;
        this.strPingSpace = strPingSpace;
        this.serverAddress = serverAddress;
    }

    /**
     * Arguments are used only when the instance is first created. Later calls return the existing
     * object and ignore what they pass.
     */
    public static RoamPingGoogleManager getInstance(String strPingSize, String strPingSpace, String serverAddress) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new RoamPingGoogleManager(strPingSize, strPingSpace, serverAddress);
            }
            return instance;
        }
    }

    public void startPing() {
        synchronized (this) {
            // Resetting stopFlag first means a stop that is pending but not yet acted on is
            // cancelled, and the current chain simply continues.
            stopFlag = false;
            if (!running) {
                running = true;
                pingStartThread();
            }
        }
    }

    /**
     * Runs under the same monitor as startPing and stopTest, so running is cleared only when the
     * chain actually stops spawning threads.
     */
    private void pingStartThread() {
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
            // When no address is configured, each round sleeps 200 ms and reports -1 before
            // handing off, so the chain keeps cycling without sending a ping.
            if (NetworkStrings.isNullOrEmpty(serverAddress)) {
                pingTime = -1;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    FileLogger.getInstance().log("debug", "InterruptedException");
                }
                pingStartThread();
            } else {
                Log.e("zlatan", "mStrPingSize: " + strPingSize + "   mStrPingSpace:" + strPingSpace + "   serverAddress:" + serverAddress);
                // The host here is fixed, so the configured serverAddress is logged but never
                // pinged.
                List<String> list = PingUtil.ping("1", strPingSize, strPingSpace, "www.google.com");
                Log.e("sym", "list.size(): " + list.size());
                String s = "";
                // With two or more lines the second one is parsed, with a single line that one,
                // and an empty list yields -1 with an immediate next round.
                if (list.size() > 1) {
                    s = list.get(1);
                    Log.e("sym", "list.get(1): " + s);
                } else {
                    if (list.size() != 1) {
                        pingTime = -1;
                        pingStartThread();
                        return;
                    }
                    s = list.get(0);
                    Log.e("sym", "list.get(0): " + s);
                }
                String sub = "";
                try {
                    // Takes the text between "time=" and "ms". For "time=23.4 ms" that is "23.4 ",
                    // which parses to 23.4 before rounding. A line without "ms" makes substring
                    // throw, and the catch turns that into -1.
                    sub = s.substring(s.indexOf("time=") + 5, s.indexOf("ms"));
                    pingTime = MathUtils.roundToInt(Double.parseDouble(sub));
                } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
                    pingTime = -1;
                }
                pingStartThread();
            }
        }
    }
}
