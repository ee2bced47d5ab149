/*
 * Runs an iperf3 throughput test between this device and another host on the local network, either
 * as a TCP or UDP client or as a server, and shows live output and summary rates. validateInput
 * checks and saves the settings, buildCommand turns them into a command line, and IperfRunnable
 * runs that command on a worker thread through IperfService. IperfService reports back through the
 * Handler to handleMessage on the main thread. Output messages are appended to the list and parsed
 * into rate strings held in fields, and a completion code saves a history record for client runs
 * and shows the results. The testing flag is shared by all of these steps: it gates output
 * handling, error reporting, navigation and which controls are enabled.
 */
package com.huawei.acceptance.modulewifitool.module.speed.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.IperfTestHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.host.activity.IperfTipActivity;
import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import com.huawei.acceptance.module.speed.dialog.IperfErrorDialog;
import unnamed.FileLogger;
import unnamed.IperfHistoryDao;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.RecordAdapter;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.WifiScanHelper;

/**
 * Every clickable view registers this activity as its listener, and onClick dispatches by view id;
 * the activity is also the callback of its own Handler, so all IperfService messages arrive on the
 * main thread.
 */
public class SpeedIntranalTestActivity extends BaseActivity implements Handler.Callback {
    private WifiManager wifiManager;

    private WifiInfo wifiInfo;

    /**
     * Current network name with quotes removed, or empty when Wi-Fi is not connected; loadWifiInfo
     * refreshes it on create and on each resume.
     */
    private String wifiSsid;

    private String wifiBssid;

    /**
     * Dotted text form of the device's Wi-Fi address, shown in the server field while server mode
     * is selected.
     */
    private String localIp;

    private EditText streamEdit;

    private EditText serverEdit;

    private EditText testingTimeEdit;

    private EditText intervalEdit;

    private EditText bandwidthEdit;

    private EditText portEdit;

    private TextView ssidText;

    private TextView downRateTipText;

    private ImageView startIcon;

    private LinearLayout ssidLayout;

    private ImageView backIcon;

    private ImageView helpIcon;

    private ImageView historyIcon;

    private Button udpButton;

    private Button tcpButton;

    private Button clientButton;

    private Button serverButton;

    private LinearLayout startLayout;

    private LinearLayout clearLayout;

    private TextView startText;

    private LinearLayout resultDetailLayout;

    private LinearLayout allResultLayout;

    private LinearLayout targetBandwidthLayout;

    private LinearLayout streamsBandwidthLayout;

    private LinearLayout serverPortLayout;

    private LinearLayout testingTimeLayout;

    private LinearLayout timeIntervalLayout;

    private TextView losePkgRateText;

    private TextView downloadText;

    private TextView uploadText;

    /**
     * UDP results parsed from iperf output and kept as raw strings; startIperf and clearRates
     * reset them to empty, so they are non-null whenever fillRates reads them.
     */
    private String packetLossRate;

    private String downloadRate;

    private String uploadRate;

    /**
     * buildCommand reloads this from the saved setting that validateInput writes just before each
     * start, so both always agree at run time.
     */
    private boolean serverMode = false;

    /**
     * Selects both the client command form and the parser (parseSummary or parseTcpOutput) applied
     * to output; the server command ignores it.
     */
    private boolean udpMode = false;

    private String testTime;

    private String intervalTime;

    private String streamNumber;

    private String serverPort = "";

    private String serverAddress = "";

    private String targetBandwidth;

    private Handler handler = null;

    private ListView recordListView;

    private RecordAdapter resultAdapter;

    /**
     * Used only as the fallback target bandwidth when no value has been saved.
     */
    private int linkSpeed = 0;

    private IperfService iperfService;

    /**
     * Cleared at each start and on the clear message code.
     */
    private List<Double> downloadSpeeds = new ArrayList<Double>(16);

    private List<Double> uploadSpeeds = new ArrayList<Double>(16);

    private View losePkgRateLayout;

    private View downRateLayout;

    private View upRateLayout;

    /**
     * Set by the first error of a run so that later errors are ignored; startIperf clears it
     * again.
     */
    private boolean errorReported = false;

    /**
     * Backing list of the record adapter; output reaches the screen by being appended here and
     * then notifying the adapter.
     */
    private List<String> outputLines = new ArrayList<String>(16);

    /**
     * Running count of WARNING substrings in client output across all chunks of a run; reaching
     * the stream count ends the run with an error.
     */
    private int warningCount = 0;

    /**
     * True from toggleTest's start path until stopIperf; output, error reports, history navigation
     * and the exit confirmation all check it.
     */
    private boolean testing = false;

    private SettingsStore preferences;

    /**
     * Network captured by startIperf, so the history record names the network the run began on
     * even if Wi-Fi changes during the run.
     */
    private String testSsid;

    private String testBssid;

    private Context context;

    /**
     * Non-null while the stop confirmation is open, which keeps a second dialog from stacking on
     * it.
     */
    private ConfirmDialog2 stopDialog = null;

    /**
     * Written on the main thread by buildCommand before the worker starts, then read by
     * IperfRunnable on that worker.
     */
    private String iperfCommand = "";

    /**
     * TCP summary rate from parseTcpOutput; stays empty until a 0.00 summary line is seen.
     */
    private String tcpDownloadRate;

    /**
     * Placeholder shown for a result with no value; fillRates maps a rate equal to it to -1.0.
     */
    private String defaultText;

    /**
     * Scans each line of an output chunk for UDP results. A full summary line starting at 0.00
     * sets uploadRate to its bitrate and packetLossRate to the percentage in parentheses; for
     * example "0.00-10.00 sec 1.25 MBytes 1.05 Mbits/sec 0.123 ms 0/ 906 (0%)" gives "1.05" and
     * "0". The last match wins.
     */
    private void parseSummary(String message) {
        String[] lines = message.split(System.lineSeparator());
        for (String line : lines) {
            // The jitter group is captured but never read.
            Pattern compile = Pattern.compile("0\\.00-\\s*\\d+\\.\\d+\\s+sec\\s+.+\\s+[K|M|G]?Bytes\\s+(.+)\\s+Mbits/sec\\s+(\\d+)\\.\\d+\\s+ms\\s+\\d+/\\s*\\d+\\s+\\((.+)%\\)");
            Matcher uploadMatcher = compile.matcher(line.trim());
            boolean uploadFound = false;
            while (uploadMatcher.find()) {
                uploadRate = uploadMatcher.group(1);
                packetLossRate = uploadMatcher.group(3);
                uploadFound = true;
            }
            // Lines that are not full summaries try the shorter pattern instead: "1.00-2.00 sec
            // 128 KBytes 1.05 Mbits/sec" sets downloadRate to "1.05". Only rates above zero are
            // kept, so a later 0.00 line leaves the last non-zero value in place.
            if (!uploadFound) {
                Pattern downloadPattern = Pattern.compile("-\\s*\\d+\\.\\d+\\s+sec\\s+.+\\s+[K|M|G]?Bytes\\s+(.+)\\s+Mbits/sec");
                Matcher downloadMatcher = downloadPattern.matcher(line.trim());
                while (downloadMatcher.find()) {
                    float speedNumber = MathUtils.stringToFloat(downloadMatcher.group(1).trim());
                    if (MathUtils.compareFloat(speedNumber, 0.0F) > 0) {
                        downloadRate = downloadMatcher.group(1);
                    }
                }
            }
        }
    }

    /**
     * History cannot be opened during a run; a toast asks the user to stop first.
     */
    private void openHistory() {
        if (!testing) {
            Intent closeTestingIntent = new Intent(this, SpeedIntranetHistoryActivity.class);
            startActivity(closeTestingIntent);
        } else {
            showToast(R.string.acceptance_testing_stop_toast);
        }
    }

    /**
     * Reports at most one error per run, and only while testing. The flag is set before the
     * finishing check, so a closing activity still swallows any later errors; otherwise
     * stopWithMessage stops iperf and shows the message.
     */
    private void reportError(String message) {
        if (!errorReported && testing) {
            errorReported = true;
            FileLogger.getInstance().log("info", "MessageWhat.ERROR");
            if (isFinishing()) {
                return;
            }
            stopWithMessage(message);
        }
    }

    /**
     * Handles one chunk of worker output. Chunks arriving after stopIperf has cleared testing are
     * dropped. Server mode only displays the text, while client mode also counts warnings and
     * parses rates.
     */
    private void handleOutput(Message msg) {
        if (!testing) {
            return;
        }
        String message = (String) msg.obj;
        if (NetworkStrings.isNullOrEmpty(message)) {
            return;
        }
        appendOutput(message);
        if (serverMode) {
            return;
        }
        // Example: with 2 streams, a second WARNING anywhere in the run triggers an error with an
        // empty message. validateInput has already checked that the stream count is non-empty in
        // client mode.
        warningCount += countOccurrences(message, "WARNING");
        if (warningCount >= Integer.parseInt(streamNumber)) {
            reportError("");
        }
        if (udpMode) {
            parseSummary(message);
        } else {
            parseTcpOutput(message);
        }
    }

    /**
     * bindViews finds recordListView, so all three bind steps must run before the adapter is
     * attached.
     */
    private void initViews() {
        bindHeaderViews();
        bindInputViews();
        bindViews();
        resultAdapter = new RecordAdapter(context, outputLines);
        recordListView.setAdapter(resultAdapter);
    }

    private void bindViews() {
        losePkgRateLayout = findViewById(R.id.layout_LosePkgRate);
        downRateLayout = findViewById(R.id.layout_downRate);
        upRateLayout = findViewById(R.id.layout_upRate);
        losePkgRateText = (TextView) findViewById(R.id.tv_losePkgRate);
        downloadText = (TextView) findViewById(R.id.tv_download);
        uploadText = (TextView) findViewById(R.id.tv_upload);
        downRateTipText = (TextView) findViewById(R.id.txt_downRate_tip);
        startIcon = findViewById(R.id.iv_start);
        clearLayout = (LinearLayout) findViewById(R.id.ll_clear);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startText = (TextView) findViewById(R.id.tv_start_test);
        recordListView = findViewById(R.id.lv_test_record);
        startLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        allResultLayout = (LinearLayout) findViewById(R.id.ll_all_result);
        // The loss and upload rows start hidden because TCP is the protocol selected at start.
        losePkgRateLayout.setVisibility(View.INVISIBLE);
        upRateLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Refreshes Wi-Fi details first so localIp is current, then fills each field from the saved
     * settings, each with a fallback. It runs on create and on every resume, so saved values
     * replace any unsaved edits. In server mode the server field shows the device's own address
     * instead of the saved one.
     */
    private void loadPreferences() {
        loadWifiInfo();
        preferences = SettingsStore.getInstance(context);
        streamEdit.setText(preferences.getString("intranal_stream_number", "1"));
        testingTimeEdit.setText(preferences.getString("intranal_test_time", "10"));
        intervalEdit.setText(preferences.getString("intranal_interval_time", "1"));
        // With no saved target bandwidth, the field shows the link speed, e.g. a link speed of 144
        // gives "144".
        bandwidthEdit.setText(preferences.getString("intranal_traget_bandwith", String.valueOf(linkSpeed)));
        portEdit.setText(preferences.getString("intranal_server_port", "5001"));
        if (serverMode) {
            serverEdit.setText(localIp);
        } else {
            serverAddress = preferences.getString("intranal_server_address", "");
            serverEdit.setText(serverAddress);
        }
    }

    private void bindInputViews() {
        udpButton = findViewById(R.id.bt_udp);
        tcpButton = findViewById(R.id.bt_tcp);
        clientButton = findViewById(R.id.bt_client);
        serverButton = findViewById(R.id.bt_server);
        streamEdit = findViewById(R.id.et_streams);
        streamsBandwidthLayout = (LinearLayout) findViewById(R.id.ll_steams_bandwidth);

        serverPortLayout = (LinearLayout) findViewById(R.id.ll_server_and_port);

        targetBandwidthLayout = (LinearLayout) findViewById(R.id.ll_target_bandwith);
        // Target bandwidth applies only to UDP, so it stays hidden until switchToUdp.
        targetBandwidthLayout.setVisibility(View.INVISIBLE);
        testingTimeLayout = (LinearLayout) findViewById(R.id.ll_testing_time);

        timeIntervalLayout = (LinearLayout) findViewById(R.id.ll_time_interval);

        bandwidthEdit = (EditText) findViewById(R.id.et_target_bandwith);
        serverEdit = (EditText) findViewById(R.id.et_server);
        portEdit = findViewById(R.id.et_server_port);
        testingTimeEdit = findViewById(R.id.et_testing_time);

        intervalEdit = findViewById(R.id.et_time_interval);

        portEdit = findViewById(R.id.et_server_port);
        ssidText = findViewById(R.id.tv_ssid);
        ssidLayout = findViewById(R.id.ll_choose_ssid);

        ssidLayout.setOnClickListener(this);
        udpButton.setOnClickListener(this);
        tcpButton.setOnClickListener(this);
        clientButton.setOnClickListener(this);
        serverButton.setOnClickListener(this);
        streamEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is ignored so the field can be cleared while typing.
                String value = charSequence.toString();
                if (value.isEmpty()) {
                    return;
                }
                int number = Integer.parseInt(charSequence.toString());
                // A count above 8 shows a tip and the field is replaced by 7, which fires this
                // watcher again with a value that passes.
                if (number > 8) {
                    showToast(R.string.acceptance_max_stream_tip);
                    streamEdit.setText("7");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void bindHeaderViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        helpIcon = (ImageView) findViewById(R.id.speed_test_help);
        historyIcon = findViewById(R.id.speed_test_history);
        resultDetailLayout = (LinearLayout) findViewById(R.id.ll_result_detail);
        backIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        historyIcon.setOnClickListener(this);
        helpIcon.setVisibility(View.INVISIBLE);
        helpIcon.setVisibility(View.VISIBLE);
    }

    /**
     * After a chunk containing "iperf Done.", a separator entry is added so consecutive runs
     * appear apart. Selecting the item count scrolls the list to its last row.
     */
    private void appendOutput(String message) {
        outputLines.add(message);
        if (message.contains("iperf Done.")) {
            outputLines.add(System.lineSeparator());
        }
        resultAdapter.notifyDataSetChanged();
        recordListView.setSelection(resultAdapter.getCount());
    }


    /**
     * Back icon: leaves at once when idle, otherwise asks for confirmation through the stop
     * dialog.
     */
    private void exitOrConfirm() {
        if (!testing) {
            finish();
        } else {
            confirmStopOrExit();
        }
    }

    /**
     * Stores one record for each completed client run. It must run before clearRates, because
     * fillRates reads the rate fields.
     */
    private void saveHistory() {
        if (serverMode) {
            return;
        }
        IperfTestHistory history = new IperfTestHistory();
        fillRates(history);
        fillHistoryFields(history);
        // The DAO is built on the application context, not on this activity.
        new IperfHistoryDao(SingleApplication.getInstance().getApplicationContext()).insert(history);
    }

    /**
     * Reads every field into the run's fields and checks them before a start. Time, interval and
     * port are always required, target bandwidth only for UDP, and server address and stream count
     * only in client mode, where the address must also pass the IPv4 check. On success every
     * setting is saved for buildCommand and the next loadPreferences.
     */
    private boolean validateInput() {
        testTime = testingTimeEdit.getText().toString();
        intervalTime = intervalEdit.getText().toString();
        targetBandwidth = bandwidthEdit.getText().toString();
        if (!serverMode) {
            serverAddress = serverEdit.getText().toString();

        }
        streamNumber = streamEdit.getText().toString();
        serverPort = portEdit.getText().toString();
        if (NetworkStrings.isNullOrEmpty(testTime) || NetworkStrings.isNullOrEmpty(intervalTime) || NetworkStrings.isNullOrEmpty(serverPort)
                || (NetworkStrings.isNullOrEmpty(targetBandwidth) && udpMode) || (!serverMode
                && (NetworkStrings.isNullOrEmpty(serverAddress) || NetworkStrings.isNullOrEmpty(streamNumber)))) {
            showToast(R.string.acceptance_cannot_empty);
            return false;
        } else if (!NetworkStrings.isIpv4(serverAddress) && !serverMode) {
            showToast(R.string.acceptance_input_format_error);
            return false;
        } else {
            // buildCommand rereads serverMode from this key, so it has to be written before
            // toggleTest runs.
            preferences.putBoolean("intranal_test_mode", serverMode);
            preferences.putString("intranal_stream_number", streamNumber);
            preferences.putString("intranal_test_time", testTime);
            preferences.putString("intranal_interval_time", intervalTime);
            preferences.putString("intranal_note_ssid", wifiSsid);
            preferences.putString("intranal_note_bssid", wifiBssid);
            preferences.putString("intranal_server_address", serverAddress);
            preferences.putString("intranal_server_port", serverPort);
            preferences.putString("intranal_server_port", portEdit.getText().toString());
            if (udpMode) {
                preferences.putString("intranal_traget_bandwith", targetBandwidth);
            }
            return true;
        }
    }

    /**
     * Validation runs before both starting and stopping. During a run the fields are disabled, so
     * they still hold the values that passed at the start.
     */
    private void onStartClicked() {
        if (validateInput()) {
            toggleTest();
        }
    }

    /**
     * A rate equal to the placeholder is stored as -1.0, and any other string goes through
     * MathUtils.stringToDouble. UDP stores loss, download and upload, while TCP stores only its
     * summary bandwidth as the download rate.
     */
    private void fillRates(IperfTestHistory history) {
        if (udpMode) {
            history.setPacketLossRate(packetLossRate.equals(defaultText)
                    ? -1.0 : MathUtils.stringToDouble(packetLossRate));
            history.setDownloadRate(downloadRate.equals(defaultText)
                    ? -1.0 : MathUtils.stringToDouble(downloadRate));
            history.setUploadRate(uploadRate.equals(defaultText)
                    ? -1.0 : MathUtils.stringToDouble(uploadRate));
        } else {
            history.setDownloadRate(tcpDownloadRate.equals(defaultText)
                    ? -1.0 : MathUtils.stringToDouble(tcpDownloadRate));
        }
    }

    /**
     * The numbers are parsed from the strings validateInput read at the start. The time field
     * holds the current epoch milliseconds as text.
     */
    private void fillHistoryFields(IperfTestHistory history) {
        history.setIperfVersion("V2");
        history.setTestTime(Integer.parseInt(testTime));
        history.setThreadNum(Integer.parseInt(streamNumber));
        history.setIntervalTime(Integer.parseInt(intervalTime));
        history.setWorkingMode("Client");
        long millis = System.currentTimeMillis();
        history.setProtocalType(udpMode ? "UDP" : "TCP");
        history.setTime(String.valueOf(millis));
        history.setSsid(testSsid);
        history.setBssid(testBssid);
        history.setServerAddress(serverAddress);
        history.setPort(Integer.parseInt(serverPort));
        history.setTargetBandWith(Integer.parseInt(targetBandwidth));
    }

    /**
     * Shows the protocol buttons and client fields again and puts back the address last read or
     * saved, replacing the local address that server mode placed in the field.
     */
    private void switchToClientMode() {
        serverMode = false;
        tcpButton.setVisibility(View.VISIBLE);
        udpButton.setVisibility(View.VISIBLE);
        serverButton.setBackgroundResource(R.drawable.bg_btn_left_white);
        serverButton.setTextColor(ResourceUtil.getColor(R.color.word_black));
        clientButton.setBackgroundResource(R.drawable.bg_btn_right_blue);
        clientButton.setTextColor(ResourceUtil.getColor(R.color.word_white));
        allResultLayout.setVisibility(View.VISIBLE);
        streamsBandwidthLayout.setVisibility(View.VISIBLE);
        serverPortLayout.setVisibility(View.VISIBLE);
        testingTimeLayout.setVisibility(View.VISIBLE);
        timeIntervalLayout.setVisibility(View.VISIBLE);
        serverEdit.setText(serverAddress);
    }

    /**
     * Server mode needs only a port, so the protocol buttons, results and client fields are hidden
     * and the server field shows the device's own address. udpMode keeps its value, but
     * buildCommand produces the same server command either way.
     */
    private void switchToServerMode() {
        serverMode = true;
        tcpButton.setVisibility(View.GONE);
        udpButton.setVisibility(View.GONE);
        serverButton.setBackgroundResource(R.drawable.bg_btn_left_blue);
        serverButton.setTextColor(ResourceUtil.getColor(R.color.word_white));
        clientButton.setBackgroundResource(R.drawable.bg_btn_right_white);
        clientButton.setTextColor(ResourceUtil.getColor(R.color.word_black));
        allResultLayout.setVisibility(View.GONE);
        streamsBandwidthLayout.setVisibility(View.GONE);
        testingTimeLayout.setVisibility(View.GONE);
        timeIntervalLayout.setVisibility(View.GONE);
        serverPortLayout.setVisibility(View.VISIBLE);
        serverEdit.setText(localIp);
    }

    /**
     * Blanks any shown results, labels the main rate as bandwidth and hides the UDP-only rows,
     * matching what onTestCompleted shows for TCP.
     */
    private void switchToTcp() {
        udpMode = false;
        udpButton.setBackgroundResource(R.drawable.bg_btn_right_white);
        udpButton.setTextColor(ResourceUtil.getColor(R.color.word_black));
        tcpButton.setBackgroundResource(R.drawable.bg_btn_left_blue);
        tcpButton.setTextColor(ResourceUtil.getColor(R.color.word_white));
        resetResultViews();
        downRateTipText.setText(R.string.acceptance_brandwidth);
        losePkgRateLayout.setVisibility(View.INVISIBLE);
        upRateLayout.setVisibility(View.INVISIBLE);
        targetBandwidthLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Blanks results and shows the loss, upload and target bandwidth rows that UDP runs fill.
     */
    private void switchToUdp() {
        udpMode = true;
        udpButton.setBackgroundResource(R.drawable.bg_btn_right_blue);
        udpButton.setTextColor(ResourceUtil.getColor(R.color.word_white));
        tcpButton.setBackgroundResource(R.drawable.bg_btn_left_white);
        tcpButton.setTextColor(ResourceUtil.getColor(R.color.word_black));
        resetResultViews();
        downRateTipText.setText(R.string.acceptance_speed_download_title);
        losePkgRateLayout.setVisibility(View.VISIBLE);
        upRateLayout.setVisibility(View.VISIBLE);
        targetBandwidthLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Runs on the worker thread started by startIperf. The timeout is test time multiplied by
     * stream count, so 10 seconds with 4 streams gives 40, and server mode turns the timeout off.
     * The code runIperf returns is sent to the handler so that handleMessage deals with it on the
     * main thread.
     */
    private class IperfRunnable implements Runnable {
        @Override
        public void run() {
            if (iperfService == null) {
                return;
            }
            iperfService.setTimeoutDisabled(serverMode);
            iperfService.setTimeoutSeconds(Integer.parseInt(testTime) * Integer.parseInt(streamNumber));
            int baseWhat = iperfService.runIperf(iperfCommand);
            if (handler != null) {
                handler.sendEmptyMessage(baseWhat);
            }
        }
    }

    /**
     * Opens a new dialog only when none is showing.
     */
    private void confirmStopOrExit() {
        if (stopDialog == null) {
            showStopDialog();
        }
    }

    /**
     * Puts the placeholder in all three result fields; the -1 is ignored because defaultMode is
     * true.
     */
    private void resetResultViews() {
        long defaultValue = -1;
        showLosePkgRate(defaultValue, true);
        showDownloadRate((double) defaultValue, true);
        showUploadRate((double) defaultValue, true);
    }

    private void showToast(int id) {
        ToastUtil2.getInstance().showToast(this, getString(id));
    }

    private void resetState() {
        stopWithMessage("");
    }

    /**
     * Ends a failed run: stops iperf, resets the start control, the warning count and the results,
     * shows the message in an error dialog even when it is empty, and unlocks the inputs. Nothing
     * happens while the activity is finishing, so no dialog opens on a closing screen.
     */
    private void stopWithMessage(String message) {
        if (isFinishing()) {
            return;
        }
        stopIperf();
        startText.setText(R.string.acceptance_start_button);
        startIcon.setImageResource(R.drawable.ic_start);
        warningCount = 0;
        resetResultViews();
        new IperfErrorDialog(this, message).show();
        updateControlsEnabled();
    }

    /**
     * Shows the placeholder in black when defaultMode is set; otherwise shows the value formatted
     * by MathUtils with the pattern "0.0", in blue. Returns early until onCreate has set context.
     */
    private void showDownloadRate(double downloadRate, boolean defaultMode) {
        if (context == null) {
            return;
        }
        int textColor = ResourceUtil.getContextColor(R.color.word_black, context);
        if (defaultMode) {
            downloadText.setText(defaultText);
        } else {
            textColor = ResourceUtil.getContextColor(R.color.blue, this.context);
            downloadText.setText(MathUtils.formatNumber(downloadRate, "0.0"));
        }
        downloadText.setTextColor(textColor);
    }

    /**
     * Same scheme as showDownloadRate, but the value is shown as a whole number.
     */
    private void showLosePkgRate(long losePkgRate, boolean defaultMode) {
        if (context == null) {
            return;
        }
        int textColor = ResourceUtil.getContextColor(R.color.word_black, context);
        if (defaultMode) {
            losePkgRateText.setText(defaultText);
        } else {
            textColor = ResourceUtil.getContextColor(R.color.blue, this.context);
            losePkgRateText.setText(String.valueOf(losePkgRate));
        }
        losePkgRateText.setTextColor(textColor);
    }

    /**
     * Same scheme as showDownloadRate, applied to the upload field.
     */
    private void showUploadRate(double uploadRate, boolean defaultMode) {
        if (context == null) {
            return;
        }
        int textColor = ResourceUtil.getContextColor(R.color.word_black, context);
        if (defaultMode) {
            uploadText.setText(defaultText);
        } else {
            textColor = ResourceUtil.getContextColor(R.color.blue, this.context);
            uploadText.setText(MathUtils.formatNumber(uploadRate, "0.0"));
        }
        uploadText.setTextColor(textColor);
    }

    /**
     * isWifiConnected also refreshes wifiInfo, so it must run before any read of wifiInfo below.
     */
    private void loadWifiInfo() {
        if (isWifiConnected()) {
            wifiSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            ssidText.setText(wifiSsid);
            wifiBssid = WifiUtil.removeQuotes(wifiInfo.getBSSID());
        } else {
            wifiSsid = "";
            wifiBssid = "";
            ssidText.setText(getResources().getString(R.string.acceptance_main_ssid_default));
        }
        // Converts the integer address from WifiInfo to text; this runs even when Wi-Fi is not
        // connected.
        localIp = WifiUtil.intToIp(wifiInfo.getIpAddress());
        Handler ssidHandler = handler;
        if (ssidHandler == null) {
            return;
        }
        // Sets the SSID label again on a later pass of the main loop; this is skipped before
        // onCreate has created the handler.
        ssidHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!NetworkStrings.isNullOrEmpty(wifiSsid)) {
                    wifiSsid = WifiUtil.removeQuotes(wifiSsid);
                    ssidText.setText(WifiUtil.removeQuotes(wifiSsid));
                } else {
                    ssidText.setText(getResources().getString(
                            R.string.acceptance_main_ssid_default));
                }
            }
        });
    }

    /**
     * Runs when a completion code arrives. Client runs save the history record first, then show
     * the parsed values in blue where present and the placeholder in black otherwise; TCP shows
     * only the bandwidth row. Rates are cleared last in every mode, so nothing from this run
     * carries into the next record.
     */
    private void onTestCompleted() {
        showToast(R.string.acceptance_iperf_test_completed);
        if (serverMode) {
            clearRates();
        } else {
            saveHistory();
            resultDetailLayout.setVisibility(View.VISIBLE);
            int blue = ResourceUtil.getContextColor(R.color.blue, this);
            int black = ResourceUtil.getContextColor(R.color.word_black, this);
            if (udpMode) {
                showResultColors(blue, black);
            } else {
                downRateTipText.setText(R.string.acceptance_brandwidth);
                losePkgRateLayout.setVisibility(View.INVISIBLE);
                upRateLayout.setVisibility(View.INVISIBLE);
                if (NetworkStrings.isNullOrEmpty(tcpDownloadRate)) {
                    downloadText.setText(defaultText);
                    downloadText.setTextColor(black);
                } else {
                    downloadText.setText(tcpDownloadRate);
                    downloadText.setTextColor(blue);
                }
            }
            startText.setText(R.string.acceptance_start_button);
            startIcon.setImageResource(R.drawable.ic_start);
        }
        clearRates();
    }

    /**
     * Each of loss, download and upload is checked on its own, so a run with only interval lines
     * can show a download rate with placeholders for the other two.
     */
    private void showResultColors(int blue, int black) {
        losePkgRateLayout.setVisibility(View.VISIBLE);
        upRateLayout.setVisibility(View.VISIBLE);
        downRateLayout.setVisibility(View.VISIBLE);
        downRateTipText.setText(R.string.acceptance_speed_download_title);
        if (NetworkStrings.isNullOrEmpty(packetLossRate)) {
            losePkgRateText.setText(defaultText);
            losePkgRateText.setTextColor(black);
        } else {
            losePkgRateText.setText(packetLossRate);
            losePkgRateText.setTextColor(blue);
        }
        if (NetworkStrings.isNullOrEmpty(downloadRate)) {
            downloadText.setText(defaultText);
            downloadText.setTextColor(black);
        } else {
            downloadText.setText(downloadRate);
            downloadText.setTextColor(blue);
        }
        if (NetworkStrings.isNullOrEmpty(uploadRate)) {
            uploadText.setText(defaultText);
            uploadText.setTextColor(black);
        } else {
            uploadText.setText(uploadRate);
            uploadText.setTextColor(blue);
        }
    }

    /**
     * Network type 1 is ConnectivityManager.TYPE_WIFI, so this is true when Wi-Fi is connected or
     * connecting and connection info exists.
     */
    private boolean isWifiConnected() {
        wifiInfo = wifiManager.getConnectionInfo();
        return ((ConnectivityManager) getSystemService("connectivity")).getNetworkInfo(1)
                .isConnectedOrConnecting() && wifiInfo != null;
    }

    /**
     * The network is picked in system settings; onResume then reloads the SSID on return.
     */
    private void chooseSsid() {
        NetworkUtil.openWifiSettings(context);
    }

    /**
     * Uses empty strings rather than null, so the later equals and empty checks keep working.
     */
    private void clearRates() {
        uploadRate = "";
        downloadRate = "";
        packetLossRate = "";
        tcpDownloadRate = "";
    }

    /**
     * Skips notifying the adapter when the list is already empty.
     */
    private void clearRecords() {
        if (outputLines.size() != 0) {
            outputLines.clear();
            resultAdapter.notifyDataSetChanged();
        }
    }

    private void resetStartButton() {
        startText.setText(getString(R.string.acceptance_start_button));
        startIcon.setImageResource(R.drawable.ic_start);
    }

    /**
     * Locks every input and mode button while testing and unlocks them afterwards; call it after
     * each change to testing so the controls match the flag.
     */
    private void updateControlsEnabled() {
        if (testing) {
            ssidText.setTextColor(ResourceUtil.getColor(R.color.gray));
            testingTimeEdit.setEnabled(false);
            intervalEdit.setEnabled(false);
            bandwidthEdit.setEnabled(false);
            serverEdit.setEnabled(false);
            streamEdit.setEnabled(false);
            portEdit.setEnabled(false);
            tcpButton.setClickable(false);
            udpButton.setClickable(false);
            clientButton.setClickable(false);
            serverButton.setClickable(false);
        } else {
            ssidText.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_tableblack));
            ssidText.setEnabled(true);
            testingTimeEdit.setEnabled(true);
            intervalEdit.setEnabled(true);
            bandwidthEdit.setEnabled(true);
            serverEdit.setEnabled(true);
            streamEdit.setEnabled(true);
            portEdit.setEnabled(true);
            tcpButton.setClickable(true);
            udpButton.setClickable(true);
            clientButton.setClickable(true);
            serverButton.setClickable(true);
        }
    }

    /**
     * Confirm stops iperf, drops pending handler messages so no queued output or completion code
     * is handled after closing, and finishes the activity. Cancel clears stopDialog so the dialog
     * can open again.
     */
    private void showStopDialog() {
        stopDialog = new ConfirmDialog2(this,
                getResources().getString(R.string.acceptance_accept_stop_tip),
                           new ConfirmCancelListener()
        {
            @Override
            public void confirm(int pos) {
                stopIperf();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                finish();
            }

            @Override
            public void cancel(int pos) {
                stopDialog = null;
            }
        }, 0);
        stopDialog.show();
    }

    /**
     * Stop path: resets the start control, and stopIperf clears testing. Start path: testing is
     * set before startIperf so that worker output is accepted, then results are blanked and the
     * command is built from the validated fields.
     */
    private void toggleTest() {
        if (testing) {
            resetStartButton();
            stopIperf();
        } else {
            startText.setText(R.string.acceptance_stop_button);
            startIcon.setImageResource(R.drawable.ic_stop);
            testing = true;
            resetResultViews();
            buildCommand();
            startIperf();
        }
        updateControlsEnabled();
    }

    private void loadLinkSpeed() {
        linkSpeed = new WifiScanHelper(this).getWifiInfo().getLinkSpeed();
    }

    /**
     * Counts non-overlapping hits by cutting the string after each one, e.g. "WARNING x WARNING"
     * gives 2.
     */
    private int countOccurrences(String source, String target) {
        int count = 0;
        while (source.indexOf(target) != -1) {
            count++;
            source = source.substring(source.indexOf(target) + target.length());
        }
        return count;
    }

    /**
     * Used only for TCP client output. A chunk with no summary line leaves the previous value
     * unchanged, which startIperf reset to empty.
     */
    private void parseTcpOutput(String iperfLog) {
        String[] values = iperfLog.split(System.lineSeparator());
        for (String value : values) {
            // Matches only "0.00-" summary lines. The last match overwrites earlier ones.
            // Example: "0.00-10.00 sec 112 MBytes 94.1 Mbits/sec" gives "94.1".
            Pattern pattern = Pattern.compile("0\\.00-\\s*\\d+\\.\\d+\\s+sec\\s+.+\\s+[K|M|G]?Bytes\\s+(.+)\\s+Mbits/sec");
            Matcher matcher = pattern.matcher(value.trim());
            while (matcher.find()) {
                tcpDownloadRate = matcher.group(1);
            }
        }
    }

    /**
     * Builds all three command forms and picks one: the server form whenever serverMode is set,
     * otherwise the UDP or TCP client form. UDP to server S with interval 1, time 10, 2 streams,
     * bandwidth 100 and port 5001 gives "iperf3 -u -c S -i 1 -t 10 -P 2 -b 100m -f m -p 5001". The
     * "-f m" option reports in Mbits, which the parsers' patterns expect.
     */
    private void buildCommand() {
        serverMode = preferences.getBoolean("intranal_test_mode", false);
        String sCommom = String.format(Locale.ROOT, "iperf3 -s -p %s", serverPort);
        String uMOd = String.format(Locale.ROOT,
                "iperf3 -u -c %s -i %s -t %s -P %s -b %sm -f m -p %s",
                serverAddress, intervalTime, testTime, streamNumber, targetBandwidth, serverPort);
        String uCommom = String.format(Locale.ROOT,
                "iperf3 -c %s -i %s -t %s -P %s -f m -p %s",
                serverAddress, intervalTime, testTime, streamNumber, serverPort);
        if (udpMode) {
            iperfCommand = serverMode ? sCommom : uMOd;
        } else {
            iperfCommand = serverMode ? sCommom : uCommom;
        }
    }

    /**
     * Dispatches codes from prepareBinary and IperfService on the main thread. Both failure codes
     * reset through an error dialog, the client error shows the text in msg.obj, 0x5c carries
     * output, and 0x2a and 0x2b both end the run. Other codes are ignored, and returning false
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        final int MSG_CLIENT_ERROR = 0x5b;
        final int MSG_NO_IPERF_ERROR = 0x51;
        final int MSG_CLEAR = 0x29;
        final int MSG_CMD_FORMAT_ERROR = 0x53;
        switch (msg.what) {
            case MSG_NO_IPERF_ERROR:
                FileLogger.getInstance().log("info", "NO_IPERF");
                resetState();
                break;
            case MSG_CMD_FORMAT_ERROR:
                FileLogger.getInstance().log("info", "CMD_FORMAT_ERROR");
                resetState();
                break;
            case MSG_CLEAR:
                downloadSpeeds.clear();
                uploadSpeeds.clear();
                break;
            case MSG_CLIENT_ERROR:
                reportError((String) msg.obj);
                break;
            case 0x5c:
                handleOutput(msg);
                break;
            case 0x2a:
            case 0x2b:
                // stopIperf clears testing before the results are shown and the controls unlocked.
                stopIperf();
                onTestCompleted();
                updateControlsEnabled();
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            exitOrConfirm();
        } else if (viewId == R.id.speed_test_help) {
            Intent helpIntent = new Intent(this, IperfTipActivity.class);
            helpIntent.putExtra("tipType", 0);
            startActivity(helpIntent);
        } else if (viewId == R.id.speed_test_history) {
            openHistory();
        } else if (viewId == R.id.ll_start) {
            onStartClicked();
        } else if (viewId == R.id.ll_clear) {
            clearRecords();
        } else if (viewId == R.id.bt_udp) {
            switchToUdp();
        } else if (viewId == R.id.bt_tcp) {
            switchToTcp();
        } else if (viewId == R.id.bt_server) {
            clearRecords();
            switchToServerMode();
        } else if (viewId == R.id.bt_client) {
            clearRecords();
            switchToClientMode();
        } else {
            if (viewId != R.id.ll_choose_ssid) {
                return;
            }
            if (testing) {
                showToast(R.string.acceptance_speet_clickable_false_toast);
            } else {
                chooseSsid();
            }
        }
    }

    /**
     * The Handler must exist before IperfService, which receives it for its messages. The code
     * from prepareBinary is only queued, so it is handled after onCreate returns, once defaultText
     * and the Wi-Fi fields are set. wifiManager must be set before loadPreferences because
     * loadWifiInfo uses it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_iperf_tool);
        handler = new Handler(this);
        context = this;
        initViews();
        iperfService = new IperfService(handler);
        int what = iperfService.prepareBinary(this);
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
        defaultText = getResources().getString(R.string.acceptance_speed_default_text);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        loadLinkSpeed();
        loadPreferences();
        resetResultViews();
    }

    @Override
    protected void onDestroy() {
        // Stops a running test and drops queued messages so none reach handleMessage after the
        // views are gone.
        stopIperf();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * During a run the back key is consumed and the stop dialog shown; when idle the activity
     * finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (!testing) {
            finish();
            return super.onKeyDown(keyCode, keyEvent);
        }
        confirmStopOrExit();
        return true;
    }

    /**
     * Reloads link speed and settings each time the screen returns, for example after a network
     * was chosen in system settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLinkSpeed();
        loadPreferences();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clears per-run results and counters, captures the current network, then starts the worker.
     * toggleTest has already set testing; an empty client address clears it again and no worker
     * starts.
     */
    public void startIperf() {
        // Validate server address in client mode
        if (NetworkStrings.isNullOrEmpty(serverAddress) && !serverMode) {
            ToastUtil2.getInstance().showToast(this, R.string.acceptance_speed_inner_server_hint);
            testing = false;
            return;
        }

        // Reset test state and counters
        testing = true;
        packetLossRate = "";
        downloadRate = "";
        uploadRate = "";
        tcpDownloadRate = "";
        testSsid = wifiSsid;
        testBssid = NetworkStrings.formatMac(wifiBssid, 3);
        downloadSpeeds.clear();
        uploadSpeeds.clear();
        errorReported = false;
        warningCount = 0;
        IperfRunnable iperfRunnable = new IperfRunnable();
        // A new thread for each start; the command and values it reads were set by validateInput
        // and buildCommand beforehand.
        new Thread(iperfRunnable).start();
    }

    /**
     * Acts only while testing, so calls from completion, error, dialog and onDestroy do nothing
     * after the first. Clearing testing also makes handleOutput and reportError ignore anything
     * the worker still sends.
     */
    public void stopIperf() {
        if (testing) {
            iperfService.stopIperf();
            testing = false;
        }
    }
}
