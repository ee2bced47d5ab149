/*
 * Runs a serial-style command terminal over a Bluetooth LE GATT link. onCreate builds the views,
 * loads the command grid, creates the send handler, binds BleService and registers a broadcast
 * receiver, in that order. Outgoing input from typing, shortcut keys, grid commands and the
 * clipboard goes through enqueuePacket, which cuts it into chunks of at most 18 bytes, puts a
 * 2-byte header on each and queues them in pendingPackets. Message 1002 writes the head packet,
 * and each send-success broadcast triggers the next one. Incoming notifications are decoded,
 * cursor-edit sequences are applied to the last line of resultLines, and the lines can be appended
 * to rolling text files.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.datacommon.database.bean.CustomCommand;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.adapter.MyAdapter;
import com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import unnamed.BleResultAdapter;
import com.huawei.acceptance.database.history.CustomCommandDao;
import unnamed.CommandListAdapter;
import unnamed.CommandPresets;
import unnamed.ConfigManager2;
import unnamed.CollectionUtils2;
import unnamed.ConfirmCallback2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.CustomCommandDialog;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.IpAddressDialog;
import unnamed.KeyboardUtil;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SafeIntentUtils;
import unnamed.TipDialog;
import unnamed.ThreadUtils;
import unnamed.MathUtils;

/**
 * Acts as its own click listener for the shortcut bar, as the grid's command callback and as the
 * ViewPager page listener that moves the page indicator.
 */
public class BleCommunicationActivity extends BaseActivity implements View.OnClickListener, CommandListAdapter.ClickListener, ViewPager.OnPageChangeListener{

    private TitleBar titleBar;
    private FrameLayout gridContainer;

    /**
     * 快捷按键组成的GridView数组
     */
    private GridView[] gridViews;

    /**
     * 快捷按键所在的viewpager滑动组件
     */
    private ViewPager viewPager;

    /**
     * 快捷按键的指示点数组
     */
    private ImageView[] pointViews;

    /**
     * 快捷按键的指示点所在的线性滑动组件
     */
    private LinearLayout pointLayout;

    private ListView resultList;
    private BleResultAdapter resultAdapter;
    private EditText sendInput;

    private TextView tabText;
    private TextView deleteText;
    private EditText useInput;
    private TextView pointKeyText;
    private TextView slashText;
    private TextView verticalText;
    private TextView pasteText;
    private ImageView topImage;
    private ImageView bottomImage;
    private TextView emailText;

    /**
     * Lines shown in resultList, with the last element being the line still being built. The shown
     * code only adds, replaces or splits entries and never shrinks the list, which keeps the index
     * reads in onDataReceived and onBackPressed in range.
     */
    private List<String> resultLines;

    private List<CustomCommand> commands;

    /**
     * FIFO of header-wrapped packets waiting to be written. Only the handler removes entries, one
     * head packet per message 1002.
     */
    private List<byte[]> pendingPackets;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Every GATT access re-checks
     * it for null.
     */
    private BleService bleService;

    private ImageView lockIcon;

    private CustomCommandDao commandStore;

    private Context context;

    /**
     * When true, the list stops following new output; toggled by the lock icon.
     */
    private boolean scrollLocked;

    private LinearLayout macLayout;
    private TextView macText;
    private TextView nameText;

    /**
     * Both characteristics are looked up again from the GATT service on each use instead of being
     * cached once.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private UUID serviceUuid;
    private UUID notifyUuid;
    private UUID writeUuid;
    private String deviceName;

    private ToggleButton saveToggle;
    /**
     * Index used to pick the line considered complete for saving. It starts at 1, and the line at
     * lineIndex - 1 is written once the list holds more than lineIndex + 1 lines.
     */
    private int lineIndex;
    /**
     * Count of saved lines (starting at 1) that decides when a new save file is started, every
     * 1000 lines.
     */
    private int savedLineCount;
    private int fileIndex;
    private String fileName;
    /**
     * Save files are written under the root path; fileName is appended to this prefix.
     */
    private String savePathPrefix = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Ble/txt/";
    /**
     * Formats the current time into each new file name.
     */
    private DateFormat dateFormat = new SimpleDateFormat("");
    /**
     * Becomes true once any line has been written to a file; onBackPressed then asks for
     * confirmation before finishing.
     */
    private boolean saved = false;

    /**
     * Set when the service binds and cleared on GATT disconnect or when the adapter turns off.
     * Most send paths show a tip instead of queueing while it is false.
     */
    private boolean connected;

    /**
     * Tap-versus-drag state for the result list: a drag of more than 10 px from touchStartX/Y
     * cancels the tap.
     */
    private boolean isTap = true;
    private float touchStartX;
    private float touchStartY;

    /**
     * Input-state flags shared between the send path and the decoder. tabPending and deletePending
     * describe the last queued packet, tabCompletion marks a second consecutive tab, resetPending
     * asks appendResult to cut the last line, and filterActive switches the grid to the
     * basic-command set.
     */
    private boolean tabPending;
    private boolean deletePending;
    private boolean tabCompletion;
    private boolean resetPending;
    private boolean filterActive;

    /**
     * Single-byte keys sent for the enter, tab, delete and question shortcuts.
     */
    private byte enterByte = 13;
    private byte tabByte = 9;
    private byte deleteByte = 8;
    private byte questionByte = 63;
    /**
     * Byte sequences that the edit parser and removeFiller look for in received text, converted
     * with decodeBytes or new String before comparison.
     */
    private byte[] escapeSequence = {27, 91};
    private byte[] backspaceBytes = {8};
    private byte[] clearLineBytes = {13, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 8};
    private byte[] emptyBytes = {};

    private static String newline = "\n";
    /**
     * Created in createHandler. Any path that calls sendEmptyMessage before then would throw,
     * which is why onCreate creates it before binding the service.
     */
    private Handler sendHandler = null;

    private static final Pattern emptyPattern = Pattern.compile("");
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * When the soft keyboard closes, the quick-command grid is hidden too, so the two panels are
     * not both shown.
     */
    private KeyboardUtil.KeyboardListener keyboardListener = new KeyboardUtil.KeyboardListener() {
        @Override
        public void onKeyboardShow(int tmpHeight) {

        }

        @Override
        public void onKeyboardHide(int height) {
            gridContainer.setVisibility(View.GONE);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        @SuppressLint("NewApi")
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a binder from BleService is accepted; its LocalBinder exposes the running
            // service instance.
            if (name.getClassName().equals("com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService")) {
                bleService = ((BleService.LocalBinder) service).getService();
                // finish() does not return from this method, so the lines below still run when the
                // service or its GATT service is missing; setCharacteristicNotify repeats the same
                // null checks itself.
                if (bleService == null || bleService.getGatt() == null || bleService.getGatt().getService(serviceUuid) == null) {
                    finish();
                }
                connected = true;
                setCharacteristicNotify(true);
                // After a 300 ms pause, if nothing has been received yet, one header-wrapped
                // enterByte packet is queued and sent to make the device produce output. Queueing
                // it straight into pendingPackets skips enqueuePacket, so the tab and delete flags
                // stay unchanged.
                new Thread(() -> {
                    ThreadUtils.sleep(300);
                    if (CollectionUtils2.isNullOrEmpty(resultLines)) {
                        pendingPackets.add(addHeader(new byte[]{enterByte}));
                        sendHandler.sendEmptyMessage(1002);
                    }
                }).start();

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            final String action = safeIntent.getAction();
            // Actions are compared with independent ifs, so each broadcast is matched against
            // every action in turn.
            if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                connected = false;
                Toast.makeText(BleCommunicationActivity.this.context, ResourceUtil.getString(R.string.connect_is_close, BleCommunicationActivity.this.context), Toast.LENGTH_SHORT).show();
            }
            if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                BleCommunicationActivity.this.processDataIntent(safeIntent);
            }
            // A completed write releases the next queued packet; this is what drains
            // pendingPackets past its first entry.
            if ("com.example.bluetooth.le.ACTION_DATA_SEND_SUCCESS".equals(action)) {
                sendHandler.sendEmptyMessage(1002);
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                switch (safeIntent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_OFF:
                        connected = false;
                        Toast.makeText(BleCommunicationActivity.this.context, ResourceUtil.getString(R.string.ble_is_close, BleCommunicationActivity.this.context), Toast.LENGTH_SHORT).show();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // When the adapter comes back on, the service's stored GATT reference is
                        // dropped.
                        bleService.setGatt(null);
                        break;
                    default:
                        break;
                }
            }

        }
    };

    private View.OnTouchListener createTouchListener() {
        // The listener returns false so the ListView still scrolls and reports item clicks.
        // Example: a press at (100, 200) moved to (105, 212) has a y-delta of 12 > 10, so lifting
        // the finger does not open the keyboard.
        return (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getX() - touchStartX) > 10 || Math.abs(event.getY() - touchStartY) > 10) {
                        isTap = false;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    isTap = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (isTap) {
                        setKeyboardVisible(true);
                        gridContainer.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            return false;
        };
    }

    /**
     * Handles the hardware and IME Enter and Delete keys on sendInput. The text watcher clears the
     * field after every change, so Delete on the empty field reaches the device only through this
     * key event.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //回车键
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!connected) {
                    showTip(R.string.can_not_be_input);
                    return true;
                }

                byte[] sendBytes = new byte[]{enterByte};
                // The packet is queued and then message 1002 sends it; this queue-then-trigger
                // pair is repeated on every send path.
                enqueuePacket(sendBytes);
                sendHandler.sendEmptyMessage(1002);
                return true;
            }

            //删除键
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!connected) {
                    showTip(R.string.can_not_be_input);
                    return true;
                }

                // Deletes are refused while CommandPresets reports throttling; the toast is shown
                // instead.
                if (CommandPresets.isThrottled()) {
                    showTip(R.string.acceptance_ping_toast);
                    return true;
                }

                byte[] sendBytes = new byte[]{deleteByte};
                enqueuePacket(sendBytes);
                sendHandler.sendEmptyMessage(1002);
                return true;
            }
            // Other keys are not consumed, so typed characters go on to the EditText and reach the
            // text watcher.
            return false;
        }
    };

    /**
     * Closes the keyboard before the toast so the message is not hidden behind it.
     */
    private void showTip(int msgId) {
        setKeyboardVisible(false);
        Toast.makeText(context, ResourceUtil.getString(msgId, context), Toast.LENGTH_SHORT).show();
    }

    private void toggleScrollLock() {
        if (scrollLocked) {
            lockIcon.setImageResource(R.mipmap.wifi_status_lock_normal);
            scrollLocked = false;
            // ALWAYS_SCROLL keeps jumping to the newest line. NORMAL scrolls only while the last
            // item is already visible, so the user can read older output.
            resultList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            lockIcon.setImageResource(R.mipmap.wifi_status_lock_highlight);
            scrollLocked = true;
            resultList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        }
    }

    private void pasteClipboard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if (clipData != null) {
            // Only the first clip item is sent, as UTF-8, and no enterByte is appended, so the
            // text sits on the device's command line.
            byte[] sendBytes = stringToBytes(clipData.getItemAt(0).getText().toString());
            enqueuePacket(sendBytes);
            sendHandler.sendEmptyMessage(1002);
        }
    }

    private byte[] stringToBytes(String content) {
        // If UTF-8 encoding threw, the fallback would be a zero-filled array with one byte per
        // character.
        byte[] contentBytes = new byte[content.length()];
        try {
            contentBytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException exception) {
            logger.log("error", "stringToByte error!");
        }
        return contentBytes;
    }

    private void writeCharacteristic2(byte[] data) {
        logger.log("error", "writeCharacteristic");
        // The write is skipped when the service, its GATT or the configured service UUID is
        // absent; the return value of writeCharacteristic is only logged.
        if (bleService != null && bleService.getGatt() != null && bleService.getGatt().getService(serviceUuid) != null) {
            writeCharacteristic = bleService.getGatt().getService(serviceUuid).getCharacteristic(writeUuid);
            if (writeCharacteristic != null) {
                writeCharacteristic.setValue(data);
                logger.log("error", "writeCharacteristic:" + bleService.getGatt().writeCharacteristic(writeCharacteristic));
            }
        }
    }

    private void setCharacteristicNotify(boolean enabled) {
        if (bleService != null && bleService.getGatt() != null && bleService.getGatt().getService(serviceUuid) != null) {
            logger.log("error", "notifyCharacteristic");
            notifyCharacteristic = bleService.getGatt().getService(serviceUuid).getCharacteristic(notifyUuid);
            if (notifyCharacteristic == null) {
                return;
            }
            // Enabling notification locally is followed by writing ENABLE_NOTIFICATION_VALUE to
            // each descriptor of the characteristic, but only when the local call succeeds.
            if (bleService.getGatt().setCharacteristicNotification(notifyCharacteristic, enabled)) {
                List<BluetoothGattDescriptor> descriptors = notifyCharacteristic.getDescriptors();
                if (descriptors != null && descriptors.isEmpty() != true) {
                    for (BluetoothGattDescriptor descriptor : descriptors) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        bleService.getGatt().writeDescriptor(descriptor);
                    }
                }
            }
        }
    }

    private void onDataReceived(byte[] data, String result) {
        // Packets whose first byte is 0x02 are dropped here; processDataIntent has already ensured
        // at least 3 bytes.
        if (data[0] == (byte) 0x02) {
            return;
        }

        // A result matching this literal is handled as a one-character removal on the last line
        // (appendResult(null)); other results are decoded from the raw bytes.
        if ("".equals(result)) {
            appendResult(null);
        } else {
            appendResult(decodeResult(data));
            if (resultLines.size() > lineIndex + 1) {
                String last = resultLines.get(lineIndex - 1);
                if (saveToggle.isChecked()) {
                    saved = true;
                    FileUtils2.appendText(last, savePathPrefix + fileName);
                    savedLineCount++;
                }
                lineIndex++;
                // Rollover example: savedLineCount starts at 1 and fileIndex at 1, so the save
                // that makes the count 1001 switches to a new file with a fresh timestamp; the
                // next switch comes after 2001.
                if (savedLineCount > fileIndex * 1000) {
                    fileIndex++;
                    fileName = "" + deviceName + "-" + dateFormat.format(new Date()) + ".txt";
                }
            }
        }
    }

    /**
     * Returns a new array one byte longer with value at the end; used to add enterByte to grid
     * command text.
     */
    private byte[] appendByte(byte[] array, byte value) {
        byte[] outBytes = new byte[array.length + 1];
        System.arraycopy(array, 0, outBytes, 0, array.length);
        outBytes[array.length] = value;
        return outBytes;
    }

    private void initData() {
        // The UUIDs come from configuration; UUID.fromString throws if a value is malformed, so
        // the screen cannot start without valid entries.
        KeyboardUtil.registerListener(this, keyboardListener);
        // The AP's GATT service and characteristics, from configuration as the diagnosis screen
        // reads them.
        serviceUuid = UUID.fromString(ConfigManager2.getInstance().getValue("UUID_BLE_SERVER"));
        notifyUuid = UUID.fromString(ConfigManager2.getInstance().getValue("CHAR_UUID_NOTIFY"));
        writeUuid = UUID.fromString(ConfigManager2.getInstance().getValue("CHAR_UUID_WRITE_AND_READ"));

        commands = new ArrayList<>();
        commandStore = new CustomCommandDao(context);
        pendingPackets = new ArrayList<>();
        // The lock starts off so the list follows new output; this matches the icon state set by
        // toggleScrollLock.
        scrollLocked = false;
        resultList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        loadCommands();
        sendInput.requestFocus();
        // Counters start at 1, which the save logic in onDataReceived and onBackPressed depends on
        // for lineIndex - 1.
        lineIndex = 1;
        savedLineCount = 1;
        fileIndex = 1;

        deviceName = getIntent().getStringExtra("deviceName");
        String address = getIntent().getStringExtra("deviceAddress");
        macLayout.setVisibility(View.VISIBLE);
        nameText.setText(deviceName == null ? "" : deviceName);
        macText.setText("(" + address + ")");
        // Only the last four characters of the device name go into file names; for example
        // "AP123456" becomes "3456". A null name becomes the text "null" through string
        // concatenation.
        if (deviceName != null && deviceName.length() > 4) {
            deviceName = deviceName.substring(deviceName.length() - 4);
        }
        fileName = "" + deviceName + "-" + dateFormat.format(new Date()) + ".txt";
    }

    /**
     * Rebuilds the grid from the database each time, so edits, deletes and adds show immediately.
     * The trailing type-1 entry is the "add" tile and passes both grid filters, so the grid always
     * has at least one page.
     */
    private void loadCommands() {
        commands.clear();
        commands.addAll(commandStore.queryAll());
        fillSystemCommands(commands);

        CustomCommand addCommand = new CustomCommand();
        addCommand.setType(1);
        addCommand.setTitle(ResourceUtil.getString(R.string.timing_test_add, context));
        commands.add(addCommand);
        buildCommandPages(commands);
    }

    private void fillSystemCommands(List<CustomCommand> commandList) {
        // ctrlZ is prepended to the scripted command sequence below.
        String ctrlZ = new String(new byte[]{26}, Charset.defaultCharset());

        // Only the first command whose title matches the compared literal gets the scripted
        // content; the loop stops there. The stored row is not changed, only this in-memory copy.
        for (CustomCommand command : commandList) {
            if (command.getTitle().equals("")) {
                command.setContent(ctrlZ + "system-view " + newline + "dis interface " + newline
                        + " " + newline + " " + newline + " " + newline + " " + newline + " "
                        + newline + " " + newline + "dis ip interface brief " + newline + "diagnose "
                        + newline + "display version " + newline + "display capwap link all "
                        + newline + "display logbuffer " + newline + " "
                        + newline + "display trapbuffer " + newline + " " + newline + "quit "
                        + newline + "" + newline + "more local_cfg.ini " + newline);
                break;
            }
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.serial_command_interface), this);

        gridContainer = findViewById(R.id.fl_gridview);

        viewPager = findViewById(R.id.viewpager);
        pointLayout = findViewById(R.id.ll_point);

        macLayout = findViewById(R.id.ll_mac);
        macText = findViewById(R.id.tv_mac);
        nameText = findViewById(R.id.tv_name);
        macLayout.setVisibility(View.GONE);

        sendInput = findViewById(R.id.et_send);
        // Long-press and the cursor are disabled because the field never keeps text; every
        // character is sent and then cleared.
        sendInput.setLongClickable(false);
        sendInput.setCursorVisible(false);
        sendInput.setOnKeyListener(keyListener);
        sendInput.setImeOptions(EditorInfo.IME_ACTION_SEND);

        resultList = findViewById(R.id.list_result);
        resultList.setOnTouchListener(createTouchListener());
        // Tapping a result line opens the keyboard and hides the grid, the same as a tap detected
        // by the touch listener.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setKeyboardVisible(true);
                gridContainer.setVisibility(View.GONE);
            }
        });

        // The adapter shares this list instance, so later edits to resultLines followed by
        // notifyDataSetChanged are what refresh the display.
        resultLines = new ArrayList<>();
        resultAdapter = new BleResultAdapter(this, resultLines);
        resultList.setAdapter(resultAdapter);

        bindViews();
    }

    private void bindViews() {
        tabText = findViewById(R.id.tv_tab);
        tabText.setOnClickListener(this);
        deleteText = findViewById(R.id.tv_del);
        deleteText.setOnClickListener(this);
        useInput = findViewById(R.id.tv_use);
        useInput.setOnClickListener(this);
        pointKeyText = findViewById(R.id.tv_point);
        pointKeyText.setOnClickListener(this);
        slashText = findViewById(R.id.tv_slash);
        slashText.setOnClickListener(this);
        verticalText = findViewById(R.id.tv_vertical);
        verticalText.setOnClickListener(this);
        pasteText = findViewById(R.id.tv_paste);
        pasteText.setOnClickListener(this);
        topImage = findViewById(R.id.tv_top);
        topImage.setOnClickListener(this);
        bottomImage = findViewById(R.id.tv_bottom);
        bottomImage.setOnClickListener(this);
        emailText = findViewById(R.id.tv_email);
        emailText.setOnClickListener(this);
        lockIcon = findViewById(R.id.lock_iv);
        lockIcon.setOnClickListener(this);
    }

    private void setupInput() {
        saveToggle = findViewById(R.id.tb_save);
        saveToggle.setOnClickListener(this);
        // Saving starts off for each session; onDataReceived and onBackPressed only write while it
        // is checked.
        saveToggle.setChecked(false);

        sendInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    gridContainer.setVisibility(View.GONE);
                    setKeyboardVisible(true);
                } else {
                    setKeyboardVisible(false);
                }
            }
        });
        sendInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText("") inside this callback triggers afterTextChanged again with an empty
                // value, which this check skips; without it an empty packet would be queued after
                // every character.
                if (!s.toString().equals("")) {
                    byte[] sendBytes = stringToBytes(s.toString());
                    logger.log("error", "send:");
                    sendInput.setText("");
                    enqueuePacket(sendBytes);
                    sendHandler.sendEmptyMessage(1002);
                }
            }
        });
    }

    private void createHandler() {
        // The handler is created in onCreate, so messages are processed on the main thread, which
        // serialises the queue removal. One message writes at most one packet, and the rest wait
        // for the next send-success broadcast or another 1002.
        sendHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1002 && pendingPackets.isEmpty() != true) {
                    writeCharacteristic2(pendingPackets.get(0));
                    pendingPackets.remove(0);
                }
            }
        };
    }

    private IntentFilter createReceiverFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_SEND_SUCCESS");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    private void bindBleService() {
        Intent gattServiceIntent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts the service if needed; the result arrives later in
        // serviceConnection.
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void processDataIntent(Intent intent) {
        SafeIntent safeIntent = new SafeCommonIntent(intent);
        byte[] dataBytes = SafeIntentUtils.getDataBytes(safeIntent);
        // Packets shorter than 3 bytes are ignored, because decodeResult reads the length byte at
        // index 1 and the content from index 2. The string stored under the EXTRA_DATA key is
        // passed along unchanged.
        if (dataBytes != null && dataBytes.length >= 3) {
            String result = safeIntent.d().getString("com.example.bluetooth.le.EXTRA_DATA");
            // The receiver may run off the UI thread, so list and view updates are posted to the
            // main thread.
            runOnUiThread(() -> {
                onDataReceived(dataBytes, result);
            });
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int pageIndex) {
        updatePointIndicator(pageIndex);
    }

    private void buildCommandPages(List<CustomCommand> commandList) {
        List<CustomCommand> list;

        // filterActive restricts the grid to types below 3 plus type 5; otherwise every type
        // except 5 is shown.
        if (filterActive) {
            list = commandList.stream().filter(command -> isBasicCommand(command)).collect(Collectors.toList());
        } else {
            list = commandList.stream().filter(command -> isSelectableCommand(command)).collect(Collectors.toList());
        }

        // Pages hold 9 commands in a 3-column grid. Example: 20 commands give 20 / 9 = 2 with
        // remainder 2, so 3 pages, the last holding 2 items.
        int pageCount = list.size() / 9;
        if (list.size() % 9 != 0) {
            pageCount++;
        }

        viewPager.setOnPageChangeListener(this);

        // Old indicators are removed first because this method runs again after every reload of
        // the commands.
        pointLayout.removeAllViews();
        gridViews = new GridView[pageCount];
        pointViews = new ImageView[pageCount];

        for (int page = 0; page < pageCount; page++) {
            List<CustomCommand> subList = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                int index = page * 9 + i;
                // The inner loop stops at the end of the list, so the last page can have fewer
                // than 9 commands.
                if (index == list.size()) {
                    break;
                }
                subList.add(list.get(index));
            }

            GridView gridView = new GridView(context);
            gridView.setNumColumns(3);
            gridView.setAdapter(new CommandListAdapter(context, subList, this));
            gridViews[page] = gridView;

            //创建指示页图标
            ImageView pointView = new ImageView(context);
            // Each indicator is a 28 x 4 px bar with 10 px top, bottom and right margins.
            pointView.setLayoutParams(new LinearLayout.LayoutParams(28, 4));
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(pointView.getLayoutParams());
            margin.topMargin = 10;
            margin.bottomMargin = 10;
            margin.rightMargin = 10;
            pointView.setLayoutParams(new RelativeLayout.LayoutParams(margin));
            pointLayout.addView(pointView);
            pointViews[page] = pointView;
        }

        viewPager.setAdapter(new MyAdapter(gridViews));
        viewPager.setCurrentItem(0);
        setPointVisible(pageCount);
        // The first page is selected after each rebuild, so the indicator is reset to match.
        updatePointIndicator(0);
    }

    private void updatePointIndicator(int selectedIndex) {
        // The selected page's bar is white and all others are gray.
        for (int i = 0; i < pointViews.length; i++) {
            if (selectedIndex == i) {
                pointViews[i].setBackgroundResource(R.color.white);
            } else {
                pointViews[i].setBackgroundResource(R.color.gray);
            }
        }
    }

    private static boolean isBasicCommand(CustomCommand command) {
        return command.getType() < 3 || command.getType() == 5;
    }

    private static boolean isSelectableCommand(CustomCommand command) {
        return command.getType() != 5;
    }

    /**
     * With no pages the indicator row is hidden; otherwise it is shown.
     */
    public void setPointVisible(int point) {
        if (point == 0)
            pointLayout.setVisibility(View.GONE);
        else
            pointLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_tab) {
            // A tab sent right after another tab turns on completion mode, which appendResult uses
            // to replace the previous suggestion instead of appending.
            if (tabPending) {
                tabCompletion = true;
            }

            byte[] sendBytes = new byte[]{tabByte};
            sendPacket(sendBytes);
        } else if (id == R.id.tv_use) {
            // The input button switches between the command grid and the soft keyboard so that
            // only one is shown.
            if (gridContainer.getVisibility() == View.VISIBLE) {
                gridContainer.setVisibility(View.GONE);
                setKeyboardVisible(true);
            } else {
                setKeyboardVisible(false);
                gridContainer.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.lock_iv) {
            toggleScrollLock();
        } else if (id == R.id.tv_del) {
            if (CommandPresets.isThrottled()) {
                Toast.makeText(context, ResourceUtil.getString(R.string.acceptance_ping_toast, context), Toast.LENGTH_SHORT).show();
                return;
            }

            byte[] sendBytes = new byte[]{deleteByte};
            sendPacket(sendBytes);
        } else if (id == R.id.tv_paste) {
            pasteClipboard();
        } else if (id == R.id.tv_point) {
            byte[] sendBytes = new byte[]{questionByte};
            sendPacket(sendBytes);
        } else if (id == R.id.tv_slash) {
            sendText("/");
        } else if (id == R.id.tv_vertical) {
            sendText("|");
        } else if (id == R.id.tv_top) {
            // The top and bottom buttons queue a header-only packet. resetPending is set after
            // enqueuePacket because enqueuePacket clears it, so the next appendResult cuts the
            // last line.
            byte[] bytes = new byte[]{};
            sendPacket(bytes);
            resetPending = true;
        } else if (id == R.id.tv_bottom) {
            byte[] bytes = new byte[]{};
            sendPacket(bytes);
            resetPending = true;
        } else if (id == R.id.tv_email) {
            sendText("@");
        }
    }

    /**
     * Queues and sends the bytes only while connected; otherwise it closes the keyboard and shows
     * a tip.
     */
    private void sendPacket(byte[] sendBytes) {
        if (!connected) {
            showTip(R.string.can_not_be_input);
        } else {
            enqueuePacket(sendBytes);
            sendHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Sends a literal character as UTF-8 and goes straight to the queue without the connected
     * check.
     */
    private void sendText(String text) {
        byte[] strArray = stringToBytes(text);
        enqueuePacket(strArray);
        sendHandler.sendEmptyMessage(1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_communication);
        NetworkUtil.applyWindowFlags(getWindow());
        // context must be set before initView and initData, which pass it to adapters, dialogs and
        // the database.
        context = this;

        initView();
        setupInput();
        initData();
        createHandler();
        bindBleService();

        // The receiver is registered with a permission string, so only senders holding that
        // permission can deliver these actions.
        registerReceiver(bluetoothReceiver, createReceiverFilter(), "com.huawei.acceptance.permission", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The GATT link is disconnected before unbinding so the device connection does not outlive
        // the screen.
        if (bleService != null) {
            if (bleService.getGatt() != null) {
                bleService.disconnect();
            }
        }

        unbindService(serviceConnection);
        unregisterReceiver(bluetoothReceiver);

        setCharacteristicNotify(false);
        // Pending 1002 messages are removed so no queued packet is written after the activity is
        // gone.
        if (sendHandler != null) {
            sendHandler.removeCallbacksAndMessages(null);
        }
    }

    private void enqueuePacket(byte[] bytes) {
        // Each call records whether this packet starts with tab or delete. Any other packet clears
        // both tab flags, which ends a tab completion.
        if (bytes.length > 0 && bytes[0] == tabByte) {
            tabPending = true;
        } else {
            tabPending = false;
            tabCompletion = false;
        }
        resetPending = false;
        deletePending = (bytes.length > 0 && bytes[0] == deleteByte);

        // Payloads above 18 bytes are split recursively. Example: 40 bytes become chunks of 18, 18
        // and 4, queued as packets of 20, 20 and 6 bytes. The recursive call re-evaluates the
        // flags from the remainder's first byte.
        if (bytes.length > 18) {
            byte[] first = new byte[18];
            System.arraycopy(bytes, 0, first, 0, 18);
            pendingPackets.add(addHeader(first));
            byte[] remainder = new byte[bytes.length - 18];
            System.arraycopy(bytes, 18, remainder, 0, bytes.length - 18);
            enqueuePacket(remainder);
        } else {
            pendingPackets.add(addHeader(bytes));
        }
    }

    private byte[] addHeader(byte[] content) {
        // The header is a zero byte followed by the content length. Chunks never exceed 18 bytes,
        // so the % 100 does not change the value; for example, 5 content bytes give the header {0,
        // 5}.
        byte[] prefix = new byte[]{(byte) 0x00, (byte) Integer.parseInt(String.valueOf(content.length % 100))};
        byte[] header = new byte[content.length + 2];
        System.arraycopy(prefix, 0, header, 0, prefix.length);
        System.arraycopy(content, 0, header, 2, content.length);
        return header;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The Enter key-up is consumed; the key-down was already handled by keyListener, so the
        // IME does not act a second time.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Collects the lines not yet saved: the only line, or the pair at lineIndex - 1 and
        // lineIndex. lineIndex only advances while at least two lines lie beyond it, so both reads
        // stay in range.
        final String lastLines = resultLines.size() == 1 ? resultLines.get(0)
                : resultLines.size() > 1 ? resultLines.get(lineIndex - 1) + "\n" + resultLines.get(lineIndex) : "";

        if (saveToggle.isChecked()) {
            saved = true;
            FileUtils2.appendText(lastLines, savePathPrefix + fileName);
        }

        // If anything was written during the session, a tip about the saved data is shown and the
        // screen closes only after confirmation.
        if (saved) {
            new TipDialog(context, ResourceUtil.getString(R.string.acceptance_tip_save_ap_data, context),
                    ResourceUtil.getString(R.string.wlan_aptools_confirm, context),
                    new ConfirmCallback2() {
                        @Override
                        public void confirm() {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void click(View v, CustomCommand command) {
        // Dispatch by command type: 1 opens the add dialog, 2 sends a single control byte, 3 and 5
        // go through confirmation, 4 asks for an IP address, and any other type sends its text
        // followed by enterByte.
        if (command.getType() == 1) {
            showAddCommandDialog();
        } else if (command.getType() == 2) {
            // The byte value is contentNum % 100; for example, a contentNum of 103 sends byte 3.
            // The variant ending in enterByte is chosen when the title matches the compared
            // literal.
            byte[] buffer = new byte[]{(byte) Integer.parseInt(String.valueOf(command.getContentNum() % 100))};
            byte[] bufferWithNewline = new byte[]{(byte) Integer.parseInt(String.valueOf(command.getContentNum() % 100)), enterByte};
            byte[] sendBytes = command.getTitle().equals("") ? bufferWithNewline : buffer;
            enqueuePacket(sendBytes);
            sendHandler.sendEmptyMessage(1002);
        } else if (command.getType() == 3 || command.getType() == 5) {
            confirmCommand(command);
        } else if (command.getType() == 4) {
            new IpAddressDialog(context, new IpAddressDialog.Callback2() {
                @Override
                public void onInput(String ipAddress) {
                    // The command content is a format string; the entered address is substituted
                    // with an English locale, and no enterByte is appended.
                    byte[] sendBytes = stringToBytes(String.format(Locale.ENGLISH, command.getContent(), ipAddress));
                    enqueuePacket(sendBytes);
                    sendHandler.sendEmptyMessage(1002);
                    setKeyboardVisible(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }


                @Override
                public void cancel() {
                    setKeyboardVisible(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }
            }).show();

        } else {
            if (!connected) {
                showTip(R.string.can_not_be_input);
            } else {
                byte[] sendBytes = appendByte(stringToBytes(command.getContent()), enterByte);
                enqueuePacket(sendBytes);
                sendHandler.sendEmptyMessage(1002);
            }
        }
    }

    @Override
    public void longClick(View v, CustomCommand command) {
        // Only type-0 commands can be edited. The dialog's save updates the stored command, while
        // its cancel callback deletes it from the database; either way the grid is reloaded.
        if (command.getType() == 0) {
            new CustomCommandDialog(context, new CustomCommandDialog.Listener() {
                @Override
                public void onSave(CustomCommand newCommand) {
                    commandStore.update(newCommand);
                    loadCommands();
                    setKeyboardVisible(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancel() {
                    commandStore.delete(command);
                    loadCommands();
                    setKeyboardVisible(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }
            }, command, false).show();
        }
    }

    /**
     * The dialog starts from a blank CustomCommand with its new-command flag set; saving adds it
     * to the database and rebuilds the grid.
     */
    private void showAddCommandDialog() {
        new CustomCommandDialog(context, new CustomCommandDialog.Listener() {
            @Override
            public void onSave(CustomCommand newCommand) {
                commandStore.add(newCommand);
                loadCommands();
                setKeyboardVisible(false);
                gridContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancel() {
                setKeyboardVisible(false);
                gridContainer.setVisibility(View.VISIBLE);
            }
        }, new CustomCommand(), true).show();
    }

    private void confirmCommand(CustomCommand command) {
        String toastMsg;
        // Titles with a matching confirmation text, including "reset" and "reboot", need the user
        // to confirm in ConfirmDialog2. Any other title is sent at once, without enterByte.
        if (command.getTitle().equals("")) {
            toastMsg = ResourceUtil.getString(R.string.tip_switch_mode_cloud, this);
        } else if (command.getTitle().equals("")) {
            toastMsg = ResourceUtil.getString(R.string.tip_switch_mode_fat, this);
        } else if (command.getTitle().equals("")) {
            toastMsg = ResourceUtil.getString(R.string.tip_switch_mode_fit, this);
        } else if ("reset".equals(command.getTitle())) {
            toastMsg = getString(R.string.leader_device_default_tips);
        } else if ("reboot".equals(command.getTitle())) {
            toastMsg = getString(R.string.wlan_aptools_restart_title);
        } else {
            byte[] sendBytes = stringToBytes(command.getContent());
            enqueuePacket(sendBytes);
            sendHandler.sendEmptyMessage(1002);
            return;
        }

        // The content is sent only on confirm; cancel does nothing.
        new ConfirmDialog2(context, toastMsg, new ConfirmCancelListener() {
            @Override
            public void confirm(int id) {
                byte[] sendBytes = stringToBytes(command.getContent());
                enqueuePacket(sendBytes);
                sendHandler.sendEmptyMessage(1002);
            }

            @Override
            public void cancel(int id) {

            }
        }, 0).show();
    }

    private void setKeyboardVisible(boolean isVisible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (isVisible) {
            // With a focused view the keyboard is shown or hidden for that view; otherwise
            // toggleSoftInput is used with the same intent.
            if (getCurrentFocus() != null) {
                imm.showSoftInput(getCurrentFocus(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }
    }

    private synchronized String decodeResult(byte[] packet) {
        int commandLength = 0;

        try {
            // The hex text for packet[1] is parsed in base 16, giving the content length. For
            // example, byte 0x12 gives 18. A parse failure leaves the length at 0.
            commandLength = Integer.parseInt(CommandPresets.byteToHex(packet[1]), 16);
        } catch (NumberFormatException ignored) {
        }

        // With no usable length the whole packet is returned as hex text instead of characters.
        if (commandLength == 0) {
            return CommandPresets.bytesToHex(packet);
        }

        // Copies up to commandLength content bytes starting at index 2. Example: a 10-byte packet
        // with length 20 gives maxLength 10, but the loop stops at i = 7, leaving two zero bytes
        // that decodeBytes later strips.
        int maxLength = Math.min(packet.length, commandLength);
        byte[] buffer = new byte[maxLength];
        int nonPrintCount = 0;

        for (int i = 0; i < maxLength && i + 2 < packet.length; i++) {
            byte current = packet[i + 2];
            if (current == 7) {
                nonPrintCount++;
            }
            buffer[i] = current;
        }

        // A packet whose copied bytes are all byte value 7 yields an empty string.
        if (nonPrintCount == maxLength) {
            return "";
        }

        return decodeBytes(buffer);
    }

    /**
     * Besides decoding, this method changes shared state: it may clear tabCompletion, trim the
     * last result line when deletePending is set, and store lastInput. updateMatchState also calls
     * it to turn escapeSequence into a string, so these steps run there too.
     */
    private String decodeBytes(byte[] bytes) {
        String content = "";
        try {
            content = new String(bytes, "UTF-8");
            String emptyString = new String(new byte[]{}, "UTF-8");
            String marker = new String(new byte[]{}, "UTF-8");
            String nullByte = new String(new byte[]{0}, "UTF-8");
            String bell = new String(new byte[]{7}, "UTF-8");
            String clearScreen = new String(new byte[]{91, 75}, "UTF-8");
            String escape = new String(new byte[]{27}, "UTF-8");

            // Zero and value-7 characters are removed before any marker checks.
            content = content.replace(nullByte, "").replace(bell, "");

            // Text without the marker strings is returned unchanged and ends any tab completion.
            if (!content.contains(emptyString) && !content.startsWith(marker)) {
                tabCompletion = false;
                return content;
            }

            if (content.startsWith(marker)) {
                content = "?" + content;
            }

            content = content.replace(emptyString, "").replace(marker, "");
            Matcher matcher = emptyPattern.matcher(content);
            while (matcher.find()) {
                content = content.replace(matcher.group(0), "");
            }
            content = content.replace(clearScreen, "").replace(escape, "");

            // When the last packet sent was a delete, the last result line loses its final
            // character, provided it is non-empty.
            if (deletePending && !resultLines.isEmpty() && !resultLines.get(resultLines.size() - 1).isEmpty()) {
                String current = resultLines.get(resultLines.size() - 1);
                current = current.substring(0, current.length() - 1);
                resultLines.set(resultLines.size() - 1, current);
            }

            // During the first tab (not yet completion), the decoded text is kept as lastInput so
            // that a later completion can find and replace it.
            if (tabPending && !tabCompletion) {
                lastInput = content;
            }
        } catch (UnsupportedEncodingException exception) {
            logger.log("error", "getStringResult error!");
        }
        return content;
    }

    /**
     * Text that tab completion replaces in the current line; updated after each completion.
     */
    private String lastInput = "";
    private synchronized void appendResult(String chunk) {
        String current;
        // A pending reset cuts the last line to 7 characters past the last match of the searched
        // literal; the flag stays set if there is no match.
        if (resetPending && !resultLines.isEmpty()) {
            current = resultLines.get(resultLines.size() - 1);
            int index = current.lastIndexOf("");
            if (index >= 0) {
                index = index + 7;
                current = current.substring(0, index);
                resetPending = false;
                resultLines.set(resultLines.size() - 1, current);
            }
        }

        // The first non-null chunk starts the list; after that, chunks always change the last
        // line. A null chunk removes that line's final character.
        if (resultLines.isEmpty() && chunk != null) {
            resultLines.add(chunk);
        } else {
            current = resultLines.get(resultLines.size() - 1);
            int alphaIndex = current.lastIndexOf(lastInput);
            if (chunk == null) {
                if (TextUtils.isEmpty(current) != true) {
                    current = current.substring(0, current.length() - 1);
                }
            } else {
                if (tabCompletion) {
                    // Completion example: line "dis int", lastInput "int", chunk "interface" gives
                    // index 4; the last character 't' is neither '-' nor space, so the line
                    // becomes "dis interface". If the line ends in '-' or a space, the chunk is
                    // appended instead.
                    if (alphaIndex >= 0 && '-' != current.charAt(current.length() - 1) && ' ' != current.charAt(current.length() - 1)) {
                        current = current.substring(0, alphaIndex) + chunk + current.substring(alphaIndex + lastInput.length());
                    } else {
                        current = current + chunk;
                    }
                    lastInput = chunk;
                } else {
                    current = current + chunk;
                }

            }
            resultLines.set(resultLines.size() - 1, current);
        }

        // When the adapter reports more than 20 wrapped lines, the last line is split: the
        // adapter's ellipsized part, minus its last two characters, becomes its own line and the
        // rest becomes the new last line. The adapter count is then reset.
        if (resultAdapter.getLineCount2() > 20) {
            String prevLine = resultLines.get(resultLines.size() - 1);
            String removedText = resultAdapter.getEllipsizedText();
            String remaining = prevLine.replace(resultAdapter.getEllipsizedText(), "");
            resultLines.remove(resultLines.size() - 1);
            if (removedText.length() > 2 || removedText.length() == 2) {
                resultLines.add(removedText.substring(0, removedText.length() - 2));
            }
            resultLines.add(remaining);
            resultAdapter.setLineCount(0);
        }

        String finalLine = resultLines.get(resultLines.size() - 1);
        // Cursor edits run first, then backspace and filler removal, so a backspace produced by an
        // edit is still processed.
        finalLine = removeFiller(applyEdits(finalLine));
        resultLines.set(resultLines.size() - 1, finalLine);

        // The first final line containing the searched literal switches the grid to the
        // basic-command set; the shown code never clears filterActive.
        if (!filterActive) {
            if (finalLine.contains("")) {
                filterActive = true;
                loadCommands();
            }
        }

        resultAdapter.notifyDataSetChanged();
    }

    private String removeFiller(String text) {
        try {
            // The clearLineBytes run collapses to a single space.
            text = text.replace(new String(clearLineBytes, "UTF-8"), " ");
            // Each pass removes a backspace and the character before it, or just the backspace at
            // index 0, so the loop ends. Example: "ab", backspace, "c" becomes "ac".
            while (text.contains(new String(backspaceBytes, "UTF-8"))) {
                int index = text.indexOf(new String(backspaceBytes, "UTF-8"));
                if (index == 0) {
                    index += 1;
                    text = text.substring(index);
                } else if (index > 0) {
                    String prev = text.substring(0, index - 1);
                    String rest = text.substring(index + 1);
                    text = prev + rest;
                }
            }
        } catch (UnsupportedEncodingException e) {
            FileLogger.getInstance().log("error", "deleteD errror");
        }
        return text;
    }

    /**
     * Parser state shared by updateMatchState, detectMatchType and the edit methods: the position
     * of escapeSequence, its numeric count, the chosen edit type, and the text removed by the last
     * delete, which restoreMatch can put back.
     */
    private int cursorPos;
    private int matchLength;
    private int matchType;
    private String lastMatch = "";

    /**
     * Applies one escape sequence per call, then recurses on the result until none is found (type
     * 0). Types 1 to 5 map to deleteBeforeCursor, restoreMatch, deleteTwoBeforeCursor,
     * deleteCursorChar and deleteAtCursor.
     */
    private synchronized String applyEdits(String text) {
        updateMatchState(text);
        if (matchType == 1) {
            logger.log("error", "type1 start");
            String updated = deleteBeforeCursor(text);
            logger.log("error", "type1 end");

            return applyEdits(updated);
        } else if (matchType == 2) {
            logger.log("error", "type2 start");
            String updated = restoreMatch(text);
            logger.log("error", "type2 end");
            return applyEdits(updated);
        } else if (matchType == 3) {
            logger.log("error", "type3 start");
            String updated = deleteTwoBeforeCursor(text);
            logger.log("error", "type3 end");
            return applyEdits(updated);
        } else if (matchType == 4) {
            logger.log("error", "type4 start");
            String updated = deleteCursorChar(text);
            logger.log("error", "type4 end");
            return applyEdits(updated);
        } else if (matchType == 5) {
            logger.log("error", "type4 start");
            String updated = deleteAtCursor(text);
            logger.log("error", "type4 end");
            return applyEdits(updated);
        } else {
            logger.log("error", "type0");
            return text;
        }
    }

    private void detectMatchType(String text) {
        // The sequence is escapeSequence (2 chars), a count of 1 or 2 digits, then a terminator
        // character. A one-digit count puts the terminator at cursorPos + 3, so the whole sequence
        // takes 4 characters; two digits take 5. The edit methods rely on this layout when they
        // test matchLength < 10.
        if (text.length() > cursorPos + 3 && text.substring(cursorPos + 3, cursorPos + 4).equals("")) {
            detectType(text.substring(cursorPos + 2, cursorPos + 3), 1);
        } else if (text.length() > cursorPos + 4 && text.substring(cursorPos + 4, cursorPos + 5).equals("")) {
            detectType(text.substring(cursorPos + 2, cursorPos + 4), 1);
        } else if (text.length() > cursorPos + 3 && text.substring(cursorPos + 3, cursorPos + 4).equals("")) {
            detectType(text.substring(cursorPos + 2, cursorPos + 3), 2);
        } else if (text.length() > cursorPos + 4 && text.substring(cursorPos + 4, cursorPos + 5).equals("")) {
            detectType(text.substring(cursorPos + 2, cursorPos + 4), 2);
        } else if (text.length() > cursorPos + 3 && text.substring(cursorPos + 3, cursorPos + 4).equals("")) {
            detectType(text.substring(cursorPos + 2, cursorPos + 3), 4);
        } else if (text.length() > cursorPos + 4 && text.substring(cursorPos + 4, cursorPos + 5).equals("")) {
            detectType(text.substring(cursorPos + 2, cursorPos + 4), 4);
        } else if (text.length() > cursorPos + 2 && text.substring(cursorPos + 2, cursorPos + 3).equals("")) {
            matchType = 5;
            matchLength = 0;
        } else {
            matchType = 0;
            matchLength = 0;
            cursorPos = -1;
        }
    }

    private void detectType(String matchSubstring, int match) {
        // The count text is parsed by MathUtils; a negative result changes neither matchType nor
        // matchLength.
        int matchLength = MathUtils.stringToInt(matchSubstring);
        if (matchLength > -1) {
            matchType = match;
            this.matchLength = matchLength;
        }
    }

    private void updateMatchState(String text) {
        // Finds the first escapeSequence. Type 3 is checked first and needs at least one character
        // before it, because it compares a four-character window starting at cursorPos - 1.
        cursorPos = text.indexOf(decodeBytes(escapeSequence));
        if (cursorPos > 0) {
            if (text.length() > cursorPos + 2 && cursorPos + 3 <= text.length() && text.substring(cursorPos - 1, cursorPos + 3).equals(decodeBytes(emptyBytes))) {
                matchType = 3;
                return;
            }
        }
        if (cursorPos > -1) {
            detectMatchType(text);
        } else {
            matchType = 0;
            matchLength = 0;
            cursorPos = -1;
        }
    }

    /**
     * Replaces the sequence with the first matchLength characters of lastMatch, capped at its
     * length. A 4- or 5-character sequence is removed depending on the count's digit count.
     */
    private String restoreMatch(String text) {
        if (matchLength < 0) {
            return "";
        }
        if (matchLength > lastMatch.length()) {
            matchLength = lastMatch.length();
        }
        String edited;
        if (matchLength < 10) {
            // When the sequence ends the text, nothing follows it to keep.
            if (text.length() == cursorPos + 4) {
                edited = text.substring(0, cursorPos)
                        + lastMatch.substring(
                        0,
                        matchLength);
            } else {
                edited = text.substring(0, cursorPos)
                        + lastMatch.substring(0, matchLength)
                        + text.substring(cursorPos + 4);
            }
        } else {
            if (text.length() == cursorPos + 5) {
                edited = text.substring(0, cursorPos)
                        + lastMatch.substring(
                        0,
                        matchLength);
            } else {
                edited = text.substring(0, cursorPos)
                        + lastMatch.substring(0, matchLength)
                        + text.substring(cursorPos + 5);
            }
        }
        return edited;
    }

    /**
     * Removes the 3-character form (escape plus terminator) at cursorPos; returns an empty string
     * if that form does not fit in the text.
     */
    private String deleteAtCursor(String text) {
        if (text.length() > cursorPos + 2 && cursorPos > -1) {
            return text.substring(0, cursorPos) + text.substring(cursorPos + 3);
        }
        return "";
    }

    /**
     * Removes only the sequence itself and keeps the text on both sides. For example, with
     * cursorPos 5 and a one-digit count, characters 5 to 8 are dropped.
     */
    private String deleteCursorChar(String text) {
        String edited = "";
        if (cursorPos < 0) {
            return "";
        }
        if (matchLength < 10) {
            if (text.length() == cursorPos + 4) {
                edited = text.substring(0, cursorPos);
            } else {
                edited = text.substring(0, cursorPos)
                        + text.substring(cursorPos + 4);
            }
        } else {
            if (text.length() == cursorPos + 5) {
                edited = text.substring(0, cursorPos);
            } else {
                edited = text.substring(0, cursorPos)
                        + text.substring(cursorPos + 5);
            }
        }
        return edited;
    }

    /**
     * Removes the two characters before the escape together with the 3-character form, and saves
     * the first of those two characters as lastMatch. Example: "abcd" + sequence + "e" with
     * cursorPos 4 becomes "abe", with lastMatch "c". With fewer than two characters before the
     * escape, the line becomes empty.
     */
    private String deleteTwoBeforeCursor(String text) {
        String edited = "";
        if (cursorPos - 2 > -1) {
            if (text.length() == cursorPos + 3) {
                edited = text.substring(0, cursorPos - 2);
            } else {
                edited = text.substring(0, cursorPos - 2) + text.substring(cursorPos + 3);
            }
            lastMatch = text.substring(cursorPos - 2, cursorPos - 1);
        }
        return edited;
    }

    /**
     * Deletes matchLength characters before the sequence, together with the sequence, and keeps
     * them in lastMatch for restoreMatch. Example: "hello" + a 4-character sequence with count 2 +
     * "x" gives "helx", with lastMatch "lo". If fewer characters precede the escape, the result is
     * empty.
     */
    private String deleteBeforeCursor(String text) {
        String edited = "";
        if (cursorPos - matchLength > -1) {
            if (matchLength < 10) {
                if (text.length() == cursorPos + 4) {
                    edited = text.substring(0, cursorPos - matchLength);
                } else {
                    edited = text.substring(0, cursorPos - matchLength)
                            + text.substring(cursorPos + 4);
                }
            } else {
                if (text.length() == cursorPos + 5) {
                    edited = text.substring(0, cursorPos
                            - matchLength);
                } else {
                    edited = text.substring(0, cursorPos
                            - matchLength)
                            + text.substring(cursorPos + 5);
                }
            }
            lastMatch = text.substring(cursorPos - matchLength, cursorPos);
        }
        return edited;
    }
}
