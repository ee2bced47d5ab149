/*
 * Lists nearby BLE devices found by timed low-energy scans, filters the list by search text, shows
 * up to two saved connection-history entries, and opens the connection screen for a chosen device.
 * onCreate gets the Bluetooth adapter, builds the views and the scan callback, registers for
 * adapter state broadcasts and then checks Bluetooth. While Bluetooth is on, schedulePeriodicScan
 * runs a Timer that posts setScanning(true) to the main-thread handler every 60 s, and
 * onScanTimeout stops each scan 5 s later, copies newly seen names into the history records and
 * reloads them. scanState is shared by these steps: SCANNING makes a new schedule return early,
 * while the timeout, the state receiver and connectDevice set it to STOPPED.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble.activity;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.huawei.acceptance.database.history.BleConnectHistoryDao;
import unnamed.DeviceAdapter;
import unnamed.DeviceEntry;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * BLE串口管理页面 - 扫描可用BLE串口设备
 */
public class BleListManagerActivity extends BaseActivity
        implements View.OnClickListener, DeviceAdapter.OnDeviceClickListener, CustomRefreshListView.OnRefreshListener {

    /**
     * Milliseconds between the starts of successive scans; together with SCAN_PERIOD the radio
     * scans for 5 s out of every 60 s.
     */
    private static final int CYCLE_SCAN_INTERVAL = 60000;

    /**
     * Milliseconds from a scan's start until onScanTimeout stops it.
     */
    private static final int SCAN_PERIOD = 5000;

    /**
     * schedulePeriodicScan only tests for SCANNING, so NONE (set once in initView) and STOPPED
     * both let a new schedule start.
     */
    private static final int SCAN_STATUS_SCANNING = 1;
    private static final int SCAN_STATUS_NONE = 0;
    private static final int SCAN_STATUS_STOPPED = 2;

    private Context context;
    private CustomRefreshListView refreshListView;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter.LeScanCallback scanCallback;
    private Handler handler;
    /**
     * True once the adapter is found on at start or reports STATE_ON, false after STATE_OFF; the
     * two history connect buttons only act while it is true.
     */
    private boolean enabled;
    private Timer scanTimer;
    private int scanState;
    private DeviceAdapter deviceAdapter;
    private LinearLayout historyAllLayout;
    private LinearLayout historyLayout;
    private List<BleConnectHistory> historyList;
    private BleConnectHistoryDao historyDao;
    /**
     * The first two records from historyDao.queryAll(), shown in the two history rows; each is
     * null when no record fills it.
     */
    private BleConnectHistory history1;
    private BleConnectHistory history2;
    private TextView name1View;
    private TextView name2View;
    private TextView address1View;
    private TextView address2View;
    private TextView connect1View;
    private TextView connect2View;
    private EditText searchEdit;
    private TitleBar titleBar;

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.bluetooth_serial_port_management), this);
        titleBar.setFirstIcon(R.mipmap.history_newucd, this);

        refreshListView = findViewById(R.id.list_ble);
        refreshListView.setInScrollView(false);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setLoadingType(false);
        refreshListView.setRefreshType(false);
        deviceAdapter = new DeviceAdapter(context, this);
        refreshListView.setAdapter(deviceAdapter);

        historyAllLayout = findViewById(R.id.ll_history_all);
        historyLayout = findViewById(R.id.ll_history);
        name1View = findViewById(R.id.tv_name1);
        name2View = findViewById(R.id.tv_name2);
        address1View = findViewById(R.id.tv_ap_address1);
        address2View = findViewById(R.id.tv_ap_address2);

        connect1View = findViewById(R.id.tv_connect1);
        connect1View.setOnClickListener(this);
        connect2View = findViewById(R.id.tv_connect2);
        connect2View.setOnClickListener(this);

        searchEdit = findViewById(R.id.edt_search);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deviceAdapter.setFilter(s.toString());
            }
        });

        historyList = new ArrayList<BleConnectHistory>();

        handler = new Handler();

        scanState = SCAN_STATUS_NONE;
    }

    /**
     * Works on a copy of the adapter's list and matches addresses with String.equals, so only a
     * device seen in the current scan list counts; a null or empty list gives false.
     */
    private boolean hasDevice(String address) {
        List<DeviceEntry> devices = new ArrayList<>();

        if (deviceAdapter.getDevices() != null && !deviceAdapter.getDevices().isEmpty()) {
            devices.addAll(deviceAdapter.getDevices());

            for (DeviceEntry device : devices) {
                if (device.getDevice().getAddress().equals(address)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates a fresh DAO on each call, and updateHistoryName writes through it. With no records
     * the whole history section is hidden; with one, the second row is hidden; with three or more,
     * only records 0 and 1 are shown.
     */
    private void loadHistory() {
        historyDao = new BleConnectHistoryDao(context);

        historyList.clear();
        List<BleConnectHistory> list = historyDao.queryAll();
        if (list != null && !list.isEmpty()) {
            historyList.addAll(list);
        }

        if (historyList.isEmpty()) {
            historyAllLayout.setVisibility(View.GONE);
        } else {
            historyAllLayout.setVisibility(View.VISIBLE);

            // Both are reset first so that a history2 from an earlier load is not kept when the
            // list shrinks to one record.
            history1 = null;
            history2 = null;
            if (historyList.size() == 1) {
                historyLayout.setVisibility(View.GONE);
                history1 = historyList.get(0);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                history1 = historyList.get(0);
                history2 = historyList.get(1);
            }

            bindHistory(name1View, address1View, history1);
            bindHistory(name2View, address2View, history2);
        }
    }

    /**
     * Does nothing for a null record, which is why a hidden second row keeps its old text.
     */
    private void bindHistory(TextView name, TextView address, BleConnectHistory bleConnectHistory) {
        if (bleConnectHistory != null) {
            if (bleConnectHistory.getName() != null) {
                name.setText(bleConnectHistory.getName());
            } else {
                name.setText("Unknown Device");
            }

            address.setText(bleConnectHistory.getAddress());
        }
    }

    /**
     * Every scanned entry with the same address and a different, non-null name overwrites the stored name
     * and writes it to the database.
     */
    private void updateHistoryName(BleConnectHistory device) {
        for (DeviceEntry scanDevice : deviceAdapter.getDevices()) {
            // A null stored name never equals a non-null scanned name, so it is always replaced
            // when a matching device is seen.
            if ((scanDevice.getDevice().getAddress().equals(device.getAddress()))
                    && (scanDevice.getDevice().getName() != null)
                    && (!scanDevice.getDevice().getName().equals(device.getName()))) {
                device.setName(scanDevice.getDevice().getName());
                historyDao.update(device);
            }
        }
    }

    @SuppressLint("NewApi")
    private void initBluetoothAdapter() {
        // BluetoothManager.getAdapter() returns null on a device without Bluetooth, and
        // checkBluetooth handles that case.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    @SuppressLint("NewApi")
    private void initScanCallback() {
        // onLeScan is called off the main thread, so each result is posted with runOnUiThread
        // before the adapter is changed; results that arrive once the activity is finishing are
        // dropped.
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> addDevice(device, rssi));
            }

            private void addDevice(BluetoothDevice device, int rssi) {
                final DeviceEntry deviceEntry = new DeviceEntry();
                deviceEntry.setDevice(device);
                deviceEntry.setRssi(rssi);
                deviceAdapter.addDevice(deviceEntry);
                deviceAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Starting clears every pending handler post, including an earlier timeout, before scheduling
     * a new timeout 5 s ahead, so each scan gets a full period. Pull-to-refresh is disabled while
     * scanning and enabled again on stop.
     */
    private void setScanning(boolean status) {
        if (status) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::onScanTimeout, SCAN_PERIOD);

            refreshListView.setRefreshType(false);
            bluetoothAdapter.startLeScan(scanCallback);
            scanState = SCAN_STATUS_SCANNING;
        } else {
            refreshListView.setRefreshType(true);
            bluetoothAdapter.stopLeScan(scanCallback);
            scanState = SCAN_STATUS_STOPPED;
        }
    }

    /**
     * Also called after the activity may have begun finishing, hence the guard. It ends the scan
     * and then calls refreshHistoryNames, so the history rows can take names seen during this
     * scan.
     */
    private void onScanTimeout() {
        if (deviceAdapter == null || isFinishing()) {
            return;
        }

        refreshListView.setRefreshType(true);
        bluetoothAdapter.stopLeScan(scanCallback);
        deviceAdapter.markScanEnded();
        scanState = SCAN_STATUS_STOPPED;

        refreshHistoryNames();
    }

    /**
     * Returns while a scan runs so a call in the middle of a scan does not restart it; otherwise
     * any existing timer is replaced. The first run has no delay, so a scan starts as soon as the
     * handler runs the post.
     */
    private void schedulePeriodicScan() {
        if (scanState == SCAN_STATUS_SCANNING) {
            return;
        }

        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }

        scanTimer = new Timer();
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread. The scan start is posted through handler,
                // which was created during onCreate, so setScanning and onScanTimeout run on the
                // main thread.
                handler.post(() -> setScanning(true));
            }
        }, 0, CYCLE_SCAN_INTERVAL);
    }

    /**
     * Stores newer names for both shown records, then reloads so the rows show what was written.
     */
    private void refreshHistoryNames() {
        if (history1 != null) {
            updateHistoryName(history1);
        }
        if (history2 != null) {
            updateHistoryName(history2);
        }

        loadHistory();
    }

    private IntentFilter buildStateFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * Without an adapter the screen closes with a toast. If Bluetooth is off, the user is asked to
     * turn it on, and scanning then begins when stateReceiver sees STATE_ON.
     */
    private void checkBluetooth() {
        if (bluetoothAdapter == null) {
            Toast.makeText(this, ResourceUtil.getString(R.string.acceptance_not_support_ble, context), Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else if (bluetoothAdapter.isEnabled()) {
            enabled = true;
            schedulePeriodicScan();
        } else {
            NetworkUtil.requestBluetoothEnable(this);
        }
    }

    /**
     * Passes the name and address as DEVICE_NAME and DEVICE_ADDRESS extras, then cancels the timer
     * and marks the state STOPPED so no new scan starts; a scan already running still ends at its
     * timeout, and onResume starts the cycle again on return.
     */
    private void connectDevice(String name, String address) {
        Intent intent = new Intent(context, ConnectBleActivity.class);
        intent.putExtra("DEVICE_NAME", name);
        intent.putExtra("DEVICE_ADDRESS", address);
        startActivity(intent);

        scanState = SCAN_STATUS_STOPPED;
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    /**
     * On STATE_ON the state is forced to STOPPED before scheduling, so a stale SCANNING value
     * cannot block the new cycle. On STATE_OFF the scan stops and the list is emptied. A missing
     * EXTRA_STATE reads as 0 and falls to default.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);

            final String action = safeIntent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = safeIntent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        scanState = SCAN_STATUS_STOPPED;
                        enabled = true;
                        schedulePeriodicScan();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        enabled = false;
                        setScanning(false);
                        if (deviceAdapter != null) {
                            deviceAdapter.clear();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The callback must exist before checkBluetooth can start a scan, and the receiver is
     * registered first so a STATE_ON caused by the enable request is caught.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_list_manager);
        context = this;

        initBluetoothAdapter();

        initView();

        initScanCallback();

        registerReceiver(stateReceiver, buildStateFilter());
        checkBluetooth();
    }

    /**
     * Removing the handler posts keeps a pending timeout from running after destruction; the
     * receiver registered in onCreate is released here.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        deviceAdapter.clear();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(stateReceiver);
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        scanTimer = null;
    }

    @Override
    public void onLoadingMore() {

    }

    /**
     * Empties the list and asks for a scan. If one is already running, schedulePeriodicScan
     * returns early and that scan refills the list; the refresh header is closed at once either
     * way.
     */
    @Override
    public void onPullRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceAdapter.clear();
                schedulePeriodicScan();
                refreshListView.onRefreshComplete(false);
            }
        });
    }

    @Override
    public void click(View v, DeviceEntry device) {
        connectDevice(device.getDevice().getName(), device.getDevice().getAddress());
    }

    /**
     * A history connect button acts only while Bluetooth is enabled and its address is in the
     * current scan list; otherwise a "not found" toast is shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            this.finish();
        } else if (id == R.id.iv_first) {
            startActivity(new Intent(context, BleMsgHistoryListActivity.class));
        } else if (id == R.id.tv_connect1 && enabled) {
            if (hasDevice(history1.getAddress())) {
                connectDevice(history1.getName(), history1.getAddress());
            } else {
                Toast.makeText(context, ResourceUtil.getString(R.string.ble_not_find, context), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_connect2 && enabled) {
            if (hasDevice(history2.getAddress())) {
                connectDevice(history2.getName(), history2.getAddress());
            } else {
                Toast.makeText(context, ResourceUtil.getString(R.string.ble_not_find, context), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Also runs right after onCreate, where it replaces the timer made by checkBluetooth unless a
     * scan has already started. Coming back from the connect screen reloads history and restarts
     * the scan cycle that connectDevice cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadHistory();

        deviceAdapter.clear();
        schedulePeriodicScan();
    }

}
