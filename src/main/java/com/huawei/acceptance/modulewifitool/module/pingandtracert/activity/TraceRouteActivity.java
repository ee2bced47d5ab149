/*
 * Performs a traceroute by running one ping per hop with a rising TTL, turning each ping's output
 * into a hop row, showing rows as they arrive and saving the finished run. A chosen address goes
 * to startTrace. submitRound runs TraceRunnable on a one-off executor, runPing executes ping and
 * collects round-trip times, and startPingThread parses them into a row and messages the handler.
 * handleMessage then calls nextRound on the main thread to raise the TTL and resubmit, or to
 * finish. Rounds share ttl, results, roundTrips, targetIp and traceTask, and stopTrace clears
 * traceTask and running so late rounds are dropped.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TracertDetail;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.InputMethodUtil;
import unnamed.LanguageUtil;
import unnamed.LineIterator;
import unnamed.LoadingDialog2;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.CommandExecutor;
import unnamed.AppConstants;
import unnamed.PermissionSet;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.TracertDetailRepository;
import unnamed.TracertTitleManager;

public class TraceRouteActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Upper bound for the TTL. The run ends after the round at this TTL, and nextRound jumps
     * straight to it once the target's IP shows up as a hop.
     */
    private static final int MAX_TTL = 30;

    /**
     * Message code the worker thread sends after adding a hop row; handleMessage reacts only to
     * this code.
     */
    private static final int FILL_DENIED = 4;

    /**
     * Used only as the initial capacity of roundTrips and results; neither list is capped by it.
     */
    private static final int MAX_HIST_CNT = 16;

    /**
     * Marker before a reply's round-trip time. The +5 offset in appendLine equals its length, so
     * the two must change together.
     */
    private static final String ROUNTDTRIP_VAL = "time=";

    private ImageView customCommandIcon;

    private EditText addressInput;

    private Button startButton;

    private Button deleteButton;

    private TextView otherText;

    private TextView huaweiText;

    private TextView gatewayText;

    private TextView dnsText;

    private TextView historyFirstText;

    private TextView historySecondText;

    private ImageView clearImage;

    /**
     * Address being traced. runPing reads it on the worker thread for every round, and saveResults
     * stores it with the run.
     */
    private String currentAddress = "";

    private String lastAddress = "";

    /**
     * IP the target resolved to, taken from a PING header and compared with each hop's IP in
     * nextRound. startTrace empties it so every run parses it again.
     */
    private String targetIp;

    private LinearLayout historyLayout;

    /**
     * Runnable for the current run. It is volatile because the worker compares itself with it
     * while the main thread may null it in stopTrace, which makes a round in flight discard its
     * result.
     */
    private volatile TraceRunnable traceTask = null;

    private String dnsAddress;

    private String gatewayAddress;

    private LoadingDialog2 progressDialog;

    /**
     * Gates refreshResults: once stopTrace clears it, late rounds no longer touch the result view
     * or save a run.
     */
    private boolean running;

    /**
     * True when no trace runs. Most click handlers act only while it is set, and while it is clear
     * the start button stops the run instead.
     */
    private boolean idle = true;

    /**
     * Ping process of the round in progress, kept so stopTrace can destroy it while its output is
     * being read.
     */
    private Process process;

    private TextView resultView;

    /**
     * Round-trip times for the current ping only; readProcessOutput clears it before each read,
     * and fillRoundTrips reads at most the first three.
     */
    private List<Long> roundTrips = new ArrayList<Long>(MAX_HIST_CNT);

    /**
     * Passed as each row's third constructor value and shown by appendRow when non-empty;
     * startPingThread empties it before parsing.
     */
    private String currentHost;

    private Handler handler;

    private Context context;

    /**
     * TTL given to ping for the next round, from 1 up to MAX_TTL.
     */
    private int ttl = 1;

    /**
     * One row per hop in TTL order, each holding the hop IP, three round-trip values and
     * currentHost.
     */
    private List<PermissionSet> results = new ArrayList<PermissionSet>(MAX_HIST_CNT);

    private String ssid;

    /**
     * Set when a run starts and saved as the run's time.
     */
    private long startTime;

    /**
     * True when LanguageUtil reports Chinese. It picks AppConstants.baiduTag rather than googleTag
     * as the other target and decides which of the two loadHistory and addToHistory leave out.
     */
    private boolean useBaidu;

    /**
     * Runs ping -c 4 at the current TTL and returns its whole output. It returns empty when the
     * address is empty, when the command fails the FileUtils2 checks, or when nothing is read. A
     * NumberFormatException raised while parsing a time passes through to TraceRunnable.
     */
    private String runPing(String address) throws NumberFormatException, IOException {
        if (NetworkStrings.isNullOrEmpty(address)) {
            return "";
        }
        String pingCommand = String.format(Locale.ENGLISH, "ping -c 4 -t %d ", ttl) + address;
        if (FileUtils2.isTraversalPath(pingCommand)) {
            return "";
        }
        String validatePath = FileUtils2.validatePath(pingCommand);
        if (TextUtils.isEmpty(validatePath)) {
            return "";
        }
        process = CommandExecutor.execute(validatePath);
        BufferedReader br = new BufferedReader(
            new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuffer msg = new StringBuffer();
        readProcessOutput(br, msg);
        // Reached after the output ends; the field keeps the process so stopTrace can also destroy
        // it earlier, during reading.
        process.destroy();
        if (NetworkStrings.isNullOrEmpty(msg.toString())) {
            return "";
        }
        // Filled once per run: startTrace empties it, and after a header has yielded an IP, later
        // rounds leave it alone.
        if (NetworkStrings.isNullOrEmpty(targetIp)) {
            targetIp = parseIpFromHeader(msg.toString());
        }
        return msg.toString();
    }

    /**
     * Blanks the stored history and hides the history row; refused with a toast while a trace
     * runs.
     */
    private void clearHistory() {
        if (!idle) {
            ToastUtil2.getInstance()
                    .showToast(TraceRouteActivity.this, getString(R.string.acceptance_tracert_toast));
            return;
        }
        SettingsStore.getInstance(context).putString("tracert_address_history", "");
        showHistory(new ArrayList<String>());
    }

    /**
     * Opens ConmmandActivity with type 2 under request code 1003; the chosen address comes back
     * through onActivityResult.
     */
    private void openCommandPage() {
        if (!idle) {
            ToastUtil2.getInstance()
                    .showToast(TraceRouteActivity.this, getString(R.string.acceptance_tracert_toast));
            return;
        }
        Intent intent = new Intent(TraceRouteActivity.this, ConmmandActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 1003);
    }

    /**
     * Empties the input, its error and the previous rows, only when idle.
     */
    private void clearInput() {
        if (!idle) {
            ToastUtil2.getInstance()
                    .showToast(TraceRouteActivity.this, getString(R.string.acceptance_tracert_toast));
            return;
        }
        results.clear();
        addressInput.setText("");
        addressInput.setError(null);
    }

    /**
     * Handles the gateway (1) and DNS (2) shortcuts; the type goes on to applyNetworkAddress and
     * then to getGateWayOrDns.
     */
    private void showNetworkTarget(int toastResId, int targetType) {
        if (!idle) {
            ToastUtil2.getInstance().showToast(TraceRouteActivity.this, getString(toastResId));
            return;
        }
        results.clear();
        resultView.setText("");
        applyNetworkAddress(targetType);
    }

    /**
     * Traces the address shown in a history entry at once, starting again from TTL 1; startTrace
     * then moves it to the newest history slot.
     */
    private void selectHistoryAddress(int toastResId, TextView historyText) {
        if (!idle) {
            ToastUtil2.getInstance().showToast(TraceRouteActivity.this, getString(toastResId));
            return;
        }
        results.clear();
        resultView.setText("");
        lastAddress = historyText.getText().toString();
        addressInput.setText(lastAddress);
        currentAddress = lastAddress;
        ttl = 1;
        startTrace();
    }

    /**
     * Traces AppConstants.huaweiTag at once; addToHistory skips this address, so it never enters
     * history.
     */
    private void selectTestAddress() {
        if (!idle) {
            ToastUtil2.getInstance().showToast(TraceRouteActivity.this,
                ResourceUtil.getString(R.string.acceptance_tracert_toast, this));
            return;
        }
        results.clear();
        resultView.setText("");
        lastAddress = AppConstants.huaweiTag;
        addressInput.setText(AppConstants.huaweiTag);
        currentAddress = lastAddress;
        ttl = 1;
        startTrace();
    }

    /**
     * Traces the search-engine address chosen by useBaidu; addToHistory keeps that same address
     * out of history.
     */
    private void selectOtherAddress() {
        if (!idle) {
            ToastUtil2.getInstance()
                    .showToast(TraceRouteActivity.this, getString(R.string.acceptance_tracert_toast));
            return;
        }
        results.clear();
        resultView.setText("");
        if (useBaidu) {
            lastAddress = AppConstants.baiduTag;
        } else {
            lastAddress = AppConstants.googleTag;
        }
        addressInput.setText(lastAddress);
        currentAddress = lastAddress;
        ttl = 1;
        startTrace();
    }

    /**
     * The start button doubles as stop. During a run it restores the controls and calls stopTrace.
     * Otherwise it requires the typed address to be IPv4 or a valid domain, then starts a run.
     */
    private void onStartClick() {
        if (!idle) {
            // idle is set before stopTrace, so a FILL_DENIED message still queued is ignored by
            // handleMessage.
            idle = true;
            setControlsEnabled(true);
            stopTrace();
            return;
        }
        results.clear();
        resultView.setText("");
        currentAddress = addressInput.getText().toString().trim();
        if (NetworkStrings.isNullOrEmpty(currentAddress)) {
            ToastUtil2.getInstance().showToast(TraceRouteActivity.this, R.string.acceptance_port_ip_not_null);
            return;
        }
        if (!NetworkStrings.isIpv4(currentAddress) && !NetworkStrings.isValidDomain(currentAddress)) {
            ToastUtil2.getInstance().showToast(TraceRouteActivity.this,
                    String.format(Locale.ROOT, getString(R.string.wlan_input_traceroute_error),
                            AppConstants.deviceFatIpPrefix, AppConstants.googleTag));
            return;
        }
        startTrace();
    }

    /**
     * Pulls the hop's IP from a round's output. With "From", it takes the text after "From " and
     * uses the part in the first parentheses if present. Failing that, it takes the text up to the
     * first newline string, cut at the first ':' or else the first space. Without "From", it takes
     * the first parenthesized text.
     */
    private String parseHost(String text) {
        String normalized = NetworkUtil.trimWhitespace(text);
        if (NetworkStrings.isNullOrEmpty(normalized)) {
            return "";
        }
        String host;
        // contains is case-sensitive, so the lowercase "from" in normal reply lines does not
        // select this branch.
        if (normalized.contains("From")) {
            // +5 skips "From" and the space after it.
            String afterFrom = normalized.substring(normalized.indexOf("From") + 5);
            if (afterFrom.contains("(")) {
                int start = afterFrom.indexOf("(");
                int end = afterFrom.indexOf(")");
                if (start + 1 <= end && end <= afterFrom.length()) {
                    host = afterFrom.substring(start + 1, end);
                } else {
                    host = afterFrom;
                }
            } else {
                String hostPart =
                        afterFrom.substring(0, afterFrom.indexOf(ResourceUtil.getString(R.string.acceptance_newline, this)));
                int boundary = hostPart.contains(":") ? hostPart.indexOf(":") : hostPart.indexOf(" ");
                host = hostPart.substring(0, boundary);
            }
        } else {
            host = normalized.substring(normalized.indexOf("(") + 1, normalized.indexOf(")"));
        }
        return host;
    }

    private String parseIpFromHeader(String text) {
        String normalized = NetworkUtil.trimWhitespace(text);
        if (normalized.contains("PING")) {
            int start = normalized.indexOf("(");
            int end = normalized.indexOf(")");
            if (start + 1 <= end && end <= normalized.length()) {
                return normalized.substring(start + 1, end);
            }
        }
        return "";
    }

    /**
     * Collects the ping output line by line through appendLine, after clearing roundTrips so only
     * this round's times remain. An IOException ends reading early and keeps what was read.
     */
    private void readProcessOutput(BufferedReader reader, StringBuffer output) {
        roundTrips.clear();
        try (LineIterator iterator = new LineIterator(reader)) {
            while (iterator.hasNext()) {
                appendLine(output, iterator);
            }
        } catch (IOException exception) {
            logger.log("info", "Traceroute error!");
        }
    }

    /**
     * Parses a round's output on a new thread, adds the row to results, then sends FILL_DENIED so
     * the main thread shows it. The next round is submitted only from that message, so a run's
     * rounds follow one after another.
     */
    private void startPingThread(String text) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                currentHost = "";

                results.add(parseResult(text));
                handler.sendEmptyMessage(FILL_DENIED);
            }
        }).start();
    }

    /**
     * Stores the run as one TracertTitle (start time, address, network name) and one TracertDetail
     * per row in hop order, numbered from 1. Missing values are stored as "*"; a row with two
     * values keeps both and gets "*" as its third.
     */
    private void saveResults() {
        TracertTitleManager titleManager = new TracertTitleManager(TraceRouteActivity.this);
        TracertTitle title = new TracertTitle();
        title.setTime(startTime);
        title.setAddress(currentAddress);
        title.setSsid(ssid);
        titleManager.addTitle(title);

        TracertDetailRepository detailRepository = new TracertDetailRepository(TraceRouteActivity.this);
        int delayCount = results.size();
        for (int i = 0; i < delayCount; i++) {
            PermissionSet result = results.get(i);
            TracertDetail detail = new TracertDetail();
            detail.setOrder(i + 1);
            detail.setTitle(title);
            detail.setIp(result.getGroupName());
            detail.setNode(result.getRationale());

            int hits = result.getPermissions().length;
            if (hits >= 3) {
                detail.setFirst(result.getPermissions()[0]);
                detail.setSecond(result.getPermissions()[1]);
                detail.setThird(result.getPermissions()[2]);
            } else if (hits == 1) {
                detail.setFirst(result.getPermissions()[0]);
                detail.setSecond("*");
                detail.setThird("*");
            } else if (hits == 2) {
                detail.setFirst(result.getPermissions()[0]);
                detail.setSecond(result.getPermissions()[1]);
                detail.setThird("*");
            } else {
                detail.setFirst("*");
                detail.setSecond("*");
                detail.setThird("*");
            }
            detailRepository.addDetail(detail);
        }
    }

    /**
     * Records an address as the newest of at most two history entries. It skips
     * AppConstants.huaweiTag, the search-engine address chosen by useBaidu, and the current DNS
     * and gateway. An existing entry moves to the end and a new one is appended; the last two are
     * joined with commas, saved and shown. Stored "a,b" and input a give "b,a", while input c
     * gives "b,c".
     */
    private void addToHistory(String input) {
        if (input.equals(AppConstants.huaweiTag)) {
            return;
        } else if (input.equals(AppConstants.baiduTag) && useBaidu) {
            return;
        } else if (input.equals(AppConstants.googleTag) && !useBaidu) {
            return;
        }
        if (input.equals(dnsAddress)) {
            return;
        } else if (input.equals(gatewayAddress)) {
            return;
        }
        List<String> historyHosts = loadHistory();
        List<String> hits = new ArrayList<String>();
        for (String candidate : historyHosts) {
            if (!input.equals(candidate)) {
                continue;
            }
            // The list is changed inside the for-each, but the break right after stops the
            // iterator from being used again.
            historyHosts.remove(input);
            historyHosts.add(input);
            break;
        }

        if (!historyHosts.contains(input)) {
            historyHosts.add(input);
        }
        if (historyHosts.size() > 2) {
            hits.add(historyHosts.get(historyHosts.size() - 2));
            hits.add(historyHosts.get(historyHosts.size() - 1));
        } else {
            hits.addAll(historyHosts);
        }
        StringBuilder builder = new StringBuilder();
        for (String hit : hits) {
            builder.append(hit);
            builder.append(',');
        }
        String joinedHistory = builder.toString();
        // Drops the trailing comma; an empty list saves the empty string.
        if (!hits.isEmpty()) {
            joinedHistory = joinedHistory.substring(0, joinedHistory.length() - 1);
        }
        SettingsStore.getInstance(context).putString("tracert_address_history", joinedHistory);
        showHistory(hits);
    }

    /**
     * Rebuilds the whole result text from results each time, so a row removed by nextRound
     * disappears from the view. With finished set, it also marks idle, re-enables the controls,
     * appends the completion line and saves the run. It does nothing once running is false.
     */
    private void refreshResults(boolean finished) {
        if (!running) {
            return;
        }
        int delayCount = results.size();
        String outText = String.format(Locale.ENGLISH,
                ResourceUtil.getString(R.string.acceptance_trace_result_begin, TraceRouteActivity.this), currentAddress)
                + ResourceUtil.getString(R.string.acceptance_newline, this);
        for (int i = 0; i < delayCount; i++) {
            PermissionSet item = results.get(i);
            outText = appendRow(item, outText, i);
        }
        if (finished) {
            idle = true;
            setControlsEnabled(true);
            outText += ResourceUtil.getString(R.string.acceptance_trace_complete, this) + ResourceUtil.getString(
                    R.string.acceptance_newline, this);
            saveResults();
        }
        resultView.setText(outText);
        resultView.setLineSpacing(0.0f, 1.5f);
    }

    /**
     * Shows up to two entries, newest first. The list runs oldest first, so index 1 goes to the
     * first slot; an empty list hides the row.
     */
    private void showHistory(List<String> hosts) {
        if (hosts.size() > 1) {
            historyLayout.setVisibility(View.VISIBLE);
            historyFirstText.setVisibility(View.VISIBLE);
            historySecondText.setVisibility(View.VISIBLE);
            historyFirstText.setText(hosts.get(1));
            historySecondText.setText(hosts.get(0));
        } else if (hosts.size() == 1) {
            historyLayout.setVisibility(View.VISIBLE);
            historyFirstText.setVisibility(View.VISIBLE);
            historySecondText.setVisibility(View.INVISIBLE);
            historyFirstText.setText(hosts.get(0));
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the next step after a row arrives. If the last row's IP equals targetIp below
     * MAX_TTL, that row is dropped and one more round runs at MAX_TTL; otherwise the TTL rises by
     * one. A round at MAX_TTL ends the run either way. With the target found at TTL 7, row 7 is
     * removed, the TTL becomes 30, and that round's row takes slot 7.
     */
    private void nextRound() {
        if (!results.isEmpty()) {
            PermissionSet lastRow = results.get(results.size() - 1);
            if (lastRow.getGroupName().equals(targetIp)) {
                // Target reached early: redo the last hop once with the maximum TTL
                if (ttl < MAX_TTL) {
                    ttl = MAX_TTL;
                    results.remove(results.size() - 1);
                    submitRound();
                    // The view is refreshed while the submitted round proceeds on its own thread.
                    refreshResults(false);
                } else {
                    refreshResults(true);
                }
                return;
            }
        }
        if (ttl < MAX_TTL) {
            ttl++;
            submitRound();
            refreshResults(false);
        } else {
            refreshResults(true);
        }
    }

    /**
     * Runs one round on a new single-thread executor; shutdown lets the submitted round finish and
     * the thread end. Does nothing after stopTrace has cleared traceTask.
     */
    private void submitRound() {
        if (traceTask != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(traceTask);
            executor.shutdown();
        }
    }

    /**
     * Ends a run. Clearing running stops refreshResults, clearing traceTask makes the round in
     * flight drop its output and blocks further submits, and destroying the process ends the ping
     * being read.
     */
    private void stopTrace() {
        running = false;
        traceTask = null;
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Resets the per-run state and submits the first round at TTL 1, after recording the address
     * in history and showing the loading dialog. A traceTask kept from an earlier run is reused;
     * after stopTrace, a new one is made.
     */
    private void startTrace() {
        addToHistory(currentAddress);
        progressDialog.show();
        updateSsid();
        startTime = System.currentTimeMillis();
        targetIp = "";
        running = true;
        results.clear();
        ttl = 1;
        // Set before the posted runnable reads idle, so the controls switch to their stop state.
        idle = false;
        resultView.setText("");
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setControlsEnabled(idle);
                }
            });
        }

        if (traceTask == null) {
            traceTask = new TraceRunnable();
        }
        submitRound();
    }

    /**
     * With enabled true, shows the start label and unlocks the input and delete button. With
     * false, shows the stop label, locks both and greys the input text.
     */
    private void setControlsEnabled(boolean enabled) {
        if (enabled) {
            startButton.setText(ResourceUtil.getString(R.string.acceptance_tracert, this));
            addressInput.setEnabled(true);
            deleteButton.setClickable(true);
            addressInput.setTextColor(Color.BLACK);
            return;
        }
        startButton.setText(ResourceUtil.getString(R.string.acceptance_ping_stop, this));
        addressInput.setEnabled(false);
        deleteButton.setClickable(false);
        addressInput.setTextColor(Color.GRAY);
    }

    /**
     * Puts the gateway (1) or DNS (2) address in the input and traces it. dnsAddress and
     * gatewayAddress are refreshed first so addToHistory can leave them out. An empty requested
     * address shows a toast and starts nothing, leaving the input empty.
     */
    private void applyNetworkAddress(int addressType) {
        lastAddress = getGateWayOrDns(addressType);
        currentAddress = lastAddress;
        addressInput.setText(lastAddress);
        ttl = 1;
        dnsAddress = getGateWayOrDns(2);
        if (NetworkStrings.isNullOrEmpty(dnsAddress) && addressType == 2) {
            ToastUtil2.getInstance().showToast(context, R.string.acceptance_dns_null);
            return;
        }

        gatewayAddress = getGateWayOrDns(1);
        if (NetworkStrings.isNullOrEmpty(gatewayAddress) && addressType == 1) {
            ToastUtil2.getInstance().showToast(context, R.string.acceptance_gateway_null);
            return;
        }
        startTrace();
    }

    /**
     * Fills the three display values from the first three times in roundTrips, padding with "*".
     * Times [12, 15] give ["12", "15", "*"], and a fourth time is ignored.
     */
    private void fillRoundTrips(String[] tripVals) {
        int hits = roundTrips.size();
        if (hits >= 3) {
            for (int i = 0; i < 3; i++) {
                tripVals[i] = String.valueOf(roundTrips.get(i));
            }
        } else {
            int len = roundTrips.size();
            for (int i = 0; i < 3; i++) {
                if (i < len) {
                    tripVals[i] = String.valueOf(roundTrips.get(i));
                } else {
                    tripVals[i] = String.valueOf('*');
                }
            }
        }
    }

    /**
     * Produces the same values as fillRoundTrips; initTraceContainer uses it for output that
     * reports "100%" without "exceeded".
     */
    private void fillRoundTripsWithStars(String[] tripVals) {
        int hits = roundTrips.size();
        if (hits >= 3) {
            for (int i = 0; i < 3; i++) {
                tripVals[i] = String.valueOf(roundTrips.get(i));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                if (i >= roundTrips.size()) {
                    tripVals[i] = String.valueOf('*');
                } else {
                    tripVals[i] = String.valueOf(roundTrips.get(i));
                }
            }
        }
    }

    private String appendRow(PermissionSet row, String baseText, int index) {
        if (row.getPermissions().length < 3) {
            return baseText;
        }
        String rowText;
        if (index < 9) {
            if (NetworkStrings.equalsTrimmed(row.getPermissions()[0], "*")) {
                rowText = baseText + "  " + (index + 1) + "       " + row.getPermissions()[0] + "            "
                    + row.getPermissions()[1] + "            " + row.getPermissions()[2] + "          "
                    + ResourceUtil.getString(R.string.acceptance_ping_error_ssid, this) + ResourceUtil.getString(
                    R.string.acceptance_newline, context);
            } else {
                rowText = baseText + "  " + (index + 1) + "  " + row.getPermissions()[0] + "ms "
                    + row.getPermissions()[1] + "ms " + row.getPermissions()[2] + "ms  " + row.getGroupName()
                    + ResourceUtil.getString(R.string.acceptance_newline, context);
            }
        } else if (NetworkStrings.equalsTrimmed(row.getPermissions()[0], "*")) {
            rowText = baseText + (index + 1) + "       " + row.getPermissions()[0] + "            "
                + row.getPermissions()[1] + "            " + row.getPermissions()[2] + "          "
                + ResourceUtil.getString(R.string.acceptance_ping_error_ssid, context) + ResourceUtil.getString(
                R.string.acceptance_newline, context);
        } else {
            rowText = baseText + (index + 1) + "  " + row.getPermissions()[0] + "ms " + row.getPermissions()[1]
                + "ms " + row.getPermissions()[2] + "ms  " + row.getGroupName() + ResourceUtil.getString(
                R.string.acceptance_newline, context);
        }

        // A non-empty third constructor value goes on its own indented line under the hop.
        if (!row.getRationale().isEmpty()) {
            rowText += "      " + row.getRationale() + ResourceUtil.getString(R.string.acceptance_newline, this);
        }
        return rowText;
    }

    /**
     * Binds the views, hides the delete button and history row until needed, picks the
     * search-engine label and shows saved history. The loading dialog ignores outside touches but
     * can be cancelled with back.
     */
    private void initViews() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_traceroute_title), this);
        titleBar.setFirstIcon(R.mipmap.history_newucd, this);
        addressInput = (EditText) findViewById(R.id.traceroute_address);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        startButton = (Button) findViewById(R.id.bt_traceroutestart);
        huaweiText = (TextView) findViewById(R.id.huawei_text);
        gatewayText = (TextView) findViewById(R.id.gateway_text);
        dnsText = (TextView) findViewById(R.id.dns_text);
        otherText = (TextView) findViewById(R.id.other_text);
        customCommandIcon = (ImageView) findViewById(R.id.iv_customconmmand);
        resultView = (TextView) findViewById(R.id.traceroute_view_layout);
        deleteButton.setVisibility(View.GONE);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        historyLayout.setVisibility(View.GONE);
        historyFirstText = (TextView) findViewById(R.id.tv_history1);
        historyFirstText.setOnClickListener(this);
        historySecondText = (TextView) findViewById(R.id.tv_history2);
        historySecondText.setOnClickListener(this);
        clearImage = (ImageView) findViewById(R.id.iv_clear);
        clearImage.setOnClickListener(this);

        useBaidu = LanguageUtil.getInstance().isChinese(TraceRouteActivity.this);
        if (useBaidu) {
            otherText.setText(getString(R.string.ping_address_baidu));
        } else {
            otherText.setText(getString(R.string.ping_address_google));
        }

        progressDialog = new LoadingDialog2(this, null, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        dnsAddress = "";
        gatewayAddress = "";

        showHistory(loadHistory());
    }

    /**
     * Sets ssid for the saved run. It uses the Wi-Fi SSID passed through WifiUtil.removeQuotes
     * when Wi-Fi is connected or connecting. Otherwise it uses the acceptance_network string for
     * mobile data, or acceptance_nointent when neither is up.
     */
    private void updateSsid() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        } else {
            NetworkInfo data = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (data != null && data.isConnectedOrConnecting()) {
                ssid = ResourceUtil.getString(R.string.acceptance_network, this);
            } else {
                ssid = ResourceUtil.getString(R.string.acceptance_nointent, this);
            }
        }
    }

    /**
     * Splits the stored comma-joined history into a mutable list, oldest first, so addToHistory
     * can reorder it. It drops the first occurrence of the search-engine address chosen by
     * useBaidu. An empty stored value gives an empty list.
     */
    private List<String> loadHistory() {
        String storedHistory =
                SettingsStore.getInstance(context).getString("tracert_address_history", "");
        List<String> historyList = new ArrayList<String>();
        if (!storedHistory.isEmpty()) {
            historyList.addAll(Arrays.asList(storedHistory.split(",")));
        }
        if (useBaidu) {
            historyList.remove(AppConstants.baiduTag);
        } else {
            historyList.remove(AppConstants.googleTag);
        }
        return historyList;
    }

    /**
     * Appends one output line plus the newline string, then records a time for it. A line with
     * "time=" gives the number up to the next space, so "time=12.3 ms" gives 12.3; a value of 2 or
     * less is replaced by elapsed. A line with "from" in any case but no "time=" records elapsed,
     * so a time-exceeded reply still counts as one hit.
     */
    private void appendLine(StringBuffer output, LineIterator iterator) {
        String line = iterator.next();
        output.append(line);
        output.append(ResourceUtil.getString(R.string.acceptance_newline, this));

        // This local startTime shadows the field; the field keeps the run's start, and elapsed is
        // measured from this local value with a floor of 2.
        long startTime = System.currentTimeMillis();
        if (NetworkStrings.isNullOrEmpty(line)) {
            return;
        }

        long elapsed = Math.max(System.currentTimeMillis() - startTime, 2);
        String normalized = NetworkUtil.trimWhitespace(line);
        if (normalized.contains(ROUNTDTRIP_VAL)) {
            String afterTime = normalized.substring(normalized.indexOf(ROUNTDTRIP_VAL) + 5);
            String timeVal = afterTime.substring(0, afterTime.indexOf(" "));

            float rounded =
                    Float.parseFloat(timeVal) <= 2.0f ? (float) elapsed : Float.parseFloat(timeVal);
            roundTrips.add(MathUtils.normalizeLong(MathUtils.floatToInt(rounded)));
        } else {
            boolean fallbackTrip = !NetworkUtil.trimWhitespace(normalized).contains(ROUNTDTRIP_VAL)
                && NetworkUtil.trimWhitespace(normalized.toLowerCase(Locale.ENGLISH)).contains("from");

            if (fallbackTrip) {
                roundTrips.add(elapsed);
            }
        }
    }

    /**
     * Shows the delete button only while the input holds non-blank text, and routes all clicks to
     * onClick.
     */
    private void bindListeners() {
        addressInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (!NetworkStrings.isNullOrEmpty(addressInput.getText().toString().trim())) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        huaweiText.setOnClickListener(this);
        gatewayText.setOnClickListener(this);
        dnsText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        customCommandIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     * Turns one round's output into a row. Empty output gives three "*" with the error text as
     * host. Output with "mdev =" and no "exceeded" uses the recorded times and parseHost's IP.
     * Anything else goes to initTraceContainer.
     */
    private PermissionSet parseResult(String outputText) {
        String normalized = NetworkUtil.trimWhitespace(outputText);
        if (NetworkStrings.isNullOrEmpty(normalized)) {
            String[] tripVals = new String[] {"*", "*", "*"};
            return new PermissionSet(
                    ResourceUtil.getString(R.string.acceptance_ping_error_ssid, this),
                    tripVals,
                    currentHost);
        }

        if (!normalized.contains("exceeded") && normalized.contains("mdev =")) {
            String[] tripVals = new String[3];
            fillRoundTrips(tripVals);
            return new PermissionSet(parseHost(normalized), tripVals, currentHost);
        }

        return initTraceContainer(normalized);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // InputMethodUtil.isTouchOutside decides whether a touch-down hides the keyboard of the
            // focused view.
            if (v != null && InputMethodUtil.isTouchOutside(v, ev)) {
                InputMethodUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        // The event is passed on whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the Wi-Fi DHCP info. A value of 1 returns the gateway and any other value the first
     * DNS server, both formatted as dotted IPv4. A zero address or null info gives empty.
     */
    public String getGateWayOrDns(int variable) {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wifi.getDhcpInfo();
        if (info == null) {
            return "";
        }
        if (variable == 1) {
            return info.gateway == 0 ? "" : Formatter.formatIpAddress(info.gateway);
        }
        return info.dns1 == 0 ? "" : Formatter.formatIpAddress(info.dns1);
    }

    /**
     * Ignores messages while idle, so rounds ending after a stop or finish change nothing. For
     * FILL_DENIED it closes the loading dialog opened by startTrace and calls nextRound.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (idle) {
            return true;
        }
        if (msg.what == FILL_DENIED) {
            progressDialog.dismiss();
            nextRound();
        }
        return false;
    }

    /**
     * Builds a row for output that is not a plain reply. Output reporting "100%" without
     * "exceeded" fills its values through fillRoundTripsWithStars, and other output through
     * fillRoundTrips. Both paths take the IP from parseHost.
     */
    public PermissionSet initTraceContainer(String outputText) {
        PermissionSet container;
        String normalized = NetworkUtil.trimWhitespace(outputText);
        if (normalized.contains("100%") && !normalized.contains("exceeded")) {
            String[] tripVals = new String[3];
            fillRoundTripsWithStars(tripVals);
            container = new PermissionSet(parseHost(normalized), tripVals, currentHost);
        } else {
            String[] tripVals = new String[3];
            fillRoundTrips(tripVals);
            container = new PermissionSet(parseHost(normalized), tripVals, currentHost);
        }
        return container;
    }

    /**
     * Handles the address returned by ConmmandActivity for request 1003, read under the "conmmand"
     * key from the bundle of SafeIntent.d(). A non-empty value fills the input, but a trace starts
     * only when idle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            SafeIntent safeIntent = new SafeIntent(data);
            Bundle commandBundle = safeIntent.d();

            String conmmand = commandBundle.getString("conmmand");

            if (!NetworkStrings.isNullOrEmpty(conmmand)) {
                addressInput.setText(conmmand);
                currentAddress = conmmand;
            }
            if (!NetworkStrings.isNullOrEmpty(conmmand) && idle) {
                startTrace();
            }
        }
    }

    /**
     * During a run, asks for confirmation before finishing; finishing leads to onDestroy, which
     * stops the run.
     */
    @Override
    public void onBackPressed() {
        if (idle) {
            finish();
        } else {
            new ConfirmDialog2(this, TraceRouteActivity.this.getString(R.string.acceptance_is_sure_exit),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int param) {
                        finish();
                    }

                    @Override
                    public void cancel(int param) {

                    }
                }, 0).show();
        }
    }

    /**
     * Routes clicks by view id. tv_title behaves like the back key, and iv_first opens
     * TracertHistoryTitleActivity only when idle.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_traceroutestart) {
            onStartClick();
        } else if (id == R.id.huawei_text) {
            selectTestAddress();
        } else if (id == R.id.gateway_text) {
            showNetworkTarget(R.string.acceptance_tracert_toast, 1);
        } else if (id == R.id.dns_text) {
            showNetworkTarget(R.string.acceptance_tracert_toast, 2);
        } else if (id == R.id.other_text) {
            selectOtherAddress();
        } else if (id == R.id.iv_customconmmand) {
            openCommandPage();
        } else if (id == R.id.delete_btn) {
            clearInput();
        } else if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            if (idle) {
                Intent intent = new Intent(TraceRouteActivity.this, TracertHistoryTitleActivity.class);
                startActivity(intent);
            } else {
                ToastUtil2.getInstance()
                        .showToast(TraceRouteActivity.this, getString(R.string.acceptance_testing_stop_toast));
            }
        } else if (id == R.id.tv_history1) {
            selectHistoryAddress(R.string.acceptance_tracert_toast, historyFirstText);
        } else if (id == R.id.tv_history2) {
            selectHistoryAddress(R.string.acceptance_tracert_toast, historySecondText);
        } else if (id == R.id.iv_clear) {
            clearHistory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traceroute);
        // Set before initViews, which reads saved history through SettingsStore with it.
        context = this;

        initViews();
        handler = new Handler(this);
        bindListeners();
    }


    /**
     * Stops the run and drops queued handler messages, so no round reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTrace();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs one round on a worker thread. On NumberFormatException or IOException it logs and
     * passes empty output on, which parseResult turns into a row of "*".
     */
    private final class TraceRunnable implements Runnable {
        public void run() {
            String hopInfo = "";
            try {
                hopInfo = runPing(currentAddress);
            } catch (NumberFormatException e) {
                logger.log("info", "Traceroute error!");
            } catch (IOException e) {
                logger.log("info", "Traceroute error!");
            }
            // A round from a trace that was stopped is not reported.
            if (this != traceTask) {
                return;
            }
            startPingThread(hopInfo);
        }
    }
}
