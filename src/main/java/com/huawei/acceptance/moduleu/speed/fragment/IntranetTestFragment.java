/*
 * Runs an iperf throughput test against a configured server, over UDP or TCP and as client or
 * server, then shows the measured values, grades them and stores a history record.
 * onActivityCreated builds a main-thread Handler with this fragment as its callback. It hands that
 * Handler to IperfService and reads saved settings into the iperf command string. The start button
 * calls startIperf, which checks the input, resets per-run state and runs IperfThread on a worker
 * thread. Each output line and the final status code come back through handleMessage, which parses
 * rates and jitter into shared string fields that showTestResult and saveHistory read before
 * clearing.
 */
package com.huawei.acceptance.moduleu.speed.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.SingleAcceptSetting;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import unnamed.EditStringListener;
import com.huawei.acceptance.moduleu.speed.activity.IntranetSettingActivity;
import com.huawei.acceptance.moduleu.speed.adapter.SpeedTestAdapter;
import com.huawei.acceptance.module.speed.dialog.IperfErrorDialog;
import com.huawei.acceptance.module.speed.dialog.OpenSettingDialog;
import com.huawei.acceptance.module.speed.manager.IntranetManager;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the Handler callback for both IperfService and IntranetManager, so every result and
 * status reaches handleMessage on the thread that owns mHandler.
 */
public class IntranetTestFragment extends Fragment implements Handler.Callback, OpenSettingDialog.OnConfirmInterFace,
        EditStringListener {
    /**
     * Marker for the iperf line that carries the server-side up rate and jitter in UDP parsing.
     */
    private static final String SERVER_REPORT = "Server Report";

    private View rootView;

    private IperfService iperfService;

    private SharedPreferencesUtil sp;

    /**
     * TCP-mode result: the token just before "Mbits" in the latest matching output line.
     */
    private String brandWidth;

    private TextView tvPing, tvDownload, tvUpload, edtPro;

    private View layoutDownRate, layoutJitter, layoutUpRate;

    private ImageView ivSetting;

    private TextView tvStartTest;

    private TextView tvTestAgain;

    /**
     * Placeholder text shown in place of any value that is not measured.
     */
    private String defaultValue;

    private String serverAdd = "";

    private Handler mHandler = null;

    /**
     * Defaults to true to match cbUdp, which starts checked. Selects the command form, the output
     * parser and the result layout.
     */
    private boolean isUdpMode = true;

    private String testCmd = "";

    /**
     * Current Wi-Fi link speed, used only as the default target bandwidth. For example, 144 gives
     * "-b 144m" in the UDP client command.
     */
    private int linkSpeed = 0;

    private String testTime;

    private String timeInterval;

    private String targetBandwith;

    /**
     * Read again from preferences on every getTestCmd call.
     */
    private boolean isServerMode = false;

    /**
     * Flipped by each "connected" line in UDP mode. Starting from false, the first connection sets
     * it true and the second sets it back to false. The parsers use it to decide which "Mbits"
     * lines count as the down rate.
     */
    private boolean isUpRate = false;

    private String rateDownResult;

    private String rateUpResult;

    private String jitterResult;

    private List<Double> upRates = new ArrayList<>(16);

    private List<Double> downRates = new ArrayList<>(16);

    private IntranetManager ftpManager;

    private int timeNum;

    /**
     * Set true by showFailDialog. While true, output lines (92) are dropped and error code 91
     * shows no further dialog. startIperf and a successful ping set it back to false.
     */
    private boolean mTestFinish = false;

    /**
     * Keeps code 91 to at most one failure dialog per run.
     */
    private boolean isShowFailDialog = false;

    private CheckBox cbUdp, cbTcp;

    private TextView txtDownrateTip;

    private RelativeLayout rlSsidBssid, rlCodeStart, rlShowLines;

    private LinearLayout llTcpUdp;

    private String bbSsid;

    private String ssid;

    private String bssid;

    private TextView tvSetSsid, tvSetBssid;

    private View pointShow;

    private ListView listView;

    private SpeedTestAdapter mAdapter;

    private List<String> dataList = new ArrayList<>(16);

    private FrameLayout flClear;

    private TextView tvGood, tvNormal, tvBad;

    /**
     * Guards against a second start while a run is active and blocks the settings button. It is
     * cleared by showTestResult, by showFailDialog, or by a failed input check in startIperf.
     */
    private boolean isTesting = false;

    /**
     * Snapshot of ssid taken at start, because onResume calls initData, which may reload ssid
     * during a run.
     */
    private String historySSID;

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() == null) {
                return;
            }
            int id = v.getId();
            // Sets isTesting before startIperf, so a second tap is ignored. startIperf clears the
            // flag again if its input check fails.
            if (id == R.id.rl_start_speed_test) {
                if ( !isTesting ) {
                    isTesting = true;
                    startIperf();
                }
            } else if (id == R.id.iv_test_setting) {
                if (isTesting) { // 测试过程中不能点击设置按钮 测试结束后点击设置按钮
                    return;
                }

                // Passes testType 1 for UDP and 0 for TCP.
                Intent intent = new Intent(getActivity(), IntranetSettingActivity.class);
                if (isUdpMode) {
                    intent.putExtra("testType", 1);
                } else {
                    intent.putExtra("testType", 0);
                }
                startActivity(intent);
            } else if (id == R.id.tv_test_again) {
                // Only restores the pre-test layout and placeholders; the user must press start
                // again.
                showPrimary();
                showDefaultSpeed();
            } else if (id == R.id.fl_clear_all) {
                // Clears only the on-screen output list. The adapter shares dataList, so it must
                // be notified.
                int nums = dataList.size();
                if (nums != 0) {
                    dataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_fragment_inner_network, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Handler(Callback) binds to the current thread's Looper. This runs on the main thread, so
        // handleMessage may touch views. It must exist before IperfService, which receives it.
        mHandler = new Handler(this);

        // 初始化iperf
        iperfService = new IperfService(mHandler);
        // The preparation result goes through handleMessage like a run result, so a failure code
        // such as 81 already shows the fail dialog here.
        int msgWhat = iperfService.prepareBinary(getActivity());

        if (mHandler != null) {
            mHandler.sendEmptyMessage(msgWhat);
        }

        WifiScanHelper wifiConnect = new WifiScanHelper(getActivity());
        if (wifiConnect != null) {
            // Captured before initData, which uses it as the default bandwidth, so this order
            // matters.
            linkSpeed = wifiConnect.getWifiInfo().getLinkSpeed();
        }

        defaultValue = getResources().getString(R.string.acceptance_speed_default_text);

        // initView must run before initData because initData writes into edtPro. showDefaultSpeed
        // needs defaultValue, which is set above.
        initView();
        initData();
        showDefaultSpeed();
    }

    /**
     * 初始化View
     * 
     */
    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.lv_ip_record);
        cbUdp = (CheckBox) rootView.findViewById(R.id.cb_udp);
        cbTcp = (CheckBox) rootView.findViewById(R.id.cb_tcp);

        txtDownrateTip = (TextView) rootView.findViewById(R.id.txt_downRate_tip);
        layoutJitter = rootView.findViewById(R.id.layout_jitter);
        layoutDownRate = rootView.findViewById(R.id.layout_downRate);
        layoutUpRate = rootView.findViewById(R.id.layout_upRate);
        edtPro = (TextView) rootView.findViewById(R.id.edt_pro);
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);
        ivSetting = (ImageView) rootView.findViewById(R.id.iv_test_setting);
        tvStartTest = (TextView) rootView.findViewById(R.id.rl_start_speed_test);
        llTcpUdp = (LinearLayout) rootView.findViewById(R.id.checkbox_tcpudp);
        rlSsidBssid = (RelativeLayout) rootView.findViewById(R.id.rl_ssid_bssid);
        tvTestAgain = (TextView) rootView.findViewById(R.id.tv_test_again);
        pointShow = rootView.findViewById(R.id.point_show);
        rlCodeStart = (RelativeLayout) rootView.findViewById(R.id.rl_code_start);
        rlShowLines = (RelativeLayout) rootView.findViewById(R.id.show_lines);
        tvSetSsid = (TextView) rootView.findViewById(R.id.tv_set_ssid);
        tvSetBssid = (TextView) rootView.findViewById(R.id.tv_set_bssid);
        flClear = (FrameLayout) rootView.findViewById(R.id.fl_clear_all);
        tvGood = (TextView) rootView.findViewById(R.id.tv_test_good);
        tvNormal = (TextView) rootView.findViewById(R.id.tv_test_normal);
        tvBad = (TextView) rootView.findViewById(R.id.tv_test_bad);

        // Pre-test layout, applied before any listener is attached.
        showPrimary();

        ivSetting.setOnClickListener(click);
        tvStartTest.setOnClickListener(click);
        tvTestAgain.setOnClickListener(click);
        flClear.setOnClickListener(click);

        // Initial states are set before the listeners are attached, so no change callback fires
        // during setup.
        cbUdp.setChecked(true);
        cbTcp.setChecked(false);
        // The two boxes act as a toggle. Checking one calls setChecked(false) on the other, and
        // that listener runs synchronously and leaves isUdpMode consistent. The command is rebuilt
        // afterwards. Unchecking a box directly can leave both unchecked, which startIperf
        // rejects.
        cbUdp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDefaultSpeed();
                if (isChecked) {
                    txtDownrateTip.setText(R.string.acceptance_speed_download_title);
                    isUdpMode = true;
                    cbTcp.setChecked(false);
                    layoutJitter.setVisibility(View.VISIBLE);
                    layoutUpRate.setVisibility(View.VISIBLE);

                    // 获取测试命令
                    getTestCmd();

                    edtPro.setText(testCmd);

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
                    txtDownrateTip.setText(R.string.acceptance_brandwidth);
                    isUdpMode = false;
                    cbUdp.setChecked(false);
                    layoutJitter.setVisibility(View.INVISIBLE);
                    layoutUpRate.setVisibility(View.INVISIBLE);

                    // 获取测试命令
                    getTestCmd();

                    edtPro.setText(testCmd);
                } else {

                    isUdpMode = true;

                }
            }
        });

        // The adapter shares dataList, so every add or clear must be followed by
        // notifyDataSetChanged.
        mAdapter = new SpeedTestAdapter(getActivity(), dataList);
        listView.setAdapter(mAdapter);
    }

    /**
     * Shows the mode selector and command, hides the result panel, and resets all three grade
     * labels to neutral. resultPoint highlights only one label and relies on this reset.
     */
    private void showPrimary() {
        llTcpUdp.setVisibility(View.VISIBLE);
        rlSsidBssid.setVisibility(View.GONE);
        tvTestAgain.setVisibility(View.GONE);
        pointShow.setVisibility(View.GONE);
        rlCodeStart.setVisibility(View.VISIBLE);
        rlShowLines.setVisibility(View.VISIBLE);

        tvGood.setBackgroundColor(getResources().getColor(R.color.speed_test_bg));
        tvNormal.setBackgroundColor(getResources().getColor(R.color.speed_test_bg));
        tvBad.setBackgroundColor(getResources().getColor(R.color.speed_test_bg));
        tvGood.setTextColor(getResources().getColor(R.color.mgraymore));
        tvNormal.setTextColor(getResources().getColor(R.color.mgraymore));
        tvBad.setTextColor(getResources().getColor(R.color.mgraymore));
    }

    /**
     * 初始化缺省数据
     * 
     */
    private void initData() {

        // Defaults: test time 5, interval 1, target bandwidth equal to the link speed, and empty
        // server, SSID and BSSID. Runs from onActivityCreated and onResume, so values saved in the
        // settings screen take effect on return.
        sp = SharedPreferencesUtil.getInstance(getActivity());

        testTime = sp.getString("intranal_test_time", "5");
        timeInterval = sp.getString("intranal_interval_time", "1");
        targetBandwith = sp.getString("intranal_traget_bandwith", String.valueOf(linkSpeed));
        serverAdd = sp.getString("intranal_server_address", "");
        ssid = sp.getString("intranal_note_ssid", "");
        bssid = sp.getString("intranal_note_bssid", "");

        // 获取测试命令
        getTestCmd();

        edtPro.setText(testCmd);
    }

    /**
     * 获取测试命令
     * 
     */
    private void getTestCmd() {
        // Builds testCmd from the loaded fields and isUdpMode, so those must be set before this
        // call.
        isServerMode = sp.getBoolean("intranal_test_mode", false);

        if (isUdpMode) {

            // Example with server S, interval 1, time 5 and bandwidth 144: "iperf -c S -u -r -i 1
            // -t 5 -b 144m -f m". In iperf, -r runs both directions one after the other and -f m
            // reports in Mbits.
            String testCmdClient = "iperf -c " + serverAdd + " " + "-u" + " -r -i " + timeInterval + " -t " + testTime
                    + " -b " + targetBandwith + "m" + " -f m";

            String testCmdServer = "iperf -s " + " " + "-u" + " -i " + timeInterval + " -t " + testTime + " -f m";

            testCmd = isServerMode ? testCmdServer : testCmdClient;
        } else {

            // TCP omits -u, -r and -b, so one direction is measured and shown as bandwidth.
            String testCmdClient = "iperf -c " + serverAdd + " -i " + timeInterval + " -t " + testTime + " -f m";

            String testCmdServer = "iperf -s " + " -i " + timeInterval + " -t " + testTime + " -f m";

            testCmd = isServerMode ? testCmdServer : testCmdClient;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads settings and the command. isUdpMode keeps its current value.
        initData();
    }

    /**
     * 显示默认值
     * 
     */
    private void showDefaultSpeed() {
        // The numeric arguments are ignored because isDefault is true.
        showIntraPing(-1L, true);
        showIntraDown(-1, true);
        showIntraUp(-1, true);
    }

    /**
     * 显示delay结果
     * 
     * @param delay
     *            传入时延对象
     * @param isDefault
     *            true 显示默认值
     */
    private void showIntraPing(long delay, boolean isDefault) {

        // Placeholders use word_black and measured values use green_accept. Nothing is drawn once
        // the fragment is detached.
        if (getActivity() != null) {
            int color = ResourceUtil.getColor(R.color.word_black, getActivity());

            if (isDefault) {
                tvPing.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                tvPing.setText(String.valueOf(delay));
            }
            tvPing.setTextColor(color);
        }

    }

    /**
     * 显示下载结果
     * 
     * @param down
     *            传入下载结果
     * @param isDefault
     *            true 显示默认值
     */
    private void showIntraDown(double down, boolean isDefault) {

        if (getActivity() != null) {
            int color = ResourceUtil.getColor(R.color.word_black, getActivity());

            if (isDefault) {
                tvDownload.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                tvDownload.setText(MathUtils.formatNumber(down, "0.00"));
            }
            tvDownload.setTextColor(color);
        }

    }

    /**
     * 显示上传结果
     * 
     * @param up
     *            传入上传结果
     * @param isDefault
     *            true 显示默认值
     */
    private void showIntraUp(double up, boolean isDefault) {

        if (getActivity() != null) {
            int color = ResourceUtil.getColor(R.color.word_black, getActivity());

            if (isDefault) {
                tvUpload.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                tvUpload.setText(MathUtils.formatNumber(up, "0.00"));
            }
            tvUpload.setTextColor(color);
        }

    }

    /**
     * 启动iperf
     * 
     */
    public void startIperf() {
        Log.e("fxf", "startIperf  ");

        // 服务器地址为空，不进行测试
        if (NetworkStrings.isNullOrEmpty(serverAdd)) {
            EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_speed_inner_server_hint);
            isTesting = false;
            return;
        } else if (!cbTcp.isChecked() && !cbUdp.isChecked()) {
            EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_choose_mode);
            isTesting = false;
            return;
        }

        DataManager.getInstance().setTest(true);
        // Clears results from any previous run, so stale values are neither shown nor saved.
        jitterResult = "";
        rateDownResult = "";
        rateUpResult = "";
        brandWidth = "";

        historySSID = ssid;
        // BSSID is uppercased once here for both the display and the history record.
        bbSsid = bssid.toUpperCase();

        isUpRate = false;
        upRates.clear();
        downRates.clear();

        // Reset so that output lines and errors of the new run are handled.
        mTestFinish = false;
        isShowFailDialog = false;
        DataManager.getInstance().setTest(true);
        // runIperf's status code is posted only after the call returns, so the call runs on a
        // worker thread rather than the UI thread.
        IperfThread thread = new IperfThread();
        new Thread(thread).start();
    }

    @Override
    public void setEidtString(String value, int colorId) {

    }

    /**
     * iperf线程类
     * 
     */
    private class IperfThread implements Runnable {

        @Override
        public void run() {
            if (iperfService != null) {
                // Timeout in seconds equals the configured test time, parsed from its stored
                // string.
                iperfService.setTimeoutSeconds(Integer.valueOf(testTime));

                // Server mode runs with the timeout disabled; client mode is bounded by the test
                // time.
                iperfService.setTimeoutDisabled(isServerMode);

                int msgWhat = iperfService.runIperf(testCmd);

                if (mHandler != null) {
                    Log.e("fraq", "what" + msgWhat);
                    // The final status is posted rather than handled here, so all view updates
                    // stay on the main thread.
                    mHandler.sendEmptyMessage(msgWhat);
                }

            }

        }

    }

    /**
     * 停止iperf
     * 
     */
    public void stopIperf() {
        if (iperfService != null) {
            iperfService.stopIperf();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.e("test", "(msg.what)" + msg.what);
        // Codes 83 and 81 show the fail dialog each time they arrive. Code 91 does so only once
        // per run and not after the run has ended.
        switch (msg.what) {
            case 83: // 命令格式错误
                AcceptanceLogger.getInstence().log("info", "IperfService", "CMD_FORMAT_ERROR");
                showFailDialog();
                break;
            case 81: // 没有iperf

                AcceptanceLogger.getInstence().log("info", "IperfService", "NO_IPERF");
                showFailDialog();
                break;

            case 91:
                // 测试异常：显示失败页面
                if ((isShowFailDialog) || (mTestFinish)) {
                    break;
                }
                isShowFailDialog = true;
                AcceptanceLogger.getInstence().log("info", "IperfService", "ERROR");
                showFailDialog("");

                break;
            case 43:
                // iperf测试完成
                Log.e("frag", "THREAD_FINISH");
                // The result is drawn before the service is stopped, from whatever values were
                // parsed so far.
                showTestResult();
                stopIperf();
                break;
            case 42:
                // 停止线程后显示测试结果
                Log.e("frag", "THREAD_STOP");
                showTestResult();
                stopIperf();
                break;

            case 92:
                // 显示测试结果
                if (mTestFinish) { // 测试停止后不显示后台返回数据

                    return false;
                }
                // One line of iperf output. It is appended to the on-screen log, and the list
                // scrolls to the end.
                String result = (String) msg.obj;

                Log.e("frag", "IntranentTestFragment-----" + result);
                dataList.add(result);
                mAdapter.notifyDataSetChanged();
                listView.setSelection(mAdapter.getCount());

                if (isUdpMode) {
                    // Each "connected" line flips the direction flag before the same line is
                    // parsed.
                    if (result.contains("connected")) {
                        isUpRate = !isUpRate;
                    }

                    if (isServerMode) {
                        getServerModeTestResult(result);

                    } else {
                        getClientModeTestResult(result);
                    }
                } else {
                    // Example: in "... 100 Mbits/sec" the part before "Mbits" is split on spaces.
                    // Trailing empty tokens are dropped, so the last token is "100". When "Mbits"
                    // occurs twice, the token is taken from the second segment.
                    if (result.contains("Mbits")) {
                        String[] rs = result.split("Mbits");
                        String[] r = rs[0].split(" ");
                        if (rs.length > 2) {
                            r = rs[1].split(" ");
                        }
                        brandWidth = r[r.length - 1];

                        // In TCP server mode, lines containing "0.0-" are counted, and the result
                        // is shown on every second one, after which the counter returns to 0.
                        if ((isServerMode) && (result.contains("0.0-"))) {
                            clientResultShowTime++;
                            if (clientResultShowTime == 2) {
                                showTestResult();
                                clientResultShowTime = 0;
                            }
                        }
                    }
                }
                break;

            case 4: // ping
                if (mHandler == null) {
                    return false;
                }

                long lDelay = -1;

                try {
                    // Ping delay from IntranetManager. An unparseable value keeps -1 and is
                    // treated as failure.
                    lDelay = Long.parseLong(msg.obj.toString());
                } catch (NumberFormatException e) {

                    AcceptanceLogger.getInstence().log("info", "IntranetTestFragment", "NumberFormatException");
                }

                if (lDelay == -1) {
                    showFailDialog();
                } else {
                    mTestFinish = false;

                    showIntraPing(lDelay, false);
                    // A successful ping starts the iperf run.
                    startIperf();
                }

                break;

            case 5: // 上传结果
                // The default is negative, so a parse failure also falls into the failure branch.
                double upLoadValue = -2; // 默认值
                try {
                    upLoadValue = Double.parseDouble(msg.obj.toString());
                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("info", "IntranetTestFragment", "NumberFormatException");
                }
                if (upLoadValue < 0) {
                    showFailDialog();
                } else {
                    showIntraUp(upLoadValue, false);

                    if (getActivity() != null) {
                        EasyToast.getInstence().showShort(getActivity(),
                                ResourceUtil.getString(R.string.acceptance_speed_finish_toast));
                    }
                }

                break;

            case 8: // 服务器连接成功
                // A successful connection starts a ping; its reply comes back as code 4.
                ftpConnectSuccess();

                break;

            case 7: // 服务器连接失败

                if (getActivity() != null) {
                    EasyToast.getInstence().showShort(getActivity(),
                            ResourceUtil.getString(R.string.acceptance_speet_ftp_server_error));
                }

                break;

            case 41:
                // Only clears the rate lists; no screen update.
                upRates.clear();
                downRates.clear();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Counts "0.0-" lines in TCP server mode. It persists across runs and is reset only when it
     * reaches 2.
     */
    private int clientResultShowTime = 0;

    private void getServerModeTestResult(String result) {

        // While isUpRate is true, each "Mbits" line overwrites the down rate, so the last such
        // line wins.
        if ((isUpRate) && (result.contains("Mbits"))) {
            String[] rs = result.split("Mbits");
            String[] r = rs[0].split(" ");
            rateDownResult = r[r.length - 1];
        }

        // The report line gives the up rate before "Mbits" and the jitter before "ms". Example:
        // "Server Report: 0.0- 5.0 sec 6.00 MBytes 10.1 Mbits/sec 0.512 ms 0/4277" gives up "10.1"
        // and jitter "0.512". In server mode this line ends the run.
        if (result.contains(SERVER_REPORT) && result.split("Mbits").length > 1) {
            String[] rs = result.split("Mbits");
            Log.e("fxf", "Mbits-----strs0" + rs[0] + "strs1" + rs[1]);

            String[] t1 = rs[0].split(" ");
            rateUpResult = t1[t1.length - 1];

            String[] t2 = rs[1].split("ms");
            t1 = t2[0].split(" ");
            jitterResult = t1[t1.length - 1];
            Log.e("fxf",
                    "rateDownResult" + rateDownResult + "--rateup" + rateUpResult + "--jitter" + jitterResult);
            showTestResult();
        }
    }

    private void getClientModeTestResult(String result) {
        // Same report parsing as server mode, but the result is drawn later by status code 43 or
        // 42.
        if (result.contains(SERVER_REPORT) && result.split("Mbits").length > 1) {
            String[] rs = result.split("Mbits");
            Log.e("frag", "Mbits-----strs0" + rs[0] + "strs1" + rs[1]);

            String[] t1 = rs[0].split(" ");
            rateUpResult = t1[t1.length - 1];

            String[] t2 = rs[1].split("ms");
            t1 = t2[0].split(" ");
            jitterResult = t1[t1.length - 1];
        }
        // Down rate comes from "Mbits" lines while isUpRate is false. The report line itself also
        // matches whenever the flag is false.
        if ((!isUpRate) && (result.contains("Mbits"))) {
            String[] rs = result.split("Mbits");
            String[] r = rs[0].split(" ");
            rateDownResult = r[r.length - 1];
        }

    }

    private void showTestResult() {
        // The test flag is cleared before the detach check, so it is reset even when nothing can
        // be drawn.
        DataManager.getInstance().setTest(false);
        if (getActivity() == null) {
            return;
        }
        Log.e("fxf", "showTestResult");
        isTesting = false;

        int red = ResourceUtil.getColor(R.color.green_accept, getActivity());
        int gray = ResourceUtil.getColor(R.color.word_black, getActivity());

        // UDP fills jitter, down and up, each with a fallback to the placeholder, then grades
        // them. TCP shows only the bandwidth in the download slot and is not graded.
        if (isUdpMode) {
            layoutJitter.setVisibility(View.VISIBLE);
            layoutUpRate.setVisibility(View.VISIBLE);
            layoutDownRate.setVisibility(View.VISIBLE);

            txtDownrateTip.setText(R.string.acceptance_speed_download_title);
            if (NetworkStrings.isNullOrEmpty(jitterResult)) {
                tvPing.setText(defaultValue);
                tvPing.setTextColor(gray);
            } else {
                tvPing.setText(jitterResult);
                tvPing.setTextColor(red);
            }
            if (NetworkStrings.isNullOrEmpty(rateDownResult)) {
                tvDownload.setText(defaultValue);
                tvDownload.setTextColor(gray);
            } else {
                tvDownload.setText(rateDownResult);
                tvDownload.setTextColor(red);
            }

            if (NetworkStrings.isNullOrEmpty(rateUpResult)) {
                tvUpload.setText(defaultValue);
                tvUpload.setTextColor(gray);
            } else {
                tvUpload.setText(rateUpResult);
                tvUpload.setTextColor(red);
            }

            resultPoint();

        } else {
            txtDownrateTip.setText(R.string.acceptance_brandwidth);
            layoutJitter.setVisibility(View.INVISIBLE);
            layoutUpRate.setVisibility(View.INVISIBLE);
            if (NetworkStrings.isNullOrEmpty(brandWidth)) {
                tvDownload.setText(defaultValue);
                tvDownload.setTextColor(gray);
            } else {
                tvDownload.setText(brandWidth);
                tvDownload.setTextColor(red);
            }
        }

        tvSetSsid.setText(ssid);
        tvSetBssid.setText(bbSsid);

        llTcpUdp.setVisibility(View.GONE);
        rlSsidBssid.setVisibility(View.VISIBLE);
        tvTestAgain.setVisibility(View.VISIBLE);
        pointShow.setVisibility(View.VISIBLE);
        rlCodeStart.setVisibility(View.GONE);
        rlShowLines.setVisibility(View.GONE);

        // Must run before the fields are cleared below, since saveHistory reads them. brandWidth
        // is not cleared here; startIperf resets it.
        saveHistory();

        rateDownResult = "";
        rateUpResult = "";
        jitterResult = "";
    }

    private void ftpConnectSuccess() {

        // Ping settings: 2 packets of 32 bytes to the server address; the reply arrives as code 4.
        timeNum = 1;

        SingleAcceptSetting setting = new SingleAcceptSetting();
        // 设置ping包个数给2
        setting.setNumber(2);
        setting.setSize(32);
        setting.setPingAddress(serverAdd);

        ftpManager = new IntranetManager();
        if (mHandler != null) {
            // 下发任务
            ftpManager.ping(setting, mHandler, timeNum);
        }
    }

    private void showFailDialog(String errors) {
        DataManager.getInstance().setTest(false);
        isTesting = false;

        // Setting mTestFinish makes later output lines and repeated 91 errors be ignored. History
        // is saved with whatever partial values exist, and only while attached.
        mTestFinish = true;
        showDefaultSpeed();
        if (getActivity() != null) {
            IperfErrorDialog dialog = new IperfErrorDialog(getActivity(), errors);
            dialog.show();
            saveHistory();
        }
    }

    private void saveHistory() {
        DataManager.getInstance().setTest(false);
        SpeedDao testHistoryDao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory history = new TesttingHistory();
        long time = System.currentTimeMillis();
        // Empty strings are stored as 0. In TCP mode, delay and upload are stored as -1 and the
        // bandwidth fills the download field.
        history.setType(1);
        history.setTime(time);
        history.setSsid(historySSID);
        history.setBssid(bbSsid);

        history.setSeverUrl(serverAdd);

        if (isUdpMode) {
            // Jitter is converted to a long through MathUtils.toLong before storing.
            history.setDelay(NetworkStrings.isNullOrEmpty(jitterResult) ? 0 : MathUtils.toLong(Double
                    .valueOf(jitterResult)));
            history.setDownload(NetworkStrings.isNullOrEmpty(rateDownResult) ? 0 : Double.valueOf(rateDownResult));
            history.setUpdateload(NetworkStrings.isNullOrEmpty(rateUpResult) ? 0 : Double.valueOf(rateUpResult));
        } else {
            history.setDelay(-1);
            history.setDownload(NetworkStrings.isNullOrEmpty(brandWidth) ? 0 : Double.valueOf(brandWidth));
            history.setUpdateload(-1);
        }
        testHistoryDao.add(history);
    }

    private void showFailDialog() {
        showFailDialog("");
    }

    @Override
    public void doConfirm() {
        // Confirming the settings dialog starts a new run through the same input checks.
        startIperf();
    }

    private void resultPoint() { // 计算得分
        // Each missing value scores 0. The three ScoreUtil scores are summed and divided by 3.
        // Example: 90 + 80 + 70 = 240 gives 80, which highlights "normal". Bands are 85 and up for
        // good, 70 to 84 for normal, and 0 to 69 for bad; a negative average highlights none.
        int pingScore = 0;
        if (NetworkStrings.isNullOrEmpty(jitterResult)) {
            pingScore = 0;
        } else {
            pingScore = ScoreUtil.handleIntentDelayScore(MathUtils.truncateToInt(Double.valueOf(jitterResult)));
        }
        int downScore = NetworkStrings.isNullOrEmpty(rateDownResult) ? 0
                : ScoreUtil.handleIntentDownLoad(Double.valueOf(rateDownResult));
        int upScore = NetworkStrings.isNullOrEmpty(rateUpResult) ? 0
                : ScoreUtil.handleIntentUpLoad(Double.valueOf(rateUpResult));
        int resultScore = MathUtils.truncateToInt(pingScore + downScore + upScore);
        int point = MathUtils.divideInts(resultScore, 3);
        if (point >= 85) {
            tvGood.setTextColor(getResources().getColor(R.color.word_white));
            tvGood.setBackgroundColor(getResources().getColor(R.color.coral));
        } else if ((point < 85) && (point >= 70)) {
            tvNormal.setTextColor(getResources().getColor(R.color.word_white));
            tvNormal.setBackgroundColor(getResources().getColor(R.color.coral));
        } else if ((point < 70) && (point >= 0)) {
            tvBad.setTextColor(getResources().getColor(R.color.word_white));
            tvBad.setBackgroundColor(getResources().getColor(R.color.coral));
        }
    }
}
