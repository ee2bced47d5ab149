/*
 * Runs a terminal-style screen that sends typed keys, pasted text and saved commands to a
 * connected BLE peer and shows what the peer sends back. Outgoing bytes go through sendBytes,
 * which cuts them into chunks of at most 18 bytes, adds a two-byte header to each and appends them
 * to sendQueue. Each handler message 1002 writes one queued packet, and each send-success
 * broadcast posts another 1002, so the queue drains one write at a time. Incoming packets reach
 * bleReceiver, where decodeResponse removes framing and cursor-move sequences and appendText
 * redraws the output. The transcript is then stored in 5000-character pages through
 * LogInformationDao.
 */
package com.huawei.acceptance.moduleu.ble.activity;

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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.CustomCommandDao;
import com.huawei.acceptance.database.history.LogInformationDao;
import com.huawei.acceptance.model.ble.BleConnectHistory;
import com.huawei.acceptance.model.ble.CustomCommand;
import com.huawei.acceptance.model.ble.LogInformation;
import com.huawei.acceptance.moduleu.ble.adapter.CommandAdapter;
import com.huawei.acceptance.moduleu.ble.BleHelper;
import com.huawei.acceptance.moduleu.ble.CommandEditDialog;
import com.huawei.acceptance.moduleu.ble.InputDialog;
import com.huawei.acceptance.moduleu.ble.KeyboardObserver;
import com.huawei.acceptance.moduleu.ble.service.BleService;
import com.huawei.wlanapp.util.resource.ResourceUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙移动端通讯界面
 */
public class BleCommunicationActivity extends BaseActivity implements View.OnClickListener,
        CommandAdapter.CommandAdapterListener {

    /**
     * 回车符
     */
    private byte enterCode = 0x0d;

    /**
     * Tab
     */
    private byte tabCode = 0x09;

    /**
     * 删除
     */
    private byte deleteCode = 0x08;

    /**
     * 问号
     */
    private byte pointCode = 0x3f;

    /**
     * 消息处理器
     */
    private Handler handler = null;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 返回界面
     */
    private TitleBar titleBar;

    /**
     * 竖线
     */
    private TextView verticalButton;

    /**
     * tab
     */
    private TextView tabButton;

    /**
     * 删除
     */
    private TextView deleteButton;

    /**
     * 手动输入按钮
     */
    private EditText useInput;

    /**
     * 点
     */
    private TextView pointButton;

    /**
     * 斜
     */
    private TextView slashButton;

    /**
     * 粘贴按钮
     */
    private TextView pasteButton;

    /**
     * 指令输入框
     */
    private EditText sendInput;

    /**
     * 结果显示框
     */
    private EditText resultView;

    /**
     * 移动端Mac地址显示
     */
    private LinearLayout macLayout;

    /**
     * 整个页面
     */
    private ScrollView scrollView;

    /**
     * 锁定图片
     */
    private ImageView lockIcon;

    /**
     * 初始状态
     */
    private ImageView topButton;

    /**
     * 最终状态
     */
    private ImageView bottomButton;

    /**
     * 邮箱符号
     */
    private TextView emailButton;

    /**
     * 是否锁定滚动
     */
    private boolean locked;

    /**
     * Grid adapter over commands; it reports taps and long presses back through onItemClick and
     * onItemLongClick.
     */
    private CommandAdapter commandAdapter;
    
    /**
     * Set true in onServiceConnected once the GATT has the expected service. Set false on the
     * disconnect broadcast or when the adapter turns off. Several input handlers check it and show
     * a toast instead of sending.
     */
    private boolean connected;

    /**
     * Saved commands from the DAO followed by one synthetic entry of type 1 (the add entry).
     * Rebuilt in place by refreshCommands so the adapter keeps the same list instance.
     */
    private List<CustomCommand> commands;

    private GridView commandGrid;

    /**
     * Connection record read from the launching intent; every log page created here is linked to
     * it.
     */
    private BleConnectHistory history;

    private CustomCommandDao commandDao;

    private LogInformationDao logDao;

    /**
     * Id of the page before currentLog, used to reopen that page when the output text shrinks back
     * below the current page's start.
     */
    private int lastLogId;

    /**
     * Log page that receives the output text from offset (pageIndex - 1) * 5000 onward.
     */
    private LogInformation currentLog;

    /**
     * 1-based page number. Page n holds the output characters from (n - 1) * 5000 up to n * 5000.
     */
    private int pageIndex = 1;

    private TextView byteCountText;

    /**
     * Running total of the payload lengths read from byte 1 of each received data packet, shown in
     * byteCountText.
     */
    private int byteCount;

    // 服务UUID
    private UUID serviceUuid;

    // 通知UUID
    private UUID notifyUuid;

    // 写命令UUID
    private UUID writeUuid;

    // 通知特征描述
    private BluetoothGattCharacteristic notifyCharacteristic;

    // 写命令特性
    private BluetoothGattCharacteristic writeCharacteristic;

    // 蓝牙服务
    private BleService bleService;

    /**
     * Packets waiting to be written, oldest first. Filled by sendBytes on the UI thread and once
     * by the delayed thread in onServiceConnected. Drained one entry per 1002 message.
     */
    private List<byte[]> sendQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_communication);
        this.context = this;
        initViews();
        initHandler();
        // Binding completes asynchronously in serviceConnection. Until then bleService is null and
        // writeBytes writes nothing.
        bindBleService();
        // The receiver posts to handler, so it is registered only after initHandler has created
        // it.
        registerReceiver(bleReceiver, createFilter());
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // The listener toggles the title bar and grid and re-scrolls the page as the soft keyboard
        // appears and hides.
        KeyboardObserver.register(this, keyboardListener);
        // These three UUIDs select the GATT service and its notify and write characteristics used
        // by setNotifyEnabled, writeBytes and onServiceConnected.
        serviceUuid = UUID.fromString("");
        notifyUuid = UUID.fromString("");
        writeUuid = UUID.fromString("");
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.serial_command_interface), this);

        commands = new ArrayList<>();
        commandGrid = (GridView) findViewById(R.id.gridview);
        commandGrid.setVisibility(View.GONE);
        byteCountText = (TextView) findViewById(R.id.tv_num);
        macLayout = (LinearLayout) findViewById(R.id.ll_mac);
        macText = (TextView) findViewById(R.id.tv_mac);
        macLayout.setVisibility(View.GONE);
        resultView = (EditText) findViewById(R.id.tv_result);
        sendInput = (EditText) findViewById(R.id.et_send);
        // The send field is only a pass-through for key input. Its text is sent and cleared at
        // once, so long-press selection and the cursor are turned off.
        sendInput.setLongClickable(false);
        sendInput.setCursorVisible(false);
        sendInput.setOnKeyListener(keyListener);
        sendInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The output view cannot take focus or selection. Taps only scroll it or reach onClick,
        // which brings the keyboard back.
        resultView.setTextIsSelectable(false);
        resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
        resultView.setFocusable(false);
        resultView.setFocusableInTouchMode(false);
        resultView.setLongClickable(false);
        resultView.setOnClickListener(this);
        tabButton = (TextView) findViewById(R.id.tv_tab);
        tabButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.tv_del);
        deleteButton.setOnClickListener(this);
        useInput = (EditText) findViewById(R.id.tv_use);
        useInput.setOnClickListener(this);
        pointButton = (TextView) findViewById(R.id.tv_point);
        pointButton.setOnClickListener(this);
        slashButton = (TextView) findViewById(R.id.tv_slash);
        slashButton.setOnClickListener(this);
        verticalButton = (TextView) findViewById(R.id.tv_vertical);
        verticalButton.setOnClickListener(this);
        pasteButton = (TextView) findViewById(R.id.tv_paste);
        pasteButton.setOnClickListener(this);
        topButton = (ImageView) findViewById(R.id.tv_top);
        topButton.setOnClickListener(this);
        bottomButton = (ImageView) findViewById(R.id.tv_bottom);
        bottomButton.setOnClickListener(this);
        emailButton = (TextView) findViewById(R.id.tv_email);
        emailButton.setOnClickListener(this);
        // Gaining focus swaps the command grid for the soft keyboard; losing focus hides the
        // keyboard.
        sendInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commandGrid.setVisibility(View.GONE);
                    toggleSoftKeyboard(true);
                } else {
                    toggleSoftKeyboard(false);
                }
            }
        });
        sendInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty edit is sent right away, so typing "ab" in one step queues one
                // packet. The delete below fires afterTextChanged again with empty text, and this
                // check stops that second call from sending anything.
                if (!editable.toString().equals("")) {
                    // No connected check here. When no service is bound, writeBytes writes
                    // nothing.
                    byte[] datas = toBytes(editable.toString());
                    sendInput.getText().delete(0, editable.length());
                    sendBytes(datas);
                    handler.sendEmptyMessage(1002);
                }
            }
        });

        logDao = new LogInformationDao(context);
        commandDao = new CustomCommandDao(context);
        // The first log page is stored empty straight away, so currentLog has a database id before
        // bleReceiver updates it.
        history = (BleConnectHistory) getIntent().getSerializableExtra("bleConnectHistory");
        currentLog = new LogInformation();
        currentLog.setBleConnectHistory(history);
        currentLog.setContent("");
        logDao.add(currentLog);
        sendQueue = new ArrayList<>();
        lockIcon = (ImageView) findViewById(R.id.lock_iv);
        lockIcon.setOnClickListener(this);
        locked = false;
        commandAdapter = new CommandAdapter(context, commands, this);
        commandGrid.setAdapter(commandAdapter);
        refreshCommands();
        // Focusing the send field runs its focus listener, which shows the keyboard when the
        // screen opens.
        sendInput.requestFocus();
    }

    /**
     * Reloads all saved commands and puts the add entry (type 1) last, so the grid always ends
     * with it.
     */
    private void refreshCommands() {
        commands.clear();
        commands.addAll(commandDao.queryAll());
        CustomCommand add = new CustomCommand();
        add.setType(1);
        add.setTitle(ResourceUtil.getString(R.string.timing_test_add, context));
        commands.add(add);
        commandAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化消息处理器
     */
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread. This lets the background thread in onServiceConnected post 1002 and have the
        // write run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1002:
                        // Only one packet is written per message. A 40-byte input becomes three
                        // packets (18, 18 and 4 payload bytes); the first is written on the
                        // message posted by the sender and the next two on later 1002 messages.
                        // The head is removed after the call even when writeBytes returns early
                        // because no service is bound.
                        if (!sendQueue.isEmpty()) {
                            writeBytes(sendQueue.get(0));
                            sendQueue.remove(0);
                        }
                        break;
                    default:
                }
            }
        };
    }

    private TextView macText;

    // 追加显示内容，text为null时删除末尾字符
    private synchronized void appendText(EditText view,String text) {
        StringBuffer buffer = new StringBuffer("");
        buffer.append(view.getText());
        if (buffer.length() > 1) {
            buffer.delete(buffer.length() - 1, buffer.length());
        }
        if (text == null) {
            if (buffer.length() > 2) {
                buffer.delete(buffer.length() - 2, buffer.length());
            }
        } else {
            buffer.append(text);
        }
        StringBuffer showStringBuffer = new StringBuffer(buffer.toString().replace("", "").replace("", ""));
        showText(showStringBuffer);
        // The scroll is posted so it runs after the new text has been laid out. The lock button
        // sets locked to keep the view where the user left it.
        if (!locked) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every Enter release before any view sees it. The Enter press still reaches
        // keyListener, which sends the carriage return.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && (event.getAction() == KeyEvent.ACTION_UP)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 绑定蓝牙服务
     */
    private void bindBleService() {
        Intent gattServiceIntent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts BleService if it is not running. The result is delivered to
        // serviceConnection.
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Each action added here has a matching branch in bleReceiver.
     */
    private IntentFilter createFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_SEND_SUCCESS");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * 发送字节指令，超过18字节时分包
     */
    private void sendBytes(byte[] data) {
        // Splits the data recursively into 18-byte chunks in order, so no written packet exceeds
        // 20 bytes with the header. Example: 40 bytes gives chunks of 18, 18 and 4. An empty array
        // still queues one header-only packet {0, 0}.
        if (data.length > 18) {
            byte[] packet = new byte[18];
            System.arraycopy(data, 0, packet, 0, packet.length);
            sendQueue.add(wrapPacket(packet));
            byte[] leftPacket = new byte[data.length - 18];
            System.arraycopy(data, 18, leftPacket, 0, data.length - 18);
            sendBytes(leftPacket);
        } else {
            sendQueue.add(wrapPacket(data));
        }
    }

    private byte[] wrapPacket(byte[] data) {
        byte groupNo = 0;
        // The second header byte is the chunk length modulo 100. Chunks from sendBytes are at most
        // 18 bytes, so it equals the length, e.g. {0, 4, ...} for 4 bytes. The first header byte
        // is always 0.
        byte frameNo = (byte) Integer.parseInt(String.valueOf(data.length % 100));
        byte[] head = {groupNo, frameNo};
        byte[] packet = new byte[head.length + data.length];
        System.arraycopy(head, 0, packet, 0, head.length);
        System.arraycopy(data, 0, packet, head.length, data.length);
        return packet;
    }

    /**
     * 将字符串转换为字节数组
     */
    private byte[] toBytes(String content) {
        // Uses the platform default charset. A character encoded as several bytes counts each byte
        // toward the 18-byte split, so a chunk boundary can fall inside one character.
        return content.getBytes();
    }

    /**
     * 在字节数组后添加一个字节
     */
    private byte[] appendByte(byte[] bytes, byte one) {
        // Copies the bytes into an array one longer and puts the extra byte last. onItemClick uses
        // it to end a saved command with enterCode.
        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        result[bytes.length] = one;
        return result;
    }

    /**
     * 底层写指令
     */
    private void writeBytes(byte[] data) {
        // Returns without writing while the service is unbound, for example before
        // onServiceConnected or after onServiceDisconnected.
        if (bleService == null) {
            return;
        }
        // The characteristic is looked up again on every write. onServiceConnected checked that
        // the service exists before setting connected.
        writeCharacteristic = bleService.getBluetoothGatt().getService(serviceUuid).getCharacteristic(writeUuid);
        writeCharacteristic.setValue(data);
        // Only starts the write. The next packet goes out when bleReceiver gets
        // ACTION_DATA_SEND_SUCCESS and posts another 1002.
        bleService.getBluetoothGatt().writeCharacteristic(writeCharacteristic);
        StringBuilder builder = new StringBuilder();
        for (byte one : data) {
            String per = String.format("", one);
            if (per.length() < 2) {
                per = "0" + per;
            }
            builder.append(per);
        }
    }

    /**
     * 设置通知提示
     */
    private void setNotifyEnabled(boolean enable) {
        LogUtil.getInstance().log("", "BleCommunicationActivity", "notifyCharacteristic");
        // Returns early when unbound or when the GATT has no matching service, so onDestroy can
        // call it in any state.
        if (bleService == null || bleService.getBluetoothGatt().getService(serviceUuid) == null) {
            return;
        }
        notifyCharacteristic = bleService.getBluetoothGatt().getService(serviceUuid).getCharacteristic(notifyUuid);
        // The descriptors are written only when the local setCharacteristicNotification call
        // returns true. Nothing is written when the characteristic has no descriptors.
        if (bleService.getBluetoothGatt().setCharacteristicNotification(notifyCharacteristic, enable)) {
            List<BluetoothGattDescriptor> list = notifyCharacteristic.getDescriptors();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (BluetoothGattDescriptor bluetoothGattDescriptor : list) {
                bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bleService.getBluetoothGatt().writeDescriptor(bluetoothGattDescriptor);
            }
        }
    }

    /**
     * Shows or hides the keyboard for the focused view. With no focused view it falls back to
     * toggleSoftInput: forced show, or hide only if the keyboard was shown implicitly.
     */
    protected void toggleSoftKeyboard(boolean enable) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (enable) {
            if (getCurrentFocus() != null) {
                imm.showSoftInput(getCurrentFocus(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                );
            } else {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each key button queues its bytes with sendBytes and posts 1002 to start the write. Tab,
        // delete, question mark and the two arrow buttons first require connected.
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.tv_tab) {
            if (!connected) {
                Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context), Toast.LENGTH_SHORT)
                        .show();
            } else {
                byte[] datas = {tabCode};
                sendBytes(datas);
                handler.sendEmptyMessage(1002);
            }
        } else if (id == R.id.tv_use) {
            // Switches between the command grid and the soft keyboard so only one of them is shown
            // at a time.
            if (commandGrid.getVisibility() == View.VISIBLE) {
                commandGrid.setVisibility(View.GONE);
                toggleSoftKeyboard(true);
            } else {
                toggleSoftKeyboard(false);
                commandGrid.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.lock_iv) {
            // Flips the auto-scroll lock used by appendText and keyboardListener, and changes the
            // icon to match.
            if (locked) {
                lockIcon.setImageResource(R.mipmap.wifi_status_lock_normal);
                locked = false;
            } else {
                lockIcon.setImageResource(R.mipmap.wifi_status_lock_highlight);
                locked = true;
            }
        } else if (id == R.id.tv_del) {
            if (!connected) {
                Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context),
                        Toast.LENGTH_SHORT).show();
            } else if (BleHelper.isPingRunning()) {
                Toast.makeText(context, ResourceUtil.getString(R.string.acceptance_ping_toast, context),
                        Toast.LENGTH_SHORT).show();
            } else {
                sendBytes(new byte[]{deleteCode});
                handler.sendEmptyMessage(1002);
            }
        } else if (id == R.id.tv_paste) {
            // Sends the text of the first clip item as-is, with no carriage return and no
            // connected check.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = cmb.getPrimaryClip();// 获取系统剪贴板内容
            if (clip != null) {
                sendBytes(toBytes(clip.getItemAt(0).getText().toString()));
                handler.sendEmptyMessage(1002);
            }
        } else if (id == R.id.tv_point) {
            if (!connected) {
                Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context), Toast.LENGTH_SHORT)
                        .show();
            } else {
                sendBytes(new byte[]{pointCode});
                handler.sendEmptyMessage(1002);
            }
        } else if (id == R.id.tv_slash) {
            sendBytes(toBytes("/"));
            handler.sendEmptyMessage(1002);
        } else if (id == R.id.tv_vertical) {
            sendBytes(toBytes("|"));
            handler.sendEmptyMessage(1002);
        } else if (id == R.id.tv_result) {
            toggleSoftKeyboard(true);
            commandGrid.setVisibility(View.GONE);
        } else if (id == R.id.tv_top) {
            if (!connected) {
                Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context), Toast.LENGTH_SHORT).show();
            } else {
                // Both arrow buttons send an empty array, which sendBytes turns into the
                // header-only packet {0, 0}.
                byte[] data = {};
                sendBytes(data);
                handler.sendEmptyMessage(1002);
            }
        } else if (id == R.id.tv_bottom) {
            if (!connected) {
                Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context), Toast.LENGTH_SHORT).show();
            } else {
                byte[] data = {};
                sendBytes(data);
                handler.sendEmptyMessage(1002);
            }
        } else if (id == R.id.tv_email) {
            sendBytes(toBytes("@"));
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onItemLongClick(View view, final CustomCommand item) {
        // Only type 0 entries (saved commands) can be edited. The dialog's save updates the record
        // and its delete removes it. Both reload the list and return to the grid.
        if (item.getType() == 0) {
            new CommandEditDialog(context, new CommandEditDialog.CommandEditListener() {
                @Override
                public void onSave(CustomCommand command) {
                    commandDao.update(command);
                    refreshCommands();
                    toggleSoftKeyboard(false);
                    commandGrid.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDelete() {
                    commandDao.delete(item);
                    refreshCommands();
                    toggleSoftKeyboard(false);
                    commandGrid.setVisibility(View.VISIBLE);
                }
            }, item, false).show();
        }
    }

    @Override
    public void onItemClick(View view, final CustomCommand item) {
        // Type 1 is the add entry from refreshCommands. It opens the dialog for a new
        // CustomCommand, and saving stores it as a new record.
        if (item.getType() == 1) {
            new CommandEditDialog(context, new CommandEditDialog.CommandEditListener() {
                @Override
                public void onSave(CustomCommand command) {
                    commandDao.add(command);
                    refreshCommands();
                    toggleSoftKeyboard(false);
                    commandGrid.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDelete() {
                    toggleSoftKeyboard(false);
                    commandGrid.setVisibility(View.VISIBLE);
                }
            }, new CustomCommand(), true).show();
        } else if (item.getType() == 2) {
            // Type 2 sends one raw byte, the entry's number modulo 100. Number 3 sends 0x03 and
            // 127 sends 27.
            sendBytes(new byte[]{(byte) Integer.parseInt(String.valueOf(item.getContentNum() % 100))});
            handler.sendEmptyMessage(1002);
        } else if (item.getType() == 3) {
            // Type 3 sends the stored content exactly, with no carriage return and no connected
            // check.
            sendBytes(toBytes(item.getContent()));
            handler.sendEmptyMessage(1002);
        } else if (item.getType() == 4) {
            new InputDialog(context, new InputDialog.InputDialogListener() {
                @Override
                public void onInput(String input) {
                    // Type 4 uses the content as a String.format template filled with the dialog
                    // input. Template "x %s" with input "y" sends "x y".
                    byte[] data = toBytes(String.format(item.getContent(), input));
                    sendBytes(data);
                    handler.sendEmptyMessage(1002);
                    toggleSoftKeyboard(false);
                    commandGrid.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancel() {
                    toggleSoftKeyboard(false);
                    commandGrid.setVisibility(View.VISIBLE);
                }
            }).show();
        } else {
            // Any other type, including saved type 0 commands, sends the content followed by a
            // carriage return, but only while connected.
            if (!connected) {
                Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context), Toast.LENGTH_SHORT).show();
            } else {
                sendBytes(appendByte(toBytes(item.getContent()), enterCode));
                handler.sendEmptyMessage(1002);
            }
        }
    }

    /**
     * 键盘显示状态监听
     */
    private KeyboardObserver.KeyboardListener keyboardListener = new KeyboardObserver.KeyboardListener() {
        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            // Hiding the keyboard also hides the title bar and grid, leaving the output and key
            // row visible.
            titleBar.setVisibility(View.GONE);
            commandGrid.setVisibility(View.GONE);
            if (!locked) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            // The title bar comes back while the keyboard is shown; the grid stays as it was.
            titleBar.setVisibility(View.VISIBLE);
            if (!locked) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    };

    /**
     * 蓝牙服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @SuppressLint("NewApi")
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to LocalBinder works only because BleService runs in this process and
            // returns that binder.
            bleService = ((BleService.LocalBinder) service).getService();
            // A GATT without the expected service closes the screen before connected is set, so
            // nothing can be sent.
            if (bleService.getBluetoothGatt().getService(serviceUuid) == null) {
                finish();
                return;
            }
            connected = true;
            // Notifications are enabled before any write so replies to the first command reach
            // bleReceiver.
            setNotifyEnabled(true);
            // 延时5秒后放入空数据，启动写循环
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        LogUtil.getInstance().log("error", "BleCommunicationActivity", "InterruptedException");
                    }
                    byte[] data = new byte[0];
                    sendQueue.add(data);
                    handler.sendEmptyMessage(1002);
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service connection is lost, not on unbindService.
            // Clearing bleService makes writeBytes and setNotifyEnabled return early.
            bleService = null;
        }
    };

    /**
     * 通知接受广播
     */
    BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A dropped link blocks guarded input through connected but leaves the screen open.
            if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                connected = false;
                Toast.makeText(BleCommunicationActivity.this.context,
                        ResourceUtil.getString(R.string.connect_is_close, BleCommunicationActivity.this.context),
                        Toast.LENGTH_SHORT).show();
            }
            if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            	// Byte 0 of a data packet is its type and byte 1 its payload length. Packets
            	// shorter than 2 bytes are ignored.
            	final byte[] data = intent.getExtras().getByteArray("data");
                if (data == null || data.length < 2) {
                    return;
                }
                int dataLength = 0;
                try {
                    // The length byte is read as an unsigned value through its hex text. If it
                    // does not parse, 0 is added.
                    dataLength = Integer.parseInt(BleHelper.toHexString(data[1]), 16);
                } catch (NumberFormatException e) {
                }
                byteCount += dataLength;
                final String value = intent.getExtras().getString("com.example.bluetooth.le.EXTRA_DATA");
                // View updates and the log DAO calls run on the UI thread. The broadcast path and
                // appendText both touch resultView.
                runOnUiThread(new Runnable() {
                    public void run() {
                        byteCountText.setText("" + byteCount);
                        // Type 0x02 packets carry six address bytes at positions 2 to 7. Each is
                        // padded to two characters and joined with colons, and the final colon is
                        // cut off. Shorter packets are ignored.
                        if (data[0] == 0x02) {
                            if (data.length < 8) {
                                return;
                            }
                            String range = "";
                            for (int i = 2; i < 8; i++) {
                                String item = String.format("", data[i]);
                                if (item.length() < 2) {
                                    item = "0" + item;
                                }
                                range += item + ":";
                            }
                            macLayout.setVisibility(View.VISIBLE);
                            macText.setText(range.substring(0, range.length() - 1));
                        } else {
                            if ("".equals(value)) {                               
                                appendText((EditText) resultView, null);
                            } else {
                                String unPackData;
                                if (value.indexOf("") > 0) {
                                    unPackData = decodeResponse(data, true);
                                } else {
                                    unPackData = decodeResponse(data, false);
                                }
                                // appendText rebuilds resultView, and the log pages below are
                                // recomputed from that full text.
                                appendText(resultView, unPackData);
                                StringBuffer logBuffer = new StringBuffer("");
                                logBuffer.append(resultView.getText());
                                // The text has passed the end of the current page. With pageIndex
                                // 1 and 5200 characters, page 1 is saved with characters 0 to 5000
                                // and an empty page 2 is created. The remaining 200 characters
                                // reach page 2 on the next packet.
                                if (logBuffer.length() > pageIndex * 5000) {
                                    currentLog.setContent(logBuffer.substring((pageIndex - 1) * 5000, pageIndex * 5000));
                                    logDao.update(currentLog);
                                    lastLogId = currentLog.getId();
                                    currentLog = new LogInformation();
                                    currentLog.setBleConnectHistory(history);
                                    currentLog.setContent("");
                                    logDao.add(currentLog);
                                    pageIndex++;
                                } else if (logBuffer.length() < (pageIndex - 1) * 5000) {
                                    pageIndex--;
                                    logDao.delete(currentLog);
                                    currentLog = logDao.queryForId(lastLogId);
                                    currentLog.setContent(logBuffer.substring((pageIndex - 1) * 5000, logBuffer.length()));
                                    logDao.update(currentLog);
                                } else {
                                    // Normal case: the current page gets everything from its start
                                    // offset to the end of the text.
                                    currentLog.setContent(logBuffer.substring((pageIndex - 1) * 5000, logBuffer.length()));
                                    logDao.update(currentLog);
                                }
                            }
                        }
                    }
                });
            }
            // Each confirmed write releases the next queued packet through the handler.
            if ("com.example.bluetooth.le.ACTION_DATA_SEND_SUCCESS".equals(action)) {
            // 发送成功后继续发送队列中的下一条指令
                handler.sendEmptyMessage(1002);
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra reads as 0 and matches no case. Only STATE_OFF clears
                // connected and shows a toast.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_OFF:
                        connected = false;
                        Toast.makeText(BleCommunicationActivity.this.context,
                                ResourceUtil.getString(R.string.ble_is_close, BleCommunicationActivity.this.context),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // onServiceDisconnected is not called on unbindService, so bleService is still set when
        // setNotifyEnabled runs after the unbind.
        super.onDestroy();
        unbindService(serviceConnection);
        unregisterReceiver(bleReceiver);
        setNotifyEnabled(false);
    }

    /**
     * Payload bytes still to be dropped for a cursor-move sequence that spans packets; 0 when none
     * is pending.
     */
    private int escapeLength = 0;

    /**
     * True while escapeLength counts bytes of a detected sequence. False after it is fully
     * consumed or when a packet is not such a sequence.
     */
    private boolean escapePending = false;

    /**
     * 解析Response
     */
    private synchronized String decodeResponse(byte[] response, boolean isTail) {
        int dataLength = 0;
        try {
            dataLength = Integer.parseInt(BleHelper.toHexString(response[1]), 16);
        } catch (NumberFormatException e) {
        }
        if (dataLength > response.length - 2) {
            dataLength = Math.max(0, response.length - 2);
        }
        if (dataLength == 0) {
            return BleHelper.decodeBytes(response);
        } else {
            // A new sequence is recognised only when none is pending, the payload is longer than 7
            // bytes and starts with ESC '[', and the packet is not a tail.
            if (escapeLength == 0 && dataLength > 7 && parseHexByte(response[2]) == 0x1b
                    && parseHexByte(response[3]) == 0x5b && !isTail) {  //该串把字节转为10进制数
                // One-digit form ESC [ n D. It deletes n characters from the end of the output
                // text, counting the cursor placeholder, and sets escapeLength to n + 8. For n =
                // 3, 11 payload bytes are then skipped. If the digit does not parse to a
                // non-negative number, n stays 0.
                if (parseHexByte(response[5]) == 0x44) { //该串把字节转为10进制数，解码判断包含有“D”
                    String numberOfChar = new String(new byte[] {response[4]});
                    if (MathUtil.parseNumber(numberOfChar) >= 0) { //解析计算包中“D”前1位数
                        escapeLength = MathUtil.parseNumber(numberOfChar); 
                    }
                    resultView.getText().delete(Math.max(0, resultView.getText().length() - escapeLength),
                            resultView.getText().length());
                    escapeLength += 8;
                    escapePending = true;
                } else if (parseHexByte(response[6]) == 0x44) {//该串把字节转为10进制数，解码判断包含有“D”
                    String numberOfChar = new String(new byte[] {response[4], response[5]});
                    if (MathUtil.parseNumber(numberOfChar) >= 0) { //解析计算包中“D”前2位数
                        escapeLength = MathUtil.parseNumber(numberOfChar);
                    }
                    if (escapeLength == 42) {
                        resultView.getText().delete(Math.max(0, resultView.getText().length() - 16),
                                resultView.getText().length());
                    } else {
                        resultView.getText().delete(Math.max(0, resultView.getText().length() - escapeLength),
                                resultView.getText().length());
                    }
                    escapeLength += 10;
                    escapePending = true;
                } else {
                    escapePending = false;
                }
            }
            // 判断是否有转义字符
            if (escapeLength > 0 && escapePending) {
                if (dataLength <= escapeLength) {
                    if (dataLength == escapeLength) {
                        escapeLength = 0;
                        escapePending = false;
                        return "";
                    } else {
                        escapeLength -= dataLength;
                        return "";
                    }
                } else {
                    byte[] array = new byte[dataLength - escapeLength];
                    int space = 0;
                    for (int i = 0; i < array.length; i++) {
                        // Bytes of 128 or more become 0x00. A kept part made up only of 0x07 bytes
                        // returns an empty string instead of text.
                        if (parseHexByte(response[escapeLength + i + 2]) == 0x07) {
                            space++;
                        }
                        if (parseHexByte(response[escapeLength + i + 2]) < 128) {
                            array[i] = response[escapeLength + i + 2];
                        } else {
                            array[i] = 0x00;
                        }
                    }
                    // The sequence ends in this packet, so state is reset before the remaining
                    // bytes are returned.
                    escapeLength = 0;
                    escapePending = false;
                    if (space == array.length) {
                        return "";
                    }
                    return new String(array);
                }
            } else {
                // No sequence pending: the whole payload is decoded the same way, with 0x00 for
                // bytes of 128 or more and an empty result when every byte is 0x07.
                byte[] array = new byte[dataLength];
                int space = 0;
                for (int i = 0; i < dataLength; i++) {
                    if (parseHexByte(response[i + 2]) == 0x07) {
                        space++;
                    }
                    if (parseHexByte(response[i + 2]) < 128) {
                        array[i] = response[i + 2];
                    } else {
                        array[i] = 0x00;
                    }
                }
                if (space == array.length) {
                    return "";
                }
                return new String(array);
            }
        }
    }

    /**
     * 字节转为无符号整数
     */
    private int parseHexByte(byte hex) {
        // Parses the hex text from BleHelper.toHexString. Returns 0 when that text does not parse,
        // so a failed byte never matches the checks in decodeResponse.
        int dataLength = 0;
        try {
            dataLength = Integer.parseInt(BleHelper.toHexString(hex), 16);
        } catch (NumberFormatException e) {
        }
        return dataLength;
    }

    /**
     * Replaces the whole output with the given text plus one extra space. The space carries the
     * cursor image through an ImageSpan, and it is the trailing character that appendText strips
     * before each redraw.
     */
    private synchronized void showText(StringBuffer sb) {
        Drawable drawable = ContextCompat.getDrawable(BleCommunicationActivity.this, R.drawable.youbiao);
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        SpannableString spannableString = new SpannableString(sb + " ");
        spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        resultView.setText(spannableString);
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter and Delete presses on the send field become a carriage return (enterCode) or a
            // backspace (deleteCode) sent to the peer. Both return true so the field does not act
            // on them itself. Other keys return false and reach the text watcher.
            if (keyCode == KeyEvent.KEYCODE_ENTER && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (!connected) {
                    Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    byte[] datas = {enterCode};
                    sendBytes(datas);
                    handler.sendEmptyMessage(1002);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DEL && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (!connected) {
                    Toast.makeText(context, ResourceUtil.getString(R.string.can_not_be_input, context), Toast.LENGTH_SHORT)
                            .show();
                } else if (BleHelper.isPingRunning()) {
                    Toast.makeText(context, ResourceUtil.getString(R.string.acceptance_ping_toast, context),
                            Toast.LENGTH_SHORT).show();
                } else {
                    sendBytes(new byte[]{deleteCode});
                    handler.sendEmptyMessage(1002);
                }
            } else {
                return false;
            }
            return true;
        }
    };

}
