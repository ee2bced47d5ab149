/*
 * Scans for nearby device access points, lists them strongest first, and helps the user join an
 * open one before moving on to configuration. A thread started from onCreate runs scanWifiList,
 * which filters and sorts the scan results. It then either connects to the first open network or
 * waits on a 3-second timer before showing the list through runOnUiThread. Each connection attempt
 * goes through connectToSsid and ends in a ConnectCallback, after which findConnectedIndex checks
 * which SSID was actually joined. When nothing is found, an LED indicator dialog guides the user;
 * it works with IndicatorBackCallback and IndicatorResetCallback through the shared fields
 * ledMode, indicatorMessage and rescanPending. Confirming a joined, listed network asks for a
 * password and starts LeaderApConfigActivity.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.StepView;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.LeaderAPWifiAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.LeaderAPWifiBean;
import com.huawei.acceptance.moduleoperation.opening.ui.view.SpacesItemDecoration;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityLauncher;
import unnamed.ApScanManager;
import unnamed.CollectionUtils2;
import unnamed.ConfirmDialog;
import unnamed.FileLogger;
import unnamed.LeaderApConnector;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PasswordDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.LeaderApSteps;
import unnamed.TipDialog;
import unnamed.WifiScanHelper;

public class LeaderApFamilyScanActivity extends BaseActivity implements View.OnClickListener {

    private static final unnamed.FileLogger LOGGER = unnamed.FileLogger.getInstance();
    private ImageView loadingImage;

    private LinearLayout chooseDeviceLayout;

    private TextView chooseTip;

    private TextView chooseDeviceTip;

    private SuperEasyRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private TextView confirmButton;

    private TextView refreshButton;

    private NavigationBar navigationBar;

    private RelativeLayout noDeviceLayout;

    private TextView refreshTip;

    private LinearLayout layoutChooseWay;

    private TextView scanText;

    /**
     * Set once a scan returns any results; after that, onResume only re-matches the highlighted
     * row instead of rescanning.
     */
    private boolean hasScanned;

    /**
     * Rows shown by the adapter. It is refilled in place (clear then add) by showFoundList and
     * onActivityResult, and findConnectedIndex searches it so its indexes match adapter positions.
     */
    private List<LeaderAPWifiBean> wifiList = new ArrayList<>();

    private LeaderAPWifiAdapter adapter;

    private WifiManager wifiManager;

    private LoadingDialog connectingDialog;

    private LoadingDialog pendingDialog;

    private ApScanManager scanManager;

    /**
     * Assigned to this in onCreate before init runs. It serves as the Context for dialogs, intents
     * and helpers, including from the callback classes.
     */
    LeaderApFamilyScanActivity selfActivity;

    // Wi-Fi名
    private String selectedSsid;

    /**
     * The indicator dialog currently in use, rebuilt by onIndicatorClick and showEmptyState. It is
     * package-private so IndicatorBackCallback can read its content view and close it.
     */
    ConfirmDialog indicatorDialog;

    // 错误信息
    String indicatorMessage = "";

    // 重新扫描
    boolean rescanPending = false;

    // 灯状态模式
    int ledMode = 0;

    /**
     * Must run after findViews, because it configures views found there. The scan thread starts
     * before the adapter is created, but its screen updates go through runOnUiThread and so run
     * only after onCreate has returned on the UI thread.
     */
    private void initData() {

        // 初始化管理类
        scanManager = new ApScanManager(selfActivity);

        // loading
        connectingDialog = new LoadingDialog(this, R.style.dialog);
        connectingDialog.setCanceledOnTouchOutside(false);
        pendingDialog = new LoadingDialog(this, R.style.dialog);
        pendingDialog.setCanceledOnTouchOutside(false);

        // Fetched from the application context; wifiManager stays null if the returned service is
        // not a WifiManager.
        if (getApplicationContext().getSystemService(Context.WIFI_SERVICE) instanceof WifiManager) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        AutoConnectThread autoConnectThread = new AutoConnectThread();
        autoConnectThread.setUncaughtExceptionHandler((t, e) -> onThreadError(t, e));
        autoConnectThread.start();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new LeaderAPWifiAdapter(this, wifiList);
        recyclerView.setAdapter(adapter);
        adapter.setListener((view, position, data) -> onItemClick(view, position, data));
        StepView stepView = findViewById(R.id.step_view);
        List<String> steps = new ArrayList<>();
        for (Integer step : LeaderApSteps.STEP_RES_IDS) {
            steps.add(getString(step));
        }
        stepView.setSteps(steps);
        stepView.setCurrentStep(2);
        navigationBar.setBackClickListener(view -> onBackClick(view));
    }

    private void onItemClick(View view, int position, LeaderAPWifiBean data) {
        onApItemClicked(data, position);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void init() {
        findViews();
        setClickListeners();
        initData();
    }

    private void findViews() {
        layoutChooseWay = findViewById(R.id.layout_choose_way);
        loadingImage = findViewById(R.id.image_loading);
        chooseDeviceLayout = findViewById(R.id.layout_choose_device);
        chooseDeviceTip = findViewById(R.id.tv_choose_device_tip);
        chooseTip = findViewById(R.id.tv_choose_tip);
        refreshLayout = findViewById(R.id.rf_view);
        recyclerView = findViewById(R.id.recycler_ap);
        confirmButton = findViewById(R.id.tv_confirm);
        refreshButton = findViewById(R.id.tv_refresh);
        navigationBar = findViewById(R.id.navigation_bar);
        scanText = findViewById(R.id.scan_text);
        noDeviceLayout = findViewById(R.id.layout_no_device);
        refreshTip = findViewById(R.id.refresh_tip);

    }

    private void setClickListeners() {
        confirmButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // Pull-to-refresh rescans on a new thread; showWifiListResult stops the spinner.
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        navigationBar.setRightTextBtnClickListener(view -> onFaqClick(view));
        // Tapping the no-device area opens the LED indicator dialog.
        noDeviceLayout.setOnClickListener(view -> onIndicatorClick(view));

    }

    /**
     * When IndicatorBackCallback has sent the user to Wi-Fi settings, rescanPending is true and
     * coming back here rescans on a new thread. Otherwise, after a first scan, the highlight is
     * re-matched to the SSID joined now, since the user may have switched networks while away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rescanPending) {
            new Thread(this::scanWifiList).start();
        } else if (hasScanned) {
            rescanPending = false;
            int connectedPosition = findConnectedIndex();
            adapter.setSelectedPosition(connectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Named thread that runs the first scan off the UI thread; onThreadError only logs its
     * uncaught errors.
     */
    private class AutoConnectThread extends Thread {
        AutoConnectThread() {
            super.setName("autoConnectWifi");
        }

        @Override
        public void run() {
            scanWifiList();
        }
    }

    private static void onThreadError(Thread t, Throwable e) {
        LOGGER.log("error", "create thread error!");
    }

    /**
     * Runs on worker threads from start-up, pull-to-refresh and onResume, and on the UI thread
     * from the refresh button; every view change is posted through runOnUiThread. An empty scan
     * shows the empty view at once. Otherwise the matches are listed, and either an auto-connect
     * or a 3-second timer leads on to showWifiListResult.
     */
    private void scanWifiList() {
        showScanningView();
        WifiScanHelper wifiScanHelper = new WifiScanHelper(this);
        List<ScanResult> scanResults = wifiScanHelper.getScanResultList();
        scanManager.updateList(scanResults);
        if (CollectionUtils2.isEmpty(scanResults)) {
            showEmptyView();
        } else {
            List<String> foundSsids = new ArrayList<>();
            List<LeaderAPWifiBean> foundList = new ArrayList<>();
            for (ScanResult scanResult : scanResults) {
                String ssid = WifiUtil.removeQuotes(scanResult.SSID);
                // Keeps SSIDs that contain either device pattern, once per quote-stripped name,
                // and drops names ending in Noleader. For example, two results both named
                // hw_manage_ab12 give one row.
                if ((ssid.contains("hw_manage") || ssid.contains("HUAWEI-LeaderAP")) && !foundSsids.contains(ssid)) {
                    if (!ssid.endsWith("Noleader")) {
                        LeaderAPWifiBean leaderAPWifiBean = new LeaderAPWifiBean();
                        leaderAPWifiBean.setName(scanResult.SSID);
                        leaderAPWifiBean.setLevel(scanResult.level + "");
                        leaderAPWifiBean.setCapabilities(scanResult.capabilities);
                        foundList.add(leaderAPWifiBean);
                        foundSsids.add(ssid);
                    }
                }
            }
            // Cleared once a scan has produced results, so the next onResume does not rescan
            // again.
            hasScanned = true;
            rescanPending = false;
            // Strongest signal first, via compareByLevel.
            foundList.sort((data1, data2) -> compareByLevel(data1, data2));
            runOnUiThread(() -> showFoundList(foundList));
            // No match: the empty view appears after 3 seconds, and the scanning layout stays up
            // until then.
            if (CollectionUtils2.isEmpty(foundList)) {
                Timer emptyTimer = new Timer();
                emptyTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        emptyTimer.cancel();
                        showEmptyView();
                    }
                }, 3000);
            } else {
                // connect to the first open (non-WPA/WEP) access point
                for (LeaderAPWifiBean item : foundList) {
                    // Open means the capabilities are null or contain neither wpa nor wep, in any
                    // case. && binds tighter than ||, so a null string never reaches toLowerCase.
                    // For example, [ESS] counts as open, while [WPA2-PSK-CCMP][ESS] is skipped.
                    // Only the strongest open AP is tried, and its callback shows the list in
                    // place of the timer.
                    if (item.getCapabilities() == null
                        || !item.getCapabilities().toLowerCase(Locale.ROOT).contains("wpa")
                        && !item.getCapabilities().toLowerCase(Locale.ROOT).contains("wep")) {
                        connectToSsid(item.getName(), () -> onScanFinished());
                        return;
                    }
                }
                // No open AP: the list is shown after 3 seconds without any connection attempt.
                scheduleShowResult();
            }
        }
    }

    /**
     * Sorts by descending level, parsed back from the string set in scanWifiList. Levels are
     * negative dBm, so -40 against -70 gives -70 - (-40) = -30, and the -40 entry comes first.
     */
    private static int compareByLevel(LeaderAPWifiBean data1, LeaderAPWifiBean data2) {
        return Integer.parseInt(data2.getLevel()) - Integer.parseInt(data1.getLevel());
    }

    /**
     * Called from Timer or connection threads, so the list result is posted to the UI thread.
     */
    private void onScanFinished() {
        runOnUiThread(() -> showWifiListResult());
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void showFoundList(List<LeaderAPWifiBean> foundList) {
        wifiList.clear();
        wifiList.addAll(foundList);
        notifyAdapter();
    }

    /**
     * The Timer cancels itself inside its single run so that its thread ends.
     */
    private void scheduleShowResult() {
        Timer resultTimer = new Timer();
        resultTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                resultTimer.cancel();
                onScanFinished();
            }
        }, 3000);
    }

    private void showEmptyView() {
        runOnUiThread(() -> showEmptyState());
    }

    /**
     * Switches to the no-device layout with the refresh controls. If showBlinkError stored an
     * error, it is shown in a new indicator dialog whose confirm handler clears that error and the
     * rescan flag. That dialog is skipped once the activity is finishing.
     */
    private void showEmptyState() {
        scanText.setText(getResources().getText(R.string.ble_no_device));
        findViewById(R.id.empty_ssid_tip).setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.drawable.scan_new);
        layoutChooseWay.setVisibility(View.VISIBLE);
        chooseDeviceTip.setVisibility(View.GONE);
        chooseDeviceLayout.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshTip.setVisibility(View.VISIBLE);

        if (!NetworkStrings.isNullOrEmpty(indicatorMessage) && !isFinishing()) {
            indicatorDialog = new ConfirmDialog(selfActivity, R.layout.dialog_check_indicator_status);
            indicatorDialog.setCancelableOutside(false);
            View view = indicatorDialog.getContentView();
            // Reuses the indicator layout with only the tip section visible and an empty cancel
            // label.
            view.findViewById(R.id.indicator_status_layout).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.indicator_tip_text)).setText(indicatorMessage);
            indicatorDialog.setCancelText("");
            indicatorDialog.setConfirmText(getResources().getText(R.string.wlan_me_know));
            view.findViewById(R.id.indicator_tip_layout).setVisibility(View.VISIBLE);
            indicatorDialog.setCallback(new IndicatorResetCallback(this));
            indicatorDialog.showDialog();
        }
    }

    private void showScanningView() {
        runOnUiThread(() -> showScanningState());
    }

    private void showScanningState() {
        scanText.setText(getResources().getText(R.string.scan_loading));
        loadingImage.setImageResource(R.drawable.loading);
        layoutChooseWay.setVisibility(View.VISIBLE);
        chooseDeviceTip.setVisibility(View.GONE);
        chooseDeviceLayout.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        refreshTip.setVisibility(View.GONE);
        findViewById(R.id.empty_ssid_tip).setVisibility(View.GONE);
    }

    /**
     * Opens the LED status dialog fresh: the mode resets to steady (0) and confirm starts disabled
     * until showIndicatorTip enables it. Any earlier error text and rescan request are cleared so
     * they do not carry into this round.
     */
    private void onIndicatorClick(View view) {
        ledMode = 0;
        indicatorDialog = new ConfirmDialog(selfActivity, R.layout.dialog_check_indicator_status);
        setupIndicatorView(indicatorDialog.getContentView());
        indicatorDialog.setCancelableOutside(false);
        indicatorDialog.setConfirmEnabled(false);
        indicatorDialog.setCallback(new IndicatorBackCallback(this));
        rescanPending = false;
        indicatorMessage = "";
        indicatorDialog.showDialog();
    }

    /**
     * Wires the two underlined links, which swap in a text tip, and the three radio rows, which
     * set ledMode and move the selected image. Each radio handler receives all three images so it
     * can unmark the other two.
     */
    private void setupIndicatorView(View view) {
        TextView textStaySteady = view.findViewById(R.id.status_steady_on_text);
        textStaySteady.setOnClickListener(view7 -> onSteadyOnClick(view7));
        textStaySteady.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        TextView textOff = view.findViewById(R.id.status_steady_off_text);
        textOff.setOnClickListener(view7 -> onSteadyOffClick(view7));
        textOff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        LinearLayout staySteadyButton = view.findViewById(R.id.status_steady);
        ImageView staySteadyButtonImage = view.findViewById(R.id.status_steady_img);
        ImageView fastBlinkButtonImage = view.findViewById(R.id.status_fast_blink_img);
        ImageView slowBlinkButtonImage = view.findViewById(R.id.status_slow_blink_img);
        staySteadyButton.setOnClickListener(view10 -> selectSteadyMode(staySteadyButtonImage, fastBlinkButtonImage,
            slowBlinkButtonImage, view10));

        LinearLayout fastBlinkButton = view.findViewById(R.id.status_fast_blink);
        fastBlinkButton.setOnClickListener(view10 -> selectFastBlinkMode(staySteadyButtonImage, fastBlinkButtonImage,
            slowBlinkButtonImage, view10));
        LinearLayout slowBlinkButton = view.findViewById(R.id.status_slow_blink);
        slowBlinkButton.setOnClickListener(view10 -> selectSlowBlinkMode(staySteadyButtonImage, fastBlinkButtonImage,
            slowBlinkButtonImage, view10));

    }

    /**
     * Mode 0 makes IndicatorBackCallback simply close the dialog on confirm.
     */
    private void selectSteadyMode(ImageView staySteadyButtonImage, ImageView fastBlinkButtonImage,
        ImageView slowBlinkButtonImage, View view) {
        ledMode = 0;
        staySteadyButtonImage.setImageResource(R.mipmap.radio_selected);
        fastBlinkButtonImage.setImageResource(R.mipmap.radio_unselected);
        slowBlinkButtonImage.setImageResource(R.mipmap.radio_unselected);
    }

    /**
     * Mode 1 selects the fast-blink error and the hw_manage_**** pattern in IndicatorBackCallback.
     */
    private void selectFastBlinkMode(ImageView staySteadyButtonImage, ImageView fastBlinkButtonImage,
        ImageView slowBlinkButtonImage, View view) {
        ledMode = 1;
        staySteadyButtonImage.setImageResource(R.mipmap.radio_unselected);
        fastBlinkButtonImage.setImageResource(R.mipmap.radio_selected);
        slowBlinkButtonImage.setImageResource(R.mipmap.radio_unselected);
    }

    /**
     * Mode 2 selects the slow-blink error in IndicatorBackCallback.
     */
    private void selectSlowBlinkMode(ImageView staySteadyButtonImage, ImageView fastBlinkButtonImage,
        ImageView slowBlinkButtonImage, View view) {
        ledMode = 2;
        staySteadyButtonImage.setImageResource(R.mipmap.radio_unselected);
        fastBlinkButtonImage.setImageResource(R.mipmap.radio_unselected);
        slowBlinkButtonImage.setImageResource(R.mipmap.radio_selected);
    }

    private void onSteadyOnClick(View view) {
        showIndicatorTip(getResources().getText(R.string.led_status_steady_on_tip));
    }

    private void onSteadyOffClick(View view) {
        showIndicatorTip(getResources().getText(R.string.led_status_off_tip));
    }

    /**
     * Replaces the status choices with the given text and a single acknowledge label, and enables
     * confirm. The next confirm then takes the tip branch of IndicatorBackCallback.
     */
    private void showIndicatorTip(CharSequence message) {
        View viewDialog = indicatorDialog.getContentView();
        viewDialog.findViewById(R.id.indicator_status_layout).setVisibility(View.GONE);
        ((TextView) viewDialog.findViewById(R.id.indicator_tip_text)).setText(message);
        indicatorDialog.setCancelText("");
        indicatorDialog.setConfirmText(getResources().getText(R.string.wlan_me_know));
        viewDialog.findViewById(R.id.indicator_tip_layout).setVisibility(View.VISIBLE);
        indicatorDialog.setConfirmEnabled(true);
    }

    // Shows the blink hint for the given SSID pattern and keeps the error text for the empty-result dialog
    void showBlinkError(View view, String ssidPattern, int errorResId) {
        // Hiding the tip layout too leaves neither section visible, so the next confirm falls to
        // the branch that flags a rescan and opens Wi-Fi settings.
        view.findViewById(R.id.indicator_tip_layout).setVisibility(View.GONE);
        // The SSID pattern fills the format slot of the blink tip string.
        String blinkTip = String.format(Locale.ROOT, selfActivity.getString(R.string.led_status_blink_tip), ssidPattern);
        indicatorDialog.setMessageText(blinkTip);
        indicatorMessage = selfActivity.getString(errorResId);
    }

    private void onFaqClick(View view) {
        startActivity(new Intent(selfActivity, FaqActivity.class));
    }

    private void onRefresh() {
        new Thread(this::scanWifiList).start();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Launched through ActivityLauncher from the mobile-network tip in onClick.
     */
    private void openRoamingSettings() {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        ActivityLauncher.startActivitySafely(selfActivity, intent);
    }

    /**
     * Shows a recovery tip whose button runs LeaderApConnector.start; the connector is built with
     * the pending dialog and this activity.
     */
    public void showConfirmDialog() {
        unnamed.LeaderApConnector startGuide = new unnamed.LeaderApConnector(selfActivity, pendingDialog, this, true);
        String message = ResourceUtil.getString(R.string.leaderap_recover_tip, selfActivity);
        new TipDialog(selfActivity, message, ResourceUtil.getString(R.string.network_layer_got_it, selfActivity), startGuide::start)
            .show();
    }

    /**
     * Starts configuration only when both the password and selectedSsid, which onClick captures
     * before opening the password dialog, are non-empty; otherwise the entry is ignored.
     */
    private void onWifiPasswordEntered(String ssid, String password) {
        if (!NetworkStrings.isNullOrEmpty(password) && !NetworkStrings.isNullOrEmpty(selectedSsid)) {
            startConfigActivity(password);
        }
    }

    /**
     * onActivityResult matches request code 2 and finishes this screen when configuration returns
     * RESULT_OK. The scan manager is released as this screen is left.
     */
    private void startConfigActivity(String password) {
        Intent intent = new Intent(selfActivity, LeaderApConfigActivity.class);
        intent.putExtra("name", selectedSsid);
        intent.putExtra("data", password);
        startActivityForResult(new SafeIntent(intent), 2);
        overridePendingTransition(0, 0);
        scanManager.release();
    }

    private void openWifiSettings() {
        NetworkUtil.openWifiSettings(selfActivity);
    }

    /**
     * Secured rows, whose capabilities mention WPA or WEP in either case, only get a not-supported
     * notice. Open rows show the pending dialog and connect on a worker thread, and
     * onConnectResult later hides that dialog.
     */
    private void onApItemClicked(LeaderAPWifiBean item, int item1) {
        if (!TextUtils.isEmpty(item.getCapabilities())
            && (item.getCapabilities().contains("WPA") || item.getCapabilities().contains("wpa")
            || item.getCapabilities().contains("WEP") || item.getCapabilities().contains("wep"))) {
            TipDialog notSupportDialog = new TipDialog(selfActivity, getString(R.string.wifi_not_support), ResourceUtil.getString(
                R.string.confirm, selfActivity),
                () -> onNotSupportConfirm());
            notSupportDialog.show();
        } else {
            pendingDialog.show();
            new Thread(() -> connectInBackground(item, item1)).start();
        }
    }

    /**
     * The notice's button takes no further action.
     */
    private static void onNotSupportConfirm() {

    }

    private void connectInBackground(LeaderAPWifiBean item, int item1) {
        connectToSsid(item.getName(), () -> postConnectResult(item, item1));
    }

    private void postConnectResult(LeaderAPWifiBean item, int item1) {
        runOnUiThread(() -> onConnectResultUi(item, item1));
    }

    private void onConnectResultUi(LeaderAPWifiBean item, int item1) {
        onConnectResult(item, item1);
    }

    /**
     * Success is judged by where the joined SSID sits in the list, not by the callback, which
     * fires on every outcome. Clicking row 2 while joined to row 0's network, or to none (-1),
     * shows the failure dialog; either way the highlight follows the real connection.
     */
    private void onConnectResult(LeaderAPWifiBean item, int item1) {
        pendingDialog.dismiss();
        int connectedPosition = findConnectedIndex();
        if (connectedPosition != item1) {
            showConnectFailDialog(item.getName());
        }
        adapter.setSelectedPosition(connectedPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * The failure string takes the SSID as its format argument, and confirming opens Wi-Fi
     * settings. The dialog is not shown once the activity is finishing.
     */
    private void showConnectFailDialog(String name) {
        String connectFailMessage = getResources().getString(R.string.fail_connect_2);
        String formattedMessage = String.format(Locale.ROOT, connectFailMessage, name);
        Dialog connectFailDialog = new TipDialog(selfActivity, formattedMessage,
            ResourceUtil.getString(R.string.confirm, selfActivity), () -> openWifiSettings());
        if (!LeaderApFamilyScanActivity.this.isFinishing()) {
            connectFailDialog.show();
        }
    }

    /**
     * Records the target SSID on the scan manager, then runs the connect helper on the UI thread,
     * because both callers run on worker threads.
     */
    private void connectToSsid(String ssid, LeaderApFamilyScanActivity.ConnectCallback callback) {
        scanManager.setConnectingSsid(ssid);
        runOnUiThread(() -> connectAp(ssid, callback));
    }

    /**
     * The password is empty; both callers pass only networks without WPA or WEP.
     */
    private void connectAp(String ssid, LeaderApFamilyScanActivity.ConnectCallback callback) {
        LeaderApHelper.connectToWifi(selfActivity, ssid, "", 1,
            (connected) -> onConnectVerified(callback, ssid, connected));
    }

    /**
     * When the helper reports no connection, the callback runs at once; otherwise
     * waitForConnection first waits for an address. Both paths end in the same onSuccess.
     */
    private void onConnectVerified(LeaderApFamilyScanActivity.ConnectCallback callback, String ssid, boolean connected) {
        if (!connected) {
            callback.onSuccess();
        } else {
            waitForConnection(ssid, callback);
        }
    }

    // Polls once a second until the SSID has an IP address, giving up after five tries
    private void waitForConnection(String ssid, LeaderApFamilyScanActivity.ConnectCallback callback) {
        // An array cell lets the anonymous TimerTask increment a counter created in this method.
        int[] tickCount = {0};
        Timer timer = new Timer();
        // The first check comes after 1 s and then every 1 s. The fifth tick, at about 5 s, ends
        // the wait even with no connection, and the callback runs on the Timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tickCount[0]++;
                String connectedSsid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
                // Only the low byte of the int address is tested; zero there counts as no address
                // yet.
                int myselfIpInt = wifiManager.getConnectionInfo().getIpAddress() & 0xff;
                if (connectedSsid.equals(ssid) && myselfIpInt != 0) {
                    timer.cancel();
                    callback.onSuccess();
                } else if (tickCount[0] >= 5) {
                    timer.cancel();
                    callback.onSuccess();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Switches from the scanning layout to the list and picks the tip by whether the joined
     * network is listed. It then highlights that row (none at -1) and stops a running
     * pull-to-refresh spinner.
     */
    private void showWifiListResult() {
        layoutChooseWay.setVisibility(View.GONE);
        chooseDeviceLayout.setVisibility(View.VISIBLE);
        chooseDeviceTip.setVisibility(View.VISIBLE);

        int connectedPosition = findConnectedIndex();
        if (connectedPosition > -1) {
            chooseTip.setText(getText(R.string.leaderAp_choose_device_tips));
        } else {
            chooseTip.setText(getText(R.string.leaderap_wifi_suggest));
        }

        adapter.setSelectedPosition(connectedPosition);
        adapter.notifyDataSetChanged();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns the first row whose name equals the joined SSID, or -1 when nothing matches or the
     * list is empty. getSSID wraps names in double quotes, hence removeQuotes.
     */
    private int findConnectedIndex() {
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String connectedSsid = WifiUtil.removeQuotes(connectionInfo.getSSID());
        int selectedPosition = -1;
        for (int i = 0; i < wifiList.size(); i++) {
            if (wifiList.get(i).getName().equals(connectedSsid)) {
                selectedPosition = i;
                break;
            }
        }
        return selectedPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // selfActivity must be set before init, because initData passes it to ApScanManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_ap_family_scan);
        selfActivity = this;
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned MAC becomes a single row: dashes are removed and the last four characters are
        // lowercased and appended. For example, AA-BB-CC-DD-EE-FF gives hw_manage_eeff. An empty
        // MAC leaves the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            SafeIntent safeIntent = new SafeIntent(data);
            String deviceMacText = safeIntent.e("devicemac");
            if (NetworkStrings.isNullOrEmpty(deviceMacText)) {
                return;
            }
            LeaderAPWifiBean leaderAPWifiBean = new LeaderAPWifiBean();
            String name = "hw_manage_" + deviceMacText.replaceAll("-", "")
                .substring(deviceMacText.replaceAll("-", "").length() - 4)
                .toLowerCase(Locale.getDefault());
            leaderAPWifiBean.setName(name);
            wifiList.clear();
            wifiList.add(leaderAPWifiBean);
            layoutChooseWay.setVisibility(View.GONE);
            chooseDeviceTip.setVisibility(View.VISIBLE);
            chooseTip.setVisibility(View.GONE);
            chooseDeviceLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK || requestCode == 23) {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.image_return) {
            finish();
        } else if (viewId == R.id.tv_confirm) {
            int position = findConnectedIndex();
            if (position != -1) {
                if (WifiUtil.isMobileNetwork(selfActivity)) {
                    TipDialog dialog = new TipDialog(selfActivity, selfActivity.getString(R.string.site_deployment_config_fail),
                        ResourceUtil.getString(R.string.acceptance_confirm_button, selfActivity),
                        () -> openRoamingSettings());
                    dialog.show();
                    return;
                }

                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Saved for startConfigActivity, which passes it as the name extra.
                selectedSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                unnamed.FileLogger.getInstance().log("error", "pos=" + position);
                int myselfIpInt = wifiInfo.getIpAddress() & 0xff;
                if (myselfIpInt == 0) {
                    TipDialog dialog = new TipDialog(selfActivity, getString(R.string.no_ip_tip),
                        getString(R.string.confirm), () -> finishActivity());
                    dialog.show();
                } else {
                    PasswordDialog passwordDialog = new PasswordDialog(LeaderApFamilyScanActivity.this);
                    passwordDialog.setOnConfirmListener((ssid, password) -> onWifiPasswordEntered(ssid, password));
                    passwordDialog.show();
                }
            } else {
                TipDialog dialog = new TipDialog(selfActivity, ResourceUtil.getString(R.string.leaderap_wifi_click_not_in_list, selfActivity),
                    ResourceUtil.getString(R.string.confirm, selfActivity));
                dialog.show();
            }
        } else if (viewId == R.id.tv_refresh) {
            scanWifiList();
        } else {
            LOGGER.log("error", "Event of clicking a button incorrectly.");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the scan manager, as startConfigActivity also does before leaving.
        super.onDestroy();
        scanManager.release();
    }

    /**
     * Single completion hook for connectToSsid. onSuccess runs on each outcome shown here,
     * including no connection and timeout, so receivers check the real connection themselves.
     */
    public interface ConnectCallback {
        void onSuccess();
    }
}
