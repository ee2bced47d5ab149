/*
 * Screen that scans for access points whose SSID contains hw_manage, lists them, joins the one the
 * user taps, and then pushes an admin login and a switch to fit mode to the joined device. Scans
 * and timers run off the main thread and post their view changes back with runOnUiThread. The
 * shared wifiBeans list is both the adapter's data and the source for SSID lookups. After joining,
 * the password dialog builds a LeaderApBean, and sendConfigRequest starts a chain through
 * HttpUtil, LoginCallback and FitConfigCallback that ends in verifyAdminAndLogin and
 * configureFitAp. SSIDs already switched are kept so the same AP cannot be tapped again.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.LeaderAPWifiAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.LeaderAPWifiBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderAPService;
import com.huawei.acceptance.moduleoperation.opening.ui.view.SpacesItemDecoration;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityLauncher;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager2;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.TipDialog;
import unnamed.WifiPasswordDialog;
import unnamed.WifiScanHelper;

public class TraceOnlineFailApsActivity extends BaseActivity {
    private Context context;

    private NavigationBar navigationBar;

    private ImageView loadingImage;

    private TextView chooseDeviceTip;

    private SuperEasyRefreshLayout refreshLayout;

    private RecyclerView apRecycler;

    /**
     * SSIDs whose switch to fit mode was answered with <ok/>; connectToAp refuses these. Only
     * configureFitAp adds to it, and initData clears it.
     */
    private List<String> connectedSsids;

    private LeaderAPWifiAdapter adapter;

    private TextView confirmText;

    private TextView refreshText;

    private WifiManager wifiManager;

    private LinearLayout chooseWayLayout;

    private LoadingDialog loadingDialog;

    /**
     * The same list instance is handed to the adapter, so it is refilled in place by
     * replaceWifiBeans rather than reassigned; findConnectedApIndex and containsAp search it by
     * name.
     */
    private List<LeaderAPWifiBean> wifiBeans = new ArrayList<>();

    private LinearLayout chooseDeviceLayout;

    /**
     * Package-private so LoginCallback can set it; it is null until a login-status check finishes,
     * which always happens before verifyAdminAndLogin and configureFitAp use it.
     */
    LeaderAPService service;

    private TextView scanText;

    public TraceOnlineFailApsActivity() {
        this.connectedSsids = new ArrayList();
    }

    /**
     * Order matters: views must be found before listeners are attached, and initData both binds
     * the adapter and starts the first scan.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_online_fail_aps);
        this.context = this;
        findViews();
        setListener();
        initData();
    }

    private void findViews() {
        this.navigationBar = findViewById(R.id.navigation_bar);
        this.chooseWayLayout = (LinearLayout)findViewById(R.id.layout_choose_way);
        this.loadingImage = (ImageView)findViewById(R.id.image_loading);
        this.chooseDeviceLayout = (LinearLayout)findViewById(R.id.layout_choose_device);
        this.chooseDeviceTip = (TextView)findViewById(R.id.tv_choose_device_tip);
        this.refreshLayout = (SuperEasyRefreshLayout)findViewById(R.id.rf_view);
        this.apRecycler = (RecyclerView)findViewById(R.id.recycler_ap);
        this.confirmText = (TextView)findViewById(R.id.tv_confirm);
        this.refreshText = (TextView)findViewById(R.id.tv_refresh);
        this.scanText = (TextView)findViewById(R.id.scan_text);
    }

    private void setListener() {
        this.navigationBar.setBackClickListener(v -> onBackClick(v));
        this.refreshText.setOnClickListener(this);
        this.confirmText.setOnClickListener(this);
        // Pull-to-refresh starts a scan on a new thread; showDeviceList turns the refreshing
        // indicator off once a list is shown.
        this.refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * scanLeaderAps posts each of its own view changes with runOnUiThread, so it can run on a
     * plain worker thread.
     */
    private void onRefresh() {
        (new Thread(() -> scanLeaderAps())).start();
    }

    private void initData() {
        this.loadingDialog = new LoadingDialog(this, R.style.dialog);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.adapter = new LeaderAPWifiAdapter(this.context, this.wifiBeans);
        // The Wi-Fi service is looked up by its string name, and the instanceof check keeps a cast
        // from failing.
        if (getApplicationContext().getSystemService("wifi") instanceof WifiManager)
            this.wifiManager = (WifiManager)getApplicationContext().getSystemService("wifi");
        this.connectedSsids.clear();
        (new Thread(() -> scanLeaderAps())).start();
        initRecyclerView();
    }

    private void initRecyclerView() {
        this.apRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.apRecycler.addItemDecoration(new SpacesItemDecoration(20));
        this.apRecycler.setAdapter(this.adapter);
        // A tapped row passes its bean and position to connectToAp; the position is later compared
        // with the joined row.
        this.adapter.setListener((view, position, wifiBean) -> onItemClick(view, position, wifiBean));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Wi-Fi settings screen opened by openWifiSettings, whatever result
        // code it returns. Returning while joined to a listed AP goes straight to the password dialog.
        if (requestCode == 1) {
            String ssid = WifiUtil.removeQuotes(this.wifiManager.getConnectionInfo().getSSID());
            // containsAp compares the unquoted SSID exactly against list names, which are stored
            // as raw ScanResult.SSID values.
            if (!TextUtils.isEmpty(ssid) && containsAp(ssid))
                showPasswordDialogAsync();
            else
                showMessageDialog2(R.string.factory_tip);
        }
    }

    /**
     * Linear exact-match search by name; an empty list gives false.
     */
    private boolean containsAp(String ssid) {
        for (LeaderAPWifiBean leaderAPWifiBean : this.wifiBeans) {
            if (ssid.equals(leaderAPWifiBean.getName()))
                return true;
        }
        return false;
    }

    /**
     * Confirm passes three checks in order: not on a mobile network, joined to a listed AP, and
     * holding an IP address. Only then does the password dialog open.
     */
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (R.id.tv_confirm == viewId) {
            // While on a mobile network, the dialog that opens offers the data roaming settings
            // instead.
            if (WifiUtil.isMobileNetwork(this.context)) {
                showConfigFailDialog();
                return;
            }
            // -1 means either the association is not COMPLETED or the joined SSID is not in the
            // list.
            if (findConnectedApIndex() == -1) {
                showMessageDialog2(R.string.leaderap_wifi_click_not_in_list);
                return;
            }
            // A zero low byte means no IP address has been assigned yet
            int ipLowByte = wifiManager.getConnectionInfo().getIpAddress() & 0xff;
            if (ipLowByte == 0) {
                new TipDialog(this.context, getString(R.string.no_ip_tip),
                        getString(R.string.confirm), () -> finish()).show();
                return;
            }
            showPasswordDialogAsync();
        } else if (R.id.tv_refresh == viewId) {
            (new Thread(() -> scanLeaderAps())).start();
        }
    }

    /**
     * Posts to the UI thread because it is also called from the Timer thread in
     * waitForWifiConnection.
     */
    private void showPasswordDialogAsync() {
        runOnUiThread(() -> showPasswordDialog());
    }

    /**
     * Highlights the joined row before asking for credentials, passing -1 when no listed AP is
     * joined. The SSID and server address are read when the dialog opens and captured for submit.
     */
    private void showPasswordDialog() {
        int connectedIndex = findConnectedApIndex();
        adapter.setSelectedPosition(connectedIndex);
        adapter.notifyDataSetChanged();
        WifiPasswordDialog alertDialog = new WifiPasswordDialog(this.context, R.style.dialog, true);
        alertDialog.setCanceledOnTouchOutside(false);
        String ssid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
        // The server address comes from the configuration value DEVICE_SERVER_IP.
        String serverIp = ConfigManager2.getInstance().getValue("DEVICE_SERVER_IP");
        alertDialog.setInputListener((password, adminName) -> submitApConfig(ssid, serverIp, password, adminName));
        alertDialog.show();
    }

    /**
     * The joined SSID becomes the bean's fit SSID, which later names the AP in the switch-failure
     * dialog and in connectedSsids.
     */
    private void submitApConfig(String ssid, String serverIp, String password, String adminName) {
        LeaderApBean leaderApBean = new LeaderApBean();
        leaderApBean.setAdmin(adminName);
        leaderApBean.setAdminPwd(password);
        leaderApBean.setFitSsid(ssid);
        sendConfigRequest(leaderApBean, serverIp);
    }

    private void onItemClick(View view, int position, LeaderAPWifiBean wifiBean) {
        connectToAp(wifiBean, position);
    }

    /**
     * Example: with the list [hw_manage_A, hw_manage_B] and the joined SSID "hw_manage_B" in
     * quotes, the quotes are removed and the loop returns 1.
     */
    private int findConnectedApIndex() {
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED)
            return -1;
        String ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        int index = 0;
        for (LeaderAPWifiBean leaderAPWifiBean : this.wifiBeans) {
            if (leaderAPWifiBean.getName().equals(ssid))
                return index;
            index++;
        }
        return -1;
    }

    /**
     * Shows loading, then either refuses an SSID already switched to fit mode or asks
     * LeaderApHelper to join it with an empty password.
     */
    private void connectToAp(LeaderAPWifiBean ap, int index) {
        this.loadingDialog.show();
        if (this.connectedSsids.contains(ap.getName())) {
            this.loadingDialog.dismiss();
            showMessageDialog2(R.string.checked_wifi_repeat_click_tip);
        } else {
            LeaderApHelper.connectToWifi(this.context, ap.getName(), "", 1,
                    result -> handleConnectResult(ap, index, result));
        }
    }

    /**
     * A failed join goes straight to the result check, while a reported success still waits until
     * the SSID and an IP address are both seen.
     */
    private void handleConnectResult(LeaderAPWifiBean ap, int index, boolean success) {
        if (!success) {
            onApConnectResult(ap, index);
        } else {
            waitForWifiConnection(ap, index);
        }
    }

    // Checks once a second, up to five times, whether the AP is joined and has an IP address
    private void waitForWifiConnection(LeaderAPWifiBean ap, int index) {
        // count is a one-element array so the anonymous TimerTask can update it; the task runs on
        // the Timer thread, so UI work is posted with runOnUiThread.
        int[] count = {0};
        Timer timer;
        (timer = new Timer())
                .schedule(
                        new TimerTask() {
                            public void run() {
                                count[0]++;
                                String ssid =
                                        WifiUtil.removeQuotes(
                                                wifiManager.getConnectionInfo()
                                                        .getSSID());
                                int ipLowByte =
                                        wifiManager.getConnectionInfo()
                                                .getIpAddress()
                                                & 0xFF;
                                // Both must hold: the joined SSID equals the tapped AP's name, and
                                // the low byte of the IP address is non-zero.
                                if (ssid.equals(ap.getName()) && ipLowByte != 0) {
                                    timer.cancel();
                                    runOnUiThread(() -> dismissLoading());
                                    showPasswordDialogAsync();
                                    return;
                                }
                                // The first tick comes one second after scheduling, so tick 5
                                // lands at about five seconds; if the AP is not ready by then,
                                // onApConnectResult decides which dialog appears.
                                if (count[0] >= 5) {
                                    timer.cancel();
                                    onApConnectResult(ap, index);
                                }
                            }
                        },
                        1000L,
                        1000L);
    }

    private void dismissLoading() {
        this.loadingDialog.dismiss();
    }

    /**
     * An empty scan shows the no-device view at once. A scan with no matching SSID clears the list
     * and shows that view three seconds later. Otherwise the filtered list is shown.
     */
    private void scanLeaderAps() {
        showScanLoading();
        List<ScanResult> scanResults = (new WifiScanHelper(this)).getScanResultList();
        if (CollectionUtils2.isEmpty(scanResults)) {
            showNoApDialog();
            return;
        }
        List<LeaderAPWifiBean> found = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            // This is a substring test on the unquoted SSID, so "Office_hw_manage_2" matches, but
            // the stored name keeps the raw SSID.
            if (WifiUtil.removeQuotes(scanResult.SSID).contains("hw_manage")) {
                LeaderAPWifiBean ap = new LeaderAPWifiBean();
                ap.setName(scanResult.SSID);
                // ScanResult.level is the signal strength in dBm, stored here as text.
                ap.setLevel(String.valueOf(scanResult.level));
                ap.setCapabilities(scanResult.capabilities);
                found.add(ap);
            }
        }
        // The list is replaced on the UI thread where the adapter reads it; showApList is posted
        // after it from the same thread, so notifyDataSetChanged sees the new contents.
        runOnUiThread(() -> replaceWifiBeans(found));
        if (CollectionUtils2.isEmpty(found)) {
            (new Timer()).schedule(new TimerTask() {
                public void run() {
                    showNoApDialog();
                }
            }, 3000L);
            return;
        }
        showApList();
    }

    /**
     * Changed in place so the adapter, which holds the same list, sees the new items.
     */
    private void replaceWifiBeans(List<LeaderAPWifiBean> found) {
        this.wifiBeans.clear();
        this.wifiBeans.addAll(found);
    }

    private void showHelpDialog() {
        NetworkUtil.openWifiSettings(this.context);
    }

    private void showNoApDialog() {
        runOnUiThread(() -> showNoDeviceView());
    }

    /**
     * Switches to the no-device state with the refresh button visible and offers the Wi-Fi
     * settings. Returning from those settings is handled under request code 1 in onActivityResult.
     */
    private void showNoDeviceView() {
        this.scanText.setText(getResources().getText(R.string.ble_no_device));
        this.chooseWayLayout.setVisibility(View.VISIBLE);
        this.chooseDeviceTip.setVisibility(View.GONE);
        this.chooseDeviceLayout.setVisibility(View.GONE);
        this.refreshText.setVisibility(View.VISIBLE);
        this.loadingImage.setImageResource(R.drawable.scan_new);
        Dialog alertDialog = new TipDialog(this.context, ResourceUtil.getString(R.string.manual_connect_wifi_tip, this.context), ResourceUtil.getString(R.string.confirm, this.context), () -> openWifiSettings());
        // The tip dialog is not shown once the activity is finishing.
        if (isFinishing())
            return;
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
    }

    private void showScanLoading() {
        runOnUiThread(() -> showScanningView());
    }

    /**
     * Hides the device list and the refresh button while a scan runs.
     */
    private void showScanningView() {
        this.scanText.setText(getResources().getText(R.string.scan_loading));
        this.chooseWayLayout.setVisibility(View.VISIBLE);
        this.chooseDeviceTip.setVisibility(View.GONE);
        this.chooseDeviceLayout.setVisibility(View.GONE);
        this.refreshText.setVisibility(View.GONE);
        this.loadingImage.setImageResource(R.drawable.loading);
    }

    private void showApList() {
        runOnUiThread(() -> showDeviceList());
    }

    private void showDeviceList() {
        this.chooseWayLayout.setVisibility(View.GONE);
        this.chooseDeviceLayout.setVisibility(View.VISIBLE);
        this.chooseDeviceTip.setVisibility(View.VISIBLE);
        this.adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh indicator only if one is showing.
        if (this.refreshLayout.isRefreshing())
            this.refreshLayout.setRefreshing(false);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Reads the joined row now and highlights it, then shows the failure dialog unless the joined
     * row is the tapped one. Example: tapped index 2 and joined row 2 gives no dialog, while
     * joined row 0 or -1 gives a dialog naming the tapped AP.
     */
    private void onApConnectResult(LeaderAPWifiBean ap, int index) {
        loadingDialog.dismiss();

        final int connectedIndex = findConnectedApIndex();
        runOnUiThread(() -> refreshAdapterItem(connectedIndex));

        if (connectedIndex == index) {
            return;
        }
        runOnUiThread(() -> showConnectFailDialog(ap));
    }

    private void refreshAdapterItem(int connectedIndex) {
        adapter.setSelectedPosition(connectedIndex);
        adapter.notifyDataSetChanged();
    }

    private void showConnectFailDialog(LeaderAPWifiBean ap) {
        showConnectErrorDialog(ap.getName(), R.string.fail_connect_2);
    }

    /**
     * Starts the login chain: HttpUtil checks login status, LoginCallback picks the service and
     * registers the password, and FitConfigCallback passes the mode string to verifyAdminAndLogin.
     * The loading dialog stays up until a later step dismisses it.
     */
    private void sendConfigRequest(LeaderApBean bean, String serverIp) {
        if (isFinishing()) {
            return;
        }
        loadingDialog.show();

        HttpUtil util = new HttpUtil(serverIp, true, bean, this);
        LoginCallback callback = new LoginCallback(this, util, bean, serverIp);
        util.checkLoginStatus(callback);
    }

    /**
     * If isError16 accepts the mode string, the user gives a new password, which restarts the
     * chain, or the screen closes. Otherwise the AP mode is queried, and a reply containing CLOUD
     * in any letter case leads to the fit switch.
     */
    void verifyAdminAndLogin(String adminMode, LeaderApBean bean, String serverIp, HttpUtil util) {
        String switchStatus = adminMode;
        if (LeaderApHelper.isError16(switchStatus)) {
            LeaderApHelper.showWeakApDialogOnMain(this.context,
                    weakPwd -> onPasswordEntered(bean, serverIp, weakPwd), this::finish);
            return;
        }

        service.queryApMode(new ResultListener2() {
            @Override
            public void onMessage(String queryResp) {
                loadingDialog.dismiss();
                if (isFinishing()) {
                    return;
                }
                // An empty reply only dismisses the loading dialog, with no message shown.
                if (TextUtils.isEmpty(queryResp)) {
                    return;
                }
                if (queryResp.toUpperCase(Locale.ROOT).contains("CLOUD")) {
                    showMessageDialog2(R.string.auto_switch_mode_tip);
                    configureFitAp(bean, serverIp, util);
                } else {
                    // Any other non-empty reply, for example "FIT", shows the factory tip and
                    // stops the chain.
                    showMessageDialog2(R.string.factory_tip);
                }
            }

            @Override
            public void onError(Exception exception) {
                // The error may arrive off the main thread, so dismissing and the tip are posted
                // together to the UI thread.
                runOnUiThread(() -> showFactoryTipOnUi());
            }

            private void showFactoryTipOnUi() {
                loadingDialog.dismiss();
                showMessageDialog2(R.string.factory_tip);
            }
        });
    }

    /**
     * The new password replaces the old one in the same bean, and the whole chain is resent;
     * sendConfigRequest shows the loading dialog again.
     */
    private void onPasswordEntered(LeaderApBean bean, String serverIp, String adminPwd) {
        bean.setAdminPwd(adminPwd);
        loadingDialog.dismiss();
        sendConfigRequest(bean, serverIp);
    }

    /**
     * Both callbacks' error paths reach this; nothing is shown once the activity is finishing.
     */
    void showLoginFailDialog() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(this::dismissLoading);
        showMessageDialog2(R.string.login_fail_factory_tip);
    }

    /**
     * Only a reply containing <ok/> counts as success: the SSID is recorded in connectedSsids so
     * its row cannot be tapped again, and the list is rescanned. Any other reply or an error shows
     * the switch-failure dialog for that SSID.
     */
    private void configureFitAp(LeaderApBean bean, String serverIp, HttpUtil util) {
        service.switchApMode("fit", new ResultListener() {
            @Override
            public void onResult(int result, String data) {
                if (isFinishing()) {
                    return;
                }
                if (!data.contains("<ok/>")) {
                    showSwitchModeFailDialog(bean.getFitSsid());
                    return;
                }
                connectedSsids.add(bean.getFitSsid());
                scanLeaderAps();
            }

            @Override
            public void onError(int code, Exception e) {
                showSwitchModeFailDialog(bean.getFitSsid());
            }
        });
    }

    private void showSwitchModeFailDialog(String ssid) {
        String originalText = getResources().getString(R.string.switch_mode_fail_tip);
        // The tip text is used as a format string with the SSID as its argument; Locale.ROOT keeps
        // formatting the same on every device locale.
        String formattedText = String.format(Locale.ROOT, originalText, ssid);

        new TipDialog(this.context, formattedText,
                ResourceUtil.getString(R.string.confirm, this.context)).show();
    }

    /**
     * Posts to the UI thread so callers on worker, Timer or network-callback threads can show a
     * tip.
     */
    private void showMessageDialog2(int resourceId) {
        runOnUiThread(() -> showErrorDialog(resourceId));
    }

    private void showErrorDialog(int resourceId) {
        Dialog dialog = new TipDialog(context,
                ResourceUtil.getString(resourceId, context),
                ResourceUtil.getString(R.string.confirm, context));

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Request code 1 is the value onActivityResult checks to rescan the joined SSID.
     */
    private void openWifiSettings() {
        ActivityLauncher.startActivityForResult(this,
                new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
    }

    /**
     * Shown while on a mobile network; confirming opens the data roaming settings.
     */
    private void showConfigFailDialog() {
        new TipDialog(this.context,
                this.context.getString(R.string.site_deployment_config_fail),
                ResourceUtil.getString(R.string.acceptance_confirm_button, this.context),
                () -> openRoamingSettings()).show();
    }

    private void openRoamingSettings() {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        ActivityLauncher.startActivity(context, intent);
    }

    /**
     * The message is formatted with the AP name, confirming opens the Wi-Fi settings through
     * showHelpDialog, and nothing is shown once the activity is finishing.
     */
    private void showConnectErrorDialog(String name, int resourceId) {
        String originalText = getResources().getString(resourceId);
        String formattedText = String.format(Locale.ROOT, originalText, name);
        Dialog dialog = new TipDialog(
                this.context, formattedText,
                ResourceUtil.getString(R.string.confirm, this.context),
                () -> showHelpDialog());
        if (isFinishing())
            return;
        dialog.show();
    }
}
