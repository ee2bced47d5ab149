/*
 * Edits a scene's internet-quality monitor settings: test count, interval, a 5s/10s test-time
 * choice, and three sets of four rating thresholds for delay, upload and download. onCreate reads
 * values from the ScenesBean in the intent and from SettingsStore, writes them into the views, and
 * only then attaches text watchers. After that, every edit goes through onTextChange, which parses
 * the text, stores it in a field and recomputes a valid flag. The four threshold edits are shared
 * by all three sets, and pingMode picks which set they show and update. Leaving saves only when
 * every flag is true: upload and download values go back in the scene as the activity result, and
 * delay values go to SettingsStore.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.EditTextWatcher;
import unnamed.TipDialog;
import unnamed.ConfirmCancelListener;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.SceneConfigUtil;
import unnamed.ConfirmDialog2;
import unnamed.MathUtils;
import unnamed.SaveSettingsDialog;
import unnamed.TextChangeListener;
import unnamed.SingleChoiceDialog;

/**
 * Serves as the click listener for the title bar, mode rows, test-time label and interval tip, and
 * as the TextChangeListener that every EditTextWatcher here reports to.
 */
public class OfficeInternetActivity extends BaseActivity implements TextChangeListener, View.OnClickListener {
    private TitleBar titleBar;

    /**
     * Holds interval, accepted in 0..10 by onTextChange; its row is shown only when the intent
     * flags acceptance.
     */
    private LastInputEditText intervalEdit;

    /**
     * Holds internetTime, accepted in 1..5.
     */
    private LastInputEditText numEdit;

    private TextView testTimeView;

    /**
     * The first and fourth column titles swap between modes, so the first column reads min for
     * delay and max for upload and download.
     */
    private TextView firstTitleView;

    private TextView fourthTitleView;

    /**
     * Always shows the current mode's "full" threshold (delayFull, uploadFull or downloadFull),
     * whatever its name suggests.
     */
    private EditText pingMinEdit;

    private EditText pingGoodEdit;

    private EditText pingExcellentEdit;

    /**
     * Always shows the current mode's "zero" threshold.
     */
    private EditText pingMaxEdit;

    /**
     * Row that selects delay mode (pingMode 0); initView sets it GONE on every start.
     */
    private LinearLayout delayLayout;

    private LinearLayout uploadLayout;

    private LinearLayout downloadLayout;

    /**
     * Only the container matching the current mode is made visible.
     */
    private View delayView;

    private View uploadView;

    private View downloadView;

    private Context context;

    private Intent resultIntent;

    /**
     * May be null when no scene is passed; then only the delay thresholds are persisted.
     */
    private ScenesBean scenesBean;

    /**
     * Each of the fourteen ...Valid flags records whether its field passed its last range check;
     * onBackPressed saves only when all of them are true.
     */
    private boolean intervalValid = true;

    private boolean numValid = true;

    /**
     * The checks accept delay thresholds only in ascending order, 0 ≤ full ≤ excellent ≤ good ≤
     * zero ≤ 4000, with equal neighbours allowed; these values live in SettingsStore, not in the
     * scene.
     */
    private int delayFull;

    private int delayExcellent;

    private int delayGood;

    private int delayZero;

    /**
     * Upload thresholds must descend, zero < good < excellent < full, within about 0..50; they are
     * stored in the scene's WifiMonitorTimes.
     */
    private float uploadFull;

    private float uploadExcellent;

    private float uploadGood;

    private float uploadZero;

    /**
     * Download thresholds follow the same rules as upload.
     */
    private float downloadFull;

    private float downloadExcellent;

    private float downloadGood;

    private float downloadZero;

    private int internetTime;

    private int interval;

    private boolean delayMinValid = true;

    private boolean delayExcellentValid = true;

    private boolean delayGoodValid = true;

    private boolean delayMaxValid = true;

    private boolean uploadMinValid = true;

    private boolean uploadExcellentValid = true;

    private boolean uploadGoodValid = true;

    private boolean uploadZeroValid = true;

    private boolean downloadMinValid = true;

    private boolean downloadExcellentValid = true;

    private boolean downloadGoodValid = true;

    private boolean downloadZeroValid = true;

    /**
     * Inclusive bounds for delay values, also shown as the hint "0~4000".
     */
    private static final int DELAY_MIN = 0;

    private static final int DELAY_MAX = 4000;

    /**
     * Serve as bounds for both upload and download hints, and checkFloatRange uses them to exempt
     * a neighbour equal to 0 or 50 from the no-equality rule.
     */
    private static final int UPLOAD_MIN = 0;

    private static final int UPLOAD_MAX = 50;

    private SettingsStore prefs;

    /**
     * 0 delay, 1 upload, anything else download; onTextChange reads it to decide which set an edit
     * updates.
     */
    private int pingMode = 1;

    /**
     * Filled by init with the two test-time labels.
     */
    private List<String> testTimeOptions = new ArrayList<>(2);

    /**
     * Position in testTimeOptions; this index, not the label, is saved as the scene's internet
     * test time.
     */
    private int testTimeIndex = 0;

    /**
     * Saves and finishes when every field is valid; otherwise asks first. Confirm finishes without
     * saving the in-memory edits, and cancel keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        if (intervalValid && numValid && delayMinValid && delayExcellentValid && delayGoodValid && delayMaxValid
                && uploadMinValid && uploadExcellentValid && uploadGoodValid && uploadZeroValid
                && downloadMinValid && downloadExcellentValid && downloadGoodValid && downloadZeroValid) {
            saveResult();
        } else {
            new ConfirmDialog2(context, getString(R.string.acceptance_save_dialog_content),
                    new ConfirmCancelListener() {
                        @Override
                        public void confirm(int id) {
                            finish();
                        }

                        @Override
                        public void cancel(int id) {

                        }
                    }, 252).show();
        }
    }

    /**
     * Mode rows set pingMode before redrawing, so that later text changes are routed to the newly
     * shown set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.right_text) {
            showSettingsDialog();
        } else if (id == R.id.ll_delay) {
            pingMode = 0;
            showFieldsForMode(pingMode);
        } else if (id == R.id.ll_upload) {
            pingMode = 1;
            showFieldsForMode(pingMode);
        } else if (id == R.id.ll_download) {
            pingMode = 2;
            showFieldsForMode(pingMode);
        } else if (id == R.id.tv_test_time) {
            showTestTimePicker();
        } else if (id == R.id.interval_tip) {
            // The tip shows the current interval clamped to 0..10: 7 shows 7, but 12 or -1 shows
            // 5.
            int show = interval;
            if (show < 0 || show > 10) {
                show = 5;
            }
            // Locale.ENGLISH keeps the number formatting the same on every device locale.
            new TipDialog(context,
                    String.format(Locale.ENGLISH,
                            ResourceUtil.getString(R.string.acceptance_setting_interval_tip, context), show),
                    getString(R.string.acceptance_confirm_button)).show();
        }
    }

    /**
     * Loads the delay thresholds from SettingsStore, defaulting to 100/200/500/2000, then the
     * other values from the scene in the intent. Must run before init, which writes these fields
     * into the views.
     */
    private void initData() {
        scenesBean = (ScenesBean) getIntent().getSerializableExtra("scenesBean");
        delayFull = prefs.getInt("internet_performance_delay_full", 100);
        delayExcellent = prefs.getInt("internet_performance_delay_excellent", 200);
        delayGood = prefs.getInt("internet_performance_delay_good", 500);
        delayZero = prefs.getInt("internet_performance_delay_zero", 2000);
        // With no scene, every scene threshold stays at 0.
        if (scenesBean == null) {
            return;
        }

        // Taken as stored; init later replaces an index past the option list with 0.
        testTimeIndex = scenesBean.getWifiMonitorTimes().getInternetTestTime();
        interval = scenesBean.getWifiMonitorTimes().getInternetInterval();
        internetTime = scenesBean.getWifiMonitorTimes().getInternetTime();
        uploadFull = scenesBean.getWifiMonitorTimes().getInternetUploadFull();
        uploadExcellent = scenesBean.getWifiMonitorTimes().getInternetUploadExcellent();
        uploadGood = scenesBean.getWifiMonitorTimes().getInternetUploadGood();
        uploadZero = scenesBean.getWifiMonitorTimes().getInternetUploadZero();
        downloadFull = scenesBean.getWifiMonitorTimes().getInternetDownloadFull();
        downloadExcellent = scenesBean.getWifiMonitorTimes().getInternetDownloadExcellent();
        downloadGood = scenesBean.getWifiMonitorTimes().getInternetDownloadGood();
        downloadZero = scenesBean.getWifiMonitorTimes().getInternetDownloadZero();

    }

    /**
     * Looks up every view that init and bindListeners use, so it must run before either of them.
     */
    private void initView() {
       // Without the isAcceptance extra, the interval row keeps the visibility set in the layout.
       if (getIntent().getBooleanExtra("isAcceptance", false)){
           findViewById(R.id.internet_interval_layout).setVisibility(View.VISIBLE);
       }

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_internet_quality), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);

        intervalEdit = findViewById(R.id.et_internet_interval);
        numEdit = findViewById(R.id.et_internet_num);
        testTimeView = findViewById(R.id.tv_test_time);

        firstTitleView = findViewById(R.id.tv_first_title);
        fourthTitleView = findViewById(R.id.tv_fourth_title);
        pingMinEdit = findViewById(R.id.et_ping_min);
        pingGoodEdit = findViewById(R.id.et_ping_good);
        pingExcellentEdit = findViewById(R.id.et_ping_excellent);
        pingMaxEdit = findViewById(R.id.et_ping_max);

        delayLayout = findViewById(R.id.ll_delay);
        delayLayout.setVisibility(View.GONE);
        uploadLayout = findViewById(R.id.ll_upload);
        downloadLayout = findViewById(R.id.ll_download);
        delayView = findViewById(R.id.view_delay);
        uploadView = findViewById(R.id.view_upload);
        downloadView = findViewById(R.id.view_download);
    }

    /**
     * Writes the current field values into the views. loadSceneDefaults calls it again, which is
     * why the option list is cleared before refilling; otherwise a second call would double the
     * entries. Example: a stored index of 2 is past the two options, so it becomes 0 and shows
     * "5s".
     */
    private void init() {
        testTimeOptions.clear();
        testTimeOptions.add("5s");
        testTimeOptions.add("10s");
        if (testTimeIndex >= testTimeOptions.size()) {
            testTimeIndex = 0;
        }
        testTimeView.setText(testTimeOptions.get(testTimeIndex));

        numEdit.setText(String.valueOf(internetTime));
        intervalEdit.setText(String.valueOf(interval));

        // Redraws the four shared threshold edits from the fields of the current mode.
        showFieldsForMode(pingMode);

    }

    /**
     * Runs last in onCreate, so the texts init writes are in place before any watcher is attached.
     * The title bar was wired in initView.
     */
    private void bindListeners() {
        intervalEdit.addTextChangedListener(new EditTextWatcher(intervalEdit, "", this));
        numEdit.addTextChangedListener(new EditTextWatcher(numEdit, "", this));
        testTimeView.setOnClickListener(this);
        pingMinEdit.addTextChangedListener(new EditTextWatcher(pingMinEdit, "", this));
        pingGoodEdit.addTextChangedListener(new EditTextWatcher(pingGoodEdit, "", this));
        pingExcellentEdit.addTextChangedListener(new EditTextWatcher(pingExcellentEdit, "", this));
        pingMaxEdit.addTextChangedListener(new EditTextWatcher(pingMaxEdit, "", this));
        delayLayout.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        findViewById(R.id.interval_tip).setOnClickListener(this);
    }

    /**
     * Only the confirm button is wired here; it closes the dialog and then resets to the scene
     * type's defaults.
     */
    private void showSettingsDialog() {
        final SaveSettingsDialog dialog = new SaveSettingsDialog(context);
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadSceneDefaults();
            }
        });

    }

    /**
     * Any mode other than 0 or 1 shows the download set.
     */
    private void showFieldsForMode(int mode) {
        if (mode == 0) {
            showDelayFields();
        } else if (mode == 1) {
            showUploadFields();
        } else {
            showDownloadFields();
        }
    }

    /**
     * Delay thresholds ascend, so the columns read min to max. Input is integer-only, and values
     * come from the delay fields.
     */
    private void showDelayFields() {
        firstTitleView.setText(getString(R.string.acceptance_chart_min));
        fourthTitleView.setText(getString(R.string.acceptance_chart_max));
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        delayView.setVisibility(View.VISIBLE);
        uploadView.setVisibility(View.GONE);
        downloadView.setVisibility(View.GONE);
        pingMinEdit.setText(String.valueOf(delayFull));
        pingExcellentEdit.setText(String.valueOf(delayExcellent));
        pingGoodEdit.setText(String.valueOf(delayGood));
        pingMaxEdit.setText(String.valueOf(delayZero));
        pingMinEdit.setHint(DELAY_MIN + "~" + DELAY_MAX);
        pingExcellentEdit.setHint(DELAY_MIN + "~" + DELAY_MAX);
        pingGoodEdit.setHint(DELAY_MIN + "~" + DELAY_MAX);
        pingMaxEdit.setHint(DELAY_MIN + "~" + DELAY_MAX);
    }

    /**
     * A selection updates the index and label at once; it reaches the scene only when saveResult
     * runs.
     */
    private void showTestTimePicker() {
        new SingleChoiceDialog(context,
                ResourceUtil.getString(R.string.acceptance_wifi_monitor_setting_internet_test_time, context),
                testTimeOptions, testTimeIndex, new SingleChoiceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        testTimeIndex = index;
                        testTimeView.setText(testTimeOptions.get(testTimeIndex));
                    }
                }).show();
    }

    /**
     * Speed thresholds descend, so the columns read max to min, and decimal input is allowed.
     */
    private void showUploadFields() {
        firstTitleView.setText(getString(R.string.acceptance_chart_max));
        fourthTitleView.setText(getString(R.string.acceptance_chart_min));
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        delayView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);
        downloadView.setVisibility(View.GONE);
        pingMinEdit.setText(String.valueOf(uploadFull));
        pingExcellentEdit.setText(String.valueOf(uploadExcellent));
        pingGoodEdit.setText(String.valueOf(uploadGood));
        pingMaxEdit.setText(String.valueOf(uploadZero));
        pingMinEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
        pingExcellentEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
        pingGoodEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
        pingMaxEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
    }

    /**
     * Same layout as upload, filled from the download fields and checked against the same 0~50
     * bounds.
     */
    private void showDownloadFields() {
        firstTitleView.setText(getString(R.string.acceptance_chart_max));
        fourthTitleView.setText(getString(R.string.acceptance_chart_min));
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        delayView.setVisibility(View.GONE);
        uploadView.setVisibility(View.GONE);
        downloadView.setVisibility(View.VISIBLE);
        pingMinEdit.setText(String.valueOf(downloadFull));
        pingExcellentEdit.setText(String.valueOf(downloadExcellent));
        pingGoodEdit.setText(String.valueOf(downloadGood));
        pingMaxEdit.setText(String.valueOf(downloadZero));
        pingMinEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
        pingExcellentEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
        pingGoodEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
        pingMaxEdit.setHint(UPLOAD_MIN + "~" + UPLOAD_MAX);
    }

    /**
     * Stores the edited value, then rechecks all four fields, because one change can put a
     * neighbour out of order. Example: with 100/200/500/2000, setting excellent to 600 flags
     * excellent (above good, 500) and also good (500 is below its new minimum, 600).
     */
    private void updateIntPing(int viewId, int value) {
        if (viewId == R.id.et_ping_min) {
            delayFull = value;
        } else if (viewId == R.id.et_ping_excellent) {
            delayExcellent = value;
        } else if (viewId == R.id.et_ping_good) {
            delayGood = value;
        } else if (viewId == R.id.et_ping_max) {
            delayZero = value;
        }
        delayMinValid = checkIntRange(delayFull, pingMinEdit, DELAY_MIN, delayExcellent);
        delayExcellentValid = checkIntRange(delayExcellent, pingExcellentEdit, delayFull, delayGood);
        delayGoodValid = checkIntRange(delayGood, pingGoodEdit, delayExcellent, delayZero);
        delayMaxValid = checkIntRange(delayZero, pingMaxEdit, delayGood, DELAY_MAX);
    }

    /**
     * onTextChange calls this only when pingMode is not 0, so the else branch handles download.
     */
    private void updateFloatPing(int viewId, float value) {
        if (pingMode == 1) {
            if (viewId == R.id.et_ping_min) {
                uploadFull = value;
            } else if (viewId == R.id.et_ping_excellent) {
                uploadExcellent = value;
            } else if (viewId == R.id.et_ping_good) {
                uploadGood = value;
            } else if (viewId == R.id.et_ping_max) {
                uploadZero = value;
            }
            // Each field is bounded by its neighbours; the outer fields use 50.0001 and -0.0001 as
            // limits. Example: with full 20, excellent 10, good 5, zero 1 all pass, but setting
            // good to 10 flags both good and excellent, since neither may equal a neighbour other
            // than 0 or 50.
            uploadMinValid = checkFloatRange(uploadFull, pingMinEdit, uploadExcellent, 50.0001F);
            uploadExcellentValid = checkFloatRange(uploadExcellent, pingExcellentEdit, uploadGood, uploadFull);
            uploadGoodValid = checkFloatRange(uploadGood, pingGoodEdit, uploadZero, uploadExcellent);
            uploadZeroValid= checkFloatRange(uploadZero, pingMaxEdit, -0.0001F, uploadGood);
        } else {
            if (viewId == R.id.et_ping_min) {
                downloadFull = value;
            } else if (viewId == R.id.et_ping_excellent) {
                downloadExcellent = value;
            } else if (viewId == R.id.et_ping_good) {
                downloadGood = value;
            } else if (viewId == R.id.et_ping_max) {
                downloadZero = value;
            }
            downloadMinValid = checkFloatRange(downloadFull, pingMinEdit, downloadExcellent, 50.0001F);
            downloadExcellentValid = checkFloatRange(downloadExcellent, pingExcellentEdit, downloadGood, downloadFull);
            downloadGoodValid = checkFloatRange(downloadGood, pingGoodEdit, downloadZero, downloadExcellent);
            downloadZeroValid= checkFloatRange(downloadZero, pingMaxEdit, -0.0001F, downloadGood);
        }
    }

    /**
     * Bounds are inclusive: with 0..10, 10 passes and 11 warns. The flag stored by the caller is
     * what updateEditTextIcon returns for this warn state.
     */
    private boolean checkIntRange(int value, EditText editText, int min, int max) {
        boolean warn = value < min || value > max;
        return SceneConfigUtil.updateEditTextIcon(context, warn, editText);
    }

    // 与相邻阈值相等也视为无效, 相邻值恰为 0 或 50 时除外
    private boolean checkFloatRange(float value, EditText editText, float min, float max) {
        // Example with neighbours 10 and 20: 15 passes, 10 or 20 warns. If good is 0 and its lower
        // neighbour, zero, is also 0, good passes, because that neighbour is 0.
        boolean warn = MathUtils.compareFloat(value, min) == -1 || MathUtils.compareFloat(value, max) == 1
                || MathUtils.compareFloat(value, min) == 0 && MathUtils.compareFloat(UPLOAD_MIN, min) != 0
                || MathUtils.compareFloat(value, max) == 0 && MathUtils.compareFloat(UPLOAD_MAX, max) != 0;
        return SceneConfigUtil.updateEditTextIcon(context, warn, editText);
    }

    /**
     * Writes the edited values back into the same ScenesBean and returns it as an extra. With no
     * scene, the result is still RESULT_OK but carries no extra. Delay thresholds are written to
     * SettingsStore in both cases.
     */
    private void saveResult() {
        resultIntent = new Intent();
        if (scenesBean != null) {
            scenesBean.getWifiMonitorTimes().setInternetTestTime(testTimeIndex);
            scenesBean.getWifiMonitorTimes().setInternetInterval(interval);
            scenesBean.getWifiMonitorTimes().setInternetTime(internetTime);
            scenesBean.getWifiMonitorTimes().setInternetUploadFull(uploadFull);
            scenesBean.getWifiMonitorTimes().setInternetUploadExcellent(uploadExcellent);
            scenesBean.getWifiMonitorTimes().setInternetUploadGood(uploadGood);
            scenesBean.getWifiMonitorTimes().setInternetUploadZero(uploadZero);
            scenesBean.getWifiMonitorTimes().setInternetDownloadFull(downloadFull);
            scenesBean.getWifiMonitorTimes().setInternetDownloadExcellent(downloadExcellent);
            scenesBean.getWifiMonitorTimes().setInternetDownloadGood(downloadGood);
            scenesBean.getWifiMonitorTimes().setInternetDownloadZero(downloadZero);
            resultIntent.putExtra("scenesBean", scenesBean);
        }

        prefs.putInt("internet_performance_delay_full", delayFull);
        prefs.putInt("internet_performance_delay_excellent", delayExcellent);
        prefs.putInt("internet_performance_delay_good", delayGood);
        prefs.putInt("internet_performance_delay_zero", delayZero);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Takes per-type defaults from SceneTypeEnum for the scene's type. With no scene it returns
     * before anything changes, so the delay values are not reset either.
     */
    private void loadSceneDefaults() {
        if (scenesBean == null) {
            return;
        }
        WifiMonitorTimes defaultTimes = SceneTypeEnum.getWifiMonitorTimesByType(scenesBean.getType());
        testTimeIndex = defaultTimes.getInternetTestTime();
        // In acceptance mode the test time is forced to index 0, the "5s" option.
        if (getIntent().getBooleanExtra("isAcceptance", false)) {
            testTimeIndex = 0;
        }
        interval = defaultTimes.getInternetInterval();
        internetTime = defaultTimes.getInternetTime();
        uploadFull = defaultTimes.getInternetUploadFull();
        uploadExcellent = defaultTimes.getInternetUploadExcellent();
        uploadGood = defaultTimes.getInternetUploadGood();
        uploadZero = defaultTimes.getInternetUploadZero();
        downloadFull = defaultTimes.getInternetDownloadFull();
        downloadExcellent = defaultTimes.getInternetDownloadExcellent();
        downloadGood = defaultTimes.getInternetDownloadGood();
        downloadZero = defaultTimes.getInternetDownloadZero();
        // Default delay thresholds are written straight to settings and to the delay fields in
        // memory, which saveResult writes back. Every field holds a default now, so all are valid.
        prefs.putInt("internet_performance_delay_full", 100);
        prefs.putInt("internet_performance_delay_excellent", 200);
        prefs.putInt("internet_performance_delay_good", 500);
        prefs.putInt("internet_performance_delay_zero", 2000);
        delayFull = 100;
        delayExcellent = 200;
        delayGood = 500;
        delayZero = 2000;
        intervalValid = numValid = delayMinValid = delayExcellentValid = delayGoodValid = delayMaxValid = true;
        uploadMinValid = uploadExcellentValid = uploadGoodValid = uploadZeroValid = true;
        downloadMinValid = downloadExcellentValid = downloadGoodValid = downloadZeroValid = true;
        // Redraws every view from the reset fields.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_internet);
        // Kept for the dialogs and the resource lookups that need a Context.
        context = this;
        prefs = SettingsStore.getInstance(this);
        initView();
        initData();
        init();
        bindListeners();
    }

    /**
     * Routes each watched edit by view id, parses the new text into the matching field and
     * refreshes that field's valid flag.
     */
    @Override
    public void onTextChange(EditText editText, String oldText, String newText) {
        int viewId = editText.getId();
        if (viewId == R.id.et_internet_interval) {
            // Still parsed and checked in 0..10 when the interval row is not shown.
            interval = NumberParser.parseInt(newText);
            intervalValid = checkIntRange(interval, intervalEdit, 0, 10);
        } else if (viewId == R.id.et_internet_num) {
            internetTime = NumberParser.parseInt(newText);
            numValid = checkIntRange(internetTime, numEdit, 1, 5);
        } else if (viewId == R.id.et_ping_min
                || viewId == R.id.et_ping_excellent
                || viewId == R.id.et_ping_good
                || viewId == R.id.et_ping_max) {
            // Delay accepts whole numbers; upload and download accept decimals, after a
            // five-character cap.
            if (pingMode == 0) {
                updateIntPing(viewId, NumberParser.parseInt(newText));
            } else {
                // 最多输入5个字符
                if (newText.length() > 5) {
                    // Example: "12.345" becomes "12.34". The method returns before parsing, so the
                    // over-long text never reaches a threshold field.
                    String subText = newText.substring(0, 5);
                    editText.setText(subText);
                    editText.setSelection(subText.length());
                    return;
                }
                updateFloatPing(viewId, NumberParser.parseFloat(newText));
            }
        }
    }
}
