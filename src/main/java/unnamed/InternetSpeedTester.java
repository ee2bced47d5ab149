/*
 * Measures internet latency, download speed and upload speed against one server over several
 * rounds and reports one aggregated result. runSpeedTest drives each round: measureDelay, then a
 * timed download, then a timed upload. Every step goes through the one shared DownloadSpeedTester
 * and appends to the delays, downSpeed and upSpeed lists. After the last round, setServerModel
 * derives minimum, maximum and average values, and setServerResult turns the averages into scores;
 * both write into the shared speedRes that is passed to the callback. cancel sets testFlag, which
 * the round loop checks between phases, and setHandler must be called before a test because a lost
 * Wi-Fi connection posts a toast through that handler.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义测速工具类
 *
 */
public class InternetSpeedTester {
    private static final FileLogger LOG = FileLogger.getInstance();

    /**
     * Per-round samples with one entry per completed phase; setSuccessStatus recreates them at the
     * start of each run, and setServerResult later hands them to speedRes as the result lists.
     */
    private List<Long> delays;
    private List<Double> downSpeed;
    private List<Double> upSpeed;
    private InternetPerformanceTest speedRes;
    /**
     * Set by cancel and polled by runSpeedTest only between phases, so a phase that is already
     * sleeping finishes before the cancel takes effect; it is reset to false when a run starts.
     */
    private boolean testFlag = false;
    /**
     * Created here, and created again lazily by startDown, startUp and measureDelay if it is null;
     * the same instance serves latency, download and upload measurements.
     */
    private DownloadSpeedTester downloadSpeedTester;
    private Handler handler;
    private Context context;


    /**
     * 创建
     *
     * @param context context
     */
    public InternetSpeedTester(Context context) {
        this.context = context;
        downloadSpeedTester = new DownloadSpeedTester();
    }

    /**
     * Scans the first testCount entries of each list for extremes and sums, so every list must
     * hold at least testCount values; runSpeedTest only calls it after all rounds complete. Delay
     * averaging uses integer division, for example 30 and 41 give 71 / 2 = 35. With a testCount of
     * zero the averages are not set, and the minimums keep their Long.MAX_VALUE and
     * Double.MAX_VALUE starting values.
     */
    private void setServerModel(int testCount, ServerModel server, InternetPerformanceTest speedRes) {
        long maxDelay = 0; //单次测速的最大延时
        long minDelay = Long.MAX_VALUE;  //单次测速的最小延时
        long avgDelay = 0; //单次测速的平均延时

        double maxDown = 0; //单次下载速度测试的最大值
        double minDown = Double.MAX_VALUE;  //单次下载速度测试的最小值
        double avgDown = 0; //单次下载速度测试的平均值

        double maxUp = 0; //单次上传速度测试的最大值
        double minUp = Double.MAX_VALUE;  //单次上传速度测试的最小值
        double avgUp = 0; //单次上传速度测试的平均值

        for (int i = 0; i < testCount; i++) {
            if (minDelay > delays.get(i)) {
                minDelay = delays.get(i);
            }

            if (delays.get(i) > maxDelay) {
                maxDelay = delays.get(i);
            }

            if (minDown > downSpeed.get(i)) {
                minDown = downSpeed.get(i);
            }

            if (downSpeed.get(i) > maxDown) {
                maxDown = downSpeed.get(i);
            }

            if (minUp > upSpeed.get(i)) {
                minUp = upSpeed.get(i);
            }

            if (upSpeed.get(i) > maxUp) {
                maxUp = upSpeed.get(i);
            }

            avgDelay += delays.get(i);
            avgDown += downSpeed.get(i);
            avgUp += upSpeed.get(i);
        }

        if (testCount != 0) {
            avgDelay = avgDelay / testCount;
            speedRes.setAvgDelayTime(MathUtils.longToDouble(avgDelay));
            avgDown = avgDown / testCount;
            speedRes.setAvgDownloadSpeed(MathUtils.roundTwoDecimals(avgDown));
            avgUp = avgUp / testCount;
            speedRes.setAvgUploadSpeed(MathUtils.roundTwoDecimals(avgUp));

            // If either rounded average is below 1, the server is registered as a spare on the
            // application singleton and its GPRS flag is cleared; for example, averages of 0.994
            // and 5.2 round to 0.99 and 5.2, which triggers this branch.
            if (MathUtils.roundTwoDecimals(avgDown) < 1 || MathUtils.roundTwoDecimals(avgUp) < 1){
                WlanAcceptanceApplication.getInstance().addSpareServer(server.getUrl(), server);
                WlanAcceptanceApplication.getInstance().setGprsFlag(false);
            }
        }

        speedRes.setMaxDelayTime(maxDelay);
        speedRes.setMaxDownloadSpeed(MathUtils.roundTwoDecimals(maxDown));
        speedRes.setMaxUploadSpeed(MathUtils.roundTwoDecimals(maxUp));
        speedRes.setMinDelayTime(minDelay);
        speedRes.setMinDownloadSpeed(MathUtils.roundTwoDecimals(minDown));
        speedRes.setMinUploadSpeed(MathUtils.roundTwoDecimals(minUp));
    }

    /**
     * Must run after setServerModel, because the three scores are computed from the averages that
     * method stores in speedRes; the delay average is truncated to an int before scoring.
     */
    private void setServerResult(ServerModel server) {
        speedRes.setDelayTimeList(delays);
        speedRes.setDownloadSpeedList(downSpeed);
        speedRes.setUploadSpeedList(upSpeed);

        int avgDelayScore = WifiScoreCalculator.scoreInternetDelay(MathUtils.truncateToInt(speedRes.getAvgDelayTime()));
        int avgDownloadScore = WifiScoreCalculator.scoreDownload(speedRes.getAvgDownloadSpeed(), false);
        int avgUploadScore = WifiScoreCalculator.scoreUpload(speedRes.getAvgUploadSpeed(), false);

        speedRes.setDelayScore(avgDelayScore);
        speedRes.setDownloadScore(avgDownloadScore);
        speedRes.setUploadScore(avgUploadScore);
        speedRes.setServerUrl(server.getUrl());
        speedRes.setSponsor(server.getSponsor());
    }

    /**
     * Prepares a run: it clears testFlag, so a cancel issued before runSpeedTest starts has no
     * effect, then allocates fresh sample lists and a new result marked successful, and returns
     * the phase duration. A stored internet_test_time_title of 0 gives 5000; any other value,
     * including the default 1, gives 10000.
     */
    private int setSuccessStatus() {
        testFlag = false;
        SettingsStore settingsStore =
                SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        // 设置值为0时使用短测试时长
        int testTime = settingsStore.getInt("internet_test_time_title", 1) == 0 ? 5000 : 10000;
        //store to lists
        delays = new ArrayList<>(16);
        downSpeed = new ArrayList<>(16);
        upSpeed = new ArrayList<>(16);

        speedRes = new InternetPerformanceTest();
        speedRes.setSuccess(true);

        return testTime;
    }

    /**
     * Reads the same getProgress value as getDownSpeed, rounded to two decimals, so the number
     * reflects whichever test was last started on the shared tester; it returns 0 when there is no
     * tester.
     */
    private float getUpSpeed() {
        if (downloadSpeedTester == null) {
            return 0.0f;
        }
        return MathUtils.roundTwoDecimalsFloat(downloadSpeedTester.getProgress());
    }

    private float getDownSpeed() {
        if (downloadSpeedTester == null) {
            return 0.0f;
        }
        return MathUtils.roundTwoDecimalsFloat(downloadSpeedTester.getProgress());
    }

    /**
     * Returns 0 and marks the result failed, without testing, when Wi-Fi is not connected.
     * Otherwise the download runs for testTime + 2000, is sampled once and then stopped, and a
     * further wait of testTime + 100 follows; with the 10000 setting these waits are 12000 and
     * 10100. A negative or NaN sample marks the run failed but is still returned and recorded.
     */
    private double interNetDownloadTest(int testTime, ServerModel server, InternetPerformanceTest speedRes) {
        LOG.log("error", " interNetDownloadTest start");
        double speed;
        if (!NetworkUtil.isWifiConnected(context)) {
            unConnectWifi();
            speedRes.setSuccess(false);
            return 0.0;
        }
        startDown(server, context);
        LOG.log("error", " startDown over");
        ThreadUtils.sleepMillis(testTime + 2000);
        speed = getDownSpeed();
        LOG.log("error", "getDownSpeed");
        downloadSpeedTester.stop(context);
        ThreadUtils.sleepMillis(testTime + 100);

        if (speed < 0 || Double.isNaN(speed)) {
            LOG.log("error", " speedRes.setSuccess false");
            speedRes.setSuccess(false);
        }

        return speed;
    }

    /**
     * Follows the same pattern as the download phase, except that the upload is ended with abort
     * instead of stop and no settling wait follows; a null tester after sampling counts as failure
     * and returns 0.
     */
    private double interNetUploadTest(int testTime, ServerModel server, InternetPerformanceTest speedRes)
            throws InterruptedException {
        double speed;

        LOG.log("error", " interNetUploadTest start");
        if (!NetworkUtil.isWifiConnected(context)) {
            unConnectWifi();
            speedRes.setSuccess(false);
            return 0.0;
        }

        startUp(server, context);
        ThreadUtils.sleepMillis(testTime + 2000);
        speed = getUpSpeed();
        if (downloadSpeedTester == null) {
            speedRes.setSuccess(false);
            return 0.0;
        }
        downloadSpeedTester.abort(context);
        LOG.log("error", " interNetUploadTest finish");
        if (speed < 0 || Double.isNaN(speed)) {
            speedRes.setSuccess(false);
        }

        return speed;
    }

    private void toastForUnConnectWifi() {
        Toast.makeText(context, ResourceUtil.getString(R.string.acceptance_unconnect_wifi, context),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The toast is posted to the handler given to setHandler instead of being shown on the testing
     * thread, so setHandler must have been called first.
     */
    private void unConnectWifi() {
        handler.post(() -> toastForUnConnectWifi());
    }

    /**
     * A server with no sponsor is tested in "interior" mode and any sponsored server in "other"
     * mode; startUp and measureDelay apply the same rule.
     */
    private void startDown(ServerModel serverModel, Context context) {
        LOG.log("error", "startDown");
        if (downloadSpeedTester == null) {
            downloadSpeedTester = new DownloadSpeedTester();
        }

        if (serverModel.getSponsor() == null) {
            downloadSpeedTester.startDownloadTest(context, serverModel.getUrl(), null, null, "interior");
        } else {
            downloadSpeedTester.startDownloadTest(context, serverModel.getUrl(), null, null, "other");
        }
    }

    private void startUp(ServerModel serverModel, Context context) {
        if (downloadSpeedTester == null) {
            downloadSpeedTester = new DownloadSpeedTester();
        }

        if (serverModel.getSponsor() == null) {
            downloadSpeedTester.startUploadTest(context, serverModel.getUrl(), null, null, "interior");
        } else {
            downloadSpeedTester.startUploadTest(context, serverModel.getUrl(), null, null, "other");
        }
    }

    /**
     * 外网评估
     * 定义测速回调的接口.
     */
    public interface SpeedTestCallback {
        /**
         * 测速的执行结果
         *
         * @param times 执行次数
         * @param res   执行结果封装类
         */
        void onResult(int times, InternetPerformanceTest res);
    }

    /**
     * 外网评估
     * 运行测速.
     *
     * @param times    所执行的次数
     * @param server   服务器
     * @param interval 测试次数
     * @param callback 回调接口
     */
    public void runSpeedTest(int times, ServerModel server, int interval, SpeedTestCallback callback) {
        // Blocks the calling thread through every round's sleeps. times is only passed through to
        // the callback, and interval is the number of rounds. Each return path calls onResult
        // exactly once: a cancel, a negative or Long.MAX_VALUE delay, a failed phase or an
        // interruption reports the partly filled result with success false and skips the
        // statistics.
        LOG.log("error", " extraNetTest start ");
        int vTestTime = setSuccessStatus();
        for (int i = 0; i < interval; i++) {
            try {
                LOG.log("error", " loop start ");
                if (testFlag) {
                    speedRes.setSuccess(false);
                    callback.onResult(times, speedRes);
                    return;
                }

                delays.add(measureDelay(server));
                // A negative delay or Long.MAX_VALUE from the latency probe counts as a failed
                // measurement and ends the run before any speed phase.
                if (delays.get(i) < 0 || delays.get(i) >= Long.MAX_VALUE) {
                    speedRes.setSuccess(false);
                    callback.onResult(times, speedRes);
                    return;
                }

                if (testFlag) {
                    speedRes.setSuccess(false);
                    callback.onResult(times, speedRes);
                    return;
                }

                downSpeed.add(interNetDownloadTest(vTestTime, server, speedRes));
                if (!speedRes.isSuccess()) {
                    callback.onResult(times, speedRes);
                    return;
                }

                if (testFlag) {
                    speedRes.setSuccess(false);
                    callback.onResult(times, speedRes);
                    return;
                }

                upSpeed.add(interNetUploadTest(vTestTime, server, speedRes));
                if (!speedRes.isSuccess()) {
                    callback.onResult(times, speedRes);
                    return;
                }

                // The pause is skipped after the last round, so results are reported without an
                // extra wait.
                if (i < interval - 1) {
                    ThreadUtils.pause(1);
                }
            } catch (InterruptedException e) {
                LOG.log("error", " extraNetTest error!");
                speedRes.setSuccess(false);
                callback.onResult(times, speedRes);
                return;
            }
        }
        LOG.log("error", " internet end ...  ");
        // Reached only when all interval rounds have completed, so each list holds interval
        // entries, as setServerModel requires.
        setServerModel(interval, server, speedRes);
        setServerResult(server);

        callback.onResult(times, speedRes);
    }


    /**
     * 测量延迟时间
     *
     * @param serverModel 服务器模式
     * @return 延时
     */
    public long measureDelay(ServerModel serverModel) {
        long delay;
        // The tester is created lazily so a latency probe also works on its own; the sponsor check
        // picks the mode in the same way as startDown.
        if (downloadSpeedTester == null) {
            downloadSpeedTester = new DownloadSpeedTester();
        }
        if (serverModel.getSponsor() == null) {
            delay = downloadSpeedTester.measureLatency(serverModel.getUrl(), "interior");
        } else {
            delay = downloadSpeedTester.measureLatency(serverModel.getUrl(), "other");
        }

        return delay;
    }

    /**
     * 设置handler.
     *
     * @param handler handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 停止测速.
     */
    public void cancel() {
        // runSpeedTest sees the flag only at its next checkpoint; abort ends the transfer in
        // progress, but a phase that is already sleeping still waits out its full time.
        testFlag = true;
        if (downloadSpeedTester ==null) {
            return;
        }
        downloadSpeedTester.abort(context);
    }
}
