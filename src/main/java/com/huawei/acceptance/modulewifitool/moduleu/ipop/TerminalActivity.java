/*
 * Runs an interactive terminal over a JSch shell channel taken from a bound IpopService. onCreate
 * builds the views, resets the key timers, creates the main-thread handler and binds the service;
 * onServiceReady then takes the channel and its two streams and starts a polling thread. That
 * thread gathers each burst of incoming bytes into receivedText and posts message 1150, on which
 * the handler appends the text to resultLines, applies cursor-left and cursor-right escape
 * sequences, and writes finished lines to a text log when the save toggle is on. Typed text,
 * shortcut buttons and paged grids of stored custom commands are written to the shell's output
 * stream on short-lived threads through sendAsync. The connected flag is set by the polling thread
 * and read on the UI thread to gate many of the sends.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ipop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.BleResultAdapter;
import com.huawei.acceptance.database.history.CustomCommandDao;
import unnamed.CommandListAdapter;
import unnamed.ConfirmDialog;
import unnamed.CustomCommandDialog;
import unnamed.FileUtils2;
import unnamed.IpAddressDialog;
import unnamed.KeyboardUtil;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.adapter.MyAdapter;
import com.huawei.acceptance.modulewifitool.moduleu.ipop.service.IpopService;
import com.jcraft.jsch.ChannelShell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Ipop连接管理类
 *
 */
public class TerminalActivity extends BaseActivity implements CommandListAdapter.ClickListener, ViewPager.OnPageChangeListener {

    private static final AppLogger LOG = AppLogger.getInstance();

    /**
     * Lines written to the current log file, starting at 1; once it passes logFileIndex * 1000 the
     * handler switches to a new file name.
     */
    private int logLineCount;

    /**
     * 1-based position in resultLines of the next line to log. A line is logged only once two more
     * lines follow it, so the last two lines are still open to change.
     */
    private int logStartLine;

    /**
     * Starts at 1 and grows by one at each log roll-over, raising the roll-over threshold in steps
     * of 1000.
     */
    private int logFileIndex;

    private LinearLayout pageIndicatorLayout;

    private ViewPager commandPager;

    private FrameLayout gridContainer;

    private TitleBar titleBar;

    private ListView resultList;

    private BleResultAdapter resultAdapter;

    private ImageView lockIcon;

    /**
     * Flipped by toggleLock; true selects the always-scroll transcript mode for the result list.
     */
    private boolean lockScroll;

    private EditText inputField;

    private GridView[] commandGrids;

    private ImageView[] pageIndicators;

    /**
     * Position of ESC '[' in the line being parsed, or -1 when parseEscapeSequence found no cursor
     * sequence.
     */
    private int escapeIndex;

    /**
     * Cell count parsed from the one- or two-digit number in the sequence.
     */
    private int escapeCount;

    /**
     * Text cut by the last cursor-left sequence; a later cursor-right sequence puts its leading
     * part back.
     */
    private String escapeText = "";

    /**
     * Set by parseEscapeSequence: 0 for none, 1 for a cursor-left "D" sequence, 2 for a
     * cursor-right "C" sequence.
     */
    private int escapeType;

    /**
     * ESC [ B and ESC [ A are the ANSI cursor-down and cursor-up sequences, sent by the bottom and
     * top shortcut buttons.
     */
    private final byte[] downArrowBytes = {'\u001b', '[', 'B'};

    private final byte[] upArrowBytes = {'\u001b', '[', 'A'};

    /**
     * ESC and '[' as bytes; parseEscapeSequence searches each line for this two-character prefix.
     */
    private byte[] escapePrefix = {27, 91};

    /**
     * Lines that back resultAdapter. New output is always joined to the last entry, and the list
     * never shrinks.
     */
    private List<String> resultLines;

    /**
     * Stored commands plus one trailing entry of type 1 that opens the editor; rebuilt by
     * reloadCommands.
     */
    private List<CustomCommand> commands;

    private ToggleButton saveToggle;

    private LinearLayout macLayout;

    private TextView delView;

    private TextView slashView;

    private TextView verticalView;

    private TextView emailView;

    private ImageView topView;

    private TextView pasteView;

    private TextView pointView;

    private ImageView bottomView;

    private TextView tabView;

    private EditText useView;

    /**
     * Set when the binding completes and cleared when the service disconnects.
     */
    private IpopService ipopService;

    /**
     * Created with no Looper argument during onCreate, so its messages are handled on the main
     * thread even when the polling thread posts them.
     */
    private Handler pollHandler = null;

    /**
     * Kept so showToast can cancel the previous toast before showing a new one.
     */
    private Toast toast = null;

    private Context context;

    /**
     * Passes each burst of received text from the polling thread to the handler's 1150 case.
     */
    private String receivedText = "";

    private String ssid;

    private String logDirectory =
        FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Ipop/txt/";

    /**
     * Timestamp pattern used in log file names, both at start and at each roll-over.
     */
    private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private String logFileName;

    private CustomCommandDao commandStore;

    /**
     * Overwritten by every isTooFrequent call; the throttle test itself reads lastKeyTime.
     */
    private long lastActionTime = 0;

    private long lastKeyTime = 0;

    /**
     * These three are null until onServiceReady copies them from the service.
     */
    private ChannelShell sshChannel;

    private InputStream inputStream;

    private OutputStream outputStream;

    /**
     * False until the polling thread first reads data. It is cleared when the polling loop ends,
     * and stays false when the service has no channel.
     */
    private boolean connected = false;

    /**
     * Becomes true on any log write; onBackPressed then asks for confirmation before closing.
     */
    private boolean logSaved = false;

    /**
     * Setting both times to now means a throttled key pressed within 250 ms of onCreate is treated
     * as too frequent.
     */
    private void resetTimestamps() {
        lastActionTime = System.currentTimeMillis();
        lastKeyTime = System.currentTimeMillis();
    }

    /**
     * Opens the editor with a new empty command. Saving stores it and rebuilds the pages. Either
     * outcome hides the keyboard and shows the command grid again.
     */
    private void showCommandEditor() {
        new CustomCommandDialog(context, new CustomCommandDialog.Listener() {
            @Override
            public void onSave(CustomCommand customCommand) {
                commandStore.add(customCommand);
                reloadCommands();
                toggleKeyboard(false);
                gridContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancel() {
                toggleKeyboard(false);
                gridContainer.setVisibility(View.VISIBLE);
            }
        }, new CustomCommand(), true).show();
    }

    /**
     * Joins received text to the open last line, or starts the first line when the list is empty.
     * A null message works as a backspace: it drops the last character, but only when the line has
     * more than one. When the adapter's getLineCount2 exceeds 20, the last entry is split:
     * getEllipsizedText minus its final two characters becomes its own entry, and the rest of the
     * line follows it. Escape sequences in the new last line are then resolved before the list is
     * redrawn.
     */
    private synchronized void appendToResult(String message) {
        if (resultLines.isEmpty() && message != null) {
            resultLines.add(message);
        } else {
            String lastLine = resultLines.get(resultLines.size() - 1);
            if (message == null) {
                if (!TextUtils.isEmpty(lastLine) && lastLine.length() > 1) {
                    lastLine = lastLine.substring(0, lastLine.length() - 1);
                }
            } else {
                lastLine = lastLine + message;
            }
            resultLines.set(resultLines.size() - 1, lastLine);
        }
        if (resultAdapter.getLineCount2() > 20) {
            String lastLine = resultLines.get(resultLines.size() - 1);
            String removedLine = resultAdapter.getEllipsizedText();
            String updatedLine = lastLine.replace(resultAdapter.getEllipsizedText(), "");

            resultLines.remove(resultLines.size() - 1);
            // Only a cut piece of at least two characters is kept, trimmed by two; for example
            // "abcd" keeps "ab", while a shorter piece is dropped.
            if (removedLine.length() > 2 || removedLine.length() == 2) {
                resultLines.add(removedLine.substring(0, removedLine.length() - 2));
            }
            resultLines.add(updatedLine);
        }

        String currentLine = handleEscapes(resultLines.get(resultLines.size() - 1));
        resultLines.set(resultLines.size() - 1, currentLine);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the disconnected toast instead of sending while no data has been received.
     */
    private void sendIfConnected(String data) {
        if (!connected) {
            showToast(ResourceUtil.getString(R.string.ipop_disconnect_toast_message, context));
        } else {
            sendAsync(data);
        }
    }

    // Applies cursor-left / cursor-right escape sequences repeatedly until none is left
    private synchronized String handleEscapes(String input) {
        // Each pass removes one ESC [ n D or ESC [ n C sequence from the string, or returns ""
        // when the count does not fit, so the recursion ends once parseEscapeSequence reports type
        // 0.
        parseEscapeSequence(input);

        if (escapeType == 1) {
            LOG.log("error", "type1 start");
            String replaced = removeEscapeSegment(input);
            LOG.log("error", "type1 end");
            return handleEscapes(replaced);
        }
        if (escapeType == 2) {
            LOG.log("error", "type2 start");
            String replaced = insertEscapeSegment(input);
            LOG.log("error", "type2 end");
            return handleEscapes(replaced);
        }
        LOG.log("error", "type0");
        return input;
    }

    /**
     * Carries out "move left n": it deletes the n characters before the sequence together with the
     * sequence, and keeps them in escapeText. For example, "abcdef" followed by ESC [ 3 D gives
     * escapeIndex 6 and count 3, the result "abc" and escapeText "def". The sequence is 4
     * characters long for counts below 10 and 5 otherwise. It returns "" when the count is larger
     * than the text before the sequence.
     */
    private String removeEscapeSegment(String input) {
        if (escapeIndex - escapeCount < 0 || escapeIndex < 0) {
            return "";
        }

        String replaced;
        if (escapeCount < 10) {
            // When the sequence ends the string there is no tail to keep, so only the text before
            // the cut is returned.
            if (input.length() == (escapeIndex + 4)) {
                replaced = input.substring(0, escapeIndex - escapeCount);
            } else {
                replaced = input.substring(0, escapeIndex - escapeCount)
                    + input.substring(escapeIndex + 4);
            }
        } else {
            if (input.length() == (escapeIndex + 5)) {
                replaced = input.substring(0, escapeIndex - escapeCount);
            } else {
                replaced = input.substring(0, escapeIndex - escapeCount)
                    + input.substring(escapeIndex + 5);
            }
        }

        escapeText = input.substring(escapeIndex - escapeCount, escapeIndex);
        return replaced;
    }

    /**
     * Carries out "move right n" by putting back the first n characters of escapeText where the
     * sequence was. Continuing the example above, "abc" + ESC [ 2 C + "x" is 8 long, not 7, so the
     * tail is kept and the result is "abcdex".
     */
    private String insertEscapeSegment(String input) {
        if (escapeCount < 0 || escapeIndex < 0) {
            return "";
        }

        // The count is capped at the saved text's length so substring cannot go past its end; for
        // example ESC [ 5 C with escapeText "de" puts back only "de".
        if (escapeCount > escapeText.length()) {
            escapeCount = escapeText.length();
        }

        if (escapeCount < 10) {
            if (input.length() == (escapeIndex + 4)) {
                return input.substring(0, escapeIndex) + escapeText.substring(0, escapeCount);
            } else {
                return input.substring(0, escapeIndex) + escapeText.substring(0, escapeCount)
                    + input.substring(escapeIndex + 4);
            }
        } else {
            if (input.length() == (escapeIndex + 5)) {
                return input.substring(0, escapeIndex) + escapeText.substring(0, escapeCount);
            } else {
                return input.substring(0, escapeIndex) + escapeText.substring(0, escapeCount)
                    + input.substring(escapeIndex + 5);
            }
        }
    }

    // Looks for "ESC [ n D" (type 1) or "ESC [ n C" (type 2) with a one- or two-digit count
    private void parseEscapeSequence(String input) {
        // Patterns are tried in a fixed order: one-digit D, two-digit D, one-digit C, two-digit C;
        // the first match wins. For ESC [ 1 2 D the one-digit test sees '2' at +3, not 'D', and
        // falls through to the two-digit test.
        escapeIndex = input.indexOf(bytesToString(escapePrefix));
        if (escapeIndex <= -1) {
            escapeType = 0;
            escapeCount = 0;
            escapeIndex = -1;
            return;
        }

        // With a one-digit count, as in ESC [ 5 D, the letter sits at prefix + 3 and the digit at
        // prefix + 2.
        int nextCharIndex = escapeIndex + 3;
        if (input.length() > nextCharIndex) {
            String commandChar = input.substring(escapeIndex + 3, escapeIndex + 4);
            if (commandChar.equals("D")) {
                int displacement = DensityUtils.parseInt(input.substring(escapeIndex + 2, escapeIndex + 3));
                if (displacement > -1) {
                    escapeType = 1;
                    escapeCount = displacement;
                }
                return;
            }
        }

        // With two digits, as in ESC [ 1 2 D, the letter sits at prefix + 4 and the count spans
        // prefix + 2 to prefix + 3.
        nextCharIndex = escapeIndex + 4;
        if (input.length() > nextCharIndex) {
            String commandChar = input.substring(escapeIndex + 4, escapeIndex + 5);
            if (commandChar.equals("D")) {
                int displacement = DensityUtils.parseInt(input.substring(escapeIndex + 2, escapeIndex + 4));
                if (displacement > -1) {
                    escapeType = 1;
                    escapeCount = displacement;
                }
                return;
            }
        }

        nextCharIndex = escapeIndex + 3;
        if (input.length() > nextCharIndex) {
            String commandChar = input.substring(escapeIndex + 3, escapeIndex + 4);
            if (commandChar.equals("C")) {
                int displacement = DensityUtils.parseInt(input.substring(escapeIndex + 2, escapeIndex + 3));
                if (displacement > -1) {
                    escapeType = 2;
                    escapeCount = displacement;
                }
                return;
            }
        }

        nextCharIndex = escapeIndex + 4;
        if (input.length() > nextCharIndex) {
            String commandChar = input.substring(escapeIndex + 4, escapeIndex + 5);
            if (commandChar.equals("C")) {
                int displacement = DensityUtils.parseInt(input.substring(escapeIndex + 2, escapeIndex + 4));
                if (displacement > -1) {
                    escapeType = 2;
                    escapeCount = displacement;
                }
                return;
            }
        }

        // A prefix that matches none of the four patterns is treated as plain text, and
        // escapeIndex is reset to -1.
        escapeType = 0;
        escapeCount = 0;
        escapeIndex = -1;
    }

    /**
     * Encodes the text as UTF-8, waits 30 ms and then flushes. I/O errors and interrupts are only
     * logged, so a failed send leaves no other trace.
     */
    private void writeToStream(String data) {
        try {
            outputStream.write(data.getBytes("UTF-8"));
            Thread.sleep(30);
            outputStream.flush();
        } catch (IOException | InterruptedException e) {
            LOG.log("error", "send fail");
        }
    }

    /**
     * Each send gets its own thread, so the worker threads themselves fix no order between two
     * sends started close together. Any other exception, such as writing before onServiceReady has
     * set outputStream, ends in the logging handler.
     */
    private void sendAsync(final String data) {
        Thread sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeToStream(data);
            }
        }, "connectionThread");
        sendThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LOG.log("error", "startSendMessage error!");
            }
        });
        sendThread.start();
    }

    /**
     * context must be set first, because the listeners, toasts and dialogs created later all use
     * it.
     */
    private void initView() {
        context = this;

        KeyboardUtil.registerListener(this, connectionListener);

        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.ipop_serial_port), this);
        saveToggle = findViewById(R.id.tb_save);
        saveToggle.setOnClickListener(this);
        saveToggle.setChecked(false);
        macLayout = findViewById(R.id.ll_mac);
        macLayout.setVisibility(View.GONE);
        lockIcon = findViewById(R.id.lock_iv);
        lockIcon.setOnClickListener(this);
        lockScroll = false;

        resultList = (ListView) findViewById(R.id.list_result);
        // Touching the output shows the keyboard and hides the command grid. Returning false lets
        // the list still scroll.
        resultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                toggleKeyboard(true);
                gridContainer.setVisibility(View.GONE);
                return false;
            }
        });

        resultLines = new ArrayList<String>();
        resultAdapter = new BleResultAdapter(this, resultLines);
        resultList.setAdapter(resultAdapter);

        inputField = findViewById(R.id.ipop_et_input);
        // The field only relays keystrokes: anything typed is sent at once by inputWatcher and
        // then cleared, so long-press and the cursor are turned off.
        inputField.setLongClickable(false);
        inputField.setCursorVisible(false);
        inputField.setOnKeyListener(keyListener);
        inputField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputField.addTextChangedListener(inputWatcher);
        inputField.requestFocus();
        // Clearing here fires inputWatcher with empty text, which it ignores.
        inputField.setText("");
        inputField.setSelection(inputField.getText().length());
        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    gridContainer.setVisibility(View.GONE);
                    toggleKeyboard(true);
                } else {
                    toggleKeyboard(false);
                }
            }
        });
    }

    /**
     * Sends whatever the field holds and clears it, without checking connected. Clearing re-enters
     * afterTextChanged with "", which is skipped, as is a lone space such as clearInputField
     * leaves.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals("") && !s.toString().equals(" ")) {
                String data = s.toString();
                sendAsync(data);
                inputField.setText("");
            }
        }
    };

    /**
     * Enter on key-down sends a carriage return. Delete on key-down sends a backspace, subject to
     * the connection check and the 250 ms throttle. Enter on key-up is consumed as well. Other
     * keys return false so the field receives them and inputWatcher sends the text.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!connected) {
                    showToast(ResourceUtil.getString(R.string.ipop_disconnect_toast_message, context));
                } else {
                    sendAsync(String.valueOf('\r'));
                    toggleKeyboard(true);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!connected) {
                    showToast(ResourceUtil.getString(R.string.ipop_disconnect_toast_message, context));
                } else if (isTooFrequent()) {
                    showToast(ResourceUtil.getString(R.string.ipop_operate_too_frequent, context));
                } else {
                    sendAsync(String.valueOf('\b'));
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            return false;
        }
    };

    /**
     * Hides the command grid whenever the soft keyboard appears, so the two are not shown
     * together.
     */
    private KeyboardUtil.KeyboardListener connectionListener = new KeyboardUtil.KeyboardListener() {
        @Override
        public void onKeyboardShow(int paramInt) {
            gridContainer.setVisibility(View.GONE);
        }

        @Override
        public void onKeyboardHide(int paramInt) {
        }
    };

    /**
     * The icon is chosen from the state before the flip: when lockScroll was false it shows the
     * highlight icon, then turns true and selects always-scroll.
     */
    private void toggleLock() {
        lockIcon.setImageResource(lockScroll ? R.mipmap.wifi_status_lock_normal
            : R.mipmap.wifi_status_lock_highlight);
        lockScroll = !lockScroll;
        resultList.setTranscriptMode(lockScroll ? ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL
            : ListView.TRANSCRIPT_MODE_NORMAL);
    }

    /**
     * Sends only the text of the clip's first item, and only while connected.
     */
    private void pasteClipboard() {
        if (!connected) {
            showToast(ResourceUtil.getString(R.string.ipop_disconnect_toast_message, context));
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null) {
            sendAsync(clipData.getItemAt(0).getText().toString());
        }
    }

    /**
     * Returns true when called within 250 ms of the previous call. Both times are updated on every
     * call, so steady tapping stays throttled. For example, calls at 0, 200 and 500 ms return
     * false, true and false, because 0 + 250 > 200 but 200 + 250 < 500.
     */
    private boolean isTooFrequent() {
        boolean isFrequent = false;
        long currentTime = System.currentTimeMillis();
        lastActionTime = currentTime;
        if ((lastKeyTime + 250) > currentTime) {
            isFrequent = true;
            lastKeyTime = System.currentTimeMillis();
        } else {
            lastKeyTime = System.currentTimeMillis();
        }
        return isFrequent;
    }

    /**
     * Rebuilds the list from the store and always appends a type-1 entry that opens the editor, so
     * showCommandPages gets at least one item and builds at least one page.
     */
    private void reloadCommands() {
        commands.clear();
        commands.addAll(commandStore.queryAll());
        CustomCommand customCommand = new CustomCommand();
        customCommand.setTitle(ResourceUtil.getString(R.string.timing_test_add, context));
        customCommand.setType(1);
        commands.add(customCommand);
        showCommandPages(commands);
    }

    /**
     * Must run after initView, because it uses context and resultList. It also fixes the first log
     * file name from the "ssid" intent extra and the current time.
     */
    private void initCommandViews() {
        slashView = findViewById(R.id.tv_slash);
        slashView.setOnClickListener(this);
        verticalView = findViewById(R.id.tv_vertical);
        verticalView.setOnClickListener(this);
        emailView = findViewById(R.id.tv_email);
        emailView.setOnClickListener(this);
        topView = findViewById(R.id.tv_top);
        topView.setOnClickListener(this);
        pasteView = findViewById(R.id.tv_paste);
        pasteView.setOnClickListener(this);
        pointView = findViewById(R.id.tv_point);
        pointView.setOnClickListener(this);
        tabView = findViewById(R.id.tv_tab);
        tabView.setOnClickListener(this);
        delView = findViewById(R.id.tv_del);
        delView.setOnClickListener(this);
        bottomView = findViewById(R.id.tv_bottom);
        bottomView.setOnClickListener(this);
        useView = findViewById(R.id.tv_use);
        useView.setOnClickListener(this);
        gridContainer = findViewById(R.id.fl_gridview);
        commandPager = findViewById(R.id.viewpager);

        pageIndicatorLayout = findViewById(R.id.ll_point);

        ssid = getIntent().getStringExtra("ssid");
        logFileName = "Ipop-" + ssid + "-" + timeFormat.format(new Date()) + ".txt";

        commands = new ArrayList<CustomCommand>();
        commandStore = new CustomCommandDao(context);

        lockIcon = findViewById(R.id.lock_iv);
        lockIcon.setOnClickListener(this);

        logStartLine = 1;
        logLineCount = 1;
        logFileIndex = 1;
        lockScroll = false;

        // The list starts in always-scroll mode so new output stays in view.
        resultList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        reloadCommands();
    }

    /**
     * 1150 is posted by the polling thread for each burst of data and 1151 when its loop ends;
     * each case runs on the main thread because the handler was created there.
     */
    private void initHandler() {
        pollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1152:
                        appendMessage(ResourceUtil.getString(R.string.ipop_disconnect_message, context));
                        break;
                    case 1151:
                        appendMessage(ResourceUtil.getString(R.string.ipop_manually_disconnect_message, context));
                        break;
                    case 1153:
                        clearInputField();
                        break;
                    case 1150:
                        appendToResult(receivedText);
                        // Logs at most one line per message. Example: with logStartLine 1, the
                        // first time the list reaches 3 entries, entry 0 is written when saving is
                        // on and logStartLine becomes 2.
                        if (resultLines.size() > logStartLine + 1) {
                            String logLine = resultLines.get(logStartLine - 1);
                            if (saveToggle.isChecked()) {
                                logSaved = true;
                                FileUtils2.appendText(logLine, logDirectory + logFileName);
                                logLineCount++;
                            }
                            // logStartLine advances even when saving is off, so turning the toggle
                            // on later does not write earlier lines.
                            logStartLine++;
                            // After more than 1000 lines have gone to the current file, later
                            // lines go to a new file whose name carries a new timestamp.
                            if (logLineCount > logFileIndex * 1000) {
                                logFileIndex++;
                                logFileName = "ble-" + timeFormat.format(new java.util.Date()) + ".txt";
                                logFileName = "Ipop-" + ssid + "-" + timeFormat.format(new java.util.Date()) + ".txt";
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs until the shell channel disconnects. When bytes are available it waits 30 ms for more
     * to arrive, then reads 2048-byte chunks with 100 ms pauses until the stream is empty or 30 s
     * have passed since the burst began. The burst is decoded as UTF-8 into receivedText and
     * handed to the handler. The local ByteArrayOutputStream named outputStream shadows the field,
     * so the shell's output stream is not touched here.
     */
    private void startPolling() {
        Thread pollingThread = new Thread(() -> {
            while (sshChannel.isConnected()) {
                ByteArrayOutputStream outputStream = null;
                try {
                    long startTime = System.currentTimeMillis();
                    if (inputStream.available() > 0) {
                        Thread.sleep(30L);
                        outputStream = new ByteArrayOutputStream();

                        byte[] buffer = new byte[2048];
                        while (System.currentTimeMillis() - startTime < 30000
                            && inputStream.available() > 0) {
                            int readLength = inputStream.read(buffer);
                            outputStream.write(buffer, 0, readLength);
                            Thread.sleep(100L);
                        }

                        receivedText = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
                        connected = true;
                        pollHandler.sendEmptyMessage(1150);
                    }
                } catch (IOException | InterruptedException e) {
                    AppLogger.getInstance().log("error", "error");
                } finally {
                    FileUtils2.closeQuietly(outputStream);
                }
            }
            // After the channel closes, the handler is told to print the disconnect notice and
            // sends are blocked again.
            pollHandler.sendEmptyMessage(1151);
            connected = false;
        }, "pollingThread");
        pollingThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LOG.log("error", "initPollingThread fail!");
            }
        });
        pollingThread.start();
    }

    public void appendMessage(String message) {
        appendToResult(message);
    }

    /**
     * Cancelling the old toast first makes rapid messages replace each other instead of queueing.
     */
    public void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the result arrives in
     * serviceConnection.
     */
    public void bindIpopService() {
        Intent serviceIntent = new Intent(this, IpopService.class);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Only a binder from IpopService is cast to its LocalBinder; any other component is
            // ignored.
            if (className.getClassName().equals("com.huawei.acceptance.modulewifitool.moduleu.ipop.service.IpopService")) {
                IpopService.LocalBinder localBinder = (IpopService.LocalBinder) service;
                ipopService = localBinder.getService();
                if (ipopService == null) {
                    finish();
                }
                onServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            ipopService = null;
        }
    };

    /**
     * When saving, it first writes the two lines still pending at logStartLine - 1 and
     * logStartLine. These indices stay valid because logStartLine only advances while the list has
     * at least two more entries, and the list never shrinks. A confirmation dialog is shown only
     * if something has been logged during the session; otherwise the screen simply closes.
     */
    @Override
    public void onBackPressed() {
        String saveLine = "";
        if (resultLines.size() == 1) {
            saveLine = resultLines.get(0);
        } else if (resultLines.size() > 1) {
            saveLine = resultLines.get(logStartLine - 1) + "\n" + resultLines.get(logStartLine);
        } else {
            saveLine = "";
        }
        if (saveToggle.isChecked()) {
            logSaved = true;
            FileUtils2.appendText(saveLine, logDirectory + logFileName);
        }
        if (logSaved) {
            new ConfirmDialog(context, ResourceUtil.getString(R.string.acceptance_tip_save_ap_data, context),
                    ResourceUtil.getString(R.string.wlan_aptools_confirm, context), new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * Dispatches clicks by view id. Most shortcut keys send one character through sendIfConnected.
     * tv_use swaps between the command grid and the soft keyboard, and paste does its own
     * connection check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_tab) {
            sendIfConnected(String.valueOf('\t'));
        } else if (id == R.id.tv_use) {
            if (gridContainer.getVisibility() == View.VISIBLE) {
                gridContainer.setVisibility(View.GONE);
                toggleKeyboard(true);
            } else {
                toggleKeyboard(false);
                gridContainer.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.lock_iv) {
            toggleLock();
        } else if (id == R.id.tv_del) {
            sendIfConnected(String.valueOf('\b'));
        } else if (id == R.id.tv_paste) {
            pasteClipboard();
        } else if (id == R.id.tv_point) {
            sendIfConnected(String.valueOf('?'));
        } else if (id == R.id.tv_slash) {
            sendIfConnected("/");
        } else if (id == R.id.tv_vertical) {
            sendIfConnected("|");
        } else if (id == R.id.ipop_et_input) {
            if (!connected) {
                showToast(ResourceUtil.getString(R.string.ipop_disconnect_toast_message, context));
            } else {
                toggleKeyboard(true);
                gridContainer.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_top) {
            sendIfConnected(bytesToString(upArrowBytes));
        } else if (id == R.id.tv_bottom) {
            sendIfConnected(bytesToString(downArrowBytes));
        } else if (id == R.id.tv_email) {
            sendIfConnected("@");
        }
    }

    /**
     * Order matters: initView sets context and the result list, which initCommandViews needs, and
     * the handler must exist before binding, because onServiceReady may start the polling thread,
     * which posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal);

        initView();
        initCommandViews();
        resetTimestamps();
        initHandler();
        bindIpopService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so the handler does not update views after the activity is gone.
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        unbindService(serviceConnection);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Leaves a single space in the field; inputWatcher skips a lone space, so nothing is sent.
     */
    public void clearInputField() {
        inputField.setEnabled(true);
        inputField.requestFocus();
        inputField.setText(" ");
        inputField.setSelection(inputField.getText().length());
    }

    /**
     * Copies the channel and streams from the service. Without a channel it prints a wait notice
     * and does not start polling; otherwise the polling thread takes over.
     */
    public void onServiceReady() {
        sshChannel = ipopService.getShellChannel();
        inputStream = ipopService.getInputStream();
        outputStream = ipopService.getOutputStream();
        if (sshChannel == null) {
            appendToResult("Please wait...\n");
            connected = false;
        } else {
            startPolling();
        }
    }

    /**
     * Splits the commands into pages of nine shown as 3-column grids, rounding the page count up:
     * 10 commands give 2 pages, the second holding one item. The inner loop stops at the list's
     * end, and each page gets one indicator view sized 28 by 4 px.
     */
    private void showCommandPages(List<CustomCommand> commands) {
        int queryCount = 9;
        int pageCount = commands.size() / queryCount;
        if (commands.size() % queryCount != 0) {
            pageCount += 1;
        }
        commandPager.setOnPageChangeListener(this);
        pageIndicatorLayout.removeAllViews();
        commandGrids = new GridView[pageCount];
        pageIndicators = new ImageView[pageCount];

        for (int page = 0; page < pageCount; page++) {
            List<CustomCommand> pageCommands = new ArrayList<>();
            for (int i = 0; i < queryCount; i++) {
                int index = page * queryCount + i;
                if (index == commands.size()) {
                    break;
                }
                pageCommands.add(commands.get(index));
            }
            GridView gridView = new GridView(context);
            gridView.setNumColumns(3);
            CommandListAdapter commandAdapter = new CommandListAdapter(context, pageCommands, this);
            gridView.setAdapter(commandAdapter);
            commandGrids[page] = gridView;

            ImageView indicator = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(28, 4);
            indicator.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(indicator.getLayoutParams());
            marginLayoutParams.topMargin = 10;
            marginLayoutParams.bottomMargin = 10;
            marginLayoutParams.rightMargin = 10;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(marginLayoutParams);
            indicator.setLayoutParams(params);
            pageIndicatorLayout.addView(indicator);
            pageIndicators[page] = indicator;
        }

        MyAdapter adapter = new MyAdapter(commandGrids);
        commandPager.setAdapter(adapter);
        commandPager.setCurrentItem(0);
        setPageIndicatorVisible(pageCount);
        updatePageIndicator(0);
    }

    /**
     * Marks the current page's indicator white and the others gray; pageIndicators must already
     * have been built by showCommandPages.
     */
    private void updatePageIndicator(int position) {
        for (int i = 0; i < pageIndicators.length; i++) {
            if (position == i) {
                pageIndicators[i].setBackgroundResource(R.color.white);
            } else {
                pageIndicators[i].setBackgroundResource(R.color.gray);
            }
        }
    }

    public void setPageIndicatorVisible(int pages) {
        if (pages == 0) {
            pageIndicatorLayout.setVisibility(View.GONE);
        } else {
            pageIndicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private String bytesToString(byte[] input) {
        String result = "";
        try {
            result = new String(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOG.log("error", "getStringResult error!");
        }
        return result;
    }

    /**
     * With a focused view it shows or hides the keyboard for that view; without one it falls back
     * to toggleSoftInput.
     */
    protected void toggleKeyboard(boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (show) {
            if (getCurrentFocus() != null) {
                inputMethodManager.showSoftInput(getCurrentFocus(), 0);
            } else {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Commands carrying one of three fixed titles are sent only after the user confirms a dialog
     * showing the matching message. Any other content is sent at once, with no carriage return
     * added and no connection check.
     */
    private void handleModeCommand(final CustomCommand command) {
        int messageResId;
        if (command.getTitle().equals("云AP模式")) {
            messageResId = R.string.tip_switch_mode_cloud;
        } else if (command.getTitle().equals("胖AP模式")) {
            messageResId = R.string.tip_switch_mode_fat;
        } else if (command.getTitle().equals("瘦AP模式")) {
            messageResId = R.string.tip_switch_mode_fit;
        } else {
            sendAsync(command.getContent());
            return;
        }
        new OptionDialog(context, ResourceUtil.getString(messageResId, this), new ActionCallback() {
            @Override
            public void onConfirm(int index) {
                sendAsync(command.getContent());
            }

            @Override
            public void onCancel(int index) {
                // Do nothing
            }
        }, 0).show();
    }

    /**
     * Handles a grid tap by command type. Type 1 opens the editor. Type 2 sends one control
     * character whose code is getContentNum() % 100, for example 103 gives code 3, and "Ctrl+B"
     * also appends a carriage return. Type 3 goes through handleModeCommand. Type 4 asks for an
     * address and formats it into the content, so "show %s" with input X sends "show X". All other
     * types are throttled and sent with a carriage return, but only while connected.
     */
    @Override
    public void click(View view, final CustomCommand command) {
        if (command.getType() == 1) {
            showCommandEditor();
        } else if (command.getType() == 2) {
            char controlChar = (char) Integer.parseInt(String.valueOf(command.getContentNum() % 100));
            String commandText = String.valueOf(controlChar);
            if (command.getTitle().equals("Ctrl+B")) {
                commandText += String.valueOf('\r');
            }
            sendAsync(commandText);
        } else if (command.getType() == 3) {
            handleModeCommand(command);
        } else if (command.getType() == 4) {
            new IpAddressDialog(context, new IpAddressDialog.Callback2() {
                @Override
                public void onInput(String param) {
                    String formattedCommand = String.format(Locale.ENGLISH, command.getContent(), param);
                    sendAsync(formattedCommand);
                    toggleKeyboard(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancel() {
                    toggleKeyboard(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }
            }).show();
        } else {
            if (!connected) {
                showToast(ResourceUtil.getString(R.string.ipop_disconnect_toast_message, context));
            } else if (isTooFrequent()) {
                showToast(ResourceUtil.getString(R.string.ipop_operate_too_frequent, context));
            } else {
                sendAsync(command.getContent() + String.valueOf('\r'));
            }
        }
    }

    /**
     * Only type-0 commands can be edited. Saving updates the stored command, while cancelling this
     * dialog deletes it from the store; both then rebuild the pages.
     */
    @Override
    public void longClick(View view, final CustomCommand command) {
        if (command.getType() == 0) {
            new CustomCommandDialog(context, new CustomCommandDialog.Listener() {
                @Override
                public void onSave(CustomCommand customCommand) {
                    commandStore.update(customCommand);
                    reloadCommands();
                    toggleKeyboard(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancel() {
                    commandStore.delete(command);
                    reloadCommands();
                    toggleKeyboard(false);
                    gridContainer.setVisibility(View.VISIBLE);
                }
            }, command, false).show();
        }
    }
}
