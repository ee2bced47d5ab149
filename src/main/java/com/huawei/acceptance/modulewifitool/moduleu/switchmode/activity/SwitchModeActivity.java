/*
 * Drives an access point through a three-step mode switch (connect, deliver the switch command,
 * wait for the restart) and shows each step's state on the three progress icons. Over Wi-Fi it
 * logs in to the AP's web interface over HTTPS, may apply a customize code and a country code,
 * reads the version, then posts an ap-mode-switch config. Over Bluetooth, BleApConnector reports
 * the AP type and sendCodeToAp sends a console command. Both paths end in schedulePoll, which
 * watches Wi-Fi scans on a Timer thread, and network or timer callbacks reach the UI through
 * messageHandler codes or runOnUiThread.
 */
package com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.operation.APType;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApModeCallback;
import unnamed.BleApConnector;
import unnamed.CommDialog;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.ErrorDialog;
import unnamed.FileLogger;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.SsidMatcher;
import unnamed.TipDialog;
import unnamed.TipDialogs;
import unnamed.WifiPasswordDialog;
import unnamed.WifiScanHelper;

/**
 * Switches an AP between FIT, FAT and cloud mode over Wi-Fi or Bluetooth.
 */
public class SwitchModeActivity extends BaseActivity {
    private static final FileLogger LOG = FileLogger.getInstance();

    private Context mContext;

    private BleApConnector mBleApConnector;

    private TitleBar mTitleBar;

    private TextView tvTargetMode;

    private TextView tvTargetSsid;

    private TextView tvConnectTips;

    private TextView tv_target_ssid_mac;

    private ImageView iv_switch_close;

    private RelativeLayout layout_switch_tip;

    private String targetModeName;

    private String targetBleName;

    /**
     * Set in readIntent: 1 selects the Wi-Fi path and 0 the Bluetooth path; any other value only
     * shows the first progress icon and starts neither path.
     */
    private int targetConnMethod;

    private String targetSsid;

    private String targetMac;

    /**
     * 2 selects CLOUD and is also the default when the extra is absent, 3 selects FIT and 4
     * selects FAT; any other value leaves targetModeName empty and modeCommand null.
     */
    private int targetMode;

    private View layoutBSSID;

    private ImageView switchTip1;

    private ImageView switchTip2;

    private ImageView switchTip3;

    private Animation loadingAnim;

    /**
     * Host used in every HTTPS URL of the Wi-Fi path, chosen by resolveApIp from the DEVICE_IP or
     * DEVICE_SERVER_IP configuration value.
     */
    private String apIp;

    /**
     * True for management-style target SSIDs; it skips the stored-credential lookup and is handed
     * to HttpUtil.
     */
    private boolean manageMode;

    private WifiManager wifiManager;

    /**
     * Cleared by closeConnection and resetFlags; closeConnection runs the Bluetooth reset only
     * while this is true.
     */
    private boolean connectionOpen;

    /**
     * Supplies admin name and password for login: either a stored bean whose business SSID equals
     * targetSsid, or a new bean filled in from the password dialog.
     */
    private LeaderApBean leaderAp;

    /**
     * Non-null after sendCodeToAp first posts message 1, so a repeated AP-type callback does not
     * post the first-step success again.
     */
    private Message pendingMessage;

    private Handler handler;

    private TextView bssidView;

    /**
     * Set by closeConnection and the poll end paths; once true, handleBackPress lets the back
     * press through without asking.
     */
    private boolean closed;

    /**
     * Set by message 2 once the AP accepted the command; from then on the back button shows the
     * delivered dialog instead of the not-finished prompt.
     */
    private boolean switchOk;

    private boolean wifiConnecting;

    private boolean wifiRestoring;

    /**
     * Nulled after it is cancelled, so every user checks it for null first.
     */
    private Timer pollTimer;

    private boolean pollScheduled;

    private HttpUtil httpUtil;

    /**
     * Text the restarted AP's scanned SSID is matched against. For Bluetooth it is the last two
     * MAC octets in lower case, for Wi-Fi it comes from the BSSID via LeaderApHelper; empty means
     * no polling.
     */
    private String expectedSsid;

    /**
     * Incremented on each timer tick before the limit check in checkScanResults.
     */
    private int pollCount;

    /**
     * Console line for the Bluetooth path, picked from targetMode; sendCodeToAp appends a "y" line
     * to it.
     */
    private String modeCommand;

    /**
     * The Timer is built here, so its background thread exists even if polling never starts;
     * onDestroy cancels it.
     */
    public SwitchModeActivity() {
        apIp = "";
        manageMode = false;
        connectionOpen = false;
        closed = false;
        switchOk = false;
        pollTimer = new Timer();
        pollScheduled = false;
        expectedSsid = "";
        pollCount = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: wifiManager and the connector must exist before initView reads connection
        // info and startSwitch uses the connector, and initView runs readIntent before startSwitch
        // reads the target fields.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_switch_mode);
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mBleApConnector = new BleApConnector(this);
        initView();
        startSwitch();
    }

    private void initView() {
        handler = new Handler();
        // Must run before any view is filled, because the labels below read targetModeName,
        // targetSsid and targetBleName.
        readIntent();
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle(ResourceUtil.getString(R.string.ap_mode_switch, this));
        mTitleBar.setBack(v -> handleBackPress());
        layoutBSSID = findViewById(R.id.layoutBSSID);
        bssidView = findViewById(R.id.bssid);
        tvTargetMode = findViewById(R.id.tv_target_mode);
        tvTargetMode.setText(targetModeName);
        tvTargetSsid = findViewById(R.id.tv_target_ssid);
        tvConnectTips = findViewById(R.id.tv_connect_tips);
        tv_target_ssid_mac = findViewById(R.id.tv_target_ssid_mac);
        layout_switch_tip = findViewById(R.id.layout_switch_tip);
        iv_switch_close = findViewById(R.id.iv_switch_close);
        iv_switch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_switch_tip.setVisibility(View.GONE);
            }
        });
        switchTip1 = findViewById(R.id.switch_tip1);
        switchTip2 = findViewById(R.id.switch_tip2);
        switchTip3 = findViewById(R.id.switch_tip3);
        loadingAnim = AnimationUtils.loadAnimation(this, com.huawei.acceptance.moduleoperation.R.anim.loading_anim);
        String connectWay = "";
        // Wi-Fi shows the target SSID plus the BSSID the phone is on now; Bluetooth hides the
        // BSSID row and shows the BLE name, a colon-separated MAC string.
        if (targetConnMethod == 1) {
            tvTargetSsid.setText(targetSsid);
            layoutBSSID.setVisibility(View.VISIBLE);
            bssidView.setText(wifiManager.getConnectionInfo() == null
                    ? "" : wifiManager.getConnectionInfo().getBSSID());
            tv_target_ssid_mac.setText("Target SSID");
            connectWay = "WIFI";
        } else {
            layoutBSSID.setVisibility(View.GONE);
            tvTargetSsid.setText(targetBleName);
            connectWay = getString(R.string.mode_switch_connect_way);
            tv_target_ssid_mac.setText("MAC address");
        }
        // The localized tip's placeholder receives either "WIFI" or the localized Bluetooth
        // wording.
        String tips = String.format(Locale.ENGLISH, getString(R.string.ap_mode_switch_ble), connectWay);
        tvConnectTips.setText(tips);
    }

    private void startSwitch() {
        // Step one shows progress before branching; for Wi-Fi it stays spinning until message 1 or
        // a connect failure.
        showProgressIcon(switchTip1);
        if (targetConnMethod == 1) {
            startSwitchByWifi();
        } else if (targetConnMethod == 0) {
            sendSwitchCommand();
        }
    }

    // 准备wifi切换流程
    private void startSwitchByWifi() {
        LOG.log("info", "start switch targetSsid");
        // resolveApIp must run first: it sets manageMode, read just below, and expectedSsid, read
        // later by schedulePoll.
        apIp = resolveApIp();

        leaderAp = new LeaderApBean();
        leaderAp.setBusinessSsid(targetSsid);

        // For a non-management SSID the first stored bean with an equal business SSID gives the
        // credentials and login starts at once. Otherwise, including every management SSID, the
        // password dialog collects them, and cancelling it finishes the activity.
        if (!manageMode) {
            LeaderApDao<LeaderApBean> dao = new LeaderApDao<>(mContext, LeaderApBean.class);
            for (LeaderApBean bean : dao.queryAll()) {
                if (targetSsid.equals(bean.getBusinessSsid())) {
                    leaderAp = bean;
                    httpUtil = new HttpUtil(apIp, manageMode, leaderAp, this);
                    loginToAp();
                    return;
                }
            }
        }

        WifiPasswordDialog dialog = new WifiPasswordDialog(mContext,
                com.huawei.acceptance.moduleoperation.R.style.dialog, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelListener(this::finishOnCancel);
        dialog.setInputListener(this::onCredentialsEntered);
        dialog.show();
    }

    private void loginToAp() {
        // Every step of the HTTPS chain repeats this guard, so a closing activity stops the chain
        // at its next step instead of issuing more requests.
        if (isFinishing()) {
            return;
        }
        // Posts admin and escaped password to logoninitial.cgi, also sending the password as
        // console password. Any reply goes on to checkDeviceSsid; a transport error fails step
        // one.
        String uri = "https://" + apIp + "/logoninitial.cgi";
        String encodedPassword = LeaderApHelper.escapeSpecialChars(leaderAp.getAdminPwd());
        String body = "username=" + leaderAp.getAdmin() + "&password=" + encodedPassword
                + "&consoleMode=pwd&consolePwd=" + encodedPassword;
        httpUtil.sendRequest(uri, body, "json", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception ex) {
                postConnectFailed();
            }

            @Override
            public void onResult(int status, String response) {
                checkDeviceSsid(response);
            }
        });
    }

    private void checkDeviceSsid(String response) {
        if (isFinishing()) {
            return;
        }
        // When LeaderApHelper.isError16 flags the reply, a dialog asks for the admin password
        // again: entering one retries login through onAdminPwdEntered, declining finishes the
        // activity.
        if (LeaderApHelper.isError16(response)) {
            LeaderApHelper.showWeakApDialogOnMain(mContext, SwitchModeActivity.this::onAdminPwdEntered,
                    SwitchModeActivity.this::finishActivity);
            return;
        }
        // The phone's current SSID picks the route: a "HUAWEI-" prefix adds the customize and
        // country-code requests before the version query; any other SSID goes straight to the
        // version query.
        String ssid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
        if (ssid.startsWith("HUAWEI-")) {
            sendCustomizeRequest();
        } else {
            getSystemInfo();
        }
    }

    private void sendCustomizeRequest() {
        if (isFinishing()) {
            return;
        }
        // Reply content is ignored; any reply moves on to sendCountryCode, and only a transport
        // error fails step one.
        String uri = "https://" + apIp + "/customize.cgi";
        String body = "htmlID=1000&UserName=" + leaderAp.getAdmin() + "&Password="
                + LeaderApHelper.escapeSpecialChars(leaderAp.getAdminPwd()) + "&CustomizeCode=125";
        httpUtil.sendRequest(uri, body, "json", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception ex) {
                postConnectFailed();
            }

            @Override
            public void onResult(int status, String response) {
                sendCountryCode();
            }
        });
    }

    private void onAdminPwdEntered(String password) {
        // Keeps the admin name already in leaderAp and replaces only the password before logging
        // in again.
        leaderAp.setAdminPwd(password);
        loginToAp();
    }

    private void finishActivity() {
        finish();
    }

    private void sendCountryCode() {
        if (isFinishing()) {
            return;
        }
        // Writes the regulatory-domain profile and country code through config.cgi in HttpUtil's
        // XML wrapper; any reply continues to the version query.
        String uri = "https://" + apIp + "/config.cgi";
        String configXml = httpUtil.buildConfigXml(true,
                "<wlan/><regulatory-domain-profile>name default</regulatory-domain-profile><country-code>CN </country-code>");
        httpUtil.sendRequest(uri, configXml, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception ex) {
                postConnectFailed();
            }

            @Override
            public void onResult(int status, String response) {
                getSystemInfo();
            }
        });
    }

    /**
     * Hands a code to messageHandler so its case runs on the main thread; with delayed true
     * nothing is sent, and every call in this class passes false.
     */
    private void postMessage(int what, boolean delayed) {
        if (isFinishing()) {
            return;
        }
        Message message = new Message();
        message.what = what;
        if (!delayed) {
            messageHandler.sendMessage(message);
        }
    }

    private void getSystemInfo() {
        if (isFinishing()) {
            return;
        }
        LOG.log("info", "getSystemInfo");
        String uri = "https://" + apIp + "/config.cgi";
        // If the upper-cased reply contains the target name, for example "FIT", the AP is taken to
        // be in that mode already: message 1 completes step one and message 4 reports it and
        // closes. Otherwise the switch command is sent.
        String body = httpUtil.buildConfigXml(true, "<display> version </display>");
        httpUtil.sendRequest(uri, body, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception ex) {
                postConnectFailed();
            }

            @Override
            public void onResult(int status, String response) {
                if (isFinishing()) {
                    return;
                }
                LOG.log("info", "system info");
                if (!TextUtils.isEmpty(response)
                        && response.toUpperCase(Locale.ROOT).contains(targetModeName)) {
                    postMessage(1, false);
                    postMessage(4, false);
                } else {
                    sendModeSwitchConfig();
                }
            }
        });
    }

    private void sendModeSwitchConfig() {
        if (isFinishing()) {
            return;
        }
        // Message 1 goes out first so step two spins while the command is in flight.
        postMessage(1, false);
        String uri = "https://" + apIp + "/config.cgi";
        String inner = "<ap-mode-switch>" + targetModeName + "</ap-mode-switch>";
        String configXml = httpUtil.buildConfigXml(true, inner);
        httpUtil.sendRequest(uri, configXml, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception ex) {
                postConfigFailure();
            }

            @Override
            public void onResult(int status, String response) {
                if (isFinishing()) {
                    return;
                }
                // A reply containing "<ok/>" starts polling and posts message 2; any other reply
                // posts message 5, the unsupported-way error. A transport error fails step two.
                if (!response.contains("<ok/>")) {
                    postMessage(5, false);
                } else {
                    schedulePoll();
                    postMessage(2, false);
                }
            }
        });
    }

    /**
     * Called from a network callback or the Bluetooth path. With an expected suffix, the first
     * check runs 150000 ms (2.5 min) after scheduling and then every 20000 ms; without one there
     * is nothing to match, so step three is marked done at once.
     */
    private void schedulePoll() {
        if (pollScheduled) {
            return;
        }
        if (!TextUtils.isEmpty(expectedSsid)) {
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkScanResults();
                }
            }, 150000L, 20000L);
            pollScheduled = true;
        } else {
            closeConnection();
            runOnUiThread(this::onTipThreeSuccess);
        }
    }

    private void checkScanResults() {
        // Runs on the Timer thread. The field is read once and null-checked because onDestroy or
        // the delivered dialog may null it from the main thread.
        Timer timer = pollTimer;
        // The count rises before the test, so ticks one to five scan and the sixth, about 250 s
        // after scheduling (150 + 5 × 20), gives up and marks step three done without the restart
        // dialog.
        if (++pollCount > 5) {
            if (timer != null) {
                timer.cancel();
            }
            pollTimer = null;
            closeConnection();
            closed = true;
            runOnUiThread(this::onTipThreeSuccessRetry);
            return;
        }
        WifiScanHelper scanHelper = new WifiScanHelper(this);
        List<ScanResult> scanResults = scanHelper.getScanResultList();
        // An empty scan list still uses up one of the five ticks.
        if (scanResults.size() == 0) {
            return;
        }
        for (ScanResult result : scanResults) {
            // The first scan entry SsidMatcher accepts ends polling and shows the restart dialog
            // on the UI thread.
            if (SsidMatcher.matches(expectedSsid, result.SSID, targetModeName)) {
                if (timer != null) {
                    timer.cancel();
                }
                pollTimer = null;
                closeConnection();
                closed = true;
                runOnUiThread(this::onSwitchDone);
                break;
            }
        }
    }

    /**
     * Returns true, so clearIconAnimation also cancels any property animation on the icon.
     */
    public static boolean canCancelAnimation() {
        return true;
    }

    /**
     * Used when polling gives up after its last tick; it marks step three done without a dialog,
     * the same as onTipThreeSuccess.
     */
    private void onTipThreeSuccessRetry() {
        setIconSuccess(switchTip3);
    }

    private void onTipThreeSuccess() {
        setIconSuccess(switchTip3);
    }

    /**
     * Reached from checkScanResults when the restarted AP shows up in a scan.
     */
    private void onSwitchDone() {
        setIconSuccess(switchTip3);
        showRestartSuccessDialog();
    }

    private void finishAfterRestart() {
        finish();
    }

    private void setIconSuccess(ImageView imageView) {
        postIconResult(true, imageView);
    }

    private void setIconFailure(ImageView imageView) {
        postIconResult(false, imageView);
    }

    /**
     * Clears the Animation set by showProgressIcon and cancels any ViewPropertyAnimator on the
     * same view.
     */
    private void clearIconAnimation(ImageView imageView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.clearAnimation();
                if (canCancelAnimation()) {
                    imageView.animate().cancel();
                }
            }
        });
    }

    /**
     * Routes icon results through runOnUiThread, so setIconSuccess and setIconFailure can be
     * called from network, Bluetooth or timer threads.
     */
    private void postIconResult(boolean success, ImageView imageView) {
        runOnUiThread(() -> setIconResult(imageView, success));
    }

    @SuppressLint("NewApi")
    private void resetFlags() {
        connectionOpen = false;
        if (wifiConnecting) {
            wifiConnecting = false;
        }
        if (wifiRestoring) {
            wifiRestoring = false;
        }
    }

    private void postAlreadyTargetMode() {
        runOnUiThread(this::showAlreadyTargetMode);
    }

    private void postConfigFailure() {
        // Fails step two with a closing dialog; skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(this::showConfigFailed);
    }

    private static void doNothing() {
        // no-op
    }

    private void postConnectFailed() {
        // Fails step one with a closing dialog; skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(this::showConnectFailed);
    }

    /**
     * messageCode is the AP's current mode from onApType; if it equals the target, the
     * already-in-mode dialog ends the flow. For a FIT target the connector gets "ap-mode-switch
     * fit \ny\n". A non-empty reply counts as delivered: message 2, polling starts and the link is
     * dropped; an empty or null reply fails step two.
     */
    private void sendCodeToAp(String messageCode) {
        if (mBleApConnector == null || isFinishing()) {
            return;
        }
        if (targetModeName.equals(messageCode)) {
            postAlreadyTargetMode();
            return;
        }
        LOG.log("error", "startSendCodeToAp...");
        if (pendingMessage == null) {
            pendingMessage = new Message();
            pendingMessage.what = 1;
            messageHandler.sendMessage(pendingMessage);
        }
        String command = modeCommand + "y\n";
        String result = mBleApConnector.sendCommand(command, null);
        if (!TextUtils.isEmpty(result)) {
            postMessage(2, false);
            schedulePoll();
            mBleApConnector.disconnect();
        } else {
            postConfigFailure();
        }
    }

    private void showConfigFailed() {
        setIconFailure(switchTip2);
        showMessageDialog3(ResourceUtil.getString(R.string.ipop_fail_to_config_message, this), true);
    }

    private void showConnectFailed() {
        setIconFailure(switchTip1);
        showMessageDialog3(ResourceUtil.getString(R.string.ipop_fail_to_connect_message, this), true);
    }

    /**
     * Shows a connector failure reason with one confirm button that does nothing; the dialog is
     * not cancelable and the activity stays open.
     */
    private void showConfirmDialog(String title) {
        TipDialog confirmDialog = new TipDialog(mContext,
                title,
                ResourceUtil.getString(com.huawei.acceptance.moduleoperation.R.string.wlan_aptools_confirm, mContext),
                SwitchModeActivity::doNothing);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * All icons share one loadingAnim instance for the spinner.
     */
    private void showProgressIcon(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(ResourceUtil.getDrawable(
                com.huawei.acceptance.moduleoperation.R.drawable.leader_ap_progressbar_small, this));
        imageView.setAnimation(loadingAnim);
        imageView.startAnimation(loadingAnim);
    }

    /**
     * Already on the UI thread here, so the runOnUiThread inside clearIconAnimation runs at once
     * and the spinner stops before the bitmap is set.
     */
    private void setIconResult(ImageView imageView, boolean success) {
        clearIconAnimation(imageView);
        Bitmap bitmap;
        if (success) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.acceptance_success_icon);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.acceptance_fail_icon);
        }
        imageView.setImageBitmap(bitmap);
    }

    private void finishOnCancel() {
        finish();
    }

    /**
     * The dialog passes password before admin. HttpUtil is created only here or on a stored-bean
     * match, so loginToAp is never reached before one of them.
     */
    private void onCredentialsEntered(String password, String admin) {
        leaderAp.setAdmin(admin);
        leaderAp.setAdminPwd(password);
        httpUtil = new HttpUtil(apIp, manageMode, leaderAp, this);
        loginToAp();
    }

    private void closeConnection() {
        // Repeat calls only set closed again and log; the Bluetooth reset runs only while
        // connectionOpen is still true.
        closed = true;
        LOG.log("error", "closeConnection...");
        if (connectionOpen) {
            connectionOpen = false;
            if (targetConnMethod == 0) {
                resetFlags();
            }
        }
    }

    private void handleBackPress() {
        LOG.log("error", "onBackPressed...");
        // Before the command is accepted, a closed flow backs out directly and an open one asks
        // for confirmation first; after acceptance the delivered dialog is shown.
        if (!switchOk) {
            if (closed) {
                onBackPressed();
            } else {
                String message = getString(R.string.mode_switch_not_finish_dialog);
                new ConfirmDialog2(this, message, new ConfirmCancelListener() {
                    @Override
                    public void cancel(int which) {
                    }

                    @Override
                    public void confirm(int which) {
                        finish();
                    }
                }, 0).show();
            }
        } else {
            showDeliveredDialog();
        }
    }

    /**
     * Confirm cancels the poll timer before finishing, so no scan runs after the activity closes;
     * cancel only dismisses and polling goes on.
     */
    private void showDeliveredDialog() {
        TipDialogs tipDialogs = new TipDialogs(this, R.style.dialog);
        tipDialogs.setCanceledOnTouchOutside(true);
        tipDialogs.setTipListener(new TipDialogs.TipDialogListener() {
            @Override
            public void doTipCancel() {
                tipDialogs.dismiss();
            }

            @Override
            public void doTipConfirm() {
                tipDialogs.dismiss();
                if (pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer = null;
                }
                finish();
            }
        });
        tipDialogs.show();
        tipDialogs.setMessage(getString(R.string.mode_switch_delivered_dialog));
    }

    private void showRestartSuccessDialog() {
        // The localized text is followed directly by the mode name; confirming finishes the
        // activity.
        String message = getString(R.string.mode_switch_restart_success_dialog) + targetModeName;
        CommDialog commDialog = new CommDialog(this, message);
        commDialog.setCanceledOnTouchOutside(false);
        commDialog.setConfirmListener(this::finishAfterRestart);
        commDialog.show();
    }

    /**
     * Same dialog as message 4 but does not close the connection; reached from the Bluetooth path
     * through postAlreadyTargetMode.
     */
    private void showAlreadyTargetMode() {
        showMessageDialog3(String.format(Locale.ENGLISH,
                ResourceUtil.getString(R.string.result_already_target_mode, this), targetModeName), true);
        setIconFailure(switchTip2);
    }

    /**
     * With single true, touches outside do not dismiss it, and confirm both finishes the activity
     * and closes the connection; every caller here passes true.
     */
    private void showMessageDialog3(String message, boolean single) {
        ErrorDialog errorDialog = new ErrorDialog(this);
        errorDialog.setCanceledOnTouchOutside(!single);
        errorDialog.setListener(new ErrorDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                errorDialog.dismiss();
                if (single) {
                    finish();
                    closeConnection();
                }
            }
        });
        errorDialog.show();
        errorDialog.setErrorTitle(message);
    }

    private String resolveApIp() {
        manageMode = false;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android stores the first IPv4 octet in the low byte of getIpAddress, so 169 means an
        // address such as 169.254.x.x.
        int ipAddress = wifiInfo.getIpAddress() & 0xFF;
        LOG.log("info", "start switch wifiInfo");
        expectedSsid = LeaderApHelper.getApMacFromBssid(wifiInfo);
        LOG.log("info", "start switch ssidSuffixForJudge");
        // Management prefixes with a first octet of 169 use DEVICE_IP; management prefixes with
        // any other address, and all other SSIDs, use DEVICE_SERVER_IP.
        if (targetSsid.startsWith("hw_manage_")
                || targetSsid.startsWith("HUAWEI-")
                || targetSsid.startsWith("HUAWEI-LeaderAP-")) {
            manageMode = true;
            boolean first = ipAddress == 169;
            LOG.log("info", "start switch isManageIp");
            if (first) {
                return ConfigManager2.getInstance().getValue("DEVICE_IP");
            } else {
                return ConfigManager2.getInstance().getValue("DEVICE_SERVER_IP");
            }
        } else {
            return ConfigManager2.getInstance().getValue("DEVICE_SERVER_IP");
        }
    }

    private void readIntent() {
        SafeIntent intent = new SafeIntent(getIntent());
        if (getIntent() != null) {
            targetConnMethod = intent.getIntExtra("targetConnMethod", -1);
            targetBleName = intent.getStringExtra("targetBleName");
            // The BLE name is read as a 17-character colon-separated MAC. For "A1:B2:C3:D4:E5:F6",
            // expectedSsid becomes "e5f6" and targetMac "A1B2C3D4E5F6"; a shorter name falls back
            // to reading targetSsid.
            if (targetConnMethod == 0 && targetBleName.length() >= 17) {
                String suffix = targetBleName.substring(12, 14) + targetBleName.substring(15, 17);
                expectedSsid = suffix.toLowerCase(Locale.ENGLISH);
                targetMac = toMacAddress(targetBleName);
            } else {
                targetSsid = intent.getStringExtra("targetSsid");
            }
            targetMode = intent.getIntExtra("targetMode", 2);
            LOG.log("error", "targetSsid = ");
            targetModeName = "";
            if (targetMode == 2) {
                targetModeName = "CLOUD";
                modeCommand = "ap-mode-switch cloud \n";
            } else if (targetMode == 3) {
                targetModeName = "FIT";
                modeCommand = "ap-mode-switch fit \n";
            } else if (targetMode == 4) {
                targetModeName = "FAT";
                modeCommand = "ap-mode-switch fat \n";
            }
            LOG.log("error", "targetMode = ");
        }
    }

    /**
     * Takes the pairs at offsets 0, 3, 6, 9, 12 and 15, skipping the separators, and upper-cases
     * the result; under 17 characters it returns an empty string.
     */
    private String toMacAddress(String bleAddress) {
        if (bleAddress.length() < 17) {
            return "";
        }
        String mac = bleAddress.substring(0, 2)
                + bleAddress.substring(3, 5)
                + bleAddress.substring(6, 8)
                + bleAddress.substring(9, 11)
                + bleAddress.substring(12, 14)
                + bleAddress.substring(15, 17);
        return mac.toUpperCase(Locale.ENGLISH);
    }


    /**
     * Bluetooth path: failures show the reason in a confirm dialog on the UI thread. A reported
     * type containing FIT is checked before FAT, and anything else counts as CLOUD, before
     * sendCodeToAp compares it with the target.
     */
    private void sendSwitchCommand() {
        if (mBleApConnector == null) {
            return;
        }
        String mac = NetworkStrings.toUpperAscii(targetMac);
        mBleApConnector.switchApMode(mac, targetModeName, new ApModeCallback() {
            @Override
            public void onFailure(int errorCode, final String reason) {
                if (mBleApConnector == null || isFinishing()) {
                    return;
                }
                runOnUiThread(() -> showConfirm(reason));
            }

            @Override
            public void onApType(String apType) {
                APType type;
                String upperType = NetworkStrings.toUpperAscii(apType);
                if (upperType.contains("FIT")) {
                    type = APType.FIT;
                } else if (upperType.contains("FAT")) {
                    type = APType.FAT;
                } else {
                    type = APType.CLOUD;
                }
                sendCodeToAp(type.toString());
            }

            private void showConfirm(String s) {
                showConfirmDialog(s);
            }
        });
    }

    /**
     * Built by the no-argument Handler during construction, so it is bound to the looper of the
     * thread that creates the activity; each code below maps one step of the flow to icon and
     * dialog changes.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Step one done, step two spinning.
                case 1:
                    setIconSuccess(switchTip1);
                    showProgressIcon(switchTip2);
                    break;
                case 2:
                    // Command accepted: step two done, switchOk set so back shows the delivered
                    // dialog, step three spinning.
                    setIconSuccess(switchTip2);
                    switchOk = true;
                    showProgressIcon(switchTip3);
                    break;
                case 3:
                    // Restart seen: step three done, connection closed and the restart dialog
                    // shown.
                    setIconSuccess(switchTip3);
                    closeConnection();
                    showRestartSuccessDialog();
                    break;
                case 4:
                    // AP already in the target mode: closing dialog, step two failed, connection
                    // closed.
                    showMessageDialog3(String.format(Locale.ENGLISH,
                            ResourceUtil.getString(R.string.result_already_target_mode, SwitchModeActivity.this),
                            targetModeName), true);
                    setIconFailure(switchTip2);
                    closeConnection();
                    break;
                case 5:
                    // The AP rejected the switch config: unsupported-way dialog, connection
                    // closed, step three failed.
                    showMessageDialog3(String.format(Locale.ENGLISH,
                            getString(R.string.switch_mode_not_support_way),
                            targetModeName), true);
                    closeConnection();
                    setIconFailure(switchTip3);
                    break;
                case 6:
                    // Puts step one back into progress.
                    showProgressIcon(switchTip1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        LOG.log("error", "onDestroy...");
        super.onDestroy();
        // Drops the Bluetooth link, marks the flow closed, stops polling and clears both handlers,
        // so no queued message or timer tick touches the destroyed activity's views.
        if (mBleApConnector != null) {
            mBleApConnector.disconnect();
        }
        closeConnection();
        Timer timer = pollTimer;
        if (timer != null) {
            timer.cancel();
            pollTimer = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LOG.log("error", "onDestroy finished!");
    }
}
