/*
 * Drives a leader AP deployment as a chain of asynchronous steps. Once the phone is on the AP's
 * Wi-Fi with an address, the admin password is registered. After that, each service success
 * callback starts the next call, and every error goes to showErrorDialog. A five-second progress
 * timer moves a percentage according to stage, which the chain raises, and finishes the screen
 * when it reaches 100. The shared retryCount feeds both the stall check behind the failure dialog
 * and the business-SSID wait. initApService must run before startDeploy, because it creates the
 * httpUtil and apService that every step uses.
 */
package com.huawei.acceptance.moduleoperation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ApDeviceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderAPService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderAPService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApServiceImpl;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;

import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import unnamed.TipDialog;
import unnamed.FileLogger;
import unnamed.NetworkUtil;
import unnamed.LeaderApDao;
import unnamed.ConfirmCancelListener;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.LeaderApHelper;
import unnamed.ResultListener2;
import unnamed.ConfirmDialog2;
import unnamed.ConfigManager2;
import unnamed.WebRequestHelper;
import unnamed.ThreadUtils;

/**
 * Callbacks arrive on Timer, service or plain threads. View and dialog work is posted with
 * runOnUiThread, while fields such as stage, progress and retryCount are shared across these
 * threads.
 */
public class LeaderApDeployer {
    private static final FileLogger LOG = FileLogger.getInstance();

    private Activity activity = null;

    private LeaderApBean apBean = null;

    private WifiManager wifiManager = null;

    private WifiConnector wifiConnector = null;

    /**
     * Prefix of the AP's own SSID; the constructor appends four characters of the id. Because it
     * starts with "HUAWEI-", copying it into apName after a reboot routes later steps to the
     * "HUAWEI-" branch of handleFetchedSsid.
     */
    private String apSsid = "HUAWEI-LeaderAP-";

    /**
     * Starts as the id and is compared with the connected SSID in startRegisterPoll; its "HUAWEI-"
     * prefix selects both the device IP in getDeviceIp and the branch in handleFetchedSsid.
     */
    private String apName = "";

    /**
     * Phase read by advanceProgress: 0 at start, 1 after the first registration on the
     * non-"HUAWEI-" branch, 2 once the AP's SSID reappears in a scan, 4 while configuration is
     * sent, 5 when the AP is saved.
     */
    private int stage;

    /**
     * Percentage shown in tv_progress; reaching exactly 100 lets checkProgressComplete end the
     * flow.
     */
    private int progress = 0;

    private boolean finished = false;

    /**
     * When set, the progress text is not updated, the bean keeps its AP name and showDeployResult
     * is skipped.
     */
    private boolean reuseExisting = false;

    /**
     * Makes the jump to stage 1 and 15% happen only on the first registration that takes the
     * non-"HUAWEI-" branch.
     */
    private boolean firstRun = true;

    /**
     * Set by setCustomSsidAndPassword; chooses the PPPoE status query and clears keepAccess when
     * saving.
     */
    private boolean hasCustomSsid;

    private String customSsid;

    private String customPassword;

    /**
     * Set on the non-"HUAWEI-" branch; makes startSendConfig start at 95% instead of 80%.
     */
    private boolean extendedMode = false;

    /**
     * Chooses SOHO_AP_STATIC_GATEWAY in getDeviceIp for non-"HUAWEI-" names; cleared after the
     * fat-mode switch.
     */
    private boolean sohoMode;

    private ConfirmDialog2 unfinishedDialog;

    /**
     * Error from the fat-mode switch, cleared before each switch and checked by
     * onApRebootFinished.
     */
    private Exception lastError = null;

    private Timer pollTimer = new Timer();

    /**
     * True once querySystemMac returned a MAC; the reboot path then stores the AP and waits for
     * the business SSID instead of rescanning for the AP's own SSID.
     */
    private boolean simpleDeployment = false;

    /**
     * Seconds to wait after the mode switch before checking the AP again; replaced by the value
     * from queryRebootTime.
     */
    private int rebootWaitSeconds = 150;

    /**
     * Holds the PPPoE status result, or true after the simple-deployment wait; false with a custom
     * SSID makes showDeployResult show the pppoe_fail warning.
     */
    private boolean rebootDone;

    /**
     * True while the speed test has not started, so resumePendingWifi can restart the
     * business-SSID wait.
     */
    private boolean pendingSpeedTest;

    private boolean connectSucceeded;

    private LeaderApDao<LeaderApBean> apDao ;

    private Timer progressTimer = new Timer();

    private TipDialog deployFailDialog;

    private HttpUtil httpUtil;


    LeaderAPService apService;

    /**
     * Stall counter: advanceProgress raises it on each five-second tick in a capped stage and the
     * failure dialog appears at 12 (one minute); waitForWifi reuses it for its attempt count, and
     * 20 is written where the dialog must show at once.
     */
    int retryCount = 0;

    public LeaderApDeployer() {
    }

    public LeaderApDeployer(String id, Activity activity, LeaderApBean apBean, WifiManager wifiManager, WifiConnector wifiConnector, boolean reuseExisting,boolean isReinforceDeploy) {
        this.activity = activity;
        this.apBean = apBean;
        this.wifiManager = wifiManager;
        this.wifiConnector = wifiConnector;
        // Keeps the last four characters upper-cased, e.g. id "a1b2c3d4" gives
        // "HUAWEI-LeaderAP-C3D4". StringUtils.substring counts a negative start from the end, so a
        // shorter id is used whole; id must not be null because id.length() is read first.
        this.apSsid += StringUtils.substring(id, id.length() - 4).toUpperCase(Locale.ENGLISH);
        this.apName = id;
        this.reuseExisting = reuseExisting;
        this.sohoMode = isReinforceDeploy;
        // Replaces the static cache shared through WebRequestHelper, so each new deployer starts
        // with an empty map there.
        WebRequestHelper.valueCache  = new HashMap<>();
        this.apDao = new LeaderApDao<>(activity, LeaderApBean.class);
    }

    private void startSpeedTest() {
        // Cleared first so resumePendingWifi does not start the wait again once the speed test is
        // launched.
        pendingSpeedTest = false;
        Intent speedIntent = new Intent();
        speedIntent.setComponent(new ComponentName("com.huawei.acceptance",
                "com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity"));
        activity.startActivityForResult(speedIntent, 1);
    }

    private void onAdminConnectResult(boolean connected) {
        if (connected) {
            onDeploySuccess();
        } else {
            // 20 is above the threshold of 12, so the failure dialog shows at once instead of
            // waiting for stalled progress ticks.
            retryCount = 20;
            postDeployFailDialog(null);
        }
    }

    private void onApRebootFinished() {
        // Runs on the thread queryFatInfo starts right after issuing switchApMode, so only an
        // error already reported by then is seen here.
        if (lastError != null) {
            showErrorDialog(lastError);
            return;
        }
        sohoMode = false;
        // With a MAC from querySystemMac the AP is stored and the business SSID awaited; otherwise
        // apName becomes the AP's own SSID, so the next registration poll matches it and
        // handleFetchedSsid takes the "HUAWEI-" branch.
        if (simpleDeployment) {
            saveSimpleDeployment();
            scheduleRebootDone();
        } else {
            apName = apSsid;
            checkApReboot();
        }
    }

    private void onScanResultList(List<ScanResult> wifiList, Timer wifiCheckTimer) {
        if (activity.isFinishing()) {
            wifiCheckTimer.cancel();
            return;
        }
        LOG.log("info", "scanWifi");
        // On the first scan entry named apSsid the scan timer stops and the phone joins the AP; no
        // match leaves the timer running for the next ten-second scan.
        for (ScanResult result : wifiList) {
            if (apSsid.equals(result.SSID)) {
                stage = 2;
                progress = 70;
                wifiCheckTimer.cancel();
                connectWifi();
                break;
            }
        }
    }

    private void openApDevice() {
        // Used as the failure dialog's button action: the current screen is finished before the AP
        // device list opens.
        activity.finish();
        activity.startActivity(new Intent(activity, ApDeviceActivity.class));
    }

    public String getApName() {
        return apName;
    }

    private String getDeviceIp() {
        // Read at call time, so the result depends on apName and sohoMode when initApService runs;
        // e.g. "HUAWEI-LeaderAP-C3D4" gives DEVICE_FAT_IP whatever sohoMode is.
        if (apName.startsWith("HUAWEI-")) {
            return ConfigManager2.getInstance().getValue("DEVICE_FAT_IP");
        }
        return ConfigManager2.getInstance().getValue(sohoMode
                ? "SOHO_AP_STATIC_GATEWAY"
                : "DEVICE_IP");
    }

    public void startDeploy() {
        // Both timers run independently: the progress timer only reflects stage and retryCount,
        // while the register poll starts the actual work.
        startProgressTimer();
        startRegisterPoll();
    }

    public void startRegisterPoll() {
        Timer registerTimer = new Timer();
        registerTimer.schedule(new TimerTask() {
            private int waitCount = 0;

            @Override
            public void run() {
                waitCount++;
                // Only the low byte of the IP address is tested; zero there is taken as no address
                // yet.
                int ipValue = wifiManager.getConnectionInfo().getIpAddress() & 255;
                String currentSsid = WifiUtil.removeQuotes(wifiManager
                        .getConnectionInfo().getSSID());
                LOG.log("info", "registerAP");
                // Checked every two seconds, five times in all (0 to 8 seconds); the unfinished
                // dialog follows the fifth check.
                if (apName.equals(currentSsid) && ipValue != 0) {
                    registerTimer.cancel();
                    sendAdminPwd();
                }
                if (waitCount == 5) {
                    registerTimer.cancel();
                    LOG.log("info", "ap ip get fail ");
                    activity.runOnUiThread(() -> showUnfinishedDialog());
                }
            }
        }, 0L, 2000L);
    }

    private void sendAdminPwd() {
        // The password is escaped by LeaderApHelper before sending; the response body goes to
        // handleFetchedSsid.
        apService.registerUser(LeaderApHelper.escapeSpecialChars(apBean.getAdminPwd()), new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                handleFetchedSsid(responseBody);
            }

            @Override
            public void onError(int statusCode, Exception exception) {
               showErrorDialog(exception);
            }
        });
    }

    private void finishActivity() {
        activity.finish();
    }

    private void finishDeployUi() {
        showNetworkDone();
        if (!reuseExisting) {
            showDeployResult();
        }
    }

    private void onSimpleResult(boolean connected) {
        // After rejoining the AP's SSID the whole registration runs again from the poll; not
        // seeing it within five seconds asks the user to connect manually.
        if (connected) {
            startRegisterPoll();
        } else {
            activity.runOnUiThread(() -> this.showUnfinishedDialog());
        }
    }

    private static void logConnectResult(boolean result) {
        LOG.log("info", "" + result);
    }

    private void onConnectWifiResult(boolean result) {
        LOG.log("info", "" + result);
        if (!result) {
            activity.runOnUiThread(() -> this.showUnfinishedDialog());
        } else {
            // A reported connect success is confirmed by watching the connected SSID for five
            // seconds.
            waitForWifiSsid(apSsid, this::onSimpleResult);
        }
    }

    private void saveApAfterDeploy() {
        // A simple deployment was already stored by saveSimpleDeployment, so only the progress is
        // completed.
        if (simpleDeployment) {
            stage = 5;
            progress = 100;
        } else {
            apBean.setFinsh(1);
            if (hasCustomSsid) {
                apBean.setKeepAccess(0);
            }
            apDao.update(apBean);
            // De-duplicates by MAC: with no matching row the bean is inserted, otherwise the last
            // matching id from queryAll is kept and the rest deleted, e.g. ids [3, 7, 9] keep 9
            // and delete 3 and 7. getMac must be non-null.
            List<LeaderApBean> allAps = apDao.queryAll();
            String newMac = apBean.getMac();
            List<Integer> duplicateIds = new ArrayList<>();
            for (LeaderApBean bean : allAps) {
                if (newMac.equals(bean.getMac())) {
                    duplicateIds.add(bean.getId());
                }
            }
            if (duplicateIds.isEmpty()) {
                apDao.insert(apBean);
            } else {
                duplicateIds.remove(duplicateIds.size() - 1);
                if (!duplicateIds.isEmpty()) {
                    apDao.deleteByIds(duplicateIds);
                }
            }
            stage = 5;
            progress = 100;
        }
    }

    private void startProgressTimer() {
        progressTimer.schedule(new TimerTask() {
            private void updateProgressText() {
                ((TextView) activity
                        .findViewById(R.id.tv_progress))
                        .setText(MessageFormat.format("{0}%",
                                progress));
            }

            @Override
            public void run() {
                if (activity.isFinishing()) {
                    progressTimer.cancel();
                    return;
                }
                // A new SecureRandom each tick only supplies the random step size.
                SecureRandom random = new SecureRandom();
                advanceProgress(random, progressTimer);
                if (!reuseExisting) {
                    activity.runOnUiThread(this::updateProgressText);
                }
                // Runs after advancing, so a progress of 100 set by saveApAfterDeploy ends this
                // timer on the next tick.
                checkProgressComplete(progressTimer);
            }
        }, 0L, 5000L);
    }

    // Moves the shown progress forward within the current stage; a stalled stage counts towards the failure dialog
    private void advanceProgress(SecureRandom random, Timer timer) {
        // Stage 0 climbs by 1 or 2 until at least 13, then holds at 14; twelve such held ticks in
        // a row reach the dialog threshold.
        if (stage == 0) {
            if (progress < 13) {
                progress = progress + random.nextInt(2) + 1;
                // A tick that still advanced resets the stall count.
                retryCount = 0;
            } else {
                retryCount++;
                progress = 14;
                postDeployFailDialog(timer);
            }
        }
        // Stages 1 and 3 cap at 69 and 94 without counting stalls; stage 2 caps at 79 and counts
        // like stage 0. Stages 4 and 5 are left to the chain.
        if (stage == 1) {
            if (progress < 67) {
                progress = progress + random.nextInt(3) + 1;
            } else {
                progress = 69;
            }
        } else if (stage == 2) {
            // Stage 2 starts at 70 and adds 1 to 3 while under 76, e.g. 70, 72, 75, 78, then holds
            // at 79.
            if (progress < 76) {
                progress = progress + random.nextInt(3) + 1;
                retryCount = 0;
            } else {
                retryCount++;
                progress = 79;
                postDeployFailDialog(timer);
            }
        } else if (stage == 3) {
            if (progress < 92) {
                progress = progress + random.nextInt(3) + 1;
            } else {
                progress = 94;
            }
        }
    }

    private void saveApMac(String macInfo) {
        // Marks the run as a simple deployment and appends the MAC with a ';' separator, e.g.
        // "m1;" becomes "m1;m2;", before asking the AP to deploy.
        simpleDeployment = true;
        apBean.setMac(macInfo);
        String leaderApMacs = apBean.getLeaderApMacs() == null
                ? ""
                : apBean.getLeaderApMacs();
        apBean.setLeaderApMacs(leaderApMacs + macInfo + ";");
        queryApMacs();
    }

    private void startSendConfig(String apName) {
        // The parameter is the hardware model from fetchApSsid and hides the apName field, so only
        // the bean is changed.
        apBean.setApType(apName);
        if (!reuseExisting) {
            apBean.setApName(apName);
        }
        LOG.log("info", "Leader ap progress = ap start send config");
        stage = 4;
        // Runs through extendedMode have already passed the reboot, so progress starts higher;
        // retryCount is reset so waitForWifi counts its attempts from zero.
        if (extendedMode) {
            progress = 95;
        } else {
            progress = 80;
        }
        retryCount = 0;
        fetchApMacInfo();
    }

    private void postDeployFailDialog(Timer retryTimer) {
        // Posted to the UI thread because callers run on timer threads.
        activity.runOnUiThread(() -> {
            showDeployFailDialog(retryTimer);
        });
    }

    private void startWifiWatch() {
        pendingSpeedTest = true;
        // If the business SSID is not connected within five seconds, the phone connects with the
        // stored password and the result goes through postConfigResult to the UI thread.
        waitForWifiSsid(apBean.getBusinessSsid(), (connected) -> {
            if (connected) {
                startSpeedTest();
            } else {
                wifiConnector.connectWithCallback(apBean.getBusinessSsid(), apBean.getWifiPwd(), 3,
                        this::postConfigResult);
            }
        });
    }

    private void postConfigResult(boolean result) {
        LOG.log("info", "" + result);
        activity.runOnUiThread(() -> handleConfigResult(result));
    }

    private void handleConfigResult(boolean myRes) {
        if (!myRes) {
            // A failed connect shows a tip naming the business SSID instead of starting the speed
            // test.
            LeaderApHelper.showWifiTipDialog(activity, apBean.getBusinessSsid());
        } else {
            startSpeedTest();
        }
    }

    public void showUnfinishedDialog() {
        // Resets the stall count so the failure dialog does not appear over this one.
        retryCount = 0;
        // Built once and kept until dismissed; the dismiss listener clears the field so the next
        // call builds a fresh dialog.
        if (unfinishedDialog == null) {
            String reason = activity
                    .getString(R.string.check_unfinishap_connect_fail1) + " "
                    + apName + activity
                    .getString(R.string.check_unfinishap_connect_fail2);
            unfinishedDialog = new ConfirmDialog2(activity, reason,
                    new ConfirmCancelListener() {
                        @Override
                        public void cancel(int entityId) {
                            activity.runOnUiThread(() -> showGiveUpDialog());
                        }

                        @Override
                        public void confirm(int entityId) {
                            // Confirm sends the user to Wi-Fi settings and marks the connection as
                            // succeeded for isConnectSucceeded; cancel asks whether to give up.
                            NetworkUtil.openWifiSettings(activity);
                            connectSucceeded = true;
                        }
                    }, 0);
            unfinishedDialog.setCanceledOnTouchOutside(false);
            unfinishedDialog.show();
        }
        if (wifiManager != null) {
            wifiManager.disconnect();
        }

        unfinishedDialog.setOnDismissListener(this::clearUnfinishedDialog);
        // Shows a kept dialog again if it was hidden; a just-created one is already showing, so it
        // is not shown twice.
        if (!activity.isFinishing() && !unfinishedDialog.isShowing()) {
            unfinishedDialog.show();
        }
    }

    private void clearUnfinishedDialog(DialogInterface dialog) {
        unfinishedDialog = null;
    }

    private void openApDeviceAndCancel() {
        // Unlike openApDevice this leaves the current activity running and also cancels pollTimer.
        activity.startActivity(
                new Intent(activity, ApDeviceActivity.class));
        pollTimer.cancel();
    }

    private void saveAdminPwd(String pwd) {
        // Receives the password entered in the weak-password dialog, stores it and registers
        // again.
        apBean.setAdminPwd(pwd);
        sendAdminPwd();
    }

    private void handleFetchedSsid(String ssid) {
        // A response matching isError16 asks for a new password, retrying through saveAdminPwd or
        // closing the screen.
        if (LeaderApHelper.isError16(ssid)) {
            LeaderApHelper.showWeakApDialogOnMain(activity,
                    this::saveAdminPwd,
                    this::finishActivity);
        } else {
            // True for a "HUAWEI-" id or after onApRebootFinished copied apSsid into apName; lite
            // devices skip clearState and configureDefaults.
            boolean isXgRfd = apName.startsWith("HUAWEI-");
            if (isXgRfd) {
                if (httpUtil.getIsLite()) {
                    applyLeaderSettings();
                } else {
                    fetchApInitInfo();
                }
            } else {
                // Other names take the MAC query path, which switches the AP to fat mode and waits
                // out its reboot before registering here again.
                extendedMode = true;
                if (firstRun) {
                    stage = 1;
                    progress = 15;
                    firstRun = false;
                }
                fetchApDetails();
            }
        }
    }

    private void fetchApDetails() {
        apService.querySystemMac(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                showErrorDialog(e);
            }

            @Override
            public void onMessage(String response) {
                // An empty MAC skips deployLeaderAp and goes straight to the fat-mode switch; a
                // MAC makes it a simple deployment.
                if (StringUtils.isEmpty(response)) {
                    queryFatInfo();
                } else {
                    saveApMac(response);
                }
            }
        });
    }

    private void queryApProgress() {
        apService.queryRebootTime(new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                showErrorDialog(exception);
            }

            @Override
            public void onProgress(int waitSeconds) {
                // The AP reports how long its reboot takes; checkApReboot and scheduleRebootDone
                // wait this many seconds.
                rebootWaitSeconds = waitSeconds;
                queryFatInfo();
            }
        });
    }

    private void queryApDeviceInfo() {
        if (activity.isFinishing()) {
            return;
        }
        apService.setRegulatoryDomain(new ResultListener() {
            @Override
            public void onError(int statusCode, Exception exception) {
               showErrorDialog(exception);
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                // The response body is ignored; only success moves on to the hardware model query.
                fetchApSsid();
            }


        });
    }

    private void fetchApMacInfo() {
        if (activity.isFinishing()) {
            return;
        }
        apService.queryApList(new ResultListener2() {

            @Override
            public void onError(Exception e) {
                showErrorDialog(e);
            }

            @Override
            public void onFiles(String[] fileNames) {
                // The array must hold at least two entries: the MAC first, then the fit SSID.
                apBean.setMac(fileNames[0]);
                String leaderApMacs = apBean.getLeaderApMacs() == null
                        ? "" : apBean.getLeaderApMacs();
                apBean.setLeaderApMacs(leaderApMacs + fileNames[0] + ";");
                apBean.setFitSsid(fileNames[1]);
                configWifi();
            }
        });
    }

    private void connectWifi() {
        LOG.log("info", "connectWifi");
        // Joins the AP's own SSID with an empty password.
        wifiConnector.connectWithCallback(apSsid, "", 1,
                this::onConnectWifiResult);
    }

    private void checkApReboot() {
        Log.e("info", "Leader ap progress = ap is reboting");
        // The first scan waits rebootWaitSeconds (150 unless queryRebootTime gave another value),
        // then repeats every ten seconds until onScanResultList finds the SSID.
        Timer wifiCheckTimer = new Timer();
        wifiCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                WifiScanHelper helper = new WifiScanHelper(activity);
                List<ScanResult> wifiList = helper.getScanResultList();
                LOG.log("info", "wifiList size is :" + wifiList.size());
                if (CollectionUtils.isEmpty(wifiList)) {
                    // An empty scan list sets retryCount to 20 so the failure dialog shows at once
                    // and cancels this timer.
                    retryCount = 20;
                    postDeployFailDialog(wifiCheckTimer);
                } else {
                    onScanResultList(wifiList, wifiCheckTimer);
                }
            }
        }, rebootWaitSeconds * 1000L, 10_000L);
    }

    private void showDeployFailDialog(Timer retryTimer) {
        // Calls below 12 are ignored, so a stall must persist about a minute of progress ticks
        // before the dialog shows.
        if (retryCount < 12) {
            return;
        }
        // While the unfinished dialog is up the failure dialog is suppressed and the count
        // restarts.
        if (unfinishedDialog != null && unfinishedDialog.isShowing()) {
            retryCount = 0;
            return;
        }
        if (deployFailDialog == null) {
            deployFailDialog = new TipDialog(activity,
                    activity.getString(R.string.site_deployment_config_fail_default),
                    activity.getString(R.string.acceptance_confirm_button),
                    this::openApDevice);
        }
        deployFailDialog.setOnDismissListener(this::clearDeployFailDialog);
        if (!activity.isFinishing() && !deployFailDialog.isShowing()) {
            // The passed timer is cancelled only when the dialog actually shows;
            // onAdminConnectResult passes null because it has no timer.
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            deployFailDialog.show();
        }
    }

    private void clearDeployFailDialog(DialogInterface dialog) {
        deployFailDialog = null;
    }

    private void showDeployResult() {
        // The result is OK even when the warning follows; the warning appears only for a custom
        // SSID whose PPPoE check did not report success.
        activity.setResult(Activity.RESULT_OK);
        finished = true;
        if (hasCustomSsid && !rebootDone) {
            Dialog dialog = new TipDialog(activity,
                    ResourceUtil.getString(R.string.pppoe_fail, activity),
                    ResourceUtil.getString(R.string.record_count_confirm, activity),
                    this::openApDeviceAndCancel);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void scheduleRebootDone() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once on the timer thread after rebootWaitSeconds; setting rebootDone keeps
                // showDeployResult from warning.
                rebootDone = true;
                waitForWifi();
            }
        }, rebootWaitSeconds * 1000L);
    }

    private void queryApMacs() {
        if (activity.isFinishing()) {
            return;
        }
        // Success moves on to the reboot-time query, so on the MAC path deployLeaderAp precedes
        // the mode switch.
        apService.deployLeaderAp(apBean, new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                queryApProgress();
            }

            @Override
            public void onError(int statusCode, Exception exception) {
                showErrorDialog(exception);
            }
        });
    }

    private void onDeploySuccess() {
        LOG.log("info", "success");
        // Sets progress to 100 and checks completion right away instead of waiting for the next
        // progress tick.
        saveApAfterDeploy();
        checkProgressComplete(progressTimer);

        // The operation client follows the same lite flag that chose apService.
        LeaderApOperationService operationService = httpUtil.getIsLite()
                ? new LiteLeaderApClient(httpUtil)
                : new LeaderApConfigService(httpUtil);

        // After five seconds a separate DAO instance is used on the timer thread to check fast
        // roaming and AP type; the completion callback does nothing.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LeaderApDao<LeaderApBean> apDao =
                        new LeaderApDao<>(activity, LeaderApBean.class);

                LeaderApHelper.checkFastRoamingAndApType(apDao,
                        apBean,
                        operationService, () -> {
                        });
            }
        }, 5000L);
    }

    private void fetchFastRoaming() {
        apService.configureDefaults(new ResultListener2() {

            @Override
            public void onError(Exception e) {
                showErrorDialog(e);
            }

            @Override
            public void onFinished(boolean result) {
                // The configureDefaults result is stored as the fast-roaming flag and persisted
                // before the account is set.
                apBean.setFastRoaming(result);
                apDao.update(apBean);
                applyLeaderSettings();
            }
        });
    }

    private void fetchApInitInfo() {
        apService.clearState(new ResultListener2() {

            @Override
            public void onError(Exception e) {
                showErrorDialog(e);
            }

            @Override
            public void onStart() {
                fetchFastRoaming();
            }

        });
    }

    private void configWifi() {
        LOG.log("info", "configWifi");
        if (activity.isFinishing()) {
            return;
        }
        apService.prepareAndDeploy(apBean, new ResultListener2() {

            @Override
            public void onError(Exception e) {
                showErrorDialog(e);
            }

            @Override
            public void onStart() {
                // With a custom SSID the PPPoE status is checked first; either way the next step
                // is waiting for the business SSID.
                if (hasCustomSsid) {
                    fetchApStatus();
                } else {
                    waitForWifi();
                }
            }
        });
    }

    private void fetchApStatus() {
        apService.queryPppoeStatus(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                showErrorDialog(e);
            }

            @Override
            public void onFinished(boolean result) {
                // The config request is sent with an empty completion callback and not awaited;
                // rebootDone takes the PPPoE result.
                httpUtil.sendConfigRequest(() -> {
                });
                rebootDone = result;
                waitForWifi();
            }

        });
    }

    private void fetchApSsid() {
        if (activity.isFinishing()) {
            return;
        }
        apService.queryHardwareModel(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                showErrorDialog(e);
            }

            @Override
            public void onMessage(String response) {
                // The response is the hardware model, stored as the AP type.
                startSendConfig(response);
            }
        });
    }

    // Polls until the business SSID is connected or visible, then connects to it after five attempts
    private void waitForWifi() {
        // Already being on the business SSID counts as success without connecting.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String currentSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            if (currentSsid.equals(apBean.getBusinessSsid())) {
                onDeploySuccess();
                return;
            }
        }
        List<ScanResult> scanResults = wifiManager.getScanResults();
        ScanResult targetResult = wifiConnector
                .findScanResult(apBean.getBusinessSsid(), scanResults);
        // When the SSID is visible the connect is started and success reported at once; the
        // connect result is only logged.
        if (targetResult != null) {
            LOG.log("info", "get ssid success");
            wifiConnector.connectWithCallback(apBean.getBusinessSsid(), apBean.getWifiPwd(),
                    3, result -> logConnectResult(result));
            onDeploySuccess();
            return;
        }
        // Counting from the reset in startSendConfig, the fifth miss makes a final connect whose
        // result decides between success and the failure dialog.
        retryCount++;
        if (retryCount > 4) {
            wifiConnector.connectWithCallback(apBean.getBusinessSsid(), apBean.getWifiPwd(), 3,
                    result -> onAdminConnectResult(result));
            return;
        }

        // Each retry is a nested call after a short sleep.
        ThreadUtils.sleep(10);
        waitForWifi();
    }

    private void queryFatInfo() {
        if (activity.isFinishing()) {
            return;
        }
        // Cleared so onApRebootFinished does not see an error from an earlier switch.
        lastError = null;
        apService.switchApMode("fat",new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {

            }

            @Override
            public void onError(int statusCode, Exception exception) {
                lastError = exception;
            }

        });
        // The thread starts without waiting for either switch callback; onResult ignores the
        // response.
        new Thread(() -> onApRebootFinished()).start();
    }

    private void waitForWifiSsid(String targetSsid, ConnectCallback callback) {
        Timer timer = new Timer();
        // A one-element array lets the anonymous TimerTask change the count.
        int[] checkCount = {0};
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkCount[0]++;
                String currentSsid = WifiUtil
                        .removeQuotes(wifiManager.getConnectionInfo().getSSID());
                // Checked once a second, five times; the callback runs on the timer thread, so
                // callers post UI work themselves.
                if (targetSsid.equals(currentSsid)) {
                    timer.cancel();
                    callback.onResult(true);
                    return;
                }
                if (checkCount[0] >= 5) {
                    timer.cancel();
                    callback.onResult(false);
                }
            }
        }, 0L, 1000L);
    }

    private void saveSimpleDeployment() {
        apBean.setFinsh(1);
        if (simpleDeployment) {
            apBean.setSimpleDeployment(1);
        }
        apBean.setKeepAccess(0);
        apDao.update(apBean);
        // Same MAC de-duplication as saveApAfterDeploy, keeping the last matching row, but
        // keepAccess is always cleared here.
        List<LeaderApBean> allAps = apDao.queryAll();
        String newMac = apBean.getMac();
        List<Integer> duplicateIds = new ArrayList<>();
        for (LeaderApBean bean : allAps) {
            if (newMac.equals(bean.getMac())) {
                duplicateIds.add(bean.getId());
            }
        }
        if (duplicateIds.isEmpty()) {
            apDao.insert(apBean);
        } else {
            duplicateIds.remove(duplicateIds.size() - 1);
            if (!duplicateIds.isEmpty()) {
                apDao.deleteByIds(duplicateIds);
            }
        }
        LOG.log("info", "update simple deployment");
    }

    private void showGiveUpDialog() {
        String tip = activity.getString(R.string.giveup_deployment_confirm_tip);
        ConfirmDialog2 dialog = new ConfirmDialog2(activity, tip, new ConfirmCancelListener() {
            @Override
            public void confirm(int entityId) {
                // Confirm deletes the stored AP row by id and closes the screen; cancel returns to
                // the unfinished dialog.
                apDao.deleteById(apBean.getId());
                activity.finish();
            }

            @Override
            public void cancel(int entityId) {
                showUnfinishedDialog();
            }
        }, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Result of waitForWifiSsid: true when the target SSID became the connected one within five
     * checks.
     */
    private interface ConnectCallback {
        void onResult(boolean success);
    }

    public void resumePendingWifi() {
        // Restarts the business-SSID wait only while a speed test is still pending.
        if (pendingSpeedTest) {
            startWifiWatch();
        }
    }


    public void setCustomSsidAndPassword(String customSsid, String customPwd) {
        // True only for a non-empty name; it decides the PPPoE check and the keepAccess reset.
        this.hasCustomSsid = StringUtils.isNotEmpty(customSsid);
        this.customSsid = customSsid;
        this.customPassword = customPwd;
    }

    public void initApService(ResultListener2 deployer) {
        // Builds httpUtil for the IP from getDeviceIp and picks the lite or full service from the
        // bean, then calls onStart synchronously on the passed listener.
        String deviceIp = getDeviceIp();
        boolean lite = apBean.getLite();
        httpUtil = new HttpUtil(deviceIp, activity, apBean, true);
        httpUtil.setIsLite(lite);
        apService = lite ? new LiteLeaderAPService(httpUtil) : new LeaderApServiceImpl(httpUtil);
        deployer.onStart();
    }

    private void applyLeaderSettings() {
        if (activity.isFinishing()) {
            return;
        }
        apService.setApAccount(apBean, new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                queryApDeviceInfo();
            }

            @Override
            public void onError(int statusCode, Exception exception) {
                showErrorDialog(exception);
            }
        });
    }

    private void showErrorDialog(Exception exception) {

        // Reporting is delegated to httpUtil.handleConnectFailure with apName; its onStart resets
        // the stall count and onRoamingSettings marks the connection as succeeded.
        httpUtil.handleConnectFailure(exception, new HttpUtil.ActionCallback() {

            @Override
            public void onStart() {
                retryCount = 0;
            }

            @Override
            public void onRoamingSettings() {
              connectSucceeded  =true;

            }
        }, apName);
    }

    private void showNetworkDone() {
        // Formats success_network with the business SSID and swaps the loading layout for the done
        // view; must run on the UI thread.
        activity.findViewById(R.id.network_done).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.success_confirg)).setText(String.format(
                Locale.ROOT, ResourceUtil.getString(R.string.success_network, activity),
                apBean.getBusinessSsid()));
        activity.findViewById(R.id.layoutLoading).setVisibility(View.GONE);
    }

    public boolean isConnectSucceeded() {
        return connectSucceeded;
    }

    public void updateConnectResult(boolean data) {
        // Lets the activity report the connection outcome; resetting retryCount restarts the stall
        // count.
        retryCount = 0;
        connectSucceeded = data;
    }

    private void checkProgressComplete(Timer t) {
        // Only exactly 100 finishes; the passed timer is cancelled even when the activity is
        // finishing and the UI step is skipped.
        if (progress != 100) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.runOnUiThread(this::finishDeployUi);
        }
        t.cancel();
    }

}
