/*
 * Lets the user edit a scene's signal-strength settings: a signal count and four signal-strength
 * thresholds. The ScenesBean from the intent is copied into int fields and shown in five edit
 * fields. Only then are the fields watched, with the activity itself as the one text listener.
 * Each change is parsed and stored, then the four thresholds are re-checked together, each result
 * kept in a boolean flag. Going back returns the updated bean as RESULT_OK when all five flags
 * hold; otherwise a dialog offers to leave without a result.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.EditTextWatcher;
import unnamed.NumberParser;
import unnamed.SaveSettingsDialog;
import unnamed.SceneConfigUtil;
import unnamed.TextChangeListener;

public class OfficeSignalActivity extends BaseActivity implements TextChangeListener, View.OnClickListener {

    private Context context;

    // 信号强度
    private LastInputEditText signalNumInput;
    private EditText pingMinInput;
    private EditText pingExcellentInput;
    private EditText pingGoodInput;
    private EditText pingMaxInput;

    private TitleBar titleBar;

    private Intent resultIntent;
    private ScenesBean scenesBean;

    /**
     * Working copies of the edited values. The order falls from Full down to Zero: -19 > Full >
     * Excellent > Good > Zero > -91, with every bound exclusive.
     */
    private int strengthFull;
    private int strengthExcellent;
    private int strengthGood;
    private int strengthZero;
    private int signalTime;

    /**
     * onBackPressed needs all five flags. They start true because init runs before the watchers
     * are attached.
     */
    private boolean signalNumValid = true;
    private boolean fullValid = true;
    private boolean excellentValid = true;
    private boolean goodValid = true;
    private boolean zeroValid = true;

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_signal_strength), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);

        signalNumInput = findViewById(R.id.et_signal_num);

        // Relabels the first and fourth column titles with the chart max and min strings, matching
        // Full as the highest allowed value and Zero as the lowest.
        TextView textViewFirst = findViewById(R.id.tv_first_title);
        TextView textViewFourth = findViewById(R.id.tv_fourth_title);
        textViewFirst.setText(getString(R.string.acceptance_chart_max));
        textViewFourth.setText(getString(R.string.acceptance_chart_min));
        pingMinInput = findViewById(R.id.et_ping_min);
        pingGoodInput = findViewById(R.id.et_ping_good);
        pingExcellentInput = findViewById(R.id.et_ping_excellent);
        pingMaxInput = findViewById(R.id.et_ping_max);
    }

    private void initData() {
        scenesBean = (ScenesBean) getIntent().getSerializableExtra("scenesBean");
        if (scenesBean == null) {
            return;
        }
        signalTime = scenesBean.getWifiMonitorTimes().getSignalTime();
        strengthFull = scenesBean.getWifiMonitorTimes().getSignalStrengthFull();
        strengthExcellent = scenesBean.getWifiMonitorTimes().getSignalStrengthExcellent();
        strengthGood = scenesBean.getWifiMonitorTimes().getSignalStrengthGood();
        strengthZero = scenesBean.getWifiMonitorTimes().getSignalStrengthZero();
    }

    private void init() {
        // In onCreate this runs before bindEvents, so nothing is validated. From loadDefaultValues
        // the watchers are active, so each setText re-runs validation and refreshes the flags.
        signalNumInput.setText(String.valueOf(signalTime));
        pingMinInput.setText(String.valueOf(strengthFull));
        pingExcellentInput.setText(String.valueOf(strengthExcellent));
        pingGoodInput.setText(String.valueOf(strengthGood));
        pingMaxInput.setText(String.valueOf(strengthZero));
        pingMinInput.setHint("-90~-20");
        pingExcellentInput.setHint("-90~-20");
        pingGoodInput.setHint("-90~-20");
        pingMaxInput.setHint("-90~-20");
    }

    // 输入框文本变化监听
    private void bindEvents() {
        // All five fields report to this activity's onTextChange. Their ids are distinct in this
        // layout, so the id alone selects the value to update.
        signalNumInput.addTextChangedListener(new EditTextWatcher(signalNumInput, "", this));
        pingMinInput.addTextChangedListener(new EditTextWatcher(pingMinInput, "", this));
        pingGoodInput.addTextChangedListener(new EditTextWatcher(pingGoodInput, "", this));
        pingExcellentInput.addTextChangedListener(new EditTextWatcher(pingExcellentInput, "", this));
        pingMaxInput.addTextChangedListener(new EditTextWatcher(pingMaxInput, "", this));
    }

    @Override
    public void onTextChange(EditText editText, String oldString, String newString) {
        int i = editText.getId();
        if (i == R.id.et_signal_num) {
            signalTime = NumberParser.parseInt(newString);
            // checkRange excludes both bounds, so -1 and 1001 are flagged and 0..1000 passes.
            signalNumValid = checkRange(signalTime, signalNumInput, -1, 1001);
        } else if (i == R.id.et_ping_excellent || i == R.id.et_ping_min
                || i == R.id.et_ping_good || i == R.id.et_ping_max) {
            int inputValue = NumberParser.parseInt(newString);
            // Stores the value and re-checks all four thresholds, since one edit can affect its
            // neighbours.
            onStrengthChanged(i, inputValue);
        }
    }

    private void onStrengthChanged(int id, int value) {
        if (id == R.id.et_ping_excellent) {
            strengthExcellent = value;
        } else if (id == R.id.et_ping_good) {
            strengthGood = value;
        } else if (id == R.id.et_ping_max) {
            strengthZero = value;
        } else if (id == R.id.et_ping_min) {
            strengthFull = value;
        }

        // Example: Full -40, Excellent -55, Good -65 and Zero -80 all pass. Setting Good to -50
        // flags Good (not below Excellent -55) and Excellent (not above Good -50), while Full and
        // Zero still pass.
        fullValid = validateInput(strengthFull, pingMinInput, strengthExcellent, -19);
        excellentValid = validateInput(strengthExcellent, pingExcellentInput, strengthGood, strengthFull);
        goodValid = validateInput(strengthGood, pingGoodInput, strengthZero, strengthExcellent);
        zeroValid = validateInput(strengthZero, pingMaxInput, -91, strengthGood);
    }

    // 不在(minRange, maxRange)开区间内时标记为错误
    private boolean checkRange(int value, EditText editText, int minRange, int maxRange) {
        boolean outOfRange = value < minRange || value > maxRange
                || value == minRange || value == maxRange;
        // The caller stores the return value of updateEditTextIcon as the field's validity flag.
        return SceneConfigUtil.updateEditTextIcon(context, outOfRange, editText);
    }

    /**
     * 检查输入是否合法并更新UI，如果输入为正数则自动翻转为负数
     *
     * @param value  输入值
     * @param editText  输入框
     * @param min  合法范围下界（不含）
     * @param max  合法范围上界（不含）
     * @return 校验结果
     */
    private boolean validateInput(int value, EditText editText, int min, int max) {
        // A positive entry is replaced by its negation. setText fires the field's TextWatcher
        // again, and this pass reports the check of the negated value.
        if (value > 0) {
            editText.setText(Integer.toString(-1 * value));
            // Moves the cursor to the end of the rewritten text so that further typing is
            // appended.
            editText.setSelection(editText.getText().toString().trim().length());
            // The negated value is checked directly, so no recursion is needed.
            return checkRange(-1 * value, editText, min, max);
        }
        return checkRange(value, editText, min, max);
    }

    /**
     * 将配置结果返回到上一级
     */
    private void returnResult() {
        // With no bean there is nothing to return, so the activity closes without setting a
        // result.
        if (scenesBean == null) {
            finish();
            return;
        }
        resultIntent = new Intent();
        // Copies the working values into the bean and sends it back under the same "scenesBean"
        // key it arrived with.
        scenesBean.getWifiMonitorTimes().setSignalTime(signalTime);
        scenesBean.getWifiMonitorTimes().setSignalStrengthFull(strengthFull);
        scenesBean.getWifiMonitorTimes().setSignalStrengthExcellent(strengthExcellent);
        scenesBean.getWifiMonitorTimes().setSignalStrengthGood(strengthGood);
        scenesBean.getWifiMonitorTimes().setSignalStrengthZero(strengthZero);
        resultIntent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, resultIntent);

        finish();
    }

    @Override
    public void onBackPressed() {
        if (signalNumValid && fullValid && excellentValid && goodValid && zeroValid) {
            returnResult();
        } else {
            // Cancel is empty, so the user stays to fix the flagged values. Confirm closes without
            // setResult, and the edits are dropped.
            new ConfirmDialog2(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCancelListener() {
                @Override
                public void cancel(int btnId) {

                }

                @Override
                public void confirm(int btnId) {
                    OfficeSignalActivity.this.finish();
                }
            }, 252).show();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.right_text) {
            // right_text and tv_title are the title bar views registered in initView; the title
            // acts as back and passes the validity check.
            showRestoreDefaultsDialog();
        } else if (viewId == R.id.tv_title) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_signal);
        context = this;
        // Views must exist before init fills them, and bindEvents comes last so the initial fill
        // does not trigger the validators.
        initView();
        initData();
        init();
        bindEvents();
    }

    /**
     * Loads the defaults for the bean's scene type into the working fields only, then init()
     * refreshes the texts and re-validates. Nothing happens when there is no bean.
     */
    private void loadDefaultValues() {
        if (scenesBean == null) {
            return;
        }
        WifiMonitorTimes wifiMonitorTimes = SceneTypeEnum.getWifiMonitorTimesByType(scenesBean.getType());
        signalTime = wifiMonitorTimes.getSignalTime();
        strengthFull = wifiMonitorTimes.getSignalStrengthFull();
        strengthExcellent = wifiMonitorTimes.getSignalStrengthExcellent();
        strengthGood = wifiMonitorTimes.getSignalStrengthGood();
        strengthZero = wifiMonitorTimes.getSignalStrengthZero();
        init();
    }

    private void showRestoreDefaultsDialog() {
        final SaveSettingsDialog dialog = new SaveSettingsDialog(context);
        dialog.show();
        // The confirm button dismisses the dialog, then loads the defaults.
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadDefaultValues();
            }
        });
    }
}
