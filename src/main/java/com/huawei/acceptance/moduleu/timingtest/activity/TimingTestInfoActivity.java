/*
 * Builds the screen where the user configures and launches a scheduled test run for one of two
 * test types, choosing how many times it repeats, the pause between runs and which of nine
 * measurement flags are enabled. The flags live in one SettingItem row per test type, loaded on
 * startup and whenever the type tab changes, edited in memory by the checkbox callbacks, and
 * written back on a tab switch or on start. The connected network name is kept current by a wifi
 * broadcast receiver plus a self-rescheduling 5 second handler poll, both funneled through
 * refreshWifiInfo on the main thread. Start passes type, repeat count, interval and network name
 * to the result screen.
 */
package com.huawei.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.SettingItemDao;
import com.huawei.acceptance.database.history.TimingTestDao;
import com.huawei.acceptance.model.timingtest.SettingItem;
import com.huawei.acceptance.model.timingtest.TimingTestBean;
import com.huawei.acceptance.moduleu.timingtest.dialog.FrequencyPickerDialog;
import com.huawei.acceptance.moduleu.timingtest.dialog.IntervalPickerDialog;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.acceptance.moduleu.wifimonitor.helper.WifiInfoFetcher;
import com.huawei.acceptance.receiver.WifiChangeBroadcastReceiver;
import com.huawei.wlanapp.util.common.ApConnectionUtil;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.language.LanguageUtil;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时任务开始测试  配置信息界面
 */
public class TimingTestInfoActivity extends BaseActivity
        implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // 任务标识，1：快速测试  2：全网测试
    private int testType;

    // wifi变化广播接收者
    private WifiChangeBroadcastReceiver wifiReceiver;
    /**
     * Created in onCreate on the main thread, so every post and delayed message lands on the UI
     * thread; it carries both the wifi refresh runnables and the what == 2 polling message, and
     * onDestroy clears it.
     */
    private Handler handler;

    // 上下文
    private Context context;

    // 定时任务表
    private TimingTestDao timingTestDao;

    // 定时任务配置信息表
    private SettingItemDao settingItemDao;

    // 配置信息bean
    private SettingItem settingItem;

    // 定时次数，-1 表示无限次
    private int frequency;
    // 间隔时间（秒）
    private int intervalSeconds;
    // ssid
    private String ssid;

    // 快速测试
    private RadioButton quickTab;
    // 全网测试
    private RadioButton wholeNetTab;

    // 返回
    private ImageView backButton;
    // 测试历史
    private ImageView historyButton;
    // 定时次数
    private LinearLayout frequencyLayout;
    // 间隔时间
    private LinearLayout intervalLayout;
    // 定时时间
    private LinearLayout timeLayout;
    // ssid
    private LinearLayout ssidLayout;

    /**
     * Shows the comma-joined times of every open timer entry; for test type 2 an empty text here
     * blocks the start button.
     */
    private TextView timeText;
    private TextView frequencyText;
    private TextView intervalText;
    private TextView ssidText;
    /**
     * Clicking this runs the validation and launch branch in onClick.
     */
    private TextView startText;

    // ping
    private LinearLayout pingLayout;
    // 信号强度
    private LinearLayout signalStrengthLayout;
    // 同道信号干扰，领道信号干扰
    private LinearLayout sameTimeLayout;
    // 兼容性性能
    private LinearLayout compatibilityLayout;
    // web连续性
    private LinearLayout webContinuityLayout;
    // ap关联性验收
    private LinearLayout apRelateLayout;
    // 非法接入
    private LinearLayout networkSafetyLayout;
    // vmos
    private LinearLayout vmosLayout;

    // ping
    private TextView pingText;
    private CheckBox pingCheck;
    // 信号强度
    private TextView signalStrengthText;
    private CheckBox signalStrengthCheck;
    // 同道信号干扰
    private TextView sameTimeText;
    /**
     * This single checkbox drives two SettingItem flags, same-channel and neighbouring-channel,
     * which are always set together in onCheckedChanged.
     */
    private CheckBox sameTimeCheck;
    // 兼容性性能
    private TextView compatibilityText;
    private CheckBox compatibilityCheck;
    // web连续性
    private TextView webContinuityText;
    private CheckBox webContinuityCheck;
    // ap关联性验收
    private TextView apRelateText;
    private CheckBox apRelateCheck;
    // 非法接入
    private TextView networkSafetyText;
    private CheckBox networkSafetyCheck;
    // vmos
    private TextView vmosText;
    private CheckBox vmosCheck;

    // ping
    private View pingDivider;
    // 信号强度
    private View signalStrengthDivider;
    // 同道信号干扰
    private View sameTimeDivider;
    // 兼容性性能
    private View compatibilityDivider;
    // web连续性
    private View webContinuityDivider;
    // ap关联性验收
    private View apRelateDivider;
    // 非法接入
    private View networkSafetyDivider;
    // vmos
    private View vmosDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before initData because initData writes into the bound views and
        // getOpenTimesText reads timingTestDao, which is created only inside bindViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_test_info);
        context = this;
        handler = new Handler(this);
        bindViews();

        // Must be set before initData, since loadSettingItem looks up the settings row by this id
        // and the screen therefore opens on test type 1.
        testType = 1;
        initData();
        // The handler already exists at this point, which the receiver's listener needs because it
        // posts every refresh through it.
        registerWifiReceiver();
        // Starts the polling loop: each call schedules message 2 five seconds ahead, and
        // handleMessage calls back here, so the network name is rechecked every 5 s until
        // onDestroy clears the handler.
        refreshWifiInfo();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Every entry (startup or tab switch) discards the previous repeat count and interval, so
        // values picked for one test type do not carry over to the other.
        frequency = 1;
        intervalSeconds = 0;
        frequencyText.setText(String.valueOf(frequency));
        intervalText.setText(ResourceUtil.getString(R.string.not_set, this));

        // 读取配置信息表
        settingItemDao = new SettingItemDao(context);
        loadSettingItem();
        // setChecked fires onCheckedChanged for each box whose state actually changes, which
        // writes the same flag back and may show that row's divider; the hideDividers call right
        // after undoes those dividers so the screen starts with none shown.
        refreshCheckBoxes();
        hideDividers();
        timeText.setText(getOpenTimesText());
        // Hidden because frequency was just reset to 1, for which no interval applies.
        intervalLayout.setVisibility(View.GONE);
    }

    /**
     * 读取配置信息
     */
    private void loadSettingItem() {
        // When no row exists for this type, a default is created with all nine flags set to 1 and
        // stored immediately, so later update calls always have a row to write.
        if (settingItemDao.queryForId(testType) == null) {
            settingItem = new SettingItem();
            settingItem.setType(testType);
            settingItem.setPing(1);
            settingItem.setSignalStrength(1);
            settingItem.setSameTime(1);
            settingItem.setNeighborhoodDrought(1);
            settingItem.setCompatibilityPerformance(1);
            settingItem.setWebContinuity(1);
            settingItem.setApRelate(1);
            settingItem.setNetworkSafety(1);
            settingItem.setVmos(1);
            settingItemDao.add(settingItem);
        } else {
            // The row is fetched a second time here; the result of the first query is not kept.
            settingItem = settingItemDao.queryForId(testType);
            // Keeps the two channel-interference flags in step because one checkbox controls both:
            // if either stored flag is 1, both become 1, so the box shows checked. Example:
            // sameTime 0, neighborhoodDrought 1 gives both 1. This change is only in memory until
            // an update call saves it.
            if (settingItem.getSameTime() == 1
                    || settingItem.getNeighborhoodDrought() == 1) {
                settingItem.setSameTime(1);
                settingItem.setNeighborhoodDrought(1);
            }
        }
    }

    /**
     * 根据配置信息刷新checkBox状态
     */
    private void refreshCheckBoxes() {
        // Each block follows the same pattern: flag 1 checks the box and paints the row white,
        // anything else unchecks it and gives the row the use_nohistory_back background; the text
        // colour is the same in both branches.
        if (settingItem.getPing() == 1) {
            pingCheck.setChecked(true);
            pingText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            pingLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            pingCheck.setChecked(false);
            pingText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            pingLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }

        if (settingItem.getSignalStrength() == 1) {
            signalStrengthCheck.setChecked(true);
            signalStrengthText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            signalStrengthLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            signalStrengthCheck.setChecked(false);
            signalStrengthText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            signalStrengthLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }

        // Unlike the other rows this needs both flags at 1; loadSettingItem normally guarantees
        // they match, so the AND and the OR there agree.
        if (settingItem.getSameTime() == 1
                && settingItem.getNeighborhoodDrought() == 1) {
            sameTimeCheck.setChecked(true);
            sameTimeText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            sameTimeLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            sameTimeCheck.setChecked(false);
            sameTimeText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            sameTimeLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }

        if (settingItem.getCompatibilityPerformance() == 1) {
            compatibilityCheck.setChecked(true);
            compatibilityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            compatibilityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            compatibilityCheck.setChecked(false);
            compatibilityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            compatibilityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }

        if (settingItem.getWebContinuity() == 1) {
            webContinuityCheck.setChecked(true);
            webContinuityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            webContinuityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            webContinuityCheck.setChecked(false);
            webContinuityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            webContinuityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }

        if (settingItem.getApRelate() == 1) {
            apRelateCheck.setChecked(true);
            apRelateText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            apRelateLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            apRelateCheck.setChecked(false);
            apRelateText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            apRelateLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }

        if (settingItem.getNetworkSafety() == 1) {
            networkSafetyCheck.setChecked(true);
            networkSafetyText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            networkSafetyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            networkSafetyCheck.setChecked(false);
            networkSafetyText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            networkSafetyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }

        if (settingItem.getVmos() == 1) {
            vmosCheck.setChecked(true);
            vmosText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            vmosLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            vmosCheck.setChecked(false);
            vmosText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
            vmosLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        historyButton = (ImageView) findViewById(R.id.iv_history);
        quickTab = (RadioButton) findViewById(R.id.rb_quick_acceptance);
        wholeNetTab = (RadioButton) findViewById(R.id.rb_wholenet_acceptance);
        // Back, history and the two tab buttons all route to the single onClick switch, keyed by
        // view id.
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        quickTab.setOnClickListener(this);
        wholeNetTab.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.tv_time);
        frequencyText = (TextView) findViewById(R.id.tv_frequency);
        intervalText = (TextView) findViewById(R.id.tv_interval_time);
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        timeLayout.setOnClickListener(this);
        frequencyLayout = (LinearLayout) findViewById(R.id.ll_frequency);
        frequencyLayout.setOnClickListener(this);
        intervalLayout = (LinearLayout) findViewById(R.id.ll_interval_time);
        intervalLayout.setOnClickListener(this);
        ssidLayout = (LinearLayout) findViewById(R.id.ll_ssid);
        ssidLayout.setOnClickListener(this);
        startText = (TextView) findViewById(R.id.tv_start);
        startText.setOnClickListener(this);

        pingCheck = (CheckBox) findViewById(R.id.cb_ping);
        // Listeners are attached before initData runs, which is why the setChecked calls in
        // refreshCheckBoxes reach onCheckedChanged.
        pingCheck.setOnCheckedChangeListener(this);
        signalStrengthCheck = (CheckBox) findViewById(R.id.cb_signal_strength);
        signalStrengthCheck.setOnCheckedChangeListener(this);
        sameTimeCheck = (CheckBox) findViewById(R.id.cb_same_time);
        sameTimeCheck.setOnCheckedChangeListener(this);
        compatibilityCheck = (CheckBox) findViewById(R.id.cb_compatibility_performance);
        compatibilityCheck.setOnCheckedChangeListener(this);
        webContinuityCheck = (CheckBox) findViewById(R.id.cb_web_continuity);
        webContinuityCheck.setOnCheckedChangeListener(this);
        apRelateCheck = (CheckBox) findViewById(R.id.cb_ap_relate);
        apRelateCheck.setOnCheckedChangeListener(this);
        networkSafetyCheck = (CheckBox) findViewById(R.id.cb_network_safety);
        networkSafetyCheck.setOnCheckedChangeListener(this);
        vmosCheck = (CheckBox) findViewById(R.id.cb_vmos);
        vmosCheck.setOnCheckedChangeListener(this);

        pingLayout = (LinearLayout) findViewById(R.id.ll_ping);
        signalStrengthLayout = (LinearLayout) findViewById(R.id.ll_signal_strength);
        sameTimeLayout = (LinearLayout) findViewById(R.id.ll_same_time);
        compatibilityLayout = (LinearLayout) findViewById(R.id.ll_compatibility_performance);
        webContinuityLayout = (LinearLayout) findViewById(R.id.ll_web_continuity);
        apRelateLayout = (LinearLayout) findViewById(R.id.ll_ap_relate);
        networkSafetyLayout = (LinearLayout) findViewById(R.id.ll_network_safety);
        vmosLayout = (LinearLayout) findViewById(R.id.ll_vmos);

        pingText = (TextView) findViewById(R.id.tv_ping);
        signalStrengthText = (TextView) findViewById(R.id.tv_signal_strength);
        sameTimeText = (TextView) findViewById(R.id.tv_same_time);
        compatibilityText = (TextView) findViewById(R.id.tv_compatibility_performance);
        webContinuityText = (TextView) findViewById(R.id.tv_web_continuity);
        apRelateText = (TextView) findViewById(R.id.tv_ap_relate);
        networkSafetyText = (TextView) findViewById(R.id.tv_network_safety);
        vmosText = (TextView) findViewById(R.id.tv_vmos);

        pingDivider = findViewById(R.id.view_ping);
        signalStrengthDivider = findViewById(R.id.view_signal_strength);
        sameTimeDivider = findViewById(R.id.view_same_time);
        compatibilityDivider = findViewById(R.id.view_compatibility_performance);
        webContinuityDivider = findViewById(R.id.view_web_continuity);
        apRelateDivider = findViewById(R.id.view_ap_relate);
        networkSafetyDivider = findViewById(R.id.view_network_safety);
        vmosDivider = findViewById(R.id.view_vmos);

        // Tab text size depends on whether the UI language is Chinese: 17 for Chinese, 12
        // otherwise.
        if (LanguageUtil.getInstance().isChinese(TimingTestInfoActivity.this)) {
            quickTab.setTextSize(17);
            wholeNetTab.setTextSize(17);
        } else {
            quickTab.setTextSize(12);
            wholeNetTab.setTextSize(12);
        }
        timingTestDao = new TimingTestDao(context);
        // Deduplicates the open timer entries once at startup, before getOpenTimesText first reads
        // the table in initData.
        replaceTimingTests(timingTestDao.queryForAllOpen());
    }

    /**
     * 隐藏分割线
     */
    private void hideDividers() {
        // INVISIBLE rather than GONE, so the rows keep their layout size while the divider is
        // hidden.
        pingDivider.setVisibility(View.INVISIBLE);
        signalStrengthDivider.setVisibility(View.INVISIBLE);
        sameTimeDivider.setVisibility(View.INVISIBLE);
        compatibilityDivider.setVisibility(View.INVISIBLE);
        webContinuityDivider.setVisibility(View.INVISIBLE);
        apRelateDivider.setVisibility(View.INVISIBLE);
        networkSafetyDivider.setVisibility(View.INVISIBLE);
        vmosDivider.setVisibility(View.INVISIBLE);
    }

    /**
     * 选择快速测试
     */
    private void selectQuickMode() {
        // Swaps text and background colours between the two tabs so the selected one is drawn on
        // white.
        quickTab.setTextColor(getResources().getColor(R.color.title_text_color));
        quickTab.setBackgroundColor(getResources().getColor(R.color.white));
        wholeNetTab.setTextColor(getResources().getColor(R.color.white));
        wholeNetTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Test type 1 has no time row, so the time text is never checked when starting it.
        timeLayout.setVisibility(View.GONE);
        testType = 1;
        // Reloads the settings row for type 1 and resets frequency and interval; the caller saves
        // the outgoing type's row first.
        initData();
    }

    /**
     * 选择全网测试
     */
    private void selectWholeNetMode() {
        quickTab.setTextColor(getResources().getColor(R.color.white));
        quickTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        wholeNetTab.setTextColor(getResources().getColor(R.color.title_text_color));
        wholeNetTab.setBackgroundColor(getResources().getColor(R.color.white));
        // Test type 2 exposes the time row, whose text onClick requires to be non-empty before
        // starting.
        timeLayout.setVisibility(View.VISIBLE);
        testType = 2;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 快速测试
            case R.id.rb_quick_acceptance:
                // Saves the in-memory flags of the current test type before selectQuickMode
                // replaces settingItem with the row for type 1; without this the checkbox edits
                // would be lost.
                settingItemDao.update(settingItem);
                selectQuickMode();
                break;
            // 全网测试
            case R.id.rb_wholenet_acceptance:
                settingItemDao.update(settingItem);
                selectWholeNetMode();
                break;
            case R.id.iv_history:
                startActivity(new Intent(context, TestHistoryListActivity.class));
                break;
            case R.id.ll_time:
                // getOpenTimesText runs again in onResume, so timer entries changed while that
                // screen was in front are shown here on return.
                startActivity(new Intent(context, TimingTestActivity.class));
                break;
            case R.id.ll_frequency:
                FrequencyPickerDialog frequencyPickerDialog = new FrequencyPickerDialog(context,
                        ResourceUtil.getString(R.string.plesae_enter_tests, this),
                        new FrequencyPickerDialog.FrequencySelectListener() {
                            @Override
                            public void onConfirm(String frequencyString) {
                                // The literal "-1" from the dialog means unlimited runs; the
                                // interval row is then shown because repeated runs need a pause
                                // setting.
                                if (frequencyString.equals("-1")) {
                                    frequency = -1;
                                    intervalLayout.setVisibility(View.VISIBLE);
                                    frequencyText.setText(ResourceUtil.getString(R.string.infinite_test, TimingTestInfoActivity.this));
                                } else {
                                    try {
                                        // A non-numeric string falls back to 1 without a toast;
                                        // only a parsed value below 1 triggers the warning.
                                        frequency = Integer.parseInt(frequencyString);
                                    } catch (NumberFormatException e) {
                                        frequency = 1;
                                    }
                                    // Clamps zero and negative counts to one run, e.g. "0" becomes
                                    // 1 and shows the less_than_1 toast.
                                    if (frequency < 1) {
                                        frequency = 1;
                                        Toast.makeText(context,
                                                ResourceUtil.getString(R.string.less_than_1, TimingTestInfoActivity.this),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    // A single run needs no interval, so it is reset to 0 and its
                                    // row hidden; any count of 2 or more, e.g. 3, shows the
                                    // interval row while keeping the last chosen interval.
                                    if (frequency == 1) {
                                        intervalSeconds = 0;
                                        intervalLayout.setVisibility(View.GONE);
                                        intervalText.setText(ResourceUtil.getString(R.string.not_set, TimingTestInfoActivity.this));
                                    } else {
                                        intervalLayout.setVisibility(View.VISIBLE);
                                    }
                                    frequencyText.setText("" + frequency);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                        , testType);
                frequencyPickerDialog.show();
                break;

            case R.id.ll_interval_time:
                IntervalPickerDialog intervalPickerDialog = new IntervalPickerDialog(context,
                        ResourceUtil.getString(R.string.plesae_enter_time_interval, this),
                        new IntervalPickerDialog.IntervalSelectListener() {
                            @Override
                            public void onConfirm(int minute, int second) {
                                // Stores the total in seconds for the result screen, e.g. minute
                                // 1, second 30 gives 90.
                                intervalSeconds = minute * 60 + second;
                                // Picks the label form: both zero shows not_set, seconds only
                                // shows "30s ", minutes only "2min", both "2min 30s "; the seconds
                                // forms end with a space.
                                if (minute == 0) {
                                    if (second == 0) {
                                        intervalText.setText(ResourceUtil.getString(R.string.not_set, TimingTestInfoActivity.this));
                                    } else {
                                        intervalText.setText(second + "s ");
                                    }
                                } else {
                                    if (second == 0) {
                                        intervalText.setText(minute + "min");
                                    } else {
                                        intervalText.setText(minute + "min " + second + "s ");
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                intervalPickerDialog.show();
                break;

            case R.id.ll_ssid:
                ApConnectionUtil.openWifiSettings(context);
                break;

            case R.id.tv_start:
                // Validation order: a connected network is required first, then for test type 2 at
                // least one open timer time; only after both pass are the flags saved.
                if (TextUtils.isEmpty(ssid)) {
                    Toast.makeText(context, ResourceUtil.getString(R.string.please_connet_wifi, this), Toast.LENGTH_SHORT)
                            .show();
                } else if (timeText.getText().toString().isEmpty() && testType == 2) {
                    Toast.makeText(context, ResourceUtil.getString(R.string.time_can_be_null, this), Toast.LENGTH_SHORT).show();
                } else {
                    // Saved before the flag check, so the current selection is stored even when
                    // nothing is selected and no screen opens.
                    settingItemDao.update(settingItem);
                    // Launches only when at least one of the nine flags is 1; with every box
                    // unchecked the click does nothing further and shows no message.
                    if (settingItem.getSignalStrength() == 1
                            || settingItem.getSameTime() == 1
                            || settingItem.getNeighborhoodDrought() == 1
                            || settingItem.getCompatibilityPerformance() == 1
                            || settingItem.getPing() == 1
                            || settingItem.getWebContinuity() == 1
                            || settingItem.getApRelate() == 1
                            || settingItem.getNetworkSafety() == 1
                            || settingItem.getVmos() == 1) {
                        Intent intent = new Intent(context, TimingTestResultActivity.class);
                        // Result screen contract: startType 1 or 2, frequency as a count or -1 for
                        // unlimited, interval_time in seconds, and the connected network name.
                        intent.putExtra("startType", testType);
                        intent.putExtra("frequency", frequency);
                        intent.putExtra("interval_time", intervalSeconds);
                        intent.putExtra("ssid", ssid);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 解绑wifi变化广播接收者
     */
    private void unregisterWifiReceiver() {
        // The null check and the reset to null make a second call do nothing instead of
        // unregistering an already removed receiver.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    /**
     * 注册wifi变化广播接收者
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        wifiReceiver = new WifiChangeBroadcastReceiver();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Passes a broadcast permission string, so only senders holding that permission are
        // delivered to this receiver, along with the three wifi and connectivity actions.
        registerReceiver(wifiReceiver, filter, "com.huawei.opertion.permission", null);
        wifiReceiver.setWifiChangeListener(new WifiChangeBroadcastReceiver.WifiChangeListener() {
            @Override
            public void onWifiChanged(Intent intent) {
                // The listener hands the work to the main-thread handler so the refresh and the
                // text update it causes run on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshWifiInfo();
                    }
                });
            }
        });
    }

    /**
     * 刷新连接的WiFi信息
     */
    private void refreshWifiInfo() {
        // Removing any pending message 2 before posting a new one keeps a single poll scheduled; a
        // broadcast-triggered refresh therefore pushes the next poll back to 5 s after it instead
        // of adding a second loop.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000L);
        new WifiInfoFetcher().fetchWifiInfo(context, new WifiInfoFetcher.WifiInfoCallback() {
            @Override
            public void sendWifiInfoCallBack(final WifiInfoBean wifiInfo) {
                // The fetch result is applied through the handler, so ssidText and ssid are
                // updated on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new WifiScanner(context);
                        // A null result means no usable connection: the default label is shown and
                        // ssid is cleared, which blocks the start button.
                        if (wifiInfo == null) {
                            ssidText.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                            ssid = "";
                        } else {
                            ssidText.setText(wifiInfo.getSsid());
                            ssid = wifiInfo.getSsid();
                        }
                    }
                });
            }
        });

    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新wifi连接情况
            case 2:
                refreshWifiInfo();
                break;
        }
        // Returning false lets Handler continue to its own handleMessage after this callback, per
        // the Handler.Callback contract.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterWifiReceiver();
        // Drops the pending polling message and any queued refresh runnables so nothing touches
        // the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_ping:
                // Checking any row first hides every divider and then shows its own, so at most
                // one divider is visible and it marks the most recently checked row; unchecking
                // only hides that row's own divider.
                if (isChecked) {
                    hideDividers();
                    // Flag edits here change only the in-memory settingItem; they reach the
                    // database on a tab switch or on start.
                    settingItem.setPing(1);
                    pingText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    pingLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    pingDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setPing(0);
                    pingText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    pingLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    pingDivider.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.cb_signal_strength:
                if (isChecked) {
                    hideDividers();
                    settingItem.setSignalStrength(1);
                    signalStrengthText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    signalStrengthLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    signalStrengthDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setSignalStrength(0);
                    signalStrengthText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    signalStrengthLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    signalStrengthDivider.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.cb_same_time:
                if (isChecked) {
                    hideDividers();
                    // One box sets both channel-interference flags so they never disagree,
                    // matching the rule in loadSettingItem and the AND check in refreshCheckBoxes.
                    settingItem.setSameTime(1);
                    settingItem.setNeighborhoodDrought(1);
                    sameTimeText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    sameTimeLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    sameTimeDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setSameTime(0);
                    settingItem.setNeighborhoodDrought(0);
                    sameTimeText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    sameTimeLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    sameTimeDivider.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.cb_compatibility_performance:
                if (isChecked) {
                    hideDividers();
                    settingItem.setCompatibilityPerformance(1);
                    compatibilityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    compatibilityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    compatibilityDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setCompatibilityPerformance(0);
                    compatibilityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    compatibilityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    compatibilityDivider.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.cb_web_continuity:
                if (isChecked) {
                    hideDividers();
                    settingItem.setWebContinuity(1);
                    webContinuityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    webContinuityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    webContinuityDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setWebContinuity(0);
                    webContinuityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    webContinuityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    webContinuityDivider.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.cb_ap_relate:
                if (isChecked) {
                    hideDividers();
                    settingItem.setApRelate(1);
                    apRelateText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    apRelateLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    apRelateDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setApRelate(0);
                    apRelateText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    apRelateLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    apRelateDivider.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.cb_network_safety:
                if (isChecked) {
                    hideDividers();
                    settingItem.setNetworkSafety(1);
                    networkSafetyText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    networkSafetyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    networkSafetyDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setNetworkSafety(0);
                    networkSafetyText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    networkSafetyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    networkSafetyDivider.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.cb_vmos:
                if (isChecked) {
                    hideDividers();
                    settingItem.setVmos(1);
                    vmosText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    vmosLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                    vmosDivider.setVisibility(View.VISIBLE);
                } else {
                    settingItem.setVmos(0);
                    vmosText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
                    vmosLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
                    vmosDivider.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the timer table on every resume, so the time text reflects the current open
        // entries, including on the first resume after onCreate.
        timeText.setText(getOpenTimesText());
    }

    /**
     * 拼接已开启的定时时间，以逗号分隔
     */
    private String getOpenTimesText() {
        String timeString4 = "";
        List<TimingTestBean> timingTestList = new ArrayList<>();
        // Reads all entries and filters them below, unlike the open-only query used in bindViews.
        timingTestList.addAll(timingTestDao.queryForAll());
        for (TimingTestBean timingTestBean : timingTestList) {
            // Only entries whose open value is exactly 1 are included, in the order the DAO
            // returns them.
            if (timingTestBean.getOpen() == 1) {
                timeString4 += timingTestBean.getTime() + ",";
            }
        }

        // Drops the trailing comma left by the loop, e.g. "A,B," becomes "A,B"; with no open
        // entries the string stays empty, which blocks starting test type 2.
        if (!timeString4.isEmpty()) {
            timeString4 = timeString4.substring(0, timeString4.length() - 1);
        }

        return timeString4;
    }

    /**
     * 去除重复的定时任务，有重复时重写定时任务表
     */
    private void replaceTimingTests(List<TimingTestBean> timingTestList) {
        // Null or empty input leaves the table untouched.
        if (timingTestList == null || timingTestList.isEmpty()) {
            return;
        }

        List<TimingTestBean> singleTestList = new ArrayList<>();
        for (int i = 0; i < timingTestList.size(); i++) {
            // Uses List.contains, so what counts as a duplicate is decided by TimingTestBean's
            // equals; the first occurrence of each is kept in its original order, e.g. [A, B, A]
            // becomes [A, B].
            if (!singleTestList.contains(timingTestList.get(i))) {
                singleTestList.add(timingTestList.get(i));
            }
        }

        // The table is rewritten only when duplicates were found: every passed entry is deleted
        // and the unique list is inserted again, so [A, B, A] leads to three deletions and two
        // inserts.
        if (singleTestList.size() != timingTestList.size()) {
            timingTestDao.deleteAll(timingTestList);
            timingTestDao.addList(singleTestList);
        }
    }
}
