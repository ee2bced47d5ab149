/*
 * Edits three WLAN test settings (an internet-quality toggle, a signal count and an interval
 * value) and keeps them in a SettingsStore named "acceptance_share_pre". onCreate finds the views,
 * reads the stored values, writes them into the widgets and only then attaches listeners. Edits
 * flow through onTextChange into fields and validity flags, and the toggle listener updates
 * internetPerformance. Confirm writes the fields only when both flags are true. Back compares the
 * fields with the stored values and, if any differ, shows a dialog instead of closing.
 */
package com.huawei.acceptance.module.wlanplanner.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.module.host.dialog.BackSaveDialog;
import com.huawei.acceptance.module.host.dialog.SaveSettingDialog;
import com.huawei.acceptance.util.commonutil.ProhibitCopyPaste;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.TextChangeListener;
import unnamed.EditTextWatcher;
import unnamed.InputMethodUtil;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.SettingsStore;

/**
 * Implements TextChangeListener so that both EditTextWatcher instances report edits back to
 * onTextChange.
 */
public class NewWlanSettingActivity extends BaseActivity implements TextChangeListener {

    private TextView tvTitleBarBack;

    private Button btnConfirm;

    /**
     * 上网质量测试开关
     */
    private ToggleButton internetQualityTb;

    private EditText etSignalNum;
    private EditText etIntervalNum;
    private ProgressDialog mProgressDialog;

    private Drawable drawable;

    /**
     * 标记文本输入内容是否合法
     */
    private boolean signalNumFlag = true;
    /**
     * Set by checkIsEmpty; save refuses to write while this or signalNumFlag is false.
     */
    private boolean intervalValueFlag = true;

    /**
     * These three fields hold the values being edited; saveData persists them and onBackPressed
     * compares them with the stored ones.
     */
    private boolean internetPerformance;
    private int signaleNum;
    private int intervalValue = 0;

    private SettingsStore spUtil;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting_wlan);
        mContext = this;

        //实例化SharedPreferencesUtil
        spUtil = new SettingsStore(this, "acceptance_share_pre");

        // 初始化控件及数据
        initViews();
        // init runs before addListener, so the setText calls that fill the widgets do not reach
        // onTextChange or the toggle listener.
        getData();
        init();
        addListener();
        loadProgress();
    }

    /**
     * Builds a dialog that neither an outside touch nor the back key can dismiss.
     */
    private void loadProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        TextView tvDefault = (TextView) findViewById(R.id.tv_refresh);
        tvDefault.setText(getResources().getString(R.string.acceptance_defaultvalue));
        tvDefault.setVisibility(View.VISIBLE);
        tvDefault.setOnClickListener(mClickListener);
        tvTitleBarBack = (TextView)findViewById(R.id.tv_title_bar_back);
        btnConfirm = (Button)findViewById(R.id.btn_confirm);
        internetQualityTb = (ToggleButton) findViewById(R.id.tb_internet_quality);
        etSignalNum = (EditText)findViewById(R.id.et_signal_num);
        etIntervalNum = (EditText)findViewById(R.id.et_interval_num);

    }
    /**
     * 为控件添加监听器
     */
    private void addListener() {
        tvTitleBarBack.setOnClickListener(mClickListener);
        btnConfirm.setOnClickListener(mClickListener);
        internetQualityTb.setOnCheckedChangeListener(mChangeListener);
        // Only the signal field's watcher gets the range message; the interval watcher gets an
        // empty string.
        String numToast = getResources().getString(R.string.acceptance_wlan_planner_time_range);
        etSignalNum.addTextChangedListener(new EditTextWatcher(etSignalNum, numToast, this));
        etIntervalNum.addTextChangedListener(new EditTextWatcher(etIntervalNum, "", this));
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Uses the same keys and defaults (true, 3, 0) as onBackPressed and saveData, so an
        // untouched screen compares as unchanged.
        internetPerformance = spUtil.getBoolean("internet_performance_wlan", true);
        signaleNum = spUtil.getInt("signal_strength_time_wlan", 3);
        intervalValue = spUtil.getInt("interval_value", 0);
        drawable = getResources().getDrawable(R.mipmap.notcomplete);
    }

    /**
     * 控件、数据初始化
     */
    private void init() {
        etSignalNum.setText(String.valueOf(signaleNum));
        internetQualityTb.setChecked(internetPerformance);
        etIntervalNum.setText(String.valueOf(intervalValue));
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(etIntervalNum);
    }

    /**
     * 单击事件监听器
     */
    private View.OnClickListener mClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_title_bar_back) {
                // 返回
                onBackPressed();
            } else if (id == R.id.btn_confirm) {
                save();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Example: stored signal 3 and the user typed 5, so 5 != 3 and BackSaveDialog appears
        // instead of closing.
        int signal=spUtil.getInt("signal_strength_time_wlan", 3);
        boolean internet=spUtil.getBoolean("internet_performance_wlan", true);
        int interval = spUtil.getInt("interval_value", 0);
        if (signaleNum == signal && internetPerformance == internet && intervalValue == interval) {
            super.onBackPressed();
            finish();
        } else {
            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
        }
    }

    /**
     * 保存设置
     */
    private void save() {
        // Example: a signal of 25 leaves signalNumFlag false, so nothing is written and
        // SaveSettingDialog is shown.
        if (intervalValueFlag && signalNumFlag) {
            saveData();
            finish();
        } else {
            SaveSettingDialog dialog = new SaveSettingDialog(this);
            dialog.show();
        }
    }

    /**
     * 将设置写入本地配置
     */
    private void saveData() {
        spUtil.putBoolean("internet_performance_wlan", internetPerformance);
        spUtil.putInt("signal_strength_time_wlan", signaleNum);
        spUtil.putInt("interval_value", intervalValue);
    }

    /**
     * Parses the text and marks the field with a 20dp error icon when the value is outside 3..20.
     * Example: "25" fails and "3" passes. The return value becomes signalNumFlag.
     */
    private boolean check3to20(String text, EditText editText) {
        int value = MathUtils.stringToInt(text);
        if (value < 3 || value > 20) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds( 0, 0,  size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
            return false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    /**
     * Checks only that the text is non-empty, not its range, so "0" passes; marks the field with
     * the same icon as check3to20.
     */
    private boolean checkIsEmpty(String text, EditText editText) {
        if (NetworkStrings.isNullOrEmpty(text)) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds( 0, 0,  size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
            return false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    /**
     * 控制开关
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.tb_internet_quality) {
                // Flips the field rather than reading isChecked, so it stays correct only because
                // init set the toggle from this field before the listener was attached.
                internetPerformance = !internetPerformance;
            }
        }
    };

    @Override
    public void onTextChange(EditText editText, String beforeText, String text) {
        int id = editText.getId();
        if (id == R.id.et_signal_num) {
            // The flag comes from the text argument, while the value is re-parsed from the trimmed
            // field text. The value is stored even when it is invalid, so back still sees it as a
            // change, but save blocks it.
            signalNumFlag = check3to20(text, editText);
            signaleNum = MathUtils.stringToInt(etSignalNum.getText()
                    .toString().trim());
        } else if (id == R.id.et_interval_num) {
            intervalValueFlag = checkIsEmpty(text, editText);
            intervalValue = MathUtils.stringToInt(etIntervalNum.getText()
                    .toString().trim());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused view the keyboard is hidden; the event is still
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ((v != null) && InputMethodUtil.isTouchOutside(v, ev)) {
                InputMethodUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
