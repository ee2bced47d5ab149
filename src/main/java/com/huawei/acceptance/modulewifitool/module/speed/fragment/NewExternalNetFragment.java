/*
 * Runs an external-network speed test screen. It shows the current Wi-Fi SSID, or the mobile
 * operator and network generation, locates the device to pick a test server, and then runs ping,
 * download and upload in turn before saving a history record. SpeedTester reports each stage as a
 * message to handler, and handleMessage chains the stages: the ping result starts the download,
 * the download result schedules the upload, and the upload result schedules saveTestResult. The
 * testing flag and the shared AppSettings enabled flag both mark a running test, and server or
 * SSID clicks are refused while the latter is set. A one-second timer refreshes the network label,
 * a local retestExternal broadcast reruns the test, and a Wi-Fi or connectivity change stops a
 * running one.
 */
package com.huawei.acceptance.modulewifitool.module.speed.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.acceptance.modulewifitool.module.host.activity.ChooseServerActivity;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.modulewifitool.module.speed.utils.GpsServiceUtil;
import com.huawei.acceptance.modulewifitool.module.view.CustomCircleProgressBar;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AddressFetcher;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DimensionUtil;
import unnamed.DeviceInfoUtil;
import unnamed.FailDialog;
import unnamed.FileLogger;
import unnamed.LocationUtils;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.AppSettings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ServerProgressDialog;
import unnamed.SettingsStore;
import unnamed.SpeedTester;
import unnamed.ThreadUtils;
import unnamed.ToastUtil2;
import unnamed.TesttingHistoryDao;

/**
 * Implements Handler.Callback so that the Handler built around this fragment in onActivityCreated
 * delivers SpeedTester's stage messages to handleMessage on the main thread.
 */
public class NewExternalNetFragment extends Fragment implements View.OnClickListener, Handler.Callback {

    private static final FileLogger log = FileLogger.getInstance();

    /**
     * getNetworkTypeLabel checks these type lists in order to turn TelephonyManager's network type
     * into a 2G, 3G, 4G or 5G label; a type in none of them yields an empty label.
     */
    private static final List<Integer> network2GTypes = Arrays.asList(TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN);
    private static final List<Integer> network3GTypes = Arrays.asList(TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP);
    private static final List<Integer> network4GTypes = Collections.singletonList(TelephonyManager.NETWORK_TYPE_LTE);
    private static final List<Integer> network5GTypes = Collections.singletonList(TelephonyManager.NETWORK_TYPE_NR);

    private View rootView;

    private Context context;

    private TextView startButton;

    private LinearLayout ssidLayout;

    private LinearLayout serverLayout;

    private TextView ssidText;

    private TextView serverText;

    /**
     * Network name written into the saved record; it is copied from currentSsid when a run starts,
     * so later network changes do not alter it.
     */
    private String ssid;

    private String bssid;

    /**
     * Upper-cased BSSID captured when a run starts or is retried; saveTestResult writes it into
     * the record.
     */
    private String bssidUpper;

    private WifiManager wifiManager;

    private ScheduledThreadPoolExecutor scheduler;

    /**
     * Holds the most recently located server under the recent_server_model_* keys, which
     * loadRecentServerInfo and onActivityCreated read back.
     */
    private SettingsStore prefs;

    private CustomCircleProgressBar progressBar;

    private ServerProgressDialog progressDialog;

    private SpeedTester speedTester;

    /**
     * Placeholder text shown in the ping, download and upload fields until a stage reports a
     * value.
     */
    private String defaultText;

    private TextView downloadText;

    private TextView uploadText;

    private TextView pingText;

    private TextView addressText;

    private WifiChangeBroadcastReceiver wifiReceiver;

    private ConfirmDialog2 stopDialog;

    /**
     * Label refreshed every second by refreshNetworkInfo; it is an empty string when neither Wi-Fi
     * nor mobile data is connected.
     */
    private String currentSsid = "";

    private String serverName;

    private String presetServerName;

    /**
     * Reused holder that gets filled from the stored recent-server preferences.
     */
    private ServerModel serverModel = new ServerModel();

    /**
     * 所有异步任务的Handler
     */
    private Handler handler = null;

    /**
     * A value of -1 marks a stage that has not reported yet. Each run resets it, so a record saved
     * after a failure keeps -1 for the stages that never finished.
     */
    private long delay = -1L;

    private Double downloadSpeed = -1.0;

    private Double uploadSpeed = -1.0;

    /**
     * chooseServer treats 0.0 in either coordinate as no known location; onLocationUpdate
     * overwrites both.
     */
    private double latitude = 0.0;

    private double longitude = 0.0;

    /**
     * Null until a server is located or chosen; starting a test with no server locates one first.
     */
    private ServerModel selectedServer = null;

    /**
     * Keeps the server chooser from being opened twice until the fragment resumes.
     */
    private boolean choosingServer = false;

    private LocalBroadcastManager localBroadcastManager = null;

    /**
     * Read by onServerSelected: when true, the next server selection starts a test and clears the
     * flag. It is separate from the autoStart parameter of locateAndSelectServer, which the GPS
     * callback captures.
     */
    private boolean autoStart = false;

    /**
     * True from startDownloadTest until the run is saved, stopped or interrupted by a network
     * change; onTestFailed does nothing while it is false.
     */
    private boolean testing = false;

    private GpsServiceUtil gpsUtil;



    /**
     * Time of the last retest broadcast that was acted on, used to drop repeats that arrive within
     * one second.
     */
    private long lastRetestTime = 0;

    /**
     * Reruns the test on a retestExternal local broadcast. With no server it locates one and
     * starts; with a spare server it reloads the stored server; otherwise it resets the results
     * and retries on the same server.
     */
    private BroadcastReceiver retestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("retestExternal".equals(new SafeIntent(intent).getAction())) {
                // Prevent duplicate broadcast processing
                if (System.currentTimeMillis() - lastRetestTime < 1000) {
                    return;
                }
                // The timestamp is updated only for accepted broadcasts. For example, broadcasts
                // at 0, 400 and 1100 ms run at 0 and 1100 ms.
                lastRetestTime = System.currentTimeMillis();
                log.log("debug", "retest");
                if (selectedServer == null) {
                    autoStart = true;
                    locateAndSelectServer(true);
                } else {
                    // A server that has been marked spare after a slow result is not reused
                    // directly. loadRecentServerInfo clears autoStart when it falls back to the
                    // stored server, so in that case only the name is shown; when location is on,
                    // a fresh search starts the test.
                    if (WlanAcceptanceApplication.getInstance().isSpareServer(selectedServer.getUrl())) {
                        autoStart = true;
                        loadRecentServerInfo();
                        return;
                    }
                    // Same-server retry: clear the measured values and capture the current network
                    // before pinging again.
                    autoStart = false;
                    delay = -1L;
                    downloadSpeed = -1.0;
                    uploadSpeed = -1.0;
                    ssid = currentSsid;
                    // An empty or null BSSID is kept as it is, which saveTestResult later records
                    // as N/A.
                    bssidUpper = NetworkStrings.isNullOrEmpty(bssid) ? bssid : bssid.toUpperCase(Locale.ROOT);
                    resetTestViews();
                    progressBar.reset();
                    startDownloadTest();
                }
            }
        }
    };

    /**
     * Switches the gauge to its upload look (counter-clockwise, upload image and colour, progress
     * 100) once the download result has arrived.
     */
    private void resetProgressBar() {
        progressBar.stopAnimator();
        progressBar.setClockwise(false);
        progressBar.setProgressText(0);
        progressBar.setImageResource(R.drawable.upload_bg);
        progressBar.setOutsideColor(getResources().getColor(R.color.up_slide_color));
        progressBar.setProgress(100);
    }

    /**
     * Runs on handler's thread on every timer tick. The host context must be a BaseActivity, and
     * the refresh is skipped once that activity is finishing.
     */
    private void refreshSsidText() {
        if (((BaseActivity) context).isFinishing()) {
            return;
        }
        refreshNetworkInfo();
        ssidText.setText(currentSsid);
    }

    private void setServerName(String serverName1) {
        serverText.setText(serverName1);
        this.serverName = serverName1;
    }

    /**
     * With isInit the placeholder is shown. Otherwise the speed passes through
     * MathUtils.divideWithScale with divisor 1.0 and scale 1, and that displayed value is also
     * what the record stores.
     */
    private void showUploadSpeed(double upload, boolean isInit) {
        if (isInit) {
            uploadText.setText(defaultText);
        } else {
            double uploadSpeed1 = MathUtils.divideWithScale(upload, 1.0, 1);
            uploadText.setText(String.valueOf(uploadSpeed1));
            uploadSpeed = uploadSpeed1;
        }
    }

    /**
     * Parses the upload result string. A value below 1.0 marks the server as spare and clears the
     * GPRS flag. Values of 0.0 or more are shown and saved; negative values and NaN fail the run.
     * For example, "0.6" marks the server spare, then shows and saves 0.6.
     */
    private void onUploadResult(String result) {
        double uploadSpeed1 = Double.parseDouble(result);
        if (uploadSpeed1 < 1.0) {
            WlanAcceptanceApplication.getInstance().addSpareServer(selectedServer.getUrl(), selectedServer);
            WlanAcceptanceApplication.getInstance().setGprsFlag(false);
        }
        if (uploadSpeed1 >= 0.0) {
            showUploadSpeed(uploadSpeed1, false);
            // The record is saved 500 ms later; a failure saves it through onTestFailed.
            handler.postDelayed(this::saveTestResult, 500L);
        } else if (Double.isNaN(uploadSpeed1) || uploadSpeed1 <= 0) {
            onTestFailed();
        }
    }

    /**
     * Refused with a toast while a test runs. A known server with nonzero coordinates opens the
     * chooser straight away. Otherwise a search runs with autoStart false, and its callback opens
     * the chooser using the coordinates found.
     */
    private void chooseServer() {
        if (AppSettings.getInstance().isEnabled()) {
            ToastUtil2.getInstance().showToast(getActivity(), ResourceUtil.getString(R.string.acceptance_speet_clickable_false_toast, getActivity()));
        } else {
            refreshNetworkInfo();
            if (selectedServer != null &&
                    MathUtils.compareDouble(latitude, 0.0) != 0 &&
                    MathUtils.compareDouble(longitude, 0.0) != 0) {
                startServerChooser(latitude, longitude);
            } else {
                startServerSearch(false);
            }
        }
    }

    /**
     * Builds a new GpsServiceUtil on each call and starts locating. The callback records
     * coordinates, persists the chosen server and posts onServerSelected. The autoStart parameter
     * only decides whether the chooser screen opens afterwards; whether a test starts depends on
     * the autoStart field.
     */
    private void locateAndSelectServer(boolean autoStart) {
        gpsUtil = new GpsServiceUtil(getActivity(), new GpsServiceUtil.LocationCallback2() {

            private void notifyServerSelected() {
                NewExternalNetFragment.this.onServerSelected();
            }

            private void showError(String errorMessage) {
                showErrorToast(errorMessage);
            }

            @Override
            public void onServerSelected(ServerModel mSelectedServer) {
                dismissDialog();
                WlanAcceptanceApplication.getInstance().setGprsFlag(true);
                selectedServer = mSelectedServer;
                // A server is persisted only when at least one coordinate is nonzero, so a server
                // at 0.0, 0.0 is used now but never stored as recent.
                if (MathUtils.compareDouble(mSelectedServer.getLongitude(), 0.0) != 0
                        || MathUtils.compareDouble(mSelectedServer.getLatitude(), 0.0) != 0) {
                    prefs.putString("recent_server_model_name", mSelectedServer.getSponsor());
                    prefs.putString("recent_server_model_address", mSelectedServer.getUrl());
                    prefs.putFloat("recent_server_model_longitude", MathUtils.toFloat(mSelectedServer.getLongitude()));
                    prefs.putFloat("recent_server_model_latitude", MathUtils.toFloat(mSelectedServer.getLatitude()));
                }
                if (handler != null) {
                    handler.post(this::notifyServerSelected);
                }
                if (!autoStart) {
                    startServerChooser(latitude, longitude);
                }
            }

            @Override
            public void onError(String errorMessage) {
                log.log("error", "getSpeedServer error");
                dismissDialog();
                if (handler != null) {
                    handler.post(() -> showError(errorMessage));
                }
            }

            @Override
            public void onLocationUpdate(double lat, double lon) {
                // The latest fix lands in the fields that chooseServer and the chooser launch
                // read.
                latitude = lat;
                longitude = lon;
            }
        });


        gpsUtil.startLocation();
    }

    /**
     * Shows the blocking progress dialog, fetches the address in the background and locates a
     * server; it does nothing without an attached activity.
     */
    private void startServerSearch(boolean autoStart) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        showServerProgressDialog();
        startNetworkFetch();
        locateAndSelectServer(autoStart);
    }

    /**
     * Marks the run as active, sets the stop caption and the shared enabled flag, then binds a new
     * SpeedTester to handler and pings. If handler is already null, it returns after the flags are
     * set and pings nothing. selectedServer must be non-null.
     */
    private void startDownloadTest() {
        testing = true;

        startButton.setText(ResourceUtil.getString(R.string.game_speed_button_test_stop, getActivity()));

        AppSettings.getInstance().setEnabled(true);
        speedTester = new SpeedTester(getActivity(), handler);
        if (handler == null) {
            return;
        }
        progressBar.setClockwise(true);
        progressBar.setImageResource(R.drawable.download_bg);
        progressBar.setOutsideColor(getResources().getColor(R.color.slide_color));
        progressBar.reset();
        speedTester.startPing(selectedServer.getUrl(), "normal");
    }

    /**
     * Shows the selected server's name. It starts a test only if the autoStart field was set, and
     * it clears that field first so a later selection does not start another run.
     */
    private void onServerSelected() {
        setServerName(selectedServer.getSponsor());

        if (autoStart) {
            autoStart = false;
            startDownloadTest();
        }
    }

    /**
     * With location services off, it restores the stored server and shows its name, or shows a
     * toast when the stored URL or name is empty. With location on, it runs a fresh search that
     * auto-starts.
     */
    private void loadRecentServerInfo() {
        boolean gpsStatus = LocationUtils.isLocationEnabled(SingleApplication.getInstance().getApplicationContext());

        if (!gpsStatus) {
            String mSPAddress = prefs.getString("recent_server_model_address", "");
            String mSPName = prefs.getString("recent_server_model_name", "");
            double mSPLatitude = (double) prefs.getFloat(("recent_server_model_latitude"), 0.0F);
            double mSPLongitude = (double) prefs.getFloat(("recent_server_model_longitude"), 0.0F);
            serverModel.setSponsor(mSPName);
            serverModel.setUrl(mSPAddress);
            serverModel.setLatitude(mSPLatitude);
            serverModel.setLongitude(mSPLongitude);
            if (NetworkStrings.isNullOrEmpty(mSPAddress) || NetworkStrings.isNullOrEmpty(mSPName)) {
                ToastUtil2.getInstance().showToast(getActivity(), context.getString(
                        R.string.acceptance_net_server_no_model));
                return;
            }
            selectedServer = serverModel;
            autoStart = false;
            handler.post(this::onServerSelected);
        } else {
            startServerSearch(true);
        }
    }

    /**
     * Prefers Wi-Fi: it takes the SSID and BSSID without quotes. Otherwise it labels a mobile
     * connection with the operator and generation and clears the BSSID. Returns whether either
     * network is up.
     */
    private boolean refreshNetworkInfo() {
        if (getActivity() == null) {
            return false;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConnected = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileConnected  = netInfo != null ? netInfo.isConnected() : false;
        if (isWifiConnected && wifiInfo != null) {
            currentSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            bssid = WifiUtil.removeQuotes(wifiInfo.getBSSID());
            return true;
        } else if (isMobileConnected) {
            // For example, an operator name followed by " 4G"; without phone-state permission or
            // for an unlisted type, the label ends in a bare space.
            currentSsid = DeviceInfoUtil.getOperatorName(context) + " " + getNetworkTypeLabel();
            bssid = "";
            return true;
        } else {
            // With no connection the label is emptied, but the BSSID keeps its previous value.
            currentSsid = "";
            return false;
        }
    }

    /**
     * 打开WIFI设置
     */
    private void openWifiSettings() {
        if (getActivity() == null) {
            return;
        }
        NetworkUtil.openSettings(getActivity());
    }

    /**
     * 开启选择服务器活动
     */
    private synchronized void startServerChooser(double lat, double lon) {
        dismissDialog();
        if (getActivity() == null) {
            return;
        }
        if (choosingServer) {
            return;
        }
        choosingServer = true;
        Intent intent = new Intent(getActivity(), ChooseServerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", lat);
        bundle.putDouble("longitude", lon);
        intent.putExtras(bundle);
        // Request code 1002 is the one onActivityResult checks for the chosen server.
        startActivityForResult(intent, 1002);
    }

    /**
     * 取消弹窗
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 弹出Toast
     */
    private void showErrorToast(String error) {
        if (getActivity() == null) {
            return;
        }
        ToastUtil2.getInstance().showToast(getActivity(), error);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A failed search also clears the shown server name and serverName, which saveTestResult
        // records.
        setServerName("");
    }

    /**
     * 后台获取网络信息
     */
    private void startNetworkFetch() {
        // Each call submits the address fetch to a new cached pool, so it runs off the main
        // thread; the result returns through onAddressReceived.
        Executors.newCachedThreadPool().submit(this::fetchNetworkInfo);
    }

    /**
     * Returns an empty label when READ_PHONE_STATE is not granted; otherwise it maps the current
     * type through the type lists, checked from 2G upward.
     */
    private String getNetworkTypeLabel() {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        int networkType = manager.getNetworkType();
        if (network2GTypes.contains(networkType)) {
            return "2G";
        } else if (network3GTypes.contains(networkType)) {
            return "3G";
        } else if (network4GTypes.contains(networkType)) {
            return "4G";
        } else if (network5GTypes.contains(networkType)) {
            return "5G";
        } else {
            return "";
        }
    }

    /**
     * 定时器：刷新网络信息
     */
    private void startTimer() {
        // Clears the result fields and asks for phone-state permission (the host must be an
        // Activity). It then replaces any previous scheduler, so only one one-second ticker runs;
        // the first tick fires at once.
        resetTestViews();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String[] auth = new String[]{Manifest.permission.READ_PHONE_STATE};
            ((Activity) context).requestPermissions(auth, 0);
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(
                this::onTimerTick,
                0, 1, TimeUnit.SECONDS);
    }

    private void initViews() {
        // context is assigned here, so every method that uses it depends on initViews having run
        // in onActivityCreated.
        context = getActivity();
        startButton = rootView.findViewById(R.id.tv_start_test);

        ssidLayout = rootView.findViewById(R.id.ll_choose_ssid);
        serverLayout = rootView.findViewById(R.id.ll_choose_server);
        ssidText = rootView.findViewById(R.id.tv_ssid);
        startButton.setOnClickListener(this);
        ssidLayout.setOnClickListener(this);
        serverLayout.setOnClickListener(this);

        progressBar = rootView.findViewById(R.id.velocimeter);
        serverText = rootView.findViewById(R.id.tv_server);
        downloadText = rootView.findViewById(R.id.tv_download);
        pingText = rootView.findViewById(R.id.tv_ping);
        uploadText = rootView.findViewById(R.id.tv_upload);
        addressText = rootView.findViewById(R.id.speed_test_tv_address);
        progressBar.setImageResource(R.drawable.download_bg);
        progressBar.setOutsideColor(getResources().getColor(R.color.slide_color));
        progressBar.setProgressText(0);
    }

    private void setAddress(String address) {
        addressText.setText(address);
    }

     /**
      * Only the address is used; the text update is posted through handler, and nothing happens
      * after onDestroy has nulled it.
      */
     private void onAddressReceived(String address, String lns, String pPs) {
         if (handler == null) {
             return;
         }
         handler.post(() -> setAddress(address));
     }

     /**
     * 获取网络信息
     */
    private void fetchNetworkInfo() {
        AddressFetcher.getInstance().fetch(context, this::onAddressReceived);
    }

    /**
     * Runs on the scheduler's thread, so the SSID refresh is posted to handler rather than done
     * here.
     */
    private void onTimerTick() {
        if (handler == null) {
            return;
        }
        handler.post(this::refreshSsidText);
    }

    /**
     * WLAN开关发生变化的回调：停止测速
     */
    private void stopSpeedTest() {
        // Stops and drops the tester, then calls onTestFailed. When reached from onWifiChanged,
        // testing is already false, so onTestFailed returns at once and no dialog or record
        // follows.
        if (speedTester != null) {
            speedTester.stop();
            speedTester = null;
            onTestFailed();
        }
    }

    /**
     * Reacts only while a test runs. It clears both running flags and sets the retry caption at
     * once, then posts the tester stop.
     */
    private void onWifiChanged(Intent intent) {
        if (!testing) {
            return;
        }

        testing = false;
        AppSettings.getInstance().setEnabled(false);
        startButton.setText(ResourceUtil.getString(R.string.acceptance_re_check, getActivity()));
        handler.post(this::stopSpeedTest);
    }

    private void registerRetestReceiver(Context context) {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("retestExternal");
        // The retest receiver goes through LocalBroadcastManager, so only broadcasts from inside
        // the app reach it; both receivers are unregistered in onDetach.
        localBroadcastManager.registerReceiver(retestReceiver, intentFilter);

        registerWifiReceiver();
    }

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        wifiReceiver = new WifiChangeBroadcastReceiver();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered with a broadcast permission, so Android delivers Wi-Fi state
        // and connectivity broadcasts only from senders holding that permission.
        context.registerReceiver(wifiReceiver, intentFilter, "com.huawei.acceptance.permission", null);
        wifiReceiver.setListener(this::onWifiChanged);
    }

    /**
     * Clears the running flag in AppSettings and restarts the SSID timer. The stored BSSID is
     * "N/A" when no upper-cased form was captured; otherwise the captured upper-cased value is stored.
     */
    private void saveTestResult() {
        // Clears the shared enabled flag first, so server and SSID clicks are allowed again even
        // when no activity is attached.
        AppSettings.getInstance().setEnabled(false);
        TesttingHistoryDao testtingHistoryDao = new TesttingHistoryDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory testtingHistory = new TesttingHistory();
        long stampTime = System.currentTimeMillis();
        testtingHistory.setType(0);
        testtingHistory.setTime(stampTime);
        testtingHistory.setSsid(ssid);
        testtingHistory.setBssid(bssidUpper == null || bssidUpper.length() == 0 ? "N/A" : bssidUpper);
        // Stages that never reported keep their -1 value in the record.
        testtingHistory.setDelay(delay);
        testtingHistory.setDownload(downloadSpeed);
        testtingHistory.setUpdateload(uploadSpeed);
        testtingHistory.setSeverUrl(serverName);
        testtingHistoryDao.insert(testtingHistory);
        // The host must be a SpeedTestActivity; the cast fails for any other activity type.
        SpeedTestActivity activity  = (SpeedTestActivity)getActivity();
        // Restarting the timer also resets the on-screen result fields to the placeholder.
        startTimer();
        if (stopDialog != null && stopDialog.isShowing()) {
            stopDialog.dismiss();
        }
        // The detail screen opens, and testing is cleared, only while the fragment still has an
        // activity.
        if (activity != null) {
            activity.gotoDetail();
            progressBar.reset();
            startButton.setText(ResourceUtil.getString(R.string.acceptance_start_speed_test, getActivity()));
            testing = false;
        }
    }

    /**
     * 屏幕高度较小时压缩部分间距
     */
    private void adjustLayoutForSmallScreen() {
        // Compresses the margins of the gauge, speed row, bottom panel, button and selector rows
        // when the display is under 1920 px tall. For example, a 1280 px tall screen is compressed
        // and a 2340 px one is left unchanged.
        Point outPoint = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(outPoint);
        display.getMetrics(metrics);
        if (outPoint.y < 1920) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            lp.topMargin = DimensionUtil.dpToPx(context, -10);
            progressBar.setLayoutParams(lp);
            LinearLayout llSpeed = rootView.findViewById(R.id.ll_speed);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) llSpeed.getLayoutParams();
            lp2.topMargin = DimensionUtil.dpToPx(context, 10);
            llSpeed.setLayoutParams(lp2);
            LinearLayout llBottom = rootView.findViewById(R.id.bottom);
            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            lp3.height = DimensionUtil.dpToPx(context, 170);
            llBottom.setLayoutParams(lp3);
            LinearLayout.LayoutParams lpStart = (LinearLayout.LayoutParams) startButton
                    .getLayoutParams();
            lpStart.topMargin = DimensionUtil.dpToPx(context, 10);
            lpStart.bottomMargin = DimensionUtil.dpToPx(context, 20);
            startButton.setLayoutParams(lpStart);
            LinearLayout.LayoutParams lpSsid = (LinearLayout.LayoutParams) ssidLayout.getLayoutParams();
            lpSsid.topMargin = DimensionUtil.dpToPx(context, 15);
            lpSsid.bottomMargin = 0;
            ssidLayout.setLayoutParams(lpSsid);
            LinearLayout.LayoutParams lpServer = (LinearLayout.LayoutParams) serverLayout.getLayoutParams();
            lpServer.topMargin = DimensionUtil.dpToPx(context, 5);
            lpServer.bottomMargin = 0;
            serverLayout.setLayoutParams(lpServer);
        }
    }

    /**
     * Puts the placeholder into all three result fields without touching the stored values.
     */
    private void resetTestViews() {
        showDelay(-1L, true);
        showDownloadSpeed(-1.0, true);
        showUploadSpeed(-1.0, true);
    }

    /**
     * Creates the dialog once and reuses it. It cannot be cancelled by touch or back, so it stays
     * up until dismissDialog runs on a server result, an error or the chooser launch.
     */
    private void showServerProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ServerProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.acceptance_server_toast));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showDownloadSpeed(double download, boolean isInit) {
        if (isInit) {
            downloadText.setText(defaultText);
        } else {
            double downloadSpeed1 = MathUtils.divideWithScale(download, 1.0, 1);
            downloadText.setText(String.valueOf(downloadSpeed1));
            this.downloadSpeed = downloadSpeed1;
        }
    }

    /**
     * Parses the download result string. Below 1.0 the server is marked spare. A positive value is
     * shown, and message 2053 starts the upload 2000 ms later. Zero, negative, NaN or unparsable
     * input fails the run. For example, "12.3" is shown and the upload follows; "0" fails. The
     * handler's thread then sleeps 500 ms in every case.
     */
    private void onDownloadResult(String result) {
        try {
            double downloadSpeed1 = Double.parseDouble(result);
            if (downloadSpeed1 < 1.0) {
                WlanAcceptanceApplication.getInstance().addSpareServer(selectedServer.getUrl(), selectedServer);
                WlanAcceptanceApplication.getInstance().setGprsFlag(false);
            }
            if (downloadSpeed1 > 0) {
                showDownloadSpeed(downloadSpeed1, false);
                handler.sendEmptyMessageDelayed(2053, 2000L);
            } else {
                if (Double.isNaN(downloadSpeed1) || downloadSpeed1 <= 0) {
                    onTestFailed();
                }
            }
        } catch (NumberFormatException e) {
            onTestFailed();
            log.log("info", "showDownloadResult error!");
        }
        ThreadUtils.sleep(500);
    }

    /**
     * Acts only while testing and while the activity is alive. It shows a non-cancellable failure
     * dialog and saves the record with whatever stages completed.
     */
    private void onTestFailed() {
        if (!isTesting()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        progressBar.reset();
        FailDialog killDialog = new FailDialog(getActivity(), R.style.dialog);
        killDialog.setCancelable(false);
        killDialog.setCanceledOnTouchOutside(false);
        killDialog.show();
        killDialog.setMessage(getString(R.string.acceptance_speed_fail_message));
        saveTestResult();
    }

    /**
     * With isInit the placeholder is shown; otherwise the delay is shown and kept for the record.
     */
    private void showDelay(long delay, boolean isInit) {
        if (getActivity() == null) {
            return;
        }
        if (isInit) {
            pingText.setText(defaultText);
        } else {
            pingText.setText(String.valueOf(delay));
            this.delay = delay;
        }
    }

    /**
     * Offered only while the shared enabled flag is set. Confirming stops the tester, clears both
     * flags and restarts the timer, which clears the result fields; no record is saved for a
     * stopped run. Cancel does nothing.
     */
    public void showStopDialog() {
        if (AppSettings.getInstance().isEnabled()) {
            stopDialog = new ConfirmDialog2(getActivity(),getResources().getString(R.string.acceptance_accept_stop_tip),
                    new ConfirmCancelListener() {
                        @Override
                        public void confirm(int which) {
                            testing = false;
                            speedTester.stop();
                            AppSettings.getInstance().setEnabled(false);

                            startButton.setText(ResourceUtil.getString(R.string.acceptance_re_check, getActivity()));

                            startTimer();
                            progressBar.reset();
                        }

                        @Override
                        public void cancel(int which) {

                        }
                    }, 0);
            stopDialog.show();
        }
    }

    public boolean isTesting() {
        return testing;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case -1:
                onTestFailed();
                break;
            case 1:
                if (handler == null || speedTester == null) {
                    break;
                }
                // For message 1, obj must be a Long; a negative delay fails the run, and otherwise
                // the download starts with a 15000 duration given to the gauge.
                long delay = (long) msg.obj;
                if (delay < 0) {
                    onTestFailed();
                } else {
                    showDelay(delay, false);
                    if(getActivity() != null){
                        progressBar.setDuringTimeLong(15000);
                        speedTester.startDownload(selectedServer.getUrl(), progressBar, "normal");
                    }
                }
                break;
            case 5:
                progressBar.setProgressText(0);
                break;
            case 388:
                if (handler != null && speedTester != null) {
                    resetProgressBar();
                    // The gauge switches to its upload look before the download value is parsed.
                    onDownloadResult(msg.obj.toString());
                }
                break;
            case 288:
                onUploadResult(msg.obj.toString());
                break;
            case 2053:
                // The upload starts only if the run was not stopped during the 2000 ms gap after
                // the download.
                if (speedTester != null && testing) {
                    progressBar.setClockwise(true);
                    progressBar.setProgressText(0);
                    speedTester.startUpload(selectedServer.getUrl(), progressBar, "normal");
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // handler is created before anything else so that later steps and callbacks can post to
        // it.
        handler = new Handler(this);
        if (getActivity() == null) {
            return;
        }
        wifiManager = (WifiManager) getActivity()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        prefs = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        defaultText = getResources().getString(R.string.acceptance_speed_default_text);
        initViews();

        startTimer();
        adjustLayoutForSmallScreen();

        registerRetestReceiver(getActivity());

        // The stored server fields fill serverModel, but selectedServer is not set here.
        String mSPAddress = prefs.getString("recent_server_model_address", "");
        String mSPName = prefs.getString("recent_server_model_name", "");
        double mSPLatitude = prefs.getFloat(("recent_server_model_latitude"), 0.0F);
        double mSPLongitude = prefs.getFloat(("recent_server_model_longitude"), 0.0F);
        serverModel.setSponsor(mSPName);
        serverModel.setUrl(mSPAddress);
        serverModel.setLatitude(mSPLatitude);
        serverModel.setLongitude(mSPLongitude);
        // The search passes true, so the chooser does not open. Because the autoStart field is
        // still false, a found server only shows its name and no test starts.
        startServerSearch(true);

        // A preset name is shown now; if a server is later located, its name replaces this text.
        if (NetworkStrings.isNotEmpty(presetServerName)) {
            serverText.setText(presetServerName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = new SafeIntent(data).getExtras();
                if (bundle == null) {
                    return;
                }
                ServerModel chooseServerModel = bundle.getParcelable("CurrentServer");
                if (chooseServerModel == null) {
                    return;
                }
                selectedServer = chooseServerModel;
                setServerName(chooseServerModel.getSponsor());
                // Only the name is persisted here; the stored URL and coordinates stay from the
                // last located server.
                prefs.putString("recent_server_model_name", chooseServerModel.getSponsor());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_choose_server) {
            chooseServer();
        } else if (id == R.id.ll_choose_ssid) {
            if (AppSettings.getInstance().isEnabled()) {
                ToastUtil2.getInstance().showToast(getActivity(), ResourceUtil.getString(
                        R.string.acceptance_speet_clickable_false_toast, getActivity()));
            } else {
                openWifiSettings();
            }
        } else if (id == R.id.tv_start_test) {
            // The BSSID is captured on every button click, including clicks that only open the
            // stop dialog.
            bssidUpper = NetworkStrings.isNullOrEmpty(bssid) ? bssid : bssid.toUpperCase(Locale.ENGLISH);
            if (!testing) {
                ssid = currentSsid;
                delay = -1L;
                downloadSpeed = -1.0;
                uploadSpeed = -1.0;
                resetTestViews();
                progressBar.reset();
                if (selectedServer == null) {
                    autoStart = true;
                    locateAndSelectServer(true);
                } else {
                    startDownloadTest();
                }
            } else {
                showStopDialog();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_fragment_external_network, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        scheduler.shutdown();
        if (speedTester != null) {
            speedTester.stop();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (gpsUtil != null) {
            gpsUtil = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending posts such as the delayed upload start or save, but keeps handler for the
        // fragment's remaining lifetime.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(retestReceiver);
        }
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.setUserVisibleHint(!isHidden);
        if (!isHidden) {
            if (progressBar == null) {
                return;
            }
            progressBar.setImageResource(R.drawable.download_bg);
            progressBar.setOutsideColor(getResources().getColor(R.color.slide_color));
            progressBar.setProgressText(0);
            startNetworkFetch();
        }
     }

    @Override
    public void onResume() {
        super.onResume();
        choosingServer = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shown only if set before onActivityCreated runs.
     */
    public void setPresetServerName(String serverName) {
        this.presetServerName = serverName;
    }

    /**
     * Sets the flag that onTestFailed and the upload step check; it does not touch the shared
     * enabled flag.
     */
    public void setTestRunning(boolean running) {
        this.testing = running;
    }
}
