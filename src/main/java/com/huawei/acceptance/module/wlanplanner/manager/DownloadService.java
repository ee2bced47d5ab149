/*
 * Measures download throughput. startDownloadThread launches two threads that keep fetching a
 * large image from the server's directory, while startSetDownList starts a sampler that records
 * the device's received-byte delta every 33 ms. stopGetDownList ends sampling and turns the
 * samples into one trimmed average speed; stopTest ends the download loops. The flags are volatile
 * because the caller writes them and worker threads read them. The sample list is synchronized
 * because the sampler appends to it while the caller reads it.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.net.TrafficStats;

import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.MathUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadService {
    private static final Object LOCK = new Object();

    private static DownloadService instance = null;

    // 同时连接2次下载
    private static final int HTTP_THREAD_TIMES = 2;

    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";

    private final List<Long> everyDownList = Collections.synchronizedList(new ArrayList<Long>(16));

    private volatile boolean stopFlag = false;

    private volatile boolean recordFlag = false;

    public static DownloadService getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DownloadService();
            }
            return instance;
        }
    }

    /**
     * nextInt(99999999) gives 0 to 99999998, so the result lies between 111111111 and 211111109
     * and each run requests a distinct URL.
     */
    private int random() {
        SecureRandom random = new SecureRandom();
        return random.nextInt(99999999) + 111111111;
    }

    public void startDownloadThread(String serverAddress) {
        stopFlag = false;
        // For "srv/test/x" the prefix is "srv/test". An address with no '/' makes lastIndexOf
        // return -1, and substring then throws. Both threads share the same URL.
        String address = serverAddress.substring(0, serverAddress.lastIndexOf('/')) + URL_RANDOM_JPG_2500 + random();
        for (int i = 0; i < HTTP_THREAD_TIMES; i++) {
            new Thread(new Download(address)).start();
        }
    }

    public void stopTest() {
        stopFlag = true;
    }

    public double stopGetDownList() {
        recordFlag = false;

        if (everyDownList.isEmpty()) {
            // Empty when the sampler never ran or was stopped before its first 33 ms tick.
            return 0;
        } else {
            // 总共记录了的个数
            int size = everyDownList.size();
            // 每组多少个
            int eachLenght = (size + 19) / 20;

            // 每组的下载平均速率
            List<Double> eachGroupSpeedList = new ArrayList<>(16);
            long eachGroup;
            double groupSpeed;
            // 分成20组
            for (int m = 0; m < 20; m++) {
                // 每组的下载总量
                eachGroup = 0;

                // The i < size bound leaves the last groups short or empty.
                for (int i = (m * eachLenght); i < (m + 1) * eachLenght && i < size; i++) {
                    eachGroup += everyDownList.get(i);
                }

                // 换算为每组的平均速率
                groupSpeed = MathUtils.divideWithScale(MathUtils.longToDouble((eachGroup / 1024) * 1000 / 1024 * 8),
                    eachLenght * 33, 2);
                eachGroupSpeedList.add(groupSpeed);
            }
            // The list is sorted ascending, so the trimmed ends are the slowest and fastest
            // groups.
            Collections.sort(eachGroupSpeedList);
            int groupSize = eachGroupSpeedList.size();
            // 去掉高值和低值
            int indexMin = (int) Math.ceil(groupSize * 0.35f);
            int indexMax = (int) Math.floor(groupSize * 0.05f);
            if (indexMin + indexMax >= eachGroupSpeedList.size()) {
                indexMin = indexMin - 1;
                indexMax = indexMax - 1;
            }
            indexMax = groupSize - indexMax;
            double allGroupSpeed = 0;
            for (int i = indexMin; i < indexMax; i++) {
                allGroupSpeed += eachGroupSpeedList.get(i);
            }
            return MathUtils.divideWithScale(allGroupSpeed, (indexMax - indexMin), 2);
        }
    }

    public void startSetDownList() {
        recordFlag = true;
        // recordFlag is set before the thread starts, so the sampler's loop sees true on its first
        // check.
        new Thread(new RecordDownThread()).start();
    }

    // 获取当前下载流量 字节
    public static long getDownloadBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    private class RecordDownThread implements Runnable {
        @Override
        public void run() {
            // Each sampling run starts from an empty list, with the current total as its baseline.
            everyDownList.clear();
            long startSize = getDownloadBytes();
            while (recordFlag) {
                try {
                    // The 33 ms period matches the eachLenght * 33 divisor in stopGetDownList.
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    FileLogger.getInstance().log("debug", "Download InterruptedException");
                }
                long currentSize = getDownloadBytes();
                // Stores the bytes received since the previous tick, then moves the baseline
                // forward.
                everyDownList.add(currentSize - startSize);
                startSize = currentSize;
            }
        }
    }

    private class Download implements Runnable {
        private String addr;

        public Download(String addr) {
            this.addr = addr;
        }

        @Override
        public void run() {
            BufferedReader downloadIn = null;
            HttpURLConnection downloadConn = null;
            try {
                URL url = new URL(addr);

                int length;
                // The buffer is read into and discarded; only the traffic it causes is measured.
                char[] buffer = new char[10240];
                // Each pass opens a fresh connection, reads the body until end of stream or stop,
                // closes it, and reconnects after a 1 ms pause.
                while (!stopFlag) {
                    downloadConn = (HttpURLConnection) url.openConnection();
                    downloadConn.setRequestMethod("GET");
                    downloadConn.setConnectTimeout(2000);
                    downloadConn.setUseCaches(false);
                    downloadConn.connect();
                    downloadIn = new BufferedReader(new InputStreamReader(new BufferedInputStream(
                        downloadConn.getInputStream(), 10240)));
                    length = downloadIn.read(buffer);
                    while (length != -1 && !stopFlag) {
                        length = downloadIn.read(buffer);
                    }
                    FileUtils2.closeQuietly(downloadIn);
                    downloadConn.disconnect();
                    if (!stopFlag) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (SocketException e) {
                FileLogger.getInstance().log("debug", "SocketException");
            } catch (IOException e) {
                FileLogger.getInstance().log("debug", "Download IOException");
            } finally {
                FileUtils2.closeQuietly(downloadIn);
                if (downloadConn != null) {
                    downloadConn.disconnect();
                }
            }
        }
    }
}
