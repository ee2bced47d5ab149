package com.huawei.acceptance.module.roam.roamnew.chart;

import android.util.Log;

import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.List;

/**
 * Pings in a chain of threads, each starting the next one until stopTest is called. pingTime holds
 * the latest round trip, or -1 when there is none.
 */
public class RoamPingDiyManager {
    private String mStrPingSize;

    private String mStrPingSpace;

    private String serverAddress;

    /**
     * -1 means there is no result yet or the last attempt failed.
     */
    private int pingTime = -1;

    private boolean stopFlag = false;

    public RoamPingDiyManager(String strPingSize, String strPingSpace, String mServerAddress) {
        this.mStrPingSize = strPingSize;
        this.mStrPingSpace = strPingSpace;
        this.serverAddress = mServerAddress;

    }

    /**
     * Each call starts a new thread chain. stopTest ends every chain once its current ping is
     * over.
     */
    public void startPing() {
        stopFlag = false;
        startPingThread();
    }

    private void startPingThread() {
        if (!stopFlag) {
            new Thread(new PingThread()).start();
        }

    }

    public void stopTest() {
        stopFlag = true;
    }

    public int getPing() {
        return pingTime;
    }

    private class PingThread implements Runnable {
        @Override
        public void run() {
            // With no address, wait 200 ms and check again instead of pinging.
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
                    // "time=12.6 ms" gives "12.6 ". A line with no "ms" throws here and records
                    // -1.
                    sub = s.substring(s.indexOf("time=") + 5, s.indexOf("ms"));
                    pingTime = MathUtils.roundToInt(Double.parseDouble(sub));
                } catch (StringIndexOutOfBoundsException e1) {
                    pingTime = -1;
                }
                startPingThread();
            }
        }
    }

}
