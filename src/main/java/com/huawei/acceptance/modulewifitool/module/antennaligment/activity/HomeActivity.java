/*
 * Runs an antenna-alignment screen that joins a Wi-Fi network, sends command packets to the device
 * at the current subnet prefix plus "1", and shows signal strength, reported access points and
 * ping results on three pager pages. Button clicks and timers call sendAlignPacket, whose command
 * code (1 start, 2 stop, 3 repeated by the link-check timer with an all-zero peer, 4 ping) also
 * decides through updateAlignState which timers run next. Results come back as messages to
 * messageHandler and are routed to the status, connect-failure and ping handlers. The align and
 * ping buttons keep their running state in their view tags ("1" running, "0" or null idle), and
 * most handlers read those tags before acting. ConnectTask checks a new connection by pinging a
 * fixed gateway address and, on failure, retries or switches subnet prefix.
 */
package com.huawei.acceptance.modulewifitool.module.antennaligment.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.commview.CheckEditText;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.CommandExecutor;
import unnamed.ConfirmDialog;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.ToastUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.StreamGobbler;
import com.huawei.acceptance.libcommon.tools.keyboard.KeyboardUtils;
import unnamed.InputMethodUtil;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.core.align.model.AlignMessage;
import com.huawei.acceptance.modulewifitool.core.align.model.AlignPacket;
import com.huawei.acceptance.modulewifitool.core.align.model.PingResult;
import com.huawei.acceptance.modulewifitool.core.align.model.ScanItem;
import com.huawei.acceptance.modulewifitool.core.align.util.AddressValidator;
import com.huawei.acceptance.modulewifitool.core.align.util.AlignSender;
import com.huawei.acceptance.modulewifitool.core.align.util.ConnectDialogHelper;
import com.huawei.acceptance.modulewifitool.core.align.util.ScanResultComparator;
import com.huawei.acceptance.modulewifitool.core.align.util.ToastHelper;
import com.huawei.acceptance.modulewifitool.core.align.util.WifiHelper;
import com.huawei.acceptance.modulewifitool.module.antennaligment.adapter.PingListAdapter;
import com.huawei.acceptance.modulewifitool.module.antennaligment.adapter.ScanListAdapter;
import com.huawei.acceptance.modulewifitool.module.antennaligment.adapter.SsidListAdapter;
import com.huawei.acceptance.modulewifitool.module.antennaligment.adapter.ViewPagerAdapter;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity {
    /**
     * Choice in the settings dialog: 1 for the default access point, 2 for a user-entered SSID. It
     * reaches the "aptype" preference only when saveSettings succeeds.
     */
    int apTypeSelection;

    /**
     * Snapshot of the stored AP type taken in loadSettings, used there to choose which radio
     * button starts checked.
     */
    int savedApType;

    EditText ssidEdit;

    CheckEditText cycleEdit;

    CheckEditText countEdit;

    /**
     * Recreated each time the title-bar settings icon is tapped, together with a freshly inflated
     * dialog view.
     */
    ConfirmDialog settingsDialog;

    private RelativeLayout apTitle;
    private RelativeLayout phoneTitle;
    private RelativeLayout pingTitle;

    private ViewPager rootPager;

    /**
     * Holds exactly three pages in a fixed order: AP list at index 0, phone scan list at 1, ping
     * log at 2. Tab clicks and setCurrentItem calls rely on these indices.
     */
    private List<View> pageViews = new ArrayList<>(3);

    private ListView scanListView;

    /**
     * The same list instance is handed to scanAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ScanResult> scanResults;

    private ScanListAdapter scanAdapter;

    private ListView pingListView;

    /**
     * Grows by one entry per reply or timeout during a ping run and is cleared when a new run
     * starts.
     */
    private List<PingResult> pingResults;

    /**
     * Parallel to pingResults, plus one trailing statistics line when a run ends; that extra entry
     * is what the size comparisons in the stop paths detect to avoid adding statistics twice.
     */
    private List<String> pingTexts;

    private PingListAdapter pingAdapter;

    private TextView endRssiText;

    private TextView wifiIpText;

    private TextView wifiSsidText;

    private ProgressBar localRssiBar;

    private ProgressBar endRssiBar;

    private TextView localRssiText;

    private TextView localMaxLine;
    private TextView endMaxLine;

    private EditText localMacEdit;

    private EditText endMacEdit;

    private Button alignButton;

    private Button pingButton;

    private RadioGroup radioGroup;
    private RadioButton radioFirst;
    private RadioButton radioSecond;

    private RadioGroup apTypeGroup;
    private RadioButton defaultApButton;
    private RadioButton hintApButton;

    private Spinner cycleSpinner;

    private TextView wifiPingText;

    private ToastHelper toastHelper;

    private WifiManager wifiManager;

    private WifiHelper wifiHelper;

    private ViewPagerAdapter pagerAdapter;

    private WifiScanReceiver wifiReceiver;

    private LoadingDialog loadingDialog;

    private PreferenceHelper appPrefs;

    /**
     * Largest-magnitude RSSI seen during the current alignment run; 0 means none yet. Both are
     * reset on stop.
     */
    private int maxLocalRssi;
    private int maxEndRssi;

    private Timer scanTimer;

    private TimerTask scanTask;

    /**
     * Gate between the scan timer and the scan-results broadcast: a new scan starts only after the
     * previous results have arrived.
     */
    private boolean scanReady = true;

    private ConnectDialogHelper connectDialogHelper;

    /**
     * Incremented by each connectToAp call and compared against 3 in ConnectTask.retryConnect;
     * callers reset it to 1 before a fresh attempt.
     */
    private int connectAttempts = 1;

    private ConfirmDialog connectDialog;

    /**
     * Ping packets use their own sender so they do not share state with the alignment packets sent
     * through alignSender.
     */
    private AlignSender pingSender;

    private AlignSender alignSender;

    /**
     * Loaded raw from preferences only to fill the settings dialog; the running code reads the
     * clamped getters instead.
     */
    private int pingCycle;

    private int pingCount;

    private int cycleMs;

    private String pingTargetMac;

    /**
     * Number of ping rounds scheduled in the current run; schedulePing increments it and the reply
     * and timeout handlers compare it with getPingCount.
     */
    private int pingLoopCount;

    private Timer pingDelayTimer = null;

    private TimerTask pingDelayTask = null;

    private Timer linkTimer = null;

    private TimerTask linkTask = null;

    private Timer alignTimer = null;

    private TimerTask alignTask = null;

    /**
     * Multiplies the cycle length to give the alignment resend delay, e.g. 5 × 500 ms = 2500 ms.
     */
    private int alignDelayFactor = 5;

    /**
     * SSID of the connection currently being attempted. ConnectTask results and connect-failure
     * messages for any other SSID are ignored.
     */
    private String connectedSsid = "";

    /**
     * 0 or 1 depending on which radio button is checked, and sent as the packet mode.
     */
    private int radioMode = 0;

    /**
     * Prefix of the device subnet; packets go to this prefix plus "1". Starts at "169.254.2." and
     * switches to "169.254.1." only inside retryConnect.
     */
    private String subnetPrefix;

    private Handler mainHandler = new Handler();

    /**
     * Cleared in onPause so that status toasts are shown only while the screen is in the
     * foreground.
     */
    private boolean isResumed = true;

    private List<ScanItem> apList;

    private ListView apListView;

    private SsidListAdapter apAdapter;

    /**
     * Turned off while a scan-list connect dialog or a non-manual local MAC type is active, so
     * leaving the local MAC field does not also open a connect dialog.
     */
    private boolean autoFillEnabled = true;

    /**
     * Only ever set to true, so after one pick from the scan list validateLocalMac skips its check
     * for the rest of this activity's life.
     */
    private boolean fromScanList = false;

    private String[] cycleOptions;

    /**
     * Spinner position, turned into a cycle length of (index + 1) × 100 ms when settings are
     * saved.
     */
    private int cycleIndex = 0;

    private String hintSsid;

    private LocalBroadcastManager localBroadcast;

    /**
     * 1 means the local MAC is typed by hand; any other value disables the field and skips its
     * validation.
     */
    private int localMacType;

    byte[] cachedSsidBytes = null;

    /**
     * Keys accepted by the MAC input fields: decimal digits, the colon and both cases of a to f.
     */
    private static final char[] HEX_CHARS =
        new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', ':', 'a', 'b', 'c', 'd', 'e', 'f', 'A', 'B', 'C',
            'D', 'E', 'F'};

    /**
     * Runs on the main thread and routes by message code: 1 status update, 2 connect failure, 4
     * ping reply, 5 ping timeout, 6 alignment resend; any other code is dropped. Timer threads
     * post codes 5 and 6 here so the UI work happens on the main thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                handleStatusMessage(msg);
                return;
            }
            if (what == 2) {
                handleConnectFailed(msg);
                return;
            }
            if (what == 4) {
                handlePingMessage(msg);
            } else if (what == 5) {
                onPingTick();
            } else {
                if (what != 6) {
                    return;
                }
                sendAlignPacket(1, false);
            }
        }
    };

    /**
     * Seconds before each ping round. A stored value outside 1 to 100, such as 0 or 150, falls
     * back to 1.
     */
    private int getPingCycle() {
        int value = appPrefs.getInt("pingcycle", 1);
        return value > 0 && value <= 100 ? value : 1;
    }

    /**
     * Ping rounds per run; a stored value outside 1 to 100 falls back to 20.
     */
    private int getPingCount() {
        int value = appPrefs.getInt("pingcount", 20);
        return value > 0 && value <= 100 ? value : 20;
    }

    /**
     * Returned unclamped; callers treat 1 as the default access point and anything else as the
     * hint SSID.
     */
    private int getApType() {
        return appPrefs.getInt("aptype", 1);
    }

    /**
     * Inflates the settings dialog content and assigns the dialog's view fields. loadSettings must
     * run after the findViewById calls because it writes into those views.
     */
    private View buildSettingDialogView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_setting_dialog, null);
        apTypeGroup = inflate.findViewById(R.id.ap_type_group);
        defaultApButton = inflate.findViewById(R.id.default_ap);
        hintApButton = inflate.findViewById(R.id.hint_ap);
        ssidEdit = inflate.findViewById(R.id.ssid_edit);
        cycleSpinner = inflate.findViewById(R.id.cycle_spinner);
        cycleEdit = inflate.findViewById(R.id.cycle_edit);
        countEdit = inflate.findViewById(R.id.count_edit);

        loadSettings();
        setupCycleSpinner();
        // Switching type rewrites the SSID field: the hint choice makes it editable and shows the
        // stored hint SSID, the default choice locks it and shows the default SSID string.
        apTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.hint_ap) {
                    HomeActivity.this.apTypeSelection = 2;
                    HomeActivity.this.ssidEdit.setBackgroundResource(R.drawable.bg_edittext);
                    HomeActivity.this.ssidEdit.setEnabled(true);
                    HomeActivity.this.ssidEdit.setText(HomeActivity.this.hintSsid);
                    HomeActivity.this.ssidEdit.setTextColor(HomeActivity.this.getResources().getColor(
                        R.color.word_black));
                    return;
                }
                HomeActivity.this.apTypeSelection = 1;
                HomeActivity.this.ssidEdit.setBackgroundResource(android.R.color.transparent);
                HomeActivity.this.ssidEdit.setEnabled(false);
                HomeActivity.this.ssidEdit.setText(R.string.default_ssid);
                HomeActivity.this.ssidEdit.setTextColor(HomeActivity.this.getResources().getColor(
                    R.color.word_black));
            }
        });
        return inflate;
    }

    /**
     * Builds page 0, the list of access points reported in status messages. apList is shared with
     * the adapter and refilled in place by handleStatusMessage.
     */
    private View buildApListPage() {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.ap_list_page, null, false);
        this.apListView = inflate.findViewById(R.id.scan_listview);
        this.apList = new ArrayList(2);
        SsidListAdapter ssidListAdapter = new SsidListAdapter(this.apList, this);
        this.apAdapter = ssidListAdapter;
        this.apListView.setAdapter(ssidListAdapter);
        this.apListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // While alignment runs the end MAC field is locked, so a click only copies the MAC
                // when the align button tag is not "1".
                if (!"1".equals(HomeActivity.this.alignButton.getTag())) {
                    HomeActivity.this.endMacEdit.setText(HomeActivity.this.apList.get(position).getMac());
                }
            }
        });
        return inflate;
    }

    /**
     * Fills the settings dialog from preferences and starts a background thread that caches bytes
     * from the session cache.
     */
    private void loadSettings() {
        this.cycleOptions = getResources().getStringArray(R.array.cycles);
        this.cycleMs = appPrefs.getInt("cycle", 500);
        this.pingCycle = appPrefs.getInt("pingcycle", 1);
        this.pingCount = appPrefs.getInt("pingcount", 20);
        this.apTypeSelection = appPrefs.getInt("aptype", 1);
        this.savedApType = this.apTypeSelection;
        this.hintSsid = appPrefs.getString("hintssid", "");
        if (this.savedApType == 1) {
            this.defaultApButton.setChecked(true);
            this.hintApButton.setChecked(false);
            this.ssidEdit.setEnabled(false);
            this.ssidEdit.setBackgroundResource(android.R.color.transparent);
            this.ssidEdit.setTextColor(getResources().getColor(R.color.word_black));
            this.ssidEdit.setText(R.string.default_ssid);
        } else {
            this.defaultApButton.setChecked(false);
            this.ssidEdit.setEnabled(true);
            this.hintApButton.setChecked(true);
            this.ssidEdit.setText(this.hintSsid);
            this.ssidEdit.setTextColor(getResources().getColor(R.color.word_black));
            this.ssidEdit.setBackgroundResource(R.drawable.bg_edittext);
        }
        this.cycleEdit.setText(String.valueOf(this.pingCycle));
        this.countEdit.setText(String.valueOf(this.pingCount));
        // The validators allow 1 to 99, matching isValidNumber, which accepts at most two digits.
        this.cycleEdit.addRangeValidator(1.0d, 99.0d);
        this.countEdit.addRangeValidator(1.0d, 99.0d);
        // cachedSsidBytes is written from this background thread and stays null when
        // SessionCache.value is null.
        new Thread(new Runnable() {
            public void run() {
                HomeActivity.this.cachedSsidBytes = null;
                String secret = SessionCache.value;
                SessionCache.checkValue(secret);
                if (secret != null) {
                    HomeActivity.this.cachedSsidBytes = secret.getBytes(StandardCharsets.UTF_8);
                }
            }
        }).start();
    }

    /**
     * Tab headers switch pages without animation. Each switch also fires onPageSelected in
     * setupPager, which sets the selection state of all three headers.
     */
    private void bindTabClicks() {
        this.apTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeActivity.this.rootPager.setCurrentItem(0, false);
                HomeActivity.this.apTitle.setSelected(true);
                HomeActivity.this.phoneTitle.setSelected(false);
            }
        });
        this.phoneTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeActivity.this.rootPager.setCurrentItem(1, false);
                HomeActivity.this.apTitle.setSelected(false);
                HomeActivity.this.phoneTitle.setSelected(true);
            }
        });
        this.pingTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeActivity.this.rootPager.setCurrentItem(2, false);
                HomeActivity.this.apTitle.setSelected(false);
                HomeActivity.this.phoneTitle.setSelected(false);
                HomeActivity.this.pingTitle.setSelected(true);
            }
        });
    }

    /**
     * Toggles a ping run. Stopping only flips the tag to "0"; the next reply or timeout sees it
     * and closes the run with a statistics line.
     */
    private void bindPingButton() {
        this.pingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeActivity.this.hideKeyboard();
                HomeActivity.this.pingLoopCount = 0;
                // A null tag counts as idle, so the first tap starts a run.
                if (view.getTag() != null && "1".equals(view.getTag())) {
                    HomeActivity.this.pingButton.setText(R.string.start_ping);
                    view.setTag("0");
                } else if (!NetworkUtil.isNetworkConnected(HomeActivity.this)) {
                    ToastUtils.showToast(HomeActivity.this,
                            HomeActivity.this.getString(R.string.net_disconnect));
                } else if (HomeActivity.this.validateEndMac()) {
                    view.setTag("1");
                    HomeActivity.this.pingButton.setText(R.string.stop_ping);
                    HomeActivity.this.pingLoopCount = 0;
                    // The target MAC is copied once here, so editing the field during a run does
                    // not change where ping packets go.
                    HomeActivity.this.pingTargetMac = HomeActivity.this.endMacEdit.getText().toString().trim();
                    HomeActivity.this.pingResults.clear();
                    HomeActivity.this.pingTexts.clear();
                    HomeActivity.this.pingAdapter.notifyDataSetChanged();
                    HomeActivity.this.rootPager.setCurrentItem(2, false);
                    HomeActivity homeActivity = HomeActivity.this;
                    // The first round waits getPingCycle seconds before the first packet, e.g. 1 s
                    // with default settings.
                    homeActivity.schedulePing(homeActivity.getPingCycle());
                }
            }
        });
    }

    /**
     * Restricts the end MAC field to hex keys and inserts colons while typing.
     */
    private void setupEndMacInput() {
        this.endMacEdit.setKeyListener(new HexKeyListener());
        endMacEdit.addTextChangedListener(new TextWatcher() {
            private int lastLength = 0;

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Length before the edit, used to tell a single typed character from a deletion,
                // paste or programmatic change.
                lastLength = HomeActivity.this.endMacEdit.getText().toString().trim().length();
            }

            // Inserts a colon after every two typed hex digits until six groups exist
            public void afterTextChanged(Editable editable) {
                // Only growth by exactly one character is handled. Example: typing the second
                // digit gives "AB", lastIndexOf is -1, -1 + 3 = 2 ≤ 2, so the text becomes "AB:".
                // The setText call runs this watcher again with growth 1, but then lastIndexOf is
                // 2 and 5 > 3, so no second colon is added.
                if (HomeActivity.this.endMacEdit.getText().toString().trim().length() - lastLength == 1) {
                    String trim = HomeActivity.this.endMacEdit.getText().toString().trim();
                    int lastIndexOf = trim.lastIndexOf(":");
                    int length = trim.split(":").length;
                    // The split count caps the groups: "AB:CD:EF:01:23" has 5 groups and gets a
                    // trailing colon, while after the sixth group is typed the count is 6 and
                    // nothing is inserted.
                    if (lastIndexOf + 3 <= trim.length() && length < 6) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(trim.substring(0, lastIndexOf + 3));
                        sb.append(":");
                        sb.append(trim.substring(lastIndexOf + 3));
                        HomeActivity.this.endMacEdit.setText(sb.toString());
                        Editable text = HomeActivity.this.endMacEdit.getText();
                        if (text instanceof Spannable) {
                            // setText moves the cursor to the start, so it is put back at the end
                            // of the text.
                            Selection.setSelection((Spannable) text, text.length());
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the align button and applies the same hex-only key listener and colon insertion to the
     * local MAC field.
     */
    private void setupLocalMacInput() {
        this.alignButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeActivity.this.startAlign(view);
            }
        });
        this.localMacEdit.setKeyListener(new HexKeyListener());
        localMacEdit.addTextChangedListener(new TextWatcher() {
            private int lastLength = 0;

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastLength = HomeActivity.this.localMacEdit.getText().toString().trim().length();
            }

            // Inserts a colon after every two typed hex digits until six groups exist
            public void afterTextChanged(Editable editable) {
                // Same rule as the end MAC watcher: only single-character growth ending a
                // two-digit group gets a colon, up to six groups.
                if (HomeActivity.this.localMacEdit.getText().toString().trim().length() - lastLength == 1) {
                    String trim = HomeActivity.this.localMacEdit.getText().toString().trim();
                    int lastIndexOf = trim.lastIndexOf(":");
                    int length = trim.split(":").length;
                    if (lastIndexOf + 3 <= trim.length() && length < 6) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(trim.substring(0, lastIndexOf + 3));
                        sb.append(":");
                        sb.append(trim.substring(lastIndexOf + 3));
                        HomeActivity.this.localMacEdit.setText(sb.toString());
                        Editable text = HomeActivity.this.localMacEdit.getText();
                        if (text instanceof Spannable) {
                            Selection.setSelection((Spannable) text, text.length());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds page 1, the phone's own Wi-Fi scan results; tapping an entry offers to connect to it
     * unless alignment is running.
     */
    private View buildPhoneListPage() {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.phone_list_page, null, false);
        this.scanListView = inflate.findViewById(R.id.ssid_listview);
        this.scanResults = new ArrayList(2);
        ScanListAdapter scanListAdapter = new ScanListAdapter(this.scanResults, this);
        this.scanAdapter = scanListAdapter;
        this.scanListView.setAdapter(scanListAdapter);
        this.scanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!"1".equals(HomeActivity.this.alignButton.getTag())) {
                    // Skips the tap while a connect dialog is already open so dialogs do not
                    // stack.
                    if (HomeActivity.this.connectDialog == null || !HomeActivity.this.connectDialog.isDialogShowing()) {
                        HomeActivity.this.fromScanList = true;
                        HomeActivity homeActivity = HomeActivity.this;
                        homeActivity.showConnectConfirm(homeActivity.scanResults.get(position).SSID, HomeActivity.this.scanResults.get(position).BSSID);
                        HomeActivity.this.localMacEdit.clearFocus();
                    }
                }
            }
        });
        return inflate;
    }

    /**
     * Builds page 2. pingTexts must already exist, which holds because initView creates it before
     * setupPager runs.
     */
    private View buildPingListPage() {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.ping_list_page, null, false);
        this.pingListView = inflate.findViewById(R.id.ping_listview);
        PingListAdapter pingListAdapter = new PingListAdapter(this.pingTexts, this);
        this.pingAdapter = pingListAdapter;
        this.pingListView.setAdapter(pingListAdapter);
        return inflate;
    }

    /**
     * Creates the three pages and keeps tab headers in step with swipes.
     */
    private void setupPager() {
        rootPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                if (position == 0) {
                    HomeActivity.this.apTitle.setSelected(true);
                    HomeActivity.this.phoneTitle.setSelected(false);
                    HomeActivity.this.pingTitle.setSelected(false);
                } else if (position == 1) {
                    HomeActivity.this.phoneTitle.setSelected(true);
                    HomeActivity.this.apTitle.setSelected(false);
                    HomeActivity.this.pingTitle.setSelected(false);
                } else {
                    HomeActivity.this.phoneTitle.setSelected(false);
                    HomeActivity.this.apTitle.setSelected(false);
                    HomeActivity.this.pingTitle.setSelected(true);
                }
            }
        });
        // The adapter is attached over the still-empty page list; the pages are added afterwards
        // and notifyDataSetChanged makes the pager pick them up.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this.pageViews);
        this.pagerAdapter = viewPagerAdapter;
        rootPager.setAdapter(viewPagerAdapter);
        bindTabClicks();
        pageViews.add(buildApListPage());
        pageViews.add(buildPhoneListPage());
        pageViews.add(buildPingListPage());
        pagerAdapter.notifyDataSetChanged();
        apTitle.setSelected(true);
        rootPager.setCurrentItem(0, false);
    }

    /**
     * Fills the cycle spinner and selects the entry matching the stored cycle length; the choice
     * stays in cycleIndex until saveSettings writes it.
     */
    private void setupCycleSpinner() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, this.cycleOptions);
        this.cycleSpinner.setAdapter(adapter);
        this.cycleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                HomeActivity.this.cycleIndex = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Inverse of the (index + 1) × 100 rule in saveSettings: 500 ms gives index 4. A value
        // giving an index outside the option array selects index 0.
        int index = (this.cycleMs / 100) - 1;
        this.cycleIndex = index;
        if (index < 0 || index >= this.cycleOptions.length) {
            this.cycleIndex = 0;
        }
        this.cycleSpinner.setSelection(this.cycleIndex);
    }

    /**
     * Arms a one-shot resend after alignDelayFactor cycles, e.g. 2500 ms at a 500 ms cycle. Each
     * status message calls this again and pushes the deadline back, so message 6 is posted only
     * when no status arrives in that window.
     */
    private void scheduleAlignTick() {
        cancelAlignTask();
        this.alignTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // The timer thread cannot touch views, so it posts code 6 for the main thread; if
                // the network is down or alignment has stopped it cancels itself instead.
                if (NetworkUtil.isNetworkConnected(HomeActivity.this) && "1".equals(HomeActivity.this.alignButton.getTag())) {
                    HomeActivity.this.messageHandler.sendEmptyMessage(6);
                } else {
                    HomeActivity.this.cancelAlignTask();
                }
            }
        };
        this.alignTask = timerTask;
        this.alignTimer.schedule(timerTask, (long) (this.alignDelayFactor * getCycleMs()));
    }

    /**
     * Sends command 3 every 3 s after a 2 s delay from a timer thread. It is synchronized with
     * cancelLinkCheck so the timer and task fields are swapped as a pair.
     */
    private synchronized void startLinkCheck() {
        cancelLinkCheck();
        this.linkTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                if (NetworkUtil.isNetworkConnected(HomeActivity.this)) {
                    HomeActivity.this.sendAlignPacket(3, false);
                } else {
                    synchronized (HomeActivity.this) {
                        // Only the current check cancels; a newer one started meanwhile keeps running.
                        if (HomeActivity.this.linkTask == this) {
                            HomeActivity.this.cancelLinkCheck();
                        }
                    }
                }
            }
        };
        this.linkTask = timerTask;
        this.linkTimer.schedule(timerTask, 2000, 3000);
    }

    /**
     * Cancels both the pending resend task and its timer thread; it does nothing when neither is
     * set.
     */
    private void cancelAlignTask() {
        TimerTask timerTask = this.alignTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.alignTask = null;
        }
        Timer timer = this.alignTimer;
        if (timer != null) {
            timer.cancel();
            this.alignTimer = null;
        }
    }

    /**
     * Synchronized because the link-check task calls it from its own timer thread as well as from
     * the main thread.
     */
    private synchronized void cancelLinkCheck() {
        Timer timer = this.linkTimer;
        if (timer != null) {
            timer.cancel();
            this.linkTimer = null;
        }
        TimerTask timerTask = this.linkTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.linkTask = null;
        }
    }

    /**
     * Sums each digit's value times 16 raised to its position from the right. Example: "1F" gives
     * 15 × 1 + 1 × 16 = 31. Input that fails isHexString gives 0.
     */
    private int hexToInt(String hex) {
        if (!isHexString(hex)) {
            return 0;
        }
        String digits = hex.toUpperCase(Locale.ENGLISH);
        if (digits.length() > 2 && digits.charAt(0) == '0' && digits.charAt(1) == 'x') {
            digits = digits.substring(2);
        }
        int length = digits.length();
        int result = 0;
        for (int digitIndex = 0; digitIndex < length; digitIndex++) {
            char digit = digits.charAt((length - digitIndex) - 1);
            int power = power(16, digitIndex);
            if (power > -1) {
                result += hexDigitValue(digit) * power;
            }
        }
        return result;
    }

    /**
     * Stops the one-second ping timeout; called whenever a reply or timeout is handled and before
     * a new round is armed.
     */
    private void cancelPingDelay() {
        Timer timer = this.pingDelayTimer;
        if (timer != null) {
            timer.cancel();
            this.pingDelayTimer = null;
        }
        TimerTask timerTask = this.pingDelayTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.pingDelayTask = null;
        }
    }

    /**
     * Accepts an optional "0x" or "0X" prefix only when more characters follow it. An empty string
     * passes because the loop never runs.
     */
    private boolean isHexString(String text) {
        int index = (text.length() <= 2 || text.charAt(0) != '0' || (text.charAt(1) != 'X' && text.charAt(1) != 'x')) ? 0 : 2;
        for (; index < text.length(); index++) {
            char charAt = text.charAt(index);
            if ((charAt < '0' || charAt > '9') && (charAt < 'A' || charAt > 'F') && (charAt < 'a' || charAt > 'f')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the last two MAC groups to the preset SSID string, e.g. "00:11:22:33:44:55" gives
     * the preset followed by "4455". A null MAC or one without six groups gives the bare preset.
     */
    private String buildPresetSsid(String mac) {
        String preset = getString(R.string.huawei_default_pressid);
        if (mac == null) {
            return preset;
        }
        String[] split = mac.split(":");
        if (split.length != 6) {
            return preset;
        }
        return preset + split[4] + split[5];
    }

    /**
     * Returns 0 when the host answers and 1 otherwise. It blocks for up to the 10 s ping deadline,
     * which is why it is only called from ConnectTask.doInBackground.
     */
    private int pingHost(String host) {
        try {
            int exitCode = drainAndWait(CommandExecutor.exec("ping -c 3 -w 10 " + host));
            if (exitCode == 0) {
                return 0;
            }
            // Exit code 2 triggers a second check through InetAddress.isReachable, which returns 0
            // on success or the 2 passed in; any other non-zero code, or an exception, ends at 1.
            if (exitCode == 2) {
                return checkReachable(host, exitCode);
            }
        } catch (IOException | InterruptedException e) {
            AppLogger.getInstance().logError("ping error", "ping error");
        }
        return 1;
    }

    /**
     * Creates helpers, registers the Wi-Fi receiver and starts the periodic scan. It must run
     * after bindViews because WifiHelper and the dialogs need the activity ready, and before
     * setupPager, which uses the ping lists built here.
     */
    @SuppressLint({"WifiManagerLeak"})
    private void initView() {
        this.connectDialogHelper = new ConnectDialogHelper(this);
        this.wifiHelper = new WifiHelper(this, this.messageHandler);
        this.subnetPrefix = "169.254.2.";
        this.appPrefs = PreferenceHelper.getInstance(getApplicationContext());
        // Each creation resets the stored AP type to the default and clears the hint SSID, so only
        // the ping and cycle settings carry over between visits.
        this.localMacType = 1;
        this.appPrefs.putInt("aptype", 1);
        this.appPrefs.putString("hintssid", "");
        this.pingResults = new ArrayList(2);
        this.pingTexts = new ArrayList(2);
        this.toastHelper = new ToastHelper(this);
        LoadingDialog newLoadingDialog = new LoadingDialog((Context) this, "", R.style.dialog);
        this.loadingDialog = newLoadingDialog;
        newLoadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setCancelable(false);
        this.wifiReceiver = new WifiScanReceiver();
        this.localBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("ScanState");
        // The same receiver is registered twice: with the system, limited to senders holding the
        // named permission, and with the local broadcast manager. onDestroy unregisters both.
        registerReceiver(this.wifiReceiver, intentFilter, "com.huawei.acceptance.permission", (Handler) null);
        this.localBroadcast.registerReceiver(this.wifiReceiver, intentFilter);
        this.wifiManager = (WifiManager) getSystemService("wifi");
        this.scanReady = true;
        Timer timer = new Timer();
        this.scanTimer = timer;
        // Every 5 s the task hops to the UI thread and starts a scan, but only when scanReady
        // shows the previous scan's results have come back.
        TimerTask timerTask = new TimerTask() {
            public void run() {
                HomeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (HomeActivity.this.scanReady) {
                            HomeActivity.this.scanReady = false;
                            HomeActivity.this.wifiManager.startScan();
                        }
                    }
                });
            }
        };
        this.scanTask = timerTask;
        timer.schedule(timerTask, 0, 5000);
        this.pingSender = new AlignSender(this.messageHandler);
        this.alignSender = new AlignSender(this.messageHandler);
    }

    private void setupListeners() {
        radioGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == R.id.radio0) {
                radioMode = 0;
            } else {
                radioMode = 1;
            }
        }));
        // Leaving a valid local MAC field derives the preset SSID from it. If the phone is already
        // on that network, ConnectTask only confirms the link in mode 3; otherwise a connect
        // dialog for that SSID opens.
        localMacEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && validateLocalMac() && autoFillEnabled) {
                String preset = buildPresetSsid(localMacEdit.getText().toString().trim());
                WifiInfo info = wifiManager.getConnectionInfo();
                if (NetworkUtil.isNetworkConnected(this) && info != null && WifiUtil.removeQuotes(info.getSSID()).equals(preset)) {
                    connectedSsid = WifiUtil.removeQuotes(info.getSSID());
                    new ConnectTask(WifiUtil.removeQuotes(info.getSSID()), 3, null, null).execute();
                } else {
                    connectedSsid = preset;
                    setSubnetPrefix("169.254.2.");
                    connectDialogHelper = new ConnectDialogHelper(this);
                    connectDialogHelper.setup(preset, 3, null, false);
                    connectDialogHelper.show();
                }
            }
        });
        bindPingButton();
        setupLocalMacInput();
        setupEndMacInput();
    }

    /**
     * Handles the one-second ping timeout. With the same stop rule as handlePingMessage, either
     * ends the run with statistics or records a timeout and schedules the next round.
     */
    private void onPingTick() {
        cancelPingDelay();
        // A tick without a reply is recorded as a timed-out ping
        PingResult pingResult = new PingResult();
        pingResult.setStatus((byte) 2);
        pingResult.setPacketType((byte) 1);
        pingResult.setRssi(0);
        // The delay is in microseconds, so this is 1000 ms. Status 2 makes the entry count as lost
        // in the statistics and appear as a timeout in describePing.
        pingResult.setDelay(1000000);
        // With pingCount 20, the event that arrives after the 21st round is scheduled ends the run
        // without being recorded, so the statistics cover 20 entries.
        if (this.pingLoopCount > getPingCount() || !"1".equals(this.pingButton.getTag())) {
            this.pingButton.setText(R.string.start_ping);
            this.pingButton.setTag("0");
            // Statistics are added only while pingTexts is not already longer than pingResults, so
            // a second stop event does not append another line.
            if (this.pingTexts.size() <= this.pingResults.size()) {
                this.pingTexts.add(this.buildPingStatistics(this.pingResults));
                this.pingAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // The next round starts after one cycle length plus getPingCycle seconds, e.g. 500 ms + 1
        // s.
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                HomeActivity.this.schedulePing(HomeActivity.this.getPingCycle());
            }
        }, (long) getCycleMs());
        this.pingResults.add(pingResult);
        this.pingTexts.add(this.describePing(pingResult));
        this.pingAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a toast and returns false for an empty or malformed end MAC; the MAC format check is
     * NetworkStrings.isMacAddress.
     */
    private boolean validateEndMac() {
        if (NetworkStrings.isNullOrEmpty(this.endMacEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.please_input_end_mac));
            return false;
        } else if (NetworkStrings.isMacAddress(this.endMacEdit.getText().toString().trim())) {
            return true;
        } else {
            ToastUtils.showToast(this, getString(R.string.end_mac_input_error));
            return false;
        }
    }

    /**
     * Passes without checking when a scan-list entry was chosen or the local MAC is not typed by
     * hand.
     */
    private boolean validateLocalMac() {
        if (this.fromScanList) {
            return true;
        }
        if (this.localMacType != 1) {
            return true;
        }
        if (NetworkStrings.isNullOrEmpty(this.localMacEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.please_input_localmac));
            return false;
        } else if (NetworkStrings.isMacAddress(this.localMacEdit.getText().toString().trim())) {
            return true;
        } else {
            ToastUtils.showToast(this, getString(R.string.localmac_input_error));
            return false;
        }
    }

    /**
     * Finds the main layout's views and wires the title bar; the settings icon opens a new dialog
     * built from buildSettingDialogView each time.
     */
    private void bindViews() {
        this.localMaxLine = (TextView) findViewById(R.id.local_max_line);
        this.endMaxLine = (TextView) findViewById(R.id.end_max_line);
        this.localMacEdit = (EditText) findViewById(R.id.local_mac_edit);
        this.endMacEdit = (EditText) findViewById(R.id.end_mac_edit);
        this.wifiPingText = (TextView) findViewById(R.id.wifi_ping_text);
        this.alignButton = (Button) findViewById(R.id.algin_btn);
        this.pingButton = (Button) findViewById(R.id.ping_btn);
        this.wifiSsidText = (TextView) findViewById(R.id.wifi_ssid_text);
        this.wifiIpText = (TextView) findViewById(R.id.wifi_ip_text);
        this.localRssiBar = (ProgressBar) findViewById(R.id.local_wifi_rssi_bar);
        this.localRssiText = (TextView) findViewById(R.id.local_wifi_rssi_text);
        this.endRssiBar = (ProgressBar) findViewById(R.id.end_wifi_rssi_bar);
        this.endRssiText = (TextView) findViewById(R.id.end_rssi_text);
        this.apTitle = (RelativeLayout) findViewById(R.id.ap_title_text);
        this.phoneTitle = (RelativeLayout) findViewById(R.id.phone_title_text);
        this.pingTitle = (RelativeLayout) findViewById(R.id.ping_title_text);
        this.rootPager = (ViewPager) findViewById(R.id.root_view);
        this.radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        this.radioFirst = (RadioButton) findViewById(R.id.radio0);
        this.radioSecond = (RadioButton) findViewById(R.id.radio1);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.tool_antenna_alignment, this));
        titleBar.setBack(new View.OnClickListener() {
            public void onClick(View view) {
                HomeActivity.this.onBackPressed();
            }
        });
        titleBar.setFirstIcon(R.mipmap.setting_newucd, (View.OnClickListener) new View.OnClickListener() {
            public void onClick(View view) {
                HomeActivity.this.settingsDialog = new ConfirmDialog(HomeActivity.this, buildSettingDialogView(),
                        new SettingsCallback(HomeActivity.this));
                HomeActivity.this.settingsDialog.setOutsideCancelable(false);
                HomeActivity.this.settingsDialog.showDialog();
            }
        });
    }

    /**
     * Cycle length in ms used for packet timing and ping spacing. A stored value outside 100 to
     * 1000 falls back to 500.
     */
    private int getCycleMs() {
        int value = appPrefs.getInt("cycle", 500);
        return value >= 100 && value <= 1000 ? value : 500;
    }

    private String getHintSsid() {
        return appPrefs.getString("hintssid", "");
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN: a touch that starts outside the focused view hides the soft
        // keyboard before normal dispatch.
        if (motionEvent.getAction() == 0) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && InputMethodUtil.isTouchOutside(currentFocus, motionEvent)) {
                KeyboardUtils.hideSoftInput(this, currentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public String getSubnetPrefix() {
        return this.subnetPrefix;
    }

    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_layout);
        bindViews();
        initView();
        setupPager();
        setupListeners();
    }

    /**
     * Unregisters both receivers and stops the handlers and all four timers. A running alignment
     * is first told to stop with the stopping flag set.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.localBroadcast.unregisterReceiver(this.wifiReceiver);
        unregisterReceiver(this.wifiReceiver);
        this.wifiHelper.release();
        if ("1".equals(this.alignButton.getTag())) {
            sendAlignPacket(2, true);
        }
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }
        Handler handler2 = this.messageHandler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages((Object) null);
        }
        // The timers run on their own threads: the scans, and the link checks that the stop
        // command above starts, would go on after the screen is gone.
        this.scanTimer.cancel();
        cancelLinkCheck();
        cancelAlignTask();
        cancelPingDelay();
    }

    protected void onPause() {
        super.onPause();
        // Toasts in handleStatusMessage check this flag, so status codes that arrive while paused
        // show nothing.
        this.isResumed = false;
    }

    protected void onResume() {
        super.onResume();
        this.isResumed = true;
    }

    /**
     * Hides the keyboard through the window token, but only when some view holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Returns every alignment control to idle: tag "0", button clickable, RSSI bars and peak
     * markers at zero. The local MAC field is re-enabled only for the hand-typed MAC type.
     */
    public void resetAlignUi() {
        this.alignButton.setTag("0");
        this.alignButton.setClickable(true);
        setMarginIndicator(this.localMaxLine, 0);
        setMarginIndicator(this.endMaxLine, 0);
        this.maxLocalRssi = 0;
        this.maxEndRssi = 0;
        this.endMacEdit.setEnabled(true);
        if (this.localMacType == 1) {
            this.localMacEdit.setEnabled(true);
        }
        this.radioFirst.setClickable(true);
        this.radioSecond.setClickable(true);
        this.alignButton.setText(R.string.start_align);
        this.localRssiBar.setProgress(0);
        this.localRssiText.setText(R.string.zero);
        this.endRssiBar.setProgress(0);
        this.endRssiText.setText(R.string.zero);
    }

    /**
     * Builds the summary line for a run: sent count, received count, loss rate and, if anything
     * was received, min/avg/max round-trip in ms.
     */
    private String buildPingStatistics(List<PingResult> list) {
        int average;
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty list gives an empty string.
        if (list == null || list.isEmpty()) {
            return stringBuffer.toString();
        }
        stringBuffer.append(getString(R.string.ping_statistics));
        stringBuffer.append(getString(R.string.packet_transmitted));
        stringBuffer.append(list.size());
        int size = list.size();
        int count = list.size();
        int lossCount = 0;
        int delaySum = 0;
        // Both the minimum and the maximum floor at 1 ms. The round-trip line appears only if at
        // least one packet was received.
        int maxDelay = 1;
        // 0 marks "no minimum yet"; the first counted reply replaces it.
        int minDelay = 0;
        for (int index = 0; index < count; index++) {
            PingResult pingResult = list.get(index);
            int delay = pingResult.getDelay();
            // Delays are stored in microseconds. Only successful replies of at least 1 ms count
            // toward min, max and sum.
            int delayMs = delay / 1000;
            if (delayMs > 0 && pingResult.getStatus() == 0) {
                if (maxDelay < delayMs) {
                    maxDelay = delayMs;
                }
                if (minDelay == 0 || minDelay > delayMs) {
                    minDelay = delayMs;
                }
                delaySum += delayMs;
            }
            if (pingResult.getStatus() != 0) {
                lossCount++;
            }
        }
        if (size > lossCount) {
            // The average divides by the received packets only. Example: 4000 µs and 6000
            // µs replies plus one timeout give 10 / 2 = 5 ms and a max of 6 ms, printed as 4/5/6.
            average = delaySum / (size - lossCount);
        } else {
            average = 0;
        }
        // An average that rounds down to 0 ms, or a run with no replies, shows as 1.
        if (average <= 0) {
            average = 1;
        }
        stringBuffer.append(getString(R.string.received));
        stringBuffer.append(size - lossCount);
        stringBuffer.append(getString(R.string.loss));
        stringBuffer.append(AddressValidator.formatLossRate(lossCount, size));
        if (lossCount < size) {
            stringBuffer.append(getString(R.string.ping_round));
            stringBuffer.append(minDelay > 0 ? minDelay : 1);
            stringBuffer.append(getString(R.string.slash));
            stringBuffer.append(average);
            stringBuffer.append(getString(R.string.slash));
            stringBuffer.append(maxDelay);
            stringBuffer.append(getString(R.string.ms));
        }
        return stringBuffer.toString();
    }

    /**
     * Command 1 arms the resend watchdog and stops link checks; command 2 does the reverse and
     * clears the peak markers. Commands 3 and 4 leave state unchanged.
     */
    private void updateAlignState(int command) {
        if (command == 1) {
            scheduleAlignTick();
            cancelLinkCheck();
            this.alignButton.setTag("1");
        } else if (command == 2) {
            startLinkCheck();
            cancelAlignTask();
            this.alignButton.setTag("0");
            setMarginIndicator(this.localMaxLine, 0);
            setMarginIndicator(this.endMaxLine, 0);
            this.maxLocalRssi = 0;
            this.maxEndRssi = 0;
            this.alignButton.setText(R.string.start_align);
            ToastUtils.showToast(this, getString(R.string.stop_algin_colon) + this.subnetPrefix + "1");
        }
    }

    // Converts a number to upper-case hexadecimal digits
    private String toHexString(int value) {
        // Repeated division by 16 collects digits lowest first, then reverses them. Example: 255
        // gives remainders 15 and 15, so "FF"; 0 gives "0". A non-negative int needs at most 8
        // digits, well within the 20-slot buffer.
        int count = 0;
        char[] digits = new char[20];
        while (true) {
            int quotient = value / 16;
            int remainder = value % 16;
            if (count < 0 || count >= 20) {
                return "";
            }
            if (remainder == 15) {
                digits[count] = 'F';
            } else if (remainder == 14) {
                digits[count] = 'E';
            } else if (remainder == 13) {
                digits[count] = 'D';
            } else if (remainder == 12) {
                digits[count] = 'C';
            } else if (remainder == 11) {
                digits[count] = 'B';
            } else if (remainder == 10) {
                digits[count] = 'A';
            } else {
                // Adding 48 maps remainders 0 to 9 to the characters '0' to '9'.
                digits[count] = (char) (remainder + 48);
            }
            count++;
            if (quotient == 0) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(digits, 0, count);
                stringBuffer.reverse();
                return "" + stringBuffer.toString();
            }
            value = quotient;
        }
    }

    /**
     * WifiInfo stores the address lowest byte first, so the bytes are printed from the bottom.
     * Example: 0x0102FEA9 prints as 169.254.2.1.
     */
    private String formatIp(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 255);
        sb.append(".");
        sb.append((ip >> 8) & 255);
        sb.append(".");
        sb.append((ip >> 16) & 255);
        sb.append(".");
        sb.append((ip >> 24) & 255);
        return sb.toString();
    }

    /**
     * Counts a new round and, after delaySeconds, sends ping command 4 and arms a one-second
     * timeout task. A reply handled before then cancels the timeout through cancelPingDelay.
     */
    private void schedulePing(int delaySeconds) {
        cancelPingDelay();
        this.pingLoopCount++;
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                HomeActivity.this.sendAlignPacket(4, false);
                HomeActivity.this.pingDelayTimer = new Timer();
                HomeActivity.this.pingDelayTask = new PingTask(HomeActivity.this);
                HomeActivity.this.pingDelayTimer.schedule(HomeActivity.this.pingDelayTask, 1000);
            }
        }, (long) (delaySeconds * 1000));
    }

    public void setSubnetPrefix(String prefix) {
        this.subnetPrefix = prefix;
    }

    public void setConnectAttempts(int attempts) {
        this.connectAttempts = attempts;
    }

    /**
     * Asks before connecting to a scanned network. Confirming resets the subnet prefix and attempt
     * counter, then either checks the existing connection or starts a new one.
     */
    public void showConnectConfirm(final String ssid, final String bssid) {
        this.autoFillEnabled = false;
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmCallback() {
            public void onCancel() {
                HomeActivity.this.autoFillEnabled = true;
            }

            public void onConfirm() {
                HomeActivity.this.connectedSsid = ssid;
                HomeActivity.this.loadingDialog.show();
                HomeActivity.this.autoFillEnabled = true;
                HomeActivity.this.hideKeyboard();
                HomeActivity.this.setSubnetPrefix("169.254.2.");
                HomeActivity.this.connectAttempts = 1;
                WifiInfo connectionInfo = HomeActivity.this.wifiManager.getConnectionInfo();
                // When the phone is already on the chosen SSID, only a mode 3 link check runs,
                // which on success starts the periodic link checks.
                if (NetworkUtil.isNetworkConnected(HomeActivity.this) && connectionInfo != null && WifiUtil.removeQuotes(connectionInfo.getSSID()).equals(HomeActivity.this.connectedSsid)) {
                    new ConnectTask(WifiUtil.removeQuotes(connectionInfo.getSSID()), 3, null, null).execute(new String[0]);
                } else {
                    String secret = SessionCache.value;
                    SessionCache.checkValue(secret);
                    // No connection is started when SessionCache.value is null.
                    if (secret != null) {
                        byte[] secretBytes = secret.getBytes(StandardCharsets.UTF_8);
                        HomeActivity.this.connectToAp(HomeActivity.this.connectedSsid, 3, secretBytes, bssid);
                    }
                }
            }
        });
        this.connectDialog = dialog;
        dialog.setMessage(getString(R.string.make_sure_connect) + " " + ssid + "?");
        dialog.setConfirmText(getString(R.string.connect));
        dialog.showDialog();
    }

    /**
     * Toggles alignment. Stopping sends command 2 and resets the UI at once; starting validates
     * both MACs, locks the inputs and connects before command 1 is sent.
     */
    private void startAlign(View view) {
        hideKeyboard();
        if (view.getTag() != null && "1".equals(view.getTag())) {
            sendAlignPacket(2, false);
            resetAlignUi();
        } else if (validateLocalMac() && validateEndMac()) {
            cancelLinkCheck();
            WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
            view.setTag("1");
            this.alignButton.setText(R.string.stop_align);
            this.rootPager.setCurrentItem(0, false);
            this.endMacEdit.setEnabled(false);
            this.localMacEdit.setEnabled(false);
            this.radioFirst.setClickable(false);
            this.radioSecond.setClickable(false);
            // The button stays unclickable until resetAlignUi runs, so repeated taps cannot start
            // a second attempt.
            this.alignButton.setClickable(false);
            String preset = buildPresetSsid(this.localMacEdit.getText().toString().trim());
            // Without a connection the SSID comes from settings: the preset derived from the local
            // MAC for AP type 1, otherwise the stored hint SSID. Mode 1 means a successful connect
            // goes on to send the start command.
            if (!NetworkUtil.isNetworkConnected(this) || connectionInfo == null) {
                if (this.connectDialogHelper == null) {
                    this.connectDialogHelper = new ConnectDialogHelper(this);
                }
                setSubnetPrefix("169.254.2.");
                if (getApType() == 1) {
                    this.connectedSsid = preset;
                    this.connectDialogHelper.setup(preset, 1, (byte[]) null, true);
                    this.connectDialogHelper.show();
                    return;
                }
                String hint = getHintSsid();
                this.connectedSsid = hint;
                this.connectDialogHelper.setup(hint, 1, null, true);
                this.connectDialogHelper.show();
                return;
            }
            // Already connected: the current network is checked with a mode 1 ConnectTask, whose
            // success path sends command 1.
            this.connectedSsid = WifiUtil.removeQuotes(connectionInfo.getSSID());
            new ConnectTask(this.connectedSsid, 1, null, null).execute();
        }
    }

    /**
     * Fallback reachability test with a 3 s timeout; returns 0 on success and failureCode
     * otherwise, including after an I/O error.
     */
    public int checkReachable(String host, int failureCode) {
        try {
            if (InetAddress.getByName(host).isReachable(3000)) {
                return 0;
            }
        } catch (IOException e) {
            AppLogger.getInstance().logError("ping error", "IpReach error");
        }
        return failureCode;
    }

    /**
     * Reacts to Wi-Fi broadcasts: refreshes the scan list, clears state when Wi-Fi turns off and
     * rechecks the connection 2 s after a network state change.
     */
    private class WifiScanReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (safeIntent.getAction().equals("android.net.wifi.SCAN_RESULTS")) {
                // Re-opens the gate so the next scan timer tick may start a new scan.
                HomeActivity.this.scanReady = true;
                List<ScanResult> scanResults = HomeActivity.this.wifiManager.getScanResults();
                HomeActivity.this.scanResults.clear();
                if (scanResults != null && !scanResults.isEmpty()) {
                    for (int i = 0; i < scanResults.size(); i++) {
                        ScanResult scanResult = scanResults.get(i);
                        // Entries whose SSID is empty after removing quotes are left out before
                        // sorting.
                        if (WifiUtil.removeQuotes(scanResult.SSID).length() > 0) {
                            HomeActivity.this.scanResults.add(scanResult);
                        }
                    }
                    Collections.sort(HomeActivity.this.scanResults, new ScanResultComparator());
                }
                HomeActivity.this.scanAdapter.notifyDataSetChanged();
            }
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(safeIntent.getAction())) {
                HomeActivity.this.handleWifiState(safeIntent);
            } else if (safeIntent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                // The 2 s delay lets the connection settle before it is judged lost.
                HomeActivity.this.mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        WifiInfo connectionInfo = HomeActivity.this.wifiManager.getConnectionInfo();
                        if (!NetworkUtil.isNetworkConnected(HomeActivity.this) || connectionInfo == null) {
                            HomeActivity.this.wifiPingText.setBackgroundResource(R.mipmap.net_gray);
                            HomeActivity.this.wifiSsidText.setText("");
                            HomeActivity.this.wifiIpText.setText("");
                            if ("1".equals(HomeActivity.this.alignButton.getTag())) {
                                // While the loading dialog shows, a connect attempt is in progress
                                // and the disconnect is expected, so alignment is not reset.
                                if (HomeActivity.this.loadingDialog == null || !HomeActivity.this.loadingDialog.isShowing()) {
                                    HomeActivity.this.toastHelper.showMessage(HomeActivity.this.getString(R.string.net_error));
                                    HomeActivity.this.resetAlignUi();
                                }
                            }
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Confirms a connection by pinging the gateway in the background, then either fills in
     * connection details or retries. mode 1 starts alignment, mode 3 starts link checks, and mode
     * 2 gives up without retrying.
     */
    private final class ConnectTask extends AsyncTask<String, String, Integer> {
        private String bssid;
        private byte[] bytes;
        private int mode;
        private String ssid;

        ConnectTask(String ssid, int mode, byte[] bytes, String bssid) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.bytes = bytes;
            this.mode = mode;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            HomeActivity.this.wifiPingText.setBackgroundResource(R.mipmap.net_gray);
        }

        protected Integer doInBackground(String... params) {
            WifiInfo connectionInfo = HomeActivity.this.wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return NetworkUtil.safeString(WifiUtil.intToIp(connectionInfo.getIpAddress())).contains("169.254.1.") ? Integer.valueOf(HomeActivity.this.pingHost("169.254.1.1")) : Integer.valueOf(HomeActivity.this.pingHost("169.254.2.1"));
            }
            return 1;
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (HomeActivity.this.connectDialogHelper == null) {
                HomeActivity.this.connectDialogHelper = new ConnectDialogHelper(HomeActivity.this);
            }
            if (result.intValue() == 0) {
                applyConnectedInfo();
            } else if (this.mode == 2) {
                AddressValidator.clearBytes(this.bytes);
                HomeActivity.this.setSubnetPrefix("169.254.2.");
                HomeActivity.this.loadingDialog.dismiss();
                HomeActivity.this.apList.clear();
                HomeActivity.this.apAdapter.notifyDataSetChanged();
                HomeActivity.this.resetAlignUi();
                HomeActivity homeActivity = HomeActivity.this;
                ToastUtils.showToast(homeActivity, homeActivity.getString(R.string.connect_fail_ping));
            } else if (this.ssid.equals(HomeActivity.this.connectedSsid)) {
                retryConnect();
            }
        }

        /**
         * Shows the connected SSID and IP and fills the local MAC field with a value derived from
         * the BSSID, then continues according to mode.
         */
        private void applyConnectedInfo() {
            HomeActivity.this.loadingDialog.dismiss();
            HomeActivity.this.wifiPingText.setBackgroundResource(R.mipmap.net_blue);
            WifiInfo connectionInfo = HomeActivity.this.wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                HomeActivity.this.wifiSsidText.setText(WifiUtil.removeQuotes(connectionInfo.getSSID()));
                HomeActivity.this.wifiIpText.setText(HomeActivity.this.formatIp(connectionInfo.getIpAddress()));
                String connectedBssid = connectionInfo.getBSSID();
                StringBuffer bssidDigits = new StringBuffer();
                for (String part : connectedBssid.split(":")) {
                    bssidDigits.append(part);
                }
                // Fewer than six hex digits after removing the colons leaves the local MAC
                // untouched and skips the mode-specific step and the buffer clearing below.
                if (bssidDigits.length() < 6) {
                    return;
                }
                // The local MAC is derived from the BSSID: vendor prefix plus the lower half minus 11
                String lowerHalf = HomeActivity.this.toHexString((HomeActivity.this.hexToInt(bssidDigits.toString().substring(6)) - 11) & 0xFFFFFF);
                // Pads to six digits. Example: BSSID 00:11:22:33:44:55 gives 0x334455 − 11 =
                // 0x33444A, so the field shows 00:11:22:33:44:4A. A lower half of 000005 wraps
                // through the 0xFFFFFF mask to FFFFFA.
                lowerHalf = "000000".substring(lowerHalf.length()) + lowerHalf;
                StringBuffer localMac = new StringBuffer();
                String vendorPrefix = bssidDigits.toString().substring(0, 6).toUpperCase(Locale.ROOT);
                if (vendorPrefix.length() > 4 || vendorPrefix.length() == 4) {
                    localMac.append(vendorPrefix.substring(0, 2));
                    localMac.append(":");
                    localMac.append(vendorPrefix.substring(2, 4));
                    localMac.append(":");
                    localMac.append(vendorPrefix.substring(4));
                    localMac.append(":");
                }
                if (lowerHalf.length() > 4 || lowerHalf.length() == 4) {
                    localMac.append(lowerHalf.substring(0, 2));
                    localMac.append(":");
                    localMac.append(lowerHalf.substring(2, 4));
                    localMac.append(":");
                    localMac.append(lowerHalf.substring(4));
                }
                HomeActivity.this.localMacEdit.setText(localMac.toString());
            }
            // Mode 1 sends the start command, whose updateAlignState call arms the resend
            // watchdog; mode 3 only starts the periodic link checks.
            if (this.mode == 1) {
                HomeActivity.this.alignButton.setTag("1");
                HomeActivity.this.alignButton.setText(R.string.stop_align);
                ToastUtils.showToast(HomeActivity.this, HomeActivity.this.getString(R.string.start_algin_colon) + HomeActivity.this.subnetPrefix + "1");
                HomeActivity.this.sendAlignPacket(1, false);
            } else if (this.mode == 3) {
                HomeActivity.this.startLinkCheck();
            }
            AddressValidator.clearBytes(this.bytes);
        }

        // Retries up to three times per subnet, then falls back from 169.254.2.x to 169.254.1.x
        private void retryConnect() {
            // Each connectToAp call raises the counter, so starting from 1 a prefix gets connect
            // calls while it reads 1, 2 and 3. After that, 169.254.2. switches once to 169.254.1.
            // with the counter reset; failing there too ends the attempt.
            if (HomeActivity.this.connectAttempts <= 3) {
                HomeActivity.this.connectToAp(this.ssid, this.mode, this.bytes, this.bssid);
            } else if ("169.254.2.".equals(HomeActivity.this.subnetPrefix)) {
                HomeActivity.this.connectAttempts = 1;
                HomeActivity.this.setSubnetPrefix("169.254.1.");
                HomeActivity.this.connectToAp(this.ssid, this.mode, this.bytes, this.bssid);
            } else {
                AddressValidator.clearBytes(this.bytes);
                HomeActivity.this.setSubnetPrefix("169.254.2.");
                HomeActivity.this.loadingDialog.dismiss();
                HomeActivity.this.apList.clear();
                HomeActivity.this.apAdapter.notifyDataSetChanged();
                HomeActivity.this.resetAlignUi();
                HomeActivity homeActivity = HomeActivity.this;
                ToastUtils.showToast(homeActivity, homeActivity.getString(R.string.connect_fail_check_ap));
            }
        }
    }

    /**
     * Limits key input to HEX_CHARS; input type 1 is InputType.TYPE_CLASS_TEXT.
     */
    private static final class HexKeyListener extends NumberKeyListener {
        protected char[] getAcceptedChars() {
            return HomeActivity.HEX_CHARS;
        }

        public int getInputType() {
            return 1;
        }
    }

    /**
     * Turns one ping result into a log line: status 0 shows rate, delay and RSSI, status 1 shows
     * that the AP does not exist, any other status shows a timeout.
     */
    private String describePing(PingResult pingResult) {
        StringBuffer stringBuffer = new StringBuffer();
        if (pingResult.getStatus() == 0) {
            stringBuffer.append(getString(R.string.success));
            stringBuffer.append(getString(R.string.rate_colon));
            // The stored rate is halved for display, e.g. 300 shows as 150.0.
            stringBuffer.append(((double) pingResult.getRate()) * 0.5d);
            stringBuffer.append(getString(R.string.time_delay));
            // A delay under 1000 µs rounds to 0 ms, so the line switches to the second RSSI label
            // and prints no delay number.
            if (pingResult.getDelay() / 1000 > 0) {
                stringBuffer.append(pingResult.getDelay() / 1000);
                stringBuffer.append(getString(R.string.rssi_colon1));
                stringBuffer.append(pingResult.getRssi());
            } else {
                stringBuffer.append(getString(R.string.rssi_colon2));
                stringBuffer.append(pingResult.getRssi());
            }
        } else if (pingResult.getStatus() == 1) {
            stringBuffer.append(getString(R.string.ap_not_exist));
        } else {
            stringBuffer.append(getString(R.string.timeout));
        }
        return stringBuffer.toString();
    }

    /**
     * Counts an attempt, shows the loading dialog unless it is already up, clears the connection
     * display and hands the connect to WifiHelper.
     */
    public void connectToAp(String ssid, int mode, byte[] bytes, String bssid) {
        this.connectAttempts++;
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
        this.connectedSsid = ssid;
        this.wifiPingText.setBackgroundResource(R.mipmap.net_gray);
        this.wifiSsidText.setText("");
        this.wifiIpText.setText("");
        this.wifiHelper.connect(ssid, bytes, mode, bssid);
    }

    /**
     * The error stream is read on its own StreamGobbler thread while this thread waits for the
     * exit code; the process is destroyed even when waiting is interrupted.
     */
    private int drainAndWait(Process process) throws InterruptedException {
        new StreamGobbler(process.getErrorStream(), System.err).start();
        try {
            return process.waitFor();
        } finally {
            process.destroy();
        }
    }

    private void handleWifiState(Intent intent) {
        // Wi-Fi state 1 is WifiManager.WIFI_STATE_DISABLED; other states are ignored here.
        if (intent.getIntExtra("wifi_state", 0) == 1) {
            this.wifiPingText.setBackgroundResource(R.mipmap.net_gray);
            this.wifiSsidText.setText("");
            this.wifiIpText.setText("");
            List<ScanItem> list = this.apList;
            if (!(list == null || this.apAdapter == null)) {
                list.clear();
                this.apAdapter.notifyDataSetChanged();
            }
            if ("1".equals(this.alignButton.getTag())) {
                LoadingDialog currentDialog = this.loadingDialog;
                if (currentDialog == null || !currentDialog.isShowing()) {
                    this.toastHelper.showMessage(getString(R.string.net_error));
                    resetAlignUi();
                }
            }
        }
    }

    /**
     * Handles code 2: clears the connection display and local MAC and resets alignment. The toast
     * appears only when the failed SSID is the current target and no network is up.
     */
    private void handleConnectFailed(Message message) {
        resetAlignUi();
        this.wifiPingText.setBackgroundResource(R.mipmap.net_gray);
        this.wifiSsidText.setText("");
        this.wifiIpText.setText("");
        this.localMacEdit.setText("");
        this.localMacEdit.setHint(R.string.local_ap_hint);
        String ssid = message.getData().getString("ssid");
        if (!NetworkUtil.isNetworkConnected(this) && !this.toastHelper.isShowing() && ssid != null && ssid.equals(this.connectedSsid)) {
            this.toastHelper.showMessage(getString(R.string.net_error_ssid) + ssid);
        }
        this.loadingDialog.dismiss();
    }

    /**
     * Handles code 1. The bundle may carry a JSON "list" of access points, the two RSSI values and
     * a "ucresult" code; RSSI values are used only while alignment runs.
     */
    private void handleStatusMessage(Message message) {
        String json = message.getData().getString("list");
        if (json != null) {
            List list = (List) new Gson().fromJson(json, new TypeToken<List<ScanItem>>() {
            }.getType());
            if (list != null) {
                this.apList.clear();
                this.apList.addAll(list);
                this.apAdapter.notifyDataSetChanged();
            }
        }
        if ("1".equals(this.alignButton.getTag())) {
            // Pushes the resend deadline back, since a status just arrived.
            scheduleAlignTick();
            int endRssi = message.getData().getInt("endrssi");
            setRssiBar(this.endRssiBar, this.endRssiText, endRssi);
            // Keeps the value with the largest magnitude: after -40, a reading of -55 moves the
            // marker and -30 does not.
            if (Math.abs(this.maxEndRssi) < Math.abs(endRssi)) {
                this.maxEndRssi = endRssi;
                setMarginIndicator(this.endMaxLine, endRssi);
            }
            int localRssi = message.getData().getInt("localrssi");
            setRssiBar(this.localRssiBar, this.localRssiText, localRssi);
            if (Math.abs(this.maxLocalRssi) < Math.abs(localRssi)) {
                this.maxLocalRssi = localRssi;
                setMarginIndicator(this.localMaxLine, localRssi);
            }
        }
        // Result 2 and 3 only show a toast; result 4 also stops alignment, unless another
        // toastHelper message is showing.
        int resultCode = message.getData().getInt("ucresult");
        if (resultCode == 2 && this.isResumed) {
            ToastUtils.showToast(this, getString(R.string.ap_not_scan));
        } else if (resultCode == 3 && this.isResumed) {
            ToastUtils.showToast(this, getString(R.string.rf_link));
        } else if (resultCode == 4 && this.isResumed && !this.toastHelper.isShowing()) {
            this.toastHelper.showMessage(getString(R.string.user_overrun));
            resetAlignUi();
        }
    }

    @SuppressLint({"WifiManagerLeak"})
    private void sendAlignPacket(int command, boolean stopping) {
        this.wifiManager = (WifiManager) getSystemService("wifi");
        AlignPacket alignPacket = new AlignPacket();
        alignPacket.setVersion(1);
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (!(connectionInfo == null || connectionInfo.getMacAddress() == null)) {
            alignPacket.setLocalMac(connectionInfo.getMacAddress().replaceAll(":", ""));
        }
        if (command == 3) {
            alignPacket.setPeerMac("000000000000");
        } else if (command != 4) {
            alignPacket.setPeerMac(this.endMacEdit.getText().toString().replaceAll(":", ""));
        } else if (this.pingTargetMac != null) {
            alignPacket.setPeerMac(this.pingTargetMac.replaceAll(":", ""));
        }
        // The cycle comes from getCycleMs, at most 1000, so the short cast keeps its value.
        alignPacket.setCycle((short) getCycleMs());
        alignPacket.setCommand((byte) command);
        alignPacket.setMode((byte) this.radioMode);
        try {
            AlignMessage alignMessage = new AlignMessage();
            InetAddress byName = InetAddress.getByName(this.subnetPrefix + "1");
            alignMessage.setType(1);
            alignMessage.setPacket(alignPacket);
            alignMessage.setAddress(byName);
            alignMessage.setPort(6610);
            alignMessage.setStopFlag(stopping);
            // Ping packets carry the ping button and go through pingSender; all other commands
            // carry the align button and go through alignSender.
            if (command == 4) {
                alignMessage.setButton(this.pingButton);
                this.pingSender.send(alignMessage);
            } else {
                alignMessage.setButton(this.alignButton);
                this.alignSender.send(alignMessage);
            }
        } catch (UnknownHostException e) {
            AppLogger.getInstance().logError("ping error", "sned message  error");
        }
        // Runs even when the address lookup failed, so the UI and timers follow the command
        // whether or not it was sent.
        updateAlignState(command);
    }

    /**
     * Starts a ConnectTask and shows which network the phone is on; nothing happens when there is
     * no connection info.
     */
    public void connectWithTask(String ssid, int mode, String bssid, byte[] bytes) {
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            new ConnectTask(ssid, mode, bytes, bssid).execute(new String[0]);
            ToastUtils.showToast(this, getString(R.string.connected_to) + WifiUtil.removeQuotes(connectionInfo.getSSID()));
        }
    }

    /**
     * Places a peak marker along the bar as a share of 95. Example: a 380 px bar and RSSI -57 give
     * a left margin of 380 × 57 / 95 = 228.
     */
    private void setMarginIndicator(TextView textView, int rssi) {
        int width = this.localRssiBar.getWidth();
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).leftMargin = (width * Math.abs(rssi)) / 95;
    }

    /**
     * Shows the signed value, fills the bar with its magnitude, and picks the success drawable
     * only for magnitudes 30 to 65: -50 uses it, -70 does not.
     */
    private void setRssiBar(ProgressBar progressBar, TextView textView, int rssi) {
        textView.setText(String.valueOf(rssi));
        progressBar.setProgress(Math.abs(rssi));
        Resources resources = getResources();
        if (Math.abs(rssi) < 30 || Math.abs(rssi) > 65) {
            progressBar.setProgressDrawable(resources.getDrawable(R.drawable.antenna_align_rssi_progress_fail));
        } else {
            progressBar.setProgressDrawable(resources.getDrawable(R.drawable.antenna_align_rssi_progress_sucess));
        }
    }

    /**
     * Type 1 re-enables manual entry of the local MAC when alignment is idle. Any other type
     * clears and locks the field, resets alignment and connects to the stored hint SSID in mode 3,
     * or only checks the link when the phone is already on it.
     */
    public void setLocalMacType(int type, byte[] bytes) {
        this.localMacType = type;
        if (type == 1) {
            this.autoFillEnabled = true;
            if ("0".equals(this.alignButton.getTag())) {
                this.localMacEdit.setEnabled(true);
                this.localMacEdit.setAlpha(1.0f);
                return;
            }
            return;
        }
        this.localMacEdit.setText("");
        this.autoFillEnabled = false;
        this.localMacEdit.clearFocus();
        this.localMacEdit.setEnabled(false);
        this.localMacEdit.setAlpha(0.5f);
        String hint = getHintSsid();
        resetAlignUi();
        this.loadingDialog.show();
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (NetworkUtil.isNetworkConnected(this) && connectionInfo != null && WifiUtil.removeQuotes(connectionInfo.getSSID()).equals(hint)) {
            this.connectedSsid = WifiUtil.removeQuotes(connectionInfo.getSSID());
            new ConnectTask(WifiUtil.removeQuotes(connectionInfo.getSSID()), 3, null, null).execute(new String[0]);
            return;
        }
        setSubnetPrefix("169.254.2.");
        this.connectedSsid = hint;
        this.connectAttempts = 1;
        connectToAp(hint, 3, bytes, null);
    }

    /**
     * Handles code 4: cancels the timeout and either ends the run with statistics or records the
     * reply and schedules the next round, using the same stop rule as onPingTick.
     */
    private void handlePingMessage(Message message) {
        cancelPingDelay();
        if (this.pingLoopCount > getPingCount() || !"1".equals(this.pingButton.getTag())) {
            this.pingButton.setText(R.string.start_ping);
            this.pingButton.setTag("0");
            if (this.pingTexts.size() <= this.pingResults.size()) {
                this.pingTexts.add(this.buildPingStatistics(this.pingResults));
                this.pingAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                HomeActivity.this.schedulePing(HomeActivity.this.getPingCycle());
            }
        }, (long) getCycleMs());
        String json = message.getData().getString("ping");
        // A message without a "ping" entry still schedules the next round but adds no line.
        if (json != null) {
            PingResult pingResult = (PingResult) new Gson().fromJson(json, new TypeToken<PingResult>() {
            }.getType());
            if (pingResult != null) {
                this.pingResults.add(pingResult);
                this.pingTexts.add(this.describePing(pingResult));
            }
            this.pingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards to saveSettings so that code outside this class can validate and store the dialog
     * values.
     */
    static boolean access$10100(HomeActivity homeActivity, EditText ssidText, EditText cycleText, EditText countText) {
        return homeActivity.saveSettings(ssidText, cycleText, countText);
    }

    /**
     * Validates the dialog and writes preferences, returning false with a toast at the first bad
     * field.
     */
    private boolean saveSettings(EditText ssidText, EditText cycleText, EditText countText) {
        if (ssidText.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(this, getString(R.string.please_input_ssid));
            return false;
        } else if (!isValidNumber(cycleText)) {
            ToastUtils.showToast(this, getString(R.string.cycle_warn));
            return false;
        } else {
            // The ping cycle is written before the count is checked, so a rejected count still
            // leaves the new cycle stored.
            this.appPrefs.putInt("pingcycle", Integer.parseInt(cycleText.getText().toString().trim()));
            if (!isValidNumber(countText)) {
                ToastUtils.showToast(this, getString(R.string.count_warn));
                return false;
            }
            this.appPrefs.putInt("pingcount", Integer.parseInt(countText.getText().toString().trim()));
            if (this.apTypeSelection == 2) {
                // The entered SSID is stored only for AP type 2; for type 1 the field shows the
                // default SSID and is not saved.
                this.appPrefs.putString("hintssid", ssidText.getText().toString().trim());
            }
            // Example: spinner index 4 stores 500 ms.
            this.appPrefs.putInt("cycle", (this.cycleIndex + 1) * 100);
            this.appPrefs.putInt("aptype", this.apTypeSelection);
            return true;
        }
    }

    /**
     * Accepts one or two characters with a value above 0, so 1 to 99.
     */
    private boolean isValidNumber(EditText editText) {
        String trim = editText.getText().toString().trim();
        return trim.length() > 0 && trim.length() < 3 && Integer.parseInt(trim) > 0;
    }

    /**
     * Maps '0' to '9', 'a' to 'f' and 'A' to 'F' to 0 to 15; hexToInt only passes characters that
     * isHexString accepted.
     */
    private int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c < 'a' || c > 'f') {
            return (c < 'A' || c > 'F') ? 1 : (c - 'A') + 10;
        }
        return (c - 'a') + 10;
    }

    /**
     * Integer power by repeated multiplication; a negative exponent returns -1, which hexToInt
     * skips. Example: power(16, 2) = 256.
     */
    private int power(int base, int exponent) {
        if (exponent < 0) {
            return -1;
        }
        if (exponent == 0) {
            return 1;
        }
        int result = 1;
        for (int index = 0; index < exponent; index++) {
            result *= base;
        }
        return result;
    }
}
