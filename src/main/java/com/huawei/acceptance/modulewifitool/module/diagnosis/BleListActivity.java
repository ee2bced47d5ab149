/*
 * Lists nearby Bluetooth LE devices and either returns the one the user picks or bonds and
 * connects to it through BleService. A Timer starts a 3 s LE scan every 60 s. Scan results collect
 * in a sorted set on the UI thread and are copied into the adapter's list when each scan stops.
 * Tapping a scanned device, or one of the first two history rows, returns name and address at once
 * in select mode. Otherwise it starts bonding or connecting under a 25 s timeout. Adapter, bond
 * and GATT broadcasts then move the attempt on, and service discovery on a bonded device returns
 * the device name and finishes.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import com.huawei.acceptance.database.history.BleConnectHistoryDao;
import unnamed.CollectionUtils2;
import unnamed.CommandPresets;
import unnamed.DateUtils;
import unnamed.DeviceEntry;
import unnamed.DeviceListAdapter;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class BleListActivity extends BaseActivity implements View.OnClickListener, DeviceListAdapter.OnDeviceClickListener,
        CustomRefreshListView.OnRefreshListener {
    /**
     * Length of each LE scan in milliseconds; setScanning posts stopScanAndUpdate this long after
     * starting the scan.
     */
    private static final long SCAN_PERIOD = 3000;

    /**
     * Delay in ms before the very first scan pushes its partial results to the list without
     * stopping, so devices appear after 0.8 s instead of 3 s.
     */
    private static final long update_time = 800;

    private LinearLayout ll_history_all;

    private LinearLayout ll_history;

    private TextView tv_name1;

    private TextView tv_name2;

    private TextView tv_address1;

    private TextView tv_address2;

    private TextView tv_connect1;

    private TextView tv_connect2;

    private List<BleConnectHistory> historyList;

    private BleConnectHistory history1;

    private BleConnectHistory history2;

    private BleConnectHistoryDao historyManager;

    private Context context;

    private CustomRefreshListView customListView;

    private DeviceListAdapter deviceListAdapter;

    private BluetoothAdapter bluetoothAdapter;

    private boolean scanning;

    private Handler handler;

    private BluetoothAdapter.LeScanCallback leScanCallback;

    private String targetAddress;

    /**
     * Resolved from targetAddress by connectToTarget; null until a device is chosen, which
     * connectDevice treats as nothing to connect.
     */
    private BluetoothDevice connectingDevice;

    /**
     * Set from the "bleMacSelect" extra; when true, a tap records the device in history and
     * returns it instead of connecting.
     */
    private boolean selectMode;

    /**
     * Accumulates scan results across scans; only a pull refresh clears it, and each list update
     * copies it whole into deviceList.
     */
    private TreeSet<DeviceEntry> sortedDevices = null;

    private String wifiSsid = "";

    private BleService bleService;

    /**
     * When true, a pending ConnectTimeoutTask returns without acting; set when the attempt
     * succeeds, bonding fails, there is no device to connect, or the timeout has given up.
     */
    private boolean timedOut;

    /**
     * Connection progress code: 1 while bonding or reconnecting, 2 after bonding fails, 3 once
     * services are discovered, 4 after the 25 s timeout fires.
     */
    private int connectState;

    /**
     * True once the target is bonded; GATT disconnects are retried and service discovery accepted
     * only while it is set.
     */
    private boolean bonded;

    /**
     * 0 before any scan, 1 while an LE scan runs, 2 after it stops; startPeriodicScan does nothing
     * in state 1.
     */
    private int scanState;

    /**
     * Gates the two history connect buttons; set when the adapter is on at start or reports
     * STATE_ON, cleared on STATE_OFF.
     */
    private boolean bleEnabled;

    /**
     * One Timer shared by the periodic scan and the connect timeout: startPeriodicScan and
     * connectDevice each cancel and replace it, so starting one stops the other.
     */
    private Timer mscanTimer;

    private ConnectTimeoutTask timeoutTask;

    /**
     * Row list handed to the adapter; updateDeviceList refills it from sortedDevices before
     * notifying the adapter.
     */
    private List<DeviceEntry> deviceList = new ArrayList<>();

    /**
     * Ensures the 800 ms early list update is posted only for the first scan of this activity.
     */
    private boolean firstScan = true;

    /**
     * Handles both the permission-protected GATT broadcasts and the system adapter and bond
     * broadcasts, on the main thread like the UI handlers that share its fields.
     */
    private final BroadcastReceiver receiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                onBluetoothStateChanged(intent);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // State 4 means the timeout already gave up, so this disconnect only ends the
                // attempt instead of reconnecting.
                if (connectState == 4) {
                    timedOut = true;
                }
                else {
                    // Any other disconnect is retried on the bonded link, within the 25 s timeout
                    // already pending.
                    connectState = 1;
                    if (bonded) {
                        bleService.connect(targetAddress);
                    }
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Only a bonded target counts; setting timedOut first stops the pending 25 s task
                // from disconnecting this link.
                if (bonded) {
                    timedOut = true;
                    connectState = 3;

                    // 连接成功，提示并返回数据
                    Toast.makeText(BleListActivity.this, getText(R.string.connect_success), Toast.LENGTH_SHORT).show();
                    // The result carries the device name under "extra_mac" and no address, unlike
                    // saveAndReturnResult, and no history row is written on this path.
                    String device = connectingDevice.getName();
                    Intent result = new Intent();
                    result.putExtra("extra_mac", device);
                    BleListActivity.this.setResult(Activity.RESULT_OK, result);
                    finish();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                onBondStateChanged(safeIntent);
            }
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only a binder whose component class name matches BleService is cast to LocalBinder.
            if (name.getClassName().equals("com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService")) {
                bleService = ((BleService.LocalBinder) binder).getService();

                if (!bleService.initialize()) {
                    finish();
                }
                // At bind time connectingDevice is null unless a device was already tapped, so
                // this usually only arms a timeout that returns at once; because the timer is
                // shared, it also replaces the periodic scan timer.
                connectDevice();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    private void bindBleService() {
        // With BIND_AUTO_CREATE the service is created if needed; bleService is usable only after
        // onServiceConnected.
        Intent service = new Intent(this, BleService.class);
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * An unbonded device is bonded first and connected later from onBondStateChanged; a bonded one
     * is connected straight away. Clearing timedOut arms the timeout scheduled at the end.
     */
    private void connectDevice() {
        timedOut = false;

        if (connectingDevice != null && connectingDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            // 绑定设备
            CommandPresets.createBond(connectingDevice.getClass(), connectingDevice);
        } else if (connectingDevice != null && connectingDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            // 连接设备
            bonded = true;
            bleService.connect(targetAddress);
        } else {
            // 无设备或正在配对时置位标记，超时任务将直接返回
            timedOut = true;
        }

        // Cancels a still-pending timeout from an earlier attempt, so only the newest attempt can
        // time out.
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        if (mscanTimer != null) {
            mscanTimer.cancel();
            mscanTimer = null;
        }

        mscanTimer = new Timer();
        timeoutTask = new ConnectTimeoutTask();
        // Fires once after 25 000 ms unless an outcome handler has set timedOut by then, in which
        // case it does nothing.
        mscanTimer.schedule(timeoutTask, 25000);
    }

    /**
     * Stops scanning and disables pull refresh while connecting; targetAddress must already hold
     * the chosen address, since the device is resolved from it.
     */
    private void connectToTarget() {
        setScanning(false);
        customListView.setRefreshType(false);
        connectingDevice = bluetoothAdapter.getRemoteDevice(targetAddress);
        connectDevice();

    }

    /**
     * Compares exact address strings against the rows currently shown, so a history device can
     * only be connected once it appears in the latest list update.
     */
    private boolean hasDeviceAddress(String address) {
        List<DeviceEntry> devices = deviceListAdapter.getDevices();

        if (CollectionUtils2.isEmpty(devices))
        {
            return false;
        }

        devices = new ArrayList<>(devices);

        for (DeviceEntry item : devices)
        {
            if (item.getDevice().getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    private void initBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth; checkBluetoothEnabled then closes
        // the activity.
        bluetoothAdapter = manager.getAdapter();
    }

    private void initScanCallback() {
        // The same callback instance must be passed to stopLeScan to stop the scan started with
        // it.
        leScanCallback = (device, rssi, bytes) -> onLeScan(device, rssi, bytes);
    }

    private void onBluetoothStateChanged(Intent intent) {
        // The default 0 matches neither case, so a missing extra is ignored.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

        switch (state) {
            case BluetoothAdapter.STATE_ON:
                // Setting scanState to 2 keeps startPeriodicScan from skipping the restart.
                scanState = 2;
                bleEnabled = true;
                startPeriodicScan();
                break;
            case BluetoothAdapter.STATE_OFF:
                bleEnabled = false;
                setScanning(false);
                if (deviceListAdapter != null) {
                    // Only the adapter's rows are cleared; sortedDevices keeps its entries, so the
                    // next list update shows them again.
                    deviceListAdapter.clearDevices();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: stored name null, scan reports "Sensor" for the same address, so the name becomes
     * "Sensor" and the DAO row is updated; a null scan name never overwrites the stored one.
     */
    private void refreshHistoryName(BleConnectHistory history) {
        List<DeviceEntry> life = deviceListAdapter.getDevices();
        for (DeviceEntry entry : life) {
            if (entry.getDevice().getAddress().equals(history.getAddress()) && entry.getDevice().getName() != null
                    && !entry.getDevice().getName().equals(history.getName())) {
                history.setName(entry.getDevice().getName());
                historyManager.update(history);
            }
        }
    }

    private void onBondStateChanged(Intent intent) {
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (bluetoothDevice == null) {
            return;
        }

        // Bond broadcasts for any other device are ignored; a null targetAddress matches nothing.
        if (!bluetoothDevice.getAddress().equals(targetAddress)) {
            return;
        }

        switch (bluetoothDevice.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                // Bonding finished: connect now, and the later service discovery broadcast returns
                // the result.
                bonded = true;
                connectState = 1;
                bleService.connect(targetAddress);
                break;
            case BluetoothDevice.BOND_BONDING:
                connectState = 1;
                break;
            case BluetoothDevice.BOND_NONE:
                // Bonding failed or was removed: disarm the timeout, reset both history buttons
                // and the row selection, and resume scanning and taps.
                timedOut = true;
                bonded = false;
                connectState = 2;
                Toast.makeText(this, this.getText(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                tv_connect1.setText(getText(R.string.connect));
                tv_connect2.setText(getText(R.string.connect));
                setScanning(true);

                List<DeviceEntry> entries = deviceListAdapter.getDevices();
                for (DeviceEntry deviceEntry : entries) {
                    deviceEntry.setSelected(false);
                }
                deviceListAdapter.setDevices(entries);
                deviceListAdapter.setClickEnabled(true);
                customListView.setRefreshType(true);
                break;
            default:
                break;
        }
    }

    /**
     * Also creates historyManager, which refreshHistoryName and saveAndReturnResult rely on;
     * onResume runs this before any tap can reach them.
     */
    private void loadHistory() {
        historyManager = new BleConnectHistoryDao(context);
        historyList.clear();
        List<BleConnectHistory> list = historyManager.queryAll();
        if (list != null && !list.isEmpty()) {
            historyList.addAll(list);
        }
        if (historyList.isEmpty()) {
            ll_history_all.setVisibility(View.GONE);
            return;
        }
        ll_history_all.setVisibility(View.VISIBLE);
        history1 = null;
        history2 = null;
        if (historyList.size() == 1) {
            ll_history.setVisibility(View.GONE);
            history1 = historyList.get(0);
        } else {
            ll_history.setVisibility(View.VISIBLE);
            history1 = historyList.get(0);
            history2 = historyList.get(1);
        }
        bindHistoryView(tv_name1, tv_address1, history1);
        // With one history row, history2 is null and bindHistoryView leaves the second row's texts
        // unchanged.
        bindHistoryView(tv_name2, tv_address2, history2);
    }

    /**
     * Runs on the UI thread only, through onLeScan. Devices that compare equal by name and address
     * are kept only once.
     */
    private void addScannedDevice(BluetoothDevice device, int rssi) {
        if (isFinishing() || device == null) {
            return;
        }
        DeviceEntry entry = new DeviceEntry();
        entry.setDevice(device);
        entry.setRssi(rssi);
        // TreeSet.add keeps the existing entry when one compares equal, so a device seen again
        // keeps its first RSSI.
        sortedDevices.add(entry);
    }

    private void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Scan results are handed to the UI thread so sortedDevices, a TreeSet without
        // synchronisation, is only changed there.
        runOnUiThread(() -> addScannedDevice(device, rssi));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_list_manager_new);

        selectMode = getIntent().getBooleanExtra("bleMacSelect", false);
        context = this;
        // Sorted case-insensitively by name, then by address; only entries for the same device
        // count as duplicates in this set.
        sortedDevices = new TreeSet<>((deviceEntry, t1) -> compareDevices(deviceEntry, t1));
        initBluetoothAdapter();
        initView();
        initScanCallback();

        // Only senders holding "com.huawei.acceptance.permission" can deliver these broadcasts;
        // adapter and bond state broadcasts from the system are registered without it.
        registerReceiver(receiver, buildReceiverFilter(), "com.huawei.acceptance.permission", null);
        IntentFilter systemFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        systemFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Second registration of the same receiver for system broadcasts; the single
        // unregisterReceiver call in onDestroy removes both.
        registerReceiver(receiver, systemFilter);
        checkBluetoothEnabled();
        // Scanning or the enable request starts before the service is bound; onServiceConnected
        // runs connectDevice later.
        bindBleService();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending scan-stop and list-update posts so they don't run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (context != null) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
            deviceListAdapter.clearDevices();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            unregisterReceiver(receiver);
        }
        unbindService(serviceConnection);

        // Cancels whichever task the shared timer holds, periodic scan or connect timeout.
        if (mscanTimer != null) {
            mscanTimer.cancel();
            mscanTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Re-read on each resume, so a Wi-Fi change made while paused reaches the adapter's
        // filter.
        wifiSsid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
        deviceListAdapter.setAddressFilter(wifiSsid);
        loadHistory();
        // A scan already running is left alone.
        startPeriodicScan();
    }

    /**
     * Devices without a name all share one placeholder and are then ordered by address.
     */
    private static int compareDevices(DeviceEntry d1, DeviceEntry d2) {
        String name1 = d1.getDevice().getName();
        if (name1 == null) {
            name1 = "Unknow Device";
        }

        String name2 = d2.getDevice().getName();
        if (name2 == null) {
            name2 = "Unknow Device";
        }
        // Example: "ble-A" against "BLE-b" compares as "ble-a" vs "ble-b" and sorts first; two
        // nameless devices tie on the placeholder, so an address starting "00" sorts before one
        // starting "AA".
        int result = name1.compareToIgnoreCase(name2);
        if (result != 0) {
            return result;
        }
        return d1.getDevice().getAddress().compareTo(d2.getDevice().getAddress());
    }

    @Override
    public void onPullRefresh() {
        runOnUiThread(() -> {
            // Clearing drops devices that stopped advertising; the list itself changes only at the
            // next scan update.
            sortedDevices.clear();
            deviceListAdapter.setClickEnabled(true);
            // Restarts the 60 s cycle with an immediate scan, unless a scan is already running.
            startPeriodicScan();
            customListView.onRefreshComplete(false);
        });
    }

    @Override
    public void onLoadingMore() {
    }

    @Override
    public void click(View view, DeviceEntry deviceEntry) {
        if (selectMode) {
            saveAndReturnResult(deviceEntry.getDevice().getName(), deviceEntry.getDevice().getAddress());
            return;
        }

        // Outside select mode: remember the target and start the attempt, then mark only the
        // tapped row selected.
        targetAddress = deviceEntry.getDevice().getAddress();
        connectToTarget();
        List<DeviceEntry> entries = deviceListAdapter.getDevices();
        for (DeviceEntry item : entries) {
            item.setSelected(false);
            if (deviceEntry.getDevice().getAddress().equals(item.getDevice().getAddress())) {
                item.setSelected(true);
            }
        }
        deviceListAdapter.setDevices(entries);
        // Taps stay disabled until bond failure or the timeout re-enables them.
        deviceListAdapter.setClickEnabled(false);
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.bluetooth_list), this);

        customListView = findViewById(R.id.list_ble);
        customListView.setInScrollView(false);
        customListView.setOnRefreshListener(this);
        customListView.setLoadingType(false);
        // Pull refresh stays off until the first scan stops and updateDeviceList turns it on;
        // load-more is never enabled.
        customListView.setRefreshType(false);
        deviceListAdapter = new DeviceListAdapter(context, this, deviceList);
        customListView.setAdapter(deviceListAdapter);

        ll_history_all = (LinearLayout) findViewById(R.id.ll_history_all);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_address1 = (TextView) findViewById(R.id.tv_ap_address1);
        tv_address2 = (TextView) findViewById(R.id.tv_ap_address2);

        tv_connect1 = (TextView) findViewById(R.id.tv_connect1);
        tv_connect1.setOnClickListener(this);
        tv_connect2 = (TextView) findViewById(R.id.tv_connect2);
        tv_connect2.setOnClickListener(this);
        EditText editText = findViewById(R.id.edt_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Every edit passes the full current text to the adapter's name filter.
                deviceListAdapter.setNameFilter(text);
            }
        });

        this.historyList = new ArrayList<>();

        // Created on the main thread, so runnables that setScanning posts from the Timer thread
        // run on the UI thread.
        handler = new Handler();

        scanState = 0;
    }

    private void checkBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            Toast.makeText(this, ResourceUtil.getString(R.string.acceptance_not_support_ble, context), Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else if (!bluetoothAdapter.isEnabled()) {
            // Scanning waits for the STATE_ON broadcast handled in onBluetoothStateChanged.
            NetworkUtil.requestBluetoothEnable(this);
        } else {
            bleEnabled = true;
            startPeriodicScan();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.tv_connect1) {
            // History connects are ignored while Bluetooth is off.
            if (bleEnabled) {
                connectFromHistory(history1, R.string.ble_not_find, tv_connect1, R.string.connecting);
            }
        } else if (id == R.id.tv_connect2) {
            if (bleEnabled) {
                connectFromHistory(history2, R.string.ble_not_find, tv_connect2, R.string.connecting);
            }
        }
    }

    /**
     * The history device must be in the current list, otherwise a toast with failResId appears; in
     * select mode it is returned directly, which adds another history row, else its button shows
     * connectResId while connecting.
     */
    private void connectFromHistory(BleConnectHistory history, int failResId, TextView button, int connectResId) {
        if (history == null) {
            return;
        }

        if (!hasDeviceAddress(history.getAddress())) {
            Toast.makeText(context, ResourceUtil.getString(failResId, context), Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectMode) {
            saveAndReturnResult(history.getName(), history.getAddress());
            return;
        }

        targetAddress = history.getAddress();
        button.setText(getText(connectResId));
        deviceListAdapter.setClickEnabled(false);
        connectToTarget();
    }

    /**
     * Writes a new history row stamped with the current local time, then returns the name as
     * "extra_mac" and the address as "device".
     */
    private void saveAndReturnResult(String name, String address) {
        BleConnectHistory connectHistory = new BleConnectHistory();
        connectHistory.setName(name);
        connectHistory.setAddress(address);
        connectHistory.setTime(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"));
        historyManager.add(connectHistory);
        Intent intent = new Intent();
        intent.putExtra("extra_mac", name);
        intent.putExtra("device", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * These actions are registered under the custom permission in onCreate; the GATT names match
     * the strings the receiver compares against.
     */
    private IntentFilter buildReceiverFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        return intentFilter;
    }

    /**
     * A null history leaves the row untouched; a null name shows a placeholder.
     */
    private void bindHistoryView(TextView nameView, TextView addressView, BleConnectHistory history) {
        if (history != null) {
            if (history.getName() != null) {
                nameView.setText(history.getName());
            } else {
                nameView.setText("Unknown Device");
            }
            addressView.setText(history.getAddress());
        }
    }

    private void startPeriodicScan() {
        if (scanState == 1) {
            return;
        }

        // Replacing the shared timer also cancels a pending connect timeout.
        if (mscanTimer != null) {
            mscanTimer.cancel();
            mscanTimer = null;
        }
        mscanTimer = new Timer();
        // Each tick calls setScanning(true) on the Timer thread: scans at 0 s, 60 s, 120 s and so
        // on, each stopped 3 s later by the posted stopScanAndUpdate.
        mscanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                setScanning(true);
            }
        }, 0, 60000);
    }

    /**
     * Updates stored names from the latest scan, then reloads so the rows display them.
     */
    private void refreshHistoryNames() {
        if (history1 != null) {
            refreshHistoryName(history1);
        }
        if (history2 != null) {
            refreshHistoryName(history2);
        }
        loadHistory();
    }

    private void updateDeviceList(boolean stopScan) {
        customListView.setRefreshType(true);
        if (stopScan) {
            // The early 800 ms update passes false so the first scan keeps running until its 3 s
            // stop.
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        scanState = 2;
        refreshHistoryNames();
        deviceList.clear();
        deviceList.addAll(sortedDevices);
        deviceListAdapter.notifyDataSetChanged();
    }

    private void updateListDelayed() {
        updateDeviceList(false);
    }

    private void stopScanAndUpdate() {
        updateDeviceList(true);
    }

    /**
     * Example for the first call at t=0: the list updates at 800 ms, then the scan stops and the
     * list updates again at 3000 ms.
     */
    private void setScanning(boolean start) {
        if (start) {
            if (firstScan) {
                handler.postDelayed(() -> updateListDelayed(), update_time);
                firstScan = false;
            }
            handler.postDelayed(() -> stopScanAndUpdate(), SCAN_PERIOD);
            customListView.setRefreshType(false);
            bluetoothAdapter.startLeScan(leScanCallback);
            scanState = 1;
        } else {
            customListView.setRefreshType(true);
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanState = 2;
        }
    }

    /**
     * Runs once on the Timer thread 25 s after connectDevice; does nothing if timedOut is set,
     * otherwise disconnects and restores the list UI on the UI thread.
     */
    class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (timedOut) {
                return;
            }
            // Stops the shared timer, so the scan restarted below runs once; periodic scans resume
            // only when startPeriodicScan runs again on resume, pull refresh or STATE_ON.
            mscanTimer.cancel();
            bleService.disconnect();
            runOnUiThread(() -> {
                // State 4 tells the GATT disconnect handler not to reconnect.
                connectState = 4;
                Toast.makeText(context, getText(R.string.ble_error_timeout_message), Toast.LENGTH_SHORT).show();
                tv_connect1.setText(getText(R.string.connect));
                tv_connect2.setText(getText(R.string.connect));
                setScanning(true);

                List<DeviceEntry> entries = deviceListAdapter.getDevices();
                for (DeviceEntry deviceEntry : entries) {
                    deviceEntry.setSelected(false);
                }
                deviceListAdapter.setDevices(entries);
                deviceListAdapter.setClickEnabled(true);
                customListView.setRefreshType(true);
            });
        }
    }
}
