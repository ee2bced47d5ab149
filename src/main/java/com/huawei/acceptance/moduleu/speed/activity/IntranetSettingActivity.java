/*
 * Edits intranet speed-test settings: server or client mode, test duration, interval, server
 * address and a target bandwidth, and notes the connected Wi-Fi SSID and BSSID. onCreate reads the
 * Wi-Fi link speed as the default bandwidth, then builds the views, and loadSettings reads
 * testType from the launching intent and the rest from preferences. onStart refreshes the SSID
 * fields each time the screen becomes visible. The save control picks one of two save methods by
 * testType; each checks the inputs, writes the "intranal_" keys and closes the screen. The server
 * address arrives through the EditDialog callback setEidtString rather than from the text view.
 */
package com.huawei.acceptance.moduleu.speed.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.EditStringListener;
import com.huawei.acceptance.module.host.dialog.EditDialog;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ToastUtil2;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

public class IntranetSettingActivity extends BaseActivity implements View.OnClickListener, EditStringListener {
    private TextView serverTypeView;

    private TextView clientTypeView;

    private EditText testingTimeEdit;

    private EditText timeIntervalEdit;

    private EditText targetBandwidthEdit;

    private LinearLayout chooseSsidLayout;

    private LinearLayout editServerLayout;

    private TextView serverText;

    private TextView ssidText;

    private RelativeLayout saveLayout;

    private View targetBandwidthLine;

    private LinearLayout targetBandwidthLayout;

    private WifiManager wifiManager;

    /**
     * Set by isWifiConnected and read by refreshSsid straight after it.
     */
    private WifiInfo wifiInfo;

    private Context context;

    private TitleBar titleBar;

    private SharedPreferencesUtil prefs;

    /**
     * ssid and bssid are set on every refreshSsid call and saved as they stand, empty when Wi-Fi
     * was not connected.
     */
    private String ssid;

    private String bssid;

    private boolean serverMode = false;

    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
     */
    private Handler handler = null;

    /**
     * Holds the address from preferences or the edit dialog; the save methods validate this field,
     * not serverText.
     */
    private String serverAddress = "";
    
    /**
     * 0 or 1 from the intent extra; any other value leaves bandwidth visibility to updateModeViews
     * and makes the save control do nothing.
     */
    private int testType=0;
    
    /**
     * Wi-Fi link speed in Mbps at screen creation, used as the default bandwidth text when none is
     * saved.
     */
    private int linkSpeed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intranet_setting);
        context = this;
        WifiManager wifiScanner = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiScanner != null) {
            WifiInfo wifiInfo = wifiScanner.getConnectionInfo();
            linkSpeed = wifiInfo.getLinkSpeed();
        }
        initHandlerAndWifi();

        initViews();
        loadSettings();
    }

    private void initHandlerAndWifi() {
        handler = new Handler();
        // A second WifiManager, from the activity context, used by isWifiConnected.
        wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
    }

    private void initViews() {
        serverTypeView = (TextView) findViewById(R.id.server_type);
        clientTypeView = (TextView) findViewById(R.id.client_type);
        testingTimeEdit = (EditText) findViewById(R.id.et_testing_time);
        timeIntervalEdit = (EditText) findViewById(R.id.et_time_interval);
        targetBandwidthEdit = (EditText) findViewById(R.id.et_target_bandwith);
        chooseSsidLayout = (LinearLayout) findViewById(R.id.ll_choose_ssid);
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        editServerLayout = (LinearLayout) findViewById(R.id.ll_edit_server);
        serverText = (TextView) findViewById(R.id.tv_server);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
        targetBandwidthLine = findViewById(R.id.line_target_bandwith);
        targetBandwidthLayout = (LinearLayout) findViewById(R.id.ll_target_bandwith);
        titleBar = (TitleBar) findViewById(R.id.rl_title);
        serverTypeView.setOnClickListener(this);
        clientTypeView.setOnClickListener(this);
        chooseSsidLayout.setOnClickListener(this);
        editServerLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        // The onClick branch for R.id.tv_title finishes the screen.
        titleBar.setTitleWithBack(getString(R.string.acceptance_setting), this);
    }

    private void loadSettings() {
        // A missing extra defaults to 1, the type that shows the bandwidth row.
        testType = getIntent().getIntExtra("testType", 1);
        if(testType == 0) {
            targetBandwidthLine.setVisibility(View.GONE);
            targetBandwidthLayout.setVisibility(View.GONE);
        } else if(testType == 1) {
            targetBandwidthLine.setVisibility(View.VISIBLE);
            targetBandwidthLayout.setVisibility(View.VISIBLE);
        }

        prefs = SharedPreferencesUtil.getInstance(context);
        // serverMode must be loaded before updateModeViews so that the highlight and bandwidth
        // visibility match it.
        serverMode = prefs.getBoolean("intranal_test_mode", false);
        updateModeViews();

        String testingTime = prefs.getString("intranal_test_time", "5");
        String timeInterval = prefs.getString("intranal_interval_time", "1");
        serverAddress = prefs.getString("intranal_server_address", "");
        // For example, a link speed of 144 with no saved value shows "144".
        String targetBandwidth = prefs.getString("intranal_traget_bandwith", String.valueOf(linkSpeed));

        testingTimeEdit.setText(testingTime);
        timeIntervalEdit.setText(timeInterval);
        serverText.setText(serverAddress);
        targetBandwidthEdit.setText(targetBandwidth);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.server_type) {
            serverMode = true;
            updateModeViews();
        } else if (id == R.id.client_type) {
            serverMode = false;
            updateModeViews();
        } else if (id == R.id.tv_title) {
            this.finish();
        } else if (id == R.id.ll_choose_ssid) {
            // The SSID chooser is blocked while a test runs; refreshSsid in onStart picks up the
            // new network when this screen becomes visible again.
            if (SessionManager.getInstance().isTesting()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_speet_clickable_false_toast));
            } else {
                openWifiChooser();
            }
        } else if (id == R.id.ll_edit_server) {
            // The layout id is passed so setEidtString can tell this dialog's result apart.
            new EditDialog(context,
                    getString(R.string.acceptance_speed_server_edit_title),
                    getString(R.string.acceptance_roam_input_str), R.id.ll_edit_server, this).show();
        } else if (id == R.id.rl_save) {
            if(testType == 0) {
                saveSettings();
            }else if(testType == 1) {
                saveSettingsWithBandwidth();
            }
        }
    }

    /**
     * The bandwidth row shows only for testType 1 in client mode; type 0 or server mode hides it.
     * The chosen mode button gets the pressed colors and the other one the unpressed colors.
     */
    private void updateModeViews() {
        if (testType == 0 || serverMode) {
            targetBandwidthLine.setVisibility(View.GONE);
            targetBandwidthLayout.setVisibility(View.GONE);
        } else {
            targetBandwidthLine.setVisibility(View.VISIBLE);
            targetBandwidthLayout.setVisibility(View.VISIBLE);
        }

        if (serverMode) {
            serverTypeView.setTextColor(getResources().getColor(R.color.wifi_monitor_select_text_color));
            serverTypeView.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_pressed));
            clientTypeView.setTextColor(getResources().getColor(R.color.word_lightblack));
            clientTypeView.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_unpress));
        } else {
            clientTypeView.setTextColor(getResources().getColor(R.color.wifi_monitor_select_text_color));
            clientTypeView.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_pressed));
            serverTypeView.setTextColor(getResources().getColor(R.color.word_lightblack));
            serverTypeView.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_unpress));
        }
    }

    /**
     * Empty fields are checked first, then the address format. Only when both pass are the values
     * stored and the screen closed. ssid and bssid come from the last refresh, and the
     * not-connected branch clears both.
     */
    private void saveSettings() {
        String testingTime = testingTimeEdit.getText().toString();
        String timeInterval = timeIntervalEdit.getText().toString();
        if(NetworkStrings.isNullOrEmpty(testingTime) || NetworkStrings.isNullOrEmpty(timeInterval) ||
                NetworkStrings.isNullOrEmpty(serverAddress)) {
            ToastUtil2.getInstance().showToast(this.context,
                    ResourceUtils.getString(R.string.acceptance_cannot_empty, this));
        } else if(!NetworkStrings.isIpv4(serverAddress)) {
            ToastUtil2.getInstance().showToast(this.context,
                    ResourceUtils.getString(R.string.acceptance_input_format_error, this));
        }else {
            prefs.saveBoolean("intranal_test_mode", serverMode);
            prefs.saveString("intranal_test_time", testingTime);
            prefs.saveString("intranal_interval_time", timeInterval);
            prefs.saveString("intranal_server_address", serverAddress);
            prefs.saveString("intranal_note_ssid", ssid);
            prefs.saveString("intranal_note_bssid", bssid);
            finish();
        }
    }
    
    /**
     * Same flow as saveSettings, but the bandwidth must also be non-empty and is stored as typed,
     * without a numeric check.
     */
    private void saveSettingsWithBandwidth() {
        String testingTime = testingTimeEdit.getText().toString();
        String timeInterval = timeIntervalEdit.getText().toString();
        String targetBandwidth = targetBandwidthEdit.getText().toString();
        if(NetworkStrings.isNullOrEmpty(testingTime) || NetworkStrings.isNullOrEmpty(timeInterval) ||
                NetworkStrings.isNullOrEmpty(targetBandwidth) || NetworkStrings.isNullOrEmpty(serverAddress)) {
            ToastUtil2.getInstance().showToast(this.context,
                    ResourceUtils.getString(R.string.acceptance_cannot_empty, this));
        } else if(!NetworkStrings.isIpv4(serverAddress)) {
            ToastUtil2.getInstance().showToast(this.context,
                    ResourceUtils.getString(R.string.acceptance_input_format_error, this));
        }else {
            prefs.saveBoolean("intranal_test_mode", serverMode);
            prefs.saveString("intranal_test_time", testingTime);
            prefs.saveString("intranal_interval_time", timeInterval);
            prefs.saveString("intranal_traget_bandwith", targetBandwidth);
            prefs.saveString("intranal_server_address", serverAddress);
            prefs.saveString("intranal_note_ssid", ssid);
            prefs.saveString("intranal_note_bssid", bssid);
            finish();
        }
    }

    private void openWifiChooser() {
        NetworkUtil.openWifiSettings(context);
    }

    /**
     * Sets the fields at once from the current connection, then posts a runnable that sets the
     * label again from the stored ssid after this call returns.
     */
    private void refreshSsid() {
        if (isWifiConnected()) {
            ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            ssidText.setText(ssid);
            bssid = WifiUtil.removeQuotes(wifiInfo.getBSSID());
        } else {
            ssid = "";
            bssid = "";
            ssidText.setText(getResources().getString(R.string.acceptance_main_ssid_default));
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkStrings.isNullOrEmpty(ssid)) {
                        ssid = WifiUtil.removeQuotes(ssid);
                        ssidText.setText(WifiUtil.removeQuotes(ssid));
                    } else {
                        ssidText.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Also refreshes wifiInfo as a side effect; a network that is still connecting counts as
     * connected.
     */
    private boolean isWifiConnected() {
        wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager connectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (networkInfo.isConnectedOrConnecting() && wifiInfo != null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the Wi-Fi settings updates the SSID fields.
        refreshSsid();
    }

    @Override
    public void setEidtString(String text, int id) {
        if (id == R.id.ll_edit_server) {
            serverAddress = text.trim();
            serverText.setText(serverAddress);
        }
    }
}
