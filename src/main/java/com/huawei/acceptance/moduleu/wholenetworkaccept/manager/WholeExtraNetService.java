/*
 * Measures network performance against a speed-test server. pingDelay times an HTTP connection to
 * a latency resource. fileDownload starts DownloadThread tasks that stream an image, while the
 * calling thread polls the device-wide received-byte counter to work out a speed. Both methods cut
 * the given address back to its last '/' and append a resource path plus random numbers, so each
 * request URL differs. The download tasks and the polling loop share the volatile downFlag:
 * fileDownload resets it to zero before starting tasks, each task raises it once when it ends, and
 * fileDownload returns once it reaches the task count.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.net.TrafficStats;
import android.os.SystemClock;

import unnamed.FileUtils2;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;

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

    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    private static final String URL_RANDOM_JPG_2500 = "/random2500x2500.jpg?x=";

    /**
     * 下载完成标记
     */
    private volatile int downFlag = 0;

    /**
     * ping server请求延时
     *
     * @param serverAddress 服务端地址
     * @return speedTestLatency 单位：毫秒
     */
    public long pingDelay(String serverAddress) {
        long speedTestLatency = 0;
        try {
            URL uri;
            // For an address like base/path/upload this keeps base/path. An address with no '/'
            // makes substring throw StringIndexOutOfBoundsException, which the IOException handler
            // below does not catch.
            String testServer = serverAddress.substring(0, serverAddress.lastIndexOf('/'));
            String randomLatency = URL_LATENCY_TXT + random();
            String address = testServer + randomLatency;
            // Timing starts before the URL is built and stops right after connect(). Input is
            // disabled and no body is read, so the figure covers connection setup only. It is in
            // milliseconds, or -1 on any IOException.
            long startTime = SystemClock.uptimeMillis();
            // A second random number is appended after the first, so the query value is two
            // nine-digit numbers run together.
            String urlString = address + random();
            uri = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setDoInput(false);
            conn.connect();
            speedTestLatency = SystemClock.uptimeMillis() - startTime;
            conn.disconnect();
            //时间小于0，统一返回1
            if (speedTestLatency <= 0) {
                speedTestLatency = 1;
            }
        } catch (IOException e) {
            speedTestLatency = -1;
            AcceptanceLogger.getInstence().log("debug", "SpeedTestService", "e");
        }
        return speedTestLatency;
    }

    /**
     * 文件下载测速
     *
     * @param serverAddress http://地址/random2500x2500.jpg
     * @return downloadSpeed 单位：MB/s
     */
    public double fileDownload(String serverAddress) {
        boolean isFinish = true;
        double downloadSpeed = 0;
        // Only one task is started. Both the start loop and the downFlag comparison use this
        // count, so raising it starts more parallel downloads and waits for all of them.
        int threadCount = 1;
        downFlag = 0;
        String downLoadUrl = serverAddress.substring(0, serverAddress.lastIndexOf('/')) + URL_RANDOM_JPG_2500 + random();
        // TrafficStats counts bytes received by the whole device, so any other traffic during the
        // test is included in the speed.
        long startTotalBytes = TrafficStats.getTotalRxBytes();
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < threadCount; i++){
            DownloadThread dt = new DownloadThread(downLoadUrl);
            // Each task gets its own single-thread executor; shutdown() lets the submitted task
            // finish while refusing new ones.
            ExecutorService exe = Executors.newSingleThreadExecutor();
            exe.submit(dt);
            exe.shutdown();
        }

        // Polls without sleeping and recomputes the speed on each pass. The value returned comes
        // from the pass that saw downFlag reach threadCount. Example: 5 MB received over 2 s gives
        // 5 / 2 = 2.5 MB/s.
        while (isFinish){
            long endTotalBytes = TrafficStats.getTotalRxBytes();
            long endTime = System.currentTimeMillis();
            double totalByte = (double)(endTotalBytes - startTotalBytes) / 1024 / 1024;
            double time = (double)(endTime - startTime) / 1000;
            downloadSpeed = totalByte / time;
            if(downFlag == threadCount){
                isFinish = false;
            }
        }

        return downloadSpeed;
    }

    /**
     * 获取九位随机数
     */
    private int random() {
        SecureRandom secureRandom = new SecureRandom();
        return secureRandom.nextInt(99999999) + 111111111;
    }

    /**
     * 下载线程
     *
     */
    private final class DownloadThread implements Runnable {
        private String address;

        private DownloadThread(String address){
            this.address = address;
        }

        @Override
        public void run(){
            BufferedReader br = null;
            try {
                URL uri = new URL(address);
                HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(100000);
                conn.setUseCaches(false);
                br = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));

                // 读取并丢弃内容，仅用于产生下载流量
                char[] chars = new char[8192];
                while (br.read(chars) != -1) {
                }
                br.close();
                conn.disconnect();
            } catch (MalformedURLException e) {
                AcceptanceLogger.getInstence().log("info", "SpeedTestService", "MalformedURLException");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "SpeedTestService", "IOException");
            } finally {
                // The increment sits in finally so that a failed or malformed download still
                // counts as finished. Without it, fileDownload would keep polling forever.
                downFlag++;
                FileUtils2.closeQuietly(br);
            }
        }
    }

}
