/*
 * Holds one BLE GATT connection for bound clients and reports each GATT event as a broadcast
 * guarded by a custom permission. Clients bind through LocalBinder, call initialize to get the
 * adapter, then connect with an address. The callback then announces the connection, runs service
 * discovery and requests a high-priority link. After the first successful characteristic write on
 * a connection, a timer requests high priority every 10 seconds until a notification arrives.
 * Incoming characteristic values are broadcast both as raw bytes and as a lowercase hex string.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.FileLogger;
import unnamed.NetworkStrings;
import unnamed.ThreadUtils;

public class BleService extends Service {

    /**
     * Extra keys and actions of the broadcasts sent below; ACTION_GATT_RSSI is also the extra key
     * that carries the RSSI value.
     */
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    public static final String EXTRA_DATA_LENGTH = "com.example.bluetooth.le.EXTRA_DATA_LENGTH";
    public static final String EXTRA_STRING_DATA = "com.example.bluetooth.le.EXTRA_STRING_DATA";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_SEND_SUCCESS = "com.example.bluetooth.le.ACTION_DATA_SEND_SUCCESS";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_RSSI = "com.example.bluetooth.le.ACTION_GATT_RSSI";

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Address from the last successful connect call; broadcastAction resolves it to a
     * BluetoothDevice for the connected and services-discovered broadcasts.
     */
    private String deviceAddress;
    private BluetoothGatt bluetoothGatt;
    private static final FileLogger log = FileLogger.getInstance();
    private String hexData;
    private int dataLength;
    /**
     * Repeats high-priority requests; created on the first successful write after connect, and
     * cancelled when data arrives, on disconnect and in onDestroy.
     */
    private Timer priorityTimer;
    /**
     * Set by any characteristic notification and read by the priority task on the timer thread;
     * reset to false on each new connection.
     */
    private boolean dataReceived = false;
    /**
     * True from connection until the first successful write, so only that write starts the
     * priority timer.
     */
    private boolean writePending = false;
    private final IBinder binder = new LocalBinder();
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Sent before the status check, so it fires for every write callback whatever its
            // status.
            broadcastAction(ACTION_DATA_SEND_SUCCESS);
            if (status == BluetoothGatt.GATT_SUCCESS && writePending) {
                // Flips the flag to false so later writes on this connection leave the running
                // timer alone.
                writePending = !writePending;
                // A previous timer is cancelled before it is replaced, so a single repeating task
                // runs at a time.
                if (priorityTimer != null) {
                    priorityTimer.cancel();
                    priorityTimer = null;
                }
                priorityTimer = new Timer();
                schedulePriorityRequest(gatt);
            }
            // Sleeps on the GATT callback thread, delaying the next callback by 50 ms.
            ThreadUtils.sleepMillis(50);
        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastAction(ACTION_GATT_CONNECTED);
                // Attempts to discover services after successful connection.
                ThreadUtils.sleepSeconds(1);
                gatt.discoverServices();
                // A fresh connection has seen no data yet, and its next successful write will
                // start the priority timer.
                dataReceived = false;
                writePending = true;
                // requestConnectionPriority needs API 21, which the RequiresApi annotation on this
                // method declares.
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastAction(ACTION_GATT_DISCONNECTED);
                // Closes the stored handle, which is the one connect created unless setGatt has
                // replaced it.
                if (bluetoothGatt != null) {
                    bluetoothGatt.close();
                }
                // Priority requests end with the link; the next connection's first write starts
                // them again.
                if (priorityTimer != null) {
                    priorityTimer.cancel();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Marks the connection as having received data, so the priority task cancels its timer
            // on its next run.
            dataReceived = true;
            broadcastCharacteristic(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Intent intent = new Intent();
            intent.putExtra(ACTION_GATT_RSSI, rssi);
            intent.setAction(ACTION_GATT_RSSI);
            sendBroadcast(intent, "com.huawei.acceptance.permission");
            if (bluetoothGatt != null){
                new Thread(() -> pause()).start();
            }
        }

        private static void pause() {
            ThreadUtils.sleepMillis(1500);
        }

        // Schedules a task with no initial delay and a 10000 ms period on the current
        // priorityTimer; the task captures the gatt passed in.
        private void schedulePriorityRequest(BluetoothGatt gatt){
            // 未收到数据前每10秒请求一次高优先级连接
            priorityTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!dataReceived) {
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    } else {
                        // Cancelling from inside the task ends the timer after this run;
                        // priorityTimer itself is left non-null.
                        priorityTimer.cancel();
                    }
                }
            }, 0, 10000);
        }
    };

    /**
     * Synchronized on the service instance, as is broadcastCharacteristic, so broadcasts coming
     * from the callback thread and from other threads are built one at a time.
     */
    private synchronized void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        // Only the connected and services-discovered actions carry the device, and only once
        // initialize has set the adapter.
        if ((ACTION_GATT_SERVICES_DISCOVERED.equals(action)||ACTION_GATT_CONNECTED.equals(action)) && bluetoothAdapter != null) {
            if (NetworkStrings.isDashedMac(deviceAddress)){
                BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                if (bluetoothDevice != null){
                    intent.putExtra(EXTRA_DEVICE,bluetoothDevice);
                }
            }
        }
        sendBroadcast(intent, "com.huawei.acceptance.permission");
    }

    @SuppressLint("NewApi")
    private synchronized void broadcastCharacteristic(String action,BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent();
        intent.setAction(action);
        final byte[] data = characteristic.getValue();
        String stringValue = characteristic.getStringValue(0);
        // An empty or missing value still sends the action, but with no data extras.
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for(byte byteChar : data) {
                // Each byte becomes two lowercase hex digits, formatted as unsigned, with a
                // leading zero for single digits; e.g. {0x0A, (byte) 0xFF} gives "0a" + "ff" =
                // "0aff" and a length of 2.
                String c = String.format(Locale.ROOT, "%x", byteChar);
                if (c.length()<2){
                    c = "0" + c;
                }
                stringBuilder.append(c);
            }
            if(stringValue != null){
                intent.putExtra(EXTRA_STRING_DATA,stringValue);
            }
            hexData = stringBuilder.toString();
            dataLength = data.length;
            intent.putExtra(EXTRA_DATA, hexData);
            intent.putExtra(EXTRA_DATA_LENGTH,dataLength);
            intent.putExtra("data", data);
        }
        sendBroadcast(intent, "com.huawei.acceptance.permission");
    }

    @SuppressLint("NewApi")
    public void closeGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            gatt.close();
        }
        // Nulling the adapter makes connect and disconnect return early; initialize won't restore
        // it while bluetoothManager is already cached.
        if (bluetoothAdapter != null){
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter = null;
        }
    }

    @SuppressLint("NewApi")
    public boolean connect(String address) {
        // Requires a successful initialize and an address accepted by NetworkStrings.isDashedMac;
        // otherwise nothing is opened and false is returned.
        if (bluetoothAdapter == null || address == null || !NetworkStrings.isDashedMac(address)) {
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if(device == null){
            return false;
        }
        // autoConnect is false, so this is a direct connection attempt; the new handle replaces
        // the stored one, which is closed first.
        if (this.bluetoothGatt != null) {
            this.bluetoothGatt.close();
        }
        this.bluetoothGatt = device.connectGatt(this, false, gattCallback);
        // A true result only means the attempt was started; the outcome arrives in
        // onConnectionStateChange.
        this.deviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // Only requests the disconnect; the handle is closed in the disconnected callback.
        bluetoothGatt.disconnect();
    }

    public BluetoothGatt getGatt() {
        return bluetoothGatt;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the priority task before closing the connection and releasing the adapter.
        if (priorityTimer != null) {
            priorityTimer.cancel();
            priorityTimer = null;
        }
        closeGatt(this.bluetoothGatt);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @SuppressLint("NewApi")
    public boolean initialize() {
        // The manager is looked up once; later calls only report whether the adapter is still set.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter != null;
    }

    public void setGatt(BluetoothGatt gatt){
        // Replaces the stored handle without closing the previous one.
        this.bluetoothGatt = gatt;
    }

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }
}
