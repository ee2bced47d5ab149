/*
 * Lets the user choose how to reach an AP (Bluetooth or its Wi-Fi port) and which mode to switch
 * it to (cloud, fit or fat), then checks prerequisites before opening SwitchModeActivity.
 * Radio-button clicks store connMethod and targetMode and restyle the buttons, and the confirm
 * button branches on connMethod. On Wi-Fi, the shown SSID is compared with the connected one, and
 * a tip dialog either sends the user to Wi-Fi settings or proceeds. On Bluetooth, a target MAC
 * must come from scanning, typing or a BLE list, and the adapter must be enabled. The tip dialog's
 * confirm action depends on dialogType, stored when the dialog is shown.
 */
package com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.BleListActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Locale;

import unnamed.DeviceChooseDialog;
import unnamed.NetworkUtil;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.TipDialogs;

/**
 * Listens to its own clicks and to the tip dialog's confirm and cancel buttons.
 */
public class DealSwitchModeActivity extends BaseActivity implements TipDialogs.TipDialogListener {
    /**
     * Mode values are passed as "targetMode" and reused in updateModeUi.
     */
    public static final int CLOUD_AP_MODE = 2;
    public static final int FIT_AP_MODE = 3;
    public static final int FAT_AP_MODE = 4;

    /**
     * connMethod value for the Wi-Fi port; 0 stands for Bluetooth throughout this class.
     */
    public static final int WIFI_PORT_CONNECT = 1;

    private TitleBar titleBar;

    private RadioButton rbBluetoothConn;

    private RadioButton rbWifiPortConn;
    private RadioButton rbModeCloud;//云ap
    private RadioButton rbModeFit;//瘦ap

    private RadioButton rbModeFat; //fat ap

    private TextView targetSsidView;
    private TextView bssidView;
    private LinearLayout bluetoothChooseLayout;
    private TextView bleTargetMacView;
    private LinearLayout wifiChooseLayout;

    private Button confirmButton;
    /**
     * Set to this activity in onCreate before initView, which returns early while it is still
     * null.
     */
    private Context context;
    /**
     * Passed to SwitchModeActivity; filled from the SSID view in checkSsid or when tip 6 is
     * confirmed.
     */
    private String targetSsid = "";
    /**
     * Uppercase, colon-separated MAC of the chosen Bluetooth AP, shown in the MAC view and sent as
     * "targetBleName".
     */
    private String targetBleMac;

    // 连接方式
    private int connMethod = 1;
    // 目标模式
    private int targetMode = FIT_AP_MODE;

    private TipDialogs tipDialog;

    private String currentSsid;

    /**
     * Which tip was last shown (5 to 8); doTipConfirm acts on it, so showTipDialog stores it
     * before the dialog appears.
     */
    private int dialogType;

    /**
     * Request codes for the scan page and the BLE list, which onActivityResult matches, and for
     * the switch-mode page.
     */
    private static final int REQUEST_CODE_FOR_SCAN_PAGE = 100;
    private static final int REQUEST_CODE_FOR_SWITCH_MODE_PAGE = 101;
    private static final int REQUEST_CODE_FOR_BLE_LIST_PAGE = 102;

    // 0: 扫码 1: 使用输入的MAC 2: 提示连接AP 其他: 蓝牙列表
    private int pendingAction = 0;

    private BluetoothAdapter bluetoothAdapter;

    private WifiManager wifiManager;

    /**
     * When true, tip 5 gets an extra line saying the SSID is not correct.
     */
    private boolean ssidIncorrect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_deal_switch_mode);
        context = this;
        initView();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新WiFi信息
        currentSsid = WifiUtil.removeQuotes(WifiUtil.getConnectedSsid());
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        targetSsidView.setText(currentSsid);
        bssidView.setText(wifiinfo.getBSSID());
    }

    private void bindClickListeners() {
        rbBluetoothConn.setOnClickListener(this);
        rbWifiPortConn.setOnClickListener(this);
        rbModeCloud.setOnClickListener(this);
        rbModeFit.setOnClickListener(this);
        rbModeFat.setOnClickListener(this);

        targetSsidView.setOnClickListener(this);
        bleTargetMacView.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            finish();
        } else if (viewId == R.id.rb_bluetooth_conn) {
            // Choosing Bluetooth shows the MAC picker row and hides the Wi-Fi SSID row.
            connMethod = 0;
            // 蓝牙连接
            wifiChooseLayout.setVisibility(View.GONE);
            bluetoothChooseLayout.setVisibility(View.VISIBLE);
            updateConnMethodUi(0);
        } else if (viewId == R.id.rb_wifiport_conn) {
            connMethod = 1;
            // WiFi连接
            wifiChooseLayout.setVisibility(View.VISIBLE);
            bluetoothChooseLayout.setVisibility(View.GONE);
            updateConnMethodUi(1);
            // The SSID is read again on switching back, since it may have changed while Bluetooth
            // was selected.
            currentSsid = WifiUtil.removeQuotes(WifiUtil.getConnectedSsid());
            targetSsidView.setText(currentSsid);
        } else if (viewId == R.id.rb_mode_cloud) {
            // 云ap模式
            targetMode = CLOUD_AP_MODE;
            // The literals 2, 3 and 4 passed to updateModeUi equal CLOUD_AP_MODE, FIT_AP_MODE and
            // FAT_AP_MODE.
            updateModeUi(2);

        } else if (viewId == R.id.rb_mode_fit) {
            // 瘦ap模式
            targetMode = FIT_AP_MODE;
            updateModeUi(3);
        } else if (viewId == R.id.rb_mode_fat) {
            // fat ap模式
            targetMode = FAT_AP_MODE;
            updateModeUi(4);

        } else if (viewId == R.id.tv_target_ssid) {
            // 选取wifi功能取消,默认为连接的wifi
            showTipDialog(5);
        } else if (viewId == R.id.tv_ble_target_mac) {
            // 显示选择目标设备的对话框
            showChooseTargetDeviceDialog();
        } else if (viewId == R.id.btn_confirm) {
            onConfirmClicked();
        }
    }

    /**
     * Opens a new chooser dialog each time; its results flow through the static helpers below into
     * targetBleMac and pendingAction, and its refresh runs the stored action.
     */
    public void showChooseTargetDeviceDialog() {
        DeviceChooseDialog deviceChooseDialog = new DeviceChooseDialog(DealSwitchModeActivity.this, R.style.dialog);
        deviceChooseDialog.setConnMethod(connMethod);
        deviceChooseDialog.setChooseListener(new DeviceChooseDialog.ChooseListener() {

            @Override
            public void onCancel() {
                // 取消选择设备按钮
            }

            @Override
            public void onRefresh() {
                refreshPendingAction(DealSwitchModeActivity.this);
            }
        });

        deviceChooseDialog.setItemListener(new DeviceChooseDialog.ItemListener() {
            @Override
            public void onMacInput(String mac) {
                // Only 12-character input is accepted, e.g. "a1b2c3d4e5f6", which formatMacAddress
                // turns into "A1:B2:C3:D4:E5:F6"; other input leaves targetBleMac unchanged.
                if (mac.length() == 12) {
                    setTargetBleMac(DealSwitchModeActivity.this, formatMacFor(DealSwitchModeActivity.this, mac));
                }
            }

            @Override
            public void onModeSelected(int mode) {
                // The selection is only stored here; it runs when onRefresh calls
                // dispatchPendingAction.
                setPendingAction(DealSwitchModeActivity.this, mode);
            }
        });
        deviceChooseDialog.show();
    }

    /**
     * Static helpers let the anonymous dialog listeners reach the private state and methods of the
     * activity passed in.
     */
    static void setPendingAction(DealSwitchModeActivity dealSwitchModeActivity, int mode) {
        dealSwitchModeActivity.pendingAction = mode;
    }

    static void setTargetBleMac(DealSwitchModeActivity dealSwitchModeActivity, String format) {
        dealSwitchModeActivity.targetBleMac = format;
    }

    static void refreshPendingAction(DealSwitchModeActivity dealSwitchModeActivity) {
        dealSwitchModeActivity.dispatchPendingAction();
    }

    static String formatMacFor(DealSwitchModeActivity dealSwitchModeActivity, String mac) {
        return dealSwitchModeActivity.formatMacAddress(mac);
    }

    private void checkSsid() {
        // Compares the SSID shown on screen with the connected one, which is read fresh here.
        String inputSsid = targetSsidView.getText().toString();
        currentSsid = WifiUtil.removeQuotes(WifiUtil.getConnectedSsid());
        // If either one is empty, the user is asked to connect to an AP (tip 5).
        if (TextUtils.isEmpty(inputSsid) || TextUtils.isEmpty(currentSsid)) {
            showTipDialog(5);
        } else if (!inputSsid.equals(currentSsid)) {
            targetSsid = inputSsid;
            showTipDialog(7);
        } else {
            showTipDialog(6);
        }
    }

    private void initView() {
        if (context == null) {
            return;
        }
        titleBar = (TitleBar) findViewById(R.id.switch_mode_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.ap_mode_switch), this);

        rbBluetoothConn = (RadioButton) findViewById(R.id.rb_bluetooth_conn);

        rbWifiPortConn = (RadioButton) findViewById(R.id.rb_wifiport_conn);

        rbModeCloud = (RadioButton) findViewById(R.id.rb_mode_cloud);

        rbModeFit = (RadioButton) findViewById(R.id.rb_mode_fit);

        rbModeFat = (RadioButton) findViewById(R.id.rb_mode_fat);

        targetSsidView = (TextView) findViewById(R.id.tv_target_ssid);

        bssidView = (TextView) findViewById(R.id.bssid);

        bleTargetMacView = (TextView) findViewById(R.id.tv_ble_target_mac);

        wifiChooseLayout = (LinearLayout) findViewById(R.id.ll_wifi_choose_device);

        bluetoothChooseLayout = (LinearLayout) findViewById(R.id.ll_bluetooth_choose_device);

        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // A single TipDialogs instance serves every tip; showTipDialog swaps its message.
        tipDialog = new TipDialogs(DealSwitchModeActivity.this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setTipListener(this);

        wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));

        // Initial state is a Wi-Fi port connection with its row visible and fit AP mode selected,
        // matching the field defaults.
        updateConnMethodUi(1);
        bluetoothChooseLayout.setVisibility(View.GONE);
        wifiChooseLayout.setVisibility(View.VISIBLE);
        updateModeUi(3);

    }

    @Override
    public void doTipConfirm() {
        // Tips 5 and 7 both open Wi-Fi settings; onResume then refreshes the SSID when the user
        // returns.
        if (dialogType == 5) {
            //连接热点
            openWifiSettings();
        } else if (dialogType == 6) {
            //进入切换模式界面
            targetSsid = targetSsidView.getText().toString();
            openSwitchModePage();
        } else if (dialogType == 7) {
            //连接热点
            openWifiSettings();
        } else if (dialogType == 8) {
            // On the Bluetooth path, SwitchModeActivity starts without a result request and gets
            // the MAC under "targetBleName" instead of an SSID.
            Intent intent = new Intent(DealSwitchModeActivity.this, SwitchModeActivity.class);
            intent.putExtra("targetMode", targetMode);
            intent.putExtra("targetConnMethod", connMethod);
            intent.putExtra("targetBleName", targetBleMac);
            startActivity(intent);
        }
    }

    @Override
    public void doTipCancel() {

    }

    private void openWifiSettings(){
        if (context == null){
            return;
        }
        NetworkUtil.openWifiSettings(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SafeIntent safeIntent = new SafeIntent(data);
        if (requestCode == REQUEST_CODE_FOR_SCAN_PAGE && resultCode == RESULT_OK) {
            String scanedMac = safeIntent.e("mac");
            // Dashes become colons, so a scanned "aa-bb-cc-dd-ee-ff" is 17 characters long and is
            // uppercased by formatMacAddress; it is stored only in Bluetooth mode.
            scanedMac = scanedMac.replace("-", ":");
            if (scanedMac.length() == 17) {
                if (connMethod == 0) {
                    targetBleMac = formatMacAddress(scanedMac);
                    bleTargetMacView.setText(targetBleMac);
                }
            } else {
                // A result of any other length clears both the SSID and MAC views.
                targetSsidView.setText("");
                bleTargetMacView.setText("");
            }
        } else if (requestCode == REQUEST_CODE_FOR_BLE_LIST_PAGE && resultCode == RESULT_OK) {
            String bleMac = safeIntent.e("device");
            bleMac = bleMac.replace("-", ":");
            // An empty BLE-list result leaves the current target unchanged.
            if (!TextUtils.isEmpty(bleMac)) {
                targetBleMac = formatMacAddress(bleMac);
                bleTargetMacView.setText(targetBleMac);
            }
        }
    }

    // 前往切换模式界面
    private void openSwitchModePage() {
        Intent intent = new Intent(DealSwitchModeActivity.this, SwitchModeActivity.class);
        intent.putExtra("targetMode", targetMode);
        intent.putExtra("targetConnMethod", connMethod);
        intent.putExtra("targetSsid", targetSsid);
        // Started for a result under REQUEST_CODE_FOR_SWITCH_MODE_PAGE, carrying the Wi-Fi target
        // SSID.
        startActivityForResult(intent, REQUEST_CODE_FOR_SWITCH_MODE_PAGE);
    }

    /**
     * The parameter shadows the field; callers pass the value they just stored. Both buttons are
     * reset first and then the chosen one is checked and recoloured, so values other than 0 and 1
     * leave both unchecked.
     */
    private void updateConnMethodUi(int connMethod) {
        rbBluetoothConn.setChecked(false);
        rbWifiPortConn.setChecked(false);

        rbBluetoothConn.setTextColor(ResourceUtil.getColor(R.color.textColor_alert_title));
        rbWifiPortConn.setTextColor(ResourceUtil.getColor(R.color.textColor_alert_title));

        if (connMethod == 0) {
            rbBluetoothConn.setChecked(true);
            rbBluetoothConn.setTextColor(ResourceUtil.getColor(R.color.select_btn_border_color));
        } else if (connMethod == WIFI_PORT_CONNECT) {
            rbWifiPortConn.setChecked(true);
            rbWifiPortConn.setTextColor(ResourceUtil.getColor(R.color.select_btn_border_color));
        }
    }

    private void updateModeUi(int selectedModeId) {
        rbModeCloud.setChecked(false);
        rbModeFit.setChecked(false);
        rbModeFat.setChecked(false);

        rbModeCloud.setTextColor(ResourceUtil.getColor(R.color.textColor_alert_title));
        rbModeCloud.setBackgroundResource(R.drawable.mode_switch_unselect);
        rbModeFit.setTextColor(ResourceUtil.getColor(R.color.textColor_alert_title));
        rbModeFit.setBackgroundResource(R.drawable.mode_switch_unselect);
        rbModeFat.setTextColor(ResourceUtil.getColor(R.color.textColor_alert_title));
        rbModeFat.setBackgroundResource(R.drawable.mode_switch_unselect);

        // Values other than CLOUD_AP_MODE, FIT_AP_MODE and FAT_AP_MODE leave all three
        // unselected.
        if (selectedModeId == CLOUD_AP_MODE) {
            rbModeCloud.setChecked(true);
            rbModeCloud.setTextColor(ResourceUtil.getColor(R.color.aul_common_white));
            rbModeCloud.setBackgroundResource(R.drawable.mode_switch_select);
        } else if (selectedModeId == FIT_AP_MODE) {
            rbModeFit.setChecked(true);
            rbModeFit.setTextColor(ResourceUtil.getColor(R.color.aul_common_white));
            rbModeFit.setBackgroundResource(R.drawable.mode_switch_select);
        } else if (selectedModeId == FAT_AP_MODE) {
            rbModeFat.setChecked(true);
            rbModeFat.setTextColor(ResourceUtil.getColor(R.color.aul_common_white));
            rbModeFat.setBackgroundResource(R.drawable.mode_switch_select);
        }
    }

    private void showTipDialog(int type) {
        String content = "";
        dialogType = type;
        // dialogType is stored before showing, so doTipConfirm matches this tip; the message is
        // set after the dialog is shown.
        tipDialog.show();

        if (type == 5) {
            // 5: "是否引导前往连接AP"
            if (ssidIncorrect) {
                content = content + getString(R.string.ssid_not_correct);
            }
            // The three quoted SSID patterns fill the placeholders of conn_to_formed_ssid.
            content += String.format(Locale.ROOT, getString(R.string.conn_to_formed_ssid), "\"hw_manage_****\",", "\"HUAWEI-****\",", "\"HUAWEI-LeaderAP-****\"");
        } else if (type == 6) {
            //6: "是否继续下一步切换模式"
            content = String.format(Locale.ROOT, getString(R.string.confirm_conn_to_ap), currentSsid);
        } else if (type == 7) {
            // 7：提醒连接目标AP
            if (!TextUtils.isEmpty(currentSsid) && !currentSsid.equals(targetSsid)) {
                content = content + String.format(Locale.ROOT, getString(R.string.current_ssid_is), currentSsid);

            }
            content = content + getString(R.string.conn_to_target_ssid) + targetSsid;
        } else if (type == 8) {
            // 8：提醒连接蓝牙名称AP，直接前往切换模式
            content = getString(R.string.ap_mode_connect_first_tips) + targetBleMac + getString(R.string.ap_mode_connect_second_tips);
        }
        tipDialog.setMessage(content);
    }

    private void initBluetooth() {
        //蓝牙连接与切换模式
        initBluetoothAdapter();
        checkBluetoothEnabled();
    }

    /**
     * Runs the action last chosen in the device dialog; pendingAction starts at 0, so a refresh
     * with no choice opens the scanner.
     */
    private void dispatchPendingAction() {
        if (pendingAction == 0) {
            //扫码
            ((BaseActivity) context).requestCameraPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(DealSwitchModeActivity.this, ScanMacAddressActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FOR_SCAN_PAGE);
                }
            });
        } else if (pendingAction == 1) {
            // A typed MAC is shown only in Bluetooth mode.
            if (connMethod == 0) {
                bleTargetMacView.setText(targetBleMac);
            }
        } else if (pendingAction == 2) {
            showTipDialog(5);
        } else {
            //蓝牙扫描
            openBleListPage();
        }
    }

    private void openBleListPage() {
        Intent intent = new Intent(DealSwitchModeActivity.this, BleListActivity.class);
        // The list's result comes back under REQUEST_CODE_FOR_BLE_LIST_PAGE and is read under
        // "device".
        intent.putExtra("bleMacSelect", true);
        startActivityForResult(intent, REQUEST_CODE_FOR_BLE_LIST_PAGE);
    }

    @SuppressLint("NewApi")
    private void initBluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    private void checkBluetoothEnabled() {
        // With no adapter the page closes; if Bluetooth is disabled the user is asked to enable
        // it; if it is enabled, tip 8 leads on to the switch page.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not supported.", Toast.LENGTH_SHORT).show();
            finish();
        } else if (!bluetoothAdapter.isEnabled()) {
            NetworkUtil.requestBluetoothEnable(this);
        } else {
            showTipDialog(8);
        }
    }

    private String formatMacAddress(String mac) {
        // Input of exactly 17 characters or shorter than 10 is only uppercased. Otherwise it is
        // split into two-character groups from the left, the last group taking everything from
        // index 10, e.g. "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6".
        if (mac.length() == 17 || mac.length() < 10) {
            return mac.toUpperCase(Locale.ROOT);
        }
        String octet1 = mac.substring(0, 2);
        String octet2 = mac.substring(2, 4);
        String octet3 = mac.substring(4, 6);
        String octet4 = mac.substring(6, 8);
        String octet5 = mac.substring(8, 10);
        String octet6 = mac.substring(10);
        return (octet1 + ":" + octet2 + ":" + octet3 + ":" + octet4 + ":" + octet5 + ":" + octet6).toUpperCase(Locale.ENGLISH);
    }

    private void onConfirmClicked() {
        if (connMethod == 0) {
            //蓝牙连接的AP，进入蓝牙的连接界面
            if (TextUtils.isEmpty(bleTargetMacView.getText().toString())) {
                showChooseTargetDeviceDialog();
            } else {
                initBluetooth();
            }
        } else if (connMethod == 1) {
            //wifi连接的AP，提示连上AP的操作
            checkSsid();
        }
    }
}
