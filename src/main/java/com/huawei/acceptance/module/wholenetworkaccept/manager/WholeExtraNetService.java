/*
 * Measures latency and download speed against an HTTP server whose base is taken from a given
 * address. pingDelay times a bare connect to a latency resource. fileDownload hands a
 * DownloadThread to a single-thread executor, which reads a large image to the end, while the
 * caller busy-waits and samples the device's total received bytes to compute MiB per second. The
 * shared downFlag counter goes up when each download thread exits, and the wait ends when it
 * reaches the thread count. A random number is added to each request URL.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.net.TrafficStats;
import android.os.SystemClock;

import unnamed.FileUtils2;
import unnamed.FileLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WholeExtraNetService {
    private final static String URL_LATENCY_TXT = "/latency.txt?x=";
    private final static String URL_RANDOM_JPG_2500 = "/random2500x2500.jpg?x=";
    private volatile int downFlag = 0;

    public WholeExtraNetService() {
    }

    public long pingDelay(String ipaddress) {
        long wastMillis = 0L;
        try {
            String pingAddress = ipaddress.substring(0, ipaddress.lastIndexOf('/'));
            String url = pingAddress + URL_LATENCY_TXT + random();
            long siviceTime = SystemClock.uptimeMillis();
            // A second random value is appended after the timer starts, so the query holds two
            // concatenated numbers.
            url = url + random();
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setDoInput(false);
            conn.connect();
            // The elapsed uptime covers URL parsing, opening the connection and connect. No body
            // is read, because input is disabled.
            wastMillis = SystemClock.uptimeMillis() - siviceTime;
            conn.disconnect();
            // Zero elapsed milliseconds is reported as 1, so a successful result stays positive
            // and distinct from the -1 failure value.
            if (wastMillis <= 0) {
                return 1L;
            }
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "e");
            return -1L;
        }
        return wastMillis;
    }

    public double fileDownload(String ipaddress) {
        double speedLoad = 0.0D;

        String url = ipaddress.substring(0, ipaddress.lastIndexOf('/'));
        url = url + URL_RANDOM_JPG_2500 + random();
        // TrafficStats counts bytes received by the whole device, so any other traffic during the
        // test is included in the speed.
        long startTotalByte = TrafficStats.getTotalRxBytes();
        long startTime = System.currentTimeMillis();
        int threadNum = 1;
        for (int x = 0; x < threadNum; x++) {
            Runnable thread = new DownloadThread(url);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(thread);
            executor.shutdown();
        }
        // Busy-wait, recomputing the speed, until every download thread has finished
        boolean isLoop = true;
        while (isLoop) {
            long currentTotalByte = TrafficStats.getTotalRxBytes();
            long currentTime = System.currentTimeMillis();
            // For example, 30 MiB received in 6 s gives 5.0 MiB/s. While no time has passed, the
            // speed is set to 0 to avoid dividing by zero.
            double dwnMbyte = (currentTotalByte - startTotalByte) / 1024.0D / 1024.0D;
            double speedTime = (currentTime - startTime) / 1000.0D;
            speedLoad = speedTime > 0 ? dwnMbyte / speedTime : 0.0D;
            if (downFlag == threadNum) {
                isLoop = false;
            }
        }
        return speedLoad;
    }

    public static long getNetworkRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long getNetworkTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * An inner class is used so its finally block can update the enclosing instance's downFlag.
     */
    private final class DownloadThread implements Runnable {
        private String address;

        private DownloadThread(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            HttpURLConnection conn;
            BufferedReader reader = null;
            try {
                URL url = new URL(address);

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(100000);
                conn.setUseCaches(false);

                // Decoded characters are thrown away. Only the bytes pulled from the network
                // matter, because speed comes from TrafficStats.
                reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
                char[] bs = new char[8192];
                int charsRead;
                charsRead = reader.read(bs);
                while (charsRead != -1) {
                    charsRead = reader.read(bs);
                }
                reader.close();
                conn.disconnect();
            } catch (MalformedURLException e) {
                FileLogger.getInstance().log("info", "MalformedURLException");
            } catch (IOException e) {
                FileLogger.getInstance().log("error", "IOException");
            } finally {
                FileUtils2.closeQuietly(reader);
                // This runs after success or failure alike, so a failed download still ends the
                // caller's wait loop.
                downFlag++;
            }
        }
    }

    private int random() {
        SecureRandom rand = new SecureRandom();
        // nextInt gives 0 to 99999998, so results fall between 111111111 and 211111109.
        return rand.nextInt(99999999) + 111111111;
    }
}
