/*
 * Lets the user edit a scene's same-frequency and adjacent-frequency interference settings: one
 * count and four ordered signal thresholds per group. onCreate copies the WifiMonitorTimes values
 * of the ScenesBean passed in the intent into int fields and writes them into the edit fields.
 * Only then are the text watchers attached, so the first fill is not validated. Each text change
 * is parsed and stored, then the whole group is re-checked, with one boolean flag per value. Back,
 * or a tap on the title, returns the bean with the edited values as RESULT_OK when every flag
 * holds; otherwise a dialog offers to leave without a result. The right title text restores the
 * scene type's defaults after confirmation.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import unnamed.ConfirmCallback;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.ConfirmDialog2;
import unnamed.EditTextWatcher;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SceneConfigUtil;
import unnamed.TextChangeListener;

public class OfficeSameActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    // 同频干扰
    private LastInputEditText signalNumInput;
    private EditText pingMinSame;
    private EditText pingExcellentSame;
    private EditText pingGoodSame;
    private EditText pingMaxSame;
    // 邻频干扰
    private LastInputEditText adjacentNumInput;
    private EditText pingMinAdj;
    private EditText pingExcellentAdj;
    private EditText pingGoodAdj;
    private EditText pingMaxAdj;

    private TitleBar titleBar;

    private Intent resultIntent;
    private ScenesBean scenesBean;

    /**
     * Working copies of the edited values. The edit fields write into these, and returnResult
     * copies them into the bean, so an edit reaches the bean only through them.
     */
    private int sameFrequencyCount;
    private int adjacentFrequencyCount;
    /**
     * Within each group the thresholds must rise strictly: -91 < Full < Excellent < Good < Zero <
     * -19.
     */
    private int sameFrequencyFull;
    private int sameFrequencyExcellent;
    private int sameFrequencyGood;
    private int sameFrequencyZero;
    private int adjacentFrequencyFull;
    private int adjacentFrequencyExcellent;
    private int adjacentFrequencyGood;
    private int adjacentFrequencyZero;

    /**
     * One flag per edited value, and onBackPressed needs all ten. They start true because the
     * initial fill runs before the watchers exist.
     */
    private boolean sameCountValid = true;
    private boolean adjacentCountValid = true;
    private boolean sameFullValid = true;
    private boolean sameGoodValid = true;
    private boolean sameZeroValid = true;
    private boolean sameExcellentValid = true;
    private boolean adjacentFullValid = true;
    private boolean adjacentGoodValid = true;
    private boolean adjacentZeroValid = true;
    private boolean adjacentExcellentValid = true;

    // 输入框文本变化监听
    private void bindEvents() {
        // 同频信号次数监听
        TextChangeListener signalListener = new TextChangeListener() {
            @Override
            public void onTextChange(EditText editText, String s, String s1) {
                // An id alone cannot tell the groups apart: both containers hold et_ping_* fields,
                // so pingMinSame.getId() equals pingMinAdj.getId(). That is why this listener is
                // attached only to the same-frequency fields and a second listener to the adjacent
                // ones.
                int i = editText.getId();
                if (i == R.id.et_signal_num) {
                    sameFrequencyCount = NumberParser.parseInt(s1);
                    // The count must lie in 0..10 inclusive; for example 10 passes, while 11 or -1
                    // is flagged.
                    sameCountValid = checkInputRange(sameFrequencyCount, signalNumInput, 0, 10);
                } else if (i == pingMinSame.getId() || i == pingExcellentSame.getId()
                        || i == pingMaxSame.getId() || i == pingGoodSame.getId()) {
                    int inputValue = NumberParser.parseInt(s1);
                    // Stores the value, then re-checks all four thresholds, because one edit can
                    // break or repair the ordering of its neighbours.
                    updateSameFrequencyEditTextValue(i, inputValue);
                }
            }
        };
        // Each field is wrapped in an EditTextWatcher that forwards its changes, together with the
        // field, to the same-frequency listener.
        signalNumInput.addTextChangedListener(new EditTextWatcher(signalNumInput, "", signalListener));
        pingMinSame.addTextChangedListener(new EditTextWatcher(pingMinSame, "", signalListener));
        pingGoodSame.addTextChangedListener(new EditTextWatcher(pingGoodSame, "", signalListener));
        pingExcellentSame.addTextChangedListener(new EditTextWatcher(pingExcellentSame, "", signalListener));
        pingMaxSame.addTextChangedListener(new EditTextWatcher(pingMaxSame, "", signalListener));

        // 邻频信号次数监听
        TextChangeListener textChangeListener = new TextChangeListener() {
            @Override
            public void onTextChange(EditText editText, String s, String s1) {
                int i = editText.getId();
                if (i == R.id.et_signal_num) {
                    sameFrequencyCount = NumberParser.parseInt(s1);
                    sameCountValid = checkInputRange(sameFrequencyCount, signalNumInput, 0, 10);
                } else if (i == R.id.et_adj_num) {
                    adjacentFrequencyCount = NumberParser.parseInt(s1);
                    // Uses the same inclusive 0..10 rule as the same-frequency count.
                    adjacentCountValid = checkInputRange(adjacentFrequencyCount, adjacentNumInput, 0, 10);
                } else if (i == pingMinAdj.getId() || i == pingExcellentAdj.getId()
                        || i == pingMaxAdj.getId() || i == pingGoodAdj.getId()) {
                    int inputValue = NumberParser.parseInt(s1);
                    updateAdjacentFrequencyEditTextValue(i, inputValue);
                }
            }
        };
        // The adjacent fields get their own listener, so their shared et_ping_* ids are routed to
        // the adjacent values.
        adjacentNumInput.addTextChangedListener(new EditTextWatcher(adjacentNumInput, "", textChangeListener));
        pingMinAdj.addTextChangedListener(new EditTextWatcher(pingMinAdj, "", textChangeListener));
        pingGoodAdj.addTextChangedListener(new EditTextWatcher(pingGoodAdj, "", textChangeListener));
        pingExcellentAdj.addTextChangedListener(new EditTextWatcher(pingExcellentAdj, "", textChangeListener));
        pingMaxAdj.addTextChangedListener(new EditTextWatcher(pingMaxAdj, "", textChangeListener));
    }


    /**
     * The title bar registers this activity for both the back title and the right text, and
     * onClick tells them apart by view id.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_wifi_inter), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);

        // 同频
        signalNumInput = findViewById(R.id.et_signal_num);
        LinearLayout llStandardValues = findViewById(R.id.ll_standard_values);
        // Searched inside ll_standard_values because the adjacent group in ll_adj_standard_values
        // reuses the same ids; a lookup on the whole activity would not tell the two apart.
        pingMinSame = llStandardValues.findViewById(R.id.et_ping_min);
        pingExcellentSame = llStandardValues.findViewById(R.id.et_ping_excellent);
        pingGoodSame = llStandardValues.findViewById(R.id.et_ping_good);
        pingMaxSame = llStandardValues.findViewById(R.id.et_ping_max);

        // 邻频
        adjacentNumInput = findViewById(R.id.et_adj_num);
        LinearLayout llAdjStandardValues = findViewById(R.id.ll_adj_standard_values);
        pingMinAdj = llAdjStandardValues.findViewById(R.id.et_ping_min);
        pingExcellentAdj = llAdjStandardValues.findViewById(R.id.et_ping_excellent);
        pingGoodAdj = llAdjStandardValues.findViewById(R.id.et_ping_good);
        pingMaxAdj = llAdjStandardValues.findViewById(R.id.et_ping_max);
    }

    /**
     * Reads the bean passed under "scenesBean". Without it the fields keep 0, the edit fields show
     * 0, and returnResult just finishes.
     */
    private void initData() {
        scenesBean = (ScenesBean) getIntent().getSerializableExtra("scenesBean");
        if (scenesBean == null) {
            return;
        }
        sameFrequencyCount = scenesBean.getWifiMonitorTimes().getSameFrequencyCount();
        sameFrequencyFull = scenesBean.getWifiMonitorTimes().getSameFrequencyFull();
        sameFrequencyExcellent = scenesBean.getWifiMonitorTimes().getSameFrequencyExcellent();
        sameFrequencyGood = scenesBean.getWifiMonitorTimes().getSameFrequencyGood();
        sameFrequencyZero = scenesBean.getWifiMonitorTimes().getSameFrequencyZero();

        adjacentFrequencyCount = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyCount();
        adjacentFrequencyFull = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyFull();
        adjacentFrequencyExcellent = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyExcellent();
        adjacentFrequencyGood = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyGood();
        adjacentFrequencyZero = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyZero();
    }

    /**
     * Writes the int fields into the edit fields. From onCreate this runs before bindEvents, so
     * nothing is validated; from loadDefaultValues the watchers exist, so each setText re-runs
     * validation and refreshes the flags.
     */
    private void init() {
        // 同频
        signalNumInput.setText(String.valueOf(sameFrequencyCount));
        pingMinSame.setText(String.valueOf(sameFrequencyFull));
        pingExcellentSame.setText(String.valueOf(sameFrequencyExcellent));
        pingGoodSame.setText(String.valueOf(sameFrequencyGood));
        pingMaxSame.setText(String.valueOf(sameFrequencyZero));
        // The hint shows the span the validation accepts, because -91 and -19 are exclusive
        // bounds.
        pingMinSame.setHint("-90~-20");
        pingExcellentSame.setHint("-90~-20");
        pingGoodSame.setHint("-90~-20");
        pingMaxSame.setHint("-90~-20");
        // 邻频
        adjacentNumInput.setText(String.valueOf(adjacentFrequencyCount));
        pingMinAdj.setText(String.valueOf(adjacentFrequencyFull));
        pingExcellentAdj.setText(String.valueOf(adjacentFrequencyExcellent));
        pingGoodAdj.setText(String.valueOf(adjacentFrequencyGood));
        pingMaxAdj.setText(String.valueOf(adjacentFrequencyZero));
        pingMinAdj.setHint("-90~-20");
        pingExcellentAdj.setHint("-90~-20");
        pingGoodAdj.setHint("-90~-20");
        pingMaxAdj.setHint("-90~-20");
    }

    /**
     * Stores the changed value in the field matched by id, then validates every same-frequency
     * threshold against its neighbours.
     */
    private void updateSameFrequencyEditTextValue(int id, int value) {
        if (id == pingMinSame.getId()) {
            sameFrequencyFull = value;
        } else if (id == pingExcellentSame.getId()) {
            sameFrequencyExcellent = value;
        } else if (id == pingGoodSame.getId()) {
            sameFrequencyGood = value;
        } else if (id == pingMaxSame.getId()) {
            sameFrequencyZero = value;
        }

        // Example: Full -80, Excellent -70, Good -60 and Zero -50 all pass. Changing Full to -65
        // flags both Full (not below Excellent -70) and Excellent (not above Full -65), while Good
        // and Zero still pass.
        sameFullValid = validateInput(sameFrequencyFull, pingMinSame, -91, sameFrequencyExcellent);
        sameExcellentValid = validateInput(sameFrequencyExcellent, pingExcellentSame, sameFrequencyFull, sameFrequencyGood);
        sameGoodValid = validateInput(sameFrequencyGood, pingGoodSame, sameFrequencyExcellent, sameFrequencyZero);
        sameZeroValid = validateInput(sameFrequencyZero, pingMaxSame, sameFrequencyGood, -19);
    }

    // 超出[minRange, maxRange]时标记为错误
    private boolean checkInputRange(int value, EditText editText, int minRange, int maxRange) {
        boolean outOfRange = value < minRange || value > maxRange;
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
        // A positive entry is replaced by its negation, so typing 70 becomes -70. setText fires
        // the field's TextWatcher again, and this pass reports the check of the negated value.
        if (value > 0) {
            editText.setText(Integer.toString(-1 * value));
            // Moves the cursor to the end of the rewritten text so that further typing is
            // appended.
            editText.setSelection(editText.getText().toString().trim().length());
            // The recursion stops after one step, because the negated value is below zero.
            return validateInput(-1 * value, editText, min, max);
        }
        // A value equal to a bound is flagged, so the test amounts to value <= min or value >=
        // max. For Full with min -91 and Excellent -70, -90 passes while -91 and -70 are flagged.
        boolean valueChble = value < min || value > max
                || value == min || value == max;
        return SceneConfigUtil.updateEditTextIcon(context, valueChble, editText);
    }

    /**
     * Builds the confirmation from layout_save_settings and fills its text field with the
     * restore-defaults prompt; confirming reloads the defaults.
     */
    private void showRestoreDefaultsDialog() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_save_settings, null);
        TextView deviceNameInput = view.findViewById(R.id.device_name_edt);
        deviceNameInput.setText(ResourceUtil.getString(R.string.acceptance_set_ddefault_content, context));
        new ConfirmDialog(context, view, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                loadDefaultValues();
            }
        }).showDialog();
    }

    /**
     * Copies the default WifiMonitorTimes for the bean's scene type into the working fields only;
     * the bean changes in returnResult. init() then refreshes the texts, which re-runs validation
     * through the watchers. Nothing happens when there is no bean.
     */
    private void loadDefaultValues() {
        if (scenesBean == null) {
            return;
        }
        WifiMonitorTimes wifiMonitorTimes = SceneTypeEnum.getWifiMonitorTimesByType(scenesBean.getType());
        sameFrequencyCount = wifiMonitorTimes.getSameFrequencyCount();
        sameFrequencyFull = wifiMonitorTimes.getSameFrequencyFull();
        sameFrequencyExcellent = wifiMonitorTimes.getSameFrequencyExcellent();
        sameFrequencyGood = wifiMonitorTimes.getSameFrequencyGood();
        sameFrequencyZero = wifiMonitorTimes.getSameFrequencyZero();

        adjacentFrequencyCount = wifiMonitorTimes.getAdjacentFrequencyCount();
        adjacentFrequencyFull = wifiMonitorTimes.getAdjacentFrequencyFull();
        adjacentFrequencyExcellent = wifiMonitorTimes.getAdjacentFrequencyExcellent();
        adjacentFrequencyGood = wifiMonitorTimes.getAdjacentFrequencyGood();
        adjacentFrequencyZero = wifiMonitorTimes.getAdjacentFrequencyZero();
        init();
    }

    /**
     * Stores the changed value in the matching adjacent field, then validates every adjacent
     * threshold against its neighbours.
     */
    private void updateAdjacentFrequencyEditTextValue(int id, int value) {
        if (id == pingMinAdj.getId()) {
            adjacentFrequencyFull = value;
        } else if (id == pingExcellentAdj.getId()) {
            adjacentFrequencyExcellent = value;
        } else if (id == pingGoodAdj.getId()) {
            adjacentFrequencyGood = value;
        } else if (id == pingMaxAdj.getId()) {
            adjacentFrequencyZero = value;
        }
        // Uses the same exclusive chain as the same-frequency group: -91 < Full < Excellent < Good
        // < Zero < -19.
        adjacentFullValid = validateInput(adjacentFrequencyFull, pingMinAdj, -91, adjacentFrequencyExcellent);
        adjacentExcellentValid = validateInput(adjacentFrequencyExcellent, pingExcellentAdj, adjacentFrequencyFull, adjacentFrequencyGood);
        adjacentGoodValid = validateInput(adjacentFrequencyGood, pingGoodAdj, adjacentFrequencyExcellent, adjacentFrequencyZero);
        adjacentZeroValid = validateInput(adjacentFrequencyZero, pingMaxAdj, adjacentFrequencyGood, -19);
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
        // Copies the working values into the bean's WifiMonitorTimes and sends the bean back under
        // the same "scenesBean" key it arrived with.
        resultIntent = new Intent();
        scenesBean.getWifiMonitorTimes().setSameFrequencyCount(sameFrequencyCount);
        scenesBean.getWifiMonitorTimes().setSameFrequencyFull(sameFrequencyFull);
        scenesBean.getWifiMonitorTimes().setSameFrequencyExcellent(sameFrequencyExcellent);
        scenesBean.getWifiMonitorTimes().setSameFrequencyGood(sameFrequencyGood);
        scenesBean.getWifiMonitorTimes().setSameFrequencyZero(sameFrequencyZero);

        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyCount(adjacentFrequencyCount);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyFull(adjacentFrequencyFull);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyExcellent(adjacentFrequencyExcellent);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyGood(adjacentFrequencyGood);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyZero(adjacentFrequencyZero);

        resultIntent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, resultIntent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // The edited bean is returned only when all ten flags hold; a single flagged value leads
        // to the confirm dialog instead.
        if (sameCountValid && sameFullValid && sameExcellentValid
                && sameGoodValid && sameZeroValid && adjacentCountValid
                && adjacentFullValid && adjacentExcellentValid
                && adjacentGoodValid && adjacentZeroValid) {
            returnResult();
        } else {
            new ConfirmDialog2(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCancelListener() {
                // Cancel does nothing here, so the activity stays open for the user to correct the
                // flagged values.
                @Override
                public void cancel(int btnId) {

                }

                @Override
                public void confirm(int btnId) {
                    // Closes without calling setResult, so the caller receives no updated bean and
                    // the edits are dropped.
                    OfficeSameActivity.this.finish();
                }
            }, 252).show();
        }
    }

    @Override
    public void onClick(View v) {
        // right_text and tv_title are the title bar views registered in initView. A tap on the
        // title acts as back and passes the same validity check.
        int viewId = v.getId();
        if (viewId == R.id.right_text) {
            showRestoreDefaultsDialog();
        } else if (viewId == R.id.tv_title) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must exist before init fills them, initData must load the
        // values before init shows them, and bindEvents comes last so the initial fill does not
        // trigger the validators.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_same_adjance);
        context = this;
        initView();
        initData();
        init();
        bindEvents();
    }
}
