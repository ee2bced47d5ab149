/*
 * onCreate stores the history entry and reads which items run, then gives the rounds to one
 * background thread. runRounds paces them, runRound measures one round and store writes it to the
 * database. The chosen-item flags and the history bean are set on the main thread before the
 * worker starts; after that, only the worker changes the bean. onDestroy raises the stop flag and
 * shuts the worker down, which ends the loop at its next check or sleep.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TestHistoryBean;
import com.huawei.acceptance.datacommon.database.bean.TestInfoBean;
import com.huawei.acceptance.datacommon.database.bean.common.SettingItem;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InterferenceTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DateUtils;
import unnamed.FrequencyScanner;
import unnamed.MonitorResultBuilder;
import unnamed.PingConfig;
import unnamed.PingTester;
import unnamed.SceneConfigUtil;
import com.huawei.acceptance.database.history.SettingItemDao;
import unnamed.SignalStrengthTester;
import unnamed.TestHistoryDao;
import unnamed.TestInfoHistoryDao;
import unnamed.WifiInfoDao;
import unnamed.WifiInfoHelper;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorTimesDao;
import unnamed.WifiMonitorTitleDao;
import unnamed.WifiScoreCalculator;

/**
 * Runs a timing test: "frequency" rounds (-1: until the screen closes) "interval_time" seconds
 * apart, each round those of the Wi-Fi monitor's signal, interference and ping items that were
 * chosen for the start type on TimingTestInfoActivity, on the connected network, stored as a
 * Wi-Fi monitor run (title type 2) under one test history entry that the timing history lists
 * show. Started from TimingTestInfoActivity, and by TimingTestStartReceiver
 * when a schedule fires.
 */
public class TimingTestResultActivity extends BaseActivity {
    /**
     * A single thread, so rounds never overlap and each one starts only after the one before it
     * has finished.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Volatile because onDestroy sets it on the main thread while the worker reads it before every
     * round.
     */
    private volatile boolean stopped;

    private TextView progressText;

    private TestHistoryBean history;

    /**
     * These three choices are fixed in onCreate and used by every round, both to run the items and
     * to record which were checked.
     */
    private boolean signalChosen;

    private boolean interferenceChosen;

    private boolean pingChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_test_result);
        progressText = findViewById(R.id.tv_timing_progress);
        // Without extras, the test runs one round with no pause.
        int frequency = getIntent().getIntExtra("frequency", 1);
        int intervalSeconds = getIntent().getIntExtra("interval_time", 0);
        history = new TestHistoryBean();
        history.setTime(DateUtils.formatTimestampPattern(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"));
        history.setSettingTime(frequency);
        history.setStartType(getIntent().getIntExtra("startType", 1));
        history.setSsid(getIntent().getStringExtra("ssid"));
        // The entry is stored before any round. Each round then updates its completed count and
        // links its test info to this entry's id.
        new TestHistoryDao(this).add(history);
        // a start type never set up on TimingTestInfoActivity runs all three, as its new item does
        SettingItem items = new SettingItemDao(this).queryForId(history.getStartType());
        signalChosen = items == null || items.getSignalStrength() == 1;
        interferenceChosen = items == null || items.getSameTime() == 1;
        pingChosen = items == null || items.getPing() == 1;
        // The rounds run off the main thread because each one waits for the tests and then writes
        // to the database.
        worker.submit(() -> runRounds(frequency, intervalSeconds));
    }

    @Override
    protected void onDestroy() {
        // The flag stops the loop at its next check, and shutdownNow interrupts a sleeping worker
        // so it returns at once.
        stopped = true;
        worker.shutdownNow();
        super.onDestroy();
    }

    private void runRounds(int frequency, int intervalSeconds) {
        // A negative frequency loops until stopped. Frequency 3 runs rounds 1, 2 and 3 and then
        // ends.
        for (int round = 1; !stopped && (frequency < 0 || round <= frequency); round++) {
            // The first round starts at once. With 60 seconds, round 2 begins about a minute after
            // round 1 is stored.
            if (round > 1) {
                try {
                    Thread.sleep(intervalSeconds * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
            WifiMonitorTitle title = runRound(round);
            // When Wi-Fi is not connected, the whole test ends, not just this round.
            if (title == null) {
                return;
            }
            // The completed count rises only after a round has been stored, so it matches the runs
            // saved under this entry.
            history.setComplyTime(round);
            new TestHistoryDao(this).update(history);
            // The text is built on the worker and only setText runs on the main thread, e.g. "2:
            // 85".
            String text = String.format(Locale.ROOT, "%d: %d", round, title.getScore());
            runOnUiThread(() -> progressText.setText(text));
        }
    }

    /**
     * One round as the Wi-Fi monitor runs it: the chosen items, the score lowered by each, the run
     * stored. Null when Wi-Fi is not connected.
     */
    private WifiMonitorTitle runRound(int round) {
        WifiInfoBean info = new WifiInfoHelper().buildWifiInfoBean(this, history.getSsid());
        if (info == null) {
            return null;
        }
        WifiMonitor monitor = new WifiMonitor();
        WifiMonitorTimes times = SceneConfigUtil.loadMonitorTimes(this, false);
        // The score starts at 100. Each chosen item passes the running score and its own score to
        // applyRetryPenalty, and store receives the result raised to at least zero.
        int score = 100;
        if (signalChosen) {
            new SignalStrengthTester().start(this, times.getSignalTime(), round, new SignalStrengthTester.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSignalResult(int id, com.huawei.acceptance.modulewifitool.model.SignalTestResult result) {
                    monitor.setSignalResult(result);
                }
            });
            // start must have delivered onSignalResult before it returns, because the result is
            // read right after.
            score = WifiScoreCalculator.applyRetryPenalty(score, monitor.getSignalResult().getScore(), 3);
        }
        if (interferenceChosen) {
            // no thresholds: the scanner reads the Wi-Fi monitor's settings
            new FrequencyScanner().start(this, round, null, new FrequencyScanner.Callback() {
                @Override
                public void onInterferenceResult(int id, InterferenceTestResult result) {
                    monitor.setInterferenceTestResult(result);
                }

                @Override
                public void onFrequencyResult(int id, FrequencyTestResult same, FrequencyTestResult adjacent,
                        String sameInfo, String adjacentInfo) {
                    monitor.setFrequencySameResult(same);
                    monitor.setFrequencyAdjustResult(adjacent);
                }
            });
            // The interference score is the integer mean of the same- and adjacent-channel scores:
            // 80 and 75 give 77.
            score = WifiScoreCalculator.applyRetryPenalty(score,
                    (monitor.getFrequencySameResult().getScore() + monitor.getFrequencyAdjustResult().getScore()) / 2, 3);
        }
        if (pingChosen) {
            PingConfig ping = new PingConfig();
            ping.setTestId(round);
            ping.setCount(times.getPingTime());
            ping.setSize(times.getPingSize());
            // Only the address from the monitor times is pinged, with that entry's count and
            // packet size.
            new PingTester().pingAll(ping, Collections.singletonList(times.getPingAddress()), 2000, monitor::setPingResult);
            // The ping item scores the integer mean of its ping and loss scores: 90 and 60 give
            // 75.
            score = WifiScoreCalculator.applyRetryPenalty(score,
                    (monitor.getPingResult().getPingScore() + monitor.getPingResult().getPingLostScore()) / 2, 3);
        }
        return store(monitor, info, times, Math.max(score, 0));
    }

    /**
     * Writes one round in order: the checked items and times, then the title that refers to them,
     * the Wi-Fi info tied to the title, the per-item results, and last the test info that links
     * the title to the history entry.
     */
    private WifiMonitorTitle store(WifiMonitor monitor, WifiInfoBean info, WifiMonitorTimes times, int score) {
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(signalChosen);
        checked.setSameFre(interferenceChosen);
        // The same- and adjacent-channel checks both follow the single interference choice.
        checked.setAdjustFre(interferenceChosen);
        checked.setPing(pingChosen);
        new WifiMonitorCheckedDao(this).insert(checked);
        new WifiMonitorTimesDao(this).insert(times);
        WifiMonitorTitle title = new WifiMonitorTitle();
        // the address is not located here: the monitor's text for an unknown place
        title.setAddress(getString(R.string.acceptance_drive_lcoal_fail));
        title.setTime(DateUtils.formatTimestampPattern(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"));
        title.setScore(score);
        title.setTitleType(2);
        title.setWifiMonitorChecked(checked);
        title.setWifiMonitorTimes(times);
        new WifiMonitorTitleDao(this).addTitle(title);
        info.setWifiMonitorTitle(title);
        new WifiInfoDao(this).insert(info);
        WifiMonitorResult result = new WifiMonitorResult();
        result.setChecked(checked);
        if (signalChosen) {
            MonitorResultBuilder.buildSignalResult(this, monitor, title, true);
        }
        // Frequency results are processed on every round; signal and ping results are built only
        // when their item ran.
        MonitorResultBuilder.processFrequencyResults(this, monitor, title, result);
        if (pingChosen) {
            MonitorResultBuilder.buildPingResult(this, monitor, title, true);
        }
        TestInfoBean testInfo = new TestInfoBean();
        testInfo.setWifiMonitorTitle(title);
        testInfo.setTestHistoryBeanId(history.getId());
        new TestInfoHistoryDao(this).addTestInfo(testInfo);
        return title;
    }
}
