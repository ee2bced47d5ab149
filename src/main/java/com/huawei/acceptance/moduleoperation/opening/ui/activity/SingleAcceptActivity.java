/*
 * Lists nearby Wi-Fi networks sorted by signal strength, connects to the network the user taps,
 * and then leads on to a deploy screen or a Wi-Fi monitor test. onCreate calls its setup steps in
 * a required order: views are found before initData sets their visibility, and bindAdapter creates
 * scanResults before startScanning clears and fills it. A Timer posts a local "ScanState"
 * broadcast every 5 seconds. ScanStateReceiver answers it with refreshScanResults, which rebuilds
 * scanResults in place so the adapter sees the new contents. Listener callbacks such as
 * onConnected and onDeployEnabledChanged update the adapter's connected SSID and the one-key
 * button, and onDestroy unregisters the receiver and stops the timer.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.WifiScanHelper;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.DialogUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.SsidAdapter;
import com.huawei.acceptance.moduleoperation.opening.service.SsidStateListener;
import com.huawei.acceptance.moduleoperation.utils.FloorDataLoader;
import com.huawei.acceptance.moduleoperation.utils.FloorDataLoader.FloorDataListener;
import com.huawei.acceptance.moduleoperation.widget.dialog.WifiPasswordDialog;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SingleAcceptActivity extends LoginBaseActivity
        implements FloorDataListener, WifiPasswordDialog.PasswordListener, SsidStateListener, ActionCallback {
    private LoadingDialog loadingDialog;

    private WifiPasswordDialog connectDialog;

    private ListView ssidListView;

    private TextView backButton;

    private List<ScanResult> scanResults;

    private SsidAdapter resultAdapter;

    private WifiManager wifiManager;

    private WifiScanHelper wifiScanner;

    private FloorDataLoader connectManager;

    private ScanResult selectedScanResult;

    private String selectedSsid;

    /**
     * Filled from wifiScanner.getSecurityType on each tap. The value 1 lets a tap connect without
     * asking for a password.
     */
    private int securityType;

    private String password;

    private TextView oneKeyButton;

    private TextView continueDeployButton;

    private TextView refreshButton;

    private TextView titleText;

    private TextView continueText;

    private LinearLayout stepFiveLayout;

    private View stepFiveView;

    private TitleBar titleBar;

    private LinearLayout quickLayout;

    private OptionDialog continueDialog;

    private LocalBroadcastManager localBroadcastManager;

    private ScanStateReceiver scanStateReceiver;

    private Timer scanTimer;

    private TimerTask scanTimerTask;

    /**
     * Any message shows the non-cancelable loading dialog with the refresh text, unless it is
     * already showing. The message carries no data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                loadingDialog.setMessage(ResourceUtil.getString(R.string.wlan_refresh_wifi, SingleAcceptActivity.this));
            }
        }
    };

    /**
     * Read from the "flag" extra, which defaults to true. It chooses between QuicklyDeployActivity
     * and DeviceDeployActivity and decides which step and continue views are visible.
     */
    private boolean quickMode;

    /**
     * Set to the SSID most recently tapped; this class only writes it.
     */
    private String ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleaccept);

        findViews();

        initData();

        initDeployViews();

        bindAdapter();

        startScanning();

        setupClickListeners();
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oneKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Wi-Fi monitor test is started only while Wi-Fi is connected; otherwise a
                // short toast is shown and the screen stays.
                if (WifiUtil.isWifiConnected()) {
                    startWifiMonitorTest();
                } else {
                    Toast.makeText(SingleAcceptActivity.this, ResourceUtil.getString(R.string.wlan_no_wifi,
                            SingleAcceptActivity.this), Toast.LENGTH_SHORT).show();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty message is queued and handled only after this click callback returns.
                // So the loading dialog appears after refreshScanResults has already run, and a
                // later refresh, such as the next timer tick, dismisses it.
                Message msg = new Message();
                handler.sendMessage(msg);
                refreshScanResults();
            }
        });
        setupSsidListListener();
    }

    private void setupSsidListListener() {
        ssidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the network the adapter already marks as connected does nothing.
                if (scanResults.get(position).SSID.equals(resultAdapter.getConnectedSsid())) {
                    return;
                }

                selectedScanResult = scanResults.get(position);
                selectedSsid = scanResults.get(position).SSID;

                if (NetworkStrings.isNullOrEmpty(ssid)
                        || !NetworkStrings.equalsOrBothEmpty(ssid, selectedSsid)) {
                    ssid = selectedSsid;
                }

                String capabilities = scanResults.get(position).capabilities;
                securityType = wifiScanner.getSecurityType(capabilities);
                WifiConfiguration configuration = wifiScanner.getWifiConfiguration(selectedSsid);
                // An open network of type 1, or one with a saved configuration, connects at once
                // with an empty password. Otherwise any pending connect is cancelled and the
                // password dialog opens, and the typed password comes back through
                // onPasswordInput.
                if (((securityType == 1) || (configuration != null))) {
                    password = "";
                    connectToSelectedNetwork();
                } else {
                    connectManager.cancel();
                    connectDialog.setScanResult(selectedScanResult);
                    DialogUtil.showDialog(connectDialog, SingleAcceptActivity.this);
                }
            }
        });
        continueDeployButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDeploy();
            }
        });
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDeploy();
            }
        });
    }

    /**
     * Opens the monitor test screen in the com.huawei.acceptance package by explicit component
     * name, passes IsSingleTest as true, and closes this screen.
     */
    private void startWifiMonitorTest() {
        ComponentName wifiMonitorComponent =
                new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.modulewifitool.moduleu"
                                + ".wifimonitor.activity.WifiMonitorTestActivity");
        Intent intentToWifiMonitor = new Intent();
        intentToWifiMonitor.setComponent(wifiMonitorComponent);
        intentToWifiMonitor.putExtra("IsSingleTest", true);
        startActivity(intentToWifiMonitor);
        finish();
    }

    /**
     * Toggles the continue-deployment dialog. The first call creates and shows it; later calls
     * dismiss it if it is showing and show it again if not. Confirm goes to onConfirm, which calls
     * jumpToDeploy; cancel does nothing.
     */
    private void showDialog() {
        if (continueDialog == null) {
            continueDialog = new OptionDialog(this, getResources().getString(R.string.whether_continue_deployment),
                    this, 1);
            continueDialog.show();
        } else if ((continueDialog != null) && (continueDialog.isShowing())) {
            continueDialog.dismiss();
        } else if ((continueDialog != null) && (!continueDialog.isShowing())) {
            continueDialog.show();
        }
    }

    /**
     * The loading dialog is dismissed before the connect request. The connect manager then reports
     * back through onConnected or onConnectFailed.
     */
    private void connectToSelectedNetwork() {
        DialogUtil.dismissDialog(loadingDialog, this);
        connectManager.connect(selectedSsid, false, securityType, password, true);
    }

    private void startScanning() {
        // scanResults must already exist here, which is why bindAdapter runs before this method in
        // onCreate. The first fill uses the cached scan results unsorted; sorting happens only in
        // refreshScanResults.
        scanResults.clear();
        wifiScanner = new WifiScanHelper(this);
        List<ScanResult> scanResultList = wifiScanner.getFilteredScanResults(null, false);
        scanResults.addAll(scanResultList);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        scanStateReceiver = new ScanStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ScanState");
        // The receiver is registered before the timer starts, so the first tick at delay 0 is
        // already received. It is unregistered in onDestroy.
        localBroadcastManager.registerReceiver(scanStateReceiver, intentFilter);

        wifiScanner.startScan();

        scanTimer = new Timer();
        scanTimerTask = new TimerTask() {

            @Override
            public void run() {
                // The timer fires on its own thread, so the broadcast is sent from the UI thread.
                // refreshScanResults, which touches views and the adapter, then runs on the main
                // thread.
                runOnUiThread(() -> {
                    Intent intent = new Intent();
                    intent.setAction("ScanState");

                    localBroadcastManager.sendBroadcast(intent);
                });
            }
        };
        // With a delay of 0 and a period of 5000 ms, refreshes run at 0, 5, 10 seconds and so on
        // until onDestroy cancels the timer.
        scanTimer.schedule(scanTimerTask, 0, 5000);
    }

    private void jumpToDeploy() {
        Intent intent;
        if (quickMode) {
            intent = new Intent(SingleAcceptActivity.this, QuicklyDeployActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(SingleAcceptActivity.this, DeviceDeployActivity.class);
            startActivity(intent);
        }
        // This screen always finishes after either deploy screen is started, so back from the
        // deploy screen does not return here.
        finish();
    }

    private void initData() {
        quickMode = getIntent().getBooleanExtra("flag", true);

        int viewStepFiveLayout = quickMode ? View.VISIBLE : View.GONE;
        stepFiveLayout.setVisibility(viewStepFiveLayout);

        int viewStepFiveView = quickMode ? View.VISIBLE : View.GONE;
        stepFiveView.setVisibility(viewStepFiveView);

        if (quickMode) {
            quickLayout.setVisibility(View.VISIBLE);
            continueText.setVisibility(View.GONE);
        } else {
            quickLayout.setVisibility(View.GONE);
            continueText.setVisibility(View.VISIBLE);
        }

        Context context = getApplicationContext();
        Object wifiService = context.getSystemService(WIFI_SERVICE);
        wifiManager = (WifiManager) wifiService;
        wifiScanner = new WifiScanHelper(this);

        // The loading dialog cannot be cancelled by the user. Only code dismisses it: onResume,
        // connectToSelectedNetwork, onConnected and refreshScanResults.
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setCancelable(false);
        connectDialog = new WifiPasswordDialog(this, R.style.dialog);
        connectDialog.setCanceledOnTouchOutside(false);
        connectDialog.setPasswordListener(this);
        connectManager = new FloorDataLoader(this);
        connectManager.setListener(this);
    }

    private void bindAdapter() {
        // The adapter keeps this list instance, and every later update clears and refills it in
        // place. Assigning a new list to scanResults would leave the adapter showing the old one.
        scanResults = new ArrayList<>(16);
        resultAdapter = new SsidAdapter(this, scanResults, false);
        resultAdapter.setListener(this);
        ssidListView.setAdapter(resultAdapter);
    }

    private void initDeployViews() {
        stepFiveLayout.setVisibility(quickMode ? View.VISIBLE : View.GONE);

        stepFiveView.setVisibility(quickMode ? View.VISIBLE : View.GONE);

        // When the "isExistFloorImage" extra is missing it defaults to true, which selects the
        // quick-start title for both the title bar and the text view.
        if (getIntent().getBooleanExtra("isExistFloorImage", true)) {
            titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, this));
            titleText.setText(R.string.acceptance_quick_start);
        } else {
            titleBar.setTitle(ResourceUtil.getString(R.string.wlan_inforenter_deploy, this));
            titleText.setText(R.string.wlan_inforenter_deploy);
        }

        // The one-key button starts disabled and grey. It turns blue and enabled only through
        // onConnected or onDeployEnabledChanged(true).
        setDeployButtonEnabled(false);
        backButton.setVisibility(View.INVISIBLE);
        titleBar.setRightText(ResourceUtil.getString(R.string.wlan_ssid_refresh, this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                handler.sendMessage(msg);
                refreshScanResults();
            }
        });

        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setText(ResourceUtil.getString(R.string.wlan_ssid_refresh, this));
    }

    private void findViews() {
        stepFiveLayout = findViewById(R.id.ll_step_five);
        stepFiveView = findViewById(R.id.view_ll_step_five);
        backButton = findViewById(R.id.title_bar_back);
        titleText = findViewById(R.id.titlebar_txt_title);
        oneKeyButton = findViewById(R.id.singleacceptance_onekey);
        refreshButton = findViewById(R.id.title_right_txt);
        ssidListView = findViewById(R.id.singleacceptance_ssid_list);
        titleBar = (TitleBar) findViewById(R.id.title);
        // The title bar's back arrow and the system back key both go to showDialog, so neither
        // closes the screen directly.
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        continueDeployButton = findViewById(R.id.tv_continue_deploy);
        quickLayout = findViewById(R.id.ll_quick);
        continueText = findViewById(R.id.tv_continue);
    }

    @Override
    public void onPasswordInput(String pwd) {
        // The typed password goes straight to the connect manager; the password field is not
        // updated.
        connectManager.connect(selectedSsid, false, securityType, pwd, true);
    }

    @Override
    public void onConnectRequested() {
        connectManager.cancel();
        connectDialog.setScanResult(selectedScanResult);
        DialogUtil.showDialog(connectDialog, this);
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and its task ends further ticks, and removing handler messages drops
        // any loading-dialog request still queued.
        localBroadcastManager.unregisterReceiver(scanStateReceiver);
        if (connectManager != null) {
            connectManager.release();
        }
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        if (scanTimerTask != null) {
            scanTimerTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtil.dismissDialog(loadingDialog, this);
        // The connected SSID is re-read on every resume, such as after the user changes networks
        // elsewhere. Unlike refreshScanResults, it is not passed through removeQuotes here.
        resultAdapter.setConnectedSsid(WifiUtil.getCurrentSsid());
        resultAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onConfirm(int position) {
        jumpToDeploy();
    }

    @Override
    public void onCancel(int position) {
    }

    @Override
    public void onConnectFailed() {
    }

    public void refreshScanResults() {
        // A new scan is requested, but the results read next are the ones already cached. Fresher
        // results appear on a later refresh.
        wifiManager.startScan();
        List<ScanResult> scanresult = wifiScanner.getFilteredScanResults(null, false);
        // The list is emptied before copying, so an empty scan result leaves the list empty.
        if ((scanResults != null) && (!scanResults.isEmpty())) {
            scanResults.clear();
        }
        if (!scanresult.isEmpty()) {
            int size = scanresult.size();
            for (int i = 0; i < size; i++) {
                ScanResult result = scanresult.get(i);
                scanResults.add(result);
            }
        }

        if ((scanResults != null) && (!scanResults.isEmpty())) {
            // The list is sorted strongest first; see ScanResultComparator.
            Collections.sort(scanResults, new ScanResultComparator());
        }

        String currentSsid = WifiUtil.getCurrentSsid();
        String acceptSsid = WifiUtil.removeQuotes(currentSsid);
        resultAdapter.setConnectedSsid(acceptSsid);
        resultAdapter.notifyDataSetChanged();

        // Dismisses the dialog that the handler may have shown for a refresh.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onConnected() {
        DialogUtil.dismissDialog(loadingDialog, this);
        // The tapped SSID is marked as connected and the one-key button is enabled.
        resultAdapter.setConnectedSsid(selectedSsid);
        setDeployButtonEnabled(true);
        resultAdapter.notifyDataSetInvalidated();
    }

    private void setDeployButtonEnabled(boolean enabled) {
        if (enabled) {
            oneKeyButton.setBackgroundResource(R.color.button_background_blue);
            oneKeyButton.setEnabled(true);
        } else {
            oneKeyButton.setBackgroundResource(R.color.button_background_gray);
            oneKeyButton.setEnabled(false);
        }
    }

    @Override
    public void onDeployEnabledChanged(boolean deployable) {
        setDeployButtonEnabled(deployable);
    }

    /**
     * Orders by descending signal level. For levels -40 (lhs) and -70 (rhs), rhs is not greater
     * and not equal, so -1 is returned and -40 sorts first. Equal levels return 0.
     */
    private static final class ScanResultComparator implements Comparator<ScanResult>, Serializable {
        /**
         * 序列化
         */
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            if (rhs.level > lhs.level) {
                return 1;
            } else if (lhs.level == rhs.level) {
                return 0;
            }

            return -1;
        }
    }

    private class ScanStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            // The filter registers only "ScanState", so any broadcast that arrives here triggers a
            // refresh.
            if (action.equals("ScanState")) {
                refreshScanResults();
            }
        }
    }
}
