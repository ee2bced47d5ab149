/*
 * Connects to one BLE device whose name and address come from the launching intent, and meanwhile
 * scans nearby devices into a list so the user can switch targets. onCreate binds the BLE service,
 * and once it binds and initializes, connectDevice either starts bonding or, for a bonded device,
 * asks the service to connect, arming a 15-second timeout. Progress comes back as broadcasts (bond
 * state, GATT disconnect and service discovery, adapter on/off, pairing requests), which update
 * connectState, the status text and the enter button through updateButton. Once connected, the
 * enter button checks for the expected GATT service, stores a history entry and opens the
 * communication screen.
 */
package com.huawei.acceptance.moduleu.ble.activity;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.BleConnectHistoryDao;
import com.huawei.acceptance.model.ble.BleConnectHistory;
import com.huawei.acceptance.moduleu.ble.adapter.BleDeviceAdapter;
import com.huawei.acceptance.moduleu.ble.bean.BleDeviceInfo;
import com.huawei.acceptance.moduleu.ble.BleHelper;
import com.huawei.acceptance.moduleu.ble.service.BleService;
import com.huawei.wlanapp.util.resource.ResourceUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.date.DateUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 连接设备页面
 */
public class ConnectBleActivity extends BaseActivity
        implements View.OnClickListener, BleDeviceAdapter.OnDeviceClickListener {
    private Context context;

    private Intent intent;

    private BluetoothAdapter bluetoothAdapter;

    private BluetoothDevice remoteDevice;

    private BleService bleService;

    private TitleBar titleBar;

    private ListView listView;

    private BleDeviceAdapter deviceAdapter;

    private TextView statusView;

    private TextView macView;

    private TextView enterButton;

    private TextView closeButton;

    private BluetoothAdapter.LeScanCallback leScanCallback;

    private String deviceName;

    private String deviceAddress;

    /**
     * Connection state codes in this class: 1 connecting, 2 bonding failed or link dropped, 3
     * connected with services discovered, 4 closed by the user, by timeout or for a missing
     * service. A retry from the enter button is allowed only in states 2 and 4.
     */
    private int connectState;

    /**
     * Set once the target is known to be bonded and cleared on bond failure; a services-discovered
     * broadcast counts as success only while this is true.
     */
    private boolean servicesReady;

    private BleConnectHistoryDao historyDao;

    private Handler handler;

    /**
     * One timer per connect attempt: connectDevice cancels any earlier timer before scheduling a
     * new one.
     */
    private Timer timeoutTimer;

    /**
     * The timeout task acts only while this is false; success, a final disconnect, bond failure
     * and onDestroy set it, and each connectDevice call clears it.
     */
    private boolean connectFinished;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        @SuppressLint("NewApi")
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Casts the binder to the service's LocalBinder to reach the service object directly.
            bleService = ((BleService.LocalBinder) service).getService();
            // If the service cannot initialize, the screen closes without any connection attempt.
            if (!bleService.initialize()) {
                finish();
                return;
            }

            // The first connect attempt waits for this point because connectDevice and the bond
            // handler call into bleService.
            connectDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleService = null;
        }
    };

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    // A disconnect in state 4 is final and offers the retry button; in any other
                    // state it restarts connectDevice, which also rearms the 15-second timeout.
                    if (connectState == 4) {
                        connectFinished = true;
                        statusView.setText(ResourceUtil.getString(R.string.no_connect, context));
                        updateButton(2);
                    } else {
                        statusView.setText(ResourceUtil.getString(R.string.connecting, context));
                        updateButton(1);
                        connectState = 1;
                        connectDevice();
                    }
                    break;
                case "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                    if (servicesReady) {
                        connectFinished = true;
                        connectState = 3;
                        statusView.setText(ResourceUtil.getString(R.string.connect_success, context));
                        updateButton(3);
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Bond changes for other devices are ignored, so a nearby phone pairing
                    // elsewhere cannot alter this screen's state.
                    if (!device.getAddress().equals(deviceAddress)) {
                        return;
                    }

                    switch (device.getBondState()) {
                        // Reaching BOND_NONE here means the bond attempt started by connectDevice
                        // failed, so the state becomes 2 and retry is enabled.
                        case BluetoothDevice.BOND_NONE:
                            connectFinished = true;
                            servicesReady = false;
                            connectState = 2;
                            statusView.setText(ResourceUtil.getString(R.string.bond_fail, context));
                            updateButton(2);
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            connectState = 1;
                            statusView.setText(ResourceUtil.getString(R.string.bonding, context));
                            updateButton(1);
                            break;
                        // The GATT connect is issued here, not through connectDevice, so the
                        // timeout armed when bonding began keeps counting.
                        case BluetoothDevice.BOND_BONDED:
                            servicesReady = true;
                            connectState = 1;
                            updateButton(1);
                            bleService.connect(deviceAddress);
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The default of 0 matches neither STATE_ON nor STATE_OFF, so a broadcast
                    // without the extra falls to the default branch.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_ON:
                            // Once the adapter is back on, scanning runs off the main thread and
                            // reconnecting runs on it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothAdapter.startLeScan(leScanCallback);
                                }
                            }).start();
                            connectDevice();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothAdapter.stopLeScan(leScanCallback);
                                }
                            }).start();
                            if (deviceAdapter != null) {
                                deviceAdapter.clearDevices();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_PAIRING_REQUEST:
                    final BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (remoteDevice == null || !remoteDevice.getAddress().equals(deviceAddress)) {
                        return;
                    }
                    // On API 28 and later, or for an already bonded device, the request is left to
                    // the system's own pairing handling.
                    if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED || Build.VERSION.SDK_INT >= 28) {
                        return;
                    }
                    try {
                        // API version < 28
                        // 1. 中止广播
                        abortBroadcast();

                        // 2.绑定蓝牙
                        BleHelper.setPin(remoteDevice.getClass(), remoteDevice, "123456");
                    } catch (Exception e) {
                        // Failures from aborting or setting the PIN are only logged; connectState
                        // is not changed here.
                        LogUtil.getInstance().log("error", "ConnectBleActivity", "Exception");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_ble);

        context = this;

        // Order matters: initViews reads the device address and creates the handler, initBluetooth
        // needs that address, and startScan needs both the handler and the scan callback.
        initViews();
        initBluetooth();
        initScanCallback();
        bindBleService();
        registerReceiver(bluetoothReceiver, buildIntentFilter());
        startScan(true);
    }

    /**
     * With true, scanning starts and a stop is posted on the handler for 10 seconds later; with
     * false, scanning stops at once.
     */
    private void startScan(final boolean scan) {
        if (scan) {
            // 10 秒后停止查找设备
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            }, 10000);
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    private void initViews() {
        intent = getIntent();
        // Without an intent, name and address stay null.
        if (getIntent() != null) {
            deviceName = intent.getStringExtra("DEVICE_NAME");
            deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
        }

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.bluetooth_serial_port_connect), this);
        listView = (ListView) findViewById(R.id.list_ble);
        deviceAdapter = new BleDeviceAdapter(context, this);
        listView.setAdapter(deviceAdapter);
        statusView = (TextView) findViewById(R.id.tv_status);
        macView = (TextView) findViewById(R.id.tv_mac);
        macView.setText(deviceName);
        enterButton = (TextView) findViewById(R.id.btn_enter);
        enterButton.setOnClickListener(this);
        closeButton = (TextView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        statusView.setText(ResourceUtil.getString(R.string.connecting, context));

        historyDao = new BleConnectHistoryDao(context);
        // The enter button starts disabled until the connection succeeds or fails.
        updateButton(1);
        handler = new Handler();
    }

    private void bindBleService() {
        Intent gattServiceIntent = new Intent(this, BleService.class);
        bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressLint("NewApi")
    private void initBluetooth() {
        bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // connectDevice checks the bond state of this object; onDeviceSelected replaces it when
        // the user picks another device.
        remoteDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
    }

    @SuppressLint("NewApi")
    private void initScanCallback() {
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                // Scan results may arrive off the main thread, so the list adapter is only changed
                // on the UI thread.
                ConnectBleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BleDeviceInfo info = new BleDeviceInfo();
                        info.setDevice(device);
                        info.setRssi(rssi);
                        deviceAdapter.addDevice(info);
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    private IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        return intentFilter;
    }

    @Override
    public void onClick(View v) {
        // Tapping the title closes the screen.
        if (v.getId() == R.id.tv_title) {
            finish();
        } else if (v.getId() == R.id.btn_enter) {
            // Enter only goes on when the fixed service UUID is present with at least one
            // characteristic. Otherwise the link is dropped and marked as closed.
            if (connectState == 3) {
                if (!hasTargetService()) {
                    bleService.disconnect();
                    connectState = 4;
                    statusView.setText(ResourceUtil.getString(R.string.no_connect, context));
                } else {
                    // The timestamp uses the pattern year.month.day hour:minute:second from the
                    // current clock.
                    BleConnectHistory history = new BleConnectHistory();
                    history.setName(deviceName);
                    history.setAddress(deviceAddress);
                    history.setTime(DateUtil.formatTime(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"));
                    historyDao.add(history);

                    intent = new Intent(context, BleCommunicationActivity.class);
                    intent.putExtra("bleConnectHistory", history);
                    intent.putExtra("deviceAddress", deviceAddress);
                    this.startActivity(intent);
                }
            } else if (connectState == 2 || connectState == 4) {
                connectDevice();
                statusView.setText(ResourceUtil.getString(R.string.connecting, context));
                updateButton(1);
                connectState = 1;
            }
        } else if (v.getId() == R.id.btn_close) {
            // Broadcasts are delivered on the main thread after this handler returns, so the
            // resulting disconnect sees state 4 and does not reconnect.
            bleService.disconnect();
            connectState = 4;
            statusView.setText(ResourceUtil.getString(R.string.no_connect, context));
            updateButton(2);
        }
    }

    private boolean hasTargetService() {
        UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        // Reads the services from the current GATT's last discovery; no new discovery is started.
        BluetoothGattService gattServices = bleService.getBluetoothGatt().getService(serviceUuid);
        return gattServices != null
                && gattServices.getCharacteristics() != null
                && !gattServices.getCharacteristics().isEmpty();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown stops scanning, drops the pending delayed scan stop, marks the attempt finished
        // so a firing timeout does nothing, then disconnects and closes GATT before unbinding and
        // unregistering.
        deviceAdapter.clearDevices();
        bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.stopLeScan(leScanCallback);
        handler.removeCallbacksAndMessages(null);
        connectFinished = true;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (bleService != null) {
            bleService.disconnect();
            bleService.close(bleService.getBluetoothGatt());
        }

        unbindService(serviceConnection);
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public void onDeviceSelected(View view, BleDeviceInfo device) {
        // Picking the current device again is ignored unless the last attempt failed or was
        // closed; any other device becomes the new target.
        if (device.getDevice().getAddress().equals(deviceAddress)
                && connectState != 2
                && connectState != 4) {
            return;
        }

        connectState = 1;
        // The old link is dropped first; its disconnect broadcast arrives with state 1 and so
        // calls connectDevice again, now for the new address.
        bleService.disconnect();

        deviceName = device.getDevice().getName();
        deviceAddress = device.getDevice().getAddress();
        remoteDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);

        statusView.setText(ResourceUtil.getString(R.string.connecting, context));
        updateButton(1);
        macView.setText(deviceName);

        connectDevice();
    }

    /**
     * Button modes: 1 is disabled gray "enter", 2 is enabled blue "continue connecting", and any
     * other value (3 in practice) is enabled blue "enter". These are button modes, not
     * connectState values.
     */
    private void updateButton(int state) {
        if (state == 1) {
            enterButton.setText(ResourceUtil.getString(R.string.btn_ble_enter, context));
            enterButton.setTextColor(ResourceUtil.getColor(R.color.white));
            enterButton.setBackground(ResourceUtil.getDrawable(R.drawable.bg_btn_shape_gray_99));
            enterButton.setClickable(false);
        } else if (state == 2) {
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
     * Unbonded devices start bonding and the flow continues in the BOND_BONDED broadcast; bonded
     * devices connect directly; a device already bonding gets only a fresh timeout.
     */
    private void connectDevice() {
        if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            BleHelper.createBond(remoteDevice.getClass(), remoteDevice);
        } else if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            servicesReady = true;
            bleService.connect(deviceAddress);
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        connectFinished = false;
        timeoutTimer = new Timer();
        // 15 秒内未连接完成则视为超时
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!connectFinished) {
                    timeoutTimer.cancel();
                    bleService.disconnect();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText(ResourceUtil.getString(R.string.ble_error_timeout_message, context));
                            updateButton(2);
                            connectState = 4;
                        }
                    });
                }
            }
        }, 15000);
    }
}
