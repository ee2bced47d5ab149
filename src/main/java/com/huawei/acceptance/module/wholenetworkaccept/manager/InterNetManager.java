/*
 * Measures internet delay, download speed and upload speed against one URL over several rounds. It
 * reports the min, max and average of each, plus per-round lists. extraNetTest runs synchronously.
 * Each round pings through a lazily created OKHttpService, then runs the shared DownloadManager
 * and UploadManager, each for a fixed period, and reads their speeds; rounds are separated by a
 * 3-second pause. Any invalid measurement ends the test with one failed result, while stopTest
 * makes the loop return without calling back.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.module.drivetest.manager.DownloadManager;
import com.huawei.acceptance.module.drivetest.manager.UploadManager;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;
import com.huawei.acceptance.util.speedutil.OKHttpService;
import unnamed.FileLogger;

import java.util.ArrayList;
import java.util.List;
import unnamed.SettingsStore;

public class InterNetManager {
    private OKHttpService service;

    public void extraNetTest(String url, int time, InterNetCallBack callBack) {
        // Each download and upload phase lasts 10 s, or 5 s when the saved
        // "internet_test_time_title" choice is 0. The default of 1 keeps 10 s.
        int testTime = 10000;
        SettingsStore spUtil = new SettingsStore(
                SingleApplication.getInstance().getApplicationContext(),
                "acceptance_share_pre");
        int selectPos = spUtil.getInt("internet_test_time_title", 1);
        if (selectPos == 0) {
            testTime = 5000;
        }

        // Mins start at the type's maximum and maxes at 0, so the first accepted round sets both.
        long delayMin = Long.MAX_VALUE;
        long delayMax = 0;
        double downMin = Double.MAX_VALUE;
        double downMax = 0;
        double upMin = Double.MAX_VALUE;
        double upMax = 0;
        long allDelay = 0;
        double allDownload = 0;
        double allUpload = 0;
        List<Long> delayList;
        List<Double> downloadList;
        List<Double> uoloadList;
        delayList = new ArrayList<>(16);
        downloadList = new ArrayList<>(16);
        uoloadList = new ArrayList<>(16);

        // time must be at least 1: with 0 the loop is skipped and the long division for the
        // average delay throws. The call blocks. For example, time 3 with 10 s phases takes 3 × 20
        // s plus 2 × 3 s of pauses, 66 s, not counting pings.
        for (int i = 0; i < time; i++) {
            if (isStop) {
                return;
            }
            long resDelay = pingDelay(url);
            // A negative delay or Long.MAX_VALUE counts as a failed ping. The results of earlier
            // rounds are discarded.
            if (resDelay >= Long.MAX_VALUE || resDelay < 0) {
                InternetPerformanceTest testResult = new InternetPerformanceTest();
                testResult.setSuccess(false);
                callBack.sendInterNetCallBack(testResult);
                return;
            }

            if (isStop) {
                return;
            }

            // The speed is read after sleeping for the phase length, so it reflects what the
            // download thread measured in that window. Each read is followed by a stopTest on the
            // manager.
            DownloadManager.getInstance().startDownloadThread(url);
            FileLogger.getInstance().log("error", " DownloadManager.getInstance().startDownloadThread(url); .... ");

            try {
                Thread.sleep(testTime);
            } catch (InterruptedException e) {
                FileLogger.getInstance().log("error", "InterruptedException");
            }

            FileLogger.getInstance().log("error", "sleep DownloadManager.getInstance().startDownloadThread(url); .... ");
            double resDownload = DownloadManager.getInstance().getDownloadSpeed();
            FileLogger.getInstance().log("error", "resDownload .... " + resDownload);
            DownloadManager.getInstance().stopTest();

            FileLogger.getInstance().log("error", "DownloadManager stopTest .... ");

            // NaN needs its own check because every comparison with NaN is false.
            if (resDownload < 0D || Double.isNaN(resDownload)) {
                InternetPerformanceTest testResult = new InternetPerformanceTest();
                testResult.setSuccess(false);
                callBack.sendInterNetCallBack(testResult);
                return;
            }

            if (isStop) {
                return;
            }

            FileLogger.getInstance().log("error", " UploadManager.getInstance().startUploadThread(url); .... ");
            UploadManager.getInstance().startUploadThread(url);
            FileLogger.getInstance().log("error", " UploadManager start sleep.... ");
            try {
                Thread.sleep(testTime);
            } catch (InterruptedException e) {
                FileLogger.getInstance().log("error", "InterruptedException");
            }

            FileLogger.getInstance().log("error", " UploadManager end sleep.... ");
            double resUpload = UploadManager.getInstance().getUploadSpeed();

            FileLogger.getInstance().log("error", " UploadManager end resUpload.... " + resUpload);

            UploadManager.getInstance().stopTest();

            FileLogger.getInstance().log("error", " UploadManager stopTest.... " + resUpload);

            if (resUpload < 0D || Double.isNaN(resUpload)) {
                InternetPerformanceTest testResult = new InternetPerformanceTest();
                testResult.setSuccess(false);
                callBack.sendInterNetCallBack(testResult);
                return;
            }
            // Statistics are updated only after all three measurements of the round pass, so a
            // failed round never counts.
            if (delayMin > resDelay) {
                delayMin = resDelay;
            }
            if (resDelay > delayMax) {
                delayMax = resDelay;
            }
            if (downMin > resDownload) {
                downMin = resDownload;
            }
            if (resDownload > downMax) {
                downMax = resDownload;
            }
            if (upMin > resUpload) {
                upMin = resUpload;
            }
            if (resUpload > upMax) {
                upMax = resUpload;
            }
            allDelay += resDelay;
            allDownload += resDownload;
            allUpload += resUpload;

            delayList.add(resDelay);
            downloadList.add(resDownload);
            uoloadList.add(resUpload);

            if (isStop) {
                return;
            }

            // There is no pause after the last round, so the callback follows the final upload
            // directly.
            if (i < time - 1) {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        FileLogger.getInstance().log("error", " internet end ...  ");

        InternetPerformanceTest speedRes = new InternetPerformanceTest();
        speedRes.setSuccess(true);
        // The delay average uses integer division: 30 ms and 31 ms give 61 / 2 = 30. Speeds are
        // averaged as doubles.
        speedRes.setAvgDelayTime(allDelay / time);
        speedRes.setAvgDownloadSpeed(allDownload / time);
        speedRes.setAvgUploadSpeed(allUpload / time);
        speedRes.setMaxDelayTime(delayMax);
        speedRes.setMaxDownloadSpeed(downMax);
        speedRes.setMaxUploadSpeed(upMax);
        speedRes.setMinDelayTime(delayMin);
        speedRes.setMinDownloadSpeed(downMin);
        speedRes.setMinUploadSpeed(upMin);
        speedRes.setDelayTimeList(delayList);
        speedRes.setDownloadSpeedList(downloadList);
        speedRes.setUploadSpeedList(uoloadList);

        FileLogger.getInstance().log("error", "internet callBack ...  ");
        callBack.sendInterNetCallBack(speedRes);
    }

    /**
     * Creates the service on first use and reuses it, which lets stopThread reach the same
     * instance.
     */
    public long pingDelay(String url) {
        if (null == service) {
            service = new OKHttpService();
        }
        return service.pingDelay(url);
    }

    public interface InterNetCallBack {
        void sendInterNetCallBack(InternetPerformanceTest res);
    }

    private boolean isStop = false;

    /**
     * Only the ping service is stopped directly. The loop sees isStop at its next check, which can
     * come after a running sleep ends.
     */
    public void stopTest() {
        isStop = true;
        stopThread();
    }

    public void stopThread() {
        if (null != service) {
            service.stopTest();
        }
    }
}
