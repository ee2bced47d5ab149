/*
 * Measures HTTP latency once per second. startPingThread stores the address and posts message 100
 * to a main-looper Handler, whose handleMessage starts a PingThread and reposts 100 one second
 * later, until stopTest removes the pending message. Each PingThread times a connect to
 * latency.txt beside the server address. startSetPingList clears the samples and enables
 * recording; stopGetPingList disables recording and returns the mean in milliseconds. pingList and
 * recordFlag are guarded by the instance's monitor.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.FileLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class PingService {

    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    private static final Object LOCK = new Object();

    private static PingService instance = null;

    private String serverAddress;

    // 每秒发起一次时延测试
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // handleMessage runs on the main thread, so the network call is moved onto a new
            // thread.
            new Thread(new PingThread(PingService.this.serverAddress)).start();
            // Reposting keeps the one-second cadence, and removing message 100 in stopTest breaks
            // the chain.
            PingService.this.handler.sendEmptyMessageDelayed(100, 1000);
        }
    };

    private List<Long> pingList = new ArrayList<>(16);

    private boolean recordFlag = false;

    /**
     * Returns 111111111 to 211111109, so each request URL differs.
     */
    private int random() {
        SecureRandom random = new SecureRandom();
        return random.nextInt(99999999) + 111111111;
    }

    public static PingService getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PingService();
            }
            return instance;
        }
    }

    public void startPingThread(String serverAddress) {
        this.serverAddress = serverAddress;
        handler.sendEmptyMessage(100);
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
        try {
            // Example: "srv/dir/page" becomes "srv/dir/latency.txt?x=" followed by a number. An
            // address with no '/' throws StringIndexOutOfBoundsException, which this catch does
            // not handle.
            String address = serverAddress.substring(0, serverAddress.lastIndexOf('/')) + URL_LATENCY_TXT + random();

            URL url = new URL(address);
            long beforeTime = System.currentTimeMillis();
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(2000);
            // No response body is read; the timing spans openConnection and connect only.
            httpURLConnection.setDoInput(false);
            httpURLConnection.connect();
            long diffTime = System.currentTimeMillis() - beforeTime;
            httpURLConnection.disconnect();
            // recordFlag is checked under the lock, so a ping that finishes after stopGetPingList
            // is dropped.
            synchronized (this) {
                if (recordFlag) {
                    pingList.add(diffTime);
                }
            }
        } catch (IOException e) {
            // A failed ping adds no sample.
            FileLogger.getInstance().log("debug", "e");
        }
    }

    public synchronized long stopGetPingList() {
        recordFlag = false;

        if (pingList.isEmpty()) {
            return 0;
        } else {
            int size = pingList.size();
            long all = 0;
            for (int i = 0; i < size; i++) {
                all += pingList.get(i);
            }
            // Integer division truncates the mean; for example, [30, 31] gives 30.
            return all / size;
        }
    }

    public synchronized void startSetPingList() {
        // The old samples are cleared before recording is enabled, so earlier runs don't mix in.
        pingList.clear();
        recordFlag = true;
    }

    public void stopTest() {
        handler.removeMessages(100);
    }

}
