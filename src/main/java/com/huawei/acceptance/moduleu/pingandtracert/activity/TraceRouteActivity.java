/*
 * Runs a hop-by-hop route trace to a typed or preset address by issuing ping commands with a
 * growing TTL and parsing their text output. Each round runs PingRunnable on a fresh executor
 * thread, which calls runPing and then queryLocation; queryLocation looks up a location over HTTP
 * on yet another thread, appends one TracerouteContainer to hopList and posts message 4.
 * handleMessage on the main thread then calls nextHop, which either submits the next round or ends
 * the trace. hopList, latencies, ttl, pingIp and location are shared between those threads and the
 * main thread. A finished trace is shown in resultView and stored through the tracert DAOs, and
 * the last two custom addresses are kept in shared preferences.
 */
package com.huawei.acceptance.moduleu.pingandtracert.activity;

import android.app.Activity;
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
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.tracert.TracertDetailDao;
import com.huawei.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.acceptance.model.conmmand.TracerouteContainer;
import com.huawei.acceptance.model.history.tracert.TracertDetail;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.module.history.TracertHistoryTitleActivity;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.util.http.FormRequestClient;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.keyboard.KeyboardUtil;
import com.huawei.wlanapp.util.locale.LanguageUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.text.StringUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.LineIterator;

/**
 * 基于ping命令的返回实现tracert，故需要对ping命令的返回进行处理
 */

public class TraceRouteActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    /**
     * TTL for the next ping round; reset to 1 for each trace, raised by nextHop and capped at 30,
     * which bounds a trace to 30 rounds.
     */
    private int ttl = 1;

    /**
     * One entry per completed round, in hop order; showResult prints it and saveHistory stores it
     * with order i + 1.
     */
    private List<TracerouteContainer> hopList = new ArrayList<>(16);

    /**
     * Target of the running trace; runPing pings it and history is saved under it.
     */
    private String currentAddress = "";

    /**
     * Address last put into the edit field by a preset, DHCP or history button before it is copied
     * to currentAddress.
     */
    private String inputAddress = "";

    /**
     * Set by startTrace and cleared only by stopTrace; showResult draws nothing while it is false.
     */
    private boolean tracing;

    /**
     * UI state: true when no trace runs. Most buttons refuse to act while false, and handleMessage
     * drops messages while true, so results that arrive after Stop are ignored.
     */
    private boolean idle = true;

    private EditText addressEdit;

    private Button startButton;

    private Button deleteButton;

    private TextView huaweiText;

    private TextView gatewayText;

    private TextView dnsText;

    private TextView otherText;

    private TextView historyView1;

    private TextView historyView2;

    private ImageView clearView;

    private ImageView customCommandView;

    private LinearLayout historyLayout;

    /**
     * Resolved address of the target, taken from the first non-empty ping output of a trace;
     * nextHop compares the newest hop with it to detect arrival.
     */
    private String pingIp;

    /**
     * Also serves as an identity token: stopTrace nulls it, and lookup threads that captured the
     * old instance return without adding a hop.
     */
    private PingRunnable pingTask = null;

    /**
     * Process of the ping running now, kept so stopTrace can destroy it early.
     */
    private Process pingProcess;

    private Handler handler;

    private TextView resultView;

    /**
     * Per-round latencies in milliseconds, cleared at the start of each runPing and read by
     * buildContainer to fill up to three time columns.
     */
    private List<Long> latencies = new ArrayList<>(16);

    /**
     * Chooses which preset host the other button uses and which preset is dropped from the stored
     * history.
     */
    private boolean inChina;

    /**
     * Location text from the most recent lookup; buildContainer passes it as the third constructor
     * argument of each hop.
     */
    private String location;

    private Context context;

    /**
     * DHCP gateway and DNS addresses read by traceDhcpTarget; saveAddressHistory skips targets
     * equal to either, so they never appear as history buttons.
     */
    private String gatewayIp;

    private String dnsIp;

    private LoadingDialog loadingDialog;

    /**
     * Trace start time stored in the history title.
     */
    private long startTime;

    /**
     * Wi-Fi SSID or a mobile/no-network label, stored with the history title.
     */
    private String networkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traceroute);
        context = this;
        // Views must exist before the handler and listeners are wired to them.
        initViews();
        handler = new Handler(this);
        bindListeners();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_traceroute_title), this);
        titleBar.setFirstIcon(R.mipmap.history_newucd, this);
        addressEdit = (EditText) findViewById(R.id.traceroute_address);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        startButton = (Button) findViewById(R.id.bt_traceroutestart);
        huaweiText = (TextView) findViewById(R.id.huawei_text);
        gatewayText = (TextView) findViewById(R.id.gateway_text);
        dnsText = (TextView) findViewById(R.id.dns_text);
        otherText = (TextView) findViewById(R.id.other_text);
        customCommandView = (ImageView) findViewById(R.id.iv_customconmmand);
        resultView = (TextView) findViewById(R.id.traceroute_view_layout);
        deleteButton.setVisibility(View.GONE);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        historyLayout.setVisibility(View.GONE);
        historyView1 = (TextView) findViewById(R.id.tv_history1);
        historyView1.setOnClickListener(this);
        historyView2 = (TextView) findViewById(R.id.tv_history2);
        historyView2.setOnClickListener(this);
        clearView = (ImageView) findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
        // Language decides the preset shown on the other button; loading history last needs
        // inChina already set, since loadAddressHistory filters by it.
        inChina = LanguageUtil.getInstance().isChinese(this);
        if (inChina) {
            otherText.setText(getString(R.string.ping_address_baidu));
        } else {
            otherText.setText(getString(R.string.ping_address_google));
        }
        // The dialog covers the first round only; handleMessage dismisses it on each message 4.
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Start empty so saveAddressHistory's equals checks do not match before a DHCP button has
        // been used.
        dnsIp = "";
        gatewayIp = "";
        updateHistoryButtons(loadAddressHistory());
    }

    private void bindListeners() {
        addressEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Shows the delete button only while the field holds non-blank text.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(TraceRouteActivity.this.addressEdit.getText()
                        .toString()
                        .trim())) {
                    TraceRouteActivity.this.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    TraceRouteActivity.this.deleteButton.setVisibility(View.GONE);
                }
            }
        });
        huaweiText.setOnClickListener(this);
        gatewayText.setOnClickListener(this);
        dnsText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        customCommandView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    private void startTrace() {
        // Resets all per-trace state before the first round; the button update is posted so it
        // runs on the main thread after the current click finishes.
        saveAddressHistory(currentAddress);
        loadingDialog.show();
        updateNetworkName();
        startTime = System.currentTimeMillis();
        // Cleared so runPing takes the target address again from this trace's first output.
        pingIp = "";
        tracing = true;
        hopList.clear();
        ttl = 1;
        idle = false;
        resultView.setText("");
        handler.post(new Runnable() {
            public void run() {
                TraceRouteActivity.this.updateButtonState(idle);
            }
        });

        // A stopped trace left pingTask null; a new instance also gives this trace a new identity
        // for the lookup-thread check.
        if (pingTask == null) {
            pingTask = new PingRunnable();
        }
        submitPingTask();
    }

    private final class PingRunnable implements Runnable {
        /**
         * One round: ping at the current ttl, then look up the location for the target address. If
         * the ping fails or its output cannot be parsed, an empty result still reaches
         * queryLocation, which records a hop of stars so the chain of rounds keeps going.
         */
        public void run() {
            String result = "";
            try {
                result = runPing(currentAddress);
            } catch (NumberFormatException | IOException e) {
                LogUtil.getInstance().log("info", "TraceRouteActivity", "IOException");
            }
            // Uses pingIp, the target address, not this hop's address; while pingIp is still empty
            // the URL has no address in it.
            String url = "https://ip.900cha.com/" + pingIp + ".html";
            queryLocation(url, result);
        }
    }

    /**
     * Picks the Wi-Fi SSID when Wi-Fi is connected or connecting, else a label for mobile data or
     * for no network.
     */
    private void updateNetworkName() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiNetInfo = wifiManager.getConnectionInfo();
            networkName = WifiUtil.formatSsid(wifiNetInfo.getSSID());
        } else {
            NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (dataInfo != null && dataInfo.isConnectedOrConnecting()) {
                networkName = ResourceUtil.getString(R.string.acceptance_network, this);
            } else {
                networkName = ResourceUtil.getString(R.string.acceptance_nointent, this);
            }
        }
    }

    /**
     * A new single-thread executor per round; shutdown lets the submitted task finish and then
     * ends the thread. Does nothing after stopTrace has nulled pingTask, which is how Stop halts
     * further rounds.
     */
    private void submitPingTask() {
        if (pingTask != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(pingTask);
            executor.shutdown();
        }
    }

    /**
     * Idle restores the start label and enables editing; running shows the stop label and greys
     * out the field.
     */
    private void updateButtonState(boolean idle) {
        if (idle) {
            startButton.setText(ResourceUtil.getString(R.string.acceptance_tracert, this));
            addressEdit.setEnabled(true);
            deleteButton.setClickable(true);
            addressEdit.setTextColor(Color.BLACK);
        } else {
            startButton.setText(ResourceUtil.getString(R.string.acceptance_ping_stop, this));
            addressEdit.setEnabled(false);
            deleteButton.setClickable(false);
            addressEdit.setTextColor(Color.GRAY);
        }
    }

    private String runPing(String ip) throws IOException {
        if (StringUtil.isEmpty(ip)) {
            return "";
        }
        String command = String.format("ping -c 4 -t %d ", ttl) + ip;
        if (FileUtil.isUnsafeCommand(command)) {
            return "";
        }
        pingProcess = Runtime.getRuntime()
                .exec(command);
        BufferedReader input = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
        StringBuffer result = new StringBuffer();
        // Cleared here so buildContainer only sees values from this round.
        latencies.clear();
        LineIterator iterator = new LineIterator(input);
        for (boolean hasNext = iterator.hasNext(); hasNext; hasNext = iterator.hasNext()) {
            String temp = iterator.nextLine();
            result.append(temp + ResourceUtil.getString(R.string.acceptance_newline, this));
            // The fallback value is the time between two reads taken back to back, raised to a
            // floor of 2 ms.
            long fakeLatency = System.currentTimeMillis();
            if (!StringUtil.isEmpty(temp)) {
                long latency = System.currentTimeMillis() - fakeLatency;
                if (latency < 2L) {
                    latency = 2L;
                }
                if (temp.contains("time=")) {
                    String latencyStr = temp.substring(temp.indexOf("time=") + 5);
                    float realLatency = Float.parseFloat(latencyStr.substring(0, latencyStr.indexOf(" ")));
                    if (realLatency <= 2) {
                        realLatency = latency;
                    }
                    latencies.add(MathUtil.roundLong((long) MathUtil.roundFloat(realLatency)));
                } else if (!temp.contains("time=") && temp.toLowerCase()
                        .contains("from")) {
                    latencies.add(latency);
                }
            }
        }
        // Reading stops at end of output, so the process is already done here; destroy frees it,
        // and stopTrace may also destroy it early.
        pingProcess.destroy();
        if (StringUtil.isEmpty(result.toString())) {
            return "";
        }
        // Only the first non-empty output of a trace sets the target address; later rounds keep
        // it.
        if (StringUtil.isEmpty(pingIp)) {
            pingIp = extractPingIp(result.toString());
        }
        return result.toString();
    }

    /**
     * Rebuilds the whole result text from hopList on each call. Hop numbers 1 to 9 get two leading
     * spaces so they line up with two-digit ones. A hop whose first time is "*" prints the error
     * label in place of an address. finished marks the trace idle, appends the completion line and
     * saves history.
     */
    private void showResult(boolean finished) {
        if (tracing) {
            int nodeListLength = hopList.size();
            String result = String.format(ResourceUtil.getString(R.string.acceptance_trace_result_begin, this),
                    currentAddress) + ResourceUtil.getString(R.string.acceptance_newline, this);
            for (int i = 0; i < nodeListLength; i++) {
                TracerouteContainer container = hopList.get(i);
                if (i < 9) {
                    if (StringUtil.isEqual(container.getTime()[0], "*")) {
                        result += "  " + (i + 1) + "       " + container.getTime()[0] + "            " + container
                                .getTime()[1] + "            " + container.getTime()[2] + "          "
                                + ResourceUtil.getString(R.string.acceptance_ping_error_ssid, this) + ResourceUtil.getString(
                                R.string.acceptance_newline, context);
                    } else {
                        result += "  " + (i + 1) + "  " + container.getTime()[0] + "ms " + container.getTime()[1]
                                + "ms " + container.getTime()[2] + "ms  " + container.getIp()
                                + ResourceUtil.getString(R.string.acceptance_newline, context);
                    }
                } else {
                    if (StringUtil.isEqual(container.getTime()[0], "*")) {
                        result += (i + 1) + "       " + container.getTime()[0] + "            " + container.getTime()[1]
                                + "            " + container.getTime()[2] + "          " + ResourceUtil.getString(
                                R.string.acceptance_ping_error_ssid, context) + ResourceUtil.getString(
                                R.string.acceptance_newline, context);
                    } else {
                        result += (i + 1) + "  " + container.getTime()[0] + "ms " + container.getTime()[1] + "ms "
                                + container.getTime()[2] + "ms  " + container.getIp() + ResourceUtil.getString(
                                R.string.acceptance_newline, context);
                    }
                }
                // Adds an indented extra line for a hop whose hostname is not empty.
                if (!container.getHostname()
                        .isEmpty()) {
                    result += "      " + container.getHostname() + ResourceUtil.getString(R.string.acceptance_newline, this);
                }
            }
            if (finished) {
                idle = true;
                updateButtonState(idle);
                result += ResourceUtil.getString(R.string.acceptance_trace_complete, this) + ResourceUtil.getString(
                        R.string.acceptance_newline, this);
                saveHistory();
            }
            resultView.setText(result);
            resultView.setLineSpacing(0, 1.5f);
        }
    }

    /**
     * 对返回结果进行处理，提取出ping到的ip地址
     * 两种情况 一种是ping ip,结果中不再包含ip地址 另一种是ping 域名，返回中包含ip地址
     */
    private String parseIp(String rawResult) {
        String ip = "";
        if (!StringUtil.isEmpty(rawResult)) {
            if (rawResult.contains("From")) {
                //第一种情况
                String hopResult = rawResult.substring(rawResult.indexOf("From") + 5);
                if (hopResult.contains("(")) {
                    ip = hopResult.substring(hopResult.indexOf("(") + 1, hopResult.indexOf(")"));
                } else {
                    hopResult = hopResult.substring(0, hopResult.indexOf(ResourceUtil.getString(R.string.acceptance_newline,
                            this)));
                    ip = hopResult.substring(0, hopResult.contains(":") ? hopResult.indexOf(":") : hopResult.indexOf(
                            " "));
                }
            } else {
                //第二种情况
                ip = rawResult.substring(rawResult.indexOf("(") + 1, rawResult.indexOf(")"));
            }
        }
        return ip;
    }

    private String extractPingIp(String rawResult) {
        if (rawResult.contains("PING")) {
            rawResult = rawResult.substring(rawResult.indexOf("(") + 1, rawResult.indexOf(")"));
            return rawResult;
        }
        return "";
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning early while idle drops results that arrive after Stop or after the trace has
        // finished.
        if (idle) {
            return true;
        }
        // Message 4 is sent once per recorded hop by queryLocation; each one advances the trace by
        // one round.
        if (msg.what == 4) {
            loadingDialog.dismiss();
            nextHop();
        }
        return false;
    }

    /**
     * Decides the next round from the newest hop. If the target has not been reached and ttl is
     * below 30, ttl goes up by one and another round starts. If the newest hop is the target and
     * ttl is below 30, that hop is removed, ttl jumps to 30 and the target is pinged once more;
     * the next message then finds ttl at 30 and finishes. Example: reached at ttl 5, hop 5 is
     * dropped, re-pinged at ttl 30 and re-added as hop 5, then the trace ends with 5 hops.
     */
    private void nextHop() {
        if (hopList.isEmpty() || !hopList.get (hopList.size() - 1).getIp()
                .equals(pingIp)) {
            if (ttl < 30) {
                ttl++;
                submitPingTask();
                showResult(false);
            } else {
                showResult(true);
            }
        } else {
            if (ttl < 30) {
                ttl = 30;
                hopList.remove(hopList.size() - 1);
                submitPingTask();
                showResult(false);
            } else {
                showResult(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The start button toggles: while running it stops the trace, and while idle it starts one
        // with the trimmed field text, refusing blank input.
        if (i == R.id.bt_traceroutestart) {
            if (!idle) {
                idle = true;
                updateButtonState(idle);
                // Marking idle first makes handleMessage ignore a message already queued for the
                // running round.
                stopTrace();
            } else {
                hopList.clear();
                resultView.setText("");
                currentAddress = addressEdit.getText()
                        .toString()
                        .trim();
                if (StringUtil.isEmpty(currentAddress)) {
                    ToastUtil.getInstance()
                            .showToast(this, R.string.acceptance_port_ip_not_null);
                    return;
                }
                startTrace();
            }

        } else if (i == R.id.huawei_text) {
            // Each preset, history and utility button below refuses while a trace runs, clears old
            // results and starts from ttl 1.
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, ResourceUtil.getString(R.string.acceptance_tracert_toast, this));
                return;
            }
            hopList.clear();
            resultView.setText("");
            inputAddress = "www.huawei.com";
            addressEdit.setText(inputAddress);
            currentAddress = inputAddress;
            ttl = 1;
            startTrace();

        } else if (i == R.id.gateway_text) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            hopList.clear();
            resultView.setText("");
            // Position 1 traces the DHCP gateway and 2 traces the first DNS server.
            traceDhcpTarget(1);

        } else if (i == R.id.dns_text) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            hopList.clear();
            resultView.setText("");
            traceDhcpTarget(2);

        } else if (i == R.id.other_text) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            hopList.clear();
            resultView.setText("");
            if (inChina) {
                inputAddress = "www.baidu.com";
            } else {
                inputAddress = "www.google.com";
            }
            addressEdit.setText(inputAddress);
            currentAddress = inputAddress;
            ttl = 1;
            startTrace();

        } else if (i == R.id.iv_customconmmand) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            // Request 1003 is matched in onActivityResult, which reads back the "conmmand" extra.
            Intent intent = new Intent(this, ConmmandActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1003);

        } else if (i == R.id.delete_btn) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            hopList.clear();
            addressEdit.setText("");
            addressEdit.setError(null);

        } else if (i == R.id.tv_title) {
            onBackPressed();

        } else if (i == R.id.iv_first) {
            // History browsing is blocked while tracing, so that list cannot be opened during a
            // trace.
            if (idle) {
                startActivity(new Intent(this, TracertHistoryTitleActivity.class));
            } else {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_testing_stop_toast));
            }

        } else if (i == R.id.tv_history1) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            hopList.clear();
            resultView.setText("");
            inputAddress = historyView1.getText()
                    .toString();
            addressEdit.setText(inputAddress);
            currentAddress = inputAddress;
            ttl = 1;
            startTrace();

        } else if (i == R.id.tv_history2) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            hopList.clear();
            resultView.setText("");
            inputAddress = historyView2.getText()
                    .toString();
            addressEdit.setText(inputAddress);
            currentAddress = inputAddress;
            ttl = 1;
            startTrace();

        } else if (i == R.id.iv_clear) {
            if (!idle) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_tracert_toast));
                return;
            }
            // Clears the stored list and hides the history row.
            SharedPreferencesUtil.getInstance(context)
                    .saveString("tracert_address_history", "", true);
            updateHistoryButtons(new ArrayList<String>());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 根据上面发送过去的请求吗来区别
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            String conmmand = bundle.getString("conmmand");
            addressEdit.setText(conmmand);
            currentAddress = conmmand;
            if (!StringUtil.isEmpty(currentAddress)) {
                if (idle) {
                    startTrace();
                }
            }
        }
    }

    /**
     * Nulling pingTask blocks further submits and makes pending lookup threads discard their
     * result; destroying the process ends a ping in progress.
     */
    private void stopTrace() {
        tracing = false;
        pingTask = null;
        if (pingProcess != null) {
            pingProcess.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // While a trace runs, leaving needs confirmation; finish then leads to onDestroy, which
        // stops the trace.
        if (idle) {
            finish();
            return;
        }
        new ConfirmDialog(this, getString(R.string.acceptance_is_sure_exit), new ConfirmCallback() {
            @Override
            public void confirm(int type) {
                finish();
            }

            @Override
            public void cancel(int type) {
            }
        }, 0).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the trace so no further rounds start after the activity is gone.
        stopTrace();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused view, the soft keyboard is hidden, then the event is
        // passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && KeyboardUtil.shouldHideKeyboard(view, ev)) {
                KeyboardUtil.hideKeyboard(this, view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Writes one title row with start time, target and network name, then one detail row per hop
     * in order. Missing time columns are stored as "*", so a two-entry time array is stored as
     * first, second and "*".
     */
    private void saveHistory() {
        TracertTitleDao tracertTitleDao = new TracertTitleDao(this);
        TracertTitle tracertTitle = new TracertTitle();
        tracertTitle.setTime(startTime);
        tracertTitle.setAddress(currentAddress);
        tracertTitle.setSsid(networkName);
        tracertTitleDao.add(tracertTitle);
        TracertDetailDao tracertDetailDao = new TracertDetailDao(this);
        int size = hopList.size();
        for (int i = 0; i < size; i++) {
            TracerouteContainer container = hopList.get(i);
            TracertDetail tracertDetail = new TracertDetail();
            tracertDetail.setOrder(i + 1);
            tracertDetail.setTitle(tracertTitle);
            tracertDetail.setIp(container.getIp());
            tracertDetail.setNode(container.getHostname());
            int length = container.getTime().length;
            if (length >= 3) {
                tracertDetail.setFirst(container.getTime()[0]);
                tracertDetail.setSecond(container.getTime()[1]);
                tracertDetail.setThird(container.getTime()[2]);
            } else if (length == 1) {
                tracertDetail.setFirst(container.getTime()[0]);
                tracertDetail.setSecond("*");
                tracertDetail.setThird("*");
            } else if (length == 2) {
                tracertDetail.setFirst(container.getTime()[0]);
                tracertDetail.setSecond(container.getTime()[1]);
                tracertDetail.setThird("*");
            } else {
                tracertDetail.setFirst("*");
                tracertDetail.setSecond("*");
                tracertDetail.setThird("*");
            }
            tracertDetailDao.add(tracertDetail);
        }
    }

    /**
     * Does the location lookup on its own thread and records this round's hop with the result. The
     * caller's pingTask is captured first so a Stop or a new trace during the request can be
     * detected afterwards.
     */
    private void queryLocation(final String url, final String pingInfo) {
        final PingRunnable task = pingTask;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request;
                try {
                    // A URL the builder rejects still records the hop, with an empty location, and
                    // advances the trace.
                    request = new Request.Builder().a()
                            .a(url)
                            .c();
                } catch (IllegalArgumentException e) {
                    LogUtil.getInstance().log("debug", "TraceRouteActivity", "IllegalArgumentException");
                    location = "";
                    hopList.add(buildContainer(pingInfo));
                    handler.sendEmptyMessage(4);
                    return;
                }
                // The client gets three ten-second settings for this request.
                OkHttpClient client = new OkHttpClient.Builder()
                        .a(10, TimeUnit.SECONDS)
                        .c(10, TimeUnit.SECONDS)
                        .b(10, TimeUnit.SECONDS)
                        .a();
                Call call = client.a(request);

                // Every path below adds exactly one hop and posts message 4, unless the trace was
                // stopped or replaced meanwhile. That pairing is what drives nextHop.
                try {
                    Response response = call.b();
                    if (task != pingTask) {
                        return;
                    }
                    // The page body is read and cut down by parseLocation; an empty string means
                    // no location was found.
                    String location = FormRequestClient.readContent(response.h()
                            .d());
                    location = parseLocation(location);
                    TraceRouteActivity.this.location = location;
                    hopList.add(buildContainer(pingInfo));
                    handler.sendEmptyMessage(4);
                } catch (IOException e) {
                    LogUtil.getInstance().log("debug", "TraceRouteActivity", "IOException");
                    if (task != pingTask) {
                        return;
                    }
                    location = "";
                    hopList.add(buildContainer(pingInfo));
                    handler.sendEmptyMessage(4);

                }
            }
        }).start();
    }

    /**
     * Returns the text after "->" on the line that starts with the marker text, up to the closing
     * list tag, trimmed; returns "" when the marker is missing.
     */
    private String parseLocation(String location) {
        int index = location.indexOf("准确归属地");
        if (index < 0) {
            return "";
        }
        location = location.substring(index);
        location = location.substring(0, location.indexOf("</li>"))
                .trim();
        location = location.substring(location.indexOf("->") + 2)
                .trim();
        return location;
    }

    /**
     * Turns one round's ping output into a hop. Empty output gives three "*" times and the error
     * label as address. In every other case the first three latencies are used and missing ones
     * become "*": for example latencies [12, 15] give ["12", "15", "*"]. The address then comes
     * from parseIp.
     */
    private TracerouteContainer buildContainer(String pingInfo) {
        TracerouteContainer container;
        if (StringUtil.isEmpty(pingInfo)) {
            String[] time = {"*", "*", "*"};
            container = new TracerouteContainer(
                    ResourceUtil.getString(R.string.acceptance_ping_error_ssid, this), time, location);
        } else if (!pingInfo.contains("exceeded") && pingInfo.contains("mdev =")) {
            String[] time = new String[3];
            if (latencies.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    time[i] = String.valueOf(latencies.get(i));
                }
            } else {
                int valid = latencies.size();
                // 如果不足3个值，不足项记錄为'*'
                for (int i = 0; i < 3; i++) {
                    if (i < valid) {
                        time[i] = String.valueOf(latencies.get(i));
                    } else {
                        time[i] = String.valueOf('*');
                    }
                }
            }
            container = new TracerouteContainer(parseIp(pingInfo), time, location);
        } else if (pingInfo.contains("100%") && !pingInfo.contains("exceeded")) {
            String[] time = new String[3];
            if (latencies.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    time[i] = String.valueOf(latencies.get(i));
                }
            } else {
                int valid = latencies.size();
                // 如果不足3个值，不足项记录为'*'
                for (int i = 0; i < 3; i++) {
                    if (i < valid) {
                        time[i] = String.valueOf(latencies.get(i));
                    } else {
                        time[i] = String.valueOf('*');
                    }
                }
            }
            container = new TracerouteContainer(parseIp(pingInfo), time, location);
        } else {
            String[] time = new String[3];
            if (latencies.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    time[i] = String.valueOf(latencies.get(i));
                }
            } else {
                int valid = latencies.size();
                // 如果不足3个值，不足项记録为'*'
                for (int i = 0; i < 3; i++) {
                    if (i < valid) {
                        time[i] = String.valueOf(latencies.get(i));
                    } else {
                        time[i] = String.valueOf('*');
                    }
                }
            }
            container = new TracerouteContainer(parseIp(pingInfo), time, location);
        }
        return container;
    }

    /**
     * Position 1 returns the gateway and any other value returns dns1. The result is "" when the
     * system has no DHCP info or the address is zero (off WLAN).
     */
    public String getDhcpAddress(int position) {
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = manager.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        if (position == 1) {
            return dhcpInfo.gateway == 0 ? "" : Formatter.formatIpAddress(dhcpInfo.gateway);
        } else {
            return dhcpInfo.dns1 == 0 ? "" : Formatter.formatIpAddress(dhcpInfo.dns1);
        }
    }

    /**
     * Reads both DHCP addresses into the fields that saveAddressHistory checks, but warns and
     * stops only when the chosen one is missing. The field already shows the (possibly empty)
     * chosen address before that check; a non-Wi-Fi connection usually gives "" and the warning.
     */
    private void traceDhcpTarget(int position) {
        inputAddress = getDhcpAddress(position);
        currentAddress = inputAddress;
        addressEdit.setText(inputAddress);
        ttl = 1;
        dnsIp = getDhcpAddress(2);
        if (StringUtil.isEmpty(dnsIp) && position == 2) {
            ToastUtil.getInstance()
                    .showToast(context, R.string.acceptance_dns_null);
            return;
        }
        gatewayIp = getDhcpAddress(1);
        if (StringUtil.isEmpty(gatewayIp) && position == 1) {
            ToastUtil.getInstance()
                    .showToast(context, R.string.acceptance_gateway_null);
            return;
        }
        startTrace();
    }

    /**
     * 保存最近两次tracert的地址
     */
    private void saveAddressHistory(String currentAddress) {
        // Presets and DHCP addresses are not stored; the rest are kept as the two most recent
        // distinct addresses. Example: stored "a,b" then tracing "c" gives [a, b, c] and saves
        // "b,c"; tracing "a" with "a,b" moves it to the end and saves "b,a".
        if (currentAddress.equals("www.huawei.com")
                || currentAddress.equals("www.baidu.com") && inChina
                || currentAddress.equals("www.google.com") && !inChina
                || currentAddress.equals(dnsIp) || currentAddress.equals(gatewayIp)) {
            return;
        }
        List<String> addressHistory = loadAddressHistory();
        List<String> recent = new ArrayList<>();
        String result = "";
        boolean valid = true;
        for (String address : addressHistory) {
            if (currentAddress.equals(address)) {
                valid = false;
                break;
            }
        }
        if (valid) {
            addressHistory.add(currentAddress);
        } else {
            addressHistory.remove(currentAddress);
            addressHistory.add(currentAddress);
        }
        if (addressHistory.size() > 2) {
            recent.add(addressHistory.get(addressHistory.size() - 2));
            recent.add(addressHistory.get(addressHistory.size() - 1));
        } else {
            recent.addAll(addressHistory);
        }
        for (String address : recent) {
            result += address + ",";
        }
        // Drops the trailing comma left by the loop; with an empty list the stored value stays "".
        if (!recent.isEmpty()) {
            result = result.substring(0, result.length() - 1);
        }
        SharedPreferencesUtil.getInstance(context)
                .saveString("tracert_address_history", result, true);
        updateHistoryButtons(recent);
    }

    /**
     * Splits the stored comma-joined text, oldest first, and drops the preset address that matches
     * the current language.
     */
    private List<String> loadAddressHistory() {
        String addressHistory = SharedPreferencesUtil.getInstance(context)
                .getString("tracert_address_history", "");
        List<String> addressList = new ArrayList<>();
        if (!addressHistory.isEmpty()) {
            addressList.addAll(Arrays.asList(addressHistory.split(",")));
        }
        if (inChina) {
            addressList.remove("www.baidu.com");
        } else {
            addressList.remove("www.google.com");
        }
        return addressList;
    }

    /**
     * 更新历史tracert地址按钮状态
     */
    private void updateHistoryButtons(List<String> addressList) {
        // The newest address (index 1) goes in the first button and the older one in the second;
        // with one address only the first button shows, and with none the row is hidden.
        if (addressList.size() > 1) {
            historyLayout.setVisibility(View.VISIBLE);
            historyView1.setVisibility(View.VISIBLE);
            historyView2.setVisibility(View.VISIBLE);
            historyView1.setText(addressList.get(1));
            historyView2.setText(addressList.get(0));
        } else if (addressList.size() == 1) {
            historyLayout.setVisibility(View.VISIBLE);
            historyView1.setVisibility(View.VISIBLE);
            historyView2.setVisibility(View.INVISIBLE);
            historyView1.setText(addressList.get(0));
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }
}
