/*
 * Resumes an unfinished leader-AP setup kept in a local record store. The constructor takes the
 * first record whose finish flag is 0 as the pending one and keeps the last four characters of its
 * MAC. startPeriodicScan then checks Wi-Fi scans every 30 s for the pending business SSID or for
 * an SSID matching that suffix. A business-SSID hit leads through a restore dialog, a reconnect, a
 * 5-second connection watch, a config check and a store upsert to the device screen; a suffix hit
 * joins that network and opens the result screen. Each cancel button deletes the pending record,
 * and Callback2 reports steps to the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.LeaderAPLoadingActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ApDeviceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.LeaderApFamilyScanActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.LeaderApResultActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApConfigFlow {
    /**
     * Static, so the count is shared by every instance; only restartScanWithMessage resets it.
     */
    static int scanCount;
    /**
     * Also static; holds the SSID that matched the MAC suffix in the latest scan, is cleared on
     * each tick that returns results, and is read later by the connect and result steps.
     */
    static String targetSsid = "";
    private final Activity activity;
    private final LeaderApDao<LeaderApBean> leaderApDao;
    private WifiManager wifiManager;
    /**
     * The first record with finish flag 0, or null when there is none or its MAC was empty; most
     * actions return early on null.
     */
    private LeaderApBean pendingBean;
    /**
     * Screen opened after the pending record is dropped: set by chooseNextIntent and replaced by
     * continueWith.
     */
    Intent nextIntent;
    /**
     * Set true when a reconnect or the connection watch fails and cleared by retryConnect; callers
     * read it through getResumeFlag.
     */
    Boolean resumeFlag = false;
    private Callback2 callback;
    /**
     * Timer from the most recent startPeriodicScan, kept so that stopScan can cancel it.
     */
    private Timer scanTimer;
    /**
     * Last four characters of the pending MAC, passed to SsidMatcher on each scan tick.
     */
    String macSuffix = "";

    public ApConfigFlow(Activity activity) {
        this.activity = activity;
        leaderApDao = new LeaderApDao<>(activity, LeaderApBean.class);
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<LeaderApBean> beans = leaderApDao.queryAll();
        pendingBean = null;
        // Only the first unfinished record is taken, in the order queryAll returns them.
        for (LeaderApBean b : beans) {
            if (b.isFinsh() == 0) {
                pendingBean = b;
                break;
            }
        }
        // Runs before the pending check, so nextIntent is set even when no unfinished record
        // exists.
        chooseNextIntent();
        if (pendingBean == null) {
            return;
        }
        // Keeps the last four characters, so a MAC of AA:BB:CC:DD:EE:FF gives E:FF; a null or
        // empty MAC gives an empty suffix.
        macSuffix = NetworkStrings.isNullOrEmpty(pendingBean.getMac())
                ? ""
                : pendingBean.getMac().substring(pendingBean.getMac().length() - 4);
        // A record with no suffix is deleted from the store and dropped, leaving the flow with no
        // pending record.
        if (NetworkStrings.isNullOrEmpty(macSuffix)) {
            leaderApDao.deleteById(pendingBean.getId());
            pendingBean = null;
        }
    }

    /**
     * Every path that reaches the callback needs this form; the one-argument constructor leaves
     * callback null.
     */
    public ApConfigFlow(Activity activity, Callback2 callback) {
        this(activity);
        this.callback = callback;
    }

    /**
     * Runs once per timer tick on the timer's thread; the timer is passed in so that a hit or a
     * give-up can cancel its own schedule.
     */
    private void scanForTargetSsid(String mac, Timer timer) {
        FileLogger.getInstance().log("info", "getTargetSSID");
        scanCount++;
        // With the 30 s period and a fresh count, ticks 1 to 3 scan at 0, 30 and 60 s, and tick 4
        // at 90 s gives up if nothing matched and asks on the UI thread whether to keep waiting.
        if (scanCount >= 4 && NetworkStrings.isNullOrEmpty(targetSsid)) {
            timer.cancel();
            activity.runOnUiThread(this::restartScanWithMessage);
            return;
        }
        WifiScanHelper scanHelper = new WifiScanHelper(activity);
        List<ScanResult> scanResults = scanHelper.getScanResultList();
        // An empty scan returns before targetSsid is cleared, so the previous value survives that
        // tick.
        if (CollectionUtils2.isEmpty(scanResults)) {
            return;
        }
        targetSsid = "";
        if (pendingBean == null) {
            return;
        }
        // For each result the business-SSID test comes before the suffix test; a business hit
        // opens the restore dialog and leaves targetSsid empty, so the method returns at the next
        // check.
        for (ScanResult result : scanResults) {
            if (result.SSID.equals(pendingBean.getBusinessSsid())) {
                timer.cancel();
                activity.runOnUiThread(this::showRecoveryDialog);
                break;
            }
            if (SsidMatcher.matches(mac, result.SSID)) {
                targetSsid = result.SSID;
                break;
            }
        }
        if (NetworkStrings.isNullOrEmpty(targetSsid)) {
            return;
        }
        // The schedule stops once a suffix match is found.
        timer.cancel();
        WifiInfo info = wifiManager.getConnectionInfo();
        String currentSsid = WifiUtil.removeQuotes(info.getSSID());
        // When the device is already on the matched network, the result screen opens directly from
        // this timer thread; otherwise the join runs on the UI thread first.
        if (targetSsid.equals(currentSsid)) {
            navigateToResult(pendingBean, targetSsid);
        } else {
            activity.runOnUiThread(this::connectToTarget);
        }
    }

    /**
     * Reports onConfig, sets stage 5 and opens the result screen under request code 2, passing the
     * SSID, the record, its admin password and a continue flag, then finishes the host activity.
     */
    private void navigateToResult(LeaderApBean bean, String ssid) {
        if (bean == null) return;
        callback.onConfig();
        ThreadUtils.setStage(5);
        Intent intent = new Intent(activity, LeaderApResultActivity.class);
        intent.putExtra("name", ssid);
        intent.putExtra("leaderAp", bean);
        intent.putExtra("autoKey", bean.getAdminPwd());
        intent.putExtra("continue", true);
        activity.startActivityForResult(new SafeIntent(intent), 2);
        activity.finish();
    }

    /**
     * On success a new record copies the pending one's admin, SSID, passwords, room and PPPoE
     * user, is marked finished with the current time, and the connection watch starts; its MAC is
     * set later by saveApConfig.
     */
    private void onNetworkRestoreResult(boolean success) {
        if (success) {
            LeaderApBean bean = new LeaderApBean();
            bean.setAdmin(pendingBean.getAdmin());
            bean.setFinsh(1);
            bean.setBusinessSsid(pendingBean.getBusinessSsid());
            bean.setWifiPwd(pendingBean.getWifiPwd());
            bean.setRoomName(pendingBean.getRoomName());
            bean.setTime(new Date().getTime());
            bean.setAdminPwd(pendingBean.getAdminPwd());
            bean.setPppoeUserName(pendingBean.getPppoeUserName());
            bean.setPppoePwd(pendingBean.getPppoePwd());
            monitorWifiConnection(bean);
        } else {
            // On failure the flow is marked resumable and the connect-failure dialog is shown on
            // the UI thread.
            resumeFlag = true;
            activity.runOnUiThread(this::showConnectFailDialog);
        }
    }

    /**
     * Rejoins the pending business SSID with its stored Wi-Fi password; the result goes to
     * onNetworkRestoreResult.
     */
    private void reconnectPendingAp() {
        LeaderApHelper.connectToWifi(
                activity,
                pendingBean.getBusinessSsid(),
                pendingBean.getWifiPwd(),
                3,
                this::onNetworkRestoreResult
        );
    }

    /**
     * Resetting the count gives a confirmed restart another full round of three scans before the
     * next give-up.
     */
    private void restartScanWithMessage() {
        scanCount = 0;
        showUnfinishedDialog(activity.getString(R.string.check_unfinishap_waiting));
    }

    /**
     * The success flag is ignored, so the result screen opens whether or not the join worked.
     */
    private void onConnectResult(boolean success) {
        navigateToResult(pendingBean, targetSsid);
    }

    /**
     * Joins the suffix-matched SSID with an empty password.
     */
    private void connectToTarget() {
        LeaderApHelper.connectToWifi(
                activity,
                targetSsid,
                "",
                1,
                this::onConnectResult
        );
    }

    /**
     * Opens the device screen and finishes the host whatever the join result.
     */
    private void navigateToApDevice(boolean success) {
        Intent intent = new Intent(activity, ApDeviceActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Joins the pending business SSID using the password stored on the saved record.
     */
    private void connectLeaderAp(LeaderApBean bean) {
        LeaderApHelper.connectToWifi(
                activity,
                pendingBean.getBusinessSsid(),
                bean.getWifiPwd(),
                3,
                this::navigateToApDevice
        );
    }

    /**
     * Shown when a scan sees the pending business SSID. Cancel drops the pending record, opens
     * nextIntent and finishes; confirm reports the restoring message and calls retryConnect.
     */
    private void showRecoveryDialog() {
        callback.onRecovery(activity.getString(R.string.recovery_tip));
        new ConfirmDialog(
                activity,
                activity.getString(R.string.check_unfinishap_restore),
                new ConfirmCancelListener() {
                    @Override
                    public void cancel(int which) {
                        if (pendingBean == null) return;
                        leaderApDao.deleteById(pendingBean.getId());
                        ActivityLauncher.startActivity(activity, nextIntent);
                        callback.onCancel();
                        activity.finish();
                    }
                    @Override
                    public void confirm(int which) {
                        String restoringMsg = activity.getString(R.string.check_unfinishap_restoring);
                        callback.onRecovery(restoringMsg);
                        retryConnect();
                    }
                },
                0
        ).show();
    }

    /**
     * monitorWifiConnection calls this on a new thread; the config check leads either to a failure
     * tip on the UI thread or to saveApConfig after the signal model is stored on the record.
     */
    private void restoreLeaderAp(LeaderApBean bean) {
        LeaderApHelper.startLeaderConfigCheck(
                bean,
                activity,
                new LeaderApHelper.ConfigCallback() {
                    @Override
                    public void onFailure() {
                        // No tip is shown once the host is gone or finishing.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(this::showFailDialog);
                    }

                    private void showFailDialog() {
                        new TipDialog(
                                activity,
                                activity.getString(R.string.check_unfinishap_restore_fail),
                                ResourceUtils.getString(com.huawei.modulelogincampus.R.string.acceptance_confirm_button, activity),
                                null
                        ).show();
                    }

                    @Override
                    public void onSuccess(String mac, String apType, String apName, int model) {
                        bean.setSignalModel(model);
                        saveApConfig(mac, apType, bean, apName);
                    }
                }
        );
    }

    /**
     * Cancel drops the pending record and reports onCancel without finishing the host; confirm
     * reports onContinueScan and starts a new periodic scan.
     */
    private void showUnfinishedDialog(String message) {
        new ConfirmDialog(
                activity,
                message,
                new ConfirmCancelListener() {
                    @Override
                    public void cancel(int which) {
                        if (pendingBean == null) return;
                        leaderApDao.deleteById(pendingBean.getId());
                        callback.onCancel();
                    }
                    @Override
                    public void confirm(int which) {
                        callback.onContinueScan();
                        startPeriodicScan();
                    }
                },
                0
        ).show();
    }

    /**
     * Replaces the pending record with the checked one: the pending row is deleted, the MAC list
     * becomes the MAC plus a semicolon (AB12 gives AB12;), and the record is upserted by MAC
     * before the business SSID is joined on the UI thread.
     */
    private void saveApConfig(String mac, String apType, LeaderApBean bean, String apName) {
        if (pendingBean == null) return;
        leaderApDao.deleteById(pendingBean.getId());
        bean.setLeaderApMacs(mac + ";");
        bean.setMac(mac);
        bean.setApType(apType);
        bean.setApName(apType);
        bean.setPppoeUserName(apName);
        bean.setIgmpSnooping(0);
        // Keep-access is set to 0 only when the check returned a non-empty name.
        if (!NetworkStrings.isNullOrEmpty(apName)) {
            bean.setKeepAccess(0);
        }
        boolean exists = false;
        // Upsert: the first stored record with the same MAC gives its id and is overwritten;
        // otherwise a new row is inserted.
        for (LeaderApBean b : leaderApDao.queryAll()) {
            if (b.getMac().equals(mac)) {
                exists = true;
                bean.setId(b.getId());
                leaderApDao.update(bean);
                break;
            }
        }
        if (!exists) {
            leaderApDao.insert(bean);
        }
        activity.runOnUiThread(() -> connectLeaderAp(bean));
    }

    /**
     * Polls the connection once a second after a 1 s delay, for at most five ticks, about 5 s.
     */
    private void monitorWifiConnection(LeaderApBean bean) {
        // A one-element array, so the anonymous task can change the captured counter.
        int[] count = {0};
        Timer timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        count[0]++;
                        String ssid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
                        // Keeps only the lowest 8 bits of the address; zero there counts as no
                        // address yet.
                        int ip = wifiManager.getConnectionInfo().getIpAddress() & 255;
                        if (ssid.equals(bean.getBusinessSsid()) && ip != 0) {
                            timer.cancel();
                            // The restore work runs on its own thread, so the timer thread isn't
                            // held.
                            new Thread(() -> onConnected(bean)).start();
                        } else if (count[0] >= 5) {
                            timer.cancel();
                            resumeFlag = true;
                            activity.runOnUiThread(this::onConnectFailed);
                        }
                    }

                    private void onConnectFailed() {
                        showConnectFailDialog();
                    }

                    private void onConnected(LeaderApBean bean) {
                        restoreLeaderAp(bean);
                    }
                },
                1000L,
                1000L
        );
    }

    /**
     * The message is fail text 1, a space, the business SSID, then fail text 2. Cancel drops the
     * pending record, opens nextIntent and finishes; confirm opens the system Wi-Fi settings and
     * changes no state here.
     */
    private void showConnectFailDialog() {
        if (pendingBean == null) return;
        String message = activity.getString(R.string.check_unfinishap_connect_fail1)
                + " "
                + pendingBean.getBusinessSsid()
                + activity.getString(R.string.check_unfinishap_connect_fail2);
        ConfirmDialog dialog = new ConfirmDialog(
                activity,
                message,
                new ConfirmCancelListener() {
                    @Override
                    public void cancel(int which) {
                        if (pendingBean == null) return;
                        leaderApDao.deleteById(pendingBean.getId());
                        ActivityLauncher.startActivity(activity, nextIntent);
                        activity.finish();
                    }
                    @Override
                    public void confirm(int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        ActivityLauncher.startActivity(activity, intent);
                    }
                },
                0
        );
        // Touches outside won't close it, so one of the two buttons must be chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reads through a new DAO and keeps the records whose finish flag is 1.
     */
    private List<LeaderApBean> loadFinishedBeans() {
        List<LeaderApBean> result = new ArrayList<>();
        LeaderApDao<LeaderApBean> dao = new LeaderApDao<>(activity, LeaderApBean.class);
        List<LeaderApBean> aps = dao.queryAll();
        for (LeaderApBean b : aps) {
            if (b.isFinsh() == 1) {
                result.add(b);
            }
        }
        return result;
    }

    /**
     * With no finished record the user goes to the family scan screen, otherwise to the device
     * screen.
     */
    private void chooseNextIntent() {
        if (CollectionUtils2.isEmpty(loadFinishedBeans())) {
            nextIntent = new Intent(activity, LeaderApFamilyScanActivity.class);
        } else {
            nextIntent = new Intent(activity, ApDeviceActivity.class);
        }
    }

    public LeaderApBean getPendingApBeanValue() {
        return pendingBean;
    }

    /**
     * Asks whether to continue the unfinished setup, ignoring rapid repeat taps and a null
     * listener. Confirm opens the loading screen with dataValue under data; cancel deletes the
     * pending record and passes the button to the caller's listener.
     */
    public void continueWith(Intent intent, int dataValue, ConfirmCancelListener listener) {
        if (RapidClickGuard.isRapidClick() || listener == null) {
            return;
        }
        // Replaces the screen chosen in the constructor.
        nextIntent = intent;
        String message = activity.getString(R.string.check_unfinishap_continue);
        new ConfirmDialog(
                activity,
                message,
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int which) {
                        Intent loadingIntent = new Intent(activity, LeaderAPLoadingActivity.class);
                        loadingIntent.putExtra("data", dataValue);
                        ActivityLauncher.startActivity(activity, loadingIntent);
                    }
                    @Override
                    public void cancel(int which) {
                        if (pendingBean == null) return;
                        leaderApDao.deleteById(pendingBean.getId());
                        listener.cancel(which);
                    }
                },
                0
        ).show();
    }

    /**
     * The flag is cleared even when there is no pending record.
     */
    public void retryConnect() {
        resumeFlag = false;
        if (pendingBean == null) return;
        activity.runOnUiThread(this::reconnectPendingAp);
    }

    public Boolean getResumeFlag() {
        return resumeFlag;
    }

    /**
     * The first tick runs at once, then one runs every 30 s, and the same Timer is passed to each
     * tick so the scan can cancel it. Each call makes a new Timer, and scanTimer keeps only the
     * latest.
     */
    public void startPeriodicScan() {
        Timer timer = new Timer();
        scanTimer = timer;
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        scanForTargetSsid(macSuffix, timer);
                    }
                },
                0L,
                30000L
        );
    }

    /**
     * Stops the scan last started, for a screen that is going away.
     */
    public void stopScan() {
        if (scanTimer != null) {
            scanTimer.cancel();
        }
    }

    /**
     * Steps reported to the host: onConfig before the result screen, onRecovery with a message,
     * onContinueScan when waiting is confirmed, and onCancel when the pending record is dropped.
     */
    public interface Callback2 {
        void onConfig();
        void onRecovery(String message);
        void onContinueScan();
        void onCancel();
    }

    /**
     * Static bridges that let other code in the package run private steps and read private fields
     * of a given flow.
     */
    static void runScanTick(ApConfigFlow flow, String mac, Timer timer) {
        flow.scanForTargetSsid(mac, timer);
    }

    static void handleConnected(ApConfigFlow flow, LeaderApBean bean) {
        flow.restoreLeaderAp(bean);
    }

    static void saveApConfigStatic(ApConfigFlow flow, String mac, String apType, LeaderApBean bean, String apName) {
        flow.saveApConfig(mac, apType, bean, apName);
    }

    static void invokeConnectFailDialog(ApConfigFlow flow) {
        flow.showConnectFailDialog();
    }

    static Activity getActivity(ApConfigFlow flow) {
        return flow.activity;
    }

    static Callback2 getCallback(ApConfigFlow flow) {
        return flow.callback;
    }

    static LeaderApDao getLeaderApDao(ApConfigFlow flow) {
        return flow.leaderApDao;
    }

    static LeaderApBean getPendingApBean(ApConfigFlow flow) {
        return flow.pendingBean;
    }

    static WifiManager getWifiManager(ApConfigFlow flow) {
        return flow.wifiManager;
    }
}
