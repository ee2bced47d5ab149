/*
 * Runs the drive test setup screen: it shows the connected Wi-Fi SSID, the gateway IP, the chosen
 * test type, the interval and the ping address, then starts DriveTitleActivity with a resolved
 * server address. onCreate binds views and listeners, then calls initData, either at once or after
 * a tip dialog that is shown once while location is off. initData registers two receivers and
 * fills serverAddress from preferences or from a GPS-based server lookup. onResume reloads the
 * fields from SettingsStore each time. startTest checks stored iperf settings, the validity flags
 * kept by onTextChange, the Wi-Fi state and serverAddress, in that order.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.acceptance.modulewifitool.module.speed.utils.GpsServiceUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.EditTextWatcher;
import unnamed.TipDialog;
import unnamed.LocationUtils;
import unnamed.FileLogger;
import unnamed.NetworkUtil;
import unnamed.NetworkStrings;
import unnamed.TipDialog2;
import unnamed.LocationSettings;
import unnamed.NumberParser;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.AppConstants;
import unnamed.LanguageUtil;
import unnamed.ConfigManager2;
import unnamed.MathUtils;
import unnamed.DensityUtil;
import unnamed.TextChangeListener;

/**
 * Acts as the click listener for the title bar and buttons, and as the TextChangeListener that the
 * two EditTextWatchers report edits to.
 */
public class DriveTitleConfigActivity extends BaseActivity implements View.OnClickListener, TextChangeListener {
    /**
     * Intent extra key under which startTest passes serverAddress to DriveTitleActivity.
     */
    public static final String KEY_NEED_SERVER = "need_server";
    /**
     * Same string as the preference key that saveInputs writes the ping address under.
     */
    public static final String KEY_DRIVE_TEST_PING_ADDRESS = "drive_test_ping_address";
    private static final FileLogger logger = FileLogger.getInstance();

    private EditText testSpaceEdit;
    private TextView ssidText;
    private EditText pingAddressEdit;
    private RelativeLayout pingDetailLayout;
    private View sixthView;
    private TextView typeText;
    private ImageView secondImage;
    private TitleBar titleBar;
    private LocationStateReceiver locationReceiver;
    private WifiStateReceiver wifiReceiver;
    private TextView gatewayText;
    private GpsServiceUtil gpsUtil;
    /**
     * Starts from the ConfigManager2 value and can be replaced by a located server URL or a
     * persisted address; startTest refuses to continue while it is empty.
     */
    private String serverAddress = ConfigManager2.getInstance().getValue("NEED_SERVER");
    private TextView confirmButton;
    /**
     * Both flags start true, so a field the user never edits counts as valid; onTextChange
     * recomputes them on each edit.
     */
    private boolean testSpaceValid = true;
    private boolean pingAddressValid = true;
    private SettingsStore spUtil;
    private String testSpace;
    private String pingAddress;
    private String ssid;
    private RelativeLayout backgroundLayout;
    /**
     * A single thread, so queued WifiSsidPoller tasks run one after another rather than in
     * parallel.
     */
    private final ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_title_config);
        // bindViews must run before setupListeners, which dereferences the bound fields.
        bindViews();
        setupListeners();
        // The help icon is added and then hidden straight away when location is already on.
        titleBar.setFirstIcon(R.mipmap.help, view -> onHelpClicked(view));
        if (LocationSettings.isLocationEnabled(this)) {
            titleBar.hideFirstIcon();
        }
        // Assigned before initData and before onResume, both of which read preferences through
        // spUtil.
        spUtil = SettingsStore.getInstance(this);
        titleBar.setThirdIcon(R.mipmap.history_newucd, this);
        // With location off, the first launch shows TipDialog2 and defers initData until it is
        // dismissed; the dismiss handler stores the flag, so later launches call initData
        // directly.
        if (!LocationSettings.isLocationEnabled(this)) {
            if (!SettingsStore.getInstance(this).getBoolean("has_the_dialog_shown", false)) {
                Dialog dialog = new TipDialog2(this);
                dialog.show();
                dialog.setOnDismissListener(d -> onDialogDismissed(d));
            } else {
                initData();
            }
        } else {
            initData();
        }
    }
    private void bindViews() {
        backgroundLayout = findViewById(R.id.rl_drive_init_background);
        gatewayText = findViewById(R.id.drive_config_ping_gateway);
        testSpaceEdit = findViewById(R.id.config_et_test_space);
        typeText = findViewById(R.id.config_item_value);
        pingDetailLayout=findViewById(R.id.ping_detail_layout);
        sixthView=findViewById(R.id.sixth_view);
        pingAddressEdit=findViewById(R.id.ping_web_address);
        ssidText = findViewById(R.id.config_ssid);
        secondImage = findViewById(R.id.iv_second);
        titleBar = findViewById(R.id.ll_title);
        confirmButton=findViewById(R.id.btn_confirm);
    }
    private void setupListeners() {
        testSpaceEdit.addTextChangedListener(new EditTextWatcher(testSpaceEdit, null, this));
        typeText.setOnClickListener(this);
        pingAddressEdit.addTextChangedListener(new EditTextWatcher(pingAddressEdit,null,this));
        ssidText.setOnClickListener(this);
        titleBar.setTitleWithBack(getString(R.string.acceptance_wifi_monitor_walking_test_title), this);
        confirmButton.setOnClickListener(this);
    }
    private void onHelpClicked(View view) {
        int sdkInt = Build.VERSION.SDK_INT;
        // 1: location is off, 2: Android 9 or later; both may be set
        int judgmentFlag = 0;
        if (!LocationSettings.isLocationEnabled(this)) {
            judgmentFlag++;

        }
        if ((sdkInt >= 28)) {
            judgmentFlag = judgmentFlag + 2;
        }
        if (judgmentFlag > 0) {
            Dialog dialog = new TipDialog2(this, judgmentFlag);
            dialog.show();
        } else {
            titleBar.hideFirstIcon();
        }

    }
    /**
     * Marks the dialog as shown so it is not repeated, then continues the setup that onCreate
     * deferred.
     */
    private void onDialogDismissed(DialogInterface d) {
        SettingsStore.getInstance(this).putBoolean("has_the_dialog_shown", true);
        initData();
    }
    /**
     * Empty hook called just before the location thread starts.
     */
    private void prepareLocation() {
    }
    /**
     * Empty hook called on the UI thread after a server result or an error.
     */
    private void onLocationDone() {
    }
    /**
     * Shows the help icon only while location is off and secondImage is not visible; otherwise it
     * hides it.
     */
    private final class LocationStateReceiver extends android.content.BroadcastReceiver {
        private LocationStateReceiver() {}

        public void onReceive(Context context, Intent intent) {
            if (new SafeIntent(intent).getAction().equals("android.location.PROVIDERS_CHANGED")) {
                if (LocationSettings.isLocationEnabled(DriveTitleConfigActivity.this)) {
                    titleBar.hideFirstIcon();
                }
                else {
                    if (secondImage.isShown()) {
                        titleBar.hideFirstIcon();
                    }
                    else {
                        titleBar.showFirstIcon();
                    }
                }
            }
        }
    }
    /**
     * Runs on the worker thread started by locateServer; results arrive through the callback, and
     * UI work is posted back with runOnUiThread.
     */
    private void startLocation2() {
        gpsUtil = new GpsServiceUtil(this, new GpsServiceUtil.LocationCallback2() {
            @Override
            public void onLocationUpdate(double latitude, double longitude) {}
            @Override
            public void onServerSelected(final ServerModel server) {
                // Setting the application flag makes later initData calls read the persisted
                // address instead of locating again.
                WlanAcceptanceApplication.getInstance().setGprsFlag(true);
                serverAddress = server.getUrl();
                // The server is persisted only when at least one coordinate differs from 0.0. For
                // example, a server at (0.0, 0.0) still updates serverAddress but is not saved.
                if ((MathUtils.compareDouble(server.getLongitude(), 0.0) != 0) || (MathUtils.compareDouble(server.getLatitude(), 0.0) != 0)) {
                    spUtil.putString("recent_server_model_address", server.getUrl());
                    spUtil.putString("recent_server_model_name", server.getSponsor());
                    spUtil.putDouble("recent_server_model_latitude", server.getLatitude());
                    spUtil.putDouble("recent_server_model_longitude", server.getLongitude());
                }
                // The toast must be shown on the UI thread, not the location thread.
                runOnUiThread(() -> onServerSelectedUi());
            }
            @Override
            public void onError(String msg) { runOnUiThread(() -> onErrorUi()); }
            private void onServerSelectedUi() {
                onLocationDone();
                ToastUtil2.getInstance().showToast(DriveTitleConfigActivity.this, DriveTitleConfigActivity.this.getString(R.string.acceptance_drive_location_finish));
            }
            private void onErrorUi() { onLocationDone(); }
        });
        gpsUtil.startLocation();
    }
    private void startLocationTask() { startLocation2(); }
    private void locateServer() {
        // Location on starts a new lookup thread; location off falls back to the stored address.
        if (LocationUtils.isLocationEnabled(this)) {
            prepareLocation();
            new Thread(() -> startLocationTask()).start();
        } else {
            // With location off, the last persisted address is used; if none was stored,
            // serverAddress keeps its initial value from ConfigManager2.
            String recent = spUtil.getString("recent_server_model_address", "");
            if (!NetworkStrings.isNullOrEmpty(recent)) serverAddress = recent;
        }
    }
    /**
     * Called once per onCreate path. It shows the background, registers both receivers and then
     * resolves serverAddress.
     */
    private void initData() {
        backgroundLayout.setVisibility(View.VISIBLE);
        registerLocationReceiver();
        registerWifiReceiver();
        // Flag false starts a lookup. Flag true reuses the persisted address unless it is empty or
        // isSpareServer reports it, in which case a new lookup starts.
        if (!WlanAcceptanceApplication.getInstance().isGprsFlag()) {
            logger.log("debug", "Start location in DriveLineCharFragment");
            locateServer();
        } else {
            String persisted = spUtil.getString("recent_server_model_address", "");
            if (!NetworkStrings.isNullOrEmpty(persisted) && !WlanAcceptanceApplication.getInstance().isSpareServer(persisted)) {
                serverAddress = persisted;
                logger.log("debug", "Already get location from sp in DriveLineCharFragment");
            } else {
                logger.log("debug", "Failed get location from sp in DriveLineCharFragment");
                locateServer();
            }
        }
    }
    private void registerLocationReceiver() {
        locationReceiver = new LocationStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.location.PROVIDERS_CHANGED");
        // Only senders holding the named permission are delivered to this receiver.
        registerReceiver(locationReceiver, filter, "com.huawei.acceptance.permission", null);
    }
    private void registerWifiReceiver() {
        // The null check stops a second registration of the Wi-Fi receiver.
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.RSSI_CHANGED");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(wifiReceiver, filter, "com.huawei.acceptance.permission", null);
        }
    }
    private void unregisterWifiReceiver() {
        // The field is not cleared, so calling this again would unregister the same receiver a
        // second time.
        if (wifiReceiver != null) unregisterReceiver(wifiReceiver);
    }
    @Override
    public void onClick(View view) {
        // tv_title is the back target set by setTitleWithBack, and iv_third is the history icon
        // added in onCreate.
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_third) {
            // Opens the history list with ButtonStatus 0 and an empty CurrentPath.
            startActivity(new Intent(this, DriveNewHistoryTitleActivity.class)
                    .putExtra("ButtonStatus", 0)
                    .putExtra("CurrentPath", ""));
        } else if (id == R.id.config_item_value) {
            startActivity(new Intent(this, DriveTestSettings.class));
        } else if (id == R.id.config_ssid) {
            NetworkUtil.openWifiSettings(this);
        } else if (id == R.id.btn_confirm) {
            startTest();
        }
    }

    /**
     * Refreshing on each resume shows the type chosen in DriveTestSettings when the user comes
     * back from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateTypeText();
        refreshConfigViews();
    }

    private void updateTypeText() {
        // The default type is 2. A type other than 0, 2, 3 or 4 leaves the label unchanged.
        int type = spUtil.getInt("drive_test_set_type", 2);
        if (type == 0) {
            typeText.setText(R.string.acceptance_roam_ping);
        } else if (type == 2) {
            typeText.setText(R.string.acceptance_drive_download_title);
        } else if (type == 3) {
            typeText.setText(R.string.acceptance_drive_upload_title);
        } else if (type == 4) {
            typeText.setText(R.string.acceptance_gateway);
        }
    }

    private void refreshConfigViews() {
        int type = spUtil.getInt("drive_test_set_type", 2);
        gatewayText.setText(WifiUtil.getGatewayIp(this));
        // The interval is restored from preferences with "1" as default, but the ping address is
        // always reset to the language default and the saved ping address is not read back.
        testSpaceEdit.setText(spUtil.getString("drive_test_space", "1"));
        String defaultPing = LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag;
        pingAddressEdit.setText(defaultPing);
        // The ping address row and its divider are visible only for type 0.
        if (type == 0) {
            pingDetailLayout.setVisibility(View.VISIBLE);
            sixthView.setVisibility(View.VISIBLE);
        } else {
            pingDetailLayout.setVisibility(View.GONE);
            sixthView.setVisibility(View.GONE);
        }
        updateSsid();
    }

    /**
     * The SSID text changes only while Wi-Fi is connected or connecting; otherwise the last shown
     * value stays.
     */
    private void updateSsid() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo.isConnectedOrConnecting() && wifiInfo != null) {
            ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            ssidText.setText(ssid);
        }
    }

    /**
     * Persists both inputs. It is reached only through validateInputs, so values are saved even
     * when a later check in startTest fails.
     */
    private void saveInputs() {
        testSpace = testSpaceEdit.getText().toString();
        pingAddress = pingAddressEdit.getText().toString();
        spUtil.putString("drive_test_space", testSpace);
        spUtil.putString("drive_test_ping_address", pingAddress);
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns. Types 2 and 3
     * also require a stored server, port and stream count.
     */
    private void startTest() {
        int type = spUtil.getInt("drive_test_set_type", 2);
        if (type == 2 || type == 3) {
            if (TextUtils.isEmpty(spUtil.getString("DRIVE_TEST_SERVER", ""))
                    || TextUtils.isEmpty(spUtil.getString("DRIVE_TEST_SERVER_PORT", ""))) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.enter_iperf_server_tip));
                return;
            }
            if (TextUtils.isEmpty(spUtil.getString("DRIVE_TEST_STREAMS", ""))) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_iperf_stream));
                return;
            }
        }
        // The ping address is checked for every type, including those where its row is hidden.
        if (!validateInputs()) {
            ToastUtil2.getInstance().showToast(this, R.string.ping_not_null);
            return;
        }
        if (TextUtils.isEmpty(testSpaceEdit.getText().toString())) {
            ToastUtil2.getInstance().showToast(this, R.string.test_interval_is_not_empty);
            return;
        }
        // Example: typing "12" makes validateTestSpace return false, so this shows the 1–10 range
        // toast.
        if (!testSpaceValid) {
            ToastUtil2.getInstance().showToast(this, R.string.out_of_range_1_10);
            return;
        }
        if (!NetworkUtil.isWifiConnected(this)) {
            ToastUtil2.getInstance().showToast(this, R.string.acceptance_unconnect_wifi);
            return;
        }
        // An empty server address shows a blocking tip dialog instead of starting the test.
        if (TextUtils.isEmpty(serverAddress)) {
            TipDialog dialog = new TipDialog(this, getResources()
                    .getString(R.string.acceptance_drive_server_null),
                    getResources().getString(R.string.acceptance_confirm_button));
            dialog.show();
            return;
        }
        Intent intent=new Intent(this, DriveTitleActivity.class);
        intent.putExtra(KEY_NEED_SERVER, serverAddress);
        startActivity(intent);
    }

    /**
     * Returns false without saving when the ping address is invalid; otherwise it saves both
     * inputs and returns true.
     */
    private boolean validateInputs() {
        if (!pingAddressValid) {
            return false;
        } else {
            saveInputs();
            return true;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
        // The executor is stopped along with both receivers so no new SSID polls start after
        // destruction.
        ssidExecutor.shutdownNow();
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }
    @Override
    public void onTextChange(EditText view, String beforeText, String target) {
        // Routes each edit by view id to the validator of that field and stores the result in its
        // flag.
        int id = view.getId();
        if (id == R.id.config_et_test_space) {
            testSpaceValid = validateTestSpace(target, view);
        } else if (id == R.id.ping_web_address) {
            pingAddressValid = validatePingAddress(target, view);
        }
    }

    /**
     * Accepts 1 to 10 inclusive. For example, "10" clears the right-hand icon, while "0" or "11"
     * shows the 20 dp notcomplete icon and returns false.
     */
    private boolean validateTestSpace(String target, EditText view) {
        int val = NumberParser.parseInt(target);
        if (val >= 1 && val <= 10) {
            view.setCompoundDrawables(null, null, null, null);
            return true;
        } else {
            int dp20 = DensityUtil.dipToPx(this, 20.0F);
            Drawable da = getResources().getDrawable(R.mipmap.notcomplete);
            da.setBounds(0, 0, dp20, dp20);
            view.setCompoundDrawables(null, null, da, null);
            return false;
        }
    }

    /**
     * Null or empty text marks the field with the notcomplete icon and fails; any other text
     * passes.
     */
    private boolean validatePingAddress(String target, EditText view) {
        if (NetworkStrings.isNullOrEmpty(target)) {
            int dp20 = DensityUtil.dipToPx(this, 20.0F);
            Drawable da = getResources().getDrawable(R.mipmap.notcomplete);
            da.setBounds(0, 0, dp20, dp20);
            view.setCompoundDrawables(null, null, da, null);
            return false;
        } else {
            view.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    /**
     * Only WIFI_STATE_CHANGED carries EXTRA_WIFI_STATE. RSSI and connectivity broadcasts read as
     * -1 and also queue a poll, so one poller can be submitted per broadcast.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int wifiState = new SafeIntent(intent).getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                ssidText.setText("");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                ssidExecutor.submit(new WifiSsidPoller());
            }
        }
    }

    // Polls until a Wi-Fi connection with a non-empty SSID is available, then updates the views
    private final class WifiSsidPoller implements Runnable {
        @Override
        public void run() {
            // The loop has no delay and exits only once a non-empty SSID is found; until then,
            // later pollers wait behind it on the single thread.
            WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            boolean isRunning = true;
            while (isRunning) {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetwork.isConnectedOrConnecting() && wifiInfo != null) {
                    // The shared ssid field is written here on the worker thread and read on the
                    // UI thread in updateWifiViews.
                    ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                    if (!TextUtils.isEmpty(ssid)) {
                        runOnUiThread(() -> updateWifiViews());
                        isRunning = false;
                    }
                }
            }
        }

        /**
         * The gateway is refreshed together with the SSID because a new connection can change it.
         */
        private void updateWifiViews() {
            ssidText.setText(ssid);
            gatewayText.setText(WifiUtil.getGatewayIp(DriveTitleConfigActivity.this));
        }
    }
}
