/*
 * Scans for BLE devices, lists them for connection, and offers quick reconnect to up to two stored
 * devices from BleConnectHistoryDao. onCreate wires the views, gets the BluetoothAdapter, builds
 * the scan callback and registers a receiver for adapter state changes. checkBluetooth then exits,
 * asks the user to enable Bluetooth, or starts scanning. Each scan stops itself 10 seconds after
 * it starts. onResume and pull-to-refresh clear the device list and restart the scan, and
 * Bluetooth turning on restarts it. Tapping a listed device, or a history row whose address
 * appears in the current scan, opens ConnectBleActivity with that device's name and address.
 */
package com.huawei.acceptance.moduleu.ble.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.BleConnectHistoryDao;
import com.huawei.acceptance.model.ble.BleConnectHistory;
import com.huawei.acceptance.moduleu.ble.adapter.BleDeviceAdapter;
import com.huawei.acceptance.moduleu.ble.model.BleDeviceInfo;
import com.huawei.wlanapp.commview.CustomRefreshListView;
import com.huawei.wlanapp.util.common.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BleListManagerActivity extends BaseActivity implements
        View.OnClickListener, BleDeviceAdapter.OnDeviceClickListener, CustomRefreshListView.OnRefreshListener {
    private Context context;

    private TitleBar titleBar;

    private CustomRefreshListView deviceList;

    private BleDeviceAdapter deviceAdapter;

    private BluetoothAdapter bluetoothAdapter;

    private BluetoothAdapter.LeScanCallback callback;

    private Handler handler;

    /**
     * Whether the adapter is on. checkBluetooth and the state receiver set it, and the history
     * connect buttons do nothing while it is false.
     */
    private boolean bluetoothEnabled;

    private LinearLayout historyAllLayout;
    private LinearLayout historyLayout;
    private BleConnectHistoryDao historyDao;
    private List<BleConnectHistory> historyList;
    /**
     * The first two entries of queryBleList, shown in the two history rows. secondHistory stays
     * null when there is only one entry.
     */
    private BleConnectHistory firstHistory;
    private BleConnectHistory secondHistory;

    private TextView name1Text;
    private TextView name2Text;
    private TextView address1Text;
    private TextView address2Text;
    private TextView connect1Button;
    private TextView connect2Button;

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // EXTRA_STATE carries the new adapter state, with 0 used when it is missing, which
                // matches neither case. Intermediate states such as turning on or off are ignored.
                // Turning off stops the scan and empties the device list.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        bluetoothEnabled = false;
                        setScanning(bluetoothEnabled);
                        if (deviceAdapter != null) {
                            deviceAdapter.clear();
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bluetoothEnabled = true;
                        setScanning(bluetoothEnabled);
                        break;
                    default: break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_list_manager);
        context = this;
        initViews();
        initBluetooth();
        initScanCallback();

        registerReceiver(stateReceiver, createIntentFilter());
        checkBluetooth();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitle(
                getResources().getString(R.string.bluetooth_serial_port_management), this);
        titleBar.setFirstIcon(R.mipmap.history_newucd, this);
        deviceList = (CustomRefreshListView) findViewById(R.id.list_ble);
        deviceList.setOnRefreshListener(this);
        deviceList.setLoadingType(false);
        deviceList.setRefreshType(false);
        deviceAdapter = new BleDeviceAdapter(context, this);
        deviceList.setAdapter(deviceAdapter);

        historyAllLayout = (LinearLayout) findViewById(R.id.ll_history_all);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        name1Text = (TextView) findViewById(R.id.tv_name1);
        name2Text = (TextView) findViewById(R.id.tv_name2);
        address1Text = (TextView) findViewById(R.id.tv_ap_address1);
        address2Text = (TextView) findViewById(R.id.tv_ap_address2);
        connect1Button = (TextView) findViewById(R.id.tv_connect1);
        connect1Button.setOnClickListener(this);
        connect2Button = (TextView) findViewById(R.id.tv_connect2);
        connect2Button.setOnClickListener(this);

        historyList = new ArrayList<>();

        handler = new Handler();
    }

    private void checkBluetooth() {
        // A null adapter from BluetoothManager means the device has no Bluetooth. The screen shows
        // a toast and closes.
        if (null == bluetoothAdapter) {
            Toast.makeText(this,
                    ResourceUtil.getString(R.string.acceptance_not_support_ble, context), Toast.LENGTH_SHORT).show();
            finish();
        } else if (!bluetoothAdapter.isEnabled()) {
            // 请求用户开启
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The enable request is started without asking for a result. Scanning begins once the
            // state receiver sees STATE_ON.
            startActivity(intent);
        } else {
            bluetoothEnabled = true;
            setScanning(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the history, which the history screen can change, and
        // restarts scanning from an empty device list.
        loadHistory();
        deviceAdapter.clear();
        setScanning(true);
    }

    //历史数据的获取
    private void loadHistory() {
        // A new DAO is built on every load. The whole history block is hidden when there are no
        // entries; with one entry only the second row is hidden.
        historyDao = new BleConnectHistoryDao(context);
        historyList.clear();
        List<BleConnectHistory> historyLists = historyDao.queryBleList();
        if (historyLists != null && !historyLists.isEmpty()) {
            historyList.addAll(historyLists);
        }
        if (historyList != null && !historyList.isEmpty()) {
            historyAllLayout.setVisibility(View.VISIBLE);
            firstHistory = null;
            secondHistory = null;
            if (historyList.size() == 1) {
                historyLayout.setVisibility(View.GONE);
                firstHistory = historyList.get(0);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                firstHistory = historyList.get(0);
                secondHistory = historyList.get(1);
            }
            bindHistory(name1Text, address1Text, firstHistory);
            bindHistory(name2Text, address2Text, secondHistory);
        } else {
            historyAllLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing for a null history, so a hidden second row keeps its earlier text. A null name
     * is shown as "Unknow Device".
     */
    private void bindHistory(TextView name1Text, TextView address1Text, BleConnectHistory history) {
        if (history != null) {
            if (history.getName() != null) {
                name1Text.setText(history.getName());
            } else {
                name1Text.setText("Unknow Device");
            }
            address1Text.setText(history.getAddress());
        }
    }

    @SuppressLint("NewApi")
    private void initBluetooth() {
        bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter();
    }

    @SuppressLint("NewApi")
    private void initScanCallback() {
        callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi,
                    byte[] scanRecord) {
                // LE scan results are delivered on a binder thread, so each one is posted to the
                // UI thread before the adapter is touched. Each report becomes a new BleDeviceInfo
                // carrying that report's rssi.
                runOnUiThread(new Runnable() {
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

    /**
     * Starting removes every pending runnable on this handler, which cancels any earlier
     * auto-stop. It then schedules a stop 10 * 1000 ms later and sets the list's refresh type to
     * false while scanning. Calling with true during a scan therefore restarts the 10-second
     * window. Stopping sets the refresh type back to true.
     */
    private void setScanning(boolean enable) {
        if (enable) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deviceList.setRefreshType(true);
                    bluetoothAdapter.stopLeScan(callback);
                }
            }, 10 * 1000);

            deviceList.setRefreshType(false);
            bluetoothAdapter.startLeScan(callback);
        } else {
            deviceList.setRefreshType(true);
            bluetoothAdapter.stopLeScan(callback);
        }
    }

    private IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_title) {
            finish();

        } else if (i == R.id.iv_first) {
            startActivity(new Intent(context, BleConnectHistoryListActivity.class));

        } else if (i == R.id.tv_connect1) {
            // Acts only while Bluetooth is on. It connects only when the saved address is among
            // the devices found in the current scan; otherwise it shows a not-found toast.
            if (bluetoothEnabled) {
                if (!isDeviceFound(firstHistory.getAddress())) {
                    Toast.makeText(context,
                            ResourceUtil.getString(R.string.ble_not_find, context), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ConnectBleActivity.class);
                    intent.putExtra("DEVICE_NAME", firstHistory.getName());
                    intent.putExtra("DEVICE_ADDRESS", firstHistory.getAddress());
                    startActivity(intent);
                }
            }

        } else if (i == R.id.tv_connect2) {
            // Same rule as the first row, applied to secondHistory.
            if (bluetoothEnabled) {
                if (!isDeviceFound(secondHistory.getAddress())) {
                    Toast.makeText(context,
                            ResourceUtil.getString(R.string.ble_not_find, context), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ConnectBleActivity.class);
                    intent.putExtra("DEVICE_NAME", secondHistory.getName());
                    intent.putExtra("DEVICE_ADDRESS", secondHistory.getAddress());
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Copies the adapter's current devices and compares each address with equals, which is
     * case-sensitive. A null or empty device list gives false.
     */
    private boolean isDeviceFound(String address) {
        List<BleDeviceInfo> devices = new ArrayList<>();
        if (deviceAdapter.getDevices() != null && !deviceAdapter.getDevices().isEmpty()) {
            devices.addAll(deviceAdapter.getDevices());
            for (BleDeviceInfo deviceInfo : devices) {
                if (deviceInfo.getDevice().getAddress().equals(address)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        // Stops the LE scan and any classic discovery, clears the list, then unregisters the
        // receiver registered in onCreate.
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(callback);
        }
        deviceAdapter.clear();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(stateReceiver);
    }

    @Override
    public void onItemConnect(View view, BleDeviceInfo device) {
        // Opens the connection screen for a device tapped in the scan list, using the name and
        // address of the scanned BluetoothDevice.
        Intent intent = new Intent(context, ConnectBleActivity.class);
        intent.putExtra("DEVICE_NAME", device.getDevice().getName());
        intent.putExtra("DEVICE_ADDRESS", device.getDevice().getAddress());
        startActivity(intent);
    }

    @Override
    public void onListCleared() {

    }

    @Override
    public void onRefresh() {
        // Restarts the scan from an empty list and calls completeRefresh straight away, not when
        // the 10-second scan ends.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceAdapter.clear();
                setScanning(true);
                deviceList.completeRefresh(false);
            }
        });
    }
}
