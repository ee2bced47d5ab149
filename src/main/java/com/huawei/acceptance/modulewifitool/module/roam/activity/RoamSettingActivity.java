/*
 * Collects the settings for a roaming test and then launches the test screen with them. The
 * settings are the test name, the ping target, the SSID, the ping interval and the ping timeout.
 * On each resume it reloads the saved interval and timeout, builds a fresh default name and reads
 * the current SSID on a worker thread. Two broadcast receivers refresh the SSID and the help icon
 * as Wi-Fi and location state change. Tapping the check button validates the inputs, which copies
 * them into fields. It then decides from the access point's vendor support and the device's scan
 * limit whether to start directly, ask first, or show a guide. startRoam reads those fields, saves
 * the interval and timeout, and passes a config bean to the test activity.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.base.TipWebViewActivity;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.libcommon.util.phoneutil.ScanLimitType;
import com.huawei.acceptance.libcommon.util.wifiutil.APRealNameType;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.EditTextWatcher;
import unnamed.NetworkUtil;
import unnamed.NetworkStrings;
import unnamed.ConfirmCancelListener;
import unnamed.TipDialog2;
import unnamed.SiteChooserDialog;
import unnamed.ConfirmDialog;
import unnamed.LocationSettings;
import unnamed.NumberParser;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.DeviceInfoUtil;
import unnamed.AppConstants;
import unnamed.MonitorResultBuilder;
import unnamed.LanguageUtil;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils;
import unnamed.ConfigManager2;
import unnamed.ConfirmCallback;
import unnamed.WifiInformationElements;
import unnamed.DensityUtil;
import unnamed.TextChangeListener;

public class RoamSettingActivity extends BaseActivity implements View.OnClickListener, TextChangeListener {

    /**
     * Timestamp part of the generated name, kept so the name dialog can restore the default when
     * its input is left empty.
     */
    private String defaultTestName;

    private TitleBar titleBar;

    private MarqueeTextView testNameView;

    private EditText intervalEdit;

    private TextView ssidView;

    private TextView pingView;

    private ImageView pingImageView;

    /**
     * Filled by SsidRefreshTask and again by validateInputs, which reads the SSID label just
     * before a test starts.
     */
    private String ssid;

    /**
     * Set only by validateInputs and read by startRoam, so validation must run before a test
     * starts.
     */
    private String pingHost;

    private Button checkButton;

    /**
     * Null while no Wi-Fi receiver is registered; the register and unregister helpers use this to
     * avoid acting twice.
     */
    private WifiStateReceiver wifiReceiver = null;

    /**
     * Trimmed name captured by validateInputs for startRoam.
     */
    private String testName;

    /**
     * Rebuilt each time the ping label is tapped; the option handlers dismiss whichever popup is
     * current.
     */
    private PopupWindow pingPopup;

    private EditText timeoutEdit;

    private RelativeLayout ssidLayout;

    private Context activityContext;

    /**
     * Range-check results kept up to date by onTextChange and checked by validateInputs before a
     * test can start.
     */
    private boolean intervalValid = true;

    private boolean timeoutValid = true;

    private LocationStateReceiver locationReceiver;

    /**
     * Gateway address followed by the localized gateway word in parentheses. A ping target equal
     * to this text passes validation even though it is not a bare IPv4 address.
     */
    private String gatewayLabel = "";

    /**
     * Classifies the connected access point. If no vendor record is found for its BSSID, or the
     * trimmed vendor name differs from the one fixed name, it returns CAN_NOT. A vendor string in
     * the connection info gives CAN. Otherwise the matching scan result is searched: a non-empty
     * vendor string there gives CAN, and none gives CAN_NEED_OPEN.
     */
    private APRealNameType getRealNameType() {
        WifiManager wifiManager = (WifiManager) activityContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macAddress = wifiInfo.getBSSID();
        FactoryInfo factoryInfo = MonitorResultBuilder.getFactoryInfo(activityContext, macAddress);
        if (factoryInfo == null || factoryInfo.getFactoryInfo() == null) {
            return APRealNameType.CAN_NOT;
        }
        String factoryName = factoryInfo.getFactoryInfo().trim();
        if (!"HUAWEI TECHNOLOGIES CO.,LTD".equals(factoryName)) {
            return APRealNameType.CAN_NOT;
        }
        if (WifiInformationElements.getInfoVendorString(wifiInfo) != null) {
            return APRealNameType.CAN;
        }
        // Requests a scan, but the loop reads whatever results the manager already holds.
        wifiManager.startScan();
        String scanResultString = null;
        for (ScanResult scanResult : wifiManager.getScanResults()) {
            if (scanResult.BSSID.equals(wifiInfo.getBSSID())) {
                scanResultString = WifiInformationElements.getScanVendorString(scanResult);
                break;
            }
        }
        if (NetworkStrings.isNullOrEmpty(scanResultString)) {
            return APRealNameType.CAN_NEED_OPEN;
        }
        return APRealNameType.CAN;
    }

    /**
     * Pattern puts the time first, so a time of 14:05:09 yields text starting "14-05-09", followed
     * by the year, month and day digits in parentheses.
     */
    @SuppressLint("SimpleDateFormat")
    private String createDefaultName(){
        Date date = new Date();
        return DateUtils.formatDate(date, "HH-mm-ss(yyyyMMdd)");
    }

    /**
     * Runs on every resume. It replaces any name typed earlier with a new default, and it reloads
     * the interval and timeout last saved by startRoam, or "0.5" and "1" when nothing is saved.
     */
    private void refreshDefaults() {
        defaultTestName = createDefaultName();
        testNameView.setText(getResources().getString(R.string.acceptance_roam_test_data_new)
            + defaultTestName);
        intervalEdit.setText(SettingsStore.getInstance(this).getString("roam_test_interval", "0.5"));
        timeoutEdit.setText(SettingsStore.getInstance(this).getString("roam_test_ping_timeout", "1"));
        intervalEdit.setSelected(true);
        // Moves the cursor to the end of the restored interval text.
        intervalEdit.setSelection(intervalEdit.getText().length());
        gatewayLabel = WifiUtil.getGatewayIp(this)
            + "(" + getResources().getString(R.string.acceptance_gateway) + ")";
        // A one-shot executor: shutdown after submit lets the queued SSID task finish and then
        // lets the thread end.
        ExecutorService ssidRefreshSingleThreadExecutor = Executors.newSingleThreadExecutor();
        ssidRefreshSingleThreadExecutor.submit(new SsidRefreshTask());
        ssidRefreshSingleThreadExecutor.shutdown();
    }

    /**
     * Fills the popup's options: the gateway IP, and a preset address picked by UI language from
     * the two config values. A third entry opens a dialog for a custom site.
     */
    private void setupPingOptions(View rootView) {
        TextView gatewayPingView = rootView.findViewById(R.id.txtPing1);
        TextView presetPingView = rootView.findViewById(R.id.txtPing2);
        String baiduAddress = ConfigManager2.getInstance().getValue("BAIDU");
        String googleAddress = ConfigManager2.getInstance().getValue("GOOGLE");
        gatewayPingView.setText(WifiUtil.getGatewayIp(this));
        if (LanguageUtil.isChinese()) {
            presetPingView.setText(baiduAddress);
        } else {
            presetPingView.setText(googleAddress);
        }
        gatewayPingView.setOnClickListener(view -> useGatewayPing(view));
        presetPingView.setOnClickListener(view -> usePresetPing(baiduAddress, googleAddress, view));
        TextView customPingView = rootView.findViewById(R.id.txtPing4);
        customPingView.setOnClickListener(view -> showSiteDialog(view));
    }

    /**
     * Copies the ping target, SSID and trimmed name into fields, then checks them in a fixed
     * order. The first failing check shows its toast and returns false. The ping target must be
     * non-empty, must not equal the IP_MIN config value, and must be the gateway label, an IPv4
     * address or numeric. Both range flags must hold. The SSID must be non-empty, at most 32 UTF-8
     * bytes (the 802.11 SSID limit) and not the unknown-SSID placeholder. The name must be
     * non-empty and at most 32 characters.
     */
    private boolean validateInputs() {
        pingHost = pingView.getText().toString();
        ssid = ssidView.getText().toString();
        testName = testNameView.getText().toString().trim();
        if (NetworkStrings.isNullOrEmpty(pingHost)
                || ConfigManager2.getInstance().getValue("IP_MIN").equals(pingHost)) {
            ToastUtil2.getInstance().showToast(this, R.string.acceptance_port_ip_not_null);
            return false;
        } else if (!pingHost.equals(gatewayLabel)
                && !NetworkStrings.isIpv4(pingHost)
                && !NetworkStrings.isNumeric(pingHost)) {
            ToastUtil2.getInstance().showToast(this, String.format(Locale.ROOT,
                    getString(R.string.wlan_input_traceroute_error), AppConstants.deviceFatIpPrefix,
                    AppConstants.googleTag));
            return false;
        } else if (!intervalValid) {
            ToastUtil2.getInstance().showToast(this, R.string.roam_interval_null);
            return false;
        } else if (!timeoutValid) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.ping_time_out_error));
            return false;
        } else if (NetworkStrings.isNullOrEmpty(ssid)) {
            ToastUtil2.getInstance().showToast(this,
                    R.string.acceptance_roam_ssid_null);
            return false;
        } else if (NetworkStrings.isNullOrEmpty(testName)) {
            ToastUtil2.getInstance().showToast(this, R.string.name_not_empty);
            return false;
        } else if (NetworkStrings.byteLength(ssid, "UTF-8") > 32) {
            ToastUtil2.getInstance().showToast(this,
                    com.huawei.acceptance.moduleoperation.R.string.wlan_ssid_name_msg);
            return false;
        } else if (NetworkStrings.equalsTrimmed(WifiManager.UNKNOWN_SSID, ssid)) {
            ToastUtil2.getInstance().showToast(this, R.string.ssid_obtain_fail);
            return false;
        } else if (testName.length() > 32) {
            ToastUtil2.getInstance().showToast(this, R.string.string_length_must_lesser_than_33);
            return false;
        }
        return true;
    }

    /**
     * Counts the items the tip dialog should cover: one if location is off, plus two on API level
     * 28 and above. For example, location off on API 29 gives 3. Location on below API 28 gives 0,
     * and then no dialog is shown.
     */
    private void checkPermissions(View view) {
        int sdkInt = Build.VERSION.SDK_INT;
        int deniedCount = 0;
        if (!LocationSettings.isLocationEnabled(this)) {
            deniedCount++;
        }
        if (sdkInt >= 28) {
            deniedCount += 2;
        }
        if (deniedCount > 0) {
            Dialog dialog = new TipDialog2(this, deniedCount);
            dialog.show();
        }
    }

    /**
     * Uses the same "ip(gateway word)" format as gatewayLabel, so this choice passes
     * validateInputs while the gateway is unchanged.
     */
    private void useGatewayPing(View clickedView) {
        pingView.setText(WifiUtil.getGatewayIp(this)
            + "(" + getString(R.string.acceptance_gateway) + ")");
        pingPopup.dismiss();
    }

    private void usePresetPing(String baiduAddress, String googleAddress, View clickedView) {
        if (LanguageUtil.isChinese()) {
            pingView.setText(baiduAddress);
        } else {
            pingView.setText(googleAddress);
        }
        pingPopup.dismiss();
    }

    /**
     * Callback from the site dialog; the chosen text becomes the ping target and is validated only
     * when a test starts.
     */
    private void onSiteSelected(String choiceContent, int which) {
        pingView.setText(choiceContent);
        pingPopup.dismiss();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; its result arrives through
     * onSiteSelected.
     */
    private void showSiteDialog(View customInputView) {
        String title = getResources().getString(R.string.acceptance_select_web_site2);
        String hint = getResources().getString(R.string.acceptance_server_valid_characters2);
        SiteChooserDialog siteSelecDialog = new SiteChooserDialog(RoamSettingActivity.this,
                title,
                hint,
                true, (choiceContent, which) -> onSiteSelected(choiceContent, which));
        siteSelecDialog.setOutsideCancelable(false);
        siteSelecDialog.show();
    }

    /**
     * Stores the flag that stops onCreate from showing the guide again, then registers the
     * receivers that were held back while the guide was open.
     */
    private void onGuideDismissed(DialogInterface guideDialog) {
        SettingsStore.getInstance(this).putBoolean("has_the_dialog_shown", true);
        initData();
    }

    /**
     * Reads the connected SSID off the UI thread. Views are updated only through runOnUiThread,
     * and only when Wi-Fi is connected or connecting and the stripped SSID is non-empty. Otherwise
     * the labels keep their old text.
     */
    private final class SsidRefreshTask implements Runnable{
        private void updateViews(){
            ssidView.setText(ssid);
            // Also resets the ping target to the gateway label, replacing any target picked before
            // the refresh.
            pingView.setText(WifiUtil.getGatewayIp(RoamSettingActivity.this)
                + "(" + getString(R.string.acceptance_gateway) + ")");
        }

        @Override
        public void run() {
            WifiManager wifiManager =
                    (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfoNetwork =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConnected = wifiInfoNetwork.isConnectedOrConnecting();
            if (isWifiConnected && wifiInfo != null) {
                ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                if (!TextUtils.isEmpty(ssid)) {
                    runOnUiThread(() -> updateViews());
                }
            }
        }
    }

    /**
     * Clears the SSID label when Wi-Fi turns off and refreshes it when Wi-Fi turns on. Broadcasts
     * that lack the Wi-Fi state extra, such as RSSI or connectivity changes, read as -1 and also
     * schedule a refresh.
     */
    private final class WifiStateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            int wifiState = safeIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    ssidView.setText("");
                    pingView.setText(WifiUtil.getGatewayIp(RoamSettingActivity.this)
                                    + "(" + getString(R.string.acceptance_gateway) + ")");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                case -1:
                    ExecutorService ssidRefreshSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    ssidRefreshSingleThreadExecutor.submit(new SsidRefreshTask());
                    ssidRefreshSingleThreadExecutor.shutdown();
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                case WifiManager.WIFI_STATE_ENABLING:
                case WifiManager.WIFI_STATE_UNKNOWN:
                default:
                    break;
            }
            // Location provider changes also schedule an SSID read.
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(safeIntent.getAction())) {
                ExecutorService ssidRefreshSingleThreadExecutor = Executors.newSingleThreadExecutor();
                ssidRefreshSingleThreadExecutor.submit(new SsidRefreshTask());
                ssidRefreshSingleThreadExecutor.shutdown();
            }
        }
    }
    /**
     * Keeps the help icon in step with location: it is shown while location is off and hidden once
     * it is on.
     */
    private final class LocationStateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = new SafeIntent(intent).getAction();
            if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                if (!LocationSettings.isLocationEnabled(RoamSettingActivity.this)) {
                    titleBar.showFirstIcon();
                } else {
                    titleBar.hideFirstIcon();
                }
            }
        }
    }

    private void registerWifiReceiver() {
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            // The permission argument limits delivery to senders that hold that permission.
            registerReceiver(wifiReceiver, filter, "com.huawei.acceptance.permission", null);
        }
    }

    private void registerLocationReceiver() {
        locationReceiver = new LocationStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(locationReceiver, filter, "com.huawei.acceptance.permission", null);
    }

    /**
     * The interval and timeout fields both report edits to onTextChange through this activity,
     * which tells them apart by view id.
     */
    private void bindListeners() {
        titleBar.setTitleWithBack(getString(R.string.acceptance_roam_test), this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        testNameView.setOnClickListener(this);
        String intervalHint = getResources().getString(R.string.roam_new_interval_time);
        intervalEdit.addTextChangedListener(new EditTextWatcher(intervalEdit, intervalHint, this));
        ssidLayout.setOnClickListener(this);
        pingView.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        timeoutEdit.addTextChangedListener(new EditTextWatcher(timeoutEdit, intervalHint, this));
    }

    /**
     * Offers a guide for an access point or device setting. Confirm opens the access-point-name
     * screen when the message is the open-name tip, and a web tip page otherwise; it does not
     * start the test. Cancel starts the test without the access-point-name option.
     */
    private void showOpenGuide(String confirmMessage) {
        ConfirmDialog2 confirmDialogTwo = new ConfirmDialog2(activityContext, confirmMessage,
                getString(R.string.open_guide), getString(R.string.no_need_now), new ConfirmCancelListener() {
            @Override
            public void confirm(int flag) {
                Intent openGuideIntent;
                if (getString(R.string.open_ap_name_tip).equals(confirmMessage)) {
                    openGuideIntent = new Intent(activityContext, OpenAPNameActivity.class);
                } else {
                    openGuideIntent = new Intent(activityContext, TipWebViewActivity.class);
                }
                startActivity(openGuideIntent);
            }

            @Override
            public void cancel(int flag) {
                startRoam(false);
            }
        });
        confirmDialogTwo.show();
    }

    private void unregisterWifiReceiver() {
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    /**
     * Sets the help icon, which runs checkPermissions when tapped, hides it if location is already
     * on, and registers both receivers. Until this runs, locationReceiver stays null.
     */
    private void initData() {
        titleBar.setFirstIcon(R.mipmap.help, view -> checkPermissions(view));
        if (LocationSettings.isLocationEnabled(this)) {
            titleBar.hideFirstIcon();
        }
        registerWifiReceiver();
        registerLocationReceiver();
    }

    /**
     * Validates one numeric field and marks it. A value out of [min, max] sets a warning icon and
     * returns false; a value in range clears the icon. With range 0.1 to 10, "12" fails and "0.5"
     * passes. Text longer than one character ending in '.' is treated as still being typed, so
     * "3." returns true without parsing and leaves the icon as it is.
     */
    private boolean checkInputRange(String input, EditText editText, float min, float max) {
        // A trailing dot means the number is still being typed
        if (input.length() > 1 && input.charAt(input.length() - 1) == '.') {
            return true;
        }
        float num = NumberParser.parseFloat(input);
        if (num < min || num > max) {
            Drawable notClearDraw = getResources().getDrawable(R.mipmap.notcomplete);
            int width = DensityUtil.dp2px(this, 20.0f);
            int height = DensityUtil.dp2px(this, 20.0f);
            notClearDraw.setBounds(0, 0, width, height);
            editText.setCompoundDrawables(null, null, notClearDraw, null);
            return false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
        }
        return true;
    }

    private void startTestIfValid() {
        if (!validateInputs()){
            return;
        }
        checkScanAndStart();
    }

    private void openHistory() {
        Intent intent = new Intent(this, RoamTestHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Prefills the dialog with the current name. Confirming empty text restores the localized
     * prefix plus defaultTestName instead of leaving the name blank.
     */
    private void showNameDialog() {
        View rootView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_roam_name, null);
        EditText customInputView = rootView.findViewById(R.id.et_content);
        customInputView.setText(testNameView.getText().toString());
        ConfirmCallback confirmCallback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                String testName = customInputView.getText().toString();
                if (testName.isEmpty()) {
                    testNameView.setText(getResources().getString(R.string.acceptance_roam_test_data_new)
                            + defaultTestName);
                } else {
                    testNameView.setText(testName);
                }
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(this, rootView, confirmCallback);
        dialog.showDialog();
    }

    /**
     * Creates a popup under the ping arrow icon. The background drawable together with outside
     * touch lets a tap outside close it. The options are wired after it is shown.
     */
    private void showPingPopup() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_pingchoose, null);
        pingPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pingPopup.setTouchable(true);
        pingPopup.setOutsideTouchable(true);
        pingPopup.setBackgroundDrawable(new BitmapDrawable());
        pingPopup.showAsDropDown(pingImageView);
        setupPingOptions(rootView);
    }

    /**
     * Builds the test config from the fields set by validateInputs. With the access-point-name
     * option on, the interval is raised to at least 1 second: "0.5" becomes 1.0 and is saved as
     * "1.0". The timeout text is multiplied by 1000, so "1.5" becomes 1500. The interval and
     * timeout are saved before launching, so the next resume shows them.
     */
    private void startRoam(boolean openApName) {
        double interval;
        String intervalDefault = intervalEdit.getText().toString();
        String timeoutDefault = timeoutEdit.getText().toString();
        if (openApName) {
            interval = Math.max(1.0d, Double.parseDouble(intervalDefault));
        } else {
            interval = Double.parseDouble(intervalDefault);
        }
        String newInterval = String.valueOf(interval);
        SettingsStore.getInstance(this).putString("roam_test_interval", newInterval);
        SettingsStore.getInstance(this).putString("roam_test_ping_timeout", timeoutDefault);
        RoamTestConfigBean config = new RoamTestConfigBean();
        config.setTestName(testName);
        config.setPing(pingHost);
        config.setSsid(ssid);
        config.setOpenAPName(openApName);
        config.setTestInterval(newInterval);
        config.setPingTimeout((int) (Float.valueOf(timeoutDefault) * 1000));
        Intent intent = new Intent(this, RoamActivity.class);
        intent.putExtra("roam", config);
        startActivity(intent);
    }

    /**
     * Chooses how to start. CAN_NOT or LIMIT starts plainly. CAN with NO_LIMIT starts with the
     * option when the interval is at least 1; otherwise it asks, for example quoting 0.5 in the
     * message, and yes or no picks the option. CAN or CAN_NEED_OPEN with LIMIT_CAN_CLOSE shows the
     * scan-limit guide. CAN_NEED_OPEN with NO_LIMIT shows the open-name guide. Every other pair
     * starts plainly.
     */
    private void checkScanAndStart() {
        APRealNameType realNameType = getRealNameType();
        ScanLimitType scanLimitType = DeviceInfoUtil.getScanLimitType(activityContext);
        if (realNameType == APRealNameType.CAN_NOT || scanLimitType == ScanLimitType.LIMIT) {
            startRoam(false);
        } else if (realNameType == APRealNameType.CAN && scanLimitType == ScanLimitType.NO_LIMIT) {
            double interval = Double.valueOf(intervalEdit.getText().toString());
            if (interval >= 1) {
                startRoam(true);
            } else {
                String confirmMessage = String.format(Locale.ROOT,
                        getString(R.string.open_ap_name_confirm), interval);
                ConfirmDialog2 confirmDialogTwo = new ConfirmDialog2(activityContext,
                        confirmMessage,
                    getString(R.string.acceptance_promopt_update_yes),
                    getString(R.string.acceptance_promopt_update_no),
                    new ConfirmCancelListener() {
                        @Override
                        public void confirm(int flag) {
                            startRoam(true);
                        }

                        @Override
                        public void cancel(int flag) {
                            startRoam(false);
                        }
                    });
                confirmDialogTwo.show();
            }
        } else if ((realNameType == APRealNameType.CAN || realNameType == APRealNameType.CAN_NEED_OPEN)
                && scanLimitType == ScanLimitType.LIMIT_CAN_CLOSE) {
            showOpenGuide(getString(R.string.close_scan_litmit_tip));
        } else if (realNameType == APRealNameType.CAN_NEED_OPEN && scanLimitType == ScanLimitType.NO_LIMIT) {
            showOpenGuide(getString(R.string.open_ap_name_tip));
        } else {
            startRoam(false);
        }
    }

    private void bindViews() {
        titleBar = findViewById(R.id.ll_title);
        testNameView = findViewById(R.id.et_test_name);
        intervalEdit = findViewById(R.id.et_config_test_space);
        ssidLayout = findViewById(R.id.layout_config_ssid);
        ssidView = findViewById(R.id.tv_config_ssid);
        pingView = findViewById(R.id.tv_config_ping);
        pingImageView = findViewById(R.id.img_ping);
        checkButton = findViewById(R.id.check_status_btn);
        timeoutEdit = findViewById(R.id.ping_timneout);
    }

    /**
     * Takes the SSID returned for request 3001 and removes any drawable on the SSID label. The
     * text is replaced only if the returned SSID is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001){
            if (resultCode == RESULT_OK && data != null){
                String currentSsid = new SafeIntent(data).d().getString("SSID");
                ssidView.setCompoundDrawables(null, null, null, null);
                if (!TextUtils.isEmpty(currentSsid)) {
                    ssidView.setText(currentSsid);
                }
            }
        }
    }

    /**
     * Routes taps by view id: start check, history, back, ping popup, system Wi-Fi settings, or
     * name dialog.
     */
    @Override
    public void onClick(View clickedView) {
        super.onClick(clickedView);
        int id = clickedView.getId();
        if (id == R.id.check_status_btn) {
            startTestIfValid();
        } else if (id == R.id.iv_second) {
            openHistory();
        } else if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.tv_config_ping) {
            showPingPopup();
        } else if (id == R.id.layout_config_ssid) {
            NetworkUtil.openWifiSettings(this);
        } else if (id == R.id.et_test_name) {
            showNameDialog();
        }
    }

    /**
     * When location is off and the guide has never been dismissed, the guide is shown and initData
     * waits for its dismissal. In every other case initData runs at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_roam_setting);
        bindViews();
        bindListeners();
        if (!LocationSettings.isLocationEnabled(this)) {
            if (!SettingsStore.getInstance(this).getBoolean("has_the_dialog_shown", false)) {
                Dialog dialog = new TipDialog2(this);
                dialog.show();
                dialog.setOnDismissListener(guideDialog -> onGuideDismissed(guideDialog));
            } else {
                initData();
            }
        } else {
            initData();
        }
    }

    /**
     * locationReceiver is null-checked because initData may never have run if the guide was left
     * open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDefaults();
    }

    /**
     * Interval accepts 0.1 to 10 and timeout 0.1 to 2; each result is stored in the flag
     * validateInputs reads.
     */
    @Override
    public void onTextChange(EditText view, String beforeText, String content) {
        if (view.getId() == R.id.et_config_test_space) {
            intervalValid = checkInputRange(content, view, 0.1f, 10);
        }
        if (view.getId() == R.id.ping_timneout) {
            timeoutValid = checkInputRange(content, view, 0.1f, 2);
        }
    }
}
