/*
 * Drives a serial console on an access point over Bluetooth LE. It scans for the device by name or
 * address, bonds, connects GATT and enables notifications on the notify characteristic. It then
 * types commands into the write characteristic and reads the terminal text that comes back.
 * Control runs connect, credential dialog, scan, ModeCallback, startConnection, connectGatt2, the
 * GATT callbacks and then runCommand, which logs in and reports the run mode or AP details through
 * loginCallback. Outgoing text is split into framed packets in pendingPackets, and each
 * notification is decoded, stripped of escape sequences and appended to the last entry of
 * responses, which the send methods read after fixed sleeps or polling. The stopped flag, set by
 * closeConnection and cleared by startBleSession, silences callbacks and makes the command methods
 * that check it return "".
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.libcommon.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ble 连接
 */
public class BleApConnector {
    /**
     * Shared file logger; many events here are logged at the "error" level whatever their outcome.
     */
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Captures the quoted value after "sys-name": in a line of display system output, so a line
     * holding "sys-name": "ap1" gives group 1 = ap1.
     */
    private static final Pattern sysNamePattern = Pattern.compile("\\s*\"sys-name\"\\s*:\\s*\"([^\"]+)\"");

    /**
     * Both handlers post to the main looper, so scan and connect timeouts run on the UI thread
     * even when the scan or connection was started from a worker thread.
     */
    public BleApConnector(Activity activity) {
        this.activity = activity;
        scanHandler = new Handler(Looper.getMainLooper());
        connectHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Login type passed to connect; "csi" also makes an unexpected disconnect restart the
     * connection instead of reporting failure.
     */
    private String apType;

    private Activity activity;

    /**
     * Holds only the 60 s scan timeout, which a scan result clears.
     */
    private Handler scanHandler; // 扫描handler

    /**
     * Set in startScan; connectGatt2 and disconnect check it for null before using the link.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Current GATT connection; replaced by connectGatt2 and by bondReceiver after pairing, and
     * read by writeBytes and enableNotifications.
     */
    private BluetoothGatt gatt;
    private BluetoothDevice bluetoothDevice;
    /**
     * Address of the first scan match; connectGatt2 looks the device up by it, and bondReceiver
     * ignores bond broadcasts for any other address.
     */
    private String deviceAddress;
    /**
     * Holds the 60 s connect timeout, cleared when services are discovered successfully.
     */
    private Handler connectHandler;

    /**
     * GATT service holding both the notify and the write characteristic; writes and notification
     * setup do nothing if the service is absent.
     */
    private UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristic whose notifications carry the console output into handleCharacteristic.
     */
    private UUID notifyUuid = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristic that every outgoing packet is written to by writeBytes.
     */
    private UUID writeUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private BluetoothLeScanner bleScanner;
    /**
     * Framed packets queued since the last sendCommandAndWait; only that method clears it, the
     * other send methods only add to it, and sentIndex marks how many have already been written.
     */
    private volatile List<byte[]> pendingPackets = new ArrayList<>();
    /**
     * Sent alone as its own packet by sendKeyAndReadLast to submit a line.
     */
    private byte enterKey = '\r';
    /**
     * Two-byte marker that updateParseState searches for in each response to pick a parse mode.
     */
    private byte[] escapePrefix = new byte[]{27, '['};
    private byte[] backspaceBytes = new byte[]{8};
    /**
     * cleanResponse replaces this whole run with one space before it removes backspaces.
     */
    private byte[] eraseSequence = new byte[]{13, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 8};
    /**
     * When this text starts one character before a marker found by updateParseState, mode 3 is
     * chosen.
     */
    private byte[] clearLineSequence = new byte[]{8, 27, '[', 'J'};
    /**
     * One entry per written packet: writeBytes appends "" and each notification is merged into the
     * last entry, so the last entry is the text received since the latest packet. addResponse and
     * writeBytes change it under the object lock, while the readers here read it without the lock.
     */
    private List<String> responses= new ArrayList<>();
    /**
     * Index of the first packet in pendingPackets not yet written; each send loop starts here and
     * sets it to the list size when done.
     */
    private int sentIndex =0;

    /**
     * Parse state shared by updateParseState and the strip methods: 0 means no handled marker,
     * while 1 to 5 select removeMarkerPrefix, restoreEcho, stripTwoChars, stripAfterMarker and
     * stripThreeChars; markerIndex is the marker position and matchLength the count read after it.
     */
    private int parseMode;
    private int markerIndex;
    private int matchLength;
    /**
     * Text cut out by removeMarkerPrefix or stripTwoChars and put back by restoreEcho when a later
     * mode 2 marker appears, possibly in a later notification.
     */
    private String echoBuffer = "";
    /**
     * Receives the scan outcome (a ModeCallback when started through connect) and the adapter-off
     * failure.
     */
    private ResultCallback scanListener;
    /**
     * Receives GATT connect success, timeout and disconnect failures; set by connectAsync.
     */
    private ResultCallback connectListener;

    /**
     * Caller's callback from connect; receives status text, the final run mode or AP details, and
     * connect failures.
     */
    private ResultCallback loginCallback;

    /**
     * Name or address being scanned for; reused when the adapter turns on and as fallback for the
     * AP name and MAC.
     */
    private String apName;

    /**
     * While true, reportSuccess and reportFailure drop every callback, and the command methods
     * return "" at once.
     */
    private volatile boolean stopped=false;

    private String lastInput = "";

    /**
     * Lets closeConnection unregister bondReceiver only after beginScan registered it, and only
     * once.
     */
    private volatile boolean receiverRegistered = false;

    /**
     * Credentials from the connect dialog, typed into login prompts; the password is overwritten
     * by later password dialogs.
     */
    private String username = ""; // 用户名
    private String password = ""; // 密码

    // 扫描回调
    private ScanCallback scanCallback = new ScanCallback() {
        // Batch results report success to scanListener with the list text and cancel the timeout,
        // but neither stop the scan nor set deviceAddress.
        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            super.onBatchScanResults(results);
            BleApConnector.getLogger().log("error", "onBatchScanResults");
            BleApConnector.invokeReportSuccess(BleApConnector.this, results.toString(), BleApConnector.getScanListener(BleApConnector.this));
            scanHandler.removeCallbacksAndMessages(null);

        }

        // The scanner's error code is forwarded as the failure code with the scan-timeout text;
        // the 60 s timeout stays posted.
        @Override
        public void onScanFailed(int i) {
            super.onScanFailed(i);
            BleApConnector.getLogger().log("error", "onScanFailed");
            BleApConnector.invokeReportFailure(BleApConnector.this, i, BleApConnector.getActivity(BleApConnector.this).getString(R.string.ble_scan_time_out), BleApConnector.getScanListener(BleApConnector.this));
        }

        // The first match stops the scan, so only one address is kept; when scanListener is a
        // ModeCallback its success starts the GATT connection, and the timeout is cancelled.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BleApConnector.getLogger().log("error", "onScanResult");
            BleApConnector.getScanner(BleApConnector.this).stopScan(BleApConnector.getScanCallback(BleApConnector.this));
            BleApConnector.setDeviceAddress(BleApConnector.this, result.getDevice().getAddress());
            BleApConnector.invokeReportSuccess(BleApConnector.this, result.toString(), BleApConnector.getScanListener(BleApConnector.this));
            scanHandler.removeCallbacksAndMessages(null);
        }
    };

    private BluetoothGattCallback gattCallback = (new BluetoothGattCallback() {
        // Every notification from the AP goes through handleCharacteristic into responses.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            BleApConnector.invokeCharacteristicReceived(BleApConnector.this, characteristic);
        }

        // After each write the connection priority is requested again (1 is
        // BluetoothGatt.CONNECTION_PRIORITY_HIGH); the write status is not looked at.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            BleApConnector.getGatt(BleApConnector.this).requestConnectionPriority(1);
        }

        // Acts on state only once the device is bonded (12 is BluetoothDevice.BOND_BONDED): on
        // disconnect (0) a "csi" session reconnects through startConnection and others report
        // failure code 1; on connect (2) it requests high priority and discovers services. An
        // unbonded device gets createBond through reflection, and bondReceiver reconnects once
        // pairing completes.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            int bonded = gatt.getDevice().getBondState();
            BleApConnector.getLogger().log("error", "BLE_onConnectionStateChange: " + bonded + "-" + newState);
            if (bonded == 12) {
                switch (newState) {
                    case 0:
                        if ("csi".equals(BleApConnector.getApType(BleApConnector.this))) {
                            BleApConnector.connectDevice(BleApConnector.this, "csi");
                            break;
                        }

                        BleApConnector.invokeReportFailure(BleApConnector.this, 1, BleApConnector.getActivity(BleApConnector.this).getString(R.string.ble_connect_error), BleApConnector.getConnectListener(BleApConnector.this));
                        break;
                    case 2:
                        BleApConnector.getGatt(BleApConnector.this).requestConnectionPriority(1);
                        BleApConnector.getGatt(BleApConnector.this).discoverServices();
                }
            } else {
                try {
                    // createBond is reached by reflection; any failure here is only logged.
                    Method createBond = BleApConnector.getBluetoothDevice(BleApConnector.this).getClass().getMethod("createBond");
                    createBond.invoke(BleApConnector.getBluetoothDevice(BleApConnector.this));
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    BleApConnector.getLogger().log("error", "createBond error!");
                }
            }
        }

        // GATT_SUCCESS cancels the connect timeout and reports success before notifications are
        // enabled; when startConnection began the connection, that success starts runCommand,
        // which sleeps 3 s before its first write. Any other status leaves the timeout to report
        // failure.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            BleApConnector.getLogger().log("error", "onServicesDiscovered: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BleApConnector.getConnectHandler(BleApConnector.this).removeCallbacksAndMessages(null);
                BleApConnector.invokeReportSuccess(BleApConnector.this, BleApConnector.getActivity(BleApConnector.this).getString(R.string.connect_success), BleApConnector.getConnectListener(BleApConnector.this));
                BleApConnector.invokeEnableNotifications(BleApConnector.this, true);
            }
        }
    });


    /**
     * Registered by beginScan for bond and adapter state broadcasts; bond changes for devices
     * other than deviceAddress are ignored.
     */
    private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BleApConnector.getLogger().log("error", "onReceive:" + action);
            if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (device != null && !TextUtils.isEmpty(device.getAddress())) {
                    if (!device.getAddress().equals(BleApConnector.getDeviceAddress(BleApConnector.this))) {
                        return;
                    }

                    int bondState = device.getBondState();
                    switch (bondState) {
                        // 10 is BluetoothDevice.BOND_NONE: the device is not bonded, so createBond
                        // is invoked again.
                        case 10:
                            if (BleApConnector.getBluetoothDevice(BleApConnector.this) == null) {
                                return;
                            }

                            try {
                                Method createBond = BleApConnector.getBluetoothDevice(BleApConnector.this).getClass().getMethod("createBond");
                                createBond.invoke(BleApConnector.getBluetoothDevice(BleApConnector.this));
                            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                BleApConnector.getLogger().log("error", "createBond error!");
                            }
                            break;
                        // 12 is BOND_BONDED: the old GATT client is disconnected and closed before
                        // a fresh connectGatt, and the new one replaces gatt so its callbacks
                        // continue in onConnectionStateChange.
                        case 12:
                            FileLogger bleLog = BleApConnector.getLogger();
                            String bond = "onReceive: pairing success";
                            bleLog.log("error", bond);
                            if (BleApConnector.getBluetoothDevice(BleApConnector.this) != null) {
                                BluetoothDevice mBluetoothDevice = BleApConnector.getBluetoothDevice(BleApConnector.this);
                                BluetoothGatt oldGatt = BleApConnector.getGatt(BleApConnector.this);
                                if (oldGatt != null) {
                                    oldGatt.disconnect();
                                    oldGatt.close();
                                }
                                BluetoothGatt gatt = mBluetoothDevice.connectGatt(context, false, BleApConnector.getGattCallback(BleApConnector.this));
                                BleApConnector.setGatt(BleApConnector.this, gatt);
                            }
                    }

                }
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                // 10 is BluetoothAdapter.STATE_OFF and 12 is STATE_ON; the default 0 matches
                // neither case.
                int blueState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                BleApConnector.getLogger().log("error", "onReceive:blueState:" + blueState);
                switch (blueState) {
                    case 10:
                        // 蓝牙已关闭
                        BleApConnector.getLogger().log("error", "Ble STATE_OFF");
                        int stringRes = R.string.ble_off;
                        // 报告蓝牙已关闭的失败信息
                        BleApConnector.invokeReportFailure(BleApConnector.this, 7, context.getString(stringRes), BleApConnector.getScanListener(BleApConnector.this));
                        // Both listeners get code 7; either may be null, which reportFailure
                        // skips.
                        BleApConnector.invokeReportFailure(BleApConnector.this, 7, context.getString(stringRes), BleApConnector.getConnectListener(BleApConnector.this));
                        break;
                    case 12:
                        // When the adapter comes on, for example after startScan called enable(),
                        // the scan restarts for apName.
                        BleApConnector.getLogger().log("error", "Ble STATE_ON");
                        BleApConnector.invokeStartScan(BleApConnector.this, BleApConnector.getApName(BleApConnector.this));
                        break;
                }

            }
        }
    };

    private byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * "%x" on a Byte formats negative values as unsigned, so each byte gives one or two digits,
     * padded to two: {0x01, (byte) 0xAB} gives "01ab".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            String temp = String.format(Locale.ROOT, "%x", b);
            if (temp.length() < 2) {
                temp = "0" + temp;
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    /**
     * Unsigned value of a byte from 0 to 255: (byte) 0x80 gives "80" and then 128.
     */
    private int byteToHexValue(byte b) {
        try {
            return Integer.parseInt(toHexByte(b), 16);
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    /**
     * Two lowercase hex digits for any byte, for example 7 gives "07".
     */
    private static String toHexByte(byte b) {
        String temp = String.format(Locale.ROOT, "%x", b);
        return temp.length() < 2 ? "0" + temp : temp;
    }

    /**
     * Prefixes a two-byte header of 0 and the payload length mod 100: "ok\n" becomes {0, 3, 'o',
     * 'k', '\n'}. A payload of 120 bytes would carry 20; the length always stays within 0 to 99,
     * so Byte.parseByte accepts it.
     */
    private byte[] framePacket(byte[] data) {
        byte[] header = new byte[2];
        header[0] = 0;
        int len = data.length % 100;
        header[1] = Byte.parseByte(String.valueOf(len));
        byte[] packet = new byte[data.length + header.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(data, 0, packet, header.length, data.length);
        return packet;
    }

    /**
     * Splits data into 18-byte pieces framed one by one, so each queued packet is at most 20
     * bytes: a 40-byte command becomes payloads of 18, 18 and 4. An empty array still queues one
     * header-only packet.
     */
    private void queueChunks(byte[] data) {
        byte[] segments;
        byte[] remaining;
        if (data.length > 18) {
            segments = new byte[18];
            System.arraycopy(data, 0, segments, 0, 18);
            byte[] packet = framePacket(segments);
            pendingPackets.add(packet);
            remaining = new byte[data.length - 18];
            System.arraycopy(data, 18, remaining, 0, data.length - 18);
            queueChunks(remaining);
        } else {
            segments = framePacket(data);
            pendingPackets.add(segments);
        }

    }

    /**
     * Merges one decoded notification into the last entry of responses. With an empty list a null
     * does nothing; otherwise null deletes the last character of the last entry when it has one.
     * The merged entry is reparsed whole by parseResponse and cleanResponse, so an escape sequence
     * split across notifications is stripped once its rest arrives.
     */
    private synchronized void addResponse(String response) {
        String responseContent;
        if (responses.isEmpty() && response == null) {
            return;
        }
        if (responses.isEmpty() && response != null) {
            responses.add(response);
        } else {
            responseContent = responses.get(responses.size() - 1);
            if (response != null) {
                responseContent = responseContent + response;
            } else if (!TextUtils.isEmpty(responseContent)) {
                responseContent = responseContent.substring(0, responseContent.length() - 1);
            }

            responses.set(responses.size() - 1, responseContent);
        }

        responses.set(responses.size() - 1, cleanResponse(parseResponse(responses.get(responses.size() - 1))));
    }


    /**
     * Reads the payload length from byte 1 as unsigned; a length of 0, or a chunk of a single
     * byte, returns the whole chunk as hex instead of text. Payload bytes of 128 or more are
     * replaced by 0.
     */
    private synchronized String decodeFrame(byte[] chunk) {
        int length = 0;

        if (chunk.length > 1) {
            try {
                length = Integer.parseInt(toHexByte(chunk[1]), 16);
            } catch (NumberFormatException ignored) {
            }
            // Caps the length at the bytes present after the header: {0, 5, 'h', 'i'} decodes only
            // 2 bytes to "hi".
            length = Math.min(length, chunk.length - 2);
        }

        if (length == 0) {
            return bytesToHex(chunk);
        } else {
            byte[] payload = new byte[length];
            int idleCount = 0;

            for (int i = 0; i < length; ++i) {
                if (this.byteToHexValue(chunk[i + 2]) == 7) {
                    ++idleCount;
                }

                if (this.byteToHexValue(chunk[i + 2]) < 128) {
                    payload[i] = chunk[i + 2];
                } else {
                    payload[i] = 0;
                }
            }

            // A payload made only of bytes equal to 7 counts as empty: {0, 2, 7, 7} gives "".
            return idleCount == length ? "" : this.bytesToUtf8(payload);
        }
    }

    private String bytesToUtf8(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * A new "" entry is added to responses before the write so replies to this packet collect
     * apart from earlier ones; nothing is added or written when gatt, the service or the write
     * characteristic is missing. The write result is only logged, and callers space writes with
     * their own sleeps rather than waiting for onCharacteristicWrite.
     */
    private void writeBytes(byte[] data) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt != null) {
            android.bluetooth.BluetoothGattService mBluetoothGattService = mBluetoothGatt.getService(serviceUuid);
            if (mBluetoothGattService != null) {
                BluetoothGattCharacteristic writeCharacteristic = mBluetoothGattService.getCharacteristic(writeUuid);
                if (writeCharacteristic != null) {
                    // 设置数据到特征
                    writeCharacteristic.setValue(data);
                    // 添加一个空字符串到响应列表
                    synchronized (this) {
                        responses.add("");
                    }
                    // 检查蓝牙服务是否存在
                    BluetoothGatt mBluetoothGatt2 = gatt;
                    if (mBluetoothGatt2 != null) {
                        android.bluetooth.BluetoothGattService mBluetoothGattService2 = mBluetoothGatt2.getService(serviceUuid);
                        if (mBluetoothGattService2 != null) {
                            // 将特征写入蓝牙设备
                            boolean isOK = gatt.writeCharacteristic(writeCharacteristic);
                            // 记录写入结果
                            logger.log("error", "sendMsg: " + isOK);

                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one key as its own packet, outside queueChunks and pendingPackets, and after 1.5 s
     * returns the last response, which is the text received since that key.
     */
    private String sendKeyAndReadLast(byte key) {
        writeBytes(this.framePacket(new byte[]{key}));
        ThreadUtils.sleepMillis(1500);
        String last;
        if (this.responses.isEmpty()) {
            last = "";
        } else {
            List<String> list = this.responses;
            last = list.get(list.size() - 1);
        }

        logger.log("error", "instruction");
        return last;
    }

    /**
     * Like sendKeyAndReadLast for a whole payload in one packet, neither split at 18 bytes nor
     * tracked in pendingPackets; the scripted login answers use it.
     */
    private String sendBytesAndRead(byte[] payload) {
        this.writeBytes(this.framePacket(payload));
        ThreadUtils.sleepMillis(1500);
        String last;
        if (this.responses.isEmpty()) {
            last = "";
        } else {
            List<String> list = this.responses;
            last = list.get(list.size() - 1);
        }

        return last;
    }

    /**
     * Appends one newline, so loginToAp's call with "\n" sends two.
     */
    private String sendLineWithNewline(String text) {
        return this.sendBytesAndRead((text + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The CLI prompt text in the reply is taken as proof that login is complete.
     */
    private boolean isCliPrompt(String content) {
        return content.contains("MDCLI> ");
    }

    /**
     * Drops the result when callback is null or closeConnection has stopped the session, so late
     * scan or GATT events after closing reach no one.
     */
    private void reportSuccess(String data, ResultCallback callback) {
        if (callback != null && !this.stopped) {
            callback.onSuccess(data);
        }

    }

    private void reportFailure(int code, String message, ResultCallback callback) {
        if (callback != null && !this.stopped) {
            callback.onFailure(code, message);
        }

    }

    /**
     * Picks a login script from the prompt text in content: first-time console password, user
     * setup, AP username, login authentication asking for a user name or a password, a plain login
     * prompt, or an open CLI. The scripted cases send fixed answer lists through sendCommandList
     * or handleAuthFail; a bare password prompt opens a dialog on the main thread; unknown text
     * fails with code 1. Empty content returns with no callback.
     */
    private void handleResponse(String input, String content, ResultCallback callback) {
        if (NetworkStrings.isNullOrEmpty(content)) {
            return;
        }

        if (content.contains("Please configure the Console login password:")) {
            this.handleAuth(callback);
        } else if (content.contains("Please configure the user name and password for logging")) {
            this.configureAp(callback);
        } else if (content.contains("Enter the AP username")) {
            this.setAP(callback, input);
        } else {
            ArrayList list;
            if (content.contains("Login authentication")) {
                if (content.contains("Username")) {
                    list = new ArrayList();
                    list.add(this.username + "\n");
                    list.add(this.password + "\n");
                    this.handleAuthFail(list, callback, input);
                } else if (content.contains("Password")) {
                    (new Handler(this.activity.getMainLooper())).post(() -> {
                        this.showNonCancelableDialog(input, callback);
                    });
                }
            } else if (content.contains("login:")) {
                // For a login prompt or an open CLI, the raw reply to the run-mode command goes to
                // onSuccess as is, not reduced to FIT, FAT or CLOUD.
                RouteQueryCommands queryCommands = new RouteQueryCommands();
                this.sendCommand(this.username + "\n", callback);
                this.sendCommand(this.password + "\n", callback);
                callback.onSuccess(this.sendCommand(queryCommands.getApRunModeCommand(), callback));
            } else if (content.contains("MDCLI")) {
                callback.onSuccess(this.sendCommand(new RouteQueryCommands().getApRunModeCommand(), callback));
            } else {
                callback.onFailure(1, this.activity.getString(R.string.login_device_first_fail));
            }
        }
    }

    /**
     * True for any of the three setup prompts that runCommand answers with a password dialog
     * first.
     */
    private boolean isAuthPrompt(String content) {
        return content.contains("Enter the AP username(contains 4-31") || content.contains("Please configure the Console login password") || content.contains("Please configure the user name and password for");
    }

    /**
     * False once the AP warns that the initial password is still in use.
     */
    private boolean isPasswordSecure(String content) {
        return !content.contains("The initial password poses security risks.");
    }

    /**
     * Runs on a worker thread after the GATT connection succeeds. The 3 s sleep comes first, then
     * a blank line wakes the console and an empty reply gets one retry. "csi" logs in through
     * loginToAp and then reads the AP name; the intelligent-diagnosis input facing a setup prompt
     * asks for a password first; any other case goes straight to handleResponse.
     */
    private void runCommand(String input, ResultCallback callback) {
        ThreadUtils.sleepSeconds(3);
        String result = this.sendAndRead("\n");
        if (TextUtils.isEmpty(result)) {
            result = this.sendAndRead("\n");
        }

        if ("csi".equals(input)) {
            loginToAp(result, new ConnectCallback(this, callback));
        } else if (input.equals(ResourceUtil.getString(R.string.intelligent_diagnosis, this.activity)) && this.isAuthPrompt(result)) {
            String finalInput = input;
            String finalResult = result;
            (new Handler(this.activity.getMainLooper())).post(() -> {
                this.showInputDialog(finalInput, finalResult, callback);
            });
        } else {
            this.handleResponse(input, result, callback);
        }
    }

    /**
     * If content already shows the CLI prompt the open session is reused. At a login prompt the
     * username, password and a blank line are typed, and the reply to the blank line decides
     * between the initial-password dialog and a result. The result is the connect-success text
     * only when the CLI prompt appears, otherwise "", which ConnectCallback turns into a failure.
     * Any other content disconnects and fails with the ap_not_support_csi message.
     */
    private void loginToAp(String content, ResultCallback callback) {
        String successMsg = this.activity.getString(R.string.connect_success);
        if (this.isCliPrompt(content)) {
            logger.log("info", "AP Already Login!");
            callback.onSuccess(successMsg);
        } else {
            if (content.contains("login:")) {
                // loginCallback is set by connect before any session starts, so it is present on
                // this path.
                this.loginCallback.onStatus(this.activity.getString(R.string.logging_in));
                logger.log("info", "Login AP");
                // sendAndRead adds a newline to the username, and sendLineWithNewline does the
                // same for the password.
                this.sendAndRead(this.username);
                this.sendLineWithNewline(this.password);
                String safeContent = this.sendLineWithNewline("\n");
                if (!this.isPasswordSecure(safeContent)) {
                    logger.log("info", "Need Init AP");
                    (new Handler(this.activity.getMainLooper())).post(() -> {
                        PasswordDialog dialog = new PasswordDialog(this.activity);
                        dialog.setOnConfirmListener((oldPassword, newPassword) -> {
                            this.onPasswordDialogResult(callback, oldPassword, newPassword);
                        });
                        dialog.show();
                    });
                } else {
                    boolean isSuccess = this.isCliPrompt(safeContent);
                    callback.onSuccess(isSuccess ? successMsg : "");
                }
            } else {
                disconnect();
                callback.onFailure(1, this.activity.getString(R.string.ap_not_support_csi));
            }
        }

    }

    /**
     * Runs on a worker thread after the password dialog. An Enter key first shows the current
     * prompt, and at a login prompt the username and old password are typed again. If the
     * initial-password warning shows, "Y" accepts the change, then the old password once and the
     * new one twice are entered. The success text is passed only if the CLI prompt follows,
     * otherwise "".
     */
    private void initAp(String oldPassword, String newPassword, ResultCallback callback) {
        String content = this.sendKeyAndReadLast(this.enterKey);
        if (content.contains("login:")) {
            this.sendAndRead(this.username);
            content = this.sendAndRead(oldPassword);
        }

        if (!this.isPasswordSecure(content)) {
            this.sendAndRead("Y");
            this.sendAndRead(oldPassword);
            this.sendAndRead(newPassword);
            content = this.sendAndRead(newPassword);
        }

        logger.log("info", "Done Init AP");
        boolean isSuccess = this.isCliPrompt(content);
        String onSuccess = isSuccess ? this.activity.getString(R.string.connect_success) : "";
        callback.onSuccess(onSuccess);
    }

    /**
     * Clears responses so no text from an earlier session is read, then connects off the calling
     * thread; callback becomes connectListener for all later GATT outcomes.
     */
    private void connectAsync(ResultCallback callback) {
        this.connectListener = callback;
        this.responses.clear();
        (new Thread(() -> {
            this.connectGatt2();
        })).start();
    }

    /**
     * Fires 60 s after connectGatt unless onServicesDiscovered cleared connectHandler first,
     * reporting code -1 to connectListener.
     */
    private void onConnectTimeout() {
        this.reportFailure(-1, this.activity.getString(R.string.ble_connect_time_out), this.connectListener);
    }

    /**
     * runCommand sleeps and blocks for many seconds, so it gets its own thread instead of running
     * inside the GATT callback that reaches it.
     */
    private void runCommandAsync(String input, ResultCallback callback) {
        (new Thread(() -> {
            this.runCommand(input, callback);
        })).start();
    }

    /**
     * Applies the mode only when numText parses: "12" sets matchLength 12. Text that fails to
     * parse leaves parseMode and matchLength as they were.
     */
    private void setParseMode(String numText, int mode) {
        int num = parseIntOrMinusOne(numText);
        if (num > -1) {
            this.parseMode = mode;
            this.matchLength = num;
        }

    }

    /**
     * -1 signals a failed parse, which setParseMode treats as no change.
     */
    private static int parseIntOrMinusOne(String text) {
        int num;
        try {
            num = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            logger.log("error", "number error");
            num = -1;
        }

        return num;
    }

    /**
     * Strips the marker the current state describes and parses the result again, repeating until
     * updateParseState finds no handled marker. Example: "abcde" + escapePrefix + "3Dx" finds the
     * marker at 5 with mode 1 and matchLength 3; removeMarkerPrefix returns "abx" and keeps "cde"
     * in echoBuffer, and the next pass returns "abx" unchanged.
     */
    private synchronized String parseResponse(String response) {
        this.updateParseState(response);
        String stripped;
        if (this.parseMode == 1) {
            stripped = this.removeMarkerPrefix(response);
            return this.parseResponse(stripped);
        } else if (this.parseMode == 2) {
            stripped = this.restoreEcho(response);
            return this.parseResponse(stripped);
        } else if (this.parseMode == 3) {
            stripped = this.stripTwoChars(response);
            return this.parseResponse(stripped);
        } else if (this.parseMode == 4) {
            stripped = this.stripAfterMarker(response);
            return this.parseResponse(stripped);
        } else {
            if (this.parseMode == 5) {
                stripped = this.stripThreeChars(response);
                return this.parseResponse(stripped);
            }

            return response;
        }
    }

    /**
     * markerIndex is the first occurrence of escapePrefix. Mode 3 is tested first and needs at
     * least one character before the marker and the four characters starting there to equal
     * clearLineSequence; otherwise any marker goes to detectMode, and no marker resets all three
     * fields.
     */
    private void updateParseState(String response) {
        this.markerIndex = response.indexOf(this.bytesToUtf8(this.escapePrefix));
        if (this.markerIndex > 0 && response.length() > this.markerIndex + 2 && this.markerIndex + 3 <= response.length() && response.substring(this.markerIndex - 1, this.markerIndex + 3).equals(this.bytesToUtf8(this.clearLineSequence))) {
            this.parseMode = 3;
        } else if (this.markerIndex > -1) {
            this.detectMode(response);
        } else {
            this.parseMode = 0;
            this.matchLength = 0;
            this.markerIndex = -1;
        }

    }

    /**
     * Looks for D, C or m after a one-digit or two-digit count that starts two characters past the
     * marker, trying one digit before two, and lastly for a J right after the prefix. D gives mode
     * 1, C mode 2, m mode 4 and J mode 5 with count 0; anything else resets to mode 0. Example:
     * escapePrefix + "12C" sets mode 2 with matchLength 12.
     */
    private void detectMode(String response) {
        if (response.length() > this.markerIndex + 3 && response.substring(this.markerIndex + 3, this.markerIndex + 4).equals("D")) {
            this.setParseMode(response.substring(this.markerIndex + 2, this.markerIndex + 3), 1);
        } else if (response.length() > this.markerIndex + 4 && response.substring(this.markerIndex + 4, this.markerIndex + 5).equals("D")) {
            this.setParseMode(response.substring(this.markerIndex + 2, this.markerIndex + 4), 1);
        } else if (response.length() > this.markerIndex + 3 && response.substring(this.markerIndex + 3, this.markerIndex + 4).equals("C")) {
            this.setParseMode(response.substring(this.markerIndex + 2, this.markerIndex + 3), 2);
        } else if (response.length() > this.markerIndex + 4 && response.substring(this.markerIndex + 4, this.markerIndex + 5).equals("C")) {
            this.setParseMode(response.substring(this.markerIndex + 2, this.markerIndex + 4), 2);
        } else if (response.length() > this.markerIndex + 3 && response.substring(this.markerIndex + 3, this.markerIndex + 4).equals("m")) {
            this.setParseMode(response.substring(this.markerIndex + 2, this.markerIndex + 3), 4);
        } else if (response.length() > this.markerIndex + 4 && response.substring(this.markerIndex + 4, this.markerIndex + 5).equals("m")) {
            this.setParseMode(response.substring(this.markerIndex + 2, this.markerIndex + 4), 4);
        } else if (response.length() > this.markerIndex + 2 && response.substring(this.markerIndex + 2, this.markerIndex + 3).equals("J")) {
            this.parseMode = 5;
            this.matchLength = 0;
        } else {
            this.parseMode = 0;
            this.matchLength = 0;
            this.markerIndex = -1;
        }

    }

    /**
     * Removes matchLength characters before the marker together with the marker, four characters
     * long for a one-digit count and five for two, and saves the removed text in echoBuffer. If
     * fewer than matchLength characters precede the marker the result is "".
     */
    private String removeMarkerPrefix(String response) {
        String result;
        if (this.markerIndex - this.matchLength > -1) {
            if (this.matchLength >= 10) {
                result = response.length() == this.markerIndex + 5 ? response.substring(0, this.markerIndex - this.matchLength) : response.substring(0, this.markerIndex - this.matchLength) + response.substring(this.markerIndex + 5);
            } else {
                result = response.length() == this.markerIndex + 4 ? response.substring(0, this.markerIndex - this.matchLength) : response.substring(0, this.markerIndex - this.matchLength) + response.substring(this.markerIndex + 4);
            }

            this.echoBuffer = response.substring(this.markerIndex - this.matchLength, this.markerIndex);
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Replaces the marker with the first matchLength characters of echoBuffer, matchLength being
     * cut to the buffer size first: "ab" + escapePrefix + "2C" with echoBuffer "cde" becomes
     * "abcd".
     */
    private String restoreEcho(String response) {
        if (this.matchLength < 0) {
            return "";
        } else {
            if (this.matchLength > this.echoBuffer.length()) {
                this.matchLength = this.echoBuffer.length();
            }

            return this.matchLength >= 10 ? (response.length() == this.markerIndex + 5 ? response.substring(0, this.markerIndex) + this.echoBuffer.substring(0, this.matchLength) : response.substring(0, this.markerIndex) + this.echoBuffer.substring(0, this.matchLength) + response.substring(this.markerIndex + 5)) : (response.length() == this.markerIndex + 4 ? response.substring(0, this.markerIndex) + this.echoBuffer.substring(0, this.matchLength) : response.substring(0, this.markerIndex) + this.echoBuffer.substring(0, this.matchLength) + response.substring(this.markerIndex + 4));
        }
    }

    /**
     * Removes the two characters before the marker, keeping the first in echoBuffer, plus the
     * marker and the character after the prefix: "xy" + clearLineSequence + "z" gives "xz" with
     * echoBuffer "y".
     */
    private String stripTwoChars(String response) {
        String result;
        if (this.markerIndex - 2 > -1) {
            if (response.length() == this.markerIndex + 3) {
                result = response.substring(0, this.markerIndex - 2);
            } else {
                result = response.substring(0, this.markerIndex - 2) + response.substring(this.markerIndex + 3);
            }

            this.echoBuffer = response.substring(this.markerIndex - 2, this.markerIndex - 1);
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Removes the marker with its count and letter, four or five characters by matchLength, and
     * keeps all text on both sides.
     */
    private String stripAfterMarker(String response) {
        String result;
        if (this.markerIndex < 0) {
            result = "";
        } else {
            if (this.matchLength >= 10) {
                result = response.length() == this.markerIndex + 5 ? response.substring(0, this.markerIndex) : response.substring(0, this.markerIndex) + response.substring(this.markerIndex + 5);
            } else {
                result = response.length() == this.markerIndex + 4 ? response.substring(0, this.markerIndex) : response.substring(0, this.markerIndex) + response.substring(this.markerIndex + 4);
            }
        }

        return result;
    }

    /**
     * Removes the prefix and the one character after it; returns "" when there is no marker or
     * nothing follows the prefix.
     */
    private String stripThreeChars(String response) {
        return response.length() > this.markerIndex + 2 && this.markerIndex > -1 ? response.substring(0, this.markerIndex) + response.substring(this.markerIndex + 3) : "";
    }

    /**
     * Each backspaceBytes character deletes itself and the character before it, leftmost first:
     * "abc" + backspace + "d" gives "abd"; a backspace at the start is simply dropped.
     */
    private String cleanResponse(String response) {
        String clean = response.replace(new String(this.eraseSequence, StandardCharsets.UTF_8), " ");

        while (clean.contains(new String(this.backspaceBytes, StandardCharsets.UTF_8))) {
            int index = clean.indexOf(new String(this.backspaceBytes, StandardCharsets.UTF_8));
            if (index == 0) {
                clean = clean.substring(index + 1);
            } else if (index > 0) {
                clean = clean.substring(0, index - 1) + clean.substring(index + 1);
            }
        }

        return clean;
    }

    /**
     * Ends the session through closeConnection, which also sets stopped so pending callbacks are
     * dropped; connect calls this before every new session.
     */
    public void disconnect() {
        this.closeConnection();
        if (this.bluetoothAdapter != null && this.gatt != null) {
            this.gatt.disconnect();
        }

    }

    /**
     * Needs bluetoothAdapter from startScan and deviceAddress from a scan result; without either
     * it fails with the not-supported text. Any earlier GATT client is closed first, autoConnect
     * is false so a direct connection is attempted, and the 60 s timeout is armed.
     */
    private void connectGatt2() {
        if (this.bluetoothAdapter != null && this.deviceAddress != null) {
            this.bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(this.deviceAddress);
            if (this.bluetoothDevice == null) {
                this.reportFailure(1, this.activity.getString(R.string.ble_no_device), this.connectListener);
                return;
            }

            if (this.gatt != null) {
                this.gatt.close();
            }
            this.gatt = this.bluetoothDevice.connectGatt(this.activity, false, this.gattCallback);
            this.connectHandler.postDelayed(() -> {
                this.onConnectTimeout();
            }, 60000L);
        } else {
            this.reportFailure(1, this.activity.getString(R.string.ble_not_support), this.connectListener);
        }

    }

    /**
     * The receiver is registered before startScan because startScan may only switch the adapter
     * on, and it is the STATE_ON broadcast that then starts the scan; the same receiver handles
     * the bond changes the GATT connection relies on.
     */
    private void beginScan(String bleName) {
        this.apName = bleName;

        IntentFilter bondFilter = new IntentFilter();
        // 添加蓝牙状态变化的动作，当蓝牙状态（如开启、关闭）发生改变时会触发广播
        bondFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // 添加蓝牙设备绑定状态变化的动作，当设备绑定状态（如未绑定、绑定中、已绑定）发生改变时会触发广播
        bondFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");

        // 注册广播接收器，使其能够接收到蓝牙绑定状态的变化信息
        this.activity.registerReceiver(this.bondReceiver, bondFilter);
        this.receiverRegistered = true;

        this.startScan(this.apName);
    }

    /**
     * With the adapter on, builds an address or name filter and arms a 60 s timeout on scanHandler
     * before scanning. With the adapter off it only calls enable(), and no timeout is armed until
     * the receiver calls this again.
     */
    private void startScan(String deviceName) {
        logger.log("info", "startScan");
        // 获取蓝牙管理器
        final BluetoothManager bluetoothManager =
            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter.isEnabled()) {
            // The mode switch names the AP by its Bluetooth address, the other tools by its name.
            ScanFilter.Builder filter = new ScanFilter.Builder();
            ScanFilter scanFilter = (BluetoothAdapter.checkBluetoothAddress(deviceName)
                ? filter.setDeviceAddress(deviceName) : filter.setDeviceName(deviceName)).build();
            ScanSettings scanSettings =
                new ScanSettings.Builder()
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            bleScanner = bluetoothAdapter.getBluetoothLeScanner();
            scanHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScanTimeout();
                }
            }, 60000);
            if (bleScanner != null) {
                bleScanner.startScan(Collections.singletonList(scanFilter), scanSettings,
                        scanCallback);
            }
        } else {
            // 蓝牙未打开，直接开启蓝牙
            bluetoothAdapter.enable();
        }
    }

    /**
     * Stops the scan and reports code -1 to scanListener; cancelled by onScanResult or
     * onBatchScanResults before it fires.
     */
    private void onScanTimeout() {
        bleScanner.stopScan(scanCallback);
        reportFailure(-1,
            activity.getString(R.string.ble_scan_time_out), scanListener);
    }

    /**
     * Called with true after successful service discovery; each descriptor of the notify
     * characteristic is written, with the notify or indicate value chosen from the characteristic
     * properties.
     */
    private void enableNotifications(boolean isEnabled) {
        // 判断bluetoothGatt是否不为null且能否获取到服务
        BluetoothGatt mBluetoothGatt = this.gatt;
        // 检查蓝牙GATT连接是否存在
        if (mBluetoothGatt != null) {
            // 检查蓝牙GATT连接是否成功获取到蓝牙服务
            if (this.gatt.getService(this.serviceUuid) != null) {
                android.bluetooth.BluetoothGattService mBluetoothGattService = this.gatt.getService(this.serviceUuid);
                // 从蓝牙服务中根据特征的UUID获取对应的蓝牙特征，该特征用于通知
                BluetoothGattCharacteristic notifyCharacteristic = mBluetoothGattService.getCharacteristic(this.notifyUuid);
                // 检查是否成功获取到通知特征
                if (notifyCharacteristic != null) {
                    // 检查蓝牙GATT是否成功设置了特征通知，该通知用于接收来自设备的数据
                    if (this.gatt.setCharacteristicNotification(notifyCharacteristic, isEnabled)) {
                        // 从通知特征中获取该特征所包含的所有描述符
                        List<BluetoothGattDescriptor> descriptor = notifyCharacteristic.getDescriptors();
                        // 检查是否获取到了描述符，并且描述符列表不为空
                        if (descriptor != null && !descriptor.isEmpty()) {
                            // 遍历描述符列表中的每个描述符
                            for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptor) {
                                // 判断特征是否支持通知属性（PROPERTY_NOTIFY）
                                if ((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                    // 若支持通知属性，设置描述符的值为启用通知的值
                                    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                }
                                // 判断特征是否支持指示属性（PROPERTY_INDICATE）
                                else if ((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                    // 若支持指示属性，设置描述符的值为启用指示的值
                                    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                }

                                // 将修改后的描述符写入到蓝牙GATT中，以启用或禁用通知
                                this.gatt.writeDescriptor(bluetoothGattDescriptor);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancel action of the connect dialog, closing the hosting activity.
     */
    private void finishActivity() {
        this.activity.finish();
    }

    /**
     * BluetoothAdapter.checkBluetoothAddress accepts only upper-case hex digits, so the address is
     * upper-cased before startScan picks its filter. ModeCallback carries loginType through the
     * scan to startConnection.
     */
    private void onDeviceSelected(String deviceAddress, String loginType, String password, String username) {
        this.setCredentials(username, password);
        this.loginCallback.onStatus(this.activity.getString(R.string.connecting_ble));
        this.startBleSession(deviceAddress.toUpperCase(Locale.ROOT), new ModeCallback(this, loginType));
    }

    /**
     * Does nothing without loginCallback. On GATT failure the link is torn down and loginCallback
     * is told; on success runCommand starts the console login with loginType as input and reports
     * to loginCallback.
     */
    private void startConnection(String loginType) {
        if (this.loginCallback != null) {
            this.connectAsync(new ResultCallback() {
                @Override
                public void onFailure(int code, String message) {
                    BleApConnector.getLogger().log("error", "bleConnect fail!");
                    BleApConnector.this.disconnect();
                    BleApConnector.getLoginCallback(BleApConnector.this).onFailure(code, message);
                }

                @Override
                public void onSuccess(String data) {
                    BleApConnector.invokeCommandAsync(BleApConnector.this, loginType, BleApConnector.getLoginCallback(BleApConnector.this));
                }
            });
        }
    }

    /**
     * The packet is hex-encoded first so one exact packet can be matched by its whole hex form;
     * that packet deletes the last character of the last response. Packets whose first byte is 2
     * are skipped, and all others go through decodeFrame and are appended.
     */
    private void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        byte[] bytes = characteristic.getValue();
        if (bytes != null && bytes.length > 0) {
            StringBuilder str = new StringBuilder(bytes.length);

            for (byte b : bytes) {
                String temp = String.format(Locale.ROOT, "%x", b);
                if (temp.length() < 2) {
                    temp = "0" + temp;
                }

                str.append(temp);
            }

            char neg2 = 2;
            if (bytes[0] == neg2) {
                return;
            }

            // Compared against the full lowercase hex of the packet as built above.
            String cleanPort = "01111b5b3144201b5b3144c000001d000421c044";
            if (cleanPort.equals(str.toString())) {
                this.addResponse((String) null);
            } else {
                this.addResponse(this.decodeFrame(bytes));
            }
        }

    }

    /**
     * Answers the temporary PSK prompt with the password twice when it appears, then sends a blank
     * line and system-view before sendCommandList reads the mode; uri is not used.
     */
    private void handleCloudMode(ResultCallback callback, String content, String uri) {
        ArrayList list = new ArrayList();
        if (content.contains("Set the global temporary-management psk")) {
            list.add(this.password + "\n");
            list.add(this.password + "\n");
        }

        list.add("\n");
        list.add("system-view\n");
        this.sendCommandList(list, callback);
    }

    /**
     * Answers "N", enters system-view and reads the mode; the content and uri arguments are not
     * used.
     */
    private void declineAndEnterSystemView(ResultCallback callback, String content, String uri) {
        ArrayList list = new ArrayList();
        list.add("N\n");
        list.add("system-view\n");
        this.sendCommandList(list, callback);
    }

    /**
     * Fixed script for the first-time console password setup: every answer is sent whatever prompt
     * actually appears, each followed by a 1.5 s wait, so a prompt the AP skips or adds shifts
     * every later answer.
     */
    private void handleAuth(ResultCallback callback) {
        ArrayList list = new ArrayList();
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add(this.username + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add("\n");
        list.add(this.password + "\n");
        list.add("N\n");
        list.add(this.username + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add("\n");
        list.add("system-view\n");
        this.sendCommandList(list, callback);
    }

    /**
     * Same pattern for the FIT user setup: user name, then the password four times.
     */
    private void configureFitUser(ResultCallback callback) {
        ArrayList list = new ArrayList();
        list.add(this.username + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add("\n");
        list.add("system-view\n");
        this.sendCommandList(list, callback);
    }

    /**
     * Two user name rounds, the first followed by the password twice and the second by the
     * password three times, each round closed by a blank line.
     */
    private void configureAp(ResultCallback callback) {
        ArrayList list = new ArrayList();
        list.add(this.username + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add("\n");
        list.add(this.username + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add("\n");
        list.add("system-view\n");
        this.sendCommandList(list, callback);
    }

    /**
     * Unlike the other scripts it goes through handleAuthFail, so the last reply can still lead to
     * the default-password change, cloud handling or a login-error dialog; una is the session
     * input that later picks the dialog type.
     */
    private void setAP(ResultCallback callback, String una) {
        ArrayList list = new ArrayList();
        list.add(this.username + "\n");
        list.add(this.password + "\n");
        list.add(this.password + "\n");
        list.add("\n");
        list.add(this.username + "\n");
        list.add(this.password + "\n");
        list.add("\n");
        list.add("system-view\n");
        this.handleAuthFail(list, callback, una);
    }

    /**
     * Sends each line and keeps only the last reply. An empty list leaves content null and goes
     * straight to declineAndEnterSystemView. On the default-password warning, the same list is
     * cleared and refilled with the extra answers before sendCommandList sends it.
     */
    private void handleAuthFail(List<String> cmds, ResultCallback callback, String uri) {
        String content = null;

        for (String cmd : cmds) {
            content = this.sendBytesAndRead(cmd.getBytes(StandardCharsets.UTF_8));
        }

        if (content == null) {
            this.declineAndEnterSystemView(callback, (String) null, uri);
        } else {
            if (content.contains("Warning: The default password poses security risks.")) {
                cmds.clear();
                cmds.add("Y\n");
                cmds.add(this.password + "\n");
                cmds.add(this.password + "\n");
                cmds.add(this.password + "\n");
                cmds.add("N\n");
                cmds.add("system-view\n");
                this.sendCommandList(cmds, callback);
            } else if (content.contains("Info: Current mode")) {
                if (content.contains("Cloud")) {
                    this.handleCloudMode(callback, content, uri);
                } else {
                    this.declineAndEnterSystemView(callback, content, uri);
                }
            } else if (content.contains("Login authentication failed")) {
                (new Handler(this.activity.getMainLooper())).post(() -> {
                    this.showLoginErrorDialog(uri, callback);
                });
            } else {
                this.declineAndEnterSystemView(callback, content, uri);
            }

        }
    }

    /**
     * Appends two commands to the caller's list, so the list is changed. Every reply containing
     * "Ap mode is" calls onSuccess with FIT, FAT or, for any other mode text, CLOUD, so callback
     * may hear more than once or not at all.
     */
    private void sendCommandList(List<String> cmds, ResultCallback callback) {
        cmds.add("diagnose\n");
        cmds.add("display ap-mode\n");

        for (String cmd : cmds) {
            String content = this.sendBytesAndRead(cmd.getBytes(StandardCharsets.UTF_8));
            if (content.contains("Ap mode is")) {
                if (content.contains("Fit")) {
                    callback.onSuccess("FIT");
                } else if (content.contains("Fat")) {
                    callback.onSuccess("FAT");
                } else {
                    callback.onSuccess("CLOUD");
                }
            }
        }

    }

    /**
     * Runs on the main thread; onSecondaryInput uses only the password field.
     */
    private void showInputDialog(String uri, String content, ResultCallback callback) {
        PasswordDialog dialog = new PasswordDialog(this.activity);
        dialog.setOnConfirmListener((username, password) -> {
            this.onSecondaryInput(uri, content, callback, username, password);
        });
        dialog.show();
    }

    /**
     * An empty password ends here with no callback. Otherwise the new password replaces the stored
     * one and handleResponse replays the original content on a new thread, so the prompt that
     * opened the dialog is answered with it.
     */
    private void onSecondaryInput(String uri, String content, ResultCallback callback, String username, String password) {
        if (!NetworkStrings.isNullOrEmpty(password)) {
            this.password = password;
            (new Thread(() -> {
                this.handleResponse(uri, content, callback);
            })).start();
        }

    }

    private void showLoginErrorDialog(String uri, ResultCallback callback) {
        this.showPromptDialog(uri, ResourceUtil.getString(R.string.ble_login_error, this.activity), true, callback);
    }

    private void showNonCancelableDialog(String uri, ResultCallback callback) {
        this.showPromptDialog(uri, "", false, callback);
    }

    /**
     * For "antenna" a FirstLoginDialog is shown, otherwise a LoginPromptDialog whose cancel
     * reports code 0 "cancel". Both submit to loginAsync with the same cancelable flag, which
     * decides whether user name and password or only the password are typed.
     */
    private void showPromptDialog(String uri, String prompt, boolean cancelable, ResultCallback callback) {
        if ("antenna".equals(uri)) {
            FirstLoginDialog dialog = new FirstLoginDialog(this.activity, R.style.dialog, callback);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener((username, password) -> {
                this.onLoginDialogResult(cancelable, uri, callback, username, password);
            });
            dialog.show();
        } else {
            LoginPromptDialog dialog = new LoginPromptDialog(this.activity, prompt, cancelable, R.style.dialog);
            dialog.setListener(new LoginPromptDialog.Listener() {
                @Override
                public void onCancel() {
                    callback.onFailure(0, "cancel");
                }

                @Override
                public void onSubmit(String username, String password) {
                    BleApConnector.invokeLoginAsync(BleApConnector.this, username, password, cancelable, uri, callback);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    private void onLoginDialogResult(boolean cancelable, String uri, ResultCallback callback, String username, String password) {
        this.loginAsync(username, password, cancelable, uri, callback);
    }

    private void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Shows the prompt again with the error text, keeping the cancelable flag of the failed
     * attempt so the retry types the same kind of login.
     */
    private void reportLoginError(String uri, boolean cancelable, ResultCallback callback) {
        this.showPromptDialog(uri, ResourceUtil.getString(R.string.ble_login_error, this.activity), cancelable, callback);
    }

    /**
     * The console exchange sleeps for seconds per line, so it runs on a new thread rather than on
     * the dialog's thread.
     */
    private void loginAsync(String username, String password, boolean cancelable, String uri, ResultCallback callback) {
        (new Thread(() -> {
            this.handleLoginResponse(cancelable, uri, username, password, callback);
        })).start();
    }

    /**
     * A cancelable login sends user name and password as one command split by a newline, followed
     * by Enter; otherwise only the password line goes out. The reply picks the next step: failure
     * reopens the dialog, a mode message leads to FIT user setup or system-view, a console exit
     * fails with code 0, and cloud text goes to handleCloudMode.
     */
    private void handleLoginResponse(boolean cancelable, String uri, String username, String password, ResultCallback callback) {
        String result;
        if (cancelable) {
            result = this.sendCommandAndRead(username + "\n" + password, (ResultCallback) null);
        } else {
            result = this.sendBytesAndRead((password + "\n").getBytes(StandardCharsets.UTF_8));
        }

        if (result.contains("Login authentication failed")) {
            (new Handler(this.activity.getMainLooper())).post(() -> {
                this.reportLoginError(uri, cancelable, callback);
            });
        } else if (result.contains("Current mode")) {
            if (result.contains("Set the user name for FIT APs")) {
                this.configureFitUser(callback);
            } else {
                this.declineAndEnterSystemView(callback, result, uri);
            }
        } else if (result.contains("Configuration console exit, please press any key to log on")) {
            callback.onFailure(0, this.activity.getString(R.string.switch_mode_lohin_fail));
        } else if (result.contains("Cloud")) {
            this.handleCloudMode(callback, result, uri);
        } else {
            this.declineAndEnterSystemView(callback, result, uri);
        }

    }

    /**
     * The username parameter receives the dialog's first value and is not used; the old password
     * passed to initAp is the one stored before, and the new value is stored first. An empty new
     * password does nothing.
     */
    private void onPasswordDialogResult(ResultCallback callback, String username, String password) {
        if (!NetworkStrings.isNullOrEmpty(password)) {
            String oldValue = this.password;
            this.password = password;
            (new Thread(() -> {
                this.initAp(oldValue, password, callback);
            })).start();
        }

    }

    /**
     * Sends "return", then reads display system. Without a sys-name line the callback gets apName
     * twice, as name and as MAC. Each line holding sys-name either forwards the matched name to
     * fetchMacAddress or fails with code 1, so several such lines mean several callbacks.
     */
    private void fetchApName(ResultCallback callback) {
        this.sendAndRead("return");
        String name = this.sendAndRead("display system");
        if (!name.contains("sys-name")) {
            logger.log("info", "Fail to get AP name!");
            callback.onSuccess(this.apName + "\n" + this.apName);
        } else {
            String[] displaySystem = name.split("\r\n");

            for (String diagnosticInfo : displaySystem) {
                if (diagnosticInfo.contains("sys-name")) {
                    Matcher matcher = sysNamePattern.matcher(diagnosticInfo);
                    if (matcher.find()) {
                        this.fetchMacAddress(matcher.group(1), callback);
                    } else {
                        callback.onFailure(1, this.activity.getString(R.string.ble_connect_error));
                    }
                }
            }
        }

    }

    /**
     * Clears stopped so callbacks flow again after connect's disconnect, then runs the receiver
     * registration and scan on a new thread.
     */
    private void startBleSession(String apName, ResultCallback callback) {
        this.stopped = false;
        this.scanListener = callback;
        (new Thread(() -> {
            this.beginScan(apName);
        })).start();
    }

    /**
     * Blocks until sendCommandAndWait returns. Success is reported unless the session has stopped
     * by then or command is empty; an empty or already-stopped command has got code 5 from
     * sendCommandAndWait instead.
     */
    public void sendCommandCallback(String command, ResultCallback callback) {
        String data = sendCommandAndWait(command, callback);
        if (!this.stopped && !TextUtils.isEmpty(command)) {
            callback.onSuccess(data);
        }
    }

    /**
     * Runs on the calling thread and blocks like sendCommandAndWait, as sendCommandCallback does.
     */
    public void sendCommandAsync(String command, ResultCallback callback) {
        sendCommandCallback(command, callback);
    }

    /**
     * Sends return and diagnose without callbacks and reports "" as success whatever the AP
     * replied.
     */
    public void resetCli(ResultCallback callback){
        sendCommand("return\n", null);
        sendCommand("diagnose\n", null);
        callback.onSuccess("");
    }

    /**
     * Reports whatever response arrived within sendAndRead's 250 ms wait, without checking it.
     */
    public void fetchCsiFrameCount(ResultCallback callback) {
        String response = sendAndRead("display lmac/csi-frame-count/radio[.=1]");
        logger.log("info", response);
        callback.onSuccess(response);
    }

    /**
     * For value 5 the command ends in "set-csiDistanceSensitivity-5"; a reply containing "error"
     * or "Unrecognized command" is a failure with code 1, any other reply a success.
     */
    public void setCsiDistanceSensitivity(int value, ResultCallback callback) {
        sendAndRead("return");
        sendAndRead("diagnose");
        String cmd = "lmac wcmd execute radio 1 commands set-csiDistanceSensitivity-" + value;
        String response = sendAndRead(cmd);
        if(!response.contains("error") && !response.contains("Unrecognized command")){
            callback.onSuccess(response);
        }else {
            callback.onFailure(1, response);
        }
    }

    /**
     * Takes the first line that starts with a quote and is longer than two characters, dropping
     * the leading quote and the last two characters: a line "abc" with a trailing comma gives abc.
     * The callback gets name and MAC joined by a newline, or name and apName when no line
     * qualifies.
     */
    public void fetchMacAddress(String name, ResultCallback callback) {
        String response = sendAndRead("display system/system-info/mac");
        String[] macs = response.split("\r\n");
        boolean found = false;

        for (String line : macs) {
            if (line.startsWith("\"") && line.length() > 2) {
                callback.onSuccess(name + "\n" + line.substring(1, line.length() - 2));
                found = true;
                break;
            }
        }

        if (!found) {
            logger.log("info", "Fail to get AP MAC!");
            callback.onSuccess(name + "\n" + this.apName);
        }

    }

    /**
     * Each sendCommand waits 1.5 s per packet; the reported text is the last response after the
     * final packet of the display command.
     */
    public void fetchSystemInfo(ResultCallback callback) {
        sendCommand("system-view\n", null);
        sendCommand("diagnose \n", null);
        String response = sendCommand("display system-information\n       ", null);
        callback.onSuccess(response);
    }

    /**
     * stopped is set first so callbacks raised by the disconnect below are dropped; the receiver
     * flag is cleared before unregistering so a second call does not unregister again.
     */
    public void closeConnection() {
        this.stopped = true;
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            this.activity.unregisterReceiver(this.bondReceiver);
        }
        if (this.gatt != null) {
            this.gatt.disconnect();
            this.gatt.close();
        }

    }

    /**
     * Shows a dialog, so it must run on the main thread. loginCallback and apType are stored first
     * because the whole chain reports through them. The previous session is closed even when
     * lastDevice is null, in which case nothing is reported; the dialog's input starts the scan
     * and cancel finishes the activity.
     */
    public void connect(final String lastDevice, final String apType, ResultCallback callback) {
        this.loginCallback = callback;
        this.apType = apType;
        disconnect();
        if (lastDevice == null) {
            return;
        }
        WifiPasswordDialog dialog = new WifiPasswordDialog(this.activity, R.style.dialog, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelListener(() -> {
            finishActivity();
        });
        dialog.setInputListener((pass, user) -> {
            onDeviceSelected(lastDevice, apType, pass, user);
        });
        dialog.show();
    }

    /**
     * Logs in to the AP whose Bluetooth MAC is mac (12 hex digits) as connect does and reports the
     * run mode it answers; the caller then sends the switch to mode through sendCommand.
     */
    public void switchApMode(String mac, String mode, ApModeCallback callback) {
        // "a1b2c3d4e5f6" becomes "a1:b2:c3:d4:e5:f6", which onDeviceSelected then upper-cases;
        // mode becomes both the login type and apType.
        connect(mac.replaceAll("(..)(?!$)", "$1:"), mode, new ResultCallback() {
            @Override
            public void onSuccess(String runMode) {
                callback.onApType(runMode);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * Starts from a clean state: pendingPackets, responses and sentIndex are reset, so the reply
     * holds nothing from earlier commands. Packets go out 500 ms apart. It then polls every 200 ms
     * until the latest response contains ']', nothing was written, or closeConnection sets stopped.
     * The calling thread stays blocked throughout.
     */
    public String sendCommandAndWait(String cmd, ResultCallback callback) {
        if (this.stopped || TextUtils.isEmpty(cmd)) {
            this.reportFailure(5, this.activity.getString(R.string.ble_stop), callback);
            return "";
        } else {
            pendingPackets.clear();
            // responses is cleared under the same lock addResponse holds while merging
            // notifications.
            synchronized (this) {
                this.responses.clear();
            }
            sentIndex = 0;
            this.queueChunks(this.toUtf8Bytes(cmd));
            for (int index = this.sentIndex; index < this.pendingPackets.size(); ++index) {
                this.writeBytes(this.pendingPackets.get(index));
                ThreadUtils.sleepMillis(500);
            }


            while (!this.stopped && !this.responses.isEmpty()
                    && !this.responses.get(this.responses.size() - 1).contains("]")) {
                ThreadUtils.sleepMillis(200);
            }

            this.sentIndex = this.pendingPackets.size();
            String last;
            if (this.responses.isEmpty()) {
                last = "";
            } else {
                List<String> list = this.responses;
                last = list.get(list.size() - 1);
            }

            return last;
        }
    }

    /**
     * Writes only packets queued since sentIndex, 1.5 s apart, then sends Enter as its own packet
     * and returns what arrived in the next 1.5 s; the cancelable login uses it to submit user name
     * and password together.
     */
    private String sendCommandAndRead(String cmd, ResultCallback callback) {
        if (this.stopped || TextUtils.isEmpty(cmd)) {
            this.reportFailure(5, this.activity.getString(R.string.ble_stop), callback);
            return "";
        } else {
            this.queueChunks(this.toUtf8Bytes(cmd));
            for (int index = this.sentIndex; index < this.pendingPackets.size(); ++index) {
                this.writeBytes(this.pendingPackets.get(index));
                ThreadUtils.sleepMillis(1500);
            }

            this.sentIndex = this.pendingPackets.size();
            return this.sendKeyAndReadLast(this.enterKey);
        }
    }

    /**
     * Sends like sendCommandAndRead without the extra Enter, so cmd must carry its own newline;
     * the result is the last response 1.5 s after the last packet. responses is not cleared, but
     * each successful write opens a new entry, so earlier text is not returned.
     */
    public String sendCommand(String cmd, ResultCallback callback) {
        if (this.stopped || TextUtils.isEmpty(cmd)) {
            this.reportFailure(5, this.activity.getString(R.string.ble_stop), callback);
            return "";
        } else {
            this.queueChunks(this.toUtf8Bytes(cmd));
            for (int index = this.sentIndex; index < this.pendingPackets.size(); ++index) {
                this.writeBytes(this.pendingPackets.get(index));
                ThreadUtils.sleepMillis(1500);
            }

            this.sentIndex = this.pendingPackets.size();
            String last;
            if (this.responses.isEmpty()) {
                last = "";
            } else {
                List<String> list = this.responses;
                last = list.get(list.size() - 1);
            }

            return last;
        }
    }

    /**
     * Same last-entry read the send methods use, without sending anything.
     */
    public String getLastResponse() {
        return CollectionUtils2.isEmpty(this.responses) ? "" : this.responses.get(this.responses.size() - 1);
    }

    /**
     * Adds the newline itself and waits only 250 ms per packet, the shortest wait here, so the
     * returned entry holds only what arrived in that time after the final packet.
     */
    public String sendAndRead(String msg) {
        if (this.stopped || TextUtils.isEmpty(msg)) {
            this.reportFailure(5, this.activity.getString(R.string.ble_stop), (ResultCallback) null);
            return "";
        } else {
            queueChunks(this.toUtf8Bytes(msg + "\n"));
            for (int index = this.sentIndex; index < this.pendingPackets.size(); ++index) {
                this.writeBytes(this.pendingPackets.get(index));
                ThreadUtils.sleepMillis(250);
            }

            this.sentIndex = this.pendingPackets.size();
            return this.responses.isEmpty() ? "" : this.responses.get(this.responses.size() - 1);
        }
    }

    /**
     * Package-level static accessors and forwarders, used by the anonymous callbacks above and by
     * ConnectCallback and ModeCallback to read fields or call private methods of a given
     * connector.
     */
    static FileLogger getLogger() {
        return logger;
    }

    static Handler getConnectHandler(BleApConnector connector) {
        return connector.connectHandler;
    }

    static BluetoothDevice getBluetoothDevice(BleApConnector connector) {
        return connector.bluetoothDevice;
    }

    static BluetoothGatt getGatt(BleApConnector connector) {
        return connector.gatt;
    }

    static void setGatt(BleApConnector connector, BluetoothGatt gatt) {
        connector.gatt = gatt;
    }

    static String getApType(BleApConnector connector) {
        return connector.apType;
    }

    static ResultCallback getLoginCallback(BleApConnector connector) {
        return connector.loginCallback;
    }


    static void invokeLoginAsync(BleApConnector connector, String username, String password, boolean cancelable, String uri, ResultCallback callback) {
        connector.loginAsync(username, password, cancelable, uri, callback);
    }

    static void invokeStartScan(BleApConnector connector, String deviceName) {
        connector.startScan(deviceName);
    }

    static BluetoothLeScanner getScanner(BleApConnector connector) {
        return connector.bleScanner;
    }

    static BluetoothGattCallback getGattCallback(BleApConnector connector) {
        return connector.gattCallback;
    }

    static String getDeviceAddress(BleApConnector connector) {
        return connector.deviceAddress;
    }

    static void setDeviceAddress(BleApConnector connector, String address) {
        connector.deviceAddress = address;
    }

    static ScanCallback getScanCallback(BleApConnector connector) {
        return connector.scanCallback;
    }

    static String getApName(BleApConnector connector) {
        return connector.apName;
    }

    /**
     * Starts the GATT connection; loginType becomes the input runCommand later acts on.
     */
    static void connectDevice(BleApConnector connector, String loginType) {
        connector.startConnection(loginType);
    }

    static void invokeCharacteristicReceived(BleApConnector connector, BluetoothGattCharacteristic characteristic) {
        connector.handleCharacteristic(characteristic);
    }

    static Activity getActivity(BleApConnector connector) {
        return connector.activity;
    }

    static void invokeReportFailure(BleApConnector connector, int code, String message, ResultCallback callback) {
        connector.reportFailure(code, message, callback);
    }

    static void invokeReportSuccess(BleApConnector connector, String data, ResultCallback callback) {
        connector.reportSuccess(data, callback);
    }

    static void invokeEnableNotifications(BleApConnector connector, boolean enabled) {
        connector.enableNotifications(enabled);
    }

    static void invokeCommandAsync(BleApConnector connector, String input, ResultCallback callback) {
        connector.runCommandAsync(input, callback);
    }

    static void invokeFetchApName(BleApConnector connector, ResultCallback callback) {
        connector.fetchApName(callback);
    }

    static ResultCallback getConnectListener(BleApConnector connector) {
        return connector.connectListener;
    }

    static Handler getScanHandler(BleApConnector connector) {
        return connector.scanHandler;
    }

    static ResultCallback getScanListener(BleApConnector connector) {
        return connector.scanListener;
    }

}
