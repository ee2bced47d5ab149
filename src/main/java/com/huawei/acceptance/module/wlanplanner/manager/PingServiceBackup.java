/*
 * Runs the same latency measurement from a single looping thread. startPingThread clears stopFlag
 * and starts a PingThread whose pingDelay loop times a connect to latency.txt, then sleeps 500 ms,
 * until stopTest sets stopFlag. Samples are kept only while recordFlag is true, which is between
 * startSetPingList and stopGetPingList. pingList itself is the lock for every access to the list.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import unnamed.FileLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class PingServiceBackup {

    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    private static final Object LOCK = new Object();

    private static PingServiceBackup instance = null;

    private List<Long> pingList = new ArrayList<>(16);

    private boolean recordFlag = false;

    private boolean stopFlag = false;

    private int random() {
        SecureRandom random = new SecureRandom();
        return random.nextInt(99999999) + 111111111;
    }

    public static PingServiceBackup getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PingServiceBackup();
            }
            return instance;
        }
    }

    public void startPingThread(String serverAddress) {
        stopFlag = false;
        new Thread(new PingThread(serverAddress)).start();
    }

    private class PingThread implements Runnable {
        private String addr;

        public PingThread(String serverAddress) {
            this.addr = serverAddress;
        }

        @Override
        public void run() {
            pingDelay(addr);
        }
    }

    public void pingDelay(String serverAddress) {
        while (!stopFlag) {
            try {
                // The address is rebuilt from its own previous value. "srv/dir/page" becomes
                // "srv/dir/latency.txt?x=" plus two random numbers. On the next pass the last '/'
                // still sits before "latency.txt", so the old query is dropped and the prefix
                // stays "srv/dir".
                serverAddress =
                    serverAddress.substring(0, serverAddress.lastIndexOf('/')) + URL_LATENCY_TXT + random();
                serverAddress += random();
                URL url = new URL(serverAddress);
                long beforeTime = System.currentTimeMillis();
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(2000);
                httpURLConnection.setDoInput(false);
                httpURLConnection.connect();
                // Only openConnection and connect are timed; input is disabled, so no body is
                // read.
                long diffTime = System.currentTimeMillis() - beforeTime;
                httpURLConnection.disconnect();
                if (recordFlag) {
                    synchronized (pingList) {
                        pingList.add(diffTime);
                    }
                }
            } catch (IOException e) {
                // A failed attempt adds no sample, but the loop continues after the usual pause.
                FileLogger.getInstance().log("debug", "e");
            }
            try {
                // The pause follows every attempt, successful or not, so the gap between attempts
                // is 500 ms plus the connect time.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public long stopGetPingList() {
        recordFlag = false;

        synchronized (pingList) {
            if (pingList.isEmpty()) {
                return 0;
            } else {
                int size = pingList.size();
                long all = 0;
                for (int i = 0; i < size; i++) {
                    all += pingList.get(i);
                }
                // Integer division truncates; samples [30, 31] return 30.
                return all / size;
            }
        }
    }

    public void startSetPingList() {
        synchronized (pingList) {
            // The list is cleared under its lock before recording is enabled, so samples from an
            // earlier run don't mix in.
            pingList.clear();
        }
        recordFlag = true;
    }

    public void stopTest() {
        // The loop sees the flag only after its current attempt and pause finish.
        stopFlag = true;
    }

}
