/*
 * Lets the user confirm the Wi-Fi network the phone is on, then talks to the access point through
 * ApCommandClient to read its ESN, answering the device's prompts to replace a default or initial
 * password along the way. Each command exchange runs on a worker thread and reports back through
 * the Handler (codes 1 and 2) or through commandCallback, which moves to the UI thread to show
 * password dialogs. Once an ESN is known, the phone rejoins the saved Wi-Fi when wifiName is set,
 * and ApServiceHelper looks the device up by ESN. onDeviceQueried then opens
 * WlanPlannerDeployActivity with the launch extras forwarded, or shows a dialog about an already
 * known device. deviceEsn is written by worker threads and read on the UI thread.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import unnamed.ThreadUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.DeviceExistActivity;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.service.ApDeviceCallback;
import com.huawei.acceptance.moduleoperation.localap.service.ApServiceHelper;
import com.huawei.acceptance.moduleoperation.opening.planner.WlanPlannerDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.ConfigDialog;
import com.huawei.acceptance.moduleoperation.utils.GroupTypeChecker;
import com.huawei.acceptance.moduleoperation.utils.ApCommandClient;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;
import com.huawei.acceptance.moduleoperation.ui.dialog.ApSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is handed to ApServiceHelper and implements ApDeviceCallback, so the ESN lookup
 * supplies its input through getDeviceDataBean and returns its result through onDeviceQueried; as
 * ActionDialog.ActionListener it receives the buttons of the shared actionDialog.
 */
public class ChooseManageSSIDActivity extends LoginBaseActivity
    implements ApDeviceCallback, ActionDialog.ActionListener {
    private Context context;

    private Button confirmButton;

    private WifiManager wifiManager;

    private WifiStateReceiver wifiStateReceiver;

    /**
     * Refreshed as a side effect of checkWifiConnected; stays at its last value, or empty, while
     * no Wi-Fi is connected.
     */
    private String currentSsid = "";

    /**
     * Snapshot of currentSsid taken on confirm; queryEsn uses its prefix to choose which
     * configured device IP to contact.
     */
    private String selectedSsid;

    private TextView ssidText;

    private String apType;

    private WifiConnector wifiConnector;

    private DeviceDataByEsnBean deviceBean;

    private ActionDialog actionDialog;

    private LoadingDialog connectingDialog;

    /**
     * Read from the "reson_uninstall_ap" extra with a default of 6 and forwarded unchanged to the
     * planner as "reson_information_ap".
     */
    private int uninstallReason;

    private ApCommandClient apCommandClient;

    private ApServiceHelper apServiceHelper;

    private String deviceEsn;

    /**
     * Saved network to rejoin after the command exchange; an empty value skips the reconnect and
     * queries the device directly.
     */
    private String wifiName;

    /**
     * Set on confirm and cleared when the change-password dialog is submitted or the failure toast
     * appears; while it is true, a password error in the device output shows no toast.
     */
    private boolean passwordPending;

    /**
     * Password handed to ApCommandClient: it starts at the session default, is replaced by the
     * password dialog, and is resent as the old password when a Y/N change prompt is answered.
     */
    private String manageSsid = SessionCache.DEFAULT_PASSWORD;

    {
        // Runs during construction after the field initializers, so checkValue sees the default
        // value assigned above.
        SessionCache.checkValue(manageSsid);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted by worker
     * threads are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worker threads can post after the user has left, and the dialogs below must not be
            // touched on a finishing activity.
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 comes from parseEsnResult when a password error appears after the user
                // has already submitted a new password.
                case 1:
                    passwordPending = false;
                    Toast.makeText(context,
                        ResourceUtil.getString(R.string.wlan_change_password_fail, context),
                        Toast.LENGTH_LONG)
                        .show();
                    break;
                // Code 2 is posted after every queryEsn run; with no ESN parsed, only the loading
                // dialog is dismissed and the user stays on this screen.
                case 2:
                    connectingDialog.dismiss();
                    if (!TextUtils.isEmpty(deviceEsn)) {
                        // With no saved network there is nothing to rejoin, so the connector is
                        // released and the lookup starts at once.
                        if (TextUtils.isEmpty(wifiName)) {
                            wifiConnector.release();
                            apServiceHelper.queryDeviceByEsn();
                        } else {
                            startWifiConnection();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by every command call and by parseEsnResult; result code 1 asks for the management
     * password, and 3 or 4 ask for a new password with or without a Y/N confirmation.
     */
    ApCommandClient.CommandListener commandCallback = new ApCommandClient.CommandListener() {
        @Override
        public void onResult(int what, String result) {
            if (isFinishing()) {
                return;
            }
            // onResult is reached from worker threads, including parseEsnResult on the query
            // thread, so dialog work is moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectingDialog.dismiss();
                    switch (what) {
                        case 1:
                            showPasswordDialog();
                            break;
                        case 3:
                        case 4:
                            showActionDialog(what);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onFinished() {
        }
    };

    private void enableConfirmButton()  {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setClickable(true);
        confirmButton.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    private void updateSsidText() {
        if (checkWifiConnected()) {
            ssidText.setText(currentSsid);
        } else {
            ssidText.setText(
                ResourceUtil.getString(R.string.acceptance_main_ssid_default, context));
        }
    }

    /**
     * The dialog cannot be cancelled, so confirming, which closes the activity, is the only way
     * out.
     */
    private void showEsnExistDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(
            ChooseManageSSIDActivity.this, ResourceUtil.getString(R.string.wlan_esn_has_been_exist,
            ChooseManageSSIDActivity.this), ResourceUtil.getString(R.string.wlan_aptools_confirm,
            ChooseManageSSIDActivity.this), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * The entered text becomes the new manageSsid and the ESN query is repeated with it.
     */
    private void showPasswordDialog() {
        ApSelectDialog inputDialog = new ApSelectDialog(context, R.style.dialog);
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.setListener(new ApSelectDialog.ApSelectListener() {
            @Override
            public void onApSelected(String password) {
                manageSsid = password;
                startPasswordQuery();
            }
        });
        inputDialog.show();
    }

    /**
     * The action code (3 or 4) is passed to the dialog and back to sendDialogInput, where it
     * decides whether the Y/N answer and old password are sent first.
     */
    private void showActionDialog(final int action) {
        ConfigDialog configDialog = new ConfigDialog(ChooseManageSSIDActivity.this,
            R.style.dialog, action);
        configDialog.setCanceledOnTouchOutside(false);
        configDialog.setConfigListener(new ConfigDialog.ConfigListener() {
            @Override
            public void onPasswordEntered(String newPassword, String confirmPassword) {
                sendDialogInput(action, newPassword, confirmPassword);
            }
        });
        configDialog.show();
    }

    /**
     * Runs connectWifiLoop on its own thread because the loop sleeps for up to 15 seconds or more.
     */
    private void startWifiConnection() {
        connectingDialog.show();
        connectingDialog.setMessage(ResourceUtil.getString(R.string.dialog_connecting_wifi, context));
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectWifiLoop();
            }
        }).start();
    }

    /**
     * Called from the worker thread in sendDialogInput; it hops to the UI thread, keeps the new
     * password on the client for later commands, then either looks the device up or rejoins the
     * saved network first, as handler code 2 does.
     */
    private void applyEsnResult(final String newPassword) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectingDialog.dismiss();
                if (TextUtils.isEmpty(deviceEsn)) {
                    return;
                }
                apCommandClient.setPassword(newPassword);
                if (TextUtils.isEmpty(wifiName)) {
                    apServiceHelper.queryDeviceByEsn();
                } else {
                    startWifiConnection();
                }
            }
        });
    }

    /**
     * Extracts the ESN from the command output; when the device asks for a password change,
     * the password dialog is requested instead and null is returned.
     */
    private String parseEsnResult(String output) {
        if (NetworkStrings.isNullOrEmpty(output)) {
            return null;
        }
        // Takes the text between the marker and the last "<", trimmed; for "ESN of device:
        // ABC123\r\n<AP>" this yields "ABC123".
        if (output.contains("ESN of device: ")) {
            try {
                return output.substring(
                    output.indexOf("ESN of device: ") + "ESN of device: ".length(),
                    output.lastIndexOf("<")).trim();
            } catch (StringIndexOutOfBoundsException e) {
                return null;
            }
        }
        // A password warning means the ESN is not yet available, so the user is prompted and null
        // is returned until the reply to that prompt is parsed.
        if ((output.contains("The default password poses security risks."))
            || (output.contains("The initial password poses security risks."))) {
            // An error about the password after a submitted change reports failure through handler
            // code 1; it is suppressed during the first query, while passwordPending is still
            // true.
            if (output.contains("Error: ") && output.contains("password")) {
                if (!passwordPending) {
                    handler.sendEmptyMessage(1);
                }
            }
            // A "Y/N" prompt selects dialog action 3, which answers yes and resends the old
            // password; otherwise action 4 sends only the new password pair.
            if (output.contains("Y/N")) {
                commandCallback.onResult(3, output);
            } else {
                commandCallback.onResult(4, output);
            }
            return null;
        }
        // Any other output, including a plain error, yields no ESN.
        return null;
    }

    /**
     * Compares SSIDs case-insensitively after stripping quotes, and also requires a non-empty
     * BSSID before counting the phone as joined.
     */
    private boolean isConnectedToSsid(String ssid) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String connectedSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        return (ssid != null)
            && (ssid.equalsIgnoreCase(connectedSsid))
            && (!NetworkStrings.isNullOrEmpty(wifiInfo.getBSSID()));
    }

    /**
     * readWifiState must run before the receiver is registered, because each broadcast calls
     * updateSsidText, which reads wifiManager.
     */
    private void initView() {
        readWifiState();
        initDialog();
        wifiStateReceiver = new WifiStateReceiver();
        registerWifiReceiver();
        apServiceHelper = new ApServiceHelper(ChooseManageSSIDActivity.this);
        actionDialog = new ActionDialog(ChooseManageSSIDActivity.this, R.style.dialog);
        actionDialog.setCanceledOnTouchOutside(false);
        actionDialog.setActionListener(ChooseManageSSIDActivity.this);
        actionDialog.setCancelable(false);
    }

    /**
     * Replaces the click listener that bindViews set on the SSID label, since a view holds one
     * click listener; tapping the label opens the system Wi-Fi settings.
     */
    private void bindClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        enableConfirmButton();
        ssidText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.openWifiSettings(context);
            }
        });
    }

    /**
     * Returns true only when the Wi-Fi network is connected or connecting and connection info
     * exists, and in that case also stores the unquoted SSID in currentSsid.
     */
    private boolean checkWifiConnected() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager manager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            .isConnectedOrConnecting();
        if (isConnected && wifiInfo != null) {
            currentSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            return true;
        }
        return false;
    }

    /**
     * Reuses the client built on confirm, updating only its password before the query is repeated
     * on a new thread.
     */
    private void startPasswordQuery() {
        connectingDialog.show();
        apCommandClient.setPassword(manageSsid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryEsn();
            }
        }).start();
    }


    /**
     * A fresh client is built on every confirm with the current manageSsid; an SSID rejected by
     * GroupTypeChecker only shows a toast.
     */
    private void onConfirmClicked() {
        if (GroupTypeChecker.isValidSsid(currentSsid)) {
            selectedSsid = currentSsid;
            passwordPending = true;
            connectingDialog.show();
            apCommandClient = new ApCommandClient(manageSsid);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryEsn();
                }
            }).start();
        } else {
            Toast.makeText(
                context, ResourceUtil.getString(R.string.toast_ssid_error, context),
                Toast.LENGTH_LONG).show();
        }
    }

    private void connectWifiLoop() {
        wifiConnector.connectAsync(wifiName, null, 0, false);
        // Poll up to 15 times until the phone is back on the saved Wi-Fi
        int waitedSeconds = 0;
        while (waitedSeconds < 15) {
            ThreadUtils.sleepSeconds(1);
            waitedSeconds++;
            // On a match the loop waits four more seconds before the lookup; if no match comes
            // within 15 polls, the loop ends without dismissing the dialog or querying.
            if (isConnectedToSsid(wifiName)) {
                ThreadUtils.sleepSeconds(4);
                connectingDialog.dismiss();
                apServiceHelper.queryDeviceByEsn();
                break;
            }
        }
    }

    /**
     * The listener set here is replaced in bindClickListeners, which onCreate calls afterwards.
     */
    private void bindViews() {
        confirmButton = findViewById(R.id.btn_confirm);
        ssidText = findViewById(R.id.tv_ssid);
        ssidText.setOnClickListener(this);
    }

    /**
     * Runs on a worker thread because sendCommand blocks; an SSID starting with "HUAWEI-" targets
     * the DEVICE_FAT_IP value, any other targets DEVICE_IP.
     */
    private void queryEsn() {
        if (selectedSsid != null && selectedSsid.startsWith("HUAWEI-")) {
            String fatApIp = ConfigProvider.getInstance().getValue("DEVICE_FAT_IP");
            apCommandClient.setHost(fatApIp);
        } else  {
            String deviceIp = ConfigProvider.getInstance().getValue("DEVICE_IP");
            apCommandClient.setHost(deviceIp);
        }
        // deviceEsn is null whenever no ESN was parsed, including when a password dialog was
        // triggered instead.
        deviceEsn = parseEsnResult(apCommandClient.sendCommand(commandCallback, "display esn \n"));
        handler.sendEmptyMessage(2);
    }

    private void readWifiState() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiConnector = new WifiConnector(wifiManager, new Handler(), context);
        uninstallReason = getIntent().getIntExtra("reson_uninstall_ap", 6);
        apType = getIntent().getStringExtra("aptype");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Falls back to the current SSID when no "wifiName" preference is stored, so wifiName is
        // empty only if both are empty.
        wifiName = PreferenceHelper.getInstance(context)
            .getString("wifiName", WifiUtil.removeQuotes(wifiInfo.getSSID()));
    }

    private void initDialog() {
        connectingDialog = new LoadingDialog(ChooseManageSSIDActivity.this, R.style.dialog);
        connectingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Forwards the ESN, chosen SSID and the launch extras for plan, building and floor, then
     * finishes so Back does not return here.
     */
    private void jumpToPlanner() {
        Intent intent = new Intent();
        int turnFlag =
            getIntent().getIntExtra("turnFlag", 0);
        intent.putExtra("reson_information_ap", uninstallReason);
        intent.putExtra("extra_esn", deviceEsn);
        intent.putExtra("SSID", selectedSsid);
        intent.putExtra("turnFlag", turnFlag);
        intent.putExtra("apPointx", getIntent().getFloatExtra("pointx", 0.0f));
        intent.putExtra("apPointy", getIntent().getFloatExtra("pointy", 0.0f));
        intent.putExtra("planid", getIntent().getStringExtra("planid"));
        intent.putExtra("banid", getIntent().getStringExtra("banid"));
        intent.putExtra("banname", getIntent().getStringExtra("banname"));
        intent.putExtra("floorId", getIntent().getStringExtra("floorId"));
        intent.putExtra("floorname", getIntent().getStringExtra("floorname"));
        intent.putExtra("wifiname", wifiName);
        intent.putExtra("aptype", apType);
        intent.putExtra("isExistFloorImage",
            getIntent().getBooleanExtra("isExistFloorImage", true));
        intent.setClass(ChooseManageSSIDActivity.this, WlanPlannerDeployActivity.class);
        startActivity(intent);
        finish();
    }

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered with a broadcaster permission, so only senders holding it reach the receiver;
        // any of the three actions refreshes the SSID label.
        registerReceiver(wifiStateReceiver, intentFilter, "com.huawei.acceptance.permission", null);
    }

    /**
     * Reached from the shared actionDialog, which is shown only for device status 4.
     */
    @Override
    public void onConfirmClick() {
        jumpToPlanner();
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onUploadFailed() {
    }

    /**
     * Views are bound before initView and bindClickListeners because both use them, and the SSID
     * label is filled last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_choose_ssid);
        context = ChooseManageSSIDActivity.this;
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_str_choose_ssid,
            ChooseManageSSIDActivity.this));
        bindViews();
        initView();
        bindClickListeners();
        updateSsidText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver is created in initView and only then registered.
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label only while the cached SSID holds an "unknown ssid" placeholder, so
        // it can pick up a real name on return.
        if ((currentSsid != null) && (currentSsid.contains("unknown ssid"))) {
            updateSsidText();
        }
    }

    @Override
    public LoginBaseActivity getLoginActivity() {
        return ChooseManageSSIDActivity.this;
    }

    /**
     * Supplies only the ESN; every other field of the returned bean is left unset.
     */
    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
        bean.setEsn(deviceEsn);
        return bean;
    }

    @Override
    public void onDeviceQueried(DeviceDataByEsnBean device, String periodString) {
        if (isFinishing()) {
            return;
        }
        connectingDialog.dismiss();
        // A null device sends the user straight to the planner; otherwise the AppConfig flag is
        // checked first and overrides the reported status.
        if (device != null) {
            deviceBean = device;
            // Status is parsed from its string form; 4 shows the shared dialog whose confirm leads
            // to the planner, and other values show the status dialog.
            int deviceStatus = Integer.valueOf(device.getStatus());
            if (AppConfig.getInstance().isDeviceExisting()) {
                showEsnExistDialog();
            } else if (4 == deviceStatus) {
                actionDialog.show();
                actionDialog.setMessageRes(R.string.wlan_device_exit);
            } else {
                showDeviceStatusDialog(deviceStatus);
            }
        } else {
            jumpToPlanner();
        }
    }

    /**
     * Maps 3 to offline, 1 to alarm, 2 to malfunction, and 0 or any other value to online; for
     * status 3 the format string is filled with the offline text.
     */
    private void showDeviceStatusDialog(int status) {
        String deviceStatus = ResourceUtil.getString(R.string.device_exist_device_online, this);
        if (3 == status) {
            deviceStatus = ResourceUtil.getString(R.string.device_exist_device_offline, this);
        } else if (1 == status) {
            deviceStatus = ResourceUtil.getString(R.string.device_exist_device_alarm, this);
        } else if (2 == status) {
            deviceStatus = ResourceUtil.getString(R.string.device_exist_device_malfunction, this);
        } else if (0 == status) {
            deviceStatus = ResourceUtil.getString(R.string.device_exist_device_online, this);
        }
        String statusText = getResources().getString(R.string.device_exist_current_status);
        // Formats with a fixed English locale rather than the device locale.
        String currentStatus = String.format(Locale.ENGLISH, statusText, deviceStatus);
        ActionDialog actionDialog = new ActionDialog(this, R.style.dialog);
        actionDialog.setCanceledOnTouchOutside(false);
        actionDialog.setActionListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirmClick() {
                // Opens the detail screen with the bean stored in onDeviceQueried; this activity
                // stays open.
                Intent intent = new Intent(ChooseManageSSIDActivity.this, DeviceExistActivity.class);
                intent.putExtra("newDeviceDetail", deviceBean);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
            }
        });
        actionDialog.setCancelable(false);
        actionDialog.show();
        actionDialog.setMessage(currentStatus);
        actionDialog.setConfirmText(getString(R.string.device_exist_see_detail));
    }


    /**
     * For action 3 the commands are "y", the old password, the new password, its confirmation and
     * "display esn"; for action 4 the first two are left out. The combined reply is parsed for the
     * ESN and passed to applyEsnResult.
     */
    private void sendDialogInput(int action, final String newPassword, final String confirmPassword) {
        // Cleared before sending so that a password error in this reply triggers the failure toast
        // in parseEsnResult.
        passwordPending = false;
        connectingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] commands;
                List<String> commandList = new ArrayList<>();
                if (action == 3) {
                    commandList.add("y\n");
                    commandList.add(manageSsid + "\n");
                }
                commandList.add(newPassword + "\n");
                commandList.add(confirmPassword + "\n");
                commandList.add("display esn \n");
                commands = new String[commandList.size()];
                commandList.toArray(commands);
                String response = apCommandClient.sendCommands(commandCallback, commands);
                deviceEsn = parseEsnResult(response);
                applyEsnResult(newPassword);
            }
        }).start();
    }

    /**
     * Every registered broadcast triggers a label refresh.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateSsidText();
        }
    }
}
