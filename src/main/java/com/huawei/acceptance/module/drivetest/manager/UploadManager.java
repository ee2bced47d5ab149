/*
 * Measures upload speed by POSTing a payload in a loop from two threads while a third thread
 * samples the device's transmit byte counter every 33 ms. startUploadThread resets the shared
 * sample list and address, then starts all three threads. getUploadSpeed sorts a copy of the
 * samples and hands it to SpeedManager. stopTest sets a volatile flag that every thread checks
 * before its next step.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.net.TrafficStats;
import android.util.Log;

import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.NetworkStrings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.huawei.acceptance.module.speed.manager.ExternalNetService;

/**
 * 上传
 *
 */
public class UploadManager {
    private static final Object LOCK = new Object();

    private static UploadManager instance = null;

    private String oldAddress;

    /**
     * Holds bytes sent per 33 ms slot. It is appended by the sampler thread and copied by
     * getUploadSpeed, capped at 330 entries, which is about 11 seconds.
     */
    private List<Long> everyUpList = Collections.synchronizedList(new ArrayList<Long>(16));

    /**
     * Volatile, so the upload and sampler threads see stopTest's write without extra locking.
     */
    private volatile boolean stopFlag = false;

    public static UploadManager getInstance() {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new UploadManager();
            }
            return instance;
        }
    }

    /**
     * 获取上传字节数
     *
     * @return 返回获取到的字节
     */
    public static long getUploadBytes() {
        // This is the device-wide transmit counter across all interfaces, so other traffic sent
        // during the test is counted too.
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * 开启上传线程
     *
     * @param serverAddress 需要上传的服务器地址
     */
    public void startUploadThread(String serverAddress) {
        Log.e("lq", "upload serverAddress --- " + serverAddress);
        stopFlag = false;
        // Old samples are cleared and the address is stored before the threads start, so their
        // first reads see this run's values.
        everyUpList.clear();
        oldAddress = serverAddress;
        // Two upload threads post at the same time to keep the link busy.
        for (int i = 0; i < 2; i++) {
            UploadThread uploadThread = new UploadThread();
            Thread thread = new Thread(uploadThread);
            thread.start();
        }
        getUpList();
    }

    private void getUpList() {
        new Thread(new RecordUpThread()).start();
    }

    /**
     * 获取上传均速
     *
     * @return 返回上传均速
     */
    public double getUploadSpeed() {
        double upload = 0;
        if (!everyUpList.isEmpty()) {
            // Sorting works on a copy, so the sampler can keep appending to the shared list
            // meanwhile.
            List<Long> tempList = new ArrayList<Long>(16);
            tempList.addAll(everyUpList);
            if (tempList != null && !tempList.isEmpty()) {
                // Ascending order lets getGroupSpeed's position cut drop the slowest and fastest
                // slots.
                Collections.sort(tempList);
                upload = SpeedManager.getGroupSpeed(tempList);
            }
        }
        return upload;
    }

    /**
     * 停止上传线程
     */
    public void stopTest() {
        // Threads stop at their next check. A POST already in flight runs until it finishes or
        // times out.
        stopFlag = true;
    }

    // 获取33ms为一组的上传
    private class RecordUpThread implements Runnable {
        @Override
        public void run() {
            // The baseline is taken before the first sleep, so the first slot measures only bytes
            // sent during that slot.
            long startSize = getUploadBytes();
            try {
                while (!stopFlag) {
                    Thread.sleep(33L);
                    long currentSize = getUploadBytes();
                    everyUpList.add(currentSize - startSize);
                    // Once the list passes 330 entries the oldest slot is removed, so the speed
                    // reflects a sliding window.
                    if (everyUpList.size() > 330) {
                        everyUpList.remove(0);
                    }
                    // The counter read for this slot is the next slot's baseline, so no byte is
                    // left out between slots.
                    startSize = currentSize;
                }
            } catch (InterruptedException e) {
                FileLogger.getInstance().log("debug", "Download InterruptedException");
            }
        }
    }

    // 上传线程
    private class UploadThread implements Runnable {
        @Override
        public void run() {
            String send;
            HttpURLConnection con = null;
            OutputStream os = null;
            BufferedReader br = null;
            BufferedWriter bw = null;
            try {
                // The payload is built once and resent on every POST.
                send = ExternalNetService.generateDataForUpload();
                // Each pass opens a new connection, writes the payload, waits for the response,
                // disconnects, and repeats until stopFlag is set.
                while (true) {
                    if (stopFlag) {
                        return;
                    }
                    URL url;
                    InputStreamReader ir;
                    BufferedInputStream is;
                    url = new URL(oldAddress);
                    con = (HttpURLConnection) url.openConnection();
                    // The connect timeout is 2 s and the read timeout is 10 s. Either one failing
                    // throws an IOException that ends this thread's loop.
                    con.setReadTimeout(10000);
                    con.setRequestMethod("POST");
                    con.setConnectTimeout(2000);
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    os = con.getOutputStream();
                    OutputStreamWriter outputStreanm = new OutputStreamWriter(
                            os, "UTF-8");
                    bw = new BufferedWriter(outputStreanm);
                    bw.write(send);
                    bw.flush();
                    bw.close();
                    os.close();
                    is = new BufferedInputStream(con.getInputStream());
                    ir = new InputStreamReader(is);
                    br = new BufferedReader(ir);
                    if (con != null) {
                        con.disconnect();
                    }
                    FileUtils2.closeQuietly(bw);
                    FileUtils2.closeQuietly(os);
                    FileUtils2.closeQuietly(br);
                    // The 1 ms pause between posts also gives an interrupt a point at which to end
                    // the loop.
                    Thread.sleep(1L);
                }
            } catch (IOException ioe) {
                FileLogger.getInstance().log("debug",
                                "Exception");
            } catch (InterruptedException e) {
                FileLogger.getInstance().log("debug", "InterruptedException");
            } finally {
                // Releases whatever the last pass left open after an exception or a return.
                if (con != null) {
                    con.disconnect();
                }
                FileUtils2.closeQuietly(bw);
                FileUtils2.closeQuietly(os);
                FileUtils2.closeQuietly(br);
            }
        }
    }
}
