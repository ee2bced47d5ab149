/*
 * Runs a step-by-step diagnosis of an access point, reaching it either over a Bluetooth LE serial
 * link through BleService and BleApConnector, or over Wi-Fi by posting CLI commands wrapped in XML
 * to the AP's config.cgi through HttpUtil. isApLinked picks the transport: only doTipConfirm sets
 * it, after the user confirms a Wi-Fi network, and until then every command goes over BLE. A run
 * walks a fixed chain (version, ping, online-fail record, log buffer, current configuration, IP
 * conflict, cable test); a step whose switch is off passes straight to the next one. Worker
 * threads do the blocking I/O, and ActivityHandler messages, runOnUiThread and main-looper posts
 * move each result back to the main thread, where the result view starts the next step. Results
 * collect in string fields that saveDiagnosisLog writes to a per-run text file the share row can
 * send, while isBusy and diagnosisIdle lock the switches and guard the back button during a run.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.operation.APType;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityLauncher;
import unnamed.AppConstants;
import unnamed.BleApConnector;
import unnamed.CollectionUtils2;
import unnamed.ConfigInputDialog;
import unnamed.ConfigManager2;
import unnamed.ConfirmCallback;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog2;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultCallback;
import unnamed.ResultListener;
import unnamed.SafeStrings;
import unnamed.SettingsStore;
import unnamed.ShareHelper2;
import unnamed.TipDialog;
import unnamed.TipDialogs;
import unnamed.ThreadUtils;
import unnamed.WifiPasswordDialog;

public class IntelligentDiagnosisActivity extends BaseActivity implements TipDialogs.TipDialogListener {
    private static final Pattern IP_PTN = Pattern.compile("IP Address.*?:(.*)");
    private static final Pattern MASK_PTN = Pattern.compile("Subnet Mask.*?:(.*)");
    private static final Pattern GW_PTN = Pattern.compile("Default Gateway.*?:(.*)");
    /**
     * True from a successful onServiceConnected until onPause, which unbinds the service only
     * while this is set, so unbinding happens at most once per connection callback.
     */
    private boolean bleBound = false;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private UUID serviceUuid;
    private UUID writeUuid;
    private UUID notifyUuid;
    private byte carriageReturnByte = 0x0D;
    /**
     * FIFO of outgoing BLE packets. queuePackets and startSession append to it; sendNextBlePacket
     * removes one from the head each time the handler gets message 1002.
     */
    private List<byte[]> pendingPackets;
    private BleService bleService;
    private BleApConnector deviceSession;
    /**
     * Decides the transport for every step: true sends commands as HTTP requests through
     * sendCliRequest, false sends them as text over the BLE session through sendCommand.
     */
    private boolean isApLinked = false;
    /**
     * Filled by resolveApAddress when a Wi-Fi run starts; sendCliRequest builds its URL from it.
     */
    private String apIpAddress = "";
    private Boolean isLeaderAp = false;
    private HttpUtil httpClient;
    private LeaderApBean leaderAp;
    /**
     * Asks the user to confirm the SSID found on resume; its answer arrives in doTipConfirm or
     * doTipCancel.
     */
    private TipDialogs connectingDialog;
    private LoadingDialog2 loadingDialog;
    /**
     * Non-null while an input dialog opened by message 5 is showing; applyConfigText and
     * releaseBle clear it so a later message 5 can open a new one.
     */
    private ConfigInputDialog confirmDialog;
    /**
     * Prompts the user to switch Wi-Fi; its confirm sets hasSsidIntent and opens the system Wi-Fi
     * settings.
     */
    private ConfirmDialog bleConnectHelper;
    private WifiManager wifiManager;
    private String currentSsid;
    private String apVersionText;
    private String serialNumber;
    private String macAddress;
    private String apModelText;
    private String apMacAddress;
    private ImageView backImage;
    private ImageView historyImage;
    private LinearLayout connectLayout;
    private LinearLayout testLayout;
    private TextView messageText;
    private TextView bluetoothText;
    private TextView wifiText;
    private RelativeLayout apVersionLayout;
    private RelativeLayout versionDetailLayout;
    private TextView apVersionPendingText;
    private ImageView apVersionLoadingImage;
    private TextView apVersionFailText;
    private TextView apVersionSuccessText;
    private RelativeLayout pingLayout;
    private View pingDetailView;
    private TextView pingPendingText;
    private ImageView pingLoadingImage;
    private TextView pingFailText;
    private TextView pingSuccessText;
    private TextView sendCountText;
    private TextView receiveCountText;
    private TextView lostCountText;
    private TextView minDelayText;
    private TextView maxDelayText;
    private TextView avgDelayText;
    private RelativeLayout disconnectLayout;
    private LinearLayout disconnectDetailLayout;
    private TextView disconnectPendingText;
    private ImageView disconnectLoadingImage;
    private TextView disconnectFailText;
    private TextView disconnectSuccessText;
    private TextView diagnosisDetailText;
    private RelativeLayout logLayout;
    private LinearLayout logDetailLayout;
    private TextView logPendingText;
    private ImageView logLoadingImage;
    private TextView logFailText;
    private TextView logSuccessText;
    private TextView labelText;
    private TextView apNameText;
    private TextView testText;
    private TextView modelText;
    private TextView serialText;
    private TextView versionText;
    private TextView macText;
    private TextView logText;
    /**
     * Ping numbers parsed by parsePingResult and shown by showPingResult; nothing clears them
     * between runs.
     */
    private String sendPacketCount;
    private String receivePacketCount;
    private String lostPacketRate;
    private String minRtt;
    private String maxRtt;
    private String avgRtt;
    private TextView logDetailText;
    private TextView disconnectDetailText;
    private TextView versionDetailText;
    private TextView pingDetailText;
    private LinearLayout shareLayout;
    /**
     * While true, toggleSelection ignores taps, so a step's switch can't change while the chain is
     * reading it.
     */
    private boolean isBusy;
    /**
     * Set by runVersionCheckInner or parseVersionInfo before the ping step, then used for the ping
     * command, the ping row and the saved file.
     */
    private String pingTargetAddress;
    private Context appContext;
    /**
     * Set by parseApType from the BLE connect result or from the HTTP version output; it decides
     * whether parseVersionInfo looks for a gateway address and which online-fail command is sent.
     */
    private APType apType1;
    /**
     * Raw outputs of the ping, online-fail and log steps; saveDiagnosisLog writes them between
     * their section markers.
     */
    private String pingResultText = "";
    private String onlineFailText = "";
    private String logOutputText = "";
    /**
     * Watches connectivity changes only while a Wi-Fi choice is pending (hasSsidIntent true and an
     * SSID recorded). If the phone then reports a different SSID, it shows an error dialog whose
     * confirm restarts the activity; because tipDialog is never reset, at most one such dialog
     * appears per activity instance.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(new SafeIntent(intent).getAction())) {
                return;
            }
            if (hasSsidIntent && !TextUtils.isEmpty(currentSsid)) {
                // The phone is still on the network the user confirmed, so there is nothing to
                // report.
                if (WifiUtil.removeQuotes(WifiUtil.getCurrentSsid()).equals(currentSsid)) {
                    return;
                }
                if (tipDialog == null) {
                    tipDialog = new TipDialog(appContext,
                            ResourceUtil.getString(R.string.intelligent_diagnosis_test_error, appContext),
                            ResourceUtil.getString(R.string.acceptance_confirm_button, appContext),
                            () -> restartActivity());
                    tipDialog.show();
                }
            }
        }

        // The new instance is started without the SSID extra, so initData there begins with
        // hasSsidIntent false and the receiver stays quiet until the user picks Wi-Fi again.
        private void restartActivity() {
            IntelligentDiagnosisActivity.this.finish();
            appContext.startActivity(new Intent(appContext, IntelligentDiagnosisActivity.class));
        }
    };
    /**
     * Folder for the per-run log files; the share row rebuilds the same path from this and
     * diagnosisLogFileName.
     */
    private String diagnosisDirPath = FileUtils2.getRootPath() + File.separator
            + "CloudCampusAPP/IntelligentDiagnosis/txt/";
    private DateFormat fileNameFormat = new SimpleDateFormat("HH-mm-ss(yyyyMMdd)");
    private String diagnosisLogFileName;
    private ActivityHandler handler;
    private View configLayout;
    private ImageView configLoadingImage;
    private View configSuccessView;
    private View configFailView;
    private TextView configPendingText;
    private TextView configContentText;
    private View configDetailView;
    private TextView modeResultText;
    private TextView ipText;
    private TextView maskText;
    private TextView gatewayText;
    private TextView pingAddressText;
    private TextView configDetailText;
    /**
     * Version output followed by system information, set by parseVersionInfo; it opens the saved
     * file, before the first section marker.
     */
    private String rawDiagnosisText = "";
    /**
     * False from startTestFlow until the chain ends; while false, back asks before leaving and the
     * history button only shows a toast.
     */
    private boolean diagnosisIdle = true;
    private String netTestText = "";
    private String conflictText = "";
    private String configOutputText = "";
    /**
     * True while a Wi-Fi selection is pending: set from the launching Intent's SSID extra or by
     * confirming the switch-network prompt, and cleared by the SSID confirm or cancel and by
     * opening history or the BLE list. It gates both checkWifiState and the connectivity receiver.
     */
    private boolean hasSsidIntent = false;
    private View conflictLayout;
    private TextView conflictPendingText;
    private View conflictSuccessView;
    private View conflictDetailView;
    private TextView conflictContentText;
    private ImageView conflictLoadingImage;
    private View netLayout;
    private TextView netPendingText;
    private View netSuccessView;
    private View netDetailView;
    private TextView netContentText;
    private ImageView netLoadingImage;
    private TextView netDetailText;
    private TextView conflictDetailText;
    private TipDialog tipDialog;

    /**
     * Cancel handler of the input dialog from message 5: it drops the GATT link and clears
     * confirmDialog so the next message 5 is not ignored.
     */
    private void releaseBle() {
        if (bleService != null){
            bleService.disconnect();
            bleService.closeGatt(bleService.getGatt());
        }
        confirmDialog = null;
    }


    /**
     * Needs every view bound first, since it writes messageText and the result rows, and runs
     * before restoreToggleStates in onCreate.
     */
    private void initData() {
        appContext = this;
        messageText.setText(getText(R.string.connect_device_first));
        bleConnectHelper = new ConfirmDialog(this, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                hasSsidIntent = true;
                closeSession();
            }
        });
        handler = new ActivityHandler(this);
        // Result rows start unclickable; each becomes clickable only when its step shows a success
        // view, so details can't be expanded before there is content.
        apVersionLayout.setClickable(false);
        pingLayout.setClickable(false);
        configLayout.setClickable(false);
        disconnectLayout.setClickable(false);
        logLayout.setClickable(false);

        // UUID.fromString throws IllegalArgumentException for a value not in the 8-4-4-4-12 form,
        // so a bad configured value makes onCreate fail.
        serviceUuid= UUID.fromString(ConfigManager2.getInstance().getValue("UUID_BLE_SERVER"));
        notifyUuid = UUID.fromString(ConfigManager2.getInstance().getValue("CHAR_UUID_NOTIFY"));
        writeUuid = UUID.fromString(ConfigManager2.getInstance().getValue("CHAR_UUID_WRITE_AND_READ"));
        pendingPackets = new ArrayList<>();
        loadingDialog = new LoadingDialog2(this, "", R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // A non-empty SSID extra means the caller already sent the user to pick a network, so the
        // next onResume asks to confirm it.
        if (getIntent() != null){
            hasSsidIntent = !TextUtils.isEmpty(getIntent().getStringExtra("SSID"));
        }
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(connectivityReceiver, buildConnectivityFilter());
        isBusy = false;
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    private IntentFilter buildConnectivityFilter() {
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return connectivityFilter;
    }

    /**
     * Whole rows and buttons go through onClick; each step's small switch label gets its own
     * listener, which flips that step's enable flag instead of expanding details.
     */
    private void bindClickListeners() {
        backImage.setOnClickListener(this);
        historyImage.setOnClickListener(this);
        bluetoothText.setOnClickListener(this);
        wifiText.setOnClickListener(this);
        testText.setOnClickListener(this);
        apVersionLayout.setOnClickListener(this);
        pingLayout.setOnClickListener(this);

        configLayout.setOnClickListener(this);
        disconnectLayout.setOnClickListener(this);
        logLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        apVersionPendingText.setOnClickListener(view -> onVersionToggle(view));
        pingPendingText.setOnClickListener(view -> onPingToggle(view));
        disconnectPendingText.setOnClickListener(view -> onDisconnectToggle(view));
        logPendingText.setOnClickListener(view -> onLogToggle(view));
        configPendingText.setOnClickListener(view -> onConfigToggle(view));
        netPendingText.setOnClickListener(view -> onNetToggle(view));
        conflictPendingText.setOnClickListener(view -> onConflictToggle(view));

    }

    /**
     * Each step switch defaults to on when nothing is stored. The keys read here must equal the
     * String tags toggleSelection stores under, or a changed switch comes back on at the next
     * start.
     */
    private void restoreToggleStates() {
        boolean versionEnabled = SettingsStore.getInstance(this)
                .getBoolean("intelligent_ap_version", true);
        apVersionPendingText.setSelected(versionEnabled);
        updateToggleLabel(apVersionPendingText);

        boolean pingEnabled = SettingsStore.getInstance(this).getBoolean("intelligent_ping", true);
        pingPendingText.setSelected(pingEnabled);
        updateToggleLabel(pingPendingText);

        boolean offlineEnabled = SettingsStore.getInstance(this)
                .getBoolean("intelligent_off_line", true);
        disconnectPendingText.setSelected(offlineEnabled);
        updateToggleLabel(disconnectPendingText);

        boolean logEnabled = SettingsStore.getInstance(this).getBoolean("intelligent_log", true);
        logPendingText.setSelected(logEnabled);
        updateToggleLabel(logPendingText);

        boolean configEnabled = SettingsStore.getInstance(this).getBoolean("intelligent_config", true);
        configPendingText.setSelected(configEnabled);
        updateToggleLabel(configPendingText);

        boolean conflictEnabled = SettingsStore.getInstance(this)
                .getBoolean("intelligent_conflict", true);
        conflictPendingText.setSelected(conflictEnabled);
        updateToggleLabel(conflictPendingText);

        boolean netEnabled = SettingsStore.getInstance(this).getBoolean("intelligent_net", true);
        netPendingText.setSelected(netEnabled);
        updateToggleLabel(netPendingText);
    }

    /**
     * Only the label text and colour change here; the selected state itself is what the chain
     * reads when deciding whether to run a step.
     */
    private void updateToggleLabel(TextView toggleText) {
        if (toggleText.isSelected()) {
            toggleText.setText(getString(R.string.wifi_auto_switch_on));
            toggleText.setTextColor(ResourceUtil.getColor(R.color.blue_500));
        } else {
            toggleText.setText(getString(R.string.wifi_auto_switch_off));
            toggleText.setTextColor(ResourceUtil.getColor(R.color.gray_bcak));
        }
    }

    private void onVersionToggle(View view){
        toggleSelection(apVersionPendingText);
    }

    private void onPingToggle(View view){
        toggleSelection(pingPendingText);
    }

    private void onDisconnectToggle(View view){
        toggleSelection(disconnectPendingText);
    }

    private void onLogToggle(View view){
        toggleSelection(logPendingText);
    }

    private void onConfigToggle(View view){
        toggleSelection(configPendingText);
    }

    private void onNetToggle(View view){
        toggleSelection(netPendingText);
    }

    /**
     * Flips the switch and stores the new value under the view's tag when that tag is a String; a
     * view without such a tag still flips but is not remembered.
     */
    private void toggleSelection(TextView toggleText) {
        if (isBusy) {
            return;
        }
        boolean newState = !toggleText.isSelected();
        toggleText.setSelected(newState);
        Object settingKey = toggleText.getTag();
        if (settingKey != null && settingKey instanceof String) {
            SettingsStore.getInstance(this)
                    .putBoolean((String) settingKey, newState);
        }
        updateToggleLabel(toggleText);
    }

    private void onConflictToggle(View view){
        toggleSelection(conflictPendingText);
    }

    /**
     * Conflict step, reached from runConfigCheck. With the switch off it goes straight to the
     * cable-test prompt on the UI thread, since that creates a dialog; with it on, detection runs
     * on a new thread because the BLE branch blocks in sendCommand.
     */
    private void startConflictCheck() {
        if (!conflictPendingText.isSelected()) {
            runOnUiThread(() -> runConflictCheckAgain());
        } else {
            conflictLoadingImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) conflictLoadingImage.getDrawable()).start();
            conflictPendingText.setVisibility(View.GONE);
            new Thread(() -> runConflictCheckInner()).start();
        }
    }

    private void runConflictCheckInner() {
        runConflictDetect();
    }

    /**
     * HTTP counterpart of the cable test: it fetches the brief interface listing and stores the
     * text after </rpc-reply> as netTestText, then finishes the run on the UI thread.
     */
    private void runVlanTestInner() {
        sendCliRequest("<system/><display> interface ethernet brief</display>", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                postConfigError();
            }

            @Override
            public void onResult(int statusCode, String body) {
                if (isFinishing()) {
                    return;
                }
                netTestText = extractRpcReply(body);
                runOnUiThread(() -> finishNetTest());
            }
        });
    }

    /**
     * The HTTP branch ends in onResult or, on error, in postConfigError; the BLE branch sends sys
     * before the display command and continues to postConflictResult on this worker thread.
     */
    private void runConflictDetect() {
        if(isApLinked){
            sendCliRequest("<system/><display> arp ip-conflict track </display>", new ResultListener() {
                @Override
                public void onError(int errorCode, Exception e) {
                    postConfigError();
                }

                @Override
                public void onResult(int statusCode, String body) {
                    if (isFinishing()) {
                        return;
                    }
                    conflictText = extractRpcReply(body);
                    postConflictResult();
                }
            });
        } else {
            sendCommand("sys\n");
            String conflictOutput = sendCommand("display arp ip-conflict track\n");
            conflictText = conflictOutput;
            // Keeps the response from its first ']' onward, dropping what comes before that
            // character.
            conflictText = SafeStrings.safeSubstringOf(conflictOutput, conflictOutput.indexOf("]"), conflictText.length());
            postConflictResult();
        }
    }

    private void postConflictResult() {
        runOnUiThread(() -> showConflictUi());
    }

    /**
     * Makes the conflict row tappable and fills its detail, then moves on to the cable-test
     * prompt, which needs the UI thread because it may create a dialog.
     */
    private void showConflictUi() {
        conflictLoadingImage.setVisibility(View.GONE);
        conflictPendingText.setVisibility(View.GONE);
        conflictSuccessView.setVisibility(View.VISIBLE);
        conflictDetailText.setVisibility(View.VISIBLE);

        conflictLayout.setVisibility(View.VISIBLE);
        conflictLayout.setEnabled(true);
        // Output that lacks "Conflict count" is shown as the no-conflict message; conflictText
        // itself keeps the raw output for the saved file.
        if(!TextUtils.isEmpty(conflictText) && conflictText.contains("Conflict count")){
            conflictContentText.setText(conflictText);
        }else{
            conflictContentText.setText(getString(R.string.no_ip_conflict));
        }
        showNetConfirm();
    }

    /**
     * Last step of the chain. Switch off: save right away. Switch on: ask first; cancel calls
     * showNetTestUi, which with an empty netTestText leaves the pending label visible, and then
     * saves; confirm starts the test on a worker thread, which also ends in saveDiagnosisLog.
     */
    private void showNetConfirm() {
        if (!netPendingText.isSelected()){
            saveDiagnosisLog();
        } else {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this,
                    getString(R.string.net_test_tip), new ConfirmCancelListener() {
                @Override
                public void cancel(int pos) {
                    showNetTestUi();
                    saveDiagnosisLog();
                }

                @Override
                public void confirm(int id) {
                    netLoadingImage.setVisibility(View.VISIBLE);
                    ((AnimationDrawable)netLoadingImage.getDrawable()).start();
                    netPendingText.setVisibility(View.GONE);
                    new Thread(() -> runCableTest()).start();
                }
            },0);
            // Outside taps can't close the prompt because the run only reaches saveDiagnosisLog
            // through cancel or confirm.
            confirmDialog2.setCanceledOnTouchOutside(false);
            confirmDialog2.show();
        }
    }

    /**
     * BLE branch: lists the interfaces, runs a cable test on each one that qualifies and polls for
     * its result, all on this worker thread, so the loop may take up to a minute per port.
     */
    private void runCableTest() {
        if (isApLinked){
            runVlanTestInner();
        } else {
            StringBuilder cableCheckInfo = new StringBuilder();
            sendCommand("sys\n");
            String briefOutput = sendCommand("display interface ethernet brief\n");
            // Each match is whitespace, then text up to the last "able" on the line, then
            // whitespace; for "  GE0/0/1  up  Enable " group 1 is "GE0/0/1  up  En", and splitPart
            // index 0 of it serves as the interface name.
            Matcher matcher = Pattern.compile("\\s+(.*)able\\s").matcher(briefOutput);
            int index = 0;
            while (matcher.find()){
                String interfaceName = NetworkStrings.splitPart(matcher.group(1), "\\s+", 0);
                // Interfaces whose name starts with Ethernet0 are skipped and not counted in
                // index.
                if (interfaceName.startsWith("Ethernet0")){
                    continue;
                } else {
                    // index counts tested interfaces, so a newline goes between port blocks but
                    // not before the first.
                    if (index != 0){
                        cableCheckInfo.append("\n");
                    }
                    cableCheckInfo.append(sendCommand("interface " + interfaceName + "\n"));
                    cableCheckInfo.append(sendCommand("virtual-cable-test\n"));
                    // The response to this line is not kept; the test result is picked up from the
                    // session's last response in the polling loop below.
                    sendCommand("y\n");

                    // wait up to one minute for the cable test result
                    long startTest = System.currentTimeMillis();
                    // Each pass checks BleApConnector's last response for "state:" and sleeps
                    // ThreadUtils.sleep(3) between checks; if 60000 ms pass without it, nothing
                    // further is appended for that port.
                    while (System.currentTimeMillis() - startTest < 1 * 60 * 1000){
                        String cableOutput = deviceSession.getLastResponse();
                        if (!TextUtils.isEmpty(cableOutput) && cableOutput.contains("state:")){
                            cableCheckInfo.append(cableOutput);
                            break;
                        }
                        ThreadUtils.sleep(3);
                    }
                    index++;
                }
            }
            String netTestRaw = cableCheckInfo.toString();
            netTestText = netTestRaw;
            // Keeps the collected text from its first '[' onward.
            netTestText = SafeStrings.safeSubstringOf(netTestRaw, netTestRaw.indexOf("["), netTestText.length());

            runOnUiThread(() -> finishNetTest());
        }
    }

    private void finishNetTest() {
        showNetTestUi();
        saveDiagnosisLog();
    }

    /**
     * The row becomes tappable and shows success only when netTestText is non-empty; otherwise the
     * pending label returns and the row stays disabled.
     */
    private void showNetTestUi() {
        boolean hasResult = !TextUtils.isEmpty(netTestText);

        netLoadingImage.setVisibility(View.GONE);
        netPendingText.setVisibility(hasResult ? View.GONE : View.VISIBLE);
        netSuccessView.setVisibility(hasResult ? View.VISIBLE : View.GONE);
        netDetailText.setVisibility(hasResult ? View.VISIBLE : View.GONE);

        netLayout.setEnabled(hasResult);
        netContentText.setText(netTestText);
    }

    /**
     * Runs on the UI thread at the end of every completed chain and makes the share row visible,
     * so sharing is only offered after a file name has been set.
     */
    private void saveDiagnosisLog() {
        shareLayout.setVisibility(View.VISIBLE);

        // Every finished run writes to a new file named by the time of the run. The hour is on the
        // 24-hour clock ("HH"), so a run at 14:05:09 gives "DiagnosisLog_14-05-09(...).txt".
        diagnosisLogFileName = "DiagnosisLog_" + fileNameFormat.format(new Date()) + ".txt";
        // File layout, with each field as it stands at this point:
        // raw#PING<target>#PING<ping>#OFFLINE<offline>#OFFLINE#LOG<log>#LOG#CONFIG<config>#CONFIG#CONFLICT<conflict>#CONFLICT#NETTEST<net>#NETTEST.
        // A skipped step contributes whatever its field last held, which is "" in a fresh
        // activity.
        FileUtils2.appendText(rawDiagnosisText
                + "#PING" + pingTargetAddress + "#PING"
                + pingResultText + "#OFFLINE"
                + onlineFailText + "#OFFLINE" + "#LOG"
                + logOutputText + "#LOG#CONFIG"
                + configOutputText + "#CONFIG#CONFLICT"
                + conflictText + "#CONFLICT#NETTEST"
                + netTestText + "#NETTEST",
                diagnosisDirPath + diagnosisLogFileName);
        // Besides resetTestState, this is the only place in the test chain that resets
        // diagnosisIdle and isBusy. Every path through the chain has to end in one of them, or the
        // toggles stay locked and the back button keeps asking for confirmation.
        diagnosisIdle = true;
        isBusy = false;
    }

    /**
     * Toggles the conflict detail, and setToggleText relabels the row to match the new visibility.
     */
    private void onConflictClick() {
        conflictDetailView.setVisibility(conflictDetailView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        setToggleText(conflictDetailView.getVisibility()==View.VISIBLE,conflictDetailText);
    }

    private void onNetClick() {
        netDetailView.setVisibility(netDetailView.getVisibility() == View.VISIBLE ?
                View.GONE : View.VISIBLE);
        setToggleText(netDetailView.getVisibility() == View.VISIBLE, netDetailText);
    }

    /**
     * Ignores any component other than BleService. If the service, its GATT or the configured
     * service UUID is missing, the activity closes; otherwise it enables notifications and starts
     * the wake-up exchange on a worker thread because startSession sleeps.
     */
    private final ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        @SuppressLint("NewApi")
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (name.getClassName().equals("com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService")){
                bleService = ((BleService.LocalBinder) service).getService();
                if (bleService == null || bleService.getGatt() == null ||
                        bleService.getGatt().getService(serviceUuid) == null){
                    finish();
                    return;
                }
                bleBound = true;
                enableNotify(true);
                new Thread(() -> startSession()).start();
            }
        }

        // Queues the fixed wake-up frame and sends it with one 1002 message, waits, then sends a
        // bare newline through sendCommand. The frame is added raw, without wrapPacket's length
        // header.
        private void startSession() {
            ThreadUtils.sleep(5);
            byte[] wakeByte = {(byte) 0x01, (byte) 0x00, (byte) 0x6D, (byte) 0x61, (byte) 0x63, carriageReturnByte};
            pendingPackets.add(wakeByte);
            handler.sendEmptyMessage(1002);
            ThreadUtils.sleep(3);
            sendCommand("\n");
        }

        // Only the service reference is cleared here; bleBound is left as is.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    // prefixes the payload with a two-byte header holding its length
    private byte[] wrapPacket(byte[] rawData) {
        // First byte 0, second byte the length modulo 100; parseInt(valueOf(x)) returns x
        // unchanged. queuePackets never passes more than 18 bytes, so a 4-byte chunk becomes
        // {0x00, 0x04, d0, d1, d2, d3} and every packet stays at or under 20 bytes.
        byte[] header = new byte[]{(byte) 0x00, (byte) (Integer.parseInt(String.valueOf(rawData.length % 100)) & 0xff)};
        byte[] framedData = new byte[rawData.length + 2];
        System.arraycopy(header, 0, framedData, 0, 2);
        System.arraycopy(rawData, 0, framedData, 2, rawData.length);
        return framedData;
    }

    // splits the data into chunks of at most 18 bytes
    private void queuePackets(byte[] data) {
        // Recurses on the remainder so chunks queue in order: 40 bytes become chunks of 18, 18 and
        // 4, i.e. packets of 20, 20 and 6 bytes. Empty input still queues a 2-byte header-only
        // packet.
        if (data.length > 18) {
            int chunkLen = 18;
            byte[] firstChunk = new byte[chunkLen];
            System.arraycopy(data, 0, firstChunk, 0, chunkLen);
            pendingPackets.add(wrapPacket(firstChunk));

            byte[] remaining = new byte[data.length - chunkLen];
            System.arraycopy(data, chunkLen, remaining, 0, data.length - chunkLen);
            queuePackets(remaining);
        } else {
            pendingPackets.add(wrapPacket(data));
        }
    }

    /**
     * Sends only the head packet per call; it runs on the main thread through message 1002, so
     * packets after the first go out on later 1002 messages.
     */
    private void sendNextBlePacket(){
        if (!pendingPackets.isEmpty()){
            byte[] packet = pendingPackets.get(0);
            writeBlePacket(packet);
            // The packet is removed whether or not writeBlePacket found the characteristic, so a
            // missing GATT service or characteristic discards it.
            pendingPackets.remove(0);
        }
    }

    /**
     * Looks the write characteristic up from the current GATT on every write, so a reconnected
     * GATT is picked up without extra state.
     */
    private void writeBlePacket(byte[] packet) {
        if (bleService.getGatt() != null && bleService.getGatt().getService(serviceUuid) != null){
            writeCharacteristic = bleService.getGatt().getService(serviceUuid).getCharacteristic(writeUuid);
            if (writeCharacteristic != null){
                writeCharacteristic.setValue(packet);
                bleService.getGatt().writeCharacteristic(writeCharacteristic);
            }
        }
    }

    /**
     * Tests the toUpperAscii form of the text for FIT before FAT, and treats anything matching
     * neither, including an empty string, as CLOUD.
     */
    private void parseApType(String result) {
        if (NetworkStrings.toUpperAscii(result).contains("FIT")){
            apType1 = APType.FIT;
        }else if (NetworkStrings.toUpperAscii(result).contains("FAT")){
            apType1 = APType.FAT;
        }else {
            apType1 = APType.CLOUD;
        }
    }

    /**
     * Relies on currentSsid from checkWifiState; the Wi-Fi branch of startTestFlow is only
     * reachable after doTipConfirm, which follows that check. The lowest byte of WifiInfo's
     * integer address and the leader flag go to LeaderApHelper.getDeviceIp, which supplies the
     * address used for HTTP.
     */
    private String resolveApAddress() {
        isLeaderAp = currentSsid.startsWith("hw_manage_")
                || currentSsid.startsWith("HUAWEI-")
                || currentSsid.startsWith("HUAWEI-LeaderAP-");
        int subnetIndex = (wifiManager.getConnectionInfo().getIpAddress() & 0xFF);
        return LeaderApHelper.getDeviceIp(isLeaderAp, subnetIndex);
    }

    /**
     * Called on every resume. It acts only while a Wi-Fi choice is pending and the phone reports
     * an SSID: it stores that SSID without quotes and asks the user to confirm it.
     */
    private void checkWifiState() {
        if (!hasSsidIntent){
            return;
        }
        currentSsid = WifiUtil.removeQuotes(WifiUtil.getCurrentSsid());
        if (TextUtils.isEmpty(currentSsid)){
            return;
        }
        connectingDialog.show();
        String template = appContext.getString(R.string.confirm_conn_to_ap);
        String confirmMessage = String.format(Locale.ROOT,template, currentSsid);
        connectingDialog.setMessage(confirmMessage);
    }

    /**
     * Outside a run back closes at once; during a run it asks first, and cancelling leaves the
     * chain running.
     */
    private void onBackRequested(){
        if (diagnosisIdle){
            finish();
        }else {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this, ResourceUtil.getString(R.string.diagnose_quit_tip,this),new ConfirmCancelListener() {
                @Override
                public void cancel(int pos) {
                }

                @Override
                public void confirm(int id) {
                    finish();
                }
            },0);
            confirmDialog2.show();
        }
    }


    /**
     * Request code 1 is the BLE device list opened from tv_bluetooth. A result without extra_mac
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            SafeIntent intent = new SafeIntent(data);
            if (!intent.hasExtra("extra_mac")) {
                return;
            }
            apMacAddress = intent.getStringExtra("extra_mac");
            loadingDialog.show();
            // On success the string the connector reports sets apType1, and message 4 finishes the
            // connection on the main thread; on failure a non-empty message is toasted.
            deviceSession.connect(apMacAddress, getString(R.string.intelligent_diagnosis), new ResultCallback() {
                @Override
                public void onSuccess(String macAddress) {
                    parseApType(macAddress);
                    runOnUiThread(() -> dismissAndNotify());
                }

                private void dismissAndNotify() {
                    loadingDialog.dismiss();
                    handler.sendEmptyMessage(4);
                }

                @Override
                public void onFailure(int code, String message) {
                    runOnUiThread(() -> showToast(message));
                }

                private void showToast(String message) {
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Puts the screen in the ready-to-test state for the BLE path; isApLinked stays false, so the
     * run will send commands over BLE.
     */
    private void onConnectSuccess() {
        dismissConnectDialog();
        messageText.setText(getText(R.string.connect_success));
        connectLayout.setVisibility(View.GONE);
        labelText.setText("AP MAC :");

        if (!TextUtils.isEmpty(apMacAddress)) {
            apNameText.setText(apMacAddress);
        }
        testLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The three quoted SSID patterns are filled into the prompt; confirming it opens Wi-Fi
     * settings, and the next onResume asks about the network the user chose.
     */
    private void showWifiSelect() {
        String confirmMessage = String.format(Locale.ROOT,getString(R.string.conn_to_formed_ssid),"\"hw_manage_****\",","\"HUAWEI-****\",","\"HUAWEI-LeaderAP-****\"");
        bleConnectHelper.setMessage(confirmMessage).show();
    }

    /**
     * Shown on message 5. A non-null confirmDialog means one is already open, so a second message
     * does nothing.
     */
    private void showApSelectDialog() {
        dismissConnectDialog();
        if (confirmDialog != null) {
            return;
        }
        confirmDialog = new ConfigInputDialog(IntelligentDiagnosisActivity.this,
                R.style.dialog);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setInputListener(inputText -> applyConfigText(inputText));
        confirmDialog.setCancelListener(() -> releaseBle());
        confirmDialog.show();
    }

    private void applyConfigText(String text) {
        sendTextAndRefresh(text);
        confirmDialog = null;
    }

    /**
     * Appends a newline, splits the bytes into framed packets and posts one 1002 message, which
     * sends the first packet; further packets wait for later 1002 messages.
     */
    private void sendTextAndRefresh(String text) {
        byte[] textBytes = toBytes(text + "\n");
        queuePackets(textBytes);
        handler.sendEmptyMessage(1002);
        loadingDialog.refresh();
    }

    /**
     * Skipped once the activity is finishing, so a late connect callback doesn't touch a dialog of
     * a closing window.
     */
    private void dismissConnectDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The preset buffer is returned only if getBytes throws, and UTF-8 is a charset every Java
     * platform must support.
     */
    private byte[] toBytes(String text) {
        byte[] dataBuf = new byte[text.length()];
        try {
            dataBuf = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            FileLogger.getInstance().log("error", "error");
        }
        return dataBuf;
    }

    /**
     * Locks the screen state (diagnosisIdle false, isBusy true) before branching. BLE runs the
     * chain on a new thread. Wi-Fi first resolves the AP address and needs credentials for
     * HttpUtil.
     */
    private void startTestFlow() {
        diagnosisIdle = false;
        messageText.setVisibility(View.GONE);
        testLayout.setVisibility(View.GONE);
        isBusy = true;
        if (!isApLinked){
            new Thread(() -> retryVersionCheck()).start();
        } else {
            apIpAddress = resolveApAddress();
            leaderAp = new LeaderApBean();
            leaderAp.setBusinessSsid(currentSsid);
            // A non-leader SSID with a bean stored for it in LeaderApDao logs in with the first
            // stored bean and skips the password prompt; a leader SSID, or one with nothing
            // stored, asks for admin name and password.
            if (!isLeaderAp){
                LeaderApDao<LeaderApBean> checkAdmin = new LeaderApDao<>(appContext, LeaderApBean.class);
                List<LeaderApBean> apBeanList = checkAdmin.queryByField("business_ssid",
                        currentSsid);
                if (!CollectionUtils2.isEmpty(apBeanList)){
                    leaderAp = apBeanList.get(0);
                    httpClient = new HttpUtil(apIpAddress, isLeaderAp, leaderAp, this);
                    sendConfigRequest();
                    return;
                }
            }
            WifiPasswordDialog passwordInput = new WifiPasswordDialog(appContext,
                    com.huawei.libcommon.R.style.dialog, true);
            passwordInput.setCanceledOnTouchOutside(false);
            // Cancelling the password prompt ends the run before any step has started, so
            // resetTestState unlocks the switches and the back button.
            passwordInput.setCancelListener(() -> {
                dismissDialog(passwordInput);
                resetTestState();
            });
            passwordInput.setInputListener((userPassword, adminName) -> applyAdminCredentials(userPassword
                    , adminName));
            passwordInput.show();
        }
    }

    private static void dismissDialog(WifiPasswordDialog passwordInput) {
        passwordInput.dismiss();
    }

    /**
     * The entered credentials go into the in-memory bean only; this method stores nothing.
     */
    private void applyAdminCredentials(String userPassword, String adminUsername) {
        leaderAp.setAdmin(adminUsername);
        leaderAp.setAdminPwd(userPassword);
        httpClient = new HttpUtil(apIpAddress, isLeaderAp, leaderAp,
                this);
        sendConfigRequest();
    }

    /**
     * Logs in through LeaderApHelper and starts the version step on success; a login error ends
     * the run through postConfigError.
     */
    private void sendConfigRequest(){
        LeaderApHelper.loginAndInit(this, httpClient, apIpAddress, leaderAp, new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                postConfigError();
            }

            @Override
            public void onResult(int statusCode, String body) {
                runVersionCheckInner();
            }
        });
    }

    /**
     * Shared error exit for every HTTP step: it shows a failure dialog and unlocks the screen, so
     * the chain stops at the failing step and saveDiagnosisLog is not reached.
     */
    private void postConfigError() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> showConfigErrorDialog());
    }

    private void showConfigErrorDialog() {
        String errorMessage = ResourceUtil.getString(R.string.ipop_fail_to_config_message, this);
        new TipDialog(appContext, errorMessage,
                ResourceUtil.getString(R.string.acceptance_confirm_button, appContext), null).show();
        resetTestState();
    }

    private void resetTestState() {
        messageText.setVisibility(View.VISIBLE);
        testLayout.setVisibility(View.VISIBLE);
        diagnosisIdle = true;
        isBusy = false;
    }

    /**
     * First step of the chain. With the switch off, the configured cloud address becomes the ping
     * target and the ping step runs next on this same thread.
     */
    private void runVersionCheckInner() {
        if (!apVersionPendingText.isSelected()){
            pingTargetAddress = ConfigManager2.getInstance().getValue("DEVICE_NAAS1.HUAWEICLOUD.COM");
            runPingCheck();
            return;
        }

        runOnUiThread(() -> showVersionLoading());

        if (isApLinked){
            runVersionQuery();
        } else {
            // BLE branch: sys, display version, a pause, diagnose, display system-information,
            // then parsing; the HTTP branch does the same through two chained requests.
            StringBuilder versionOutput = new StringBuilder();
            sendCommand("sys\n");
            String versionRes = sendCommand("display version\n");
            versionOutput.append(versionRes);
            ThreadUtils.sleep(5);
            sendCommand("diagnose\n");
            String systemInfo = sendCommand("display system-information\n");
            parseVersionInfo(versionOutput, systemInfo);
        }
    }

    private void showVersionLoading() {
        apVersionPendingText.setVisibility(View.GONE);
        apVersionLoadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable)apVersionLoadingImage.getDrawable()).start();
    }

    /**
     * Runs on a worker thread or in an HTTP callback, so the IP fields are filled through
     * runOnUiThread while parsing continues here.
     */
    private void parseVersionInfo(StringBuilder versionOutput, String systemInfo) {
        pingTargetAddress = ConfigManager2.getInstance().getValue("DEVICE_NAAS1.HUAWEICLOUD.COM");
        if (apType1 != APType.CLOUD){
            Pattern gatewayPattern = Pattern.compile("Default Gateway\\s+.*\\s+(\\d+\\.\\d+\\.\\d+\\.\\d+)");
            Matcher gatewayMatcher = gatewayPattern.matcher(systemInfo);
            if (gatewayMatcher.find()){
                pingTargetAddress = gatewayMatcher.group(1);
            } else {
                Pattern portAddrPatt = Pattern.compile("Address\\s+.*\\s+(\\d+\\.\\d+\\.\\d+\\.\\d+)");
                Matcher portAddrMatcher = portAddrPatt.matcher(systemInfo);
                if (portAddrMatcher.find()){
                    pingTargetAddress = portAddrMatcher.group(1);
                } else {
                    pingTargetAddress = "";
                }
            }
        }
        runOnUiThread(() -> showIpInfo(systemInfo));

        versionOutput.append(systemInfo);
        rawDiagnosisText = versionOutput.toString();
        parseApInfo(rawDiagnosisText);
    }

    /**
     * The type string here only chooses message 7 (none of CLOUD, FAT or FIT appears anywhere in
     * the text) or message 6; the type shown on screen is apType1, not this value.
     */
    private void parseApInfo(String rawInfo) {
        String apType;
        if (rawInfo.contains("CLOUD")){
            apType = "CLOUD";
        } else if (rawInfo.contains("FAT")){
            apType = "FAT";
        } else if (rawInfo.contains("FIT")){
            apType = "FIT";
        } else {
            apType = "";
        }

        if (TextUtils.isEmpty(apType)){
            handler.sendEmptyMessage(7);
            return;
        }

        // The greedy prefix takes the last 'V' on the line that still has an 'R' and ')' after it:
        // "(V200R010C00)" gives V200R010C00. With no match, findFirstGroup returns "-".
        apVersionText = matchFirstGroup(rawInfo, "\\(.*(V.*R.*)\\)");

        // Serial and MAC need two whitespace characters before the label; without a match the
        // field keeps its previous value, null in a fresh activity.
        Pattern serialPattern = Pattern.compile("\\s{2}Serial Number\\s+:\\s+(.*)");
        Matcher serialMatcher = serialPattern.matcher(rawInfo);
        if (serialMatcher.find()){
            serialNumber = serialMatcher.group(1);
        }

        Pattern macPattern = Pattern.compile("\\s{2}MAC Address\\s+:\\s+(.*)");
        Matcher macMatcher = macPattern.matcher(rawInfo);
        if (macMatcher.find()){
            macAddress = macMatcher.group(1);
        }

        // Takes the text after the first colon that follows "Type" on the first line containing
        // both.
        Pattern modelPattern = Pattern.compile(".*Type.*?:(.*)");
        Matcher modelMatcher = modelPattern.matcher(rawInfo);
        if (modelMatcher.find()){
            apModelText = modelMatcher.group(1);
        }

        handler.sendEmptyMessage(6);
    }

    /**
     * Compiles the pattern on every call and returns "-" when it doesn't match.
     */
    private String matchFirstGroup(String input, String content) {
        Pattern veriDIfPattern = Pattern.compile(content);
        return findFirstGroup(input, veriDIfPattern);
    }

    /**
     * HTTP version step: display version, then system information through collectSystemInfo.
     * Unlike the BLE path, apType1 is set here from the version output rather than at connect
     * time.
     */
    private void runVersionQuery() {
        if (isFinishing()) {
            return;
        }

        sendCliRequest("<display> version </display>", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                postConfigError();
            }

            @Override
            public void onResult(int statusCode, String body) {
                if (isFinishing()) {
                    return;
                }
                String normalized = LeaderApHelper.unescapeHtml(body);
                StringBuilder versionOutput = new StringBuilder().append(normalized);
                // apType1 must be set before parseVersionInfo runs, since that method tests it to
                // pick the ping target.
                parseApType(normalized);
                collectSystemInfo(versionOutput);
            }
        });
    }

    private void collectSystemInfo(StringBuilder versionOutput) {
        sendCliRequest("<system/><diagnose/><display> system-information </display>", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                postConfigError();
            }

            @Override
            public void onResult(int statusCode, String body) {
                if (isFinishing()) {
                    return;
                }
                String normalized = LeaderApHelper.unescapeHtml(body);
                parseVersionInfo(versionOutput, normalized);
            }
        });
    }

    private void retryVersionCheck() {
        runVersionCheckInner();
    }

    /**
     * Ping step. The loading animation is posted to the main looper because this can run off the
     * main thread.
     */
    private void runPingCheck() {
        if (!pingPendingText.isSelected()){
            runOnlineFailCheck();
            return;
        }

        new Handler(appContext.getMainLooper())
                .post(() -> showPingLoading());

        if (isApLinked){
            runPingRequest();
        } else {
            // The ping command goes out once; runPingLoop then watches the session's last response
            // for the summary.
            sendCommand("  ping  " + pingTargetAddress + "\n");
            runPingLoop();
        }
    }

    private void runPingRequest() {
        sendCliRequest("<ping> " + pingTargetAddress + " </ping>", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                postConfigError();
            }

            @Override
            public void onResult(int statusCode, String body) {
                if (isFinishing()) {
                    return;
                }
                String normalized = LeaderApHelper.unescapeHtml(body);
                parsePingResult(normalized);
                handler.sendEmptyMessage(8);
            }
        });
    }

    /**
     * Polls up to 15000 ms for a response containing the round-trip summary, sleeping
     * ThreadUtils.sleep(1) between checks.
     */
    private void runPingLoop() {
        long checkStartTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - checkStartTime < 15 * 1000L){
            String pingRes = deviceSession.getLastResponse();
            if (!TextUtils.isEmpty(pingRes) && pingRes.contains("round-trip min/avg/max")){
                parsePingResult(pingRes);
                break;
            }
            ThreadUtils.sleep(1);
        }
        // Message 8 follows with or without a summary, so after a timeout showPingResult shows
        // whatever the ping fields already held.
        handler.sendEmptyMessage(8);
    }

    /**
     * Online-fail step. Both branches post message 10, whose handler shows the result and starts
     * the log step.
     */
    private void runOnlineFailCheck() {
        if (!disconnectPendingText.isSelected()){
            runLogCheckInner();
        } else {
            new Handler(appContext.getMainLooper()).post(() -> showDisconnectLoading());
            if(isApLinked){
                // Only apType1 FAT uses the "ap online-fail-record all" form; FIT and CLOUD both
                // use the cloud-mng form.
                String requestFormat = (apType1 == APType.FAT) ? " <display> ap online-fail-record all </display>"
                        : " <display> cloud-mng online-fail-record </display>";
                sendCliRequest(requestFormat, new ResultListener() {
                    @Override
                    public void onError(int errorCode, Exception e) {
                        postConfigError();
                    }

                    @Override
                    public void onResult(int statusCode, String body) {
                        if (isFinishing()) {
                            return;
                        }
                        onlineFailText = extractRpcReply(body);
                        handler.sendEmptyMessage(10);
                    }
                });
            } else {
                String onlineCmd = (apType1 == APType.FAT) ? "display ap online-fail-record all"
                        : "dis cloud-mng online-fail-record";
                // collectOutput pages through long output, so the whole record ends up in
                // onlineFailText.
                onlineFailText = collectOutput(onlineCmd + "\n");
                handler.sendEmptyMessage(10);
            }
        }
    }

    /**
     * Config step on a new thread after the log row succeeds.
     */
    private void runConfigCheckAgain(){
        runConfigCheck();
    }

    private void runConfigCheckPost() {
        runConfigCheck();
    }

    /**
     * Config step. With the switch off, the conflict step starts on the main looper. With it on,
     * empty output shows the fail view and anything else the success view, and then the conflict
     * step is posted to the main looper, where startConflictCheck changes views.
     */
    private void runConfigCheck() {
        if (!configPendingText.isSelected()){
            new Handler(appContext.getMainLooper()).post(() -> retryConflictCheck());
        } else {
            new Handler(appContext.getMainLooper()).post(() -> showConfigLoading());

            if(isApLinked){
                sendCliRequest("<display> current-configuration </display>", new ResultListener() {
                    @Override
                    public void onError(int errorCode, Exception e) {
                        postConfigError();
                    }

                    @Override
                    public void onResult(int statusCode, String body) {
                        if (isFinishing()) {
                            return;
                        }
                        configOutputText = extractRpcReply(body);
                        if (TextUtils.isEmpty(configOutputText)){
                            postConfigFailed();
                        } else {
                            postConfigSucceeded();
                        }
                        new Handler(appContext.getMainLooper())
                                .post(() -> startConflictCheck());
                    }
                });
            } else {
                // BLE branch: q is sent first, then the paged configuration is collected.
                sendCommand("q\n");
                String configRaw = collectOutput("display current-configuration\n");
                // Keeps part 1 of the output as split at "Software Version", puts the label back
                // in front and strips the paging markers.
                String softVersion = NetworkStrings.splitPart(configRaw, "Software Version", 1);
                configOutputText = ("Software Version" + softVersion).replace("---- More ----","");

                if (TextUtils.isEmpty(configOutputText)){
                    postConfigFailed();
                } else {
                    postConfigSucceeded();
                }
                new Handler(appContext.getMainLooper()).post(() -> retryConflictDetect());
            }
        }
    }

    private void showConfigLoading() {
        configPendingText.setVisibility(View.GONE);
        configLoadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable)configLoadingImage.getDrawable()).start();
    }

    private void postConfigFailed() {
        runOnUiThread(() -> showConfigFailDetail());
    }

    private void postConfigSucceeded() {
        runOnUiThread(() -> showConfigSuccessDetail());
    }

    /**
     * The config row stays unclickable here; only the success view makes it clickable.
     */
    private void showConfigFailDetail(){
        configLoadingImage.setVisibility(View.GONE);
        configFailView.setVisibility(View.VISIBLE);
        configDetailText.setVisibility(View.VISIBLE);

        configPendingText.setVisibility(View.GONE);
        configDetailView.setVisibility(View.GONE);
    }

    private void showConfigSuccessDetail(){
        configLoadingImage.setVisibility(View.GONE);
        configLayout.setClickable(true);
        configSuccessView.setVisibility(View.VISIBLE);
        configDetailText.setVisibility(View.VISIBLE);

        configPendingText.setVisibility(View.GONE);
        configContentText.setText(configOutputText);
    }

    private void retryConflictCheck() {
            startConflictCheck();
    }

    /**
     * Reached when the conflict switch is off: goes straight to the cable-test prompt.
     */
    private void runConflictCheckAgain(){
        showNetConfirm();
    }

    private void retryConflictDetect() {
        startConflictCheck();
    }

    // sends the command and keeps paging while the output is truncated
    private String collectOutput(String command) {
        StringBuilder commandOutput = new StringBuilder();
        String rawResponse = sendCommand(command);
        commandOutput.append(rawResponse);
        // Each " " requests the next page; the loop continues until a response lacks "---- More
        // ----". The markers stay in the returned text, and the config and log steps remove them
        // afterwards.
        while (rawResponse.contains("---- More ----")){
            rawResponse = sendCommand(" ");
            commandOutput.append(rawResponse);
        }
        return commandOutput.toString();
    }

    /**
     * 12 is the length of "</rpc-reply>", so the result starts right after the first closing tag:
     * "<rpc-reply>ok</rpc-reply>\nX" gives "\nX". If the tag is missing, indexOf returns -1 and
     * the cut starts at index 11.
     */
    private String extractRpcReply(String body) {
        String replyText = LeaderApHelper.unescapeHtml(body);
        int start = replyText.indexOf("</rpc-reply>") + 12;
        int end = replyText.length();
        return SafeStrings.safeSubstringOf(replyText, start, end);
    }

    /**
     * Needs httpClient and apIpAddress, which only startTestFlow's Wi-Fi branch sets. Each caller
     * chains its next step from onResult and ends the run through postConfigError in onError.
     */
    private void sendCliRequest(String cliCommand, ResultListener listener) {
        String apiUrl = "https://" + apIpAddress + "/config.cgi";
        String configXml = httpClient.buildConfigXml(true, cliCommand);
        httpClient.sendRequest(apiUrl, configXml, "xml", listener);
    }

    /**
     * Starts the ping step; showVersionFail calls it on a new thread, so a failed version check
     * still pings.
     */
    private void runOnlineFailCheckAgain(){
        runPingCheck();
    }

    /**
     * Fields whose label is missing show "-" from findFirstGroup.
     */
    private void showIpInfo(String output) {
        ipText.setText(findFirstGroup(output, IP_PTN));
        maskText.setText(findFirstGroup(output, MASK_PTN));
        gatewayText.setText(findFirstGroup(output, GW_PTN));
    }

    private String findFirstGroup(String input, Pattern pattern) {
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "-";
    }

    /**
     * Works on part 1 of the text as split at "ping statistics ---". The counts sit between fixed
     * labels; 21 and 18 are the lengths of "packet(s) transmitted" and "packet(s) received". For
     * "5 packet(s) transmitted 5 packet(s) received 0.00% packet loss" this gives send "5",
     * receive "5" and lost "0.00%".
     */
    private void parsePingResult(String result) {
        pingResultText = result;
        String packetStats = NetworkStrings.splitPart(result, "ping statistics ---", 1);
        String outboundCount = SafeStrings.safeSubstringOf(packetStats, 0, packetStats.indexOf("packet(s) transmitted"));
        sendPacketCount = outboundCount.trim();

        String inboundCount = SafeStrings.safeSubstringOf(packetStats, packetStats.indexOf("packet(s) transmitted") + 21, packetStats.indexOf("packet(s) received"));
        receivePacketCount = inboundCount.trim();

        String lostCount = SafeStrings.safeSubstringOf(packetStats, packetStats.indexOf("packet(s) received") + 18, packetStats.indexOf("packet loss"));
        lostPacketRate = lostCount.trim();

        // Groups 1, 2 and 3 are read as min, avg and max, matching the min/avg/max order of the
        // summary line; without a match the three fields keep their earlier values.
        Matcher datePatternMatcher = AppConstants.datePattern.matcher(packetStats);
        if (datePatternMatcher.find()){
            minRtt = datePatternMatcher.group(1);
            avgRtt = datePatternMatcher.group(2);
            maxRtt = datePatternMatcher.group(3);
        }
    }

    private void showPingLoading() {
        pingPendingText.setVisibility(View.GONE);
        pingLoadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable)pingLoadingImage.getDrawable()).start();
    }

    /**
     * Reached through message 8 whether or not a summary was parsed. Empty delays show "——" while
     * empty counts leave the previous text; the next step runs on a new thread because the BLE
     * online-fail command blocks.
     */
    private void showPingResult() {
        pingLayout.setClickable(true);
        pingLoadingImage.setVisibility(View.GONE);
        pingSuccessText.setVisibility(View.VISIBLE);
        pingDetailText.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(sendPacketCount)){
            sendCountText.setText(sendPacketCount + getString(R.string.acceptance_fre_unit));
        }
        if (!TextUtils.isEmpty(receivePacketCount)){
            receiveCountText.setText(receivePacketCount + getString(R.string.acceptance_fre_unit));
        }
        if (!TextUtils.isEmpty(minRtt)){
            minDelayText.setText(minRtt + "ms");
        } else {
            minDelayText.setText("——");
        }

        if (!TextUtils.isEmpty(maxRtt)){
            maxDelayText.setText(maxRtt + "ms");
        } else {
            maxDelayText.setText("——");
        }
        if (!TextUtils.isEmpty(lostPacketRate)){
            lostCountText.setText(lostPacketRate);
        }
        if (!TextUtils.isEmpty(avgRtt)){
            avgDelayText.setText(avgRtt + "ms");
        } else {
            avgDelayText.setText("——");
        }
        pingAddressText.setText(pingTargetAddress);
        new Thread(() -> runDisconnectCheckAgain()).start();
    }

    /**
     * Failure view for the ping row (message 9); like the success view it continues to the
     * online-fail step on a new thread.
     */
    private void showPingFail() {
        pingLoadingImage.setVisibility(View.GONE);
        pingFailText.setVisibility(View.VISIBLE);
        pingDetailText.setVisibility(View.VISIBLE);

        new Thread(() -> runOnlineFailPost()).start();
    }

    private void runOnlineFailPost(){
        runOnlineFailCheck();
    }

    private void runDisconnectCheckAgain(){
        runOnlineFailCheck();
    }

    private void showDisconnectLoading() {
        disconnectPendingText.setVisibility(View.GONE);
        disconnectLoadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable)disconnectLoadingImage.getDrawable()).start();
    }

    /**
     * Message 10 handler: fills the disconnect detail, then starts the log step on a new thread.
     */
    private void showDisconnectSuccess() {
        disconnectLayout.setClickable(true);
        disconnectLoadingImage.setVisibility(View.GONE);
        disconnectSuccessText.setVisibility(View.VISIBLE);
        disconnectDetailText.setVisibility(View.VISIBLE);

        setDisconnectDetail(onlineFailText);
        new Thread(() -> runLogCheckAgain()).start();
    }

    private void runLogCheckAgain(){
        runLogCheckInner();
    }

    /**
     * Drops everything up to the first newline: "cmd\nrecord A" becomes "record A", and text
     * without a newline is kept whole because -1 + 1 = 0. The trimmed text replaces
     * onlineFailText, so the saved file gets it too.
     */
    private void setDisconnectDetail(String result) {
        int startPoint = result.indexOf("\n");
        int endPoint = result.length();
        String outPut = SafeStrings.safeSubstringOf(result, startPoint + 1, endPoint);
        onlineFailText = outPut;
        diagnosisDetailText.setText(onlineFailText);
    }

    /**
     * Failure view for the disconnect row (message 11); the chain still continues to the log step.
     */
    private void startDisconnectCheck(){
        disconnectLoadingImage.setVisibility(View.GONE);
        disconnectFailText.setVisibility(View.VISIBLE);
        disconnectDetailText.setVisibility(View.VISIBLE);
        new Thread(() -> runLogCheckAgain()).start();
    }

    /**
     * Log step. Switch off: the config step runs directly on this thread. Switch on: both branches
     * post message 12, whose handler moves on to the config step.
     */
    private void runLogCheckInner() {
        if (!logPendingText.isSelected()){
            runConfigCheck();
        } else {
            new Handler(appContext.getMainLooper()).post(() -> showLogLoading());

            if (isApLinked){
                sendCliRequest("<system/><diagnose/><display> diag-logfile buffer </display>", new ResultListener() {
                    @Override
                    public void onError(int errorCode, Exception e) {
                        postConfigError();
                    }

                    @Override
                    public void onResult(int statusCode, String body) {
                        if (isFinishing()) {
                            return;
                        }
                        logOutputText = extractRpcReply(body);
                        handler.sendEmptyMessage(12);
                    }
                });
            } else {
                // BLE branch pages through the whole buffer; setLogText trims it once message 12
                // arrives.
                logOutputText = collectOutput("dis diag-logfile buffer\n");
                handler.sendEmptyMessage(12);
            }
        }
    }

    private void showLogLoading() {
        logPendingText.setVisibility(View.GONE);
        logLoadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable)logLoadingImage.getDrawable()).start();
    }

    private void showLogSuccess() {
        logLoadingImage.setVisibility(View.GONE);
        logSuccessText.setVisibility(View.VISIBLE);
        logDetailText.setVisibility(View.VISIBLE);
        logLayout.setClickable(true);

        setLogText(logOutputText);
        new Thread(() -> runConfigCheckAgain()).start();
    }

    /**
     * Strips the dashed separator and paging markers, then keeps the text from the first "logfile
     * configuration" up to a second one if present, putting back the label that split removed.
     */
    private void setLogText(String result) {
        result = result.replace("------------------------------------------------------------------","").replace("---- More ----","");
        // Without the label, the log view is not updated and logOutputText keeps the unstripped
        // output for the saved file.
        String[] outPuts = result.split("logfile configuration");
        if (outPuts.length > 1){
            logOutputText = "logfile configuration" + outPuts[1];
            logText.setText(logOutputText);
        }
    }

    /**
     * Failure view for the log row (message 13); the config step still runs on a new thread.
     */
    private void showLogRunning(){
        logLoadingImage.setVisibility(View.GONE);
        logFailText.setVisibility(View.VISIBLE);
        logDetailText.setVisibility(View.VISIBLE);

        new Thread(() -> runConfigCheckPost()).start();
    }

    /**
     * Opens the system Wi-Fi settings; the user picks a network there and returns through
     * onResume, where checkWifiState asks about it.
     */
    private void closeSession() {
        NetworkUtil.openWifiSettings(this);
    }

    /**
     * Created in initData on the main thread without an explicit looper, so messages sent from
     * worker threads are handled on the main thread. It holds the activity weakly. 1002 sends one
     * BLE packet, 4 and 5 belong to connecting, and 6 to 13 show the success and failure views of
     * the version, ping, online-fail and log steps, each of which starts the next step.
     */
    private static class ActivityHandler extends Handler{
        WeakReference<IntelligentDiagnosisActivity> activityRef;
        ActivityHandler(IntelligentDiagnosisActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Messages arriving after the activity is gone or finishing are dropped, so no step starts
         * on a closing window.
         */
        @Override
        public void handleMessage(Message msg) {
            IntelligentDiagnosisActivity activity = activityRef.get();
            if (activity != null){
                if (activity.isFinishing()){
                    return;
                }
                switch (msg.what){
                    case 1002:
                        activity.sendNextBlePacket();
                        break;
                    case 4:
                        activity.onConnectSuccess();
                        break;
                    case 5:
                        activity.showApSelectDialog();
                        break;
                    case 6:
                        activity.showVersionSuccess();
                        break;
                    case 7:
                        activity.showVersionFail();
                        break;
                    case 8:
                        activity.showPingResult();
                        break;
                    case 9:
                        activity.showPingFail();
                        break;
                    case 10:
                        activity.showDisconnectSuccess();
                        break;
                    case 11:
                        activity.startDisconnectCheck();
                        break;
                    case 12:
                        activity.showLogSuccess();
                        break;
                    case 13:
                        activity.showLogRunning();
                        break;
                }
            }
        }
    }

    /**
     * Message 6 handler: shows the parsed AP details, then starts the ping step on a new thread.
     */
    private void showVersionSuccess() {
        apVersionLayout.setClickable(true);
        apVersionLoadingImage.setVisibility(View.GONE);
        apVersionSuccessText.setVisibility(View.VISIBLE);
        versionDetailText.setVisibility(View.VISIBLE);
        apVersionFailText.setVisibility(View.GONE);

        modelText.setText(apModelText);
        serialText.setText(serialNumber);
        versionText.setText(apVersionText);
        macText.setText(macAddress);

        // apType1 is shown by string concatenation, so the row shows the enum constant's name.
        modeResultText.setText(apType1 + "");
        new Thread(() -> runPingCheckAgain()).start();
    }

    private void runPingCheckAgain(){
        runPingCheck();
    }

    /**
     * Message 7 handler: a failed version check still continues to the ping step.
     */
    private void showVersionFail() {
        apVersionLoadingImage.setVisibility(View.GONE);
        apVersionFailText.setVisibility(View.VISIBLE);
        versionDetailText.setVisibility(View.VISIBLE);

        apVersionSuccessText.setVisibility(View.GONE);
        new Thread(() -> runOnlineFailCheckAgain()).start();
    }

    /**
     * Every BLE command first posts message 1002 so one queued packet goes out, waits
     * ThreadUtils.sleep(1), then hands the text to BleApConnector and returns its response.
     * Because it sleeps and waits for the device, the chain calls it from worker threads.
     */
    private String sendCommand(String outputText) {
        handler.sendEmptyMessage(1002);
        ThreadUtils.sleep(1);
        return deviceSession.sendCommand(outputText, null);
    }

    /**
     * Stops without error if the GATT, the service, the notify characteristic or the local
     * notification switch fails, or if the characteristic has no descriptors.
     */
    private void enableNotify(boolean enable) {
        if (bleService.getGatt() != null && bleService.getGatt().getService(serviceUuid) != null){
            notifyCharacteristic = bleService.getGatt().getService(serviceUuid).getCharacteristic(notifyUuid);
            if (notifyCharacteristic == null){
                return;
            }
            if (!bleService.getGatt().setCharacteristicNotification(notifyCharacteristic, enable)){
                return;
            }

            List<BluetoothGattDescriptor> descriptors = notifyCharacteristic.getDescriptors();
            if (descriptors == null || descriptors.isEmpty()) {
                return;
            }
            // Each descriptor of the notify characteristic gets ENABLE_NOTIFICATION_VALUE so the
            // device pushes its responses.
            for (BluetoothGattDescriptor dis : descriptors) {
                dis.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bleService.getGatt().writeDescriptor(dis);
            }
        }
    }

    /**
     * Shared by every expandable row: the label tells whether its detail is now shown or hidden.
     */
    private void setToggleText(boolean visible, TextView toggleText) {
        toggleText.setText(getString(visible ? R.string.antenna_align_show_on
                : R.string.antenna_align_show_off));
    }

    /**
     * Views are bound before listeners and initData, which use them; restoreToggleStates comes
     * after initData, and deviceSession last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_diagnosis);
        bindViews();
        bindConfigViews();
        bindNetViews();
        bindConflictViews();
        bindClickListeners();
        initData();
        restoreToggleStates();
        // deviceSession is first used in onActivityResult and onDestroy, both of which come after
        // onCreate.
        deviceSession = new BleApConnector(this);
    }

    private void bindViews() {
        backImage = findViewById(R.id.image_back);
        historyImage = findViewById(R.id.image_history);
        connectLayout = findViewById(R.id.layout_connect);
        testLayout = findViewById(R.id.layout_test);
        messageText = findViewById(R.id.tv_message);
        bluetoothText = findViewById(R.id.tv_bluetooth);
        wifiText = findViewById(R.id.tv_wifi);
        apVersionLayout = findViewById(R.id.layout_ap_version);
        versionDetailLayout = findViewById(R.id.layout_version_detail);
        apVersionPendingText = findViewById(R.id.tv_ap_version_not_done);
        apVersionLoadingImage = findViewById(R.id.image_ap_version_loading);
        apVersionFailText = findViewById(R.id.tv_ap_version_fail);
        apVersionSuccessText = findViewById(R.id.tv_ap_version_success);
        pingLayout = findViewById(R.id.layout_ping);
        pingDetailView = findViewById(R.id.layout_ping_detail);
        pingPendingText = findViewById(R.id.tv_ping_not_done);
        pingLoadingImage = findViewById(R.id.image_ping_loading);
        pingFailText = findViewById(R.id.tv_ping_fail);
        pingSuccessText = findViewById(R.id.tv_ping_success);
        sendCountText = findViewById(R.id.tv_send);
        receiveCountText = findViewById(R.id.tv_receive);
        lostCountText = findViewById(R.id.tv_lost);
        minDelayText = findViewById(R.id.tv_min);
        maxDelayText = findViewById(R.id.tv_max);
        avgDelayText = findViewById(R.id.tv_avg);
        disconnectLayout = findViewById(R.id.layout_disconnect_reason);
        disconnectDetailLayout = findViewById(R.id.layout_disconnect_reason_detail);
        disconnectPendingText = findViewById(R.id.tv_disconnect_reason_not_done);
        disconnectLoadingImage = findViewById(R.id.image_disconnect_reason_loading);
        disconnectFailText = findViewById(R.id.tv_disconnect_reason_fail);
        disconnectSuccessText = findViewById(R.id.tv_disconnect_reason_success);
        diagnosisDetailText = findViewById(R.id.tv_diagnosis_detail);
        logLayout = findViewById(R.id.layout_log);
        logDetailLayout = findViewById(R.id.layout_log_detail);
        logPendingText = findViewById(R.id.tv_log_not_done);
        logLoadingImage = findViewById(R.id.image_log_loading);
        logFailText = findViewById(R.id.tv_log_fail);
        logSuccessText = findViewById(R.id.tv_log_success);
        labelText = findViewById(R.id.tv_label);
        apNameText = findViewById(R.id.tv_ap_name);
        testText = findViewById(R.id.tv_test);
        modelText = findViewById(R.id.tv_model);
        serialText = findViewById(R.id.tv_sn);
        versionText = findViewById(R.id.tv_version);
        macText = findViewById(R.id.tv_mac);
        logText = findViewById(R.id.tv_log);
        shareLayout = findViewById(R.id.layout_share);
    }

    /**
     * The net and conflict rows start disabled and are enabled only when their step shows a
     * result.
     */
    private void bindNetViews() {
        netLayout = findViewById(R.id.layoutNet);
        netPendingText = findViewById(R.id.tvNetNotDone);
        netSuccessView = findViewById(R.id.tvNetSuccess);
        netDetailView = findViewById(R.id.layoutNetTestDetail);
        netContentText = findViewById(R.id.txtNetTestDetail);
        netLoadingImage = findViewById(R.id.imgNetLoading);
        netLayout.setOnClickListener(view -> onNetClick());
        netLayout.setEnabled(false);
    }

    private void bindConflictViews() {
        conflictLayout = findViewById(R.id.layoutConflict);
        conflictPendingText = findViewById(R.id.tvConflictNotDone);
        conflictSuccessView = findViewById(R.id.tvConflictSuccess);
        conflictDetailView = findViewById(R.id.layoutConflictTestDetail);
        conflictContentText = findViewById(R.id.txtConflictTestDetail);
        conflictLoadingImage = findViewById(R.id.imgConflictLoading);
        conflictLayout.setOnClickListener(view -> onConflictClick());
        conflictLayout.setEnabled(false);
    }

    private void bindConfigViews() {
        configLayout = findViewById(R.id.layoutConfig);
        configLoadingImage = findViewById(R.id.imgConfigLoading);
        configSuccessView = findViewById(R.id.tvConfigSuccess);
        configFailView = findViewById(R.id.tvConfigFail);
        configPendingText = findViewById(R.id.tvConfigNotDone);
        configContentText = findViewById(R.id.txtConfig);
        configDetailView = findViewById(R.id.layoutCurrentConfigDetail);
        modeResultText = findViewById(R.id.tvModeRes);
        ipText = findViewById(R.id.tv_ip);
        maskText = findViewById(R.id.tv_mask);
        gatewayText = findViewById(R.id.tv_gateway);
        pingAddressText = findViewById(R.id.txtPingAddress);
        versionDetailText = findViewById(R.id.version_detail);
        pingDetailText = findViewById(R.id.ping_detail);
        disconnectDetailText = findViewById(R.id.disconnect_detail);
        logDetailText = findViewById(R.id.log_detail);
        configDetailText = findViewById(R.id.config_detail);
        netDetailText = findViewById(R.id.net_detail);
        conflictDetailText = findViewById(R.id.conflictDetail);

        // The activity itself listens to this dialog, so its buttons land in doTipConfirm and
        // doTipCancel.
        connectingDialog = new TipDialogs(this, R.style.dialog);
        connectingDialog.setCanceledOnTouchOutside(false);
        connectingDialog.setTipListener(this);
    }

    /**
     * Runs checkWifiState on every resume, including the return from the Wi-Fi settings opened by
     * closeSession.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkWifiState();
    }

    /**
     * Unbinds the BLE service on every pause, so the link to it does not outlive the visible
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bleBound){
            unbindService(bleConnection);
            bleBound = false;
        }
    }

    /**
     * Disconnects the session, unregisters the receiver registered in initData, and clears queued
     * handler messages so none reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deviceSession.disconnect();
        unregisterReceiver(connectivityReceiver);
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        deviceSession.disconnect();
    }

    /**
     * Expand and collapse for the remaining rows, plus sharing. The share row appears only after
     * saveDiagnosisLog has set the file name.
     */
    private void handleLayoutClick(int viewId) {
        if (viewId == R.id.layout_ping) {
            pingDetailView.setVisibility(pingDetailView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            setToggleText(pingDetailView.getVisibility() == View.VISIBLE, pingDetailText);
        }
        else if (viewId == R.id.layout_disconnect_reason) {
            disconnectDetailLayout.setVisibility(disconnectDetailLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            setToggleText(disconnectDetailLayout.getVisibility()==View.VISIBLE,
                    disconnectDetailText);
        }
        else if (viewId == R.id.layout_log) {
            logDetailLayout.setVisibility(logDetailLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            setToggleText(logDetailLayout.getVisibility()==View.VISIBLE, logDetailText);
        }
        else if (viewId == R.id.layoutConfig) {
            configDetailView.setVisibility(configDetailView.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            setToggleText(configDetailView.getVisibility()==View.VISIBLE, configDetailText);
        }
        else if (viewId == R.id.layout_share) {
            // If the file is no longer on disk, a toast explains instead of opening the share
            // chooser.
            File recordFile = new File(diagnosisDirPath + diagnosisLogFileName);
            if (!recordFile.exists()){
                Toast.makeText(this, getText(R.string.current_record_deleted_tip), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!TextUtils.isEmpty(diagnosisLogFileName)){
                ShareHelper2.getInstance().shareViaChooser(this, diagnosisDirPath + diagnosisLogFileName,"","");
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    /**
     * BaseActivity's onClick runs first. History opens only while no run is in progress; opening
     * history or the BLE list clears hasSsidIntent so the next onResume does not ask about the
     * current Wi-Fi.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.image_back) {
            onBackRequested();
            return;
        }
        if (viewId == R.id.image_history) {
            if (diagnosisIdle){
                hasSsidIntent = false;
                Intent intent = new Intent(this, IntelligentDiagnosisHistoryActivity.class);
                startActivity(intent);
            }else {
                Toast.makeText(this, R.string.acceptance_history, Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.tv_bluetooth) {
            hasSsidIntent = false;
            Intent intent = new Intent(this, BleListActivity.class);
            intent.putExtra("bleMacSelect", true);
            // Request code 1 is the one onActivityResult checks for.
            ActivityLauncher.startActivityForResult(this, intent, 1);
        } else if (viewId == R.id.tv_wifi) {
            showWifiSelect();
        } else if (viewId == R.id.tv_test) {
            startTestFlow();
        } else if (viewId == R.id.layout_ap_version) {
            versionDetailLayout.setVisibility(versionDetailLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            setToggleText(versionDetailLayout.getVisibility()==View.VISIBLE, versionDetailText);
        } else {
            handleLayoutClick(viewId);
        }
    }

    /**
     * Declining the SSID ends the pending Wi-Fi choice, so neither onResume nor the receiver asks
     * again.
     */
    @Override
    public void doTipCancel() {
        hasSsidIntent = false;
    }

    /**
     * The user confirmed the network: from now on every step goes over HTTP. Clearing
     * hasSsidIntent stops the connectivity receiver and later resumes from asking again.
     */
    @Override
    public void doTipConfirm() {
        hasSsidIntent = false;
        isApLinked = true;
        messageText.setText(getText(R.string.connect_success));
        connectLayout.setVisibility(View.GONE);
        labelText.setText("SSID :");
        apNameText.setText(currentSsid);
        testLayout.setVisibility(View.VISIBLE);
    }
}
