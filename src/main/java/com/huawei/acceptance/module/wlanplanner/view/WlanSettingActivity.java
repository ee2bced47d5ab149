/*
 * Settings screen for a WLAN test. It has two switches, signal strength and internet quality, a
 * signal-test count, an internet count and an interval value; values are stored in the
 * "acceptance_share_pre" store. onCreate reads the stored values, pushes them into the widgets,
 * and only then attaches listeners. Text watchers keep one validity flag per input box. Save
 * combines the flags of the enabled switches with the interval flag, runs checkValues, writes the
 * values and finishes with RESULT_OK. Back compares the in-memory state with the stored values and
 * shows a BackSaveDialog when they differ.
 */
package com.huawei.acceptance.module.wlanplanner.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.module.host.dialog.BackSaveDialog;
import com.huawei.acceptance.module.host.dialog.SaveSettingDialog;
import com.huawei.acceptance.module.host.dialog.SetDefaultDialog;
import unnamed.ToastUtil;
import com.huawei.acceptance.util.commonutil.ProhibitCopyPaste;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.TextChangeListener;
import unnamed.EditTextWatcher;
import unnamed.InputMethodUtil;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import unnamed.SettingsStore;

/**
 * <wlan项目设置页面>
 */
public class WlanSettingActivity extends BaseActivity
    implements TextChangeListener
{
    private TextView tvTitleBarBack;

    private Button btnConfirm;

    private Context mContext;

    private ToggleButton signalStrengthTb;

    private ToggleButton internetQualityTb;

    private LinearLayout signalStrengthLayout;

    private EditText etSignalNum;

    /**
     * Signal-test count in memory; it is refreshed from etSignalNum only when the signal switch is
     * on, at back, check or save time.
     */
    private int signaleNum;

    private boolean signaleStrength;

    private boolean internetPerformance;

    private TextView tvInternetServer;

    private EditText etInternetNum;

    private boolean saveFlag = true;

    private Drawable draw;

    /**
     * Validity flags start true, so a box that has not been edited counts as valid until its
     * watcher reports otherwise.
     */
    private boolean signalFlag = true;

    private boolean internetFlag = true;

    private boolean signalNumFlag = true;
    
    /**
     * Set only while defaults are restored, to stop the toggle listener from inverting the
     * restored values when init calls setChecked.
     */
    private boolean isReset = false;

    private boolean internetNumFlag = true;

    private List<String> titleList = new ArrayList<>(16);

    private SettingsStore spUtil;

    private EditText etIntervalNum;

    /**
     * Starts false and becomes true in init, so save cannot pass before init has filled the
     * interval box.
     */
    private boolean intervalValueFlag = false;

    private int intervalValue = 0;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wlan);
        mContext = WlanSettingActivity.this;

        spUtil = new SettingsStore(
                WlanSettingActivity.this, "acceptance_share_pre");
        // getData must run before init, because init shows the loaded values. addListener comes
        // after init, so the first setText and setChecked calls reach no watcher and no toggle
        // listener.
        initViews();
        getData();
        init();
        addListener();
        loadProgress();
    }

    private void loadProgress()
    {
        mProgressDialog = new ProgressDialog(WlanSettingActivity.this);
        mProgressDialog.setMessage(getResources().getString(
                R.string.acceptance_location_toast));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
    }

    private void initViews()
    {
        TextView tvDefault = (TextView)findViewById(R.id.tv_refresh);
        tvDefault.setText(getResources().getString(R.string.acceptance_defaultvalue));
        tvDefault.setVisibility(View.VISIBLE);
        tvDefault.setOnClickListener(mClickListener);

        tvTitleBarBack = (TextView)findViewById(R.id.tv_title_bar_back);

        btnConfirm = (Button)findViewById(R.id.btn_confirm);
        signalStrengthTb = (ToggleButton)findViewById(R.id.tb_signal_strength);
        internetQualityTb = (ToggleButton)findViewById(R.id.tb_internet_quality);
        signalStrengthLayout = (LinearLayout)findViewById(R.id.signal_strength_layout);
        tvInternetServer = (TextView)findViewById(R.id.tv_internet_server);
        etSignalNum = (EditText)findViewById(R.id.et_signal_num);
        etInternetNum = (EditText)findViewById(R.id.et_internet_num);
        etIntervalNum = (EditText)findViewById(R.id.et_interval_num);
    }

    // 控件处理逻辑
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            final String selectString = getResources().getString(
                    R.string.acceptance_select_website);
            final String selectWebSite = getResources().getString(
                    R.string.acceptance_select_web_site);
            int id = v.getId();
            if (id == R.id.tv_title_bar_back)
            {
                onBackPressed();
            }
            else if (id == R.id.tv_refresh)
            {
                final SetDefaultDialog setdefault = new SetDefaultDialog(WlanSettingActivity.this);
                setdefault.show();
                setdefault.getmConfirmBtn().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Restores the defaults and re-runs init under the isReset guard. Without
                        // the guard, setChecked(true) on a toggle that was off would fire
                        // mChangeListener, which flips true back to false.
                        isReset = true;
                        getDefaultData();
                        setdefault.dismiss();
                        init();
                        isReset = false;
                    }
                });
            }
            else if (id == R.id.btn_confirm)
            {
                save();
            }
        }
    };

    private void addListener()
    {
        tvTitleBarBack.setOnClickListener(mClickListener);
        btnConfirm.setOnClickListener(mClickListener);
        signalStrengthTb.setOnCheckedChangeListener(mChangeListener);
        internetQualityTb.setOnCheckedChangeListener(mChangeListener);
        tvInternetServer.setOnClickListener(mClickListener);

        final String numToast = getResources().getString(R.string.acceptance_wlan_planner_time_range);
        // All three boxes use the same range message, and each watcher gets this activity as its
        // TextChangeListener, which routes results by view id in onTextChange.
        etSignalNum.addTextChangedListener(new EditTextWatcher(etSignalNum,
                numToast, this));
        etInternetNum.addTextChangedListener(new EditTextWatcher(
                etInternetNum, numToast, this));
        etIntervalNum.addTextChangedListener(new EditTextWatcher(
                etIntervalNum, numToast, this));
    }

    /**
     * 恢复缺省值
     */
    private void getDefaultData()
    {
        // Defaults are both switches on and a signal count of 3; intervalValue is left as it is,
        // so init shows the last loaded or saved interval.
        signaleStrength = true;
        internetPerformance = true;
        signaleNum = 3;
    }

    /**
     * 获取数据
     */
    private void getData()
    {
        // 获取网络体验中信号强度
        signaleStrength = spUtil.getBoolean(
                "signal_strength_wlan", true);
        // 获取同邻频干扰(默认是开启的)
        spUtil.getBoolean("adjacent_frequency_wlan", true);
        // 获取网络体验
        internetPerformance = spUtil.getBoolean(
                "internet_performance_wlan", true);
        // 获取信号强度次数
        signaleNum = spUtil.getInt(
                "signal_strength_time_wlan", 3);
        // 获取网站站点
        String[] webSize = getResources().getStringArray(R.array.web_site);
        titleList = Arrays.asList(webSize);
        draw = getResources().getDrawable(R.mipmap.notcomplete);
        // Missing keys fall back to on for both switches, 3 for the signal count and 0 for the
        // interval.
        intervalValue = spUtil.getInt(
                "interval_value", 0);

    }

    /**
     * 控件初始化
     */
    private void init()
    {
        showInt(etSignalNum, signaleNum);
        showLayout();
        // The interval box is marked valid by hand because it has just been filled with a number.
        // On the first call no watcher is attached yet to set the flag.
        etIntervalNum.setText(String.valueOf(intervalValue));
        intervalValueFlag = true;
        // 禁止复制粘贴
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(etIntervalNum);
    }

    private void showWebSize(TextView tv, String text)
    {
        tv.setText(text);
    }

    private void showInt(TextView tv, int text)
    {
        tv.setText(String.valueOf(text));
    }

    private void showLayout()
    {
        signalStrengthTb.setChecked(signaleStrength);
        internetQualityTb.setChecked(internetPerformance);

        // The signal-count row is shown only while the signal switch is on.
        if (signaleStrength)
        {
            signalStrengthLayout.setVisibility(View.VISIBLE);
        } else
        {
            signalStrengthLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The stored switch values default to true, matching getData, so an untouched store
        // compares equal to the loaded state.
        if (signaleStrength == spUtil.getBoolean(
                "signal_strength_wlan", true)
                && internetPerformance == spUtil
                        .getBoolean(
                                "internet_performance_wlan",
                                true)
                )
        {
            if (signaleStrength)
            {
                // Re-reads the count from the box as a side effect, so signaleNum holds the typed
                // value afterwards. For example, a stored 3 and a typed "5" opens the dialog
                // instead of leaving. The internet count and interval are not compared.
                signaleNum = MathUtils.stringToInt(etSignalNum.getText()
                        .toString().trim());
            }

            if (signaleNum != spUtil.getInt(
                    "signal_strength_time_wlan", 3))
            {
                final BackSaveDialog dialog = new BackSaveDialog(
                        WlanSettingActivity.this);
                dialog.show();
            } else
            {
                // Leaves only when the switches and the signal count all equal the stored values.
                super.onBackPressed();
                finish();
            }
        } else
        {
            final BackSaveDialog dialog = new BackSaveDialog(
                    WlanSettingActivity.this);
            dialog.show();
        }

    }

    private void save()
    {
        // Reset on every call, so a failed earlier attempt does not block a later one.
        saveFlag = true;
        if (signaleStrength)
        {
            // A box's validity counts only while its switch is on. For example, a signal count of
            // "25" fails check3to20 and opens SaveSettingDialog, but only when signal strength is
            // enabled.
            signalFlag = signalNumFlag;
            saveFlag = saveFlag && signalFlag;
        }

        if (internetPerformance)
        {
            internetFlag = internetNumFlag;
            saveFlag = saveFlag && internetFlag;
        }
        // The interval box has no switch, so its check always counts.
        saveFlag = saveFlag && intervalValueFlag;

        if (saveFlag)
        {
            if (checkValues())
            {
                saveData();
                Intent intent = new Intent();

                // Reports success with an empty intent; the saved values themselves live in the
                // store.
                setResult(RESULT_OK, intent);
                finish();
            }

        } else
        {
            final SaveSettingDialog dialog = new SaveSettingDialog(
                    WlanSettingActivity.this);
            dialog.show();
        }
    }

    /**
     * 检查输入框内容是否满足要求
     * 
     * @return 是否满足要求
     */
    private boolean checkValues()
    {
        boolean flag = false;
        // With both switches off it shows a toast and returns false. Otherwise it refreshes
        // signaleNum and returns true unless errorBuffer holds text, in which case the last
        // character is cut before the text is shown as a toast.
        if (signaleStrength || internetPerformance)
        {
            flag = true;
        }

        if (!flag)
        {
            ToastUtil.getInstance().showText(WlanSettingActivity.this,
                    getResources().getString(R.string.acceptance_close_all_tp_error));
        } else
        {
            StringBuffer errorBuffer = new StringBuffer();

            if (signaleStrength)
            {
                signaleNum = MathUtils.stringToInt(etSignalNum.getText()
                        .toString().trim());
            }

            if (!NetworkStrings.isNullOrEmpty(errorBuffer.toString()))
            {
                errorBuffer
                        .delete(errorBuffer.length() - 1, errorBuffer.length());
                ToastUtil.getInstance().showText(WlanSettingActivity.this,
                        errorBuffer.toString());
                return false;
            } else
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存数据
     */
    private void saveData()
    {
        // 存储网络体验中信号强度相关参数
        spUtil.putBoolean("signal_strength_wlan",
                signaleStrength);
        spUtil.putBoolean("internet_performance_wlan",
                internetPerformance);
        // The signal count is written only while its switch is on, so turning the switch off keeps
        // the previously stored count. The interval is always parsed from the box and stored.
        if (signaleStrength)
        {
            spUtil.putInt("signal_strength_time_wlan",
                    signaleNum);
        }
        intervalValue = MathUtils.stringToInt(etIntervalNum.getText()
                .toString().trim());
        spUtil.putInt("interval_value", intervalValue);
    }

    /**
     * 检查是否是3到20之间的数字
     */
    private boolean check3to20(String text, EditText et)
    {
        boolean flag = false;
        int num = MathUtils.stringToInt(text);
        // Inclusive range: "3" and "20" pass, while "2" or "21" put a 20dp warning icon at the
        // right end of the box and return false.
        if (num < 3 || num > 20)
        {

            int px = DensityUtils.dpToPx(mContext, 20.0f);
            draw = getResources().getDrawable(R.mipmap.notcomplete);
            draw.setBounds(0, 0, px, px);
            et.setCompoundDrawables(null, null, draw, null);
        } else
        {
            // A valid value removes the warning icon.
            et.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    private boolean check1to5(String text, EditText et)
    {
        boolean flag = false;
        int num = MathUtils.stringToInt(text);
        // Inclusive range 1 to 5, with the same icon handling as check3to20.
        if (num < 1 || num > 5)
        {

            int px = DensityUtils.dpToPx(mContext, 20.0f);
            draw = getResources().getDrawable(R.mipmap.notcomplete);
            draw.setBounds(0, 0, px, px);
            et.setCompoundDrawables(null, null, draw, null);
        } else
        {
            et.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    private boolean checkIsEmpty(String text, EditText et)
    {
        boolean flag = false;
        // Checks only for empty text, so any non-empty entry, including "0", is accepted for the
        // interval.
        if (NetworkStrings.isNullOrEmpty(text))
        {
            int px = DensityUtils.dpToPx(mContext, 20.0f);
            draw = getResources().getDrawable(R.mipmap.notcomplete);
            draw.setBounds(0, 0, px, px);
            et.setCompoundDrawables(null, null, draw, null);
        } else
        {
            et.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    @Override
    public void onTextChange(EditText et, String message, String content)
    {
        int id = et.getId();
        if (id == R.id.et_signal_num)
        {
            signalNumFlag = check3to20(content, et);
        }
        else if (id == R.id.et_internet_num)
        {
            internetNumFlag = check1to5(content, et);
        }
        else if (id == R.id.et_interval_num)
        {
            intervalValueFlag = checkIsEmpty(content, et);
        }
    }

    /**
     * Toggle 按钮点击事件处理
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener()
    {

        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked)
        {
            
            // Flips the stored flag instead of reading isChecked, which relies on the flag and the
            // toggle starting in step. The isReset guard keeps init's setChecked calls from
            // flipping the restored values.
            if (!isReset)
            {
                int id = view.getId();
                if (id == R.id.tb_signal_strength)
                {
                    signaleStrength = !signaleStrength;
                    showLayout();
                }
                else if (id == R.id.tb_internet_quality)
                {
                    internetPerformance = !internetPerformance;
                    showLayout();
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // On a touch-down outside the focused view it hides the soft keyboard, and the event is
        // always passed on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (v != null && InputMethodUtil.isTouchOutside(v, ev))
            {
                InputMethodUtil.hideKeyboard(WlanSettingActivity.this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
