/*
 * Runs a bound Android service that holds one BLE GATT connection and turns its callbacks into
 * broadcast intents keyed by action strings. A client binds through LocalBinder, calls initialize
 * to fetch the adapter, then calls connect with a device address. The GATT callback then
 * broadcasts connection, service discovery, write completion, notification data and RSSI events.
 * After a connection it asks for high connection priority, and after the first successful write it
 * re-requests high priority every ten seconds until a notification arrives. The callback thread
 * and the timer thread share the dataReceived and pendingPriority flags for this.
 */
package com.huawei.acceptance.moduleu.ble.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.util.Log;

import com.huawei.wlanapp.util.log.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BleService extends Service {
    /**
     * Returned by onBind; clients call getService on it to reach this service instance.
     */
    public final android.os.IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    /**
     * Set by onCharacteristicChanged and cleared on each new connection; the poll timer cancels
     * itself once this is true.
     */
    private boolean dataReceived = false;
    /**
     * Address from the last connect that built a GATT; used to reuse that GATT for the same
     * address and to look up the device for broadcasts.
     */
    private String deviceAddress;
    /**
     * Holds the byte count of the most recent notification; each broadcastCharacteristic call
     * overwrites it.
     */
    private int dataLength;
    /**
     * Holds the hex text of the most recent notification; each broadcastCharacteristic call
     * overwrites it.
     */
    private String dataHex;
    private BluetoothManager bluetoothManager;
    /**
     * Armed on each connection and consumed by the first successful write, so at most one poll
     * timer is started per connection.
     */
    private boolean pendingPriority = false;
    /**
     * Cancelled on disconnect and in onDestroy, and cancelled and replaced before a new one is
     * scheduled.
     */
    private Timer pollTimer;
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");

                try {
                    // The one-second pause runs on the GATT callback thread, so other callbacks
                    // for this connection are held back too.
                    Thread.sleep(1000L);
                    gatt.discoverServices();
                } catch (InterruptedException e) {
                    LogUtil.getInstance().log("error",
                            "BleService", "InterruptedException");
                }
                // Resets per-connection state: no data yet, and the next successful write should
                // start the priority poll.
                dataReceived = false;
                pendingPriority = true;
                // Requests high priority at once; the timer started after the first successful
                // write repeats this request.
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
                // Priority requests end with the link; the next connection's first write starts
                // them again.
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery broadcasts nothing, so receivers waiting for the discovered
            // action get no event.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The flag is set before the broadcast so the poll timer's next tick cancels the
            // timer.
            dataReceived = true;
            broadcastCharacteristic("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // This action is broadcast for every write completion, including failed ones, so
            // receivers cannot read success from it alone.
            broadcastAction("com.example.bluetooth.le.ACTION_DATA_SEND_SUCCESS");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (pendingPriority) {
                    // Flips to false so that later writes on this connection leave the running
                    // timer alone.
                    pendingPriority = !pendingPriority;
                    if (pollTimer != null) {
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                    pollTimer = new Timer();
                    // Initial delay 0 and period 10000 ms mean requests fire at 0 s, 10 s, 20 s
                    // and so on, until a tick finds dataReceived true.
                    pollTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!dataReceived) {
                                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                            } else {
                                pollTimer.cancel();
                            }
                        }
                    }, 0L, 10000L);
                }
            } else {
                Log.e("sys", "其他写入:" + status);
            }
            try {
                // Holds the callback thread for 50 ms before it returns, which delays delivery of
                // the next GATT callback.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LogUtil.getInstance().log("error",
                        "BleService", "InterruptedException");
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Intent rssiIntent = new Intent();
            // The RSSI value travels as an int extra whose key is the action string itself.
            rssiIntent.putExtra("com.example.bluetooth.le.ACTION_GATT_RSSI", rssi);
            rssiIntent.setAction("com.example.bluetooth.le.ACTION_GATT_RSSI");
            sendBroadcast(rssiIntent);
            if (bluetoothGatt != null) {
                // Each RSSI result schedules another read 1.5 s later, so one readRemoteRssi call
                // starts a repeating loop of reads and broadcasts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Read the RSSI again after a short delay
                            Thread.sleep(1500);
                            bluetoothGatt.readRemoteRssi();
                        } catch (InterruptedException e) {
                            LogUtil.getInstance().log("error",
                                    "BleService", "InterruptedException");
                        }
                    }
                }).start();
            }
        }
    };

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    @Override
    public android.os.IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // Close also drops the adapter, so connect returns false afterwards.
        close(bluetoothGatt);
    }


    private synchronized void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        // Only the connected and services-discovered actions carry the device, looked up from
        // deviceAddress; other actions go out with no extras.
        if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action) ||
                "com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            if (bluetoothAdapter != null) {
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
                if (device != null) {
                    intent.putExtra("EXTRA_DEVICE", device);
                }
            }
        }
        sendBroadcast(intent);
    }

    @SuppressLint("NewApi")
    private synchronized void broadcastCharacteristic(final String action,
                                                      final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent();
        intent.setAction(action);
        byte[] data = characteristic.getValue();
        // Decodes the whole value as a string starting at offset 0.
        String dataString = characteristic.getStringValue(0);
        // A null or empty value still sends the intent, but with only the action and no extras.
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for (byte byteChar : data) {
                // %x on a Byte prints it unsigned, so bytes 0x0A and 0xFF give "a", padded to
                // "0a", and "ff", for "0aff" in total.
                String temp = String.format("%x", byteChar);
                if (temp.length() < 2) {
                    temp = "0" + temp;
                }
                stringBuilder.append(temp);
            }
            if (dataString != null) {
                intent.putExtra("com.example.bluetooth.le.EXTRA_STRING_DATA", dataString);
            }
            dataHex = stringBuilder.toString();
            dataLength = data.length;
            intent.putExtra(
                    "com.example.bluetooth.le.EXTRA_DATA", dataHex);
            intent.putExtra(
                    "com.example.bluetooth.le.EXTRA_DATA_LENGTH", dataLength);
            // The raw bytes also go under "data" next to the hex text and the length.
            intent.putExtra("data", data);
        }
        sendBroadcast(intent);
    }

    @SuppressLint("NewApi")
    public boolean initialize() {
        // The manager is fetched only once; later calls skip to the adapter check.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        return bluetoothAdapter != null;
    }

    @SuppressLint("NewApi")
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // Calling connect again with the same address reuses the existing GATT, and the result is
        // that GATT's own connect result.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            return bluetoothGatt.connect();
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        if (bluetoothGatt != null) {
            // Any earlier GATT is closed before the new one replaces it, so the service holds only
            // one GATT client.
            bluetoothGatt.close();
        }
        // autoConnect false makes a direct connection attempt. Returning true only means the
        // request was issued; the connected broadcast reports the actual link.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        deviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // The GATT object is kept, so a later connect to the same address can reuse it; the
        // outcome arrives as the disconnected broadcast.
        bluetoothGatt.disconnect();
    }

    @SuppressLint("NewApi")
    public void close(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter = null;
        }
    }

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }
}
