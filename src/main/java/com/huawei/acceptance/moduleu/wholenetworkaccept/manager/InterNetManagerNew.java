/*
 * Runs an internet quality test against one server. For each of `time` rounds it measures a ping
 * delay, then a timed download and a timed upload through the shared WholeNetOkhttpService, and
 * adds each round to running minimums, maximums, sums and per-round lists. Each phase is started,
 * left to run while the calling thread sleeps, sampled and then stopped, so extraNetTest blocks
 * for many seconds. A failed phase reports a result with success false and ends the run. A stop
 * seen between phases ends it with no callback. After all rounds the averages are rounded, scored
 * through ScoreUtil and delivered once through InterNetCallBack.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.acceptance.util.speedutil.WholeNetOkhttpService;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.huawei.wlanapp.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class InterNetManagerNew {
    /**
     * Static, so every instance shares the application context stored by the latest constructor
     * call; the service helpers below fall back to it.
     */
    private static Context mContext;

    /**
     * Checked before each round and between the ping, download and upload phases; once true,
     * extraNetTest returns without calling back.
     */
    private boolean isStop = false;

    private WholeNetOkhttpService okhttpService = null;

    /**
     * 互联网质量测试结果回传
     */
    public interface InterNetCallBack {
        void sendInterNetCallBack(int id, InternetPerformanceTest internetPerformanceTest);
    }

    public InterNetManagerNew(Context context) {
        Log.e("sym","InterNetManagerNew构造");
        // Stores the application context instead of the caller's context, so a short-lived context
        // passed in is not held by the static field.
        mContext = context.getApplicationContext();
        if (okhttpService == null) {
            okhttpService = WholeNetOkhttpService.getInstance(mContext);
        }
    }

    /**
     * 互联网质量测试
     *
     * @param id       回调时带回的标识
     * @param url      服务器地址
     * @param time     测试次数
     * @param isDefault 传入评分计算的标志
     * @param callBack 回调
     */
    public void extraNetTest(int id, ServerModel url, int time, boolean isDefault, InterNetCallBack callBack) {
        Log.e("sym","进入extraNetTest");
        isStop = false;
        // Phase length in milliseconds: a stored index of 0 picks 5000, and any other value
        // (default 1) keeps 10000. Each phase then sleeps this plus 100 ms.
        int testTime = 10000;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");
        int selectPos = (int) spUtil.getInt("internet_test_time_title", 1);
        if (selectPos == 0) {
            testTime = 5000;
        }
        // Minimums start at the type's largest value and maximums at zero, so the first completed
        // round sets both.
        long delayMin = Long.MAX_VALUE;
        long delayMax = 0l;
        double downMin = Double.MAX_VALUE;
        double downMax = 0d;
        double upMin = Double.MAX_VALUE;
        double upMax = 0d;
        long allDelay = 0L;
        double allDownload = 0d;
        double allUpload = 0d;
        List<Long> delayList = new ArrayList<>(16);
        List<Double> downloadList = new ArrayList<>(16);
        List<Double> uoloadList = new ArrayList<>(16);
        // time must be at least 1, because the averages after the loop divide the sums by it.
        for (int i = 0; i < time; i++) {
            try {
                Log.e("sym","进入循环");
                if (isStop) {
                    return;
                }
                long resDelay = pingDelay(url.getUrl());
                // A negative or Long.MAX_VALUE delay counts as an unreachable server and ends the
                // whole test with a failure result.
                if (resDelay >= Long.MAX_VALUE || resDelay < 0) {
                    InternetPerformanceTest testResult = new InternetPerformanceTest();
                    testResult.setSuccess(false);
                    callBack.sendInterNetCallBack(id, testResult);
                    return;

                }
                if (!isStop) {
                    Log.e("sym","刷新下载标志  false");
                    // The stop flag is cleared before the transfer starts. The speed is read after
                    // the sleep but before subStopTest halts the transfer.
                    setDownStop(false);
                    Log.e("sym","开始下载 url :" + url);
                    startDown(url.getUrl(),mContext);
                    Thread.sleep(testTime + 100);
                    double resDownload = getDownSpeed();
                    Log.e("sym","获取下载速度  resDownload :" + resDownload);
                    subStopTest();
                    Log.e("sym","停止测试 subStopTest");

                    // getDownSpeed returns a float widened to double here; NaN or a negative value
                    // counts as a failed download.
                    if (resDownload < 0 || Double.isNaN(resDownload)) {
                        InternetPerformanceTest testResult = new InternetPerformanceTest();
                        testResult.setSuccess(false);
                        callBack.sendInterNetCallBack(id, testResult);
                        return;
                    }

                    if (!isStop) {
                        Log.e("sym","刷新上传标志  false");
                        setUpStop(false);
                        Log.e("sym","开始上传 url :url");
                        startUp(url.getUrl(),mContext);
                        Thread.sleep(testTime + 100);
                        double resUpload = getUpSpeed();
                        Log.e("sym","获取上传速度  resUpload :" + resUpload);
                        subStopTest();
                        Log.e("sym","停止测试 subStopTest");
                        if (resUpload < 0 || Double.isNaN(resUpload)) {
                            InternetPerformanceTest testResult = new InternetPerformanceTest();
                            testResult.setSuccess(false);
                            callBack.sendInterNetCallBack(id, testResult);
                            return;
                        }

                        // Statistics change only after all three phases of a round succeed, so a
                        // failed round adds no partial data.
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
                        // Pauses one second between rounds, but not after the last round.
                        if (i < time - 1) {
                            Thread.sleep(1000);
                        }
                        // continue moves to the next round; if a stop arrived during the pause,
                        // the method returns with no callback.
                        if (!isStop) {
                            continue;
                        }

                        return;

                    }
                    return;

                }
                return;

            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("error", "sym", " InterruptedException ...  ");
            }
            break;
        }
        Runtime.getRuntime().gc();
        AcceptanceLogger.getInstence().log("error", "sym", " internet end ...  ");
        InternetPerformanceTest speedRes = new InternetPerformanceTest();
        speedRes.setSuccess(true);
        // Integer division: delays of 20, 30 and 41 over time 3 sum to 91 and average 30 ms.
        // Speeds are averaged as doubles and rounded to two decimals.
        speedRes.setAvgDelayTime(allDelay / time);
        speedRes.setAvgDownloadSpeed((double) MathUtils.get2EndingDouble(allDownload / time));
        speedRes.setAvgUploadSpeed((double) MathUtils.get2EndingDouble(allUpload / time));
        speedRes.setMaxDelayTime(delayMax);
        speedRes.setMaxDownloadSpeed((double) MathUtils.get2EndingDouble(downMax));
        speedRes.setMaxUploadSpeed((double) MathUtils.get2EndingDouble(upMax));
        speedRes.setMinDelayTime(delayMin);
        speedRes.setMinDownloadSpeed((double) MathUtils.get2EndingDouble(downMin));
        speedRes.setMinUploadSpeed((double) MathUtils.get2EndingDouble(upMin));
        speedRes.setDelayTimeList(delayList);
        speedRes.setDownloadSpeedList(downloadList);
        speedRes.setUploadSpeedList(uoloadList);
        Log.e("sym","执行callBack");
        // The delay score uses the floored average delay, and the download and upload scores use
        // the averaged speeds; isDefault is passed through to each ScoreUtil call.
        int delayScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(speedRes.getAvgDelayTime()), isDefault);
        int downScore = ScoreUtil.handleIntentDownLoad(speedRes.getAvgDownloadSpeed(), isDefault);
        int upScore = ScoreUtil.handleIntentUpLoad(speedRes.getAvgUploadSpeed(), isDefault);
        speedRes.setDelayScore(delayScore);
        speedRes.setDownloadScore(downScore);
        speedRes.setUploadScore(upScore);
        speedRes.setServerUrl(url.getUrl());
        speedRes.setSponsor(url.getSponsor());
        callBack.sendInterNetCallBack(id, speedRes);
    }

    /**
     * 停止测试
     */
    public void stopTest() {
        // Sets the flag first so the loop ends at its next check, then stops any transfer the
        // service is running.
        isStop = true;
        if (okhttpService != null) {
            okhttpService.stopTest();
        }
    }

    /**
     * 测试过程中停止子线程
     */
    public void subStopTest() {
        // Stops the service's current transfer without setting isStop, so the loop goes on to the
        // next phase.
        if (okhttpService != null) {
            okhttpService.stopTest();
        }
    }

    /**
     * Each start helper gets the service singleton again from the stored application context if
     * the field is null.
     */
    public long pingDelay(String url) {
        if (okhttpService == null) {
            okhttpService = WholeNetOkhttpService.getInstance(mContext);
        }
        return okhttpService.pingDelay(url);
    }

    public void startDown(String url,Context context) {
        if (okhttpService == null) {
            okhttpService = WholeNetOkhttpService.getInstance(mContext);
        }
        okhttpService.fileDownload(context,url);
    }

    /**
     * Returns the service's current measured speed rounded to two decimals, or 0 when there is no
     * service. getUpSpeed reads the same getAimSpeed value, so each must be called right after its
     * own phase.
     */
    public float getDownSpeed() {
        if (okhttpService == null) {
            return 0;
        } else {
            float res = okhttpService.getAimSpeed();
            return (float) (MathUtils.get2EndingFloat(res));
        }
    }
    public void startUp(String url,Context context) {
        if (okhttpService == null) {
            okhttpService = WholeNetOkhttpService.getInstance(mContext);
        }
        okhttpService.fileUpload(context,url);
    }

    public float getUpSpeed() {
        if (okhttpService == null) {
            return 0;
        } else {
            float res = okhttpService.getAimSpeed();
            return (float) (MathUtils.get2EndingFloat(res));
        }
    }

    /**
     * These two helpers use okhttpService as set by the constructor and do not fetch the singleton
     * again.
     */
    public void  setUpStop(boolean isStop){
        okhttpService.setUpStop(isStop);
    }

    public void setDownStop(boolean isStop){
        okhttpService.setDownStop(isStop);
    }
}
