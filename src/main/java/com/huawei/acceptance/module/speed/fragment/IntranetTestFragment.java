/*
 * Runs an intranet throughput test from a fragment. It builds an iperf client command from the
 * server address, the UDP/TCP choice, the duration and the bandwidth fields, then runs it on a
 * background thread through IperfService. Every status code and output line comes back as a
 * Handler message, and all of them go through handleMessage on the main thread, including the
 * binary preparation code sent at start-up. handleMessage appends output to the list, parses rates
 * and jitter from it, and on completion or failure shows the results, resets the button and stores
 * a history row through SpeedDao. The button state (buttonType plus the DataManager test flag) and
 * mTestFinish are shared state: they gate clicks and decide whether late messages are still
 * handled.
 */
package com.huawei.acceptance.module.speed.fragment;

import unnamed.NetworkUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.SingleAcceptSetting;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import unnamed.EditStringListener;
import com.huawei.acceptance.module.history.SpeedTestTitle;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.host.dialog.EditDialog;
import com.huawei.acceptance.moduleu.speed.adapter.SpeedTestAdapter;
import com.huawei.acceptance.module.speed.dialog.EditFileDialog;
import com.huawei.acceptance.module.speed.dialog.IperfErrorDialog;
import com.huawei.acceptance.module.speed.dialog.OpenSettingDialog;
import com.huawei.acceptance.module.speed.manager.IntranetManager;
import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 内网测速
 *
 */
public class IntranetTestFragment extends Fragment
        implements Handler.Callback, EditStringListener, OpenSettingDialog.OnConfirmInterFace {

    /**
     * Inflated in onCreateView; initView finds every widget through it.
     */
    private View rootView;

   

    private NewVelocimeterView velocimeter;

    private TextView tvPing;

    private TextView tvDownload;

    private TextView tvUpload;

    private WifiManager mWifiManager;

    /**
     * Output lines shown by mAdapter in listView. handleMessage appends to this list, and the
     * shown code never clears it, so lines build up across runs.
     */
    private List<String> dataList = new ArrayList<>(16);

    private SpeedTestAdapter mAdapter;

    private ListView listView;

    private String bssid;

    private String ssid;

    // 显示ssid
    private TextView tvSsid;

    // 设置
    private ImageView ivSpeedTestSettings;

    // 上行速率、下行速率、延时、抖动的外面规则方块
    private View layoutUpRate;

    private View layoutDownRate;

    private View layoutBrandwidth;

 

    private List<Double> upRates = new ArrayList<>(16);

    private List<Double> downRates = new ArrayList<>(16);

    private int resultTime = 0;

    private static final String CONNECTED = "connected";

    /**
     * Marker that handleMessage looks for in UDP output to pick the line carrying the final up
     * rate and jitter.
     */
    private static final String SERVER_REPORT = "Server Report";

    private static final String MS = "ms";

    private static final String SEC = "sec";

    private static final String BYTES = "Bytes";

    /**
     * Button states for showButton: idle, running (button disabled), and finished (button can
     * start another run).
     */
    private static final int START_CHECK = 1;

    private static final int CHECKING = 2;

    private static final int RESTART_CHECK = 3;

    private int setTestTime = 1;

    private static final int RESULT_SSID = 1002;

    /**
     * Request code for SettingActivity; a RESULT_OK reply clears the server and file fields.
     */
    private static final int RESULT_SETTING = 1003;

    private TextView tvServer;

    private TextView tvFile;

    /**
     * Target host for the iperf -c option and for the ping step. An empty value makes startIperf
     * show a toast and stop. It is set only through setEidtString, trimmed.
     */
    private String serverAdd = "";

    private TextView tvOneKeyTest;

    // 选择ssid、设置服务器地址、设置文件路径
    private LinearLayout llChooseSsid;

    private LinearLayout llEditServer;

    private LinearLayout llEditFile;

    private ImageView ivIntranetTestHistory;

 

    private WifiInfo infos;

    private OpenSettingDialog openSettingDialog;

   

    /**
     * Ensures at most one error dialog per run from message 91; startIperf resets it.
     */
    private boolean isShowFailDialog = false;

    /**
     * Set to true by showFailDialog and showTestFinish. While it is true, handleMessage drops
     * output lines (92) and error signals (91). startIperf and a successful ping (4) clear it.
     */
    private boolean mTestFinish = false;

 

    /**
     * Last state passed to showButton; the server and file editors refuse to open while it equals
     * CHECKING.
     */
    private int buttonType = START_CHECK;

  

    private String filePath;

    private IntranetManager ftpManager;

    private String defaultValue;

    /**
     * Upper-cased BSSID captured when the test button is pressed and stored in history; null if no
     * BSSID was read.
     */
    private String bbSsid;

    /**
     * SSID captured when the test button is pressed, so a Wi-Fi change during the run does not
     * alter the saved record.
     */
    private String historySSID;

    /**
     * Built with mHandler, so the service can post output lines and status codes that
     * handleMessage consumes.
     */
    private IperfService iperfService;

    /**
     * Main-thread handler with this fragment as its callback. onDestroy sets it to null, which
     * stops IperfThread, wifiChange and showSSID from posting.
     */
    private Handler mHandler = null;

    private ExecutorService executorService;

    /**
     * Numeric tokens parsed from output for the current run. They stay null until parsed,
     * startIperf resets them to null, and they become numbers only in saveHistory.
     */
    String rateUpResult;

    String rateDownResult;

    String jitterResult;

    String brandWidth;

    /**
     * Written on the main thread before IperfThread starts, then read by that thread when it calls
     * runIperf.
     */
    private String testCmd = "";

    private CheckBox cbTcp;

    private CheckBox cbUdp;

    private TextView edtPro;

    private EditText edtThreadNum;

    private EditText edtTestTime;

    /**
     * UDP target bandwidth in Mbit/s, because startIperf appends an m for the -b option. Its hint
     * is the Wi-Fi link speed.
     */
    private EditText edtBrandWidth;

    private TextView txt_downRate_tip;

    private View layoutJitter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inner_network, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler must exist before IperfService is built, because the service keeps it for
        // posting.
        mHandler = new Handler(this);

        iperfService = new IperfService(mHandler);
        // The preparation result is posted as a message, so whatever code it returns is handled by
        // the same switch in handleMessage as any run status.
        int initFlag = iperfService.prepareBinary(getActivity());
        if (mHandler != null) {
            mHandler.sendEmptyMessage(initFlag);
        }
        WifiScanHelper wifiConnect = new WifiScanHelper(getActivity());
        if (wifiConnect != null) {
            // WifiInfo reports link speed in Mbit/s; the value becomes the default UDP bandwidth.
            linkSpeed = wifiConnect.getWifiInfo().getLinkSpeed();
        }
        Log.e("fxf", "linkSpeed  --" + linkSpeed);

        mWifiManager =
                (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        defaultValue = getResources().getString(R.string.acceptance_speed_default_text);
        initView();

        // showServer and showFilePath clear both values, so a fresh view has no server and
        // startIperf refuses to run until one is entered.
        showButton(buttonType);
        showServer();
        showFilePath();
        showDefaultSpeed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the SSID each time the fragment becomes visible, for example after returning
        // from the system Wi-Fi settings.
        init();
    }

    private void initView() {

        listView = (ListView) rootView.findViewById(R.id.lv_ip_record);

        cbUdp = (CheckBox) rootView.findViewById(R.id.cb_udp);
        cbTcp = (CheckBox) rootView.findViewById(R.id.cb_tcp);
        layoutBrandwidth = rootView.findViewById(R.id.layout_brandwidth);
        edtPro = (TextView) rootView.findViewById(R.id.edt_pro);

        edtThreadNum = (EditText) rootView.findViewById(R.id.edt_thread_num);

        edtTestTime = (EditText) rootView.findViewById(R.id.edt_test_time);
        edtBrandWidth = (EditText) rootView.findViewById(R.id.edt_brandwidth);
        tvOneKeyTest = (TextView) rootView.findViewById(R.id.tv_one_key_test) ;
        tvOneKeyTest.setOnClickListener(click);

        // The hint also serves as the default: startIperf uses it when the field is empty.
        edtBrandWidth.setHint(linkSpeed + "");

        // These states are set before the listeners are attached, so they do not trigger the
        // mode-switch logic.
        cbUdp.setChecked(true);
        cbTcp.setChecked(false);

        // The two boxes act as exclusive toggles: checking one unchecks the other, whose listener
        // then sets isUdpMode to match. Unchecking a box by hand leaves neither checked, which
        // startIperf rejects. Every toggle also resets the displayed values. The views used here
        // are looked up later in initView, but no callback can fire before initView returns.
        cbUdp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDefaultSpeed();
                if (isChecked) {
                    txt_downRate_tip.setText(R.string.acceptance_speed_download_title);
                    isUdpMode = true;
                    cbTcp.setChecked(false);
                    edtBrandWidth.setVisibility(View.VISIBLE);
                    layoutBrandwidth.setVisibility(View.VISIBLE);
                    layoutJitter.setVisibility(View.VISIBLE);
                    layoutUpRate.setVisibility(View.VISIBLE);
                } else {
                    isUdpMode = false;
                }
            }
        });
        cbTcp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDefaultSpeed();
                if (isChecked) {
                    txt_downRate_tip.setText(R.string.acceptance_brandwidth);
                    isUdpMode = false;
                    cbUdp.setChecked(false);
                    // TCP mode yields a single throughput figure. It is shown in the download slot
                    // under the bandwidth label, so the bandwidth input, jitter and upload panels
                    // are hidden.
                    edtBrandWidth.setVisibility(View.INVISIBLE);
                    layoutBrandwidth.setVisibility(View.GONE);
                    layoutJitter.setVisibility(View.INVISIBLE);
                    layoutUpRate.setVisibility(View.INVISIBLE);

                } else {
                    isUdpMode = true;
                }
            }
        });

        // Preview command only: serverAdd is still empty here. With a link speed of 72 it reads
        // iperf -c  -u -r -i 1 -t 5 -b 72m. startIperf rebuilds the command from the fields before
        // every run.
        if (isUdpMode) {
            testCmd = "iperf -c " + serverAdd + " -u -r -i 1 -t 5 -b " + linkSpeed + "m";
        } else {
            testCmd =  "iperf -c " + serverAdd + " -i 1 -t 5 ";
        }
        edtPro.setText(testCmd);

        layoutJitter = rootView.findViewById(R.id.layout_jitter);
        layoutDownRate = rootView.findViewById(R.id.layout_downRate);
        layoutUpRate = rootView.findViewById(R.id.layout_upRate);

        txt_downRate_tip = (TextView) rootView.findViewById(R.id.txt_downRate_tip);

        ivSpeedTestSettings = (ImageView) rootView.findViewById(R.id.iv_speed_test_settings);

        ivSpeedTestSettings.setOnClickListener(click);

        llChooseSsid = (LinearLayout) rootView.findViewById(R.id.ll_choose_ssid);
        llChooseSsid.setOnClickListener(click);

        llEditServer = (LinearLayout) rootView.findViewById(R.id.ll_edit_server);
        llEditServer.setOnClickListener(click);

        llEditFile = (LinearLayout) rootView.findViewById(R.id.ll_edit_file);
        llEditFile.setOnClickListener(click);

        ivIntranetTestHistory = (ImageView) rootView.findViewById(R.id.intranet_history);
        ivIntranetTestHistory.setOnClickListener(click);

        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);

        tvServer = (TextView) rootView.findViewById(R.id.tv_server);
        tvFile = (TextView) rootView.findViewById(R.id.tv_file);

        velocimeter = (NewVelocimeterView) rootView.findViewById(R.id.velocimeter);

        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);

        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);

        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);

        // The adapter shares dataList, so appending to the list and calling notifyDataSetChanged
        // updates the view.
        mAdapter = new SpeedTestAdapter(getActivity(), dataList);
        listView.setAdapter(mAdapter);
    }

    //开始检测闪光灯
    public void showAnim() {
        // Replaces the button background with the animation drawable before starting it; stopAnim
        // casts that same background back.
        if (tvOneKeyTest != null) {
            tvOneKeyTest.setBackgroundResource(R.drawable.speed_button_anin);
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            anim.start();
        }
    }

    //停止检测闪光灯
    public void stopAnim() {
        // Stops only a running animation, so a second call does nothing.
        if (tvOneKeyTest != null) {
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
        }
    }

    private void init() {
        showSSID();
    }

    /**
     * Same pattern in showIntraUp and showIntraDown. isDefault shows the placeholder in the
     * neutral colour; otherwise the value appears in green. Nothing happens once detached, because
     * colour lookup needs the activity.
     */
    private void showIntraPing(long ping, boolean isDefault) {
        if (getActivity() != null) {
            int color = ResourceUtil.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvPing.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                tvPing.setText(String.valueOf(ping));
            }
            tvPing.setTextColor(color);
        }
    }

    /**
     * Puts the placeholder in all three result fields; used at start-up, on each mode toggle and
     * on failure.
     */
    private void showDefaultSpeed() {
        showIntraPing(-1, true);
        showIntraDown(-1, true);
        showIntraUp(-1, true);
    }

    private void showIntraUp(double upload, boolean isDefault) {
        if (getActivity() != null) {
            int color = ResourceUtil.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvUpload.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                // Formatted by MathUtils with the pattern 0.00.
                tvUpload.setText(MathUtils.formatNumber(upload, "0.00"));
            }
            tvUpload.setTextColor(color);
        }
    }

    private void showIntraDown(double download, boolean isDefault) {
        if (getActivity() != null) {
            int color = ResourceUtil.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvDownload.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                tvDownload.setText(MathUtils.formatNumber(download, "0.00"));
            }
            tvDownload.setTextColor(color);
        }
    }

    /**
     * Keeps buttonType, the button text and clickability, and the global DataManager test flag in
     * step. Only CHECKING disables the button, which blocks a second run while IperfThread is
     * active.
     */
    private void showButton(int type) {
        buttonType = type;
        switch (type) {
            case START_CHECK:
                tvOneKeyTest.setText(
                        getResources().getString(R.string.acceptance_speed_test_start));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(false);
                break;
            case CHECKING:
                tvOneKeyTest.setText(
                        getResources().getString(R.string.acceptance_speedint_test));
                DataManager.getInstance().setTest(true);
                tvOneKeyTest.setClickable(false);
                break;
            case RESTART_CHECK:
                tvOneKeyTest.setText(
                        getResources().getString(R.string.acceptance_speed_test_restart));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(false);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the address instead of loading it, so after start-up or a return from SettingActivity
     * the user must enter it again through the edit dialog.
     */
    private void showServer() {
        serverAdd = "";
        tvServer.setText(serverAdd);
    }

    private void showFilePath() {
        filePath = "";
        tvFile.setText(filePath);
    }

    /**
     * Posts to mHandler so the label update runs on the main thread from any caller; it does
     * nothing after onDestroy. A null or empty name clears ssid and shows the default label.
     */
    public void wifiChange(final String newSsid) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkStrings.isNullOrEmpty(newSsid)) {
                        ssid = WifiUtil.removeQuotes(newSsid);
                        tvSsid.setText(WifiUtil.removeQuotes(ssid));
                    } else {
                        ssid = "";
                        tvSsid.setText(getResources()
                                .getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Reads SSID and BSSID only when checkNet reports Wi-Fi; otherwise it clears ssid. The posted
     * runnable applies the label again on the main thread.
     */
    private void showSSID() {
        if (checkNet()) {
            ssid = WifiUtil.removeQuotes(infos.getSSID());
            tvSsid.setText(ssid);
            bssid = WifiUtil.removeQuotes(infos.getBSSID());
        } else {
            ssid = "";
            tvSsid.setText(
                    getResources().getString(R.string.acceptance_main_ssid_default));
        }

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkStrings.isNullOrEmpty(ssid)) {
                        ssid = WifiUtil.removeQuotes(ssid);
                        tvSsid.setText(WifiUtil.removeQuotes(ssid));
                    } else {
                        tvSsid.setText(getResources()
                                .getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Also refreshes infos, which showSSID reads right after. Returns true only if the activity is
     * attached, the Wi-Fi network info reports connected or connecting, and getConnectionInfo
     * returned non-null.
     */
    private boolean checkNet() {
        boolean result = false;
        if (getActivity() != null) {
            infos = mWifiManager.getConnectionInfo();
            ConnectivityManager con =
                    (ConnectivityManager) getActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi =
                    con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if (wifi && infos != null) {
                result = true;
            }
        }
        return result;
    }

    private void dismissOpenDialog() {
        if (openSettingDialog != null && openSettingDialog.isShowing()) {
            openSettingDialog.dismiss();
        }

    }


    /**
     * Read once in onActivityCreated; stays 0 if it was never read.
     */
    int linkSpeed = 0;

    /**
     * Validates input, builds the command, resets per-run state and starts IperfThread. An empty
     * server, or neither protocol checked, ends with a toast and leaves the button state
     * unchanged.
     */
    public void startIperf() {
        Log.e("fxf", "startIperf  ");
        if (NetworkStrings.isNullOrEmpty(serverAdd)) {
            ToastUtil.getInstance().show(getActivity(), R.string.acceptance_speed_inner_server_hint);
            return;
        }

        if (!cbTcp.isChecked() && !cbUdp.isChecked()) {
            ToastUtil.getInstance().show(getActivity(), R.string.acceptance_choose_mode);
            return;
        }

        String editTestTime = "";
        // Empty fields fall back to their hints, so the hint text acts as the default value.
        if (TextUtils.isEmpty(edtTestTime.getText())) {
            editTestTime = edtTestTime.getHint().toString();
        } else {
            editTestTime = edtTestTime.getText().toString();
        }

        // The timeout keeps its previous value (5 at first) when the text is not an integer.
        try {
            setEditTestTime = Integer.valueOf(editTestTime);
        } catch (NumberFormatException e1) {
            FileLogger.getInstance().log("info", "NumberFormatException");
        }
        String editTestBrand = "";
        if (TextUtils.isEmpty(edtBrandWidth.getText())) {
            editTestBrand = edtBrandWidth.getHint().toString();
        } else {
            editTestBrand = edtBrandWidth.getText().toString();
        }

        // With server srv, time 10 and bandwidth 72, UDP mode gives iperf -c srv -u -r -i 1 -t 10
        // -b 72m and TCP mode gives iperf -c srv -i 1 -t 10. The -r option makes iperf also test
        // the reverse direction, which is why UDP output has two connected phases.
        if (isUdpMode) {
            testCmd =  "iperf -c " + serverAdd + " -u -r -i 1 -t " + editTestTime +
                    " -b " + editTestBrand + "m";
        } else {
            testCmd =  "iperf -c " + serverAdd + " -i 1 -t " + editTestTime;
        }


        edtPro.setText(testCmd);

        Log.e("fxf", "testFragment cmd--" + testCmd);

        // Parse state must be cleared before the thread starts. handleMessage keeps the last value
        // it sees, and isUpRate flips on each connected line.
        isUpRate = false;
        rateUpResult = null;
        rateDownResult = null;
        jitterResult = null;
        brandWidth = null;
        // The button moves to CHECKING before the thread starts, so a second tap cannot launch
        // another run.
        showButton(CHECKING);
        upRates.clear();
        downRates.clear();
        mTestFinish = false;
        getJittter = false;
        isShowFailDialog = false;
        resultTime = 0;
        testDownTime = 0;
        // runIperf blocks for the length of the test, so it runs off the main thread.
        IperfThread iperfThread = new IperfThread();
        new Thread(iperfThread).start();
    }

    /**
     * Called after a finish message and from onDestroy; the actual stopping is done inside
     * IperfService.
     */
    public void stopIperf() {
        if (iperfService != null) {
            iperfService.stopIperf();
            if (executorService != null) {
                executorService.shutdownNow();
            }
        }
    }

    /**
     * Shared entry for the test button and doConfirm. It goes straight to startIperf, while the
     * ping path starts from message 8.
     */
    private void loginFtp() {
        startIperf();
    }

    private void gotoSetting() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingActivity.class);
            // The reply arrives in onActivityResult under RESULT_SETTING.
            startActivityForResult(intent, RESULT_SETTING);
        }
    }

    private void chooseSSID() {
        if (getActivity() != null) {
            // The new network is picked up by showSSID when onStart runs again on return.
            NetworkUtil.openWifiSettings(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SSID && resultCode == Activity.RESULT_OK) {

            // Expects the reply to carry extras with an SSID key.
            Bundle bd = data.getExtras();
            ssid = bd.getString("SSID");
            tvSsid.setText(ssid);

        } else if (RESULT_SETTING == requestCode && resultCode == Activity.RESULT_OK) {
            showServer();
            showFilePath();
        }
    }

 


    /**
     * Runs when the OpenSettingDialog confirm action fires: it starts the test, then closes the
     * dialog.
     */
    @Override
    public void doConfirm() {
        loginFtp();
        dismissOpenDialog();
    }

    /**
     * Kept in step with the checkboxes by their listeners; it chooses both the command options and
     * how handleMessage parses output.
     */
    boolean isUdpMode = true;

    /**
     * Handles on the main thread every message posted to mHandler: status codes, the ping result
     * and output lines. It returns false, so Handler's own handleMessage also runs, which does
     * nothing on a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                if (mHandler != null) {
                    // -1 is the failure marker: both an unparsable value and a reported -1 open
                    // the failure dialog.
                    long resultFtpPing = -1;
                    try {
                        resultFtpPing = Long.parseLong(msg.obj.toString());
                    } catch (NumberFormatException e) {
                        FileLogger.getInstance().log("info", "NumberFormatException");
                    }

                    if (resultFtpPing == -1) {
                        showFailDialog();
                    } else {
                        // A successful ping clears the finished flag and leads straight into the
                        // throughput test.
                        mTestFinish = false;
                        showIntraPing(resultFtpPing, false);
                        startIperf();
                    }
                }
                break;

            //上传结束
            case 5:
                // Any negative value counts as failure, including the -2 left by a parse error.
                double upRes = -2;
                try {
                    upRes = Double.parseDouble(msg.obj.toString());
                } catch (NumberFormatException e) {
                    upRes = -2;
                    FileLogger.getInstance().log("info", "NumberFormatException");
                }
                if (upRes < 0) {
                    showFailDialog();
                } else {
                    showIntraUp(upRes, false);
                    // 重新开始
                    showButton(RESTART_CHECK);
                    velocimeter.setValue(0, false);
                    if (getActivity() != null) {
                        ToastUtil.getInstance().showText(getActivity(),
                                getResources().getString(R.string.acceptance_speed_finish_toast));
                    }
                }

                break;

            case 7:
                showButton(RESTART_CHECK);
                if (getActivity() != null) {
                    ToastUtil.getInstance().showText(getActivity(), getResources()
                            .getString(R.string.acceptance_speet_ftp_server_error));
                }
                break;
            case 8:
                ftpConnectSuccess();
                break;

            case 41:
                upRates.clear();
                downRates.clear();
                resultTime = 0;
                testDownTime = 0;
                showButton(CHECKING);
                break;
            // Both codes end the run the same way: showTestResult shows the parsed values and
            // saves history, then the service is stopped.
            case 42:
            case 43:
                Log.e("frag", "THREAD_FINISH");
                showTestResult();
                stopIperf();
                resultTime = 0;
                break;

            case 81: //NO_IPERF

                FileLogger.getInstance().log("info", "NO_IPERF");
                // 重新开始
                showButton(RESTART_CHECK);
                showFailDialog();
                break;
            case 83: //CMD_FORMAT_ERROR

                FileLogger.getInstance().log("info",
                        "CMD_FORMAT_ERROR");
                // 重新开始
                showButton(RESTART_CHECK);
                showFailDialog();
                break;
            case 91:
                // The two flags stop a burst of errors, or errors after the run has ended, from
                // opening more than one dialog.
                if (!isShowFailDialog && !mTestFinish) {
                    isShowFailDialog = true;
                    FileLogger.getInstance().log("info", "ERROR");

                    // 重新开始
                    showButton(RESTART_CHECK);
                    String errString = "";
                    showFailDialog(errString);

                }
                break;
            case 92:
                //展示每次显示的结果
                if (!mTestFinish) {
                    // Each line is appended to the list and then scanned for numbers; for each
                    // value, the last matching line wins.
                    String result = (String) msg.obj;
                    Log.e("frag", "IntranentTestFragment-----" + result);
                    dataList.add(result);
                    mAdapter.notifyDataSetChanged();
                    listView.setSelection(mAdapter.getCount()); // 始终显示列表底部

                    //取最终结果的数据
                    if (isUdpMode) {

                        // Each connected line flips isUpRate. With -r there are two phases: lines
                        // between the first and second connected lines skip the down-rate branch,
                        // and later lines feed it.
                        if (result.contains("connected")) {
                            startReceive = true;
                            isUpRate = !isUpRate;
                        }

                        // Example: for a line containing Server Report and 5.96 MBytes 10.0
                        // Mbits/sec 0.123 ms 0/ 4254 (0%), the text before Mbits ends in 10.0,
                        // which becomes the up rate. The text after it, cut at ms, ends in 0.123,
                        // which becomes jitter. Java's split drops trailing empty strings, so the
                        // last element is the number.
                        if (result.contains(SERVER_REPORT) && result.split("Mbits").length > 1) {
                            String[] strs = result.split("Mbits");
                            Log.e("frag", "Mbits-----strs0" + strs[0] + "strs1" + strs[1]);
                            String[] strs2 = strs[0].split(" ");
                            int length = strs2.length;
                            rateUpResult = strs2[length - 1];

                            String[] strs3 = strs[1].split("ms");
                            String[] strs4 = strs3[0].split(" ");
                            int length3 = strs4.length;
                            jitterResult = strs4[length3 - 1];

                        }

                        // Outside the up phase, every line containing Mbits overwrites
                        // rateDownResult, so the last such line decides the value.
                        if (!isUpRate) {
                            if (result.contains("Mbits")) {
                                String[] strs = result.split("Mbits");
                                String[] strs2 = strs[0].split(" ");
                                int length = strs2.length;
                                rateDownResult = strs2[length - 1];
                            }
                        }

                    } else {
                        // A line with one Mbits gives the number before it; for example, 112
                        // MBytes 94.1 Mbits/sec splits into two parts and yields 94.1. When Mbits
                        // appears twice (more than two parts), the number before the second
                        // occurrence is taken.
                        if (result.contains("Mbits")) {
                            String[] strs = result.split("Mbits");

                            String[] strs2 = strs[0].split(" ");
                            int lengthStr = strs.length;
                            if (lengthStr > 2) {
                                strs2 = strs[1].split(" ");
                            }
                            int length = strs2.length;
                            brandWidth = strs2[length - 1];
                        }


                    }


                }

                break;


            default:
                break;
        }
        return false;
    }


    /**
     * In UDP mode jitter is shown in the ping field. A value never parsed is still null from
     * startIperf's reset, so its field shows empty. Both modes end by re-enabling the button and
     * saving history.
     */
    private void showTestResult() {
        if (isUdpMode) {
            layoutJitter.setVisibility(View.VISIBLE);
            layoutUpRate.setVisibility(View.VISIBLE);
            layoutDownRate.setVisibility(View.VISIBLE);
            txt_downRate_tip.setText(R.string.acceptance_speed_download_title);
            tvPing.setText(jitterResult);
            tvDownload.setText(rateDownResult);
            tvUpload.setText(rateUpResult);

        } else {
            txt_downRate_tip.setText(R.string.acceptance_brandwidth);
            layoutJitter.setVisibility(View.INVISIBLE);
            layoutUpRate.setVisibility(View.INVISIBLE);

            tvDownload.setText(brandWidth);


        }
        
        showButton(RESTART_CHECK);
        saveHistory();
    }

    /**
     * Marks the run finished, so later output lines are ignored, and saves history only while
     * attached.
     */
    private void showTestFinish() {
        mTestFinish = true;
        showButton(RESTART_CHECK);
        velocimeter.setValue(0, false);
        if (getActivity() != null) {
            ToastUtil.getInstance().showText(getActivity(),
                    getResources().getString(R.string.acceptance_speed_finish_toast));
            saveHistory();
        }

    }

    /**
     * Starts the ping step through IntranetManager with number 2, size 32 and the current server;
     * handleMessage's case 4 turns a valid ping value into a call to startIperf.
     */
    private void ftpConnectSuccess() {
        timeNum = 1;
        SingleAcceptSetting setting = new SingleAcceptSetting();
        setting.setNumber(2);
        setting.setSize(32);
        setting.setPingAddress(serverAdd);
        ftpManager = new IntranetManager();
        if (mHandler != null) {
            ftpManager.ping(setting,mHandler, timeNum);
        }
    }

    /**
     * Full failure reset: marks the run finished, blanks the results, re-enables the button and
     * zeroes the gauge. It then shows the dialog and saves history only while attached, so failed
     * runs are recorded too.
     */
    private void showFailDialog(String errsString) {
        mTestFinish = true;
        showDefaultSpeed();
        showButton(RESTART_CHECK);
        velocimeter.setValue(0, false);
        velocimeter.invalidate();
        if (getActivity() != null) {
            IperfErrorDialog iperfErrorDialog = new IperfErrorDialog(getActivity(), errsString);
            iperfErrorDialog.show();
            saveHistory();
        }
    }

    private void showFailDialog(){
        showFailDialog("");
    }

    private int testDownTime = 0;

    private boolean startReceive = false;

    private boolean isUpRate = false;

    private boolean getJittter = false;

    private Double upRate = -1.0;

    private Double downRate = -1.0;

    private long jitter = -1;

    /**
     * Callback from EditDialog and EditFileDialog. type is the view id given to the dialog, which
     * sends the trimmed text to either the server address or the file path.
     */
    @Override
    public void setEidtString(String editString, int type) {

        switch (type) {
            case R.id.ll_edit_server:
                serverAdd = editString.trim();
                tvServer.setText(serverAdd);
                break;
            case R.id.ll_edit_file:
                filePath = editString.trim();
                tvFile.setText(filePath);
                break;

            default:
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled before stopping, so IperfThread and wifiChange stop posting to a
        // destroyed view.
        mHandler = null;
        stopIperf();
    }

    private int timeNum;

    /**
     * Timeout in seconds given to IperfService; parsed in startIperf.
     */
    private int setEditTestTime = 5;

    /**
     * Clicks are ignored once detached. The settings and SSID buttons are gated by the DataManager
     * flag, the server and file editors by buttonType; showButton sets both together.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                switch (v.getId()) {
                    case R.id.iv_speed_test_settings:
                        //修改测试文件和服务器地址

                        if (DataManager.getInstance().isTest()) {
                            ToastUtil.getInstance().showText(getActivity(), getResources()
                                    .getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            gotoSetting();
                        }
                        break;
                    case R.id.ll_choose_ssid:
                        //选择ssid

                        if (DataManager.getInstance().isTest()) {
                            ToastUtil.getInstance().showText(getActivity(), getResources()
                                    .getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            chooseSSID();
                        }

                        break;
                    case R.id.ll_edit_server:
                        //修改服务器地址
                        if (buttonType == CHECKING) {
                            ToastUtil.getInstance().showText(getActivity(), getResources()
                                    .getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            EditDialog editWebSiteDialog =
                                    new EditDialog(getActivity(),
                                            getResources().getString(R.string
                                                    .acceptance_speed_server_edit_title),
                                            getResources()
                                                    .getString(R.string.acceptance_roam_input_str),
                                            R.id.ll_edit_server, IntranetTestFragment.this);
                            editWebSiteDialog.show();
                        }

                        break;
                    case R.id.ll_edit_file:
                        //修改测试文件路径
                        if (buttonType == CHECKING) {
                            ToastUtil.getInstance().showText(getActivity(), getResources()
                                    .getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            EditFileDialog editFileDialog =
                                    new EditFileDialog(getActivity(),
                                            getResources().getString(
                                                    R.string.acceptance_speed_file_edit_title),
                                            getResources()
                                                    .getString(R.string.acceptance_speed_inner_file_dialog_hint),
                                            R.id.ll_edit_file, IntranetTestFragment.this);
                            editFileDialog.show();
                        }
                        break;
                    case R.id.tv_one_key_test:
                        //一键测试
                        jitter = -1;
                        upRate = -1.0;
                        downRate = -1.0;
                        historySSID = ssid;
                        bbSsid = bssid == null ? null : bssid.toUpperCase();
                        loginFtp();
                        break;
                    case R.id.intranet_history:
                        Intent intent = new Intent(getActivity(), SpeedTestTitle.class);
                        intent.putExtra("markValue", "1");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

        }
    };


    /**
     * Background body of a run: sets the timeout, blocks in runIperf, then posts its return code.
     * mHandler is copied to a local first, so onDestroy nulling the field between the check and
     * the send cannot cause a NullPointerException; after onDestroy the code is simply dropped.
     */
    private class IperfThread implements Runnable {

        @Override
        public void run() {
            if (iperfService != null) {
                iperfService.setTimeoutSeconds(setEditTestTime);
                int testFlag = iperfService.runIperf(testCmd);
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(testFlag);
                }
            }
        }
    }


    /**
     * Writes one row of type 1 with the current time. UDP rows store jitter as the delay (made a
     * long by MathUtils) plus the down and up rates. TCP rows store bandwidth as download, with -1
     * for delay and upload. Null or empty values become 0, so a run that parsed nothing still
     * stores zeros.
     */
    private void saveHistory() {
        SpeedDao dao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory info = new TesttingHistory();
        long time = System.currentTimeMillis();

        info.setType(1);
        info.setTime(time);
        info.setSsid(historySSID);
        info.setBssid(bbSsid);

        info.setSeverUrl(serverAdd);

        if (isUdpMode) {
            info.setDelay(NetworkStrings.isNullOrEmpty(jitterResult) ? 0 : MathUtils.toLong
                    (Double.valueOf(jitterResult)));
            info.setDownload(NetworkStrings.isNullOrEmpty(rateDownResult) ? 0
                    : Double.valueOf(rateDownResult));
            info.setUpdateload(NetworkStrings.isNullOrEmpty(rateUpResult) ? 0 : Double.valueOf
                    (rateUpResult));
        } else {
            info.setDelay(-1);
            info.setDownload(NetworkStrings.isNullOrEmpty(brandWidth) ? 0
                    : Double.valueOf(brandWidth));
            info.setUpdateload(-1);
        }
        dao.add(info);

    }
}
