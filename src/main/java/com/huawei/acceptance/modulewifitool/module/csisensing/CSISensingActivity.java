/*
 * Runs a two-phase CSI sensing test on an AP reached over Bluetooth. The user picks a device,
 * connects, then clicks through an unmanned phase and a manned phase. Each accepted click advances
 * the test state. The testing states start a background session whose callback polls the AP's CSI
 * counters every 100 ms, and each reply is parsed into a 0–100 progress value on the UI thread. In
 * adjust mode, the unmanned samples give a recommended sensitivity that can be edited, sent to the
 * AP and logged to history. In acceptance mode, the reported calibration flag decides pass or fail
 * for each phase.
 */
package com.huawei.acceptance.modulewifitool.module.csisensing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.huawei.acceptance.datacommon.database.bean.CSIHistoryEntity;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.StepView;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.BleListActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.collections4.CollectionUtils;

import unnamed.BleApConnector;
import unnamed.CSIHistoryDao;
import unnamed.ResultCallback;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils;
import unnamed.FileLogger;
import unnamed.LoadingDialog;
import unnamed.NetworkStrings;

public class CSISensingActivity extends BaseActivity {
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Divisor that turns an IQ accumulation error into progress points: each 1.5e-06 of error
     * costs one point below 100.
     */
    private final double redundancy = 1.5e-06;
    private ImageView backImage;
    private ImageView guideImage;
    private LinearLayout recommendLayout;
    private StepView stepView;
    private TextView messageText;
    private TextView bluetoothText;
    private TextView apInfoText;
    private TextView apInfoTipText;
    private TextView adjustText;
    private TextView acceptanceText;
    private TextView startButton;
    private TextView sensitivityText;
    private TextView unmannedThresholdText;
    private EditText recommendEdit;
    private TextView sendConfigText;
    private TextView testTipText;
    private TextView currentStateText;
    private TextView mannedResultText;
    private TextView unmannedResultText;
    private TextView acceptanceResultText;
    private ImageView calibrateHistoryImage;
    private LoadingDialog progressDialog;
    /**
     * Time of the last accepted start click. It starts at creation time, so clicks in the first 5
     * seconds after opening are also rejected.
     */
    private long startTime = System.currentTimeMillis();
    private Activity activity;
    private String apName;
    private String apMac;
    private BleApConnector csiManager;
    private List<CSIHistoryEntity> historyList;
    /**
     * Set only by a connect reply with at least two lines and cleared on connection failure; start
     * clicks do nothing while it is false.
     */
    private boolean connected = false;
    /**
     * Unmanned-phase [min, max] of progress. It starts inverted at {100, 0} so that the first
     * sample sets both ends.
     */
    private int[] sensitivityRange = {100, 0};
    /**
     * Unmanned minimum minus 20. It can fall below 0, which isRecommendReady rejects.
     */
    private int recommendedSensitivity = 0;
    /**
     * Both pass flags start true and are only cleared by a contradicting sample in acceptance
     * mode; resetTestState sets them true again.
     */
    private boolean mannedPassed = true;
    private boolean unmannedPassed = true;
    /**
     * Test phase; advanceTestState moves it forward by one enum constant per accepted click.
     */
    private CsiTestState state = CsiTestState.NOT_START;
    /**
     * True for the adjust tab and false for the acceptance tab; it changes only while no test is
     * running.
     */
    private boolean adjustMode = true;
    /**
     * Latest value of the CsiCaliGlobalStatus line; true only when the AP reports exactly 1.
     */
    private boolean csiCalibrated = false;
    private boolean idle = true;
    private int progress = 0;
    /**
     * Set in the manned phase once a sample falls below the recommended sensitivity; it is
     * required before the config can be sent.
     */
    private boolean sensitivityAdjusted = false;
    private int[] tabIds = new int[] {R.id.tv_adjust, R.id.tv_acceptance};

    /**
     * Package-private so that TestSessionCallback can create it. stopTesting shuts it down and
     * clears it, so the next session builds a new one.
     */
    ScheduledExecutorService scheduler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_csi_sensing);
        activity = this;

        initView();
        initListeners();

        csiManager = new BleApConnector(this);
        // Today's history is loaded once here and later used to flag an AP that already has a
        // record today.
        historyList = new CSIHistoryDao(activity).queryToday();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops polling; state keeps its value.
        stopTesting();
    }

    /**
     * The activity is the listener for every clickable view; onClick routes by view id.
     */
    private void initListeners() {
        backImage.setOnClickListener(this);
        bluetoothText.setOnClickListener(this);
        adjustText.setOnClickListener(this);
        acceptanceText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendConfigText.setOnClickListener(this);
        calibrateHistoryImage.setOnClickListener(this);

        // 输入过滤器，将输入范围控制在0-100
        InputFilter filter = (source, start, end, dest, dstart, dend) ->
            filterSensitivityInput(source, start, end, dest, dstart, dend);
        recommendEdit.setFilters(new InputFilter[] {filter});
    }

    /**
     * A recommendation is usable only when it lies in 0..100 and the manned phase saw progress
     * drop below it; e.g. an unmanned minimum of 15 gives -5, which is never ready.
     */
    private boolean isRecommendReady() {
        return recommendedSensitivity >= 0
            && recommendedSensitivity <= 100
            && sensitivityAdjusted;
    }

    /**
     * Every state other than NOT_START and FINISH counts as testing, including the pause between
     * phases. While testing, tabs, device choice and history are locked and going back asks first.
     */
    private boolean isTesting() {
        return state != CsiTestState.NOT_START
            && state != CsiTestState.FINISH;
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        csiManager.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the BLE selector from openBleSelector, and -1 is Activity.RESULT_OK,
        // so a cancelled pick is ignored.
        if (requestCode == 1 && resultCode == -1) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (!safeIntent.hasExtra("extra_mac")) {
                return;
            }
            progressDialog.setMessage(getString(R.string.ipop_connecting));
            progressDialog.show();
            // Kept with colons until the connect reply replaces it. The connector gets the
            // colon-free upper-case form, e.g. aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
            apMac = safeIntent.getStringExtra("extra_mac");
            String extractMac = apMac.replace(":", "")
                .toUpperCase(Locale.ROOT);
            connectDevice(extractMac);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        csiManager.disconnect();
    }

    /**
     * Clears the phase results but not the state or the recommended value; callers set state
     * themselves.
     */
    private void resetTestState() {
        sensitivityRange[0] = 100;
        sensitivityRange[1] = 0;
        sensitivityAdjusted = false;
        mannedPassed = true;
        unmannedPassed = true;
    }

    /**
     * Returns the screen to its first step: unmanned guide image, step 1, placeholder results,
     * neutral result bars and a hidden recommendation block.
     */
    private void resetViews() {
        guideImage.setImageDrawable(getDrawable(R.drawable.testing_unmanned));
        sensitivityText.setText("--");
        unmannedThresholdText.setText("--");
        recommendEdit.setText("--");
        sendConfigText.setVisibility(View.GONE);

        currentStateText.setText("--");
        mannedResultText.setText("--");
        unmannedResultText.setText("--");
        acceptanceResultText.setText(" ");
        findViewById(R.id.line_manned_acceptance)
            .setBackgroundColor(getColor(R.color.transparent));
        findViewById(R.id.line_unmanned_acceptance)
            .setBackgroundColor(getColor(R.color.transparent));
        stepView.setCurrentStep(1);

        recommendLayout.setVisibility(View.GONE);
        guideImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.image_back) {
            // During a test, leaving needs confirmation; dialogListener finishes the activity only
            // on confirm.
            if (isTesting()) {
                ConfirmDialog2 exitTestingDialog = new ConfirmDialog2(activity,
                    getResources().getString(R.string.roam_suspend_test), dialogListener, 0);
                exitTestingDialog.setCanceledOnTouchOutside(false);
                exitTestingDialog.show();
            } else {
                finish();
            }
            return;
        }
        if (id == R.id.tv_bluetooth) {
            openBleSelector();
            return;
        }
        if (id == R.id.tv_adjust || id == R.id.tv_acceptance) {
            onTabSelected(id);
        } else if (id == R.id.tv_start_button) {
            startOrAdvanceTest();
        } else if (id == R.id.calibrate_history) {
            if (isTesting()) {
                showToastOnUi(R.string.acceptance_history);
                return;
            }
            startActivity(new Intent(this, CSICalibrationHistoryActivity.class));
        } else if (id == R.id.tv_send_config) {
            progressDialog.setMessage(getString(R.string.leaderap_sending));
            progressDialog.show();
            // The send runs off the UI thread; the loading dialog stays up until a parse failure
            // or the connector callback dismisses it.
            new Thread(() -> {
                sendConfigInBackground();
            }).start();
        }
    }

    private void sendConfigInBackground() {
        sendSensitivityConfig();
    }

    /**
     * Accepted clicks are at least 5 s apart. For example, a click 3200 ms after the last one
     * leaves sec = 1800, shown as 1 + 1 = 2 seconds to wait.
     */
    private void startOrAdvanceTest() {
        if (!connected) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - startTime <= 5000) {
            int sec = 5000 - (int) (currentTime - startTime);
            runOnUiThread(() -> {
                showToastText(String.format(getString(R.string.click_too_fast),
                    sec / 1000 + (sec % 1000 > 0 ? 1 : 0)));
            });
            return;
        }
        startTime = currentTime;
        // The state advances first, so the result views and the thread decision below see the new
        // state.
        advanceTestState();
        if (adjustMode) {
            refreshSensitivityResult();
        } else {
            showAcceptanceResult();
        }
        // Only the two testing states poll; reaching a finished state shuts the scheduler down.
        if (state == CsiTestState.TESTING_UNMANNED
            || state == CsiTestState.TESTING_MANNED) {
            startTestThread();
        } else {
            stopTesting();
        }
    }

    /**
     * Does nothing to the scheduler when none exists, so several callbacks may call it. shutdown
     * stops further periodic runs of the polling task.
     */
    void stopTesting() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        idle = true;
    }

    private void initView() {
        backImage = findViewById(R.id.image_back);
        guideImage = findViewById(R.id.test_guide);
        recommendLayout = findViewById(R.id.line_recommend);
        stepView = findViewById(R.id.step_view);
        stepView.setSteps(Arrays.asList(getString(R.string.csi_unmanned), getString(R.string.csi_manned)));
        stepView.setCurrentStep(1);

        messageText = findViewById(R.id.tv_message);
        bluetoothText = findViewById(R.id.tv_bluetooth);
        apInfoText = findViewById(R.id.tv_ap_info);
        apInfoTipText = findViewById(R.id.tv_ap_info_tip);
        adjustText = findViewById(R.id.tv_adjust);
        acceptanceText = findViewById(R.id.tv_acceptance);
        startButton = findViewById(R.id.tv_start_button);

        sensitivityText = findViewById(R.id.tv_current_sensitivity);
        unmannedThresholdText = findViewById(R.id.tv_unmanned_threshold);
        recommendEdit = findViewById(R.id.tv_recommend_sensitivity);
        // A black 4-pixel outline with rounded corners frames the editable recommendation field.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(4, Color.BLACK);
        gradientDrawable.setCornerRadius(10);
        recommendEdit.setBackground(gradientDrawable);
        sendConfigText = findViewById(R.id.tv_send_config);

        testTipText = findViewById(R.id.tv_test_tip);
        currentStateText = findViewById(R.id.tv_current_state);
        mannedResultText = findViewById(R.id.tv_manned_acceptance);
        unmannedResultText = findViewById(R.id.tv_unmanned_acceptance);
        acceptanceResultText = findViewById(R.id.tv_acceptance_result);
        calibrateHistoryImage = findViewById(R.id.calibrate_history);

        // Shared by connecting and sending; outside touches and cancel do not close it.
        progressDialog = new LoadingDialog(activity, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setBackPressDismissible(true);
    }

    /**
     * Scheduled every 100 ms by TestSessionCallback; each run sends one asynchronous CSI query.
     */
    class PollingTask implements Runnable {
        @Override
        public void run() {
            startCsiPolling();
        }
    }

    private void startTestThread() {
        idle = false;
        // 创建并启动检测线程
        new Thread(() -> {
            runTestSession();
        }).start();
    }

    private void runTestSession() {
        // The CLI reset is requested first, and only its success starts polling, through
        // TestSessionCallback.
        csiManager.resetCli(new TestSessionCallback(this));
    }

    private void startCsiPolling() {
        csiManager.fetchCsiFrameCount(new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Progress handling touches views, so it is posted to the UI thread.
                runOnUiThread(() -> updateProgress(response));
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                // A single failed query ends the whole polling session.
                stopTesting();
            }

            private void updateProgress(String response) {
                if (NetworkStrings.isNullOrEmpty(response)) {
                    return;
                }
                parseCsiOutput(response);
                // Values above 100 come from the -1 error marker (no usable IqAccum reading) and
                // are dropped without touching the views.
                if (progress > 100) {
                    return;
                }
                sensitivityText.setText(String.valueOf(progress));
                if (!adjustMode) {
                    evaluateCsiStatus();
                    return;
                }
                updateSensitivity();
            }
        });
    }

    private void parseCsiOutput(String rawOutput) {
        // Lines are CRLF-separated. A line is read as a field when it contains the key, and its
        // value is the text after the first colon.
        String[] lines = rawOutput.split("\r\n");
        // -1 marks no usable reading. It stays when no IqAccum line appears, and it is restored
        // when the value is above 0.01.
        double error = -1;
        for (String line : lines) {
            // load calibrated/uncalibrated status
            if (line.contains("CsiCaliGlobalStatus")) {
                logger.log("info", line);
                String[] segments = line.split(":");
                csiCalibrated = segments.length > 1
                        && "1".equals(segments[1]);
            }
            if (line.contains("CsiCaliGlobalIqAccum")) {
                logger.log("info", line);
                String[] segments = line.split(":");
                if (segments.length > 1) {
                    try {
                        error = Double.parseDouble(segments[1]);
                    } catch (NumberFormatException e) {
                        logger.log("info", "CSI parseDouble Error");
                    }
                    // A reading above 0.01 counts as no reading: error goes back to -1.
                    if (error > 0 && Double.compare(error, 0.01) > 0) {
                        logger.log("info", "CSI Error>" + error);
                        error = -1;
                    }
                }
            }
        }
        progress = calcProgress(error);
    }

    /**
     * Each 1.5e-06 of error subtracts one point, truncated and floored at 0. For example, 3.0e-05
     * gives 100 - 20 = 80, and 3.0e-04 gives -100, clamped to 0. The marker -1 gives about 666766,
     * which the caller discards.
     */
    private int calcProgress(double error) {
        // 计算百分比进度
        return Math.max(
            (int) (100 - (error / redundancy)),
            0);
    }

    /**
     * Checks each acceptance sample: the AP should report uncalibrated in the unmanned phase and
     * calibrated in the manned phase, and the first contradicting sample fails that phase.
     */
    private void evaluateCsiStatus() {
        // 将当前状态显示在页面上
        currentStateText.setText(
            csiCalibrated ? R.string.csi_manned : R.string.csi_unmanned);
        if (state == CsiTestState.TESTING_MANNED
                && !csiCalibrated) {
            // 有人状态时未校准，有人校准结果不满足要求，有人测试阶段结束
            mannedPassed = false;
            acceptanceResultText.setText(getString(R.string.acceptance_manned_failed)
                    + getString(R.string.acceptance_advise));
            // Ends the manned phase through the normal click path. Within 5 s of the last accepted
            // click this only shows the wait toast, and the next sample tries again.
            startOrAdvanceTest();
        } else if (state == CsiTestState.TESTING_UNMANNED
                && csiCalibrated) {
            // 无人状态时已校准，无人校准结果不满足要求，无人测试阶段结束
            unmannedPassed = false;
            // Jumps straight to FINISH, skipping the manned phase. Polling is stopped here because
            // the click path is not used.
            state = CsiTestState.FINISH;
            unmannedResultText.setText(R.string.acceptance_failed);
            stopTesting();
            setResultLineColor(R.id.line_unmanned_acceptance, false);
            acceptanceResultText.setText(getString(R.string.acceptance_unmanned_failed)
                    + getString(R.string.acceptance_advise));
            updateStepUi();
        }
    }

    /**
     * Example: unmanned samples 85, 92 and 88 give range [85, 92] and recommendation 65; a later
     * manned sample of 60 then sets sensitivityAdjusted.
     */
    private void updateSensitivity() {
        if (state == CsiTestState.TESTING_MANNED
                && progress < recommendedSensitivity) {
            // 记录有人阶段进度是否低于建议灵敏度
            sensitivityAdjusted = true;
        } else if (state == CsiTestState.TESTING_UNMANNED) {
            // range[0] 是当前最小值
            sensitivityRange[0] = Math.min(sensitivityRange[0], progress);
            // range[1] 是当前最大值
            sensitivityRange[1] = Math.max(sensitivityRange[1], progress);

            // 通过无人阶段最小值得到建议灵敏度
            recommendedSensitivity = sensitivityRange[0] - 20;
            // Arrays.toString shows the range as [min, max].
            unmannedThresholdText.setText(Arrays.toString(sensitivityRange));
        }
    }

    /**
     * Button and tip texts follow the state. The default branch is reached at FINISH, where adjust
     * mode shows whether the config can be sent.
     */
    private void updateStepUi() {
        int buttonTextId = 0;
        int tipTextId = 0;

        switch (state) {
            case TESTING_UNMANNED:
                buttonTextId = R.string.csi_unmanned_testing;
                tipTextId = adjustMode ? R.string.test_during : R.string.acceptance_during;
                break;
            case FINISH_UNMANNED:
                buttonTextId = R.string.csi_unmanned_finish;
                tipTextId = adjustMode ? R.string.test_manned_then : R.string.acceptance_manned_then;
                break;
            case TESTING_MANNED:
                buttonTextId = R.string.csi_manned_testing;
                tipTextId = adjustMode ? R.string.test_during : R.string.acceptance_during;
                break;
            default:
                buttonTextId = R.string.csi_finish;
                tipTextId = adjustMode
                    ? (isRecommendReady()
                      ? R.string.send_config
                      : R.string.test_manned_failed)
                    : R.string.acceptance_unmanned_first;
        }
        startButton.setText(buttonTextId);
        testTipText.setText(tipTextId);
    }

    /**
     * Acceptance results are filled in as each phase ends: unmanned at FINISH_UNMANNED, manned at
     * FINISH. The overall passed text appears only when both phases passed, since each failure
     * already wrote its own advice.
     */
    private void showAcceptanceResult() {
        if (state == CsiTestState.FINISH_UNMANNED) {
            currentStateText.setText("--");
            unmannedResultText.setText(unmannedPassed
                ? R.string.acceptance_passed
                : R.string.acceptance_failed);
            setResultLineColor(R.id.line_unmanned_acceptance, unmannedPassed);
        } else if (state == CsiTestState.FINISH) {
            mannedResultText.setText(mannedPassed
                ? R.string.acceptance_passed
                : R.string.acceptance_failed);
            setResultLineColor(R.id.line_manned_acceptance, mannedPassed);
            if (mannedPassed && unmannedPassed) {
                acceptanceResultText.setText(R.string.acceptance_passed);
            }
        }
    }

    private void refreshSensitivityResult() {
        // After the unmanned phase the recommendation is shown right away, so it can be edited
        // before the manned phase.
        if (state == CsiTestState.FINISH_UNMANNED) {
            recommendEdit.setText(String.valueOf(recommendedSensitivity));
        } else if (state == CsiTestState.FINISH) {
            recommendLayout.setVisibility(View.VISIBLE);
            guideImage.setVisibility(View.GONE);
            // No manned sample fell below the recommendation, so the field is cleared.
            if (!sensitivityAdjusted) {
                recommendEdit.setText("");
            }
            sendConfigText.setVisibility(isRecommendReady()
                ? View.VISIBLE
                : View.GONE);
        }
    }

    /**
     * Runs on a worker thread. The value is read from the editable field, so a user's correction
     * is what gets sent.
     */
    private void sendSensitivityConfig() {
        final int sensitivity;
        try {
            // Empty or placeholder text fails to parse and ends the send with a failure toast.
            sensitivity = Integer.parseInt(recommendEdit.getText().toString());
        } catch (NumberFormatException e) {
            runOnUiThread(() -> progressDialog.dismiss());
            logger.log("error", "Config CSI Sensitivity Error!");
            showToastOnUi(R.string.ipop_fail_to_config_message);
            return;
        }
        csiManager.setCsiDistanceSensitivity(sensitivity, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                String dateTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                // Each successful send adds one history record for the connected AP; queryToday
                // reads these back when the screen is opened again.
                CSIHistoryEntity history = new CSIHistoryEntity(apName, apMac, dateTime, sensitivity);
                new CSIHistoryDao(activity).add(history);
                progressDialog.dismiss();
                showToastOnUi(R.string.leaderap_send_success);
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                progressDialog.dismiss();
                logger.log("error", "Config CSI Sensitivity Error!");
                showToastOnUi(R.string.ipop_fail_to_config_message);
            }
        });
    }

    private void openBleSelector() {
        if (isTesting()) {
            showToastOnUi(R.string.acceptance_drive_testing);
            return;
        }

        Intent intent = new Intent(this, BleListActivity.class);
        intent.putExtra("bleMacSelect", true);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void onTabSelected(int id) {
        if (isTesting()) {
            showToastOnUi(R.string.acceptance_drive_testing);
            return;
        }

        // Switching tabs resets the result views but not the phase results or the recommended
        // value.
        adjustMode = id == R.id.tv_adjust;
        
        testTipText.setText(adjustMode
            ? R.string.test_unmanned_first
            : R.string.acceptance_unmanned_first);
        startButton.setText(getString(R.string.acceptance_start_button));
        resetViews();

        findViewById(R.id.layout_adjust_result).setVisibility(
            adjustMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_acceptance_result).setVisibility(
            !adjustMode ? View.VISIBLE : View.GONE);
        // The selected tab is drawn blue with white text and the other white with black text.
        for (int tabId : tabIds) {
            TextView tab = findViewById(tabId);
            if (tabId == id) {
                tab.setBackgroundColor(getColor(R.color.blue));
                tab.setTextColor(0xFFFFFFFF);
            } else {
                tab.setBackgroundColor(0xFFFFFFFF);
                tab.setTextColor(0xFF000000);
            }
        }
    }

    private void updateConnectedView() {
        bluetoothText.setText(getString(R.string.connected));
        apInfoText.setText(getString(R.string.wlan_ap_name)
            + ": "
            + apName
            + "\n"
            + "AP MAC: "
            + apMac);

        // The tip shows when today's history already holds a record whose MAC equals the connected
        // AP's MAC.
        boolean apExsitedInLogs = CollectionUtils.isNotEmpty(historyList)
            && NetworkStrings.isNotEmpty(apMac)
                && historyList.stream().anyMatch(his -> matchesApMac(his));
        apInfoTipText.setVisibility(apExsitedInLogs ? View.VISIBLE : View.GONE);
        apInfoText.setVisibility(View.VISIBLE);
        testTipText.setText(adjustMode
            ? R.string.test_unmanned_first
            : R.string.acceptance_unmanned_first);

        messageText.setText(getText(R.string.connect_success));
        startButton.setBackgroundColor(getColor(R.color.blue));
    }

    private boolean matchesApMac(CSIHistoryEntity history) {
        // Exact, case-sensitive comparison with the MAC from the connect reply.
        return apMac.equals(history.getAPMAC());
    }

    private void connectDevice(String bleMac) {
        csiManager.connect(bleMac, "csi", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                postStatusText("");
                // The reply carries the AP name on its first line and its MAC on the second; fewer
                // than two lines counts as a failed connect.
                String[] lines = response.split("\n");
                if (NetworkStrings.isNullOrEmpty(response) || lines.length < 2) {
                    showToastOnUi(R.string.connect_fail);
                    return;
                }
                connected = true;
                apName = lines[0];
                // Replaces the MAC picked in the selector with the one the AP reports.
                apMac = lines[1];
                runOnUiThread(CSISensingActivity.this::updateConnectedView);
            }

            @Override
            public void onStatus(String response) {
                // Intermediate connection messages become the loading dialog text.
                postStatusText(response);
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                runOnUiThread(() -> showConnectFailure(reason));
            }

            // Returns the whole screen to its unconnected state: it disconnects, stops polling,
            // resets state, phase results and views, then shows the reason.
            private void showConnectFailure(String message) {
                progressDialog.dismiss();
                postStatusText("");
                connected = false;
                csiManager.disconnect();
                stopTesting();
                startButton.setText(getString(R.string.acceptance_start_button));
                bluetoothText.setText(R.string.connect_device_first);
                messageText.setText(R.string.bluetooth);
                state = CsiTestState.NOT_START;
                resetTestState();
                apInfoText.setVisibility(View.GONE);
                apInfoTipText.setVisibility(View.GONE);
                resetViews();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setResultLineColor(int lineId, boolean passed) {
        findViewById(lineId).setBackgroundColor(getColor(passed
            ? R.color.green_accept
            : R.color.check_fail_text_color));
    }

    /**
     * A click after FINISH restarts from NOT_START, so the same click then enters the first
     * testing state.
     */
    private void advanceTestState() {
        // 已结束状态点击时重新测试
        if (state == CsiTestState.FINISH) {
            resetViews();
            resetTestState();
            state = CsiTestState.NOT_START;
        }

        // 进入下一状态
        int unfinishedOrdinal = state.ordinal();
        // Moves to the next constant in CsiTestState declaration order and never goes past FINISH.
        if (unfinishedOrdinal < CsiTestState.FINISH.ordinal()) {
            state = CsiTestState.values()[++unfinishedOrdinal];
        }
        // On entering FINISH_UNMANNED, the step view uses that ordinal as the step number and the
        // guide switches to the manned picture.
        if (unfinishedOrdinal == CsiTestState.FINISH_UNMANNED.ordinal()) {
            // 已完成无人校准，进入有人阶段
            stepView.setCurrentStep(unfinishedOrdinal);
            guideImage.setImageDrawable(getDrawable(R.drawable.testing_manned));
        }

        // 设置对应的UI
        updateStepUi();
    }

    /**
     * Accepts an insertion only if the whole resulting text is 1 to 3 digits with a value of at
     * most 100. For example, typing 5 after 10 gives 105 and is refused, while typing 0 gives 100
     * and is kept.
     */
    private static CharSequence filterSensitivityInput(
        CharSequence source,
        int start,
        int end,
        Spanned dest,
        int dstart,
        int dend
    ) {
        // Update the input combined with current state, instead of input directly
        String oldInput = dest.toString();
        String newInput = oldInput.substring(0, dstart)
            + source.subSequence(start, end)
            + oldInput.substring(dend);
        if (newInput.matches("^[0-9]{1,3}$")
            && Integer.parseInt(newInput) <= 100) {
            // If the filter doesn't discard the input, the sensitivity
            // is 100 at max.
            return null;
        }

        // If the new input is discarded, keep the current value
        // ensuring the input is always valid.
        return "";
    }

    private void showToast(int id) {
        Toast.makeText(activity, getString(id), Toast.LENGTH_SHORT).show();
    }

    private void showToastText(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void showProgressText(String message) {
        progressDialog.setMessage(message);
    }

    /**
     * Posts to the UI thread so that worker threads and connector callbacks can show toasts.
     */
    private void showToastOnUi(int id) {
        runOnUiThread(() -> showToast(id));
    }

    private void postStatusText(String message) {
        runOnUiThread(() ->
            showProgressText(message));
    }

    /**
     * Only confirm leaves the screen; cancel keeps the test running.
     */
    private ConfirmCancelListener dialogListener = new ConfirmCancelListener() {
        @Override
        public void confirm(int dialogId) {
            finish();
        }

        @Override
        public void cancel(int dialogId) {
            //do nothing
        }
    };

}
