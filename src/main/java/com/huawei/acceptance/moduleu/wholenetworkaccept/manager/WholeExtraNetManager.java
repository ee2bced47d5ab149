/*
 * Runs an internet test on one background thread. Each of `time` rounds pings the server, then
 * measures download and upload speed, tracking max, min, sum and a per-round list for each. When
 * every round succeeds, an InternetPerformanceTest goes to the given Handler as message 110. A
 * negative delay, or a negative or NaN speed, ends the test at once with an empty message 110.
 * Receivers therefore tell the outcomes apart by whether msg.obj is set. Each measurement method
 * builds a new service per call.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetService;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WholeExtraNetManager {

    /**
     * Decimal places kept for the average download and upload speeds.
     */
    public static final int KEEP_DECIMAL_TWO = 2;

    /**
     * 外网测试测试,分别是ping下载上传
     * 
     * @param currentServer
     * @param time
     * @param mHandler
     */
    public void extraNetTest(final ServerModel currentServer, final int time,
                                               final Handler mHandler) {
        // A new single-thread executor per call; the shutdown below lets the submitted task finish
        // and then ends the thread.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {

            @Override
            public void run() {
                // Max trackers start at 0 and min trackers at the type's maximum, so the first
                // round sets every min.
                long delayMax = 0;
                long delayMin = Long.MAX_VALUE;
                double downloadSpeedMax = 0;
                double downloadSpeedMin = Double.MAX_VALUE;
                double uploadSpeedMax = 0;
                double uploadSpeedMin = Double.MAX_VALUE;
                // 总和
                long allDelayValue = 0;
                double allDownloadValue = 0;
                double allUploadValue = 0;
                List<Long> delayList = new ArrayList<Long>(16);
                List<Double> downloadList = new ArrayList<Double>(16);
                List<Double> uoloadList = new ArrayList<Double>(16);
                for (int i = 0; i < time; i++) {

                    // Each round measures in a fixed order: ping, then download, then upload.
                    long resDelay = pingDelay(currentServer);
                    // Failure sends message 110 with no obj and returns, discarding all earlier
                    // rounds.
                    if (resDelay < 0) {
                        mHandler.sendEmptyMessage(110);
                        return;
                    }

                    double resDownload = downloadCheck(currentServer);
                    // The NaN test is needed because NaN < 0 is false.
                    if (resDownload < 0 || Double.isNaN(resDownload)) {
                        mHandler.sendEmptyMessage(110);
                        return;
                    }

                    double resUpload = uploadCheck(currentServer);
                    if (resUpload < 0 || Double.isNaN(resUpload)) {
                        mHandler.sendEmptyMessage(110);
                        return;
                    }

                    // 分别取最大值和最小值
                    if (resDelay > delayMax) {
                        delayMax = resDelay;
                    }
                    if (delayMin > resDelay) {
                        delayMin = resDelay;
                    }
                    if (resDownload > downloadSpeedMax) {
                        downloadSpeedMax = resDownload;
                    }
                    if (downloadSpeedMin > resDownload) {
                        downloadSpeedMin = resDownload;
                    }
                    if (resUpload > uploadSpeedMax) {
                        uploadSpeedMax = resUpload;
                    }
                    if (uploadSpeedMin > resUpload) {
                        uploadSpeedMin = resUpload;
                    }

                    allDelayValue = allDelayValue + resDelay;
                    allDownloadValue = allDownloadValue + resDownload;
                    allUploadValue = allUploadValue + resUpload;

                    delayList.add(resDelay);
                    downloadList.add(resDownload);
                    uoloadList.add(resUpload);
                }

                InternetPerformanceTest speedRes = new InternetPerformanceTest();
                speedRes.setSuccess(true);
                // Long division truncates: delays 20, 25 and 31 sum to 76, averaging 25 over 3
                // rounds.
                speedRes.setAvgDelayTime(allDelayValue / time);
                // Sum of speeds divided by the round count, kept to two decimals.
                speedRes.setAvgDownloadSpeed(MathUtils.divideWithScale(allDownloadValue,
                        MathUtils.intToDouble(time).doubleValue(), KEEP_DECIMAL_TWO));
                speedRes.setAvgUploadSpeed(MathUtils.divideWithScale(allUploadValue,
                        MathUtils.intToDouble(time).doubleValue(), KEEP_DECIMAL_TWO));
                speedRes.setMaxDelayTime(delayMax);
                speedRes.setMaxDownloadSpeed(downloadSpeedMax);
                speedRes.setMaxUploadSpeed(uploadSpeedMax);
                speedRes.setMinDelayTime(delayMin);
                speedRes.setMinDownloadSpeed(downloadSpeedMin);
                speedRes.setMinUploadSpeed(uploadSpeedMin);
                speedRes.setDelayTimeList(delayList);
                speedRes.setDownloadSpeedList(downloadList);
                speedRes.setUploadSpeedList(uoloadList);
                Message msg = new Message();
                // Same what code as the failure messages; only msg.obj tells success apart.
                msg.what = 110;
                msg.obj = speedRes;
                mHandler.sendMessage(msg);
            }
        });
        exec.shutdown();
    }

    /**
     * Ping时延
     * 
     * @param currentServer
     * @return
     */
    public long pingDelay(ServerModel currentServer) {
        WholeExtraNetService service = new WholeExtraNetService();
        // Returns the service value unchanged; extraNetTest treats any negative value as failure.
        return service.pingDelay(currentServer.getUrl());
    }

    /**
     * 上传速度检测
     * 
     * @param currentServer
     * @return
     */
    public double uploadCheck(ServerModel currentServer) {
        // Stays -1.0 if parsing fails, which extraNetTest treats as failure.
        double upload = -1.0;
        try {
            ExtraNetService service = new ExtraNetService();
            double val = service.fileUpload(currentServer.getUrl());
            // Formatted with the pattern 0.00 and parsed back, so the returned speed has at most
            // two decimals.
            String uploadStr = MathUtils.formatNumber(val, "0.00");
            upload = Double.parseDouble(uploadStr);
        } catch (NumberFormatException e) {
            AcceptanceLogger.getInstence().log("error", "SpeedTestService",
                    "InterruptedException");
        }
        return upload;
    }

    /**
     * 下载速度检测
     * 
     * @param currentServer
     * @return
     */
    public double downloadCheck(ServerModel currentServer) {
        double download = -1.0;
        ExtraNetService service = new ExtraNetService();
        // Unlike uploadCheck, the service call sits outside the try, so only the parse step falls
        // back to -1.0.
        double val = service.fileDownload(currentServer.getUrl());
        String downloadStr = MathUtils.formatNumber(val, "0.00");
        try {
            download = Double.parseDouble(downloadStr);
        } catch (NumberFormatException e) {
            download = -1.0;
        }
        return download;
    }

}
