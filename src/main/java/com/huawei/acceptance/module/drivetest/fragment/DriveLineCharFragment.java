/*
 * Runs a drive test that samples Wi-Fi quality once per second and records each sample to a chart,
 * a spreadsheet, a remote collector and the local database. At activity creation a location lookup
 * runs and may replace the test server URL. The confirm button starts or stops a run. Starting a
 * run launches the signal, experience, AP-info and gateway-ping managers plus one main measurement
 * picked by the stored type. Message 103 then re-posts itself each second while buttonStatus is 1,
 * and each tick reads all managers. Upload and download rates arrive separately through
 * handleMessage into upRate and downRate, which the next tick reads through getOther.
 */
package com.huawei.acceptance.module.drivetest.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.database.drive.DriveInfoDao;
import com.huawei.acceptance.database.drive.DriveTitleDao;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.model.drive.DriveInfo;
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.acceptance.module.drivetest.bean.APInfoBean;
import com.huawei.acceptance.module.drivetest.bean.ConnInfoBean;
import com.huawei.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.acceptance.module.drivetest.bean.EndInfoBean;
import com.huawei.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.acceptance.module.drivetest.bean.MainTestBean;
import unnamed.SignalTestMetrics;
import com.huawei.acceptance.module.drivetest.manager.ApInfoManager;
import com.huawei.acceptance.module.drivetest.manager.CreateXLS;
import com.huawei.acceptance.module.drivetest.manager.ExperienceManager;
import com.huawei.acceptance.module.drivetest.manager.GatewayPingManager;
import com.huawei.acceptance.module.drivetest.manager.LogcatDealManager;
import com.huawei.acceptance.module.drivetest.manager.PingManager;
import com.huawei.acceptance.module.drivetest.manager.SignalManager;
import com.huawei.acceptance.module.drivetest.manager.WLCountersManager;
import com.huawei.acceptance.module.drivetest.manager.WLStatusManager;
import com.huawei.acceptance.module.drivetest.manager.WebViewManager;
import com.huawei.acceptance.module.drivetest.receiver.WifiChangeRecevicer;
import com.huawei.acceptance.module.drivetest.view.CombinedCharViewRoot;
import com.huawei.acceptance.moduleu.speed.newmanager.ExternalNetworkManager;
import com.huawei.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.acceptance.util.location.GpsServiceUtil;
import com.huawei.acceptance.util.netutil.HttpRequestManager;
import com.huawei.acceptance.util.netutil.ICallBack;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.wlanapp.util.fileutil.FileUtils;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.huawei.wlanapp.util.mathutil.MathUtils;
import com.huawei.wlanapp.util.phoneutil.PhoneUtil;
import com.huawei.wlanapp.util.timeutil.TimeUtil;
import com.huawei.wlanapp.util.wifiutil.MacUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试主界面
 */
public class DriveLineCharFragment extends Fragment implements View.OnClickListener, Handler.Callback {

    /**
     * Delay in milliseconds before each message 103. startTest schedules the first tick with it,
     * and each tick schedules the next, so a run takes one sample per second.
     */
    private final static int GET_DATA_TIME = 1000;

    /**
     * Cap on samples per run. The tick checks the cap before incrementing the count, so 10000
     * samples are recorded and the 10001st tick stops the test, roughly 10000 seconds after
     * starting.
     */
    private final static int MAX_CHECK_NUM = 10000;

    /**
     * Folder for the workbooks. It is passed with currentPath to CreateXLS.createXLS when a run
     * starts.
     */
    public static final String SAVE_XLS_DIR = FileUtils.getSDCardFilesDir()
            + File.separator + "com.huawei.acceptance/Drive/XLS/";

    private Context context;

    private View rootView;

    // 开始按钮  未开始为0  已开始为1  已结束为2
    private int buttonStatus = 0;

    /**
     * Server used by the ping, download and upload tests. A successful location lookup overwrites
     * it with the server's URL, and onClick refuses to start while it is empty.
     */
    private String needServer = "http://speedtest1.online.sh.cn/speedtest/upload.php";

    /**
     * Set in onActivityCreated and used by sendDataToSevice for each sample. Case 388 in
     * handleMessage returns early while it is null.
     */
    private HttpRequestManager manager = null;

    private Button btnConfirm;

    private WebView webView;

    private ProgressDialog mProgressDialog;

    /**
     * Stays null until onStart builds it, and that null check also keeps onStart from rebuilding
     * it later. startTest replaces it on every run, and each tick adds a point through addEntry.
     */
    private CombinedCharViewRoot combinedCharView = null;

    private LinearLayout addView;

    /**
     * Samples taken in the current run. It numbers spreadsheet rows starting at 1, is compared
     * against MAX_CHECK_NUM, and stopTest resets it to 0.
     */
    private int getResultTime = 0;

    /**
     * Main measurement read from preferences, default 2. As getOther and startTest handle it, 0 is
     * ping average, 1 is web connect time, 2 is download rate and 3 is upload rate.
     */
    private int type;

    // 标题Title
    private DriveInfoTitle driveTitle;

    // 是否需要保存标题
    private boolean needSaveTitleFlag = false;

    /**
     * Handler that calls back into this fragment's handleMessage. It is created in
     * onActivityCreated, given to ExternalNetworkManager for rate messages, and used by the
     * location callbacks to post UI work.
     */
    private Handler mHandler = null;

    /**
     * Host callback. It must be set through setOpetrateButton before the button is pressed,
     * because onClick and startTest call it without a null check.
     */
    private OpetrateButton opetrateButton;

    private String imei;

    /**
     * Uptime in milliseconds at the last stop. startTest refuses a restart that comes within 3000
     * ms of it.
     */
    private long stopTime;

    /**
     * Workbook file name built in startTest. getCurrentPath exposes it and the run's title stores
     * it.
     */
    private String currentPath;

    private SharedPreferencesUtil spUtil;

    // 获取定位
    private GpsServiceUtil gpsService;

    /**
     * -1.0 means no valid rate yet. Both rates are reset at each start, updated in handleMessage,
     * and read by getOther on every tick.
     */
    private Double upRate = -1.0;

    private Double downRate = -1.0;

    /**
     * Supplied from outside through setLoaclAddress and copied into every spreadsheet row. It
     * stays null until set.
     */
    private String loaclAddress;

    // 外网
    private ExternalNetworkManager externalNetworkManager;

    /**
     * Sampling loop. Each message 103 builds one sample and reschedules itself only while
     * buttonStatus is 1, so once stopTest sets status 2 and removes pending messages, the loop
     * ends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Only message 103 is handled; other codes are ignored.
            if (what == 103) {
                // 达到最大次数后，停止测试
                if (getResultTime >= MAX_CHECK_NUM) {
                    // 提示
                    CommonTipsDialog dialog = new CommonTipsDialog(context,
                        getResources().getString(R.string.acceptance_drive_test_max_time),
                        getResources().getString(R.string.acceptance_confirm_button));
                    dialog.show();
                    stopTest();
                    return;
                }
                // One timestamp string per tick, shared by the spreadsheet row, chart point,
                // upload and database record.
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String date = df.format(Long.valueOf(System.currentTimeMillis()));
                // After a BSSID change the AP info is refreshed so this row describes the new AP.
                // The same flag is passed to CreateXLS.addCell.
                boolean isChagne = WifiChangeRecevicer.getInstance().isBssidChange();
                if (isChagne) {
                    ApInfoManager.getInstance().startApInfo();
                }

                ConnInfoBean connInfoBean = ApInfoManager.getInstance().getConnInfo();
                APInfoBean apInfoBean = ApInfoManager.getInstance().getApInfo();
                // Refreshes AP info again whenever the cached values are still placeholders:
                // channel -1 or 0, bandwidth -1, or BSSID/SSID equal to "N/A".
                if (connInfoBean.getChannel() == -1 || connInfoBean.getChannel() == 0
                        || connInfoBean.getBandWidth() == -1
                        || apInfoBean.getBssid().equals("N/A")
                        || apInfoBean.getSsid().equals("N/A")) {
                    ApInfoManager.getInstance().startApInfo();
                }
                // Link speed is refreshed on every tick, whatever the checks above found.
                ApInfoManager.getInstance().startLinkSpeedOnly();

                final double mos = ExperienceManager.getInstance().getCmos();
                // Main value for this tick, chosen by type. For download or upload it is the last
                // rate received, or -1.0 if none has arrived yet.
                final double other = getOther(type);

                final SignalTestMetrics secondBean = new SignalTestMetrics();
                secondBean.setMos(mos);

                // The chart's first series takes gateway ping and the second takes RSSI converted
                // to double.
                int pingGateway = GatewayPingManager.getInstance().getPing();
                secondBean.setPingGateway(pingGateway);
                int signal = SignalManager.getInstance().getSignal();
                secondBean.setRssi(signal);
                final double show1 = pingGateway;
                final double show2 = MathUtils.intToDouble(signal);

                // Incremented before the row is built, so the first sample of a run is numbered 1.
                getResultTime++;

                final MainTestBean mainBean = new MainTestBean();
                // The main value goes into the field matching type. Connect and ping values are
                // floored, and any type other than 1, 2 or 3 is stored as ping.
                if (type == 2) {
                    mainBean.setDownload(other);
                } else if (type == 3) {
                    mainBean.setUpload(other);
                } else if (type == 1) {
                    mainBean.setConnect(MathUtils.mathFloor(other));
                } else {
                    mainBean.setPing(MathUtils.mathFloor(other));
                }
                String address = loaclAddress;

                EndInfoBean endInfo = new EndInfoBean();
                endInfo.setType(PhoneUtil.getSystemModel());
                endInfo.setMac(MacUtils.getMacAddr());

                APInfoBean apInfo = ApInfoManager.getInstance().getApInfo();
                ConnInfoBean connInfo = ApInfoManager.getInstance().getConnInfo();
                // Writes this tick's RSSI into the connection info so the spreadsheet row matches
                // secondBean.
                connInfo.setRssi(signal);
                final ExcelDataBean dataBean = new ExcelDataBean();
                dataBean.setNumber(getResultTime);
                dataBean.setTime(date);
                dataBean.setAddress(address);
                dataBean.setEndInfo(endInfo);
                dataBean.setApInfo(apInfo);
                dataBean.setConnInfo(connInfo);
                dataBean.setSecondBean(secondBean);
                dataBean.setMainBean(mainBean);
                // Chart point for this tick. The same object is handed to the background thread
                // for upload and storage.
                final DriveShowBean result = new DriveShowBean();
                result.setSelectPos1(showSelected1);
                result.setSelectPos2(showSelected2);
                result.setFirstView(show1);
                result.setSecondView(show2);
                result.setOther(other);
                result.setDate(date);
                result.setType(type);
                result.setSecondBean(secondBean);
                dataBean.setTime(date);
                // The point is added on the handler's thread before the background work starts.
                combinedCharView.addEntry(result);
                // Each tick starts its own thread for the network post and database insert so the
                // handler's thread does not wait on them. saveHistory reads driveTitle and
                // needSaveTitleFlag from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendDataToSevice(result, getLogcat());
                        saveHistory(result);
                    }
                }).start();
                // Appends the row to the workbook that startTest opened; stopTest closes it.
                CreateXLS.addCell(dataBean, isChagne);

                // Reschedules only while running, so a tick that stopTest ended does not queue
                // another.
                if (buttonStatus == 1) {
                    handler.sendEmptyMessageDelayed(103, GET_DATA_TIME);
                }
            }
        }
    };

    private int showSelected1;

    private int showSelected2;

    private WifiChangeRecevicer receiver = null;

    /**
     * The stored activity is cleared in onDetach, and saveHistory checks it before writing to the
     * database.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_drive_linechar, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: context must be set before the preferences, phone ID, HTTP manager,
        // AP manager and Handler are obtained. initView needs the inflated rootView, and
        // startLocation comes last because it shows a dialog using context.
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        spUtil = SharedPreferencesUtil.getInstance(context, "acceptance_share_pre");
        imei = PhoneUtil.getIMEI(context);
        manager = HttpRequestManager.getInstance(context);
        ApInfoManager.getInstance().init(context);
        buttonStatus = 0;
        mHandler = new Handler(this);
        initView();
        startLocation(true);
    }

    /**
     * Shows the progress dialog, then runs the location lookup on a new thread, passing
     * isGetServerModel to startGps. Callbacks post their UI work to mHandler so it runs on the
     * main thread. On success needServer takes the server URL and a toast confirms. On error
     * needServer stays unchanged, and a failure dialog appears only if no test has been started
     * yet.
     */
    private void startLocation(final boolean isGetServerModel) {
        if (getActivity() != null) {
            gpsService = new GpsServiceUtil(getActivity());
            showDialog();

            // 获取网络定位
            new Thread(new Runnable() {
                @Override
                public void run() {
                    gpsService.startGps(isGetServerModel, new GpsServiceUtil.LocationCallback() {
                        @Override
                        public void onLocationGetSuccess(ServerModel server) {
                            needServer = server.getUrl();
                            Log.e("DriveLineCharFragment", "needServer1--" + needServer);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    EasyToast.getInstence().showShort(context, context.getResources().getString(R.string.acceptance_drive_location_finish));
                                }
                            });
                        }

                        @Override
                        public void onLocationGetError() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    if (buttonStatus == 0) {
                                        CommonTipsDialog dialog = new CommonTipsDialog(context,
                                            getResources().getString(R.string.acceptance_drive_location_fail),
                                            getResources().getString(R.string.acceptance_confirm_button));
                                        dialog.show();
                                        Log.e("DriveLineCharFragment", "needServer2--" + needServer);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLocationGetLatLon(double latitude, double longitude) {

                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds the chart once from stored settings, with defaults type 2 and selections 0 and 1.
        // addView already exists because initView ran in onActivityCreated.
        if (combinedCharView == null) {
            type = spUtil.getInt("drive_test_set_type", 2);
            showSelected1 = spUtil.getInt("drive_test_show_1", 0);
            showSelected2 = spUtil.getInt("drive_test_show_2", 1);
            combinedCharView = new CombinedCharViewRoot(context, type, showSelected1, showSelected2);
            addView.removeAllViews();
            addView.addView(combinedCharView.getView());
        }
    }

    /**
     * Binds the confirm button, the chart container and the WebView that type 1 loads pages into.
     */
    private void initView() {
        btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        addView = (LinearLayout) rootView.findViewById(R.id.ll_add_view);
        btnConfirm.setOnClickListener(this);
        webView = (WebView) rootView.findViewById(R.id.wv_web_view);
    }

    /**
     * Creates one dialog lazily and reuses it. It is cancelable, so the user can close it while
     * the location lookup keeps running.
     */
    private void showDialog() {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getResources()
                .getString(R.string.acceptance_drive_location_loading));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private synchronized String getLogcat() {
        StringBuffer logcat = new StringBuffer();
        return logcat.toString();
    }

    /**
     * 获取其他类型的数值
     *
     * @param type type
     * @return 需要显示的数值
     */
    private double getOther(int type) {
        double other = 0;
        if (type == 0) {
            other = PingManager.getInstance().getPingAvg();
        } else if (type == 1) {
            other = WebViewManager.getInstance(context).getConnectTime();
        } else if (type == 2) {
            other = downRate;
        } else if (type == 3) {
            other = upRate;
        }
        Log.e("lq", "other--" + other);
        return other;
    }

    /**
     * 上报测试数据
     * signal 无线信号
     * mos 体验评分
     * noise 信道质量
     * rssiNoise 信噪比
     * resend 误包率
     * sendLost 发包丢包率
     * receiveLost 收包丢包率
     * other Ping时延、HTTP打开时长或上下行速率
     * type 测试类型
     * IMEI
     * date 手机当前时间
     * logcat 日志
     */
    private void sendDataToSevice(DriveShowBean result, String logcat) {
        // Fills the JSON from the tick's metrics. If a put throws, the keys already added stay and
        // the partial object is still sent.
        JSONObject subObject = new JSONObject();
        try {
            subObject.put("signal", result.getSecondBean().getRssi());
            subObject.put("mos", result.getSecondBean().getMos());
            subObject.put("noise", result.getSecondBean().getNoise());
            subObject.put("rssiNoise", result.getSecondBean().getNoiseRatio());
            subObject.put("resend", result.getSecondBean().getResend());
            subObject.put("sendLost", result.getSecondBean().getSendLost());
            subObject.put("receiveLost", result.getSecondBean().getRecLost());
            subObject.put("other", result.getOther());
            subObject.put("type", result.getType());
            subObject.put("IMEI", imei);
            subObject.put("date", result.getDate());
            subObject.put("logcat", logcat);
        } catch (JSONException e) {
            AcceptanceLogger.getInstence().log("error", HttpRequestManager.class.getName(),
                "JSONException");
        }
        // The JSON travels as the "event" form field next to a fixed "sourcetype".
        final HashMap<String, String> titleMap = new HashMap<>(16);
        titleMap.put("event", subObject.toString());
        titleMap.put("sourcetype", "wlan_sta");
        // Each call makes its own single-thread executor. shutdown right after submit still lets
        // the submitted post run, and then the executor's thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                manager.postRequest(titleMap, "http://203.0.113.10:8088/services/collector", new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFail(String result) {
                    }
                });
            }
        });
        executor.shutdown();
    }

    // 停止测试
    private void stopTest() {
        if (externalNetworkManager != null) {
            externalNetworkManager.stopCheck();
        }
        stopTime = SystemClock.uptimeMillis();
        LogcatDealManager.getInstance().setNeed(false);
        SignalManager.getInstance().stopTest();
        ExperienceManager.getInstance().stopTest();
        WLStatusManager.getInstance().stopTest();
        WLCountersManager.getInstance().stopTest();
        WebViewManager.getInstance(context).stopTest();
        PingManager.getInstance().stopTest();
        GatewayPingManager.getInstance().stopTest();
        btnConfirm.setText(getResources().getString(R.string.acceptance_re_check));
        // Status 2 stops a tick already running from rescheduling, and removeMessages drops a tick
        // already queued.
        buttonStatus = 2;
        handler.removeMessages(103);
        getResultTime = 0;
        CreateXLS.closeBook();
        unRegister();
    }

    /**
     * Copies the tick's metrics and the run's title into a DriveInfo record. The title row is
     * inserted only with the first saved sample of a run: startTest clears needSaveTitleFlag and
     * the first call sets it. If the fragment is detached, nothing is written and the flag is left
     * unchanged.
     */
    private void saveHistory(DriveShowBean result) {
        DriveInfo info = new DriveInfo();
        info.setOther(result.getOther());
        info.setPing(result.getSecondBean().getMos());
        info.setRssi(result.getSecondBean().getRssi());
        info.setNoise(result.getSecondBean().getNoise());
        info.setRssiNoise(result.getSecondBean().getNoiseRatio());
        info.setResend(result.getSecondBean().getResend());
        info.setSendLost(result.getSecondBean().getSendLost());
        info.setReceiveLost(result.getSecondBean().getRecLost());
        info.setTitle(driveTitle);
        info.setShowFirst(result.getFirstView());
        info.setShowSecond(result.getSecondView());
        info.setDate(result.getDate());
        if (context != null) {
            if (!needSaveTitleFlag) {
                needSaveTitleFlag = true;
                DriveTitleDao titleDao = new DriveTitleDao(context);
                titleDao.add(driveTitle);
            }
            DriveInfoDao infoDao = new DriveInfoDao(context);
            infoDao.add(info);
        }

    }

    // 开始测试
    private void startTest() {
        // 如果间隔短，不做处理
        if ((SystemClock.uptimeMillis() - stopTime) <= 3000) {
            // A restart within 3000 ms of the last stop only shows a toast, so buttonStatus stays
            // 2.
            EasyToast.getInstence().showShort(context,getResources().getString(R.string.acceptance_drive_restart_wait_toast));
        } else {
            // A new network manager each run, bound to mHandler so its rate messages reach
            // handleMessage.
            externalNetworkManager = new ExternalNetworkManager(getActivity(), mHandler);
            if (mHandler != null && externalNetworkManager != null) {
                upRate = -1.0;
                downRate = -1.0;
                register();
                // The location lookup ends once a test begins. Clearing gpsService makes onDestroy
                // skip it.
                if (gpsService != null) {
                    gpsService.stopLocation();
                    gpsService = null;
                }
                // Settings are read again at every start, so changes made between runs take
                // effect.
                type = spUtil.getInt("drive_test_set_type", 2);
                showSelected1 = spUtil.getInt("drive_test_show_1", 0);
                showSelected2 = spUtil.getInt("drive_test_show_2", 1);
                combinedCharView = new CombinedCharViewRoot(context, type, showSelected1, showSelected2);
                // The two show selections index this string array, so the stored values must be
                // valid indexes into it.
                String[] titles = getResources().getStringArray(R.array.drive_setting_show_select_title);
                String showSelectedTitle1 = titles[showSelected1];
                String showSelectedTitle2 = titles[showSelected2];
                // Three limit lines at fixed positions carry the series and main-measurement
                // titles as chart labels.
                combinedCharView.addLimitLine(getLimitLine(-1000.0F, showSelectedTitle2,
                    Color.parseColor("#ff6347"), LimitLine.LimitLabelPosition.RIGHT_TOP));
                combinedCharView.addLimitLine(getLimitLine(0.0F, showSelectedTitle1,
                    Color.parseColor("#ff8c00"), LimitLine.LimitLabelPosition.RIGHT_TOP));
                // For a type outside 0 to 3 the title stays empty, and getLimitLine then adds a
                // line with no label.
                String title = "";
                if (type == 0) {
                    title = getString(R.string.acceptance_main_ping_test_title);
                } else if (type == 1) {
                    title = getResources().getString(R.string.acceptance_drive_web_connect) + "(ms)";
                } else if (type == 2) {
                    title = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
                } else if (type == 3) {
                    title = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
                }
                combinedCharView.addLimitLine(getLimitLine(1200.0F, title,
                    Color.parseColor("#4682B4"), LimitLine.LimitLabelPosition.RIGHT_TOP));
                combinedCharView.restart();
                addView.removeAllViews();
                addView.addView(combinedCharView.getView());
                ExperienceManager.getInstance().startCMos();
                SignalManager.getInstance().startSignal(context);
                ApInfoManager.getInstance().startApInfo();
                GatewayPingManager.getInstance().startPing();
                // Only the main measurement matching type is started, which is the one getOther
                // reads on each tick.
                if (type == 0) {
                    PingManager.getInstance().startPing(needServer);
                } else if (type == 1) {
                    WebViewManager.getInstance(context).startWebView("http://www.baidu.com", webView);
                } else if (type == 2) {
                    externalNetworkManager.downloadCheck(needServer, null);
                } else if (type == 3) {
                    externalNetworkManager.uploadCheck(needServer, null);
                }
                // The first sample is taken GET_DATA_TIME after start.
                handler.sendEmptyMessageDelayed(103, GET_DATA_TIME);
                btnConfirm.setText(getResources().getString(R.string.acceptance_drive_test_finish));
                buttonStatus = 1;
                // Cleared so the first saved sample of this run inserts the new title.
                needSaveTitleFlag = false;
                // The file name is a localized prefix, the time in pattern HH-mm-ss(yyyyMMdd),
                // "@", the app name and ".xls".
                String timeFile = TimeUtil.dateToStr(new Date(),"HH-mm-ss(yyyyMMdd)");
                currentPath = getResources().getString(R.string.acceptance_drive_test_new)
                    + timeFile + "@" + getResources().getString(R.string.acceptance_app_name) + ".xls";
                driveTitle = new DriveInfoTitle();
                driveTitle.setSelectType1(showSelected1);
                driveTitle.setSelectType2(showSelected2);
                driveTitle.setType(type);
                driveTitle.setTime(System.currentTimeMillis());
                driveTitle.setExcelTitle(currentPath);
                // The host receives the run's title before the workbook is created.
                opetrateButton.setDriveInfoTitle(driveTitle);
                // If workbook creation fails it is only logged, and the run continues sampling.
                try {
                    CreateXLS.createXLS(SAVE_XLS_DIR, currentPath);
                } catch (FileNotFoundException e) {
                    AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "FileNotFoundException");
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "IOException");
                }
            }
        }
    }

    /**
     * Registers a new receiver instance for the listed Wi-Fi actions, requiring broadcasters to
     * hold the given permission. It also starts the shared instance that each tick asks about
     * BSSID changes.
     */
    private void register() {
        receiver = new WifiChangeRecevicer();
        IntentFilter event = new IntentFilter();
        event.addAction(WifiManager.RSSI_CHANGED_ACTION);
        event.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        event.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        event.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        event.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, event, "com.huawei.opertion.permission", null);
        WifiChangeRecevicer.getInstance().startReceiver(context);
    }

    /**
     * Unregisters only while a receiver is held, so stopping twice, from the button and then
     * onDestroy, does not unregister again.
     */
    private void unRegister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Label, text colour and label position are applied only when the label is non-empty; the line
     * colour and text size are always set.
     */
    public LimitLine getLimitLine(float limit, String label, int color, LimitLine.LimitLabelPosition limitLabelPosition) {
        LimitLine limitLine = new LimitLine(limit);
        limitLine.setLineColor(color);
        limitLine.setTextSize(10f);
        if (!TextUtils.isEmpty(label)) {
            limitLine.setLabel(label);
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(limitLabelPosition);
        }
        return limitLine;
    }

    /**
     * Ends any run through stopTest, then stops the location lookup and the network check if they
     * are still held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTest();
        if (gpsService != null) {
            gpsService.stopLocation();
            gpsService = null;
        }
        if (externalNetworkManager != null) {
            externalNetworkManager.stopCheck();
            externalNetworkManager = null;
        }
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.btn_confirm) {
            // 开始测试
            if (buttonStatus == 0 || buttonStatus == 2) {
                if (TextUtils.isEmpty(needServer)) {
                    CommonTipsDialog dialog = new CommonTipsDialog(context,
                        getResources().getString(R.string.acceptance_drive_server_null),
                        getResources().getString(R.string.acceptance_confirm_button));
                    dialog.show();
                    return;
                }
                startTest();
            } else {
                // 结束测试
                stopTest();
            }
            opetrateButton.setButtonType(buttonStatus);
        }
    }

    /**
     * 0 before the first run, 1 while running, 2 after stopping.
     */
    public int getButtonStatus() {
        return buttonStatus;
    }

    public void setOpetrateButton(OpetrateButton opetrateButton) {
        this.opetrateButton = opetrateButton;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Host callback. setButtonType receives buttonStatus after each click, and setDriveInfoTitle
     * receives each new run's title.
     */
    public interface OpetrateButton {
        void setButtonType(int flag);

        void setDriveInfoTitle(DriveInfoTitle drive);

        void changeFragment(DriveShowBean result);
    }

    /**
     * Keeps the download rate at scale 2 through MathUtils.divide, and only while attached to an
     * activity.
     */
    private void showDown(double download) {
        if (getActivity() != null) {
            downRate = MathUtils.divide(download, 1.0, 2);
        }
    }

    /**
     * Same as showDown, for the upload rate.
     */
    private void showUp(double upload) {
        if (getActivity() != null) {
            upRate = MathUtils.divide(upload, 1.0, 2);
        }
    }

    /**
     * Rates arrive as strings in msg.obj: 288 for upload and 388 for download. A parsed "NaN"
     * fails the non-negative test and falls to the else branch, which sets -1.0.
     */
    @Override
    public boolean handleMessage(Message msg) {
        double upSpeed;
        switch (msg.what) {
            // 上行速率
            case 288:
                String upRes = msg.obj.toString();
                upSpeed = Double.parseDouble(upRes);

                // An upload of 0 counts as valid and is stored; any negative value resets upRate
                // to -1.0.
                if (upSpeed >= 0) {
                    showUp(upSpeed);
                    if (getActivity() == null) {}

                } else if (Double.isNaN(upSpeed) || upSpeed < 0) {
                    upRate = -1.0;
                }
                break;
            // 下行速率
            case 388:
                // Download messages are ignored while either the handler or the HTTP manager is
                // missing.
                if (mHandler == null || manager == null) {
                    return false;
                }
                String downRes = msg.obj.toString();

                try {
                    double downSpeed = Double.parseDouble(downRes);

                    // A download of exactly 0 matches neither branch, so downRate keeps its
                    // previous value.
                    if (downSpeed > 0) {
                        showDown(downSpeed);
                    } else if (Double.isNaN(downSpeed) || downSpeed < 0) {
                        downRate = -1.0;
                    }

                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("info","ExternalNetworkFragment","NumberFormatException");
                }
                break;
            default:
                break;
        }
        // Returns false for every message.
        return false;
    }

    /**
     * The value is read by each following tick and written into its spreadsheet row.
     */
    public void setLoaclAddress(String loaclAddress) {
        this.loaclAddress = loaclAddress;
    }
}
