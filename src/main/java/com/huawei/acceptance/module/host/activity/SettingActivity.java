/*
 * Lets the user turn network acceptance checks on or off and set their thresholds: ping, signal
 * strength, same- and adjacent-frequency interference, internet and internal network performance,
 * AP association, web connectivity, and a network-encryption toggle. onCreate loads saved values
 * from a SettingsStore into working fields, pushes them into the views, and only then attaches the
 * per-field text watchers. Each edit is range-checked through onTextChange into a per-field
 * boolean flag. Confirming ANDs the flags of enabled sections, checks that each minimum is below
 * its maximum, and then writes the values back. A location fix starts a background query for
 * servers sorted by distance, and its result comes back through Handler message 124, or 123 on a
 * network error.
 */
package com.huawei.acceptance.module.host.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.model.SelectDialogBean;
import com.huawei.acceptance.model.SelectWebSiteDialogCallbackImp;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import unnamed.EditStringListener;
import com.huawei.acceptance.module.host.dialog.BackSaveDialog;
import com.huawei.acceptance.module.host.dialog.EditDialog;
import com.huawei.acceptance.module.host.dialog.SaveSettingDialog;
import com.huawei.acceptance.module.host.dialog.SelectWebSiteDialog;
import com.huawei.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.speed.dialog.EditFileDialog;
import com.huawei.acceptance.util.commomdialog.CommonSingleChooseDialog;
import com.huawei.acceptance.util.DefaultValuesUtils;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.TextChangeListener;
import unnamed.EditTextWatcher;
import unnamed.InputMethodUtil;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import unnamed.NetworkStrings;
import com.huawei.acceptance.modulewifitool.module.host.activity.IperfTipActivity;
import com.huawei.acceptance.modulewifitool.module.host.activity.ChooseServerActivity;
import unnamed.SettingsStore;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements SelectWebSiteDialogCallbackImp, EditStringListener,
        TextChangeListener, GpsService.Callback, Handler.Callback {
    /**
     * Set to this activity in onCreate; used for dp-to-pixel conversions and for the default
     * website lookup.
     */
    private Context mContext;

    // 标题栏
    private TextView tvTitleBarBack;

    // btn
    private Button btnConfirm;

    // isopen
    private ToggleButton pingTb;

    /**
     * Each toggle mirrors one boolean working copy declared further down. showLayout calls
     * setChecked on every toggle from those fields, so the field is what decides, not the button's
     * own state.
     */
    private ToggleButton signalStrengthTb;

    private ToggleButton interferenceWithSameTb;

    private ToggleButton adjacentFreqInterferTb;

    private ToggleButton internetQualityTb;

    private ToggleButton innerNetQualityTb;

    private ToggleButton apRelateTb;

    private ToggleButton webConnectTb;

    private ToggleButton tbWebEncryptionl;

    // layout
    private LinearLayout pingLayout;

    /**
     * Each panel holds the inputs of one test and is made VISIBLE or GONE by showLayout from the
     * matching boolean. The encryption toggle has no panel.
     */
    private LinearLayout signalStrengthLayout;

    private LinearLayout interferWithSameLayout;

    private LinearLayout adjacentFreqInterferLayout;

    private LinearLayout internetQualityLayout;

    private LinearLayout innerNetQualityLayout;

    private LinearLayout apRelateLayout;

    private LinearLayout webConnectLayout;

    // select layout
    private TextView tvPingWebsite;

    /**
     * Shows the internet server's name only. The URLs chosen alongside it live in
     * internetServerUrl and internetServerUrl2 and never appear on screen.
     */
    private TextView tvInternetServer;

    private TextView tvWebServer;

    // list
    private List<String> titleList = new ArrayList<>(16);

    /**
     * Index in titleList of the last ping website picked from the list. It is passed as lastPos to
     * SelectWebSiteDialog, and typing a custom site resets it to 0.
     */
    private int pingPos = 0;

    /**
     * Same role as pingPos, for the web-connectivity website.
     */
    private int webPos = 0;

    // et
    private EditText etPingNum;

    private EditText etPingSize;

    private EditText etPingDelayMin;

    private EditText etPingDelayMax;

    private EditText etPingLost;

    private EditText etSignalNum;

    private EditText etSignalStrengthMin;

    private EditText etSignalStrengthMax;

    private EditText etSameMin;

    private EditText etSameMax;

    private EditText etSameApNum;

    private EditText etAdjacentMin;

    private EditText etAdjacentMax;

    private EditText etAdjacentApNum;

    private EditText etInternetNum;

    private EditText etInternetUpMin;

    private EditText etInternetUpMax;

    private EditText etInternetDownMin;

    private EditText etInternetDownMax;

    private EditText etInternetDelayMin;

    private EditText etInternetDelayMax;

    private EditText etInnerNetNum;

    /**
     * A TextView rather than an EditText. The user changes it through EditDialog, which reports
     * back through setEidtString, so it is not typed into directly.
     */
    private TextView etInnerServer;

    private EditText etInnerDownMin;

    private EditText etInnerDownMax;

    private EditText etInnerUpMin;

    private EditText etInnerUpMax;

    private EditText etInnerDelayMin;

    private EditText etInnerDelayMax;

    private EditText etApRelateNum;

    private EditText etApRelateMin;

    private EditText etApRelateMax;

    private EditText etWebNum;

    private EditText etWebDownMin;

    private EditText etWebDownMax;

    /**
     * Backed by the store named "acceptance_share_pre". getData and onBackPressed read the same
     * keys with the same fallback defaults, and saveData writes them. If a key or default changes
     * in one of the three places, it must change in the other two, or back-press change detection
     * will misfire.
     */
    private SettingsStore spUtil;

    /**
     * Shared icon that the check methods overwrite each time they load one. checkWebSite resizes
     * whatever this holds without loading an image, so getData loads it before any watcher can
     * fire.
     */
    private Drawable drawable;

    // flag
    private boolean saveFlag = true;

    /**
     * Per-section results that save() recomputes by ANDing the per-field flags below. The
     * per-field flags start true because init fills the fields from stored values before
     * addListener attaches the watchers, so nothing has been checked yet.
     */
    private boolean pingFlag = true;

    private boolean signalFlag = true;

    private boolean sameFlag = true;

    private boolean adjecentFlag = true;

    private boolean internetFlag = true;

    private boolean internamNetFlag = true;

    private boolean apRelateFlag = true;

    private boolean webFlag = true;

    private boolean pingNumFlag = true;

    private boolean pingSizeFlag = true;

    /**
     * No text watcher covers the ping website. setString and setEidtString set this flag to true
     * whenever a site is chosen or typed.
     */
    private boolean pingWebFlag = true;

    private boolean pingDelayMinFlag = true;

    private boolean pingDelayMaxFlag = true;

    private boolean pingLostFlag = true;

    private boolean signalNumFlag = true;

    private boolean signalMinFlag = true;

    private boolean signalMaxFlag = true;

    private boolean sameApFlag = true;

    private boolean sameMinFlag = true;

    private boolean sameMaxFlag = true;

    private boolean adjecentMinFlag = true;

    /**
     * True only while code sets the toggles itself (the reset-to-defaults flow and message 124).
     * While it is true, mChangeListener ignores check changes, so setChecked from showLayout
     * cannot flip a working copy back.
     */
    private boolean isReset = false;

    private boolean adjecentMaxFlag = true;

    private boolean adjecentApFlag = true;

    private boolean internetNumFlag = true;

    private boolean internetServerFlag = true;

    private boolean internetUpMinFlag = true;

    private boolean internetUpMaxFlag = true;

    private boolean internetDownMinFlag = true;

    private boolean internetDownMaxFlag = true;

    private boolean internetDelayMinFlag = true;

    private boolean internetDelayMaxFlag = true;

    private boolean innerNumFlag = true;

    /**
     * Starts false, unlike the other field flags, so internal testing cannot be saved without a
     * server. addListener sets it to true when a stored server shows in etInnerServer,
     * setEidtString sets it when the user enters one, and getDefaultData clears it again.
     */
    private boolean innerServerFlag = false;

    private boolean innerUpMinFlag = true;

    private boolean innerUpMaxFlag = true;

    private boolean innerDownMinFlag = true;

    private boolean innerDownMaxFlag = true;

    private boolean innerDelayMinFlag = true;

    private boolean innerDelayMaxFlag = true;

    private boolean apNumFlag = true;

    private boolean apMinFlag = true;

    private boolean apMaxFlag = true;

    private boolean webNumFlag = true;

    private boolean webSiteFlag = true;

    private boolean webMinFlag = true;

    private boolean webMaxFlag = true;

    /**
     * Every use checks for null before calling stopLocation.
     */
    private GpsService gpsService = null;

    private ProgressDialog mProgressDialog;

    /**
     * Set to true once message 123 reports a network error. After that, onLocationGetSuccess
     * ignores any later fix, so no server query starts.
     */
    private boolean netIsError = false;

    private double mLatitude = 0;

    private double mLongitude = 0;

    private Handler mHandler;

    /**
     * Request code used by chooseServer and matched in onActivityResult.
     */
    private static final int RESULT_SERVER = 1002;// 修改server页面返回值

    private ServerModel server;

    /**
     * Nearest server that getArrayList picks when no internet server name or URL is stored yet. It
     * is applied on the main thread when message 124 arrives.
     */
    private ServerModel currentServer = null;

    /**
     * Set when the internet server label is tapped. Message 124 then opens ChooseServerActivity
     * and message 123 drops the request. Both clear the flag.
     */
    private boolean gotoChooseServer = false;

    // 设置值
    private boolean ping;

    /**
     * These booleans and the one above them are the working copies of the settings, along with the
     * values below. getData or getDefaultData fills them, toggles and edits change them, and
     * saveData writes them. The displayed EditText text is parsed back into the numbers only in
     * onBackPressed and checkValues.
     */
    private boolean signaleStrength;

    private boolean sameFrequency;

    private boolean adjacentFrequency;

    private boolean internetPerformance;

    private boolean internalNetworkPerformance;

    private boolean apAssociation;

    private boolean webConnectivity;

    private boolean networkEncryption;

    private int pingNum;

    private int pingPackage;

    private String pingServer;

    private int pingDelayMin;

    private int pingDelayMax;

    private int pingLost;

    private int signaleNum;

    private int signaleMin;

    private int signaleMax;

    private int sameMin;

    private int sameMax;

    private int sameAPNum;

    private int adjacentMin;

    private int adjacentMax;

    private int adjacentAPNum;

    private int internetNum;

    private int internetUpMin;

    private int internetUpMax;

    private int internetDownMin;

    private int internetDownMax;

    private int internetDelayMin;

    private int internetDelayMax;

    private int internamNetNum;

    private int internamNetUpMin;

    private int internamNetUpMax;

    private int internamNetDownMin;

    private int internamNetDownMax;

    private int internamNetDelayMin;

    private int internamNetDelayMax;

    /**
     * Name, download URL and upload URL of the internet test server, taken from a ServerModel by
     * showCurrentModel. They are saved only when the internet section is enabled.
     */
    private String internetServerName;

    private String internetServerUrl;

    private String internetServerUrl2;

    /**
     * Internal server address typed by the user. An empty value leaves innerServerFlag false and
     * shows the incomplete icon.
     */
    private String internamNetServer;

    private int apNum;

    private int apTimeMin;

    private int apTimeMax;

    private int webNum;

    private int webDownMin;

    private int webDownMax;

    private String webServer;

    /**
     * Servers loaded by getArrayList on a worker thread and sorted nearest first. chooseServer
     * hands the list to ChooseServerActivity as a parcelable list, which needs the runtime type to
     * be an ArrayList.
     */
    private List<ServerModel> array = new ArrayList<>(16);

    // 公网测试时间选项
    private List<String> interNetList = new ArrayList<>();

    private TextView tvTestTime;

    /**
     * Index into interNetList for the internet test duration. It is persisted under
     * "internet_test_time_title", and only when the internet section is enabled at save time.
     */
    private int selectPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. spUtil must exist before initViews, which reads the stored test-time
        // index. init needs both views and data. addListener runs after init so that filling the
        // fields does not fire the watchers and clear the all-true flags. The handler is created
        // here on the main thread so that message 124, posted from the worker thread, is handled
        // on the UI thread.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        spUtil = new SettingsStore(this, "acceptance_share_pre");
        initViews();
        getData();
        init();
        addListener();
        mHandler = new Handler(this);
        loadProgress();
    }

    private void loadProgress() {
        // Builds the location progress dialog but does not show it. It cannot be cancelled by the
        // back key or by touching outside, so only dismissDialog, called for message 123 or 124,
        // closes it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false); // 屏蔽返回键
    }

    private void dismissDialog() {
        // Guards against being called before loadProgress has run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void initViews() {
        // 标题栏显示默认值
        TextView tvDefault = (TextView) findViewById(R.id.tv_refresh);
        // Reuses the title bar's refresh slot as a "default values" button. Its clicks go to
        // mClickListener under id tv_refresh, which opens SetDefaultDialog.
        tvDefault.setText(getResources().getString(R.string.acceptance_defaultvalue));
        tvDefault.setVisibility(View.VISIBLE);
        tvDefault.setOnClickListener(mClickListener);

        tvTitleBarBack = (TextView) findViewById(R.id.tv_title_bar_back);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        pingTb = (ToggleButton) findViewById(R.id.tb_ping);
        signalStrengthTb = (ToggleButton) findViewById(R.id.tb_signal_strength);
        interferenceWithSameTb = (ToggleButton) findViewById(R.id.tb_interference_with_same);
        adjacentFreqInterferTb = (ToggleButton) findViewById(R.id.tb_adjacent_frequency_interference);
        internetQualityTb = (ToggleButton) findViewById(R.id.tb_internet_quality);
        innerNetQualityTb = (ToggleButton) findViewById(R.id.tb_inner_net_performance);
        apRelateTb = (ToggleButton) findViewById(R.id.tb_ap_relate);
        webConnectTb = (ToggleButton) findViewById(R.id.tb_web_connect);
        tbWebEncryptionl = (ToggleButton) findViewById(R.id.tb_web_encryption);

        pingLayout = (LinearLayout) findViewById(R.id.ping_layout);
        signalStrengthLayout = (LinearLayout) findViewById(R.id.signal_strength_layout);
        interferWithSameLayout = (LinearLayout) findViewById(R.id.interference_with_same_layout);
        adjacentFreqInterferLayout = (LinearLayout) findViewById(R.id.adjacent_frequency_interference_layout);
        internetQualityLayout = (LinearLayout) findViewById(R.id.internet_quality_layout);
        innerNetQualityLayout = (LinearLayout) findViewById(R.id.inner_net_performance_layout);
        apRelateLayout = (LinearLayout) findViewById(R.id.ap_relate_layout);
        webConnectLayout = (LinearLayout) findViewById(R.id.web_connect_layout);

        tvPingWebsite = (TextView) findViewById(R.id.tv_ping_website);
        tvInternetServer = (TextView) findViewById(R.id.tv_internet_server);
        tvWebServer = (TextView) findViewById(R.id.tv_web_server);

        etPingNum = (EditText) findViewById(R.id.et_ping_num);
        etPingSize = (EditText) findViewById(R.id.et_ping_size);
        etPingDelayMin = (EditText) findViewById(R.id.et_ping_delay_min);
        etPingDelayMax = (EditText) findViewById(R.id.et_ping_delay_max);
        etPingLost = (EditText) findViewById(R.id.et_ping_lost);

        etSignalNum = (EditText) findViewById(R.id.et_signal_num);
        etSignalStrengthMin = (EditText) findViewById(R.id.et_signal_strength_min);
        etSignalStrengthMax = (EditText) findViewById(R.id.et_signal_strength_max);

        etSameMin = (EditText) findViewById(R.id.et_same_min);
        etSameMax = (EditText) findViewById(R.id.et_same_max);
        etSameApNum = (EditText) findViewById(R.id.et_same_ap_num);

        etAdjacentMin = (EditText) findViewById(R.id.et_adjacent_min);
        etAdjacentMax = (EditText) findViewById(R.id.et_adjacent_max);
        etAdjacentApNum = (EditText) findViewById(R.id.et_adjacent_ap_num);

        etInternetNum = (EditText) findViewById(R.id.et_internet_num);
        etInternetUpMin = (EditText) findViewById(R.id.et_internet_up_min);
        etInternetUpMax = (EditText) findViewById(R.id.et_internet_up_max);
        etInternetDownMin = (EditText) findViewById(R.id.et_internet_down_min);
        etInternetDownMax = (EditText) findViewById(R.id.et_internet_down_max);
        etInternetDelayMin = (EditText) findViewById(R.id.et_internet_delay_min);
        etInternetDelayMax = (EditText) findViewById(R.id.et_internet_delay_max);

        etInnerNetNum = (EditText) findViewById(R.id.et_inner_net_num);
        etInnerServer = (TextView) findViewById(R.id.et_inner_server);
        etInnerUpMin = (EditText) findViewById(R.id.et_inner_up_min);
        etInnerUpMax = (EditText) findViewById(R.id.et_inner_up_max);
        etInnerDownMin = (EditText) findViewById(R.id.et_inner_down_min);
        etInnerDownMax = (EditText) findViewById(R.id.et_inner_down_max);
        etInnerDelayMin = (EditText) findViewById(R.id.et_inner_delay_min);
        etInnerDelayMax = (EditText) findViewById(R.id.et_inner_delay_max);

        etApRelateNum = (EditText) findViewById(R.id.et_ap_relate_num);
        etApRelateMin = (EditText) findViewById(R.id.et_ap_relate_min);
        etApRelateMax = (EditText) findViewById(R.id.et_ap_relate_max);

        etWebNum = (EditText) findViewById(R.id.et_web_num);
        etWebDownMin = (EditText) findViewById(R.id.et_web_down_min);
        etWebDownMax = (EditText) findViewById(R.id.et_web_down_max);

        // 公网测试时间
        interNetTestTime();

    }

    /**
     * Builds the two duration options and restores the stored choice, which defaults to index 1
     * ("10s"). A stored index past the end falls back to 0. For example, a stored 2 gives 2 >= 2,
     * so selectPos becomes 0 and the label shows "5s". The list is appended to on each call, so it
     * must run only once per activity.
     */
    private void interNetTestTime() {
        interNetList.add("5s");
        interNetList.add("10s");
        selectPos = spUtil.getInt("internet_test_time_title", 1);
        if (selectPos >= interNetList.size()) {
            selectPos = 0;
        }
        tvTestTime = (TextView) findViewById(R.id.tv_test_time);
        tvTestTime.setText(interNetList.get(selectPos));
        tvTestTime.setOnClickListener(mClickListener);
    }

    private void addListener() {
        // Toggles report through mChangeListener. The website labels, the internal server label
        // and the buttons all go through mClickListener, which branches on view id.
        tvTitleBarBack.setOnClickListener(mClickListener);
        btnConfirm.setOnClickListener(mClickListener);

        pingTb.setOnCheckedChangeListener(mChangeListener);
        signalStrengthTb.setOnCheckedChangeListener(mChangeListener);
        interferenceWithSameTb.setOnCheckedChangeListener(mChangeListener);
        adjacentFreqInterferTb.setOnCheckedChangeListener(mChangeListener);
        internetQualityTb.setOnCheckedChangeListener(mChangeListener);
        innerNetQualityTb.setOnCheckedChangeListener(mChangeListener);
        apRelateTb.setOnCheckedChangeListener(mChangeListener);
        webConnectTb.setOnCheckedChangeListener(mChangeListener);
        tbWebEncryptionl.setOnCheckedChangeListener(mChangeListener);

        tvPingWebsite.setOnClickListener(mClickListener);
        tvInternetServer.setOnClickListener(mClickListener);
        tvWebServer.setOnClickListener(mClickListener);

        etInnerServer.setOnClickListener(mClickListener);
        // 提示
        String numToast = getResources().getString(R.string.acceptance_customize_time_range);
        String sizeToast = getResources().getString(R.string.acceptance_ping_size_range);
        String delayToast = getResources().getString(R.string.acceptance_ping_delay);
        String lostToast = getResources().getString(R.string.acceptance_ping_lost);
        String signalToast = getResources().getString(R.string.acceptance_signal_strength_range);
        String speedTost = getResources().getString(R.string.acceptance_internet_speed);
        String apNumToast = getResources().getString(R.string.acceptance_interference_same_ap_num);
        String apRelateToast = getResources().getString(R.string.acceptance_ap_relate_time);
        String webToast = getResources().getString(R.string.acceptance_web_connect_time);
        // 监听
        etPingNum.addTextChangedListener(new EditTextWatcher(etPingNum, numToast, this));
        etPingSize.addTextChangedListener(new EditTextWatcher(etPingSize, sizeToast, this));
        etPingDelayMin.addTextChangedListener(new EditTextWatcher(etPingDelayMin, delayToast, this));
        etPingDelayMax.addTextChangedListener(new EditTextWatcher(etPingDelayMax, delayToast, this));
        etPingLost.addTextChangedListener(new EditTextWatcher(etPingLost, lostToast, this));

        etSignalNum.addTextChangedListener(new EditTextWatcher(etSignalNum, numToast, this));
        etSignalStrengthMin.addTextChangedListener(new EditTextWatcher(etSignalStrengthMin, signalToast, this));
        etSignalStrengthMax.addTextChangedListener(new EditTextWatcher(etSignalStrengthMax, signalToast, this));

        etSameMin.addTextChangedListener(new EditTextWatcher(etSameMin, signalToast, this));
        etSameMax.addTextChangedListener(new EditTextWatcher(etSameMax, signalToast, this));
        etSameApNum.addTextChangedListener(new EditTextWatcher(etSameApNum, apNumToast, this));

        etAdjacentMin.addTextChangedListener(new EditTextWatcher(etAdjacentMin, signalToast, this));
        etAdjacentMax.addTextChangedListener(new EditTextWatcher(etAdjacentMax, signalToast, this));
        etAdjacentApNum.addTextChangedListener(new EditTextWatcher(etAdjacentApNum, apNumToast, this));

        etInternetNum.addTextChangedListener(new EditTextWatcher(etInternetNum, numToast, this));
        etInternetUpMin.addTextChangedListener(new EditTextWatcher(etInternetUpMin, speedTost, this));
        etInternetUpMax.addTextChangedListener(new EditTextWatcher(etInternetUpMax, speedTost, this));
        etInternetDownMin.addTextChangedListener(new EditTextWatcher(etInternetDownMin, speedTost, this));
        etInternetDownMax.addTextChangedListener(new EditTextWatcher(etInternetDownMax, speedTost, this));
        etInternetDelayMin.addTextChangedListener(new EditTextWatcher(etInternetDelayMin, speedTost, this));
        etInternetDelayMax.addTextChangedListener(new EditTextWatcher(etInternetDelayMax, speedTost, this));

        etInnerNetNum.addTextChangedListener(new EditTextWatcher(etInnerNetNum, numToast, this));
        etInnerUpMin.addTextChangedListener(new EditTextWatcher(etInnerUpMin, speedTost, this));
        etInnerUpMax.addTextChangedListener(new EditTextWatcher(etInnerUpMax, speedTost, this));
        etInnerDownMin.addTextChangedListener(new EditTextWatcher(etInnerDownMin, speedTost, this));
        etInnerDownMax.addTextChangedListener(new EditTextWatcher(etInnerDownMax, speedTost, this));
        etInnerDelayMin.addTextChangedListener(new EditTextWatcher(etInnerDelayMin, speedTost, this));
        etInnerDelayMax.addTextChangedListener(new EditTextWatcher(etInnerDelayMax, speedTost, this));

        etApRelateNum.addTextChangedListener(new EditTextWatcher(etApRelateNum, numToast, this));
        etApRelateMin.addTextChangedListener(new EditTextWatcher(etApRelateMin, apRelateToast, this));
        etApRelateMax.addTextChangedListener(new EditTextWatcher(etApRelateMax, apRelateToast, this));

        etWebNum.addTextChangedListener(new EditTextWatcher(etWebNum, numToast, this));
        etWebDownMin.addTextChangedListener(new EditTextWatcher(etWebDownMin, webToast, this));
        etWebDownMax.addTextChangedListener(new EditTextWatcher(etWebDownMax, webToast, this));

        // A stored internal server is shown as text. Otherwise a 20dp incomplete icon is drawn on
        // the right of the label to show that a server is still needed.
        if (!TextUtils.isEmpty(internamNetServer)) {
            etInnerServer.setText(internamNetServer);
        } else {
            // 创建
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            etInnerServer.setCompoundDrawables(null, null, drawable, null);
        }
        // Decided from the label's current text, so any server shown after the branch above counts
        // as already entered.
        if (!TextUtils.isEmpty(etInnerServer.getText().toString())) {
            innerServerFlag = true;
        }
    }

    /**
     * Returns its argument unchanged, so every signal threshold is stored and shown exactly as
     * read or typed.
     */
    private int getStrengthValue(int value) {
        return value;
    }

    // 恢复默认值
    private void getDefaultData() {
        // Overwrites the working copies with the same defaults that getData uses as fallbacks.
        // Nothing is written to storage until save. The caller runs init afterwards to refresh the
        // views. The test-time choice and the two list positions are left as they were.
        ping = true;
        signaleStrength = true;
        sameFrequency = true;
        adjacentFrequency = true;
        internetPerformance = true;
        internalNetworkPerformance = false;
        apAssociation = true;
        webConnectivity = true;
        networkEncryption = true;

        pingNum = 5;
        pingPackage = 32;
        pingServer = DefaultValuesUtils.defaultWebSite(this);
        pingDelayMin = 0;
        pingDelayMax = 4000;
        pingLost = 5;

        signaleNum = 3;
        signaleMin = -90;
        signaleMax = -20;
        signaleMin = getStrengthValue(signaleMin);
        signaleMax = getStrengthValue(signaleMax);

        sameMin = -90;
        sameMax = -20;
        sameAPNum = 5;
        sameMin = getStrengthValue(sameMin);
        sameMax = getStrengthValue(sameMax);

        adjacentMin = -90;
        adjacentMax = -20;
        adjacentAPNum = 5;
        adjacentMin = getStrengthValue(adjacentMin);
        adjacentMax = getStrengthValue(adjacentMax);

        internetNum = 1;
        internetUpMin = 0;
        internetUpMax = 50;
        internetDownMin = 0;
        internetDownMax = 50;
        internetDelayMin = 0;
        internetDelayMax = 4000;
        internetServerName = "";
        internetServerUrl = "";
        internetServerUrl2 = "";

        internamNetNum = 2;
        internamNetUpMin = 0;
        internamNetUpMax = 50;
        internamNetDownMin = 0;
        internamNetDownMax = 50;
        internamNetDelayMin = 0;
        internamNetDelayMax = 4000;
        internamNetServer = "";
        // Clearing the server also clears its flag, so re-enabling internal testing after a reset
        // requires entering a server again.
        innerServerFlag = false;
        etInnerServer.setText(internamNetServer);

        apNum = 2;
        apTimeMin = 0;
        apTimeMax = 10000;

        webNum = 3;
        webDownMin = 0;
        webDownMax = 15000;
        webServer = DefaultValuesUtils.defaultWebSite(mContext);
    }

    /**
     * Each branch flips its working copy instead of copying isChecked. This works only because
     * showLayout keeps the buttons equal to the fields. Under isReset the listener does nothing,
     * so programmatic setChecked calls cannot double-flip. Turning internal testing on opens the
     * iperf tip screen first.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isReset) {
                int id = buttonView.getId();
                if (id == R.id.tb_ping) {
                    ping = !ping;
                    showLayout();
                } else if (id == R.id.tb_signal_strength) {
                    signaleStrength = !signaleStrength;
                    showLayout();
                } else if (id == R.id.tb_interference_with_same) {
                    sameFrequency = !sameFrequency;
                    showLayout();
                } else if (id == R.id.tb_adjacent_frequency_interference) {
                    adjacentFrequency = !adjacentFrequency;
                    showLayout();
                } else if (id == R.id.tb_internet_quality) {
                    internetPerformance = !internetPerformance;
                    showLayout();
                } else if (id == R.id.tb_inner_net_performance) {
                    internalNetworkPerformance = !internalNetworkPerformance;
                    if (internalNetworkPerformance) {
                        showInnerNetTip();
                    }
                    showLayout();
                } else if (id == R.id.tb_ap_relate) {
                    apAssociation = !apAssociation;
                    showLayout();
                } else if (id == R.id.tb_web_connect) {
                    webConnectivity = !webConnectivity;
                    showLayout();
                } else if (id == R.id.tb_web_encryption) {
                    networkEncryption = !networkEncryption;
                    showLayout();
                }
            }
        }
    };

    // 获取存储在SharePreference里面的值
    private void getData() {
        // Loads each setting with a fallback for first use. For example, with nothing stored, the
        // ping test runs 5 times with 32-byte packets, a 0 to 4000 delay window and a lost value
        // of 5.
        ping = spUtil.getBoolean("ping_check", true);
        signaleStrength = spUtil.getBoolean("signal_strength", true);
        sameFrequency = spUtil.getBoolean("same_frequency", true);
        adjacentFrequency = spUtil.getBoolean("adjacent_frequency", true);
        internetPerformance = spUtil.getBoolean("internet_performance", true);
        internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        apAssociation = spUtil.getBoolean("ap_association", true);
        webConnectivity = spUtil.getBoolean("web_connectivity", true);
        networkEncryption = spUtil.getBoolean("network_encryption", true);

        pingNum = spUtil.getInt("ping_check_time", 5);
        pingPackage = spUtil.getInt("ping_check_size", 32);
        pingServer = spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(this));
        pingDelayMin = spUtil.getInt("ping_check_delay_min", 0);
        pingDelayMax = spUtil.getInt("ping_check_delay_max", 4000);
        pingLost = spUtil.getInt("ping_check_lost", 5);

        signaleNum = spUtil.getInt("signal_strength_time", 3);
        signaleMin = spUtil.getInt("signal_strength_min", -90);
        signaleMax = spUtil.getInt("signal_strength_max", -20);
        signaleMin = getStrengthValue(signaleMin);
        signaleMax = getStrengthValue(signaleMax);

        sameMin = spUtil.getInt("same_frequency_min", -90);
        sameMax = spUtil.getInt("same_frequency_max", -20);
        sameAPNum = spUtil.getInt("same_frequency_ap_num", 5);
        sameMin = getStrengthValue(sameMin);
        sameMax = getStrengthValue(sameMax);

        adjacentMin = spUtil.getInt("adjacent_frequency_min", -90);
        adjacentMax = spUtil.getInt("adjacent_frequency_max", -20);
        adjacentAPNum = spUtil.getInt("adjacent_frequency_ap_num", 5);
        adjacentMin = getStrengthValue(adjacentMin);
        adjacentMax = getStrengthValue(adjacentMax);

        internetNum = spUtil.getInt("internet_performance_time", 1);
        internetUpMin = spUtil.getInt("internet_performance_up_min", 0);
        internetUpMax = spUtil.getInt("internet_performance_up_max", 50);
        internetDownMin = spUtil.getInt("internet_performance_down_min", 0);
        internetDownMax = spUtil.getInt("internet_performance_down_max", 50);
        internetDelayMin = spUtil.getInt("internet_performance_delay_min", 0);
        internetDelayMax = spUtil.getInt("internet_performance_delay_max", 4000);
        internetServerName = spUtil.getString("internet_performance_server_name", "");
        internetServerUrl = spUtil.getString("internet_performance_server_url", "");
        internetServerUrl2 = spUtil.getString("internet_performance_server_url2", "");

        internamNetNum = spUtil.getInt("internal_performance_time", 2);
        internamNetUpMin = spUtil.getInt("internal_performance_up_min", 0);
        internamNetUpMax = spUtil.getInt("internal_performance_up_max", 50);
        internamNetDownMin = spUtil.getInt("internal_performance_down_min", 0);
        internamNetDownMax = spUtil.getInt("internal_performance_down_max", 50);
        internamNetDelayMin = spUtil.getInt("internal_performance_delay_min", 0);
        internamNetDelayMax = spUtil.getInt("internal_performance_delay_max", 4000);
        internamNetServer = spUtil.getString("internal_performance_server", "");

        apNum = spUtil.getInt("ap_association_time", 2);
        apTimeMin = spUtil.getInt("ap_association_min", 0);
        apTimeMax = spUtil.getInt("ap_association_max", 10000);

        webNum = spUtil.getInt("web_connectivity_time", 3);
        webDownMin = spUtil.getInt("web_connectivity_min", 0);
        webDownMax = spUtil.getInt("web_connectivity_max", 15000);
        // The ping site and the web site share the same default from DefaultValuesUtils.
        webServer = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));

        String[] webSize = getResources().getStringArray(R.array.web_site);
        titleList = Arrays.asList(webSize);

        // Loaded before addListener attaches watchers, so checkWebSite never finds this null.
        drawable = getResources().getDrawable(R.mipmap.notcomplete);// 不完整图片显示
    }

    // 初始化界面控件

    private void init() {
        // tv
        showWebSize(tvPingWebsite, pingServer);
        // The internet server label shows only the server name, which is empty until a server is
        // stored or chosen.
        showWebSize(tvInternetServer, internetServerName);
        showWebSize(tvWebServer, webServer);

        // et
        showInt(etPingNum, pingNum);
        // On first entry this runs before the watchers exist. After a reset it runs with watchers
        // attached, so each setText here fires onTextChange and re-checks the default value, which
        // restores the per-field flags.
        showInt(etPingSize, pingPackage);
        showInt(etPingDelayMin, pingDelayMin);
        showInt(etPingDelayMax, pingDelayMax);
        showInt(etPingLost, pingLost);

        showInt(etSignalNum, signaleNum);
        showInt(etSignalStrengthMin, signaleMin);
        showInt(etSignalStrengthMax, signaleMax);

        showInt(etSameMin, sameMin);
        showInt(etSameMax, sameMax);
        showInt(etSameApNum, sameAPNum);

        showInt(etAdjacentMin, adjacentMin);
        showInt(etAdjacentMax, adjacentMax);
        showInt(etAdjacentApNum, adjacentAPNum);

        showInt(etInternetNum, internetNum);
        showInt(etInternetUpMin, internetUpMin);
        showInt(etInternetUpMax, internetUpMax);
        showInt(etInternetDownMin, internetDownMin);
        showInt(etInternetDownMax, internetDownMax);
        showInt(etInternetDelayMin, internetDelayMin);
        showInt(etInternetDelayMax, internetDelayMax);

        showInt(etInnerNetNum, internamNetNum);
        showInt(etInnerUpMin, internamNetUpMin);
        showInt(etInnerUpMax, internamNetUpMax);
        showInt(etInnerDownMin, internamNetDownMin);
        showInt(etInnerDownMax, internamNetDownMax);
        showInt(etInnerDelayMin, internamNetDelayMin);
        showInt(etInnerDelayMax, internamNetDelayMax);

        showInt(etApRelateNum, apNum);
        showInt(etApRelateMin, apTimeMin);
        showInt(etApRelateMax, apTimeMax);

        showInt(etWebNum, webNum);
        showInt(etWebDownMin, webDownMin);
        showInt(etWebDownMax, webDownMax);

        // Syncs toggles and panels last, after every field holds the current values.
        showLayout();
    }

    private void showWebSize(TextView tv, String text) {
        tv.setText(text);
    }

    /**
     * Accepts a TextView so it serves both EditText fields and plain labels. The number is shown
     * in decimal, for example -90 as "-90".
     */
    private void showInt(TextView tv, int text) {
        tv.setText(String.valueOf(text));
    }

    /**
     * Checks the toggles first, then shows or hides each panel from the same booleans. Called
     * after every toggle change. In that case setChecked matches the button's current state, so
     * the listener is not triggered again.
     */
    private void showLayout() {
        pingTb.setChecked(ping);
        signalStrengthTb.setChecked(signaleStrength);
        interferenceWithSameTb.setChecked(sameFrequency);
        adjacentFreqInterferTb.setChecked(adjacentFrequency);
        internetQualityTb.setChecked(internetPerformance);
        innerNetQualityTb.setChecked(internalNetworkPerformance);
        apRelateTb.setChecked(apAssociation);
        webConnectTb.setChecked(webConnectivity);
        innerNetQualityTb.setChecked(internalNetworkPerformance);
        tbWebEncryptionl.setChecked(networkEncryption);

        if (ping) {
            pingLayout.setVisibility(View.VISIBLE);
        } else {
            pingLayout.setVisibility(View.GONE);
        }

        if (signaleStrength) {
            signalStrengthLayout.setVisibility(View.VISIBLE);
        } else {
            signalStrengthLayout.setVisibility(View.GONE);
        }

        if (sameFrequency) {
            interferWithSameLayout.setVisibility(View.VISIBLE);
        } else {
            interferWithSameLayout.setVisibility(View.GONE);
        }

        if (adjacentFrequency) {
            adjacentFreqInterferLayout.setVisibility(View.VISIBLE);
        } else {
            adjacentFreqInterferLayout.setVisibility(View.GONE);
        }

        if (internetPerformance) {
            internetQualityLayout.setVisibility(View.VISIBLE);
        } else {
            internetQualityLayout.setVisibility(View.GONE);
        }

        if (internalNetworkPerformance) {
            innerNetQualityLayout.setVisibility(View.VISIBLE);
        } else {
            innerNetQualityLayout.setVisibility(View.GONE);
        }

        if (apAssociation) {
            apRelateLayout.setVisibility(View.VISIBLE);
        } else {
            apRelateLayout.setVisibility(View.GONE);
        }

        if (webConnectivity) {
            webConnectLayout.setVisibility(View.VISIBLE);
        } else {
            webConnectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only if nothing differs from storage. The toggles are compared
        // first. Then each section in turn is re-read from its fields when enabled and compared
        // with its stored keys. The first difference at any level opens BackSaveDialog. The
        // parsing overwrites the working copies even when the dialog ends up showing.
        if (ping == spUtil.getBoolean("ping_check", true)
                && signaleStrength == spUtil.getBoolean("signal_strength", true)
                && sameFrequency == spUtil.getBoolean("same_frequency", true)
                && adjacentFrequency == spUtil.getBoolean("adjacent_frequency", true)
                && internetPerformance == spUtil.getBoolean("internet_performance", true)
                && internalNetworkPerformance == spUtil.getBoolean("internal_network_performance", false)
                && apAssociation == spUtil.getBoolean("ap_association", true)
                && webConnectivity == spUtil.getBoolean("web_connectivity", true)
                && networkEncryption == spUtil.getBoolean("network_encryption", true)) {
            // A disabled section is not re-parsed, so its comparison uses the working copies
            // loaded in getData, which match storage unless a reset changed them.
            if (ping) {
                pingNum = MathUtils.stringToInt(etPingNum.getText().toString().trim());
                pingPackage = MathUtils.stringToInt(etPingSize.getText().toString().trim());
                pingDelayMin = MathUtils.stringToInt(etPingDelayMin.getText().toString().trim());
                pingDelayMax = MathUtils.stringToInt(etPingDelayMax.getText().toString().trim());
                pingLost = MathUtils.stringToInt(etPingLost.getText().toString().trim());
            }
            // For example, changing the ping count field from 5 to 10 makes pingNum 10. That
            // differs from the stored 5, so the cascade stops here and the save dialog appears.
            if (pingNum == spUtil.getInt("ping_check_time", 5)
                    && pingPackage == spUtil.getInt("ping_check_size", 32)
                    && spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(this))
                    .equals(pingServer)
                    && pingDelayMin == spUtil.getInt("ping_check_delay_min", 0)
                    && pingDelayMax == spUtil.getInt("ping_check_delay_max", 4000)
                    && pingLost == spUtil.getInt("ping_check_lost", 5)) {
                if (signaleStrength) {
                    signaleNum = MathUtils.stringToInt(etSignalNum.getText().toString().trim());
                    signaleMin = MathUtils.stringToInt(etSignalStrengthMin.getText().toString().trim());
                    signaleMax = MathUtils.stringToInt(etSignalStrengthMax.getText().toString().trim());
                    signaleMin = getStrengthValue(signaleMin);
                    signaleMax = getStrengthValue(signaleMax);
                }
                if (signaleNum == spUtil.getInt("signal_strength_time", 3)
                        && signaleMin == spUtil.getInt("signal_strength_min", -90)
                        && signaleMax == spUtil.getInt("signal_strength_max", -20)) {
                    if (sameFrequency) {
                        sameMin = MathUtils.stringToInt(etSameMin.getText().toString().trim());
                        sameMax = MathUtils.stringToInt(etSameMax.getText().toString().trim());
                        sameAPNum = MathUtils.stringToInt(etSameApNum.getText().toString().trim());
                        sameMin = getStrengthValue(sameMin);
                        sameMax = getStrengthValue(sameMax);
                    }
                    if (sameMin == spUtil.getInt("same_frequency_min", -90)
                            && sameMax == spUtil.getInt("same_frequency_max", -20)
                            && sameAPNum == spUtil.getInt("same_frequency_ap_num", 5)) {
                        if (adjacentFrequency) {
                            adjacentMin = MathUtils.stringToInt(etAdjacentMin.getText().toString().trim());
                            adjacentMax = MathUtils.stringToInt(etAdjacentMax.getText().toString().trim());
                            adjacentAPNum = MathUtils.stringToInt(etAdjacentApNum.getText().toString().trim());
                            adjacentMin = getStrengthValue(adjacentMin);
                            adjacentMax = getStrengthValue(adjacentMax);
                        }
                        if (adjacentMin == spUtil.getInt("adjacent_frequency_min", -90)
                                && adjacentMax == spUtil.getInt("adjacent_frequency_max", -20)
                                && adjacentAPNum == spUtil.getInt("adjacent_frequency_ap_num", 5)) {
                            if (internetPerformance) {
                                internetNum = MathUtils.stringToInt(etInternetNum.getText().toString().trim());
                                internetUpMin = MathUtils.stringToInt(etInternetUpMin.getText().toString().trim());
                                internetUpMax = MathUtils.stringToInt(etInternetUpMax.getText().toString().trim());
                                internetDownMin = MathUtils.stringToInt(
                                        etInternetDownMin.getText().toString().trim());
                                internetDownMax = MathUtils.stringToInt(
                                        etInternetDownMax.getText().toString().trim());
                                internetDelayMin = MathUtils.stringToInt(
                                        etInternetDelayMin.getText().toString().trim());
                                internetDelayMax = MathUtils.stringToInt(
                                        etInternetDelayMax.getText().toString().trim());
                            }
                            if (internetNum == spUtil.getInt("internet_performance_time", 1)
                                    && internetUpMin == spUtil.getInt("internet_performance_up_min", 0)
                                    && internetUpMax == spUtil.getInt("internet_performance_up_max", 50)
                                    && internetDownMin == spUtil.getInt("internet_performance_down_min", 0)
                                    && internetDownMax == spUtil.getInt("internet_performance_down_max", 50)
                                    && internetDelayMin == spUtil.getInt("internet_performance_delay_min", 0)
                                    && internetDelayMax
                                    == spUtil.getInt("internet_performance_delay_max", 4000)) {
                                if (internalNetworkPerformance) {
                                    internamNetNum = MathUtils.stringToInt(etInnerNetNum.getText().toString().trim());
                                    internamNetUpMin = MathUtils.stringToInt(
                                            etInnerUpMin.getText().toString().trim());
                                    internamNetUpMax = MathUtils.stringToInt(
                                            etInnerUpMax.getText().toString().trim());
                                    internamNetDownMin = MathUtils.stringToInt(
                                            etInnerDownMin.getText().toString().trim());
                                    internamNetDownMax = MathUtils.stringToInt(
                                            etInnerDownMax.getText().toString().trim());
                                    internamNetDelayMin = MathUtils.stringToInt(
                                            etInnerDelayMin.getText().toString().trim());
                                    internamNetDelayMax = MathUtils.stringToInt(
                                            etInnerDelayMax.getText().toString().trim());
                                }
                                // The internal server is compared as a string against the stored
                                // value, with "" as the default. Any edited address counts as a
                                // change.
                                if (internamNetNum == spUtil.getInt("internal_performance_time", 2)
                                        && internamNetUpMin == spUtil.getInt("internal_performance_up_min", 0)
                                        && internamNetUpMax == spUtil.getInt("internal_performance_up_max", 50)
                                        && internamNetDownMin == spUtil.getInt("internal_performance_down_min", 0)
                                        && internamNetDownMax == spUtil.getInt("internal_performance_down_max", 50)
                                        && internamNetDelayMin == spUtil.getInt("internal_performance_delay_min", 0)
                                        && internamNetDelayMax == spUtil.getInt("internal_performance_delay_max", 4000)
                                        && spUtil.getString("internal_performance_server", "")
                                        .equals(internamNetServer)) {
                                    if (apAssociation) {
                                        apNum = MathUtils.stringToInt(etApRelateNum.getText().toString().trim());
                                        apTimeMin = MathUtils.stringToInt(etApRelateMin.getText().toString().trim());
                                        apTimeMax = MathUtils.stringToInt(etApRelateMax.getText().toString().trim());
                                    }
                                    if (apNum == spUtil.getInt("ap_association_time", 2)
                                            && apTimeMin == spUtil.getInt("ap_association_min", 0)
                                            && apTimeMax == spUtil.getInt("ap_association_max", 10000)) {
                                        if (webConnectivity) {
                                            webNum = MathUtils.stringToInt(etWebNum.getText().toString().trim());
                                            webDownMin = MathUtils.stringToInt(etWebDownMin.getText().toString().trim());
                                            webDownMax = MathUtils.stringToInt(etWebDownMax.getText().toString().trim());
                                        }
                                        if (webNum == spUtil.getInt("web_connectivity_time", 3)
                                                && webDownMin == spUtil.getInt("web_connectivity_min", 0)
                                                && webDownMax == spUtil.getInt("web_connectivity_max", 15000)
                                                && spUtil.getString("web_connectivity_url",
                                                DefaultValuesUtils.defaultWebSite(mContext))
                                                .equals(webServer)) {
                                            // Every compared value equals its stored counterpart,
                                            // so the screen closes without a prompt.
                                            super.onBackPressed();
                                            finish();
                                        } else {
                                            BackSaveDialog dialog = new BackSaveDialog(this);
                                            dialog.show();
                                        }
                                    } else {
                                        BackSaveDialog dialog = new BackSaveDialog(this);
                                        dialog.show();
                                    }
                                } else {
                                    BackSaveDialog dialog = new BackSaveDialog(this);
                                    dialog.show();
                                }
                            } else {
                                BackSaveDialog dialog = new BackSaveDialog(this);
                                dialog.show();
                            }
                        } else {
                            BackSaveDialog dialog = new BackSaveDialog(this);
                            dialog.show();
                        }
                    } else {
                        BackSaveDialog dialog = new BackSaveDialog(this);
                        dialog.show();
                    }
                } else {
                    BackSaveDialog dialog = new BackSaveDialog(this);
                    dialog.show();
                }
            } else {
                BackSaveDialog dialog = new BackSaveDialog(this);
                dialog.show();
            }
        } else {
            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
        }
    }

    /**
     * Passes the distance-sorted server list under the key "ArrayList". The list is empty if no
     * query has finished yet. The chosen server comes back to onActivityResult under request code
     * RESULT_SERVER.
     */
    private void chooseServer() {
        Intent intent = new Intent(this, ChooseServerActivity.class);
        Bundle bunlde = new Bundle();
        bunlde.putParcelableArrayList("ArrayList", (ArrayList<? extends Parcelable>) array);
        intent.putExtras(bunlde);
        startActivityForResult(intent, RESULT_SERVER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying a non-null "CurrentServer" changes the internet server.
        // Cancelling leaves the previous name and URLs in place.
        switch (requestCode) {
            case RESULT_SERVER: // Server
                if (resultCode == RESULT_OK) {
                    server = data.getExtras().getParcelable("CurrentServer");
                    if (server != null) {
                        showCurrentModel(server);
                    }
                }
                break;
            default:
                break;
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Looked up on every click because several branches build selection dialogs from them.
            final String title = getResources().getString(R.string.acceptance_select_website);
            String customize = getResources().getString(R.string.acceptance_select_web_site);
            int id = v.getId();
            if (id == R.id.tv_title_bar_back) {
                onBackPressed();
            } else if (id == R.id.tv_refresh) {
                // The reset happens only after the user confirms in SetDefaultDialog. isReset
                // brackets getDefaultData and init so that the toggles set by showLayout do not
                // flip the freshly defaulted booleans.
                final SetDefaultDialog setdefault = new SetDefaultDialog(SettingActivity.this);
                setdefault.show();
                setdefault.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isReset = true;
                        getDefaultData();
                        setdefault.dismiss();
                        init();
                        isReset = false;
                    }
                });
            } else if (id == R.id.tv_ping_website) {
                SelectDialogBean pingBean = new SelectDialogBean();
                pingBean.setTitle(title);
                pingBean.setCustomize(customize);
                pingBean.setLastPos(pingPos);
                pingBean.setId(R.id.tv_ping_website);
                SelectWebSiteDialog pingDialog = new SelectWebSiteDialog(SettingActivity.this, titleList, pingBean,
                        SettingActivity.this);
                pingDialog.show();
            } else if (id == R.id.tv_internet_server) {
                // Only records the request. ChooseServerActivity opens later, when message 124
                // reports that the server query has finished.
                gotoChooseServer = true;
            } else if (id == R.id.tv_web_server) {
                SelectDialogBean webBean = new SelectDialogBean();
                webBean.setTitle(title);
                webBean.setCustomize(customize);
                webBean.setLastPos(webPos);
                webBean.setId(R.id.tv_web_server);
                SelectWebSiteDialog webDialog = new SelectWebSiteDialog(SettingActivity.this, titleList, webBean,
                        SettingActivity.this);
                webDialog.show();
            } else if (id == R.id.btn_confirm) { // 保存数据
                // The flag and ordering checks run before anything is written. See save.
                save();
            } else if (id == R.id.et_inner_server) { // 内网服务器编辑
                String server = getResources().getString(R.string.acceptance_speed_server_edit_title);
                String hint = getResources().getString(R.string.acceptance_roam_input_str);
                EditDialog serverDialog = new EditDialog(SettingActivity.this, server, hint,
                        R.id.et_inner_server, SettingActivity.this);
                serverDialog.show();
            } else if (id == R.id.et_inner_path) { // 内网路径编辑
                String path = getResources().getString(R.string.acceptance_speed_file_edit_title);
                String hint = getResources().getString(R.string.acceptance_roam_input_str);
                EditFileDialog editFileDialog = new EditFileDialog(SettingActivity.this, path, hint,
                        R.id.et_inner_path, SettingActivity.this);
                editFileDialog.show();
            } else if (id == R.id.tv_test_time) { // 测试时间
                // The callback updates selectPos and the label at once. The choice is persisted
                // only when save succeeds with the internet section enabled.
                CommonSingleChooseDialog.SingleChooseCallBack chooseCallBack = new CommonSingleChooseDialog
                        .SingleChooseCallBack() {

                    @Override
                    public void setSelectePos(int pos) {
                        selectPos = pos;
                        tvTestTime.setText(interNetList.get(selectPos));
                    }
                };
                String testTimeTitle = getResources().getString(R.string
                        .acceptance_setting_internet_test_time);
                CommonSingleChooseDialog singleChooseDialog = new CommonSingleChooseDialog(SettingActivity
                        .this, testTimeTitle, interNetList, selectPos, chooseCallBack);
                singleChooseDialog.show();
            }
        }
    };

    // 选择任务
    @Override
    public void setString(String singleChooseStr, int id) {
        // Called by SelectWebSiteDialog when a list entry is picked, with the dialog id telling
        // which site changed. The loop records the index of the matching title so that the dialog
        // can preselect it next time. With duplicate titles the last match wins, and with no match
        // the old position stays.
        if (id == R.id.tv_ping_website) {
            pingServer = singleChooseStr;
            pingWebFlag = true;
            showWebSize(tvPingWebsite, pingServer);
            int listSize = titleList.size();
            for (int i = 0; i < listSize; i++) {
                String title = titleList.get(i);
                // For example, picking the third title sets pingPos to 2.
                if (NetworkStrings.equalsOrBothEmpty(title, singleChooseStr)) {
                    pingPos = i;
                }
            }
        }
        if (id == R.id.tv_web_server) {
            webServer = singleChooseStr;
            webSiteFlag = true;
            showWebSize(tvWebServer, webServer);
            int listSize = titleList.size();
            for (int i = 0; i < listSize; i++) {
                String title = titleList.get(i);
                if (NetworkStrings.equalsOrBothEmpty(title, singleChooseStr)) {
                    webPos = i;
                }

            }
        }
    }

    @Override
    public void click(int clickId, int id) {
        // Called when the dialog's custom-entry option is chosen. It opens a free-text EditDialog
        // with the same id, whose result comes back through setEidtString.
        String server = getResources().getString(R.string.acceptance_select_web_site2);
        String hint = getResources().getString(R.string.acceptance_server_valid_characters2);
        if (id == R.id.tv_ping_website) {
            EditDialog pingDialog = new EditDialog(SettingActivity.this, server, hint, R.id.tv_ping_website, this);
            pingDialog.show();
        }

        if (id == R.id.tv_web_server) {
            EditDialog webDialog = new EditDialog(SettingActivity.this, server, hint, R.id.tv_web_server, this);
            webDialog.show();
        }
    }

    // 回调编辑的
    @Override
    public void setEidtString(String webSite, int id) {
        // Typed sites are accepted as entered and reset the list position to 0, because they need
        // not match any title.
        if (id == R.id.tv_ping_website) {
            pingServer = webSite;
            pingWebFlag = true;
            showWebSize(tvPingWebsite, pingServer);
            pingPos = 0;
        }
        if (id == R.id.tv_web_server) {
            webServer = webSite;
            webSiteFlag = true;
            showWebSize(tvWebServer, webServer);
            webPos = 0;
        }
        // Marks the internal server valid without a format check and swaps the incomplete icon for
        // an 8x13dp detail arrow.
        if (id == R.id.et_inner_server) {
            innerServerFlag = true;
            internamNetServer = webSite;
            showWebSize(etInnerServer, internamNetServer);
            int width = DensityUtils.dpToPx(mContext, 8);
            int height = DensityUtils.dpToPx(mContext, 13);
            drawable = getResources().getDrawable(R.mipmap.open_detail);
            // 对类型进行设置大小
            drawable.setBounds(0, 0, width, height);
            // 加载
            etInnerServer.setCompoundDrawables(null, null, drawable, null);
        }
        // Only resizes the shared icon and does not attach it to any view.
        if (id == R.id.et_inner_path) {
            int width = DensityUtils.dpToPx(mContext, 8);
            int height = DensityUtils.dpToPx(mContext, 13);
            drawable = getResources().getDrawable(R.mipmap.open_detail);
            // 对类型进行设置大小
            drawable.setBounds(0, 0, width, height);
        }
    }

    /**
     * [1, 1000]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check1to1000(String text, EditText et) {
        boolean result;
        // All check methods follow one pattern. The text is parsed with MathUtils.stringToInt, a
        // 20dp incomplete icon is put on the field's right when the value is out of range, and the
        // icons are cleared otherwise. This one bounds counts: 0 fails, 1 and 1000 pass, and 1001
        // fails.
        int value = MathUtils.stringToInt(text);
        if (value < 1 || value > 1000) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            result = false;
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [1, 5]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check1to5(String text, EditText et) {
        boolean result;
        // Bounds the internet and internal test counts. For example, 5 passes and 6 fails.
        int value = MathUtils.stringToInt(text);
        if (value < 1 || value > 5) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [20, 9600]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check20to9600(String text, EditText et) {
        boolean result;
        // Bounds the ping packet size. The default 32 passes and 10 fails.
        int value = MathUtils.stringToInt(text);
        if (value < 20 || value > 9600) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [0, 4000]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check0to4000(String text, EditText et) {
        boolean result;
        // Bounds the delay fields in milliseconds. Both ends are inclusive, so 0 and 4000 pass and
        // -1 fails.
        int value = MathUtils.stringToInt(text);
        if (value < 0 || value > 4000) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [0, 50]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check0to50(String text, EditText et) {
        boolean result;
        // Bounds the speed fields. The default upper limit of 50 passes and 51 fails.
        int value = MathUtils.stringToInt(text);
        if (value < 0 || value > 50) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [1, 100]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check1to100(String text, EditText et) {
        boolean result;
        // Bounds the ping lost value. The default 5 passes and 0 fails.
        int value = MathUtils.stringToInt(text);
        if (value < 1 || value > 100) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [20, 90]和[-20,-90]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean checknegative20to90(String text, EditText et) {
        boolean result;

        // Accepts 20 to 90 or -90 to -20 and rewrites any positive value as its negative. setText
        // notifies the field's text watchers again, so the negated text is checked again. For
        // example, typing 50 passes and becomes -50, which passes. Typing 95 fails and becomes
        // -95, which also fails. The cursor is moved to the end because setText would otherwise
        // place it at the start.
        int value = MathUtils.stringToInt(text);
        if ((value > 90 || value < 20) && (value > -20 || value < -90)) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
            if (value > 0) {
                et.setText(Integer.toString(value * -1));
                et.setSelection(et.getText().toString().trim().length());
            }
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
            if (value > 0) {
                et.setText(Integer.toString(value * -1));
                et.setSelection(et.getText().toString().trim().length());
            }
        }
        return result;
    }

    /**
     * [0, 10]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check0to10(String text, EditText et) {
        boolean result;
        // Bounds the same- and adjacent-frequency AP counts, so 0 passes here, unlike the count
        // checks.
        int value = MathUtils.stringToInt(text);
        if (value < 0 || value > 10) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [0, 10000]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check0to10000(String text, EditText et) {
        boolean result;
        // Bounds the AP association time fields. The default maximum of 10000 passes and 10001
        // fails.
        int value = MathUtils.stringToInt(text);
        if (value < 0 || value > 10000) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * [0, 15000]
     *
     * @param text 内容
     * @param et  编辑框
     * @return 是否检测通过
     */
    private boolean check0to15000(String text, EditText et) {
        boolean result;
        // Bounds the web connectivity time fields. The default maximum of 15000 passes.
        int value = MathUtils.stringToInt(text);
        if (value < 0 || value > 15000) {
            int size = DensityUtils.dpToPx(mContext, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            result = false;
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    /**
     * The address must be an IPv4 address or a host name. On failure this shows whatever drawable
     * currently holds, sized 20dp square.
     */
    private boolean checkWebSite(String text, EditText et) {
        boolean result;
        // 检测地址
        if (!NetworkStrings.isIpv4(text) && !NetworkStrings.isValidHostname(text)) {
            int size = DensityUtils.dpToPx(mContext, 20);
            // 对类型进行设置大小
            drawable.setBounds(0, 0, size, size);
            result = false;
            // 加载
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            result = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return result;
    }

    @Override
    public void onTextChange(EditText editText, String beforeText, String text) {
        // Routes each watched field to its range check and stores the result in that field's flag.
        // Each flag reflects only the latest edit of its field, and fields never edited keep their
        // initial true.
        int id = editText.getId();
        if (id == R.id.et_ping_num) {
            pingNumFlag = check1to1000(text, editText);
        } else if (id == R.id.et_ping_size) {
            pingSizeFlag = check20to9600(text, editText);
        } else if (id == R.id.et_ping_delay_min) {
            pingDelayMinFlag = check0to4000(text, editText);
        } else if (id == R.id.et_ping_delay_max) {
            pingDelayMaxFlag = check0to4000(text, editText);
        } else if (id == R.id.et_ping_lost) {
            pingLostFlag = check1to100(text, editText);
        } else if (id == R.id.et_signal_num) {
            signalNumFlag = check1to1000(text, editText);
        } else if (id == R.id.et_signal_strength_min) {
            signalMinFlag = checknegative20to90(text, editText);
        } else if (id == R.id.et_signal_strength_max) {
            signalMaxFlag = checknegative20to90(text, editText);
        } else if (id == R.id.et_same_min) {
            sameMinFlag = checknegative20to90(text, editText);
        } else if (id == R.id.et_same_max) {
            sameMaxFlag = checknegative20to90(text, editText);
        } else if (id == R.id.et_same_ap_num) {
            sameApFlag = check0to10(text, editText);
        } else if (id == R.id.et_adjacent_min) {
            adjecentMinFlag = checknegative20to90(text, editText);
        } else if (id == R.id.et_adjacent_max) {
            adjecentMaxFlag = checknegative20to90(text, editText);
        } else if (id == R.id.et_adjacent_ap_num) {
            adjecentApFlag = check0to10(text, editText);
        } else if (id == R.id.et_internet_num) {
            internetNumFlag = check1to5(text, editText);
        } else if (id == R.id.et_internet_up_min) {
            internetUpMinFlag = check0to50(text, editText);
        } else if (id == R.id.et_internet_up_max) {
            internetUpMaxFlag = check0to50(text, editText);
        } else if (id == R.id.et_internet_down_min) {
            internetDownMinFlag = check0to50(text, editText);
        } else if (id == R.id.et_internet_down_max) {
            internetDownMaxFlag = check0to50(text, editText);
        } else if (id == R.id.et_internet_delay_min) {
            internetDelayMinFlag = check0to4000(text, editText);
        } else if (id == R.id.et_internet_delay_max) {
            internetDelayMaxFlag = check0to4000(text, editText);
        } else if (id == R.id.et_inner_net_num) {
            innerNumFlag = check1to5(text, editText);
        } else if (id == R.id.et_inner_up_min) {
            innerUpMinFlag = check0to50(text, editText);
        } else if (id == R.id.et_inner_up_max) {
            innerUpMaxFlag = check0to50(text, editText);
        } else if (id == R.id.et_inner_down_min) {
            innerDownMinFlag = check0to50(text, editText);
        } else if (id == R.id.et_inner_down_max) {
            innerDownMaxFlag = check0to50(text, editText);
        } else if (id == R.id.et_inner_delay_min) {
            innerDelayMinFlag = check0to4000(text, editText);
        } else if (id == R.id.et_inner_delay_max) {
            innerDelayMaxFlag = check0to4000(text, editText);
        } else if (id == R.id.et_inner_server) {
            innerServerFlag = checkWebSite(text, editText);
        } else if (id == R.id.et_ap_relate_num) {
            apNumFlag = check1to1000(text, editText);
        } else if (id == R.id.et_ap_relate_min) {
            apMinFlag = check0to10000(text, editText);
        } else if (id == R.id.et_ap_relate_max) {
            apMaxFlag = check0to10000(text, editText);
        } else if (id == R.id.et_web_num) {
            webNumFlag = check1to1000(text, editText);
        } else if (id == R.id.et_web_down_min) {
            webMinFlag = check0to15000(text, editText);
        } else if (id == R.id.et_web_down_max) {
            webMaxFlag = check0to15000(text, editText);
        }
    }

    //保存
    private void save() {

        // Stage one ANDs the per-field flags of enabled sections only, so invalid input in a
        // hidden section does not block saving. The non-short-circuit & evaluates every flag. For
        // example, with ping on and pingSizeFlag false, pingFlag becomes false, then saveFlag
        // becomes false, and SaveSettingDialog appears instead of saving.
        saveFlag = true;
        // 所有检测完毕--保存
        if (ping) {
            pingFlag = pingNumFlag & pingSizeFlag & pingWebFlag & pingDelayMinFlag & pingDelayMaxFlag & pingLostFlag;
            saveFlag &= pingFlag;
        }

        if (signaleStrength) {
            signalFlag = signalNumFlag & signalMinFlag & signalMaxFlag;
            saveFlag &= signalFlag;
        }

        if (sameFrequency) {
            sameFlag = sameApFlag & sameMinFlag & sameMaxFlag;
            saveFlag &= sameFlag;
        }

        if (adjacentFrequency) {
            adjecentFlag = adjecentMinFlag & adjecentMaxFlag & adjecentApFlag;
            saveFlag &= adjecentFlag;
        }
        if (internetPerformance) {
            internetFlag = internetNumFlag & internetServerFlag & internetUpMinFlag & internetUpMaxFlag
                    & internetDownMinFlag & internetDownMaxFlag & internetDelayMinFlag & internetDelayMaxFlag;
            saveFlag &= internetFlag;
        }

        if (internalNetworkPerformance) {
            internamNetFlag = innerNumFlag & innerServerFlag & innerUpMinFlag & innerUpMaxFlag & innerDownMinFlag
                    & innerDownMaxFlag & innerDelayMinFlag & innerDelayMaxFlag;
            saveFlag &= internamNetFlag;
        }

        if (apAssociation) {
            apRelateFlag = apNumFlag & apMinFlag & apMaxFlag;
            saveFlag &= apRelateFlag;
        }

        if (webConnectivity) {
            webFlag = webNumFlag & webSiteFlag & webMinFlag & webMaxFlag;
            saveFlag &= webFlag;
        }

        // Stage two: checkValues re-reads the enabled fields and checks min/max order. Only if it
        // passes are the values written, RESULT_OK returned and the screen closed. Otherwise its
        // toast explains the problem and the screen stays open.
        if (saveFlag) {
            if (checkValues()) {  //检测值大小
                //保存数据
                saveData();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            SaveSettingDialog dialog = new SaveSettingDialog(this);
            dialog.show();
        }
    }

    private boolean checkValues() {
        boolean result;
        boolean flag;
        // At least one of the nine toggles must be on. The encryption toggle alone is enough to
        // pass.
        if (!ping && !signaleStrength && !sameFrequency && !adjacentFrequency && !internetPerformance
                && !internalNetworkPerformance && !apAssociation && !webConnectivity && !networkEncryption) {
            flag = false;
        } else {
            flag = true;
        }
        if (!flag) {
            ToastUtil.getInstance().showText(this, getResources().getString(R.string.acceptance_close_all_tp_error));
            result = false;
        } else {
            // Each enabled section is re-parsed into its working copies, which saveData then
            // writes, and each min must be strictly below its max. Counts are not order-checked.
            // Every failing pair appends its message and a newline string, so several errors show
            // in a single toast.
            StringBuffer errorBuffer = new StringBuffer();
            if (ping) {
                pingNum = MathUtils.stringToInt(etPingNum.getText().toString().trim());
                pingPackage = MathUtils.stringToInt(etPingSize.getText().toString().trim());
                pingDelayMin = MathUtils.stringToInt(etPingDelayMin.getText().toString().trim());
                pingDelayMax = MathUtils.stringToInt(etPingDelayMax.getText().toString().trim());
                pingLost = MathUtils.stringToInt(etPingLost.getText().toString().trim());
                // Equal bounds fail. For example, a minimum of 4000 and a maximum of 4000 make
                // 4000 >= 4000 true, so the ping error is added.
                if (pingDelayMin >= pingDelayMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_ping_error));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }
            if (signaleStrength) {
                signaleNum = MathUtils.stringToInt(etSignalNum.getText().toString().trim());
                signaleMin = MathUtils.stringToInt(etSignalStrengthMin.getText().toString().trim());
                signaleMax = MathUtils.stringToInt(etSignalStrengthMax.getText().toString().trim());
                signaleMin = getStrengthValue(signaleMin);
                signaleMax = getStrengthValue(signaleMax);

                if (signaleMin >= signaleMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_signal_error));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }
            if (sameFrequency) {
                sameMin = MathUtils.stringToInt(etSameMin.getText().toString().trim());
                sameMax = MathUtils.stringToInt(etSameMax.getText().toString().trim());
                sameAPNum = MathUtils.stringToInt(etSameApNum.getText().toString().trim());
                sameMin = getStrengthValue(sameMin);
                sameMax = getStrengthValue(sameMax);
                if (sameMin >= sameMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_same_error));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }

            if (adjacentFrequency) {
                adjacentMin = MathUtils.stringToInt(etAdjacentMin.getText().toString().trim());
                adjacentMax = MathUtils.stringToInt(etAdjacentMax.getText().toString().trim());
                adjacentAPNum = MathUtils.stringToInt(etAdjacentApNum.getText().toString().trim());
                adjacentMin = getStrengthValue(adjacentMin);
                adjacentMax = getStrengthValue(adjacentMax);
                if (adjacentMin >= adjacentMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_adjecent_error));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }

            if (internetPerformance) {
                internetNum = MathUtils.stringToInt(etInternetNum.getText().toString().trim());
                internetUpMin = MathUtils.stringToInt(etInternetUpMin.getText().toString().trim());
                internetUpMax = MathUtils.stringToInt(etInternetUpMax.getText().toString().trim());
                internetDownMin = MathUtils.stringToInt(etInternetDownMin.getText().toString().trim());
                internetDownMax = MathUtils.stringToInt(etInternetDownMax.getText().toString().trim());
                internetDelayMin = MathUtils.stringToInt(etInternetDelayMin.getText().toString().trim());
                internetDelayMax = MathUtils.stringToInt(etInternetDelayMax.getText().toString().trim());
                if (internetUpMin >= internetUpMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_internet_up_speed));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
                if (internetDownMin >= internetDownMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_internet_down_speed));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
                if (internetDelayMin >= internetDelayMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_internet_delay_speed));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }
            if (internalNetworkPerformance) {
                internamNetNum = MathUtils.stringToInt(etInnerNetNum.getText().toString().trim());
                internamNetUpMin = MathUtils.stringToInt(etInnerUpMin.getText().toString().trim());
                internamNetUpMax = MathUtils.stringToInt(etInnerUpMax.getText().toString().trim());
                internamNetDownMin = MathUtils.stringToInt(etInnerDownMin.getText().toString().trim());
                internamNetDownMax = MathUtils.stringToInt(etInnerDownMax.getText().toString().trim());
                internamNetDelayMin = MathUtils.stringToInt(etInnerDelayMin.getText().toString().trim());
                internamNetDelayMax = MathUtils.stringToInt(etInnerDelayMax.getText().toString().trim());
                if (internamNetUpMin >= internamNetUpMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_in_net_up_speed));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
                if (internamNetDownMin >= internamNetDownMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_in_net_down_speed));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
                if (internamNetDelayMin >= internamNetDelayMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_in_net_delay_error));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }

            if (apAssociation) {
                apNum = MathUtils.stringToInt(etApRelateNum.getText().toString().trim());
                apTimeMin = MathUtils.stringToInt(etApRelateMin.getText().toString().trim());
                apTimeMax = MathUtils.stringToInt(etApRelateMax.getText().toString().trim());
                if (apTimeMin >= apTimeMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_ap_relate_error));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }
            if (webConnectivity) {
                webNum = MathUtils.stringToInt(etWebNum.getText().toString().trim());
                webDownMin = MathUtils.stringToInt(etWebDownMin.getText().toString().trim());
                webDownMax = MathUtils.stringToInt(etWebDownMax.getText().toString().trim());
                if (webDownMin >= webDownMax) {
                    errorBuffer.append(getResources().getString(R.string.acceptance_web_time_error));
                    errorBuffer.append(getResources().getString(R.string.acceptance_newline));
                }
            }

            if (!NetworkStrings.isNullOrEmpty(errorBuffer.toString())) {
                // Drops the buffer's last character, so a one-character newline string leaves no
                // trailing separator in the toast.
                errorBuffer.delete(errorBuffer.length() - 1, errorBuffer.length());
                ToastUtil.getInstance().showText(this, errorBuffer.toString());
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    private void saveData() {
        // The nine toggles are always written. Each section's values are written only when it is
        // enabled, so a disabled section keeps whatever was stored before. For example, turning
        // ping off and saving leaves "ping_check_time" at its earlier value.
        spUtil.putBoolean("ping_check", ping);
        spUtil.putBoolean("signal_strength", signaleStrength);
        spUtil.putBoolean("same_frequency", sameFrequency);
        spUtil.putBoolean("adjacent_frequency", adjacentFrequency);
        spUtil.putBoolean("internet_performance", internetPerformance);
        spUtil.putBoolean("internal_network_performance", internalNetworkPerformance);
        spUtil.putBoolean("ap_association", apAssociation);
        spUtil.putBoolean("web_connectivity", webConnectivity);
        spUtil.putBoolean("network_encryption", networkEncryption);
        if (ping) {
            spUtil.putInt("ping_check_time", pingNum);
            spUtil.putInt("ping_check_size", pingPackage);
            spUtil.putString("ping_check_website", pingServer);
            spUtil.putInt("ping_check_delay_min", pingDelayMin);
            spUtil.putInt("ping_check_delay_max", pingDelayMax);
            spUtil.putInt("ping_check_lost", pingLost);
        }
        if (signaleStrength) {
            spUtil.putInt("signal_strength_time", signaleNum);
            spUtil.putInt("signal_strength_min", signaleMin);
            spUtil.putInt("signal_strength_max", signaleMax);
        }
        if (sameFrequency) {
            spUtil.putInt("same_frequency_min", sameMin);
            spUtil.putInt("same_frequency_max", sameMax);
            spUtil.putInt("same_frequency_ap_num", sameAPNum);
        }
        if (adjacentFrequency) {
            spUtil.putInt("adjacent_frequency_min", adjacentMin);
            spUtil.putInt("adjacent_frequency_max", adjacentMax);
            spUtil.putInt("adjacent_frequency_ap_num", adjacentAPNum);
        }
        if (internetPerformance) {
            spUtil.putInt("internet_performance_time", internetNum);
            spUtil.putInt("internet_performance_up_min", internetUpMin);
            spUtil.putInt("internet_performance_up_max", internetUpMax);
            spUtil.putInt("internet_performance_down_min", internetDownMin);
            spUtil.putInt("internet_performance_down_max", internetDownMax);
            spUtil.putInt("internet_performance_delay_min", internetDelayMin);
            spUtil.putInt("internet_performance_delay_max", internetDelayMax);
            spUtil.putString("internet_performance_server_name", internetServerName);
            spUtil.putString("internet_performance_server_url", internetServerUrl);
            spUtil.putString("internet_performance_server_url2", internetServerUrl2);
            // The test-time index is stored together with the internet section, so it changes only
            // when that section is enabled.
            spUtil.putInt("internet_test_time_title", selectPos);
        }
        if (internalNetworkPerformance) {
            spUtil.putInt("internal_performance_time", internamNetNum);
            spUtil.putInt("internal_performance_up_min", internamNetUpMin);
            spUtil.putInt("internal_performance_up_max", internamNetUpMax);
            spUtil.putInt("internal_performance_down_min", internamNetDownMin);
            spUtil.putInt("internal_performance_down_max", internamNetDownMax);
            spUtil.putInt("internal_performance_delay_min", internamNetDelayMin);
            spUtil.putInt("internal_performance_delay_max", internamNetDelayMax);
            spUtil.putString("internal_performance_server", internamNetServer);
        }
        if (apAssociation) {
            spUtil.putInt("ap_association_time", apNum);
            spUtil.putInt("ap_association_min", apTimeMin);
            spUtil.putInt("ap_association_max", apTimeMax);
        }
        if (webConnectivity) {
            spUtil.putInt("web_connectivity_time", webNum);
            spUtil.putInt("web_connectivity_min", webDownMin);
            spUtil.putInt("web_connectivity_max", webDownMax);
            spUtil.putString("web_connectivity_url", webServer);
        }
    }

    /**
     * 跳转到内网性能测试提示页面
     */
    private void showInnerNetTip() {
        // Opened each time the user turns internal testing on. A reset does not open it, because
        // isReset suppresses the listener.
        Intent intent = new Intent(this, IperfTipActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the focused view hides the soft keyboard. The event is always passed on,
        // so touches still reach the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && InputMethodUtil.isTouchOutside(v, ev)) {
                InputMethodUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles results from the location and server-query flow. Returning false lets the
        // Handler run its own handleMessage as well.
        switch (msg.what) {
            case 123: // 网络异常
                dismissDialog();
                // Makes onLocationGetSuccess ignore any later fix, so a late location cannot start
                // a query after the error toast.
                netIsError = true;
                if (gpsService != null) {
                    gpsService.stopLocation();
                }
                Toast.makeText(this, getResources().getString(R.string.acceptance_net_error_toast), Toast
                        .LENGTH_SHORT).show();
                // A pending request to open the server chooser is dropped. Otherwise the layout is
                // refreshed.
                if (gotoChooseServer) {
                    gotoChooseServer = false;
                } else {
                    showLayout();
                }
                break;
            case 124: // 结束数据库查询
                dismissDialog();
                if (gpsService != null) {
                    gpsService.stopLocation();
                }
                //只有在本地没有保存数据的时候才用自动推荐的数据
                if (TextUtils.isEmpty(internetServerName) || TextUtils.isEmpty(internetServerUrl)) {
                    showCurrentModel(currentServer);
                }
                // Enables the internet section. Without the chooser, showLayout runs under isReset
                // so that setting the toggle does not flip the field back.
                internetPerformance = true;
                if (gotoChooseServer) {
                    gotoChooseServer = false;
                    chooseServer();
                } else {
                    isReset = true;
                    showLayout();
                    isReset = false;
                }

                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        // A fix is used only while netIsError is false; it starts false and message 123 sets it
        // true. Removing any queued 123 keeps the error path from running after a fix, and
        // the server query then runs on a new single-thread executor.
        if (!netIsError) { // 如果之前返回网络超时,不再返回数据
            mHandler.removeMessages(123);
            if (gpsService != null) {
                gpsService.stopLocation();
            }
            mLatitude = latitude;
            mLongitude = longitude;
            // The still-open progress dialog switches its message from locating to loading the
            // server list.
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_loading_internet_server_list));
            // A fresh single-thread executor is used for one task. shutdown accepts no more work
            // but lets the submitted query finish.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new getlinOnList());
            executor.shutdown();
        }
    }

    @Override
    public void onLocationGetError() {
        // Only stops location updates. No handler message is sent for this case.
        if (gpsService != null) {
            gpsService.stopLocation();
        }
    }

    /**
     * Comparator used by Collections.sort in getArrayList, based on each server's computed
     * distance.
     */
    private static class SortByDistance implements Comparator<ServerModel> {

        @Override
        public int compare(ServerModel lhs, ServerModel rhs) {
            // Sorts ascending by distance. For example, 3.5, 0.8 and 12 sort to 0.8, 3.5, 12.
            return lhs.getDistance() > rhs.getDistance() ? 1
                    : (lhs.getDistance()
                    < rhs.getDistance() ? -1 : 0);
        }
    }

    /**
     * Runs on the executor thread and reads the coordinates stored by onLocationGetSuccess just
     * before submission.
     */
    private class getlinOnList implements Runnable {

        @Override
        public void run() {
            getArrayList(mLatitude, mLongitude);
        }
    }

    private void getArrayList(double mLatitude, double mLongitude) {
        // Servers matching the location are tried first, and the full table is the fallback. If
        // both are empty the method returns without sending 124, so no server is chosen and the
        // chooser does not open.
        ServerModelInfoDB serverDB = new ServerModelInfoDB(this);
        array = serverDB.queryByLocation(mLatitude, mLongitude);
        if (array == null || array.isEmpty()) {
            array = serverDB.queryAll();
        }
        if (array == null || array.isEmpty()) {
            return;
        }
        int size = array.size();
        // Each server's distance from the current fix is computed before sorting, since
        // SortByDistance compares only those stored distances.
        for (int i = 0; i < size; i++) {
            ServerModel server = array.get(i);
            // 计算两个坐标系间的距离
            server.setDistance(mLatitude, mLongitude);
        }
        Collections.sort(array, new SortByDistance());// 排序
        //此判断是为了首次使用时进行自动配置
        if (TextUtils.isEmpty(internetServerName) || TextUtils.isEmpty(internetServerUrl)) {
            currentServer = array.get(0);
        }
        // Posts to mHandler, which was created on the main thread, so message 124 is handled on
        // the UI thread.
        mHandler.sendEmptyMessage(124);// 查询结束,提醒主线程更新UI
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped when the screen is destroyed, behind the same null check
        // used everywhere else.
        super.onDestroy();
        if (gpsService != null) {
            gpsService.stopLocation();
        }
    }

    private void showCurrentModel(ServerModel server) {
        // Copies the server's name, download URL and upload URL into the working fields. They are
        // persisted only when save succeeds with the internet section on. The label shows only the
        // name.
        internetServerName = server.getName();//服务器名称
        internetServerUrl = server.getUrl();//服务器下载链接
        internetServerUrl2 = server.getUrl2();//服务器上传链接
        if (tvInternetServer != null) {
            showWebSize(tvInternetServer, server.getName());
        }
    }
}
