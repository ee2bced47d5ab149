/*
 * Runs an AR-guided Wi-Fi walk test over a floor map. It loads the map image and scale from the
 * shared application config into the AR engine singleton, then a three-state button (START, STOP,
 * CONTINUE) starts and ends a test. Starting a test launches a 15-minute countdown, a roam monitor
 * whose roams become AR metric anchors and roaming records, and a 100 ms scheduler that opens
 * cloud measurement sessions whose results are stored as numbered points and written to a hotmap
 * directory. A fixed-point mode holds measuring, stopping and settings until its session reports
 * success. AR callbacks report tracking loss and recovery, and fitted trails, which are appended
 * to a file and uploaded, with dialogs to exit, retest or retry.
 */
package com.huawei.acceptance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.datacommon.database.bean.RoamingData;
import com.huawei.acceptance.datacommon.database.bean.TestData;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.CloudConfigDataBean;
import com.huawei.acceptance.moduleplanner.bean.GEEmulationResult;
import com.huawei.acceptance.moduleplanner.bean.LocationInfo;
import com.huawei.acceptance.moduleplanner.bean.PathData;
import com.huawei.acceptance.moduleplanner.bean.PointsData;
import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceBean;
import com.huawei.acceptance.moduleplanner.bean.WlanPlannerRequestEntity;
import com.huawei.acceptance.moduleplanner.ui.WholeNetHotWifiSettingActivity;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.netlive.arinsight.arroadtest.facade.PositionDirectionFragment;
import com.huawei.netlive.arinsight.arroadtest.facade.RoadTestFragment;
import com.huawei.netlive.arinsight.arroadtest.facade.TrackFragment;
import com.huawei.netlive.arinsight.arroadtest.infrastructure.constant.RoamingMetricEnum;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ApInfo;
import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.ConfirmCallback;
import unnamed.ConfirmCallback2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.ConfirmDialog2;
import unnamed.ContextHolder;
import unnamed.CollectionUtils2;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.LanguageUtil;
import unnamed.MathUtils;
import unnamed.MetricEntity;
import unnamed.MetricItem;
import unnamed.NetworkUtil;
import unnamed.PlannerPresenter;
import unnamed.PlannerUtils;
import unnamed.PointEntity;
import unnamed.PointsDataManager;
import unnamed.PrefsHelper;
import unnamed.RoadTestCallback;
import unnamed.RoamSample;
import unnamed.RoamTesterListener;
import unnamed.RoamingParams;
import unnamed.RoamingUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SceneConfigUtil;
import unnamed.SettingsStore;
import unnamed.SimulationCallback;
import unnamed.SurveyPresenter;
import unnamed.TipDialog;
import unnamed.ToastUtil;
import unnamed.TrackPoint;
import unnamed.ThreadUtils;
import unnamed.WifiRoamMonitor;
import unnamed.WifiTestUtil;
import unnamed.ArEngineManager;

public class ARTestActivity extends BaseActivity {
    /**
     * Rebuilt on each startTest and null before the first start. It holds the path key, location
     * infos, test data and roaming records, so the roam and measurement paths only work once a
     * test has started.
     */
    private SurveyPresenter acceptanceController;

    /**
     * Comes from the config, or from the cached trail image file when the config has none.
     */
    private byte[] mapPicture;
    /**
     * The default of 100 is replaced in onCreate by 1 / mapScale when the scale is positive. For
     * example, a scale of 0.02 gives 50.
     */
    private float mapScaleFactor = 100f;

    private WifiManager wifiManager;
    /**
     * The last RSSI read by updateWifiInfo. refreshRssiDisplay reads it right after that call.
     */
    private int rssi;

    /**
     * A single worker thread created by startMeasuring. stopTest and onDestroy shut it down.
     */
    private ScheduledExecutorService scheduler;

    private TextView stopButton;
    private View bottomView;
    private View baseInfoView;
    private View longTestView;
    private View fixTipView;
    private View fixTestingTipView;

    /**
     * Says whether the tracking-lost dialog's confirm button works. showSlamLostDialog sets it to
     * false and enableStopButtonState sets it to true when tracking recovers.
     */
    private boolean confirmEnabled = false;

    /**
     * The metric entities pushed to the AR anchors. recordRoam fills it with one roam card and
     * refreshRssiDisplay with a single RSSI entry, and each clears it first.
     */
    private List<MetricEntity> items = new ArrayList<>();

    /**
     * fixTestActive is set by the fixed-test button. fixTestFinished is set when the success
     * dialog is confirmed. Throughout the class, fixTestRunning && !fixTestFinished means a
     * fixed-point test is still in progress.
     */
    private boolean fixTestActive = false;
    private boolean fixTestFinished = false;

    private CloudConfigDataBean cloudConfig;
    private WifiTestUtil cloudSession;

    private WifiRoamMonitor roamTester;
    private PointsDataManager pathFitter;

    /**
     * The hotmap directory returned by storeHotmap and mirrored in the "AR_PATH" setting. It is
     * also the prefix of pointPosition.txt, so before any point is stored that file name is used
     * on its own.
     */
    private String pathDir = "";

    private Context context;

    /**
     * The sequence number of recorded points. While it is 0, the next recorded point first clears
     * the presenter's data. stopTest leaves it unchanged.
     */
    private int pathIndex = 0;
    private Timer countdownTimer;
    private TextView countdownView;

    /**
     * START means idle, which makes isStopped true. STOP means measuring with the button labelled
     * finish. CONTINUE means the fixed-point mode has put the button into its continue label.
     */
    private TestState testState = TestState.START;

    /**
     * Together with isShow, this lets showPopup keep at most one tip dialog on screen until its
     * confirm calls dismissPopup.
     */
    private TipDialog mDialog;
    private boolean isShow = false;

    private boolean fixTestRunning;

    private PositionDirectionFragment positionFragment;

    private TextView confirmButton;
    private boolean continueRequested = false;
    private PointsData pointsData;

    /**
     * Set by the retest choice. onResume then re-adds the track and position fragments.
     */
    private boolean needRestart = false;

    /**
     * 60 * 15 * 1000 = 900000 ms.
     */
    private static final int FIFTEEN_MINUTES = 60 * 15 * 1000;

    private int countdownMillis = FIFTEEN_MINUTES;

    /**
     * Adds the AR road-test fragment into the content layout under the tag "arroadtest". Like the
     * two helpers below, it commits a transaction that the fragment manager runs later.
     */
    private void addRoadTestFragment(FrameLayout mContentLayout) {
        RoadTestFragment roadTestFragment = new RoadTestFragment();
        FragmentTransaction roadTestTransaction = getSupportFragmentManager().beginTransaction();
        roadTestTransaction.add(mContentLayout.getId(), roadTestFragment, "arroadtest");
        roadTestTransaction.show(roadTestFragment);
        roadTestTransaction.commit();
    }

    private void addPositionFragment() {
        positionFragment = new PositionDirectionFragment();
        FragmentTransaction positionFragmentTransaction = getSupportFragmentManager().beginTransaction();
        positionFragmentTransaction.add(R.id.positionDirectionView, positionFragment, "positionDirection");
        positionFragmentTransaction.show(positionFragment);
        positionFragmentTransaction.commit();
    }

    private void addTrackFragment() {
        TrackFragment trackFragment = new TrackFragment();
        FragmentTransaction trackFragmentTransaction = getSupportFragmentManager().beginTransaction();
        trackFragmentTransaction.add(R.id.trackView, trackFragment, "trackFragment");
        trackFragmentTransaction.show(trackFragment);
        trackFragmentTransaction.commit();
    }

    /**
     * Switches to CONTINUE so the next click on the same button resumes measuring instead of
     * finishing the test.
     */
    private void showContinueButton() {
        stopButton.setSelected(true);
        testState = TestState.CONTINUE;
        stopButton.setText(getString(R.string.ar_continue));
    }

    /**
     * Runs on the Timer thread. The minutes and seconds are worked out there and then posted to
     * the UI thread. For example, 125000 ms gives 2 and 5.
     */
    private void postCountdownUpdate() {
        int remaining = countdownMillis;
        int minutes = remaining / 1000 / 60;
        int seconds = (remaining / 1000) % 60;
        runOnUiThread(() -> updateCountdownText(minutes, seconds));
    }

    /**
     * Once the "ar_fixed_tip" setting is true (set by the prompt checkbox), the tip stays hidden.
     * Otherwise it is invisible while idle and visible during a test.
     */
    private void updateFixTipVisibility() {
        SettingsStore sp = SettingsStore.getInstance(context);
        if (sp.getBoolean("ar_fixed_tip", false)) {
            fixTipView.setVisibility(View.GONE);
        } else {
            fixTipView.setVisibility(testState == TestState.START ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Reads the current connection, caches its RSSI and fills the SSID, BSSID, RSSI and link-speed
     * fields. The RSSI colour comes from the -65 and -80 thresholds.
     */
    private void updateWifiInfo() {
        WifiInfo info = wifiManager.getConnectionInfo();
        rssi = info.getRssi();
        ((TextView) findViewById(R.id.ssid)).setText(WifiUtil.removeQuotes(info.getSSID()));
        ((TextView) findViewById(R.id.bssid)).setText(info.getBSSID());
        TextView rssiView = findViewById(R.id.rssi);
        rssiView.setText(String.valueOf(rssi));
        rssiView.setTextColor(RoamingUtils.getLevelColor(info.getRssi(), -65, -80));
        ((TextView) findViewById(R.id.link_speed_text))
                .setText(info.getLinkSpeed() + getString(R.string.acceptance_speed_unit));
    }

    /**
     * Runs on the UI thread through vibrateAndRecord. It replaces items with one "RSSI" entity of
     * nine roam metrics, so only the latest roam is shown. It also stores a RoamingData record
     * under the current path key.
     */
    private void recordRoam(ApInfo before, ApInfo after, RoamingParams params) {
        items.clear();
        int lossPackage = params.getLossPackage();
        long switchTime = params.getSwitchTime();
        int bsRssi = before.getRssi();
        int nbRssi = after.getRssi();

        List<MetricItem> metricItems = new ArrayList<>();
        metricItems.add(new MetricItem(RoamingMetricEnum.AP_FIRST, before.getBssid(), getColor(R.color.aul_common_word_black)));
        metricItems.add(new MetricItem(RoamingMetricEnum.AP_LAST, after.getBssid(), getColor(R.color.aul_common_word_black)));
        metricItems.add(new MetricItem(RoamingMetricEnum.SIGNAL_STARTS, bsRssi + "dBm", RoamingUtils.getLevelColor(before.getRssi(), -65, -80)));
        metricItems.add(new MetricItem(RoamingMetricEnum.SIGNAL_END, nbRssi + "dBm", RoamingUtils.getLevelColor(after.getRssi(), -65, -80)));
        // The time, lost-packet and disconnect colours use the thresholds 50/100 ms, 3/10 packets
        // and 0/0 drops, all with direction false.
        metricItems.add(new MetricItem(RoamingMetricEnum.TIME, switchTime + "ms", RoamingUtils.getLevelColorWithDirection(params.getSwitchTime(), 50, 100, false)));
        metricItems.add(new MetricItem(RoamingMetricEnum.LOST_PACKETS, String.valueOf(lossPackage), RoamingUtils.getLevelColorWithDirection(params.getLossPackage(), 3, 10, false)));
        metricItems.add(new MetricItem(RoamingMetricEnum.OFFLINE_TIMES, String.valueOf(params.getSwitchDisconnect()), RoamingUtils.getLevelColorWithDirection(params.getSwitchDisconnect(), 0, 0, false)));
        metricItems.add(new MetricItem(RoamingMetricEnum.CHANNEL_STARTS, "CH" + before.getChannel(), Color.parseColor("#10a871")));
        metricItems.add(new MetricItem(RoamingMetricEnum.CHANNEL_END, "CH" + after.getChannel(), Color.parseColor("#10a871")));

        items.add(new MetricEntity("RSSI", "", getColor(R.color.black), true, metricItems));

        RoamingData record = new RoamingData();
        record.setBssidBefore(before.getBssid());
        record.setBssidAfter(after.getBssid());
        record.setCreateTime(System.currentTimeMillis());
        record.setId(PlannerUtils.newId());
        record.setPathId(acceptanceController.getPathKey());
        record.setRoamLost(lossPackage);
        // The switch time is a long and is narrowed to int for the record.
        record.setRoamTime((int) switchTime);
        record.setRssiBefore(bsRssi);
        record.setRssiAfter(nbRssi);
        record.setChannelBefore(before.getChannel());
        record.setChannelAfter(after.getChannel());

        acceptanceController.addRoamingData(record);
        runOnUiThread(this::refreshRoamResult);
    }

    /**
     * A dialog that cannot be dismissed. Cancel closes the AR callback and finishes the activity.
     * Confirm uploads again the pointsData last built by savePointPositions.
     */
    private void showUploadFailDialog(Context context) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context,
                getString(R.string.upload_ar_fail_continue),
                new ConfirmCancelListener() {
                    @Override
                    public void cancel(int index) {
                        if (ArEngineManager.getInstance().getCallback() != null) {
                            ArEngineManager.getInstance().getCallback().close();
                        }
                        finish();
                    }

                    @Override
                    public void confirm(int index) {
                        pathFitter.uploadArData(pointsData);
                    }
                }, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses a custom layout with its confirm row hidden, so only the exit and retest views respond.
     */
    private void showUploadSuccessDialog(Context context) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.layout.dialog_ar_upload);
        View dialogView = dialog.getContentView();
        dialog.findChildView(R.id.layout_confirm).setVisibility(View.GONE);

        dialogView.findViewById(R.id.exit_view)
                .setOnClickListener(v -> onExitClick(dialog, v));

        dialogView.findViewById(R.id.retest_view)
                .setOnClickListener(v -> onRetestClick(dialog, v));
        dialog.setCancelableOutside(false);
        dialog.showCustomDialog();
    }

    /**
     * The order matters. The roam monitor must exist before startMeasuring calls start2, and
     * pathFitter must exist before it is handed to the new SurveyPresenter. The countdown starts
     * with no delay and ticks every second.
     */
    private void startTest() {
        resetCountdownTimer();
        countdownTimer = new Timer();
        TimerTask timerTask = createCountdownTask();
        countdownTimer.scheduleAtFixedRate(timerTask, 0L, 1000L);

        initRoamMonitor();

        String floorId = SingleApplication.getInstance().getConfig().getFloorId();
        String projectId = SingleApplication.getInstance().getConfig().getProjectId();

        // The same token is passed in both of the first two positions.
        WlanPlannerRequestEntity requestEntity = new WlanPlannerRequestEntity(
                AppSettings.getInstance().getToken(),
                AppSettings.getInstance().getToken(),
                projectId,
                "",
                1
        );
        PlannerPresenter plannerPresenter = new PlannerPresenter(context, requestEntity);
        initPathFitter();
        acceptanceController = new SurveyPresenter(this, new ProjectView(this), plannerPresenter, pathFitter);
        // A fresh path id is created before the project and floor ids are set.
        acceptanceController.createPathId();
        acceptanceController.initIds(projectId, floorId, "", "");
        ArEngineManager.getInstance().setModelPath("AR_TEST");
        ArEngineManager.getInstance().hasTrackingLoss();
        startMeasuring();
    }

    /**
     * Each call builds a new WifiTestUtil and starts a test with the fixed-point flag and the
     * cloud config from the intent. In fixed mode it marks the fixed test as running, which holds
     * runMeasurementTick until the test finishes.
     */
    private void initCloudSession() {
        if (fixTestActive) {
            fixTestRunning = true;
            fixTestFinished = false;
        }
        cloudSession = new WifiTestUtil(context);
        cloudSession.startTest(fixTestActive, cloudConfig, new WifiTestUtil.WifiTestCallback() {
            @Override
            public void onStepStart(String name, int current, int total) {
            }

            @Override
            public void onResult(WifiMonitor result) {
                // Drops results that arrive after the test was stopped, or after onDestroy cleared
                // the shared config.
                if (isStopped() || SingleApplication.getInstance().getConfig() == null) {
                    return;
                }
                // In fixed mode a success result shows the finish dialog. Its confirm clears the
                // fixed flags, which releases waitFixTestComplete and the guards in
                // runMeasurementTick. The result is recorded either way.
                if (fixTestActive && result.isFixedTestSuccess()) {
                    runOnUiThread(this::showFixTestFinishDialog);
                }
                recordMeasurementData(result);
            }

            private void showFixTestFinishDialog() {
                new TipDialog(context, getString(R.string.ar_fixed_test_finish),
                        ResourceUtil.getString(R.string.wlan_aptools_confirm, context), () -> {
                    fixTestingTipView.setVisibility(View.GONE);
                    fixTestFinished = true;
                    fixTestActive = false;
                    fixTestRunning = false;
                }).show();
            }

            @Override
            public void onHistory(List<WholeAcceptanceBean> history) {
            }

            @Override
            public void onDone() {
            }

            @Override
            public void onError(int errorCode) {
                // Only this session is aborted. A later tick may open another one.
                cloudSession.abort();
            }
        });
    }

    /**
     * Cancels and drops the old Timer so that a new start never leaves two countdowns running,
     * then restores the full 15 minutes.
     */
    private void resetCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownMillis = FIFTEEN_MINUTES;
    }

    /**
     * A background thread waits for the fixed test to finish and then stops the test on the UI
     * thread.
     */
    private void startFixTestWaiter() {
        new Thread(this::waitFixTestComplete).start();
    }

    /**
     * Ticks run with a fixed delay of 100 ms measured from the end of the previous tick, on the
     * single scheduler thread.
     */
    private void startMeasuring() {
        items = new ArrayList<>();
        stopButton.setSelected(false);
        ArEngineManager.getInstance().setModel("AR_TEST");
        ArEngineManager.getInstance().setScale(50.0F);
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(this::runMeasurementTick, 0L, 100L, TimeUnit.MILLISECONDS);
        roamTester.start2();

    }

    /**
     * Shown when tracking is lost. Its confirm stays disabled and grey until onTrackingRecovered
     * calls enableStopButtonState. Confirm does nothing while a fixed test is in progress.
     * Otherwise it shows positions if tracking has recovered, or a paused toast if not.
     */
    private void showSlamLostDialog() {
        if (ArEngineManager.getInstance().isReady()) {
            ArEngineManager.getInstance().startRendering();
        }
        confirmEnabled = false;
        ConfirmDialog dialog = new ConfirmDialog(this, R.layout.dialog_slam_lost, new ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (fixTestRunning && !fixTestFinished) {
                    return;
                }
                if (confirmEnabled) {
                    positionFragment.showPositions();
                } else {
                    ToastUtil.show(getString(R.string.arroadtest_slamfail_testpause));
                }
            }
        });

        // Kept in a field so that a later recovery callback can enable this button.
        confirmButton = (TextView) dialog.findChildView(R.id.btn_confirm);
        dialog.findChildView(R.id.btn_cancel).setVisibility(View.GONE);
        dialog.findChildView(R.id.view_divider).setVisibility(View.GONE);
        confirmButton.setText(getString(R.string.acceptance_accept_stop_continue));
        dialog.setCancelableOutside(false);
        dialog.showDialog();
        // Stays disabled until tracking is recovered
        confirmButton.setTextColor(getColor(R.color.gray));
        confirmButton.setEnabled(false);
    }

    /**
     * Runs only once per dialog because of the flag. If recovery comes before any dialog exists,
     * only the flag is set, and the next showSlamLostDialog resets it to false.
     */
    private void enableStopButtonState() {
        if (confirmEnabled) {
            return;
        }
        confirmEnabled = true;
        if (confirmButton != null) {
            confirmButton.setTextColor(getColor(R.color.blue));
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Returns to idle. It stops the countdown, the scheduler and the roam monitor, resumes and
     * then pauses the AR engine, and hides the controls. Setting START makes isStopped true, so
     * late session and roam callbacks are ignored.
     */
    private void stopTest() {
        resetCountdownTimer();
        countdownView.setText("");
        fixTipView.setVisibility(View.GONE);
        longTestView.setVisibility(View.INVISIBLE);
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (roamTester != null) {
            roamTester.stop();
        }
        ArEngineManager.getInstance().resume();
        ArEngineManager.getInstance().pause();
        stopButton.setSelected(false);
        bottomView.setVisibility(View.INVISIBLE);
        baseInfoView.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        stopButton.setText(getString(R.string.acceptance_start_button));
        testState = TestState.START;
    }

    /**
     * Called from the cloud session callback. It advances the point index (clearing data on the
     * first point), adds a location and the filled test data, and rebuilds the points result from
     * the map scale and size. It then stores the hotmap and saves its directory under "AR_PATH".
     * The local pointsData is a different variable from the field that savePointPositions sets.
     */
    private void recordMeasurementData(WifiMonitor wifiMonitor) {
        generatePathId();
        LocationInfo locationInfo = PlannerUtils.toLocationInfo(new HotMapMark(), pathIndex);
        acceptanceController.addLocationInfo(locationInfo);
        cloudSession.setPathId(acceptanceController.getPathKey());
        TestData testData = cloudSession.toTestData(wifiMonitor);
        String floorId = SingleApplication.getInstance().getConfig().getFloorId();
        String type = SingleApplication.getInstance().getConfig().getType();
        String projectId = SingleApplication.getInstance().getConfig().getProjectId();
        TestData testResult = PlannerUtils.fillTestData(testData, floorId, type, projectId, SingleApplication.getInstance().getConfig().getParentId());
        acceptanceController.addTestData(testResult);
        acceptanceController.buildPointsResult(pathIndex, type, SingleApplication.getInstance().getConfig().getMapScale(),
                SingleApplication.getInstance().getConfig().getWidthHeight());
        PointsData pointsData = acceptanceController.getPointsData();
        cloudSession.applySignalRssi(pointsData);
        PlannerUtils.buildPathEntry("", projectId, pointsData);
        pathDir = pathFitter.storeHotmap(pointsData, projectId, true);
        SettingsStore.getInstance(context).putString("AR_PATH", pathDir);
        runOnUiThread(this::refreshRssiDisplay);
    }

    /**
     * True while the activity is finishing or the test is idle.
     */
    private boolean isStopped() {
        return isFinishing() || testState == TestState.START;
    }

    /**
     * Runs on the Timer thread and decrements before checking. From 900000 ms, the first immediate
     * run shows 14:59, and the 900th run reaches 0 and posts 00:00, which ends the test. Later
     * runs go negative and return early.
     */
    private TimerTask createCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                countdownMillis -= 1000;
                if (countdownMillis < 0 || isFinishing()) {
                    return;
                }
                postCountdownUpdate();
            }
        };
    }

    /**
     * The background image is picked by whether the UI language is Chinese. The button only shows
     * outside START.
     */
    private void initFixTestLayout() {
        longTestView = findViewById(R.id.layout_long_test);
        longTestView.setBackgroundResource(
                LanguageUtil.getInstance().isChinese(context) ? R.mipmap.button_ch_fixed_test : R.mipmap.button_en_fixed_test);
        longTestView.setOnClickListener(this::onFixTestClick);
        longTestView.setVisibility(testState == TestState.START ? View.INVISIBLE : View.VISIBLE);

        fixTipView = findViewById(R.id.layout_fixtip);
        updateFixTipVisibility();
    }

    /**
     * The AR engine is set up with the map picture and scale before the frame listener and
     * fragments are attached, so onCreate must fill mapPicture and mapScaleFactor first.
     */
    private void initView() {
        FrameLayout contentLayout = findViewById(R.id.content_view);
        stopButton = findViewById(R.id.txt_stop_record);

        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);

        bottomView = findViewById(R.id.layout_bottom);
        baseInfoView = findViewById(R.id.layout_base_info);
        ContextHolder.setAppContext(ARTestActivity.this);
        ArEngineManager.getInstance().initializeWithImage(getApplicationContext(), mapPicture, mapScaleFactor);
        ArEngineManager.getInstance().setFrameListener(new TestCallback());

        bindStopButton();
        addRoadTestFragment(contentLayout);
        initFixTestLayout();

        CheckBox promptCheckBox = findViewById(R.id.cb_prompt);
        View promptLayout = findViewById(R.id.layout_prompt);
        fixTestingTipView = findViewById(R.id.layout_fix_testing_tip);
        promptLayout.setOnClickListener(v -> onFixTipToggle(promptCheckBox, v));
        promptCheckBox.setOnCheckedChangeListener(this::onFixTipChecked);
        findViewById(R.id.ic_iknow).setOnClickListener(this::onFixTipKnown);
        findViewById(R.id.img_setting).setOnClickListener(this::onSettingsClick);

        ArEngineManager.getInstance().setZoom(0.5f);
        addTrackFragment();
        addPositionFragment();

        countdownView = findViewById(R.id.countdown);
    }

    /**
     * Uses the saved ping site, or the AppConstants default, and the current SSID. Of the listener
     * methods, only onFailed and onRoamed do anything.
     */
    private void initRoamMonitor() {
        String pingUrl = SettingsStore.getInstance(context).getString("ping_check_website", AppConstants.baiduTag);
        RoamTestConfigBean config = new RoamTestConfigBean();
        config.setPing(pingUrl);
        config.setSsid(WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID()));
        roamTester = new WifiRoamMonitor(context, config, new RoamTesterListener() {
            @Override
            public void onFinished(RoamingParams params) {

            }

            @Override
            public void onSampled(RoamSample event) {

            }

            @Override
            public void onConnected(ApInfo snapshot) {

            }

            @Override
            public void onFailed(String oldSsid, String newSsid) {
                if (isFinishing()) {
                    return;
                }
                // Formats the change tip with the new SSID using Locale.ROOT.
                String message = String.format(Locale.ROOT, getString(R.string.ar_wifi_change_tip), newSsid);
                runOnUiThread(() -> showPopupMessage(message));
            }

            private void showPopupMessage(String message) {
                showPopup(message);
            }

            @Override
            public void onDisconnected(int code) {
            }

            @Override
            public void onRoamed(ApInfo before, ApInfo after, RoamingParams params, long durationMs) {
                // Roams reported while idle are ignored, so acceptanceController has already been
                // set by startTest.
                if (isStopped()) {
                    return;
                }
                runOnUiThread(() -> vibrateAndRecord(before, after, params));
            }

            @Override
            public void onSpeedChanged(int code) {
            }

            // Vibrates for 500 ms, when a vibrator exists, before recording the roam.
            private void vibrateAndRecord(ApInfo before, ApInfo after, RoamingParams params) {
                Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(500L);
                }
                recordRoam(before, after, params);
            }
        });
    }

    private void bindStopButton() {
        stopButton.setOnClickListener(this::onStopButtonClick);
    }

    /**
     * Only the upload callbacks act. On success, the saved path and its directory are cleared
     * first, even if the activity is finishing. Both outcomes then show their dialog on the
     * context the AR callback returns.
     */
    private void initPathFitter() {
        pathFitter = new PointsDataManager(context, new SimulationCallback() {
            @Override
            public void onSimulationSuccess(byte[] result, int type) {
            }

            @Override
            public void onSimulationFail(byte[] result, int type) {
            }

            @Override
            public void onClearSignalTotalData() {
            }

            @Override
            public void onMapSimulationSuccess(List<GEEmulationResult> result) {
            }

            @Override
            public void onUploadSuccess() {
                SettingsStore.getInstance(context).putString("AR_PATH", "");
                FileUtils2.deleteDirectory(pathDir);
                if (isFinishing()) {
                    return;
                }
                ArEngineManager.getInstance().prepareResources(context);
                ArEngineManager.getInstance().getCallback().showUploadResult();
                Context context = ArEngineManager.getInstance().getCallback().getContext();
                showUploadSuccessDialog(context);
            }

            @Override
            public void onUploadFail() {
                if (isFinishing()) {
                    return;
                }
                // The failure path both starts a background re-upload of the stored points and
                // shows a dialog whose confirm uploads pointsData again.
                new Thread(this::retryUpload).start();
                ArEngineManager.getInstance().prepareResources(context);
                ArEngineManager.getInstance().getCallback().showUploadResult();
                Context context = ArEngineManager.getInstance().getCallback().getContext();
                showUploadFailDialog(context);
            }

            @Override
            public void onDeleteSuccess() {
            }

            @Override
            public void onDeleteFail() {
            }

            private void retryUpload() {
                acceptanceController.uploadStoredPoints();
            }
        });
    }

    /**
     * Polls every ThreadUtils.sleep(3) until no fixed test is in progress, then stops the test on
     * the UI thread.
     */
    private void waitFixTestComplete() {
        while (fixTestRunning && !fixTestFinished) {
            ThreadUtils.sleep(3);
        }
        runOnUiThread(this::stopTest);
    }

    /**
     * getCacheDir is called on every tick before the guards. In STOP state every tick that passes
     * the guards opens a new session. For example, after the fixed-test click (CONTINUE,
     * fixTestActive true) one tick opens a fixed session, and later ticks return at the running
     * check. Once the dialog is confirmed, the continueRequested check holds them until the user
     * continues.
     */
    private void runMeasurementTick() {
        ArEngineManager.getInstance().getCacheDir(context);
        if (isStopped() || SingleApplication.getInstance().getConfig() == null) {
            return;
        }
        // A running fixed-point test must finish first
        if (fixTestRunning && !fixTestFinished) {
            return;
        }
        if (!fixTestActive && continueRequested) {
            return;
        }
        if (testState == TestState.STOP || fixTestActive) {
            initCloudSession();
        }
    }

    /**
     * Replaces any roam card with a single RSSI anchor, then stops AR rendering.
     */
    private void refreshRssiDisplay() {
        updateWifiInfo();
        items.clear();
        items.add(new MetricEntity("RSSI", String.valueOf(rssi), RoamingUtils.getLevelColor(rssi, -65, -80), false));
        ArEngineManager.getInstance().updateAnchors(items);
        ArEngineManager.getInstance().stopRendering();
    }

    /**
     * Ignored if fixed mode is already on. Otherwise it turns the main button into continue and
     * shows the testing tip. The next ticks start a fixed session.
     */
    private void onFixTestClick(View v) {
        if (fixTestActive) {
            return;
        }
        showContinueButton();
        continueRequested = true;
        fixTestingTipView.setVisibility(View.VISIBLE);
        fixTestActive = true;
    }

    /**
     * Three cases. START needs Wi-Fi before it starts and moves to STOP. CONTINUE is ignored while
     * a fixed test is still in progress, and otherwise releases the AR engine and moves to STOP.
     * STOP ends the test. A Toast duration of 1 is LENGTH_LONG.
     */
    private void onStopButtonClick(View v) {
        if (testState == TestState.START) {
            if (!NetworkUtil.isWifiConnected(ARTestActivity.this)) {
                Toast.makeText(ARTestActivity.this,
                        getString(R.string.acceptance_unconnect_wifi),
                        1).show();
                return;
            }
            startTest();
            stopButton.setText(getString(R.string.finish));
            testState = TestState.STOP;
            updateFixTipVisibility();
        } else if (testState == TestState.CONTINUE) {
            if (fixTestRunning && !fixTestFinished) {
                return;
            }
            continueRequested = false;
            stopButton.setSelected(false);
            ArEngineManager.getInstance().release();
            stopButton.setText(getString(R.string.finish));
            testState = TestState.STOP;
        } else {
            stopTest();
        }
        // The fixed-test button follows the new state and is hidden only when idle.
        longTestView.setVisibility(testState == TestState.START ? View.INVISIBLE : View.VISIBLE);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Clicking the layout flips the checkbox. The checkbox listener then writes the same setting
     * again.
     */
    private void onFixTipToggle(CheckBox promptCheckBox, View v) {
        boolean checked = !promptCheckBox.isChecked();
        promptCheckBox.setChecked(checked);
        SettingsStore.getInstance(context).putBoolean("ar_fixed_tip", checked);
    }

    private void onFixTipChecked(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.getInstance(context).putBoolean("ar_fixed_tip", isChecked);
    }

    private void onFixTipKnown(View v) {
        fixTipView.setVisibility(View.GONE);
    }

    /**
     * Blocked while the fixed-testing tip is visible. Otherwise it opens the settings screen with
     * the "data" extra set to true.
     */
    private void onSettingsClick(View v) {
        if (fixTestingTipView.getVisibility() == View.VISIBLE) {
            Toast.makeText(context, getString(R.string.ar_fixed_test), 1).show();
            return;
        }
        Intent intent = new Intent(this, WholeNetHotWifiSettingActivity.class);
        intent.putExtra("data", true);
        startActivity(intent);
    }

    /**
     * At 00:00 it shows "--" and ends the test, waiting in the background if a fixed test is still
     * in progress. Otherwise it pads both parts, so 14 and 5 are shown as "14" and "05".
     */
    private void updateCountdownText(int minutes, int seconds) {
        if (minutes == 0 && seconds == 0) {
            countdownView.setText("--");
            ToastUtil.show(getString(R.string.ar_test_countdown_finish));
            if (fixTestRunning && !fixTestFinished) {
                startFixTestWaiter();
            } else {
                stopTest();
            }
        } else {
            countdownView.setText(String.format(getString(R.string.ar_test_time_tip),
                    String.format("%02d", minutes), String.format("%02d", seconds)));
        }
    }

    private void refreshRoamResult() {
        updateWifiInfo();
        ArEngineManager.getInstance().updateAnchors(items);
    }

    /**
     * Closes the AR callback and finishes the activity.
     */
    private void onExitClick(ConfirmDialog dialog, View v) {
        dialog.dismissDialog();
        ArEngineManager.getInstance().getCallback().close();
        finish();
    }

    /**
     * Goes back to idle without finishing. needRestart makes onResume add fresh track and position
     * fragments.
     */
    private void onRetestClick(ConfirmDialog dialog, View v) {
        dialog.dismissDialog();
        testState = TestState.START;
        ArEngineManager.getInstance().getCallback().close();
        needRestart = true;
    }

    enum TestState {
        START, CONTINUE, STOP
    }

    /**
     * Clearing mDialog makes the next showPopup build a new dialog with its own text.
     */
    public void dismissPopup() {
        isShow = false;
        mDialog = null;
    }

    /**
     * Receives AR engine events. Loss and recovery are posted to the UI thread, while onArReady
     * changes views directly.
     */
    class TestCallback implements RoadTestCallback {
        @Override
        public void onTrackPointsUpdated(List<TrackPoint> trackPoints) {

        }

        @Override
        public void onTrackingStarted() {

        }

        @Override
        public void onCurrentPointUpdated(PointEntity currentPoint) {

        }

        @Override
        public void onTrackPointAdded(TrackPoint currentPoint) {

        }

        @Override
        public void onTrackingLost(String errorMessage) {
            if (isFinishing()) {
                return;
            }
            runOnUiThread(this::onSlamLost);
        }

        @Override
        public void onExit() {
            ArEngineManager.getInstance().getCallback().close();
            finish();
        }

        @Override
        public void onArReady() {
            bottomView.setVisibility(View.VISIBLE);
            baseInfoView.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            // 178 of 255 is about 70% opacity.
            baseInfoView.getBackground().setAlpha(178);
        }

        @Override
        public void onTrailFittingResult(Matrix modelMatrix, List<Matrix> matrices, List<PointEntity> points) {
            // An empty fitting result is ignored. Otherwise the file write and upload run on a new
            // thread.
            if (CollectionUtils2.isEmpty(points)) {
                return;
            }
            new Thread(() -> savePointPositions(points)).start();
        }

        private void onSlamLost() {
            showSlamLostDialog();
        }

        /**
         * Appends one line per point to pointPosition.txt under pathDir. It then builds the fitted
         * AR data into the pointsData field, which the upload-fail dialog reuses, and uploads it.
         * An IOException is only logged, and then nothing is uploaded.
         */
        private void savePointPositions(List<PointEntity> points) {
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(pathDir + "pointPosition.txt", true),
                    StandardCharsets.UTF_8))) {
                for (PointEntity point : points) {
                    writer.write("X:" + point.getPointX() + "    Y:" + point.getPointY() + "   time:" + point.getTick());
                    writer.newLine();
                }
                pointsData = pathFitter.buildFittingArData(pathDir, points);
                pathFitter.uploadArData(pointsData);
            } catch (IOException e) {
                FileLogger.getInstance().log("info", "onTrailFittingResult exception");
            }
        }

        @Override
        public byte[] getMapPicture() {
            return mapPicture;
        }

        /**
         * Shown on the AR callback's context. Confirm asks the engine to continue fitting.
         */
        @Override
        public void onShowContinueTip() {
            new ConfirmDialog2(ArEngineManager.getInstance().getCallback().getContext(),
                    getString(R.string.ar_continue_tip),
                    getString(R.string.acceptance_confirm_button),
                    getString(R.string.ar_continue_fit),
                    new ConfirmCancelListener() {
                        @Override
                        public void cancel(int index) {

                        }

                        @Override
                        public void confirm(int index) {
                            ArEngineManager.getInstance().getCallback().continueFitting();
                        }
                    }).show();
        }

        @Override
        public void onTrackingRecovered() {
            if (isFinishing()) {
                return;
            }
            runOnUiThread(this::onStopEnabled);
        }

        private void onStopEnabled() {
            enableStopButtonState();
        }

        /**
         * Does the same as the CONTINUE branch of the main button, but without the fixed-test
         * check. It is ignored while idle.
         */
        @Override
        public void onContinueTest() {
            if (testState == TestState.START) {
                return;
            }
            continueRequested = false;
            stopButton.setSelected(false);
            ArEngineManager.getInstance().release();
            stopButton.setText(getString(R.string.finish));
            testState = TestState.STOP;
        }
    }

    /**
     * On the first point (index 0) it clears all of the presenter's point data and sets fresh
     * PathData and PointsData. Then it increments, so the first point gets sequence 1. It needs
     * cloudSession, which recordMeasurementData's session callback provides.
     */
    public void generatePathId() {
        if (pathIndex == 0) {
            acceptanceController.clearLocationInfos();
            acceptanceController.clearTestDataAndRoaming();
            acceptanceController.clearSignalData();
            acceptanceController.clearPathDataResults();
            acceptanceController.setPointsData(null);
            acceptanceController.setPathData(new PathData());
            acceptanceController.setPointsData(new PointsData());
        }
        pathIndex++;
        cloudSession.setSeq(pathIndex);
        acceptanceController.addSignalDataForSeq(pathIndex);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Without the shared config it returns before setContentView, so no views or engine setup
        // exist.
        if (SingleApplication.getInstance().getConfig() == null) {
            return;
        }
        mapPicture = SingleApplication.getInstance().getConfig().getPicMap();
        if (mapPicture == null) {
            mapPicture = FileUtils2.readFileBytes(FileUtils2.CACHE_TRAIL_IMAGE_PATH);
        }
        double mapScale = SingleApplication.getInstance().getConfig().getMapScale();
        // Only a positive scale replaces the default factor, which avoids dividing by zero.
        if (MathUtils.compareDouble(mapScale, 0.0D) > 0) {
            mapScaleFactor = (float) (1.0D / mapScale);
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Scene settings are saved before the layout is built.
        SceneConfigUtil.saveSceneSettings(context, SceneConfigUtil.loadAcceptanceScene(context));
        setContentView(R.layout.activity_test_ar);
        cloudConfig = (CloudConfigDataBean) getIntent().getSerializableExtra("data");
        initView();
    }

    /**
     * Does the same teardown as stopTest, then clears the float state and the shared config.
     * Session results that arrive later are dropped by the config-null check.
     */
    @Override
    protected void onDestroy() {
        resetCountdownTimer();
        ArEngineManager.getInstance().resume();
        ArEngineManager.getInstance().pause();
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (roamTester != null) {
            roamTester.stop();
        }
        PrefsHelper.put("floatState", Boolean.FALSE);
        SingleApplication.getInstance().setConfig(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A result code of 0 is RESULT_CANCELED.
        setResult(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing unless a retest was chosen.
        if (!needRestart) {
            return;
        }
        needRestart = false;
        addTrackFragment();
        addPositionFragment();
    }

    /**
     * isShow stops dialogs from stacking. An existing mDialog is shown again with its original
     * text until dismissPopup clears it.
     */
    public void showPopup(String content) {
        if (isShow) {
            return;
        }
        isShow = true;
        if (mDialog == null) {
            mDialog = new TipDialog(context, content,
                    getString(R.string.confirm),

                    new ConfirmCallback2() {
                        @Override
                        public void confirm() {
                            dismissPopup();
                        }
                    });
        }
        mDialog.show();
    }
}
