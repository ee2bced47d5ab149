/*
 * Lets the user edit the signal-strength thresholds and the detection count held in the
 * WifiMonitorTimes of a ScenesBean passed in under the "scenesBean" intent extra. onCreate binds
 * the views, copies the bean's values into fields, writes them to the inputs and only then
 * attaches watchers. Every later edit goes through onInputChanged, which updates a field and
 * recomputes the validity flags. onBackPressed saves only when every flag holds. The reset dialog
 * reloads per-scene defaults through the same inputs, so those values are checked as well.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.number.LevelUtil;
import com.huawei.wlanapp.util.density.DensityUtil;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;

/**
 * 信号强度：最大值、最小值、检测次数
 */
public class OfficeSignalActivity extends BaseActivity implements View.OnClickListener,InputListener {
    private TitleBar titleBar;

    private EditText pingExcellentInput;
    private EditText pingMinInput;
    private EditText pingMaxInput;
    private EditText pingGoodInput;

    private LastInputEditText signalNumInput;

    /**
     * Working copies of the four thresholds and the detection count. They are written back into
     * the bean only in saveAndFinish, so leaving through the discard prompt loses them.
     */
    private int pingMin;
    private int pingExcellent;
    private int pingGood;
    private int pingMax;
    private int signalNum;

    /**
     * Created on the first failed check and then shared by every input on this screen.
     */
    private Drawable errorIcon;
    private Context context;


    private ScenesBean scenesBean;
    private Intent intent;

    //存储排序合法性
    private boolean signalValid = true;
    private boolean excellentValid = true;
    private boolean minValid = true;
    private boolean maxValid = true;
    private boolean goodValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_signal);
        context = this;
        initViews();
        loadScenesBean();
        fillViews();
        // Watchers are attached after fillViews, so the loaded values are shown without being
        // checked. That is why every validity flag starts out true.
        addListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_signal_strength), this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue), this);

        signalNumInput = (LastInputEditText) findViewById(R.id.et_signal_num);

        TextView tvFristTitle = (TextView) findViewById(R.id.tv_first_title);
        TextView tvFourthTitle = (TextView) findViewById(R.id.tv_fourth_title);
        tvFristTitle.setText(getString(R.string.acceptance_chart_max));
        tvFourthTitle.setText(getString(R.string.acceptance_chart_min));

        pingMinInput = (EditText) findViewById(R.id.et_ping_min);
        pingGoodInput = (EditText) findViewById(R.id.et_ping_good);
        pingExcellentInput = (EditText) findViewById(R.id.et_ping_excellent);
        pingMaxInput = (EditText) findViewById(R.id.et_ping_max);
    }

    private void addListeners() {
        signalNumInput.addTextChangedListener(new InputWatcher(signalNumInput,"",this));
        pingMinInput.addTextChangedListener(new InputWatcher(pingMinInput,"",this));
        pingGoodInput.addTextChangedListener(new InputWatcher(pingGoodInput,"",this));
        pingExcellentInput.addTextChangedListener(new InputWatcher(pingExcellentInput,"",this));
        pingMaxInput.addTextChangedListener(new InputWatcher(pingMaxInput,"",this));
    }

    private void loadScenesBean(){
        intent = getIntent();
        // The launching intent must carry a ScenesBean under this key. Its WifiMonitorTimes
        // supplies every starting value and is later used by loadDefaults and saveAndFinish.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");

        signalNum = scenesBean.getWifiMonitorTimes().getSignalNum();
        pingMin = scenesBean.getWifiMonitorTimes().getSignalMin();
        pingExcellent = scenesBean.getWifiMonitorTimes().getSignalExcellent();
        pingGood = scenesBean.getWifiMonitorTimes().getSignalGood();
        pingMax = scenesBean.getWifiMonitorTimes().getSignalMax();
    }

    private void fillViews() {
        signalNumInput.setText(String.valueOf(signalNum));
        pingMinInput.setText(String.valueOf(pingMin));
        pingExcellentInput.setText(String.valueOf(pingExcellent));
        pingGoodInput.setText(String.valueOf(pingGood));
        pingMaxInput.setText(String.valueOf(pingMax));

        // The hinted range -90 to -20 matches the exclusive limits -91 and -19 used in
        // updatePingValue.
        pingMinInput.setHint("-90~-20");
        pingExcellentInput.setHint("-90~-20");
        pingGoodInput.setHint("-90~-20");
        pingMaxInput.setHint("-90~-20");
    }


    @Override
    public void onInputChanged(EditText et, String tag, String inputText) {
        int id = et.getId();
        if (id == R.id.et_signal_num){
            // The detection count must be 0 to 1000. checkRange treats both limits as exclusive,
            // so -1 and 1001 fail while 0 and 1000 pass.
            signalNum = LevelUtil.parseInt(inputText);
            signalValid = checkRange(signalNum,signalNumInput,-1,1001);
        }
        if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good || id == R.id.et_ping_max){
            int inputValue = LevelUtil.parseInt(inputText);
            updatePingValue(id,inputValue);
        }
    }

    private void updatePingValue(int id,int inputValue){
        if (id == R.id.et_ping_min){
            pingMin = inputValue;
        }
        if (id == R.id.et_ping_excellent){
            pingExcellent = inputValue;
        }
        if (id == R.id.et_ping_good){
            pingGood = inputValue;
        }
        if (id == R.id.et_ping_max){
            pingMax = inputValue;
        }

        // All four flags are recomputed, not just the edited one, because each threshold is
        // bounded by its neighbours, so a change to pingGood can fix or break excellent and max
        // too. Together the checks demand -91 < pingMax < pingGood < pingExcellent < pingMin <
        // -19. For example -85, -70, -50 and -30 pass, while pingMin -19 or a tie such as pingGood
        // equal to pingExcellent fails.
        minValid = checkValue(pingMin,pingMinInput,pingExcellent,-19);
        excellentValid = checkValue(pingExcellent,pingExcellentInput,pingGood,pingMin);
        goodValid = checkValue(pingGood,pingGoodInput,pingMax,pingExcellent);
        maxValid = checkValue(pingMax,pingMaxInput,-91,pingGood);
    }

    private boolean checkValue(int value, EditText editText, int maxValue, int minValue) {
        boolean isValid;
        // A positive entry is turned negative and written back with the cursor at the end, e.g. 70
        // becomes -70. It is checked as the negated value, and setText fires the attached text
        // watcher again.
        if (value > 0) {
            int minus = value * -1;
            editText.setText(Integer.toString(minus));
            editText.setSelection(editText.getText().toString().trim().length());
            isValid = checkRange(minus, editText, maxValue, minValue);
        } else {
            isValid = checkRange(value, editText, maxValue, minValue);
        }
        return isValid;
    }

    /**
     * Returns true only when highRange < value < lowRange, so the parameter named highRange is
     * really the smaller limit. For example, value -30 with limits -50 and -19 passes, but value
     * -50 fails on equality. As a side effect it shows or clears the error icon on editText.
     */
    private boolean checkRange(int value,EditText editText,int highRange,int lowRange){
        boolean isValidResult = false;
        if(!((value < highRange || value > lowRange) || (value == highRange || value == lowRange))){
            editText.setCompoundDrawables(null, null, null, null);
            isValidResult = true;
        } else {
            // The icon is built lazily and reused. setBounds is required because
            // setCompoundDrawables, unlike the intrinsic-bounds variant, draws using the bounds
            // already set on the drawable.
            if (errorIcon == null) {
                int iconSize = DensityUtil.dipToPx(context, 20f);
                errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
                errorIcon.setBounds(0, 0, iconSize, iconSize);
            }
            editText.setCompoundDrawables(null, null, errorIcon, null);
        }
        return isValidResult;
    }


    /**
     * Only the confirm button gets a listener here. It closes the dialog and then loads the
     * defaults.
     */
    private void showResetDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadDefaults();
            }
        });
    }

    private void loadDefaults() {
        // Every field is assigned before fillViews. As each setText fires the watcher, the
        // neighbour checks then compare against the new defaults rather than a mix of old and new
        // values.
        WifiMonitorTimes wifiMonitorTimes = AppInitHelper.getDefaultTimes(scenesBean.getType());
        signalNum = wifiMonitorTimes.getSignalNum();
        pingMin = wifiMonitorTimes.getSignalMin();
        pingExcellent = wifiMonitorTimes.getSignalExcellent();
        pingGood = wifiMonitorTimes.getSignalGood();
        pingMax = wifiMonitorTimes.getSignalMax();
        fillViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the title takes the same path as the back key, so the same validation runs
        // before leaving.
        if (id == R.id.tv_title) {
            onBackPressed();
        }
        if (id == R.id.tv_more) {
            showResetDialog();
        }
    }

    @Override
    public void onBackPressed() {
        //输入合法时保存并返回，否则弹窗提示
        if (signalValid && minValid && excellentValid && goodValid && maxValid) {
            saveAndFinish();
        } else {
            // Confirming closes the screen without setting a result, so the edits are discarded.
            // Cancel keeps the user here to correct the marked fields.
            new PromptDialog(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallback() {
                @Override
                public void confirm(int type) {
                    finish();
                }

                @Override
                public void cancel(int type) {
                }
            }, 252).show();
        }
    }

    private void saveAndFinish(){
        // The caller receives the edited values only through this RESULT_OK intent, which carries
        // the updated bean under the same key it arrived with.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setSignalNum(signalNum);
        scenesBean.getWifiMonitorTimes().setSignalMin(pingMin);
        scenesBean.getWifiMonitorTimes().setSignalExcellent(pingExcellent);
        scenesBean.getWifiMonitorTimes().setSignalGood(pingGood);
        scenesBean.getWifiMonitorTimes().setSignalMax(pingMax);

        intent.putExtra("scenesBean",scenesBean);
        setResult(RESULT_OK,intent);
        finish();
    }


}
