/*
 * Edits the internet-quality settings of a scene: a test duration picked from a list, a test
 * count, and three sets of four thresholds for delay, upload and download. The same four edit
 * texts serve all three sets. The mode field picks which set showMode loads into them and which
 * fields onTextChanged updates. Upload and download values come from the ScenesBean in the
 * "scenesBean" extra and are returned in it. Delay values are read from and written to
 * SharedPreferences instead. Each edit revalidates its set and marks bad fields with an icon. Back
 * saves only when every flag holds and otherwise asks before leaving. The title bar's more action
 * restores defaults.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.OptionPickerDialog;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;
import com.huawei.wlanapp.util.number.LevelUtil;
import com.huawei.wlanapp.util.number.MathUtil;
import com.huawei.wlanapp.util.res.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:互联网连通质量
 */

public class OfficeInternetActivity extends BaseActivity implements View.OnClickListener,
        InputListener {
    private Context context;
    private Intent intent;

    /**
     * Built on the first failed check by any validator, then shared by every field that needs the
     * error mark.
     */
    private Drawable notCompleteIcon;
    /**
     * Holds the four delay thresholds under the "internet_performance_delay_*" keys, which are not
     * part of the bean.
     */
    private SharedPreferencesUtil prefs;
    private TitleBar titleBar;
    private LastInputEditText internetNumEdit;
    /**
     * Shows the label of the chosen duration. Tapping it opens the picker.
     */
    private TextView testTimeView;
    /**
     * Column titles swap between the delay and speed modes, because the speed thresholds run in
     * the opposite direction.
     */
    private TextView fourthTitleView;
    private TextView firstTitleView;
    private EditText pingMinEdit;
    private EditText pingExcellentEdit;
    private EditText pingGoodEdit;
    private EditText pingMaxEdit;
    /**
     * The three layouts act as mode tabs. The matching divider is made visible to mark the active
     * tab.
     */
    private LinearLayout delayLayout;
    private LinearLayout uploadLayout;
    private LinearLayout downloadLayout;
    private View delayDivider;
    private View uploadDivider;
    private View downloadDivider;
    /**
     * The test count is checked against the closed range 1..5.
     */
    private int internetNum;

    /**
     * Delay thresholds are whole numbers that must rise from min to max, with equal neighbours
     * allowed.
     */
    private int delayMin;
    private int delayExcellent;
    private int delayGood;
    private int delayMax;

    /**
     * Speed thresholds are floats that fall from the field named Min to the field named Max. For
     * example, 40, 20, 10, 2 is a valid upload set.
     */
    private float uploadMin;
    private float uploadExcellent;
    private float uploadGood;
    private float uploadMax;

    private float downloadMin;
    private float downloadExcellent;
    private float downloadGood;
    private float downloadMax;

    private ScenesBean scenesBean;
    /**
     * Flags start true, return to true on a reset, and otherwise change only when a field of their
     * mode is edited, so a mode never visited keeps its last result. Back navigation saves only
     * while all thirteen are true.
     */
    private boolean internetNumValid = true;
    private boolean delayMinValid = true;
    private boolean delayExcellentValid = true;
    private boolean delayGoodValid = true;
    private boolean delayMaxValid = true;
    private boolean uploadMinValid = true;
    private boolean uploadExcellentValid = true;
    private boolean uploadGoodValid = true;
    private boolean uploadMaxValid = true;
    private boolean downloadMinValid = true;
    private boolean downloadExcellentValid = true;
    private boolean downloadGoodValid = true;
    private boolean downloadMaxValid = true;

    // 0: 时延, 1: 上行, 2: 下行
    private int mode = 1;

    /**
     * Rebuilt by fillViews; testTimeSelected is an index into it and is what gets saved.
     */
    private List<String> testTimeList = new ArrayList<>(2);
    private int testTimeSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_internet);
        context = this;
        prefs = SharedPreferencesUtil.getInstance(this);
        initViews();
        loadScenesBean();
        // fillViews runs before bindListeners, so loading fires no validation and all flags keep
        // their initial true.
        fillViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_internet_quality), this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue), this);
        internetNumEdit = (LastInputEditText) findViewById(R.id.et_internet_num);
        testTimeView = (TextView) findViewById(R.id.tv_test_time);
        firstTitleView = (TextView) findViewById(R.id.tv_first_title);
        fourthTitleView = (TextView) findViewById(R.id.tv_fourth_title);
        pingMinEdit = (EditText) findViewById(R.id.et_ping_min);
        pingGoodEdit = (EditText) findViewById(R.id.et_ping_good);
        pingExcellentEdit = (EditText) findViewById(R.id.et_ping_excellent);
        pingMaxEdit = (EditText) findViewById(R.id.et_ping_max);

        delayLayout = (LinearLayout) findViewById(R.id.ll_delay);
        // The delay tab starts hidden, and mode starts at 1, so the screen opens on upload.
        delayLayout.setVisibility(View.GONE);
        uploadLayout = (LinearLayout) findViewById(R.id.ll_upload);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_download);

        delayDivider = findViewById(R.id.view_delay);
        uploadDivider = findViewById(R.id.view_upload);
        downloadDivider = findViewById(R.id.view_download);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        internetNumEdit.addTextChangedListener(new InputWatcher(internetNumEdit, "", OfficeInternetActivity.this));
        // Mode tabs and the duration view go through onClick; the edit texts go through
        // onTextChanged.
        testTimeView.setOnClickListener(this);
        pingMinEdit.addTextChangedListener(new InputWatcher(pingMinEdit, "", OfficeInternetActivity.this));
        pingGoodEdit.addTextChangedListener(new InputWatcher(pingGoodEdit, "", OfficeInternetActivity.this));
        pingExcellentEdit.addTextChangedListener(new InputWatcher(pingExcellentEdit, "", OfficeInternetActivity.this));
        pingMaxEdit.addTextChangedListener(new InputWatcher(pingMaxEdit, "", OfficeInternetActivity.this));

        delayLayout.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    /**
     * 加载场景数据
     */
    private void loadScenesBean() {
        intent = getIntent();
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        // Saved as an index, not a duration. fillViews clamps indexes beyond the list.
        testTimeSelected = scenesBean.getWifiMonitorTimes().getInternetTestTime();
        internetNum = scenesBean.getWifiMonitorTimes().getInternetTime();
        uploadMin = (scenesBean.getWifiMonitorTimes().getInternetUploadFull());
        uploadExcellent = (scenesBean.getWifiMonitorTimes().getInternetUploadExcellent());
        uploadGood = (scenesBean.getWifiMonitorTimes().getInternetUploadGood());
        uploadMax = (scenesBean.getWifiMonitorTimes().getInternetUploadZero());
        downloadMin = (scenesBean.getWifiMonitorTimes().getInternetDownloadFull());
        downloadExcellent = (scenesBean.getWifiMonitorTimes().getInternetDownloadExcellent());
        downloadGood = (scenesBean.getWifiMonitorTimes().getInternetDownloadGood());
        downloadMax = (scenesBean.getWifiMonitorTimes().getInternetDownloadZero());

        // Missing keys fall back to 100, 200, 500 and 2000, the same values reloadFromDefaults
        // writes.
        delayMin = prefs.getInt("internet_performance_delay_full", 100);
        delayExcellent = prefs.getInt("internet_performance_delay_excellent", 200);
        delayGood = prefs.getInt("internet_performance_delay_good", 500);
        delayMax = prefs.getInt("internet_performance_delay_zero", 2000);
    }

    /**
     * 显示数据到界面
     */
    private void fillViews() {
        // The list is cleared first, so repeated calls from reloadFromDefaults do not add
        // duplicate entries.
        testTimeList.clear();
        testTimeList.add("5s");
        testTimeList.add("10s");
        // A stored index of 2 or more shows and keeps the first entry, "5s".
        if (testTimeSelected >= testTimeList.size()) {
            testTimeSelected = 0;
        }

        testTimeView.setText(testTimeList.get(testTimeSelected));
        internetNumEdit.setText(String.valueOf(internetNum));
        // Loads the set for the current mode into the shared edit texts.
        showMode(mode);
    }

    /*
     * 显示模式
     */
    private void showMode(int mode) {
        // Any value other than 0 or 1 shows the download set.
        if (mode == 0) {
            showDelayMode();
        } else if (mode == 1) {
            showUploadMode();
        } else {
            showDownloadMode();
        }
    }

    /**
     * 时延模式
     */
    private void showDelayMode() {
        firstTitleView.setText(getString(R.string.acceptance_chart_min));
        fourthTitleView.setText(getString(R.string.acceptance_chart_max));
        // Plain number input: delay thresholds are integers.
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        delayDivider.setVisibility(View.VISIBLE);
        uploadDivider.setVisibility(View.GONE);
        downloadDivider.setVisibility(View.GONE);

        // mode is already 0 when this runs, so the watcher events from these setText calls update
        // and validate the delay fields.
        pingMinEdit.setText(String.valueOf(delayMin));
        pingExcellentEdit.setText(String.valueOf(delayExcellent));
        pingGoodEdit.setText(String.valueOf(delayGood));
        pingMaxEdit.setText(String.valueOf(delayMax));

        // Hints match validateDelayRange's outer bounds of 0 and 4000 in updateDelayValue.
        pingMinEdit.setHint(0 + "~" + (4000));
        pingExcellentEdit.setHint(0 + "~" + (4000));
        pingGoodEdit.setHint(0 + "~" + (4000));
        pingMaxEdit.setHint(0 + "~" + (4000));
    }

    /**
     * 上行模式
     */
    private void showUploadMode() {
        // The first column holds the highest speed, so its title is max even though the field is
        // named for min.
        firstTitleView.setText(getString(R.string.acceptance_chart_max));
        fourthTitleView.setText(getString(R.string.acceptance_chart_min));
        // Decimal input, because speed thresholds are floats.
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        delayDivider.setVisibility(View.GONE);
        uploadDivider.setVisibility(View.VISIBLE);
        downloadDivider.setVisibility(View.GONE);

        // String.valueOf on a float always includes a decimal point, so 20 is shown as "20.0".
        pingMinEdit.setText(String.valueOf(uploadMin));
        pingExcellentEdit.setText(String.valueOf(uploadExcellent));
        pingGoodEdit.setText(String.valueOf(uploadGood));
        pingMaxEdit.setText(String.valueOf(uploadMax));

        pingMinEdit.setHint(0 + "~" + (50));
        pingExcellentEdit.setHint(0 + "~" + (50));
        pingGoodEdit.setHint(0 + "~" + (50));
        pingMaxEdit.setHint(0 + "~" + (50));
    }

    /**
     * 显示下行模式
     */
    private void showDownloadMode() {
        firstTitleView.setText(getString(R.string.acceptance_chart_max));
        fourthTitleView.setText(getString(R.string.acceptance_chart_min));
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        delayDivider.setVisibility(View.GONE);
        uploadDivider.setVisibility(View.GONE);
        downloadDivider.setVisibility(View.VISIBLE);

        // Same layout as upload; only the values and the visible divider differ.
        pingMinEdit.setText(String.valueOf(downloadMin));
        pingExcellentEdit.setText(String.valueOf(downloadExcellent));
        pingGoodEdit.setText(String.valueOf(downloadGood));
        pingMaxEdit.setText(String.valueOf(downloadMax));
        pingMinEdit.setHint(0 + "~" + (50));
        pingExcellentEdit.setHint(0 + "~" + (50));
        pingGoodEdit.setHint(0 + "~" + (50));
        pingMaxEdit.setHint(0 + "~" + (50));
    }

    @Override
    public void onTextChanged(EditText editText, String text, String origin) {
        int id = editText.getId();
        if (id == R.id.et_internet_num) {
            // Reuses the closed-range delay validator, so counts 1 through 5 pass.
            internetNum = LevelUtil.parseInt(origin);
            Log.e("OfficeInternetActivity", "intetnetNum  onTextChange----" + internetNum);
            internetNumValid = validateDelayRange(internetNum, internetNumEdit, 1, 5);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            // Mode 0 parses integers; the other modes parse floats and limit the text length
            // first.
            if (mode == 0) {
                updateDelayValue(id, LevelUtil.parseInt(origin));
            } else {
                // 速率输入最多保留5个字符
                if (origin.length() > 5) {
                    origin = origin.substring(0, 5);
                    editText.setText(origin);
                    editText.setSelection(origin.length());
                } else {
                    // Only text of five characters or fewer reaches the stored speed values.
                    updateSpeedValue(id, LevelUtil.parseFloat(origin));
                }
            }
        }
    }

    /**
     * 延时不同值的不同验证
     */
    private void updateDelayValue(int id, int value) {
        // Stores the edited delay value, then rechecks all four because each bound is a neighbour.
        if (id == R.id.et_ping_min) {
            delayMin = value;
        } else if (id == R.id.et_ping_excellent) {
            delayExcellent = value;
        } else if (id == R.id.et_ping_good) {
            delayGood = value;
        } else if (id == R.id.et_ping_max) {
            delayMax = value;
        }
        // Closed ranges chained from 0 up to 4000. For 100, 200, 500, 2000 all pass. Setting good
        // to 150 marks good (below excellent 200) and excellent (above its new right bound 150)
        // invalid.
        delayMinValid = validateDelayRange(delayMin, pingMinEdit, 0, delayExcellent);
        delayExcellentValid = validateDelayRange(delayExcellent, pingExcellentEdit, delayMin, delayGood);
        delayGoodValid = validateDelayRange(delayGood, pingGoodEdit, delayExcellent, delayMax);
        delayMaxValid = validateDelayRange(delayMax, pingMaxEdit, delayGood, 4000);
    }

    private void updateSpeedValue(int id, float value) {
        // Only the set of the active mode is updated and checked; flags of the other speed set
        // keep their last result.
        if (mode == 1) {
            if (id == R.id.et_ping_min) {
                uploadMin = value;
            } else if (id == R.id.et_ping_excellent) {
                uploadExcellent = value;
            } else if (id == R.id.et_ping_good) {
                uploadGood = value;
            } else if (id == R.id.et_ping_max) {
                uploadMax = value;
            }
            // The chain runs downward: Min sits between Excellent and 50, and Max between 0 and
            // Good. With 40, 20, 10, 2, every value lies strictly between its neighbours.
            uploadMinValid = validateSpeedRange(uploadMin, pingMinEdit, uploadExcellent, 50.0001f);
            uploadExcellentValid = validateSpeedRange(uploadExcellent, pingExcellentEdit, uploadGood, uploadMin);
            uploadGoodValid = validateSpeedRange(uploadGood, pingGoodEdit, uploadMax, uploadExcellent);
            // A left bound just below 0 lets Max go down to 0, and the right bound of 50.0001 for
            // Min does the same at the top.
            uploadMaxValid = validateSpeedRange(uploadMax, pingMaxEdit, -0.0001f, uploadGood);
        } else {
            if (id == R.id.et_ping_min) {
                downloadMin = value;
            } else if (id == R.id.et_ping_excellent) {
                downloadExcellent = value;
            } else if (id == R.id.et_ping_good) {
                downloadGood = value;
            } else if (id == R.id.et_ping_max) {
                downloadMax = value;
            }
            // Same descending chain as upload, applied to the download fields.
            downloadMinValid = validateSpeedRange(downloadMin, pingMinEdit, downloadExcellent, 50.0001f);
            downloadExcellentValid = validateSpeedRange(downloadExcellent, pingExcellentEdit, downloadGood, downloadMin);
            downloadGoodValid = validateSpeedRange(downloadGood, pingGoodEdit, downloadMax, downloadExcellent);
            downloadMaxValid = validateSpeedRange(downloadMax, pingMaxEdit, -0.0001f, downloadGood);
        }
    }

    /**
     * 验证时延码率,闭区间
     */
    private boolean validateDelayRange(int value, EditText editText, int left, int right) {
        boolean valid = false;
        // Closed range: a value equal to either bound passes.
        if (value < left || value > right) {
            if (notCompleteIcon == null) {
                int iconSize = DensityUtil.dip2px(context, 20.0F);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, iconSize, iconSize);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            valid = true;
        }
        return valid;
    }

    private boolean validateSpeedRange(float value, EditText editText, float left, float right) {
        // Starts valid and is cleared only by the failing branch, the reverse of
        // validateDelayRange.
        boolean valid = true;
        // Because && binds tighter than ||, the value fails when it is below left or above right,
        // when it equals left while left is not 0, or when it equals right while right is not 50.
        // Neighbours must therefore differ: Excellent 40 with Min 40 fails.
        if ((MathUtil.compare(value, left) == -1 || MathUtil.compare(value, right) == 1) || (MathUtil
                .compare(value, left) == 0 && MathUtil.compare(0, left) != 0) || (MathUtil.compare(value, right) ==
                0) && MathUtil.compare(50, right) != 0) {
            // Bounds are set once, because setCompoundDrawables draws using the drawable's own
            // bounds.
            if (notCompleteIcon == null) {
                int iconSize = DensityUtil.dip2px(context, 20.0F);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, iconSize, iconSize);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
            valid = false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
        }
        return valid;
    }

    private void showResetDialog() {
        // Only the confirm button gets a listener here. Confirming dismisses the dialog and
        // restores defaults.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reloadFromDefaults();
            }
        });
    }

    private void reloadFromDefaults() {
        // Speed thresholds, test count and duration index come from the defaults for this scene
        // type.
        WifiMonitorTimes defaultTimes = AppInitHelper.getDefaultTimes(scenesBean.getType());
        testTimeSelected = defaultTimes.getInternetTestTime();
        internetNum = defaultTimes.getInternetTime();
        uploadMin = defaultTimes.getInternetUploadFull();
        uploadExcellent = defaultTimes.getInternetUploadExcellent();
        uploadGood = defaultTimes.getInternetUploadGood();
        uploadMax = defaultTimes.getInternetUploadZero();
        downloadMin = defaultTimes.getInternetDownloadFull();
        downloadExcellent = defaultTimes.getInternetDownloadExcellent();
        downloadGood = defaultTimes.getInternetDownloadGood();
        downloadMax = defaultTimes.getInternetDownloadZero();
        // Delay defaults are fixed constants and are written to preferences right away, before any
        // save, matching the fallbacks in loadScenesBean.
        prefs.saveInt("internet_performance_delay_full", 100);
        prefs.saveInt("internet_performance_delay_excellent", 200);
        prefs.saveInt("internet_performance_delay_good", 500);
        prefs.saveInt("internet_performance_delay_zero", 2000);
        delayMin = 100;
        delayExcellent = 200;
        delayGood = 500;
        delayMax = 2000;
        // Flags are cleared before fillViews, whose setText calls then revalidate the test count
        // and the set for the current mode through the watchers.
        resetValidFlags();
        fillViews();
    }

    private void resetValidFlags() {
        internetNumValid = true;
        delayMinValid = true;
        delayExcellentValid = true;
        delayGoodValid = true;
        delayMaxValid = true;
        uploadMinValid = true;
        uploadExcellentValid = true;
        uploadGoodValid = true;
        uploadMaxValid = true;
        downloadMinValid = true;
        downloadExcellentValid = true;
        downloadGoodValid = true;
        downloadMaxValid = true;
    }

    /**
     * 测试时长弹出框
     */
    private void showTestTimePicker() {
        // Opens on the current index. A choice updates the index and label at once, but it is
        // persisted only by saveAndFinish.
        OptionPickerDialog timePickerDialog = new OptionPickerDialog(context, ResourceUtil.getString(R.string.acceptance_setting_internet_test_time, context),
                testTimeList, testTimeSelected, new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int i) {
                testTimeSelected = i;
                testTimeView.setText(testTimeList.get(testTimeSelected));
            }
        });
        timePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the title acts as back, so it saves when everything is valid.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showResetDialog();
        } else if (id == R.id.ll_delay) {
            // mode is set before showMode, so the watcher events from its setText calls update the
            // new mode's fields.
            mode = 0;
            showMode(mode);
        } else if (id == R.id.ll_upload) {
            mode = 1;
            showMode(mode);
        } else if (id == R.id.ll_download) {
            mode = 2;
            showMode(mode);
        } else if (id == R.id.tv_test_time) {
            showTestTimePicker();
        }
    }

    @Override
    public void onBackPressed() {
        if (internetNumValid && delayMinValid && delayExcellentValid && delayGoodValid &&
                delayMaxValid && uploadMinValid && uploadExcellentValid && uploadGoodValid &&
                uploadMaxValid && downloadMinValid && downloadExcellentValid && downloadGoodValid
                && downloadMaxValid) {
            Log.e("OfficeInternetActivity", "intetnetNum----saveData");
            saveAndFinish();
        } else {
            // Confirm leaves without saving. Cancel does nothing, so the user stays to fix the
            // marked fields.
            PromptDialog promptDialog = new PromptDialog(context, getString(R.string
                    .acceptance_save_dialog_content), new ConfirmCallback() {
                @Override
                public void confirm(int code) {
                    finish();
                }

                @Override
                public void cancel(int code) {
                }
            }, 0xfc);
            promptDialog.show();
        }
    }

    /**
     * 保存并退出
     */
    private void saveAndFinish() {
        // Upload, download, count and duration index go into the incoming bean's WifiMonitorTimes,
        // which is sent back as the "scenesBean" extra with RESULT_OK.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setInternetTestTime(testTimeSelected);
        scenesBean.getWifiMonitorTimes().setInternetTime(internetNum);
        scenesBean.getWifiMonitorTimes().setInternetUploadFull(uploadMin);
        scenesBean.getWifiMonitorTimes().setInternetUploadExcellent(uploadExcellent);
        scenesBean.getWifiMonitorTimes().setInternetUploadGood(uploadGood);
        scenesBean.getWifiMonitorTimes().setInternetUploadZero(uploadMax);
        scenesBean.getWifiMonitorTimes().setInternetDownloadFull(downloadMin);
        scenesBean.getWifiMonitorTimes().setInternetDownloadExcellent(downloadExcellent);
        scenesBean.getWifiMonitorTimes().setInternetDownloadGood(downloadGood);
        scenesBean.getWifiMonitorTimes().setInternetDownloadZero(downloadMax);
        intent.putExtra("scenesBean", scenesBean);
        // Delay thresholds are persisted only in preferences, under the keys loadScenesBean reads.
        prefs.saveInt("internet_performance_delay_full", delayMin);
        prefs.saveInt("internet_performance_delay_excellent", delayExcellent);
        prefs.saveInt("internet_performance_delay_good", delayGood);
        prefs.saveInt("internet_performance_delay_zero", delayMax);
        setResult(RESULT_OK, intent);
        finish();
    }
}
