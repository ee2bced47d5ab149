/*
 * Pairs with and connects to one BLE device named in the launching intent, while scanning nearby
 * devices so the user can switch to another. onCreate builds the views, resolves the device, binds
 * BleService and registers the receivers; once the service is bound, connectDevice bonds or
 * connects and arms a 15-second timeout. Bond, adapter and GATT broadcasts move the integer state
 * (1 connecting, 2 failed, 3 connected, 4 closed) and restyle the enter button, while the flags
 * connectFailed and active decide whether a timeout or a disconnect is acted on. In state 3 the
 * enter button saves a history record and opens BleCommunicationActivity.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import unnamed.DateUtils;
import unnamed.CommandPresets;
import unnamed.DeviceAdapter;
import unnamed.DeviceEntry;
import com.huawei.acceptance.database.history.BleConnectHistoryDao;
import unnamed.NetworkStrings;
import unnamed.RapidClickGuard;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class ConnectBleActivity extends BaseActivity implements View.OnClickListener, DeviceAdapter.OnDeviceClickListener {
    private TitleBar titleBar;
    private Intent intent;
    private ListView listView;
    private BluetoothAdapter bluetoothAdapter;
    private DeviceAdapter deviceAdapter;
    private BluetoothDevice bluetoothDevice;
    private TextView statusText;
    private TextView macText;
    private TextView enterButton;
    private TextView closeButton;
    private Context context;
    private Handler handler;
    private BleService bleService;
    private BleConnectHistoryDao historyStore;
    /**
     * Set true once any outcome is recorded (bond failure, disconnect without reconnect, or
     * services discovered), including success; the timeout task returns early when it is true, and
     * connectDevice resets it to false.
     */
    private boolean connectFailed;
    /**
     * True once bonding completes or the device was already bonded; a services-discovered
     * broadcast counts as a successful connection only while this is true.
     */
    private boolean bonded;
    /**
     * While true, a GATT disconnect triggers an automatic reconnect; it is cleared by the timeout,
     * the close button, a failed readiness check, and leaving for the communication screen.
     */
    private boolean active;
    // 连接状态：1 连接中，2 连接失败，3 已连接，4 已关闭
    private int state;

    /**
     * At most one pending timeout: connectDevice cancels the previous timer before scheduling a
     * new one.
     */
    private Timer timeoutTimer;
    private String deviceName;
    private String deviceAddress;
    private BluetoothAdapter.LeScanCallback scanCallback;

    /**
     * bluetoothDevice is resolved only when deviceAddress passes NetworkStrings.isDashedMac;
     * otherwise it stays null and connectDevice neither bonds nor connects to the initial target.
     * Must run after initView, which reads deviceAddress from the intent.
     */
    @SuppressLint("NewApi")
    private void initBluetoothAdapter() {
        // Bluetooth initialization.
        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (NetworkStrings.isDashedMac(deviceAddress)) {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
        }
    }

    @SuppressLint("NewApi")
    private void initScanCallback() {
        // Kept in a field so the same callback instance is given to startLeScan and stopLeScan; a
        // scan can only be stopped with the callback that started it.
        scanCallback = (device, rssi, scanRecord) -> onLeScan(device, rssi, scanRecord);
    }

    /**
     * Events for any device other than deviceAddress are ignored. BOND_BONDED starts the GATT
     * connect, whose success later arrives as a services-discovered broadcast; BOND_NONE marks the
     * attempt failed.
     */
    private void onBondStateChanged(Intent intent) {
        // 配对
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null || TextUtils.isEmpty(device.getAddress()) || !device.getAddress()
                .equals(deviceAddress)) {
            return;
        }
        int bondState = device.getBondState();
        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                state = 1;
                statusText.setText(ResourceUtil.getString(R.string.bonding, context));
                updateButton(1);
                break;
            case BluetoothDevice.BOND_BONDED:
                bonded = true;
                state = 1;
                updateButton(1);
                bleService.connect(deviceAddress);
                break;
            case BluetoothDevice.BOND_NONE:
                connectFailed = true;
                bonded = false;
                state = 2;
                statusText.setText(ResourceUtil.getString(R.string.bond_fail, context));
                updateButton(2);
                break;
            default:
                break;
        }
    }

    /**
     * A missing EXTRA_STATE defaults to 0, which matches neither case. Turning the adapter off
     * stops scanning and empties the list; turning it on drops the service's stored gatt, restarts
     * scanning and retries the connection.
     */
    private void onAdapterStateChanged(Intent intent) {
        // 配对时蓝牙状态
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
            case BluetoothAdapter.STATE_OFF:
                // 关闭扫描
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothAdapter.stopLeScan(scanCallback);
                    }
                }).start();
                // 清空蓝牙设备列表
                if (deviceAdapter != null) {
                    deviceAdapter.clearDevices();
                }
                break;
            case BluetoothAdapter.STATE_ON:
                // 搜索周围BLE设备
                bleService.setGatt(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 开启扫描
                        bluetoothAdapter.startLeScan(scanCallback);
                    }
                }).start();
                // 连接BLE设备
                connectDevice();
                break;
            default:
                break;
        }
    }

    /**
     * 1 gives a grey, non-clickable enter button; 2 gives a clickable "continue connect" button;
     * any other value gives a clickable enter button. Passing 2 also sets state to 2, overriding
     * any value assigned just before the call.
     */
    private void updateButton(int connectState) {
        // 根据连接状态更新按钮
        if (connectState == 1) {
            enterButton.setText(ResourceUtil.getString(R.string.btn_ble_enter, context));
            enterButton.setTextColor(ResourceUtil.getColor(R.color.white));
            enterButton.setBackground(ResourceUtil.getDrawable(R.drawable.bg_btn_shape_gray_99));
            enterButton.setClickable(false);

        } else if (connectState == 2) {
            state = 2;
            enterButton.setText(ResourceUtil.getString(R.string.continue_connect, context));
            enterButton.setTextColor(ResourceUtil.getColor(R.color.white));
            enterButton.setBackground(ResourceUtil.getDrawable(R.drawable.bg_btn_shape_blue));
            enterButton.setClickable(true);
        } else {
            enterButton.setText(ResourceUtil.getString(R.string.btn_ble_enter, context));
            enterButton.setTextColor(ResourceUtil.getColor(R.color.white));
            enterButton.setBackground(ResourceUtil.getDrawable(R.drawable.bg_btn_shape_blue));
            enterButton.setClickable(true);
        }
    }

    /**
     * True only when the bound service holds a gatt that exposes the 0000fff0 service with at
     * least one characteristic; an unbound service or null gatt gives false.
     */
    private boolean isServiceReady() {
        if (bleService == null || bleService.getGatt() == null) {
            return false;
        }
        BluetoothGattService gattService =
                bleService.getGatt().getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        return gattService != null && gattService.getCharacteristics() != null
                && !gattService.getCharacteristics().isEmpty();
    }

    private void addScanResult(BluetoothDevice device, int rssi) {
        DeviceEntry bluetoothDeviceEntry = new DeviceEntry();
        bluetoothDeviceEntry.setDevice(device);
        bluetoothDeviceEntry.setRssi(rssi);
        deviceAdapter.addDevice(bluetoothDeviceEntry);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Scan results are posted to the UI thread because the list adapter and its view must be
     * changed there.
     */
    private void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        runOnUiThread(() -> addScanResult(device, rssi));
    }

    /**
     * Registered twice in onCreate with two filters, so it receives both the GATT actions sent by
     * BleService and the system bond and adapter broadcasts. ACTION_GATT_CONNECTED and
     * ACTION_PAIRING_REQUEST are in the filters but have no branch here.
     */
    private BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent safeIntent) {
            SafeIntent intent = new SafeIntent(safeIntent);
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // 断开重连
                if (state != 4 && active) {
                    statusText.setText(ResourceUtil.getString(R.string.connecting, ConnectBleActivity.this.context));
                    updateButton(1);
                    state = 1;
                    connectDevice();
                } else {
                    connectFailed = true;
                    statusText.setText(ResourceUtil.getString(R.string.no_connect, ConnectBleActivity.this.context));
                    updateButton(2);
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // 与BLE连接成功
                if (bonded) {
                    // Marking a result makes the pending 15-second timeout do nothing.
                    connectFailed = true;
                    state = 3;
                    statusText.setText(ResourceUtil.getString(R.string.connect_success,
                            ConnectBleActivity.this.context));
                    updateButton(3);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                onBondStateChanged(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                onAdapterStateChanged(intent);
            }
        }
    };

    /**
     * Starting a scan also posts a stop after 5000 ms that tells the adapter the scan finished;
     * the stop is skipped if the activity is finishing, and onDestroy removes it from the handler.
     */
    private void scanDevices(boolean on) {
        if (on) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (deviceAdapter == null || isFinishing()) {
                        return;
                    }
                    bluetoothAdapter.stopLeScan(scanCallback);
                    deviceAdapter.onScanFinished();
                }
            }, 5000);
            bluetoothAdapter.startLeScan(scanCallback);
        } else {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    /**
     * Reads DEVICE_NAME and DEVICE_ADDRESS from the intent, which initBluetoothAdapter then uses,
     * and creates the handler that scanDevices posts to, so it must run first.
     */
    private void initView() {
        if (getIntent() != null) {
            intent = getIntent();
            deviceName = intent.getStringExtra("DEVICE_NAME");
            deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
        }

        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.bluetooth_serial_port_connect), this);
        listView = findViewById(R.id.list_ble);

        deviceAdapter = new DeviceAdapter(context, this);
        listView.setAdapter(deviceAdapter);
        statusText = (TextView) findViewById(R.id.tv_status);
        macText = findViewById(R.id.tv_mac);
        macText.setText(deviceName);
        enterButton = findViewById(R.id.btn_enter);
        enterButton.setOnClickListener(this);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        statusText.setText(ResourceUtil.getString(R.string.connecting, context));
        historyStore = new BleConnectHistoryDao(context);
        updateButton(1);
        handler = new Handler();
        active = true;
    }

    private void bindBleService() {
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A service whose initialize() returns false closes the screen. The first connectDevice call
     * happens here because connectDevice calls bleService.connect without a null check, so the
     * service must be bound before it runs.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        @SuppressLint("NewApi")
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            if (componentName.getClassName()
                    .equals("com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService")) {
                // 服务绑定成功
                bleService = ((BleService.LocalBinder) service).getService();
                // 初始化Gatt对象
                if (!bleService.initialize()) {
                    finish();
                    return;
                }
                connectDevice();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleService = null;
        }
    };

    /**
     * An unbonded device starts bonding, and the connection then follows from the BOND_BONDED
     * broadcast; a bonded device connects directly; a device still bonding or a null device does
     * neither. Either way a new 15000 ms timeout is armed: called at 0 s with no result by 15 s,
     * it disconnects and shows the timeout message with state 4.
     */
    private void connectDevice() {
        // 配对
        if (bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            CommandPresets.createBond(bluetoothDevice.getClass(), bluetoothDevice);
        } else if (bluetoothDevice != null
                && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            bonded = true;
            bleService.connect(deviceAddress);
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        connectFailed = false;
        timeoutTimer = new Timer();
        // The timer runs on its own thread, so the UI updates are posted through runOnUiThread.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (connectFailed) {
                    // 已有连接结果，无需超时处理
                    return;
                }
                timeoutTimer.cancel();
                if (bleService != null) {
                    // 断开连接
                    bleService.disconnect();
                }
                runOnUiThread(() -> {
                    statusText.setText(ResourceUtil.getString(R.string.ble_error_timeout_message, context));
                    updateButton(2);
                    // Assigned after updateButton(2), so the closed state survives, and active is
                    // cleared so the disconnect broadcast that follows does not trigger a
                    // reconnect.
                    state = 4;
                    active = false;
                });
            }
        }, 15000L);
    }

    /**
     * Rapid taps are ignored, as is a tap on the device already targeted unless it failed (2) or
     * was closed (4). Otherwise the current link is dropped, the tapped device becomes the target,
     * and connectDevice starts over.
     */
    @Override
    public void click(View view, DeviceEntry entry) {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        if (entry.getDevice().getAddress().equals(deviceAddress) && state != 2
                && state != 4) {
            return;
        }
        state = 1;
        if (bleService != null) {
            bleService.disconnect();
        }
        deviceName = entry.getDevice().getName();
        deviceAddress = entry.getDevice().getAddress();
        bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
        statusText.setText(ResourceUtil.getString(R.string.connecting, context));
        updateButton(1);
        macText.setText(deviceName);
        connectDevice();
    }

    /**
     * The title bar's back view finishes the screen, the enter button acts on state, and the close
     * button drops the link.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            finish();
        } else if (v.getId() == R.id.btn_enter) {
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            if (state == 3) {
                // 进入蓝牙串口页面
                if (bleService != null && !isServiceReady()) {
                    bleService.disconnect();
                    state = 2;
                    active = false;
                    statusText.setText(ResourceUtil.getString(R.string.no_connect, context));
                    return;
                }

                // 保存历史记录
                BleConnectHistory bleConnectHistory = new BleConnectHistory();
                bleConnectHistory.setName(deviceName);
                bleConnectHistory.setAddress(deviceAddress);
                String time = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss");
                bleConnectHistory.setTime(time);
                historyStore.add(bleConnectHistory);

                intent = new Intent(context, BleCommunicationActivity.class);
                // Cleared before leaving, so a later disconnect while the communication screen is
                // open does not start an automatic reconnect.
                active = false;
                intent.putExtra("bleConnectHistory", bleConnectHistory);
                intent.putExtra("deviceAddress", deviceAddress);
                intent.putExtra("deviceName", deviceName);
                startActivity(intent);
            } else if (state == 2
                    || state == 4) {
                // 连接失败或者连接已关闭，继续连接
                active = true;
                connectDevice();
                statusText.setText(ResourceUtil.getString(R.string.connecting, context));
                updateButton(1);
                state = 1;
            }
        } else if (v.getId() == R.id.btn_close) {
            // 关闭蓝牙连接
            if (bleService != null) {
                bleService.disconnect();
            }
            state = 4;
            active = false;
            statusText.setText(ResourceUtil.getString(R.string.no_connect, context));
            updateButton(2);
        }
    }

    /**
     * Order matters: context is set before initView, which uses it for the adapter and strings;
     * initView runs before initBluetoothAdapter; the scan callback exists before scanDevices. The
     * first registration accepts only senders holding the given permission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_ble);
        context = this;
        initView();
        initBluetoothAdapter();
        initScanCallback();
        bindBleService();
        // 广播
        registerReceiver(gattReceiver, gattIntentFilter(),
                "com.huawei.acceptance.permission", null);
        registerReceiver(gattReceiver, bondIntentFilter());
        scanDevices(true);
    }

    /**
     * Cancels the pending scan stop and the timeout, stops scanning, closes any gatt, then
     * unbinds. A single unregisterReceiver removes the receiver for both of its registrations.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        deviceAdapter.clearDevices();
        bluetoothAdapter.cancelDiscovery();
        scanDevices(false);
        if (bleService != null && bleService.getGatt() != null) {
            bleService.disconnect();
            bleService.closeGatt(bleService.getGatt());
        }
        unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
    }

    /**
     * GATT actions sent by BleService; this registration is the one that requires the sender
     * permission.
     */
    private IntentFilter gattIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    /**
     * System adapter and bond broadcasts, registered without a permission requirement.
     */
    private IntentFilter bondIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        return intentFilter;
    }
}
