/*
 * Connects to a Leader AP over the current WLAN and saves it. On a mobile network, start shows a
 * tip whose confirm opens data roaming settings; otherwise it shows a credentials dialog whose
 * confirm calls setupLeaderAp. setupLeaderAp checks Wi-Fi, fills a LeaderApBean, shows the loading
 * dialog and runs the config check on a one-thread executor. On success, storeLeaderAp saves the
 * bean, dismisses the loading dialog and opens ApDeviceActivity. On failure, an error dialog is
 * shown on the UI thread and also dismisses the loading dialog.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ApDeviceActivity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 通过当前 WLAN 连接 Leader AP，并保存其信息。
 */
public class LeaderApConnector {
    private Context context;
    private LoadingDialog dialog;
    private BaseActivity activity;
    private boolean finishOnConnect;
    private ScheduledThreadPoolExecutor executor;

    public LeaderApConnector(Context context, LoadingDialog dialog,
                             BaseActivity activity, boolean finishOnConnect) {
        this.context = context;
        this.dialog = dialog;
        this.activity = activity;
        this.finishOnConnect = finishOnConnect;
    }

    private void showWifiErrorDialog() {
        new TipDialog(context, ResourceUtil.getString(R.string.leaderap_connect_wifi_error, context),
                ResourceUtil.getString(com.huawei.modulelogincampus.R.string.acceptance_confirm_button, context),
                null).show();
        dialog.dismiss();
    }

    private void openRoamingSettings() {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        ActivityLauncher.launch(context, intent);
    }

    private void connectLeaderAp(LeaderApBean leaderApBean) {
        checkLeaderApVersion(leaderApBean);
    }

    private void showWifiErrorOnUiThread() {
        // Posted to the UI thread because the config check is started from the executor's worker
        // thread.
        activity.runOnUiThread(this::showWifiErrorDialog);
    }

    private void checkLeaderApVersion(LeaderApBean leaderApBean) {
        LeaderApHelper.startLeaderConfigCheck(leaderApBean, activity, new LeaderApHelper.ConfigCallback() {
            @Override
            public void onSuccess(String mac, String configFinish, String pppoeUserName,
                                  int bleBroadcastSwitch) {
                // The broadcast switch value from the check is stored as the signal model before
                // the bean is saved.
                leaderApBean.setSignalModel(bleBroadcastSwitch);
                storeLeaderAp(mac, configFinish, leaderApBean, pppoeUserName);
            }

            @Override
            public void onFailure() {
                showWifiErrorOnUiThread();
            }
        });
    }

    private void setupLeaderAp(final String admin, final String adminPwd) {
        Object systemService = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!(systemService instanceof WifiManager)) {
            return;
        }
        WifiManager wifiMgr = (WifiManager) systemService;
        // Stops with a toast when Wi-Fi is off or the SSID reads as '<unknown ssid>', which
        // Android reports when no connection information is available.
        if (!wifiMgr.isWifiEnabled() || wifiMgr.getConnectionInfo().getSSID().equals("<unknown ssid>")) {
            Toast.makeText(context,
                    ResourceUtil.getString(R.string.leaderap_connect_wifi_tip, context), Toast.LENGTH_LONG).show();
            return;
        }
        String ssid = WifiUtil.removeQuotes(wifiMgr.getConnectionInfo().getSSID());
        LeaderApBean leaderApBean = new LeaderApBean();
        leaderApBean.setAdmin(admin);
        leaderApBean.setFinsh(1);
        leaderApBean.setBusinessSsid(ssid);
        leaderApBean.setAdminPwd(adminPwd);
        leaderApBean.setTime(new Date().getTime());
        dialog.show();
        // A new single-thread executor is made for each confirmation. Calling shutdown right after
        // execute lets the queued task finish but rejects any further tasks.
        executor = new ScheduledThreadPoolExecutor(1);
        executor.execute(() -> connectLeaderAp(leaderApBean));
        executor.shutdown();
    }

    private void storeLeaderAp(String mac1, String finsh, LeaderApBean saveLeaderBean, String pppoeUserName) {
        Object systemService = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!(systemService instanceof WifiManager)) {
            return;
        }
        WifiManager wifiMgr = (WifiManager) systemService;
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        String currentWifiName = wifiInfo.getSSID();
        saveLeaderBean.setBusinessSsid(WifiUtil.removeQuotes(currentWifiName));
        // The MAC list field holds this one MAC followed by ';'. The AP type and the AP name both
        // start as the finish value from the check.
        saveLeaderBean.setLeaderApMacs(mac1 + ";");
        saveLeaderBean.setMac(mac1);
        saveLeaderBean.setApType(finsh);
        saveLeaderBean.setApName(finsh);
        saveLeaderBean.setWifiPwd("");
        saveLeaderBean.setIgmpSnooping(0);
        saveLeaderBean.setPppoeUserName(pppoeUserName);
        // keepAccess is set to 0 only when a PPPoE user name came back; otherwise the bean keeps
        // its own value.
        if (!NetworkStrings.isNullOrEmpty(pppoeUserName)) {
            saveLeaderBean.setKeepAccess(0);
        }

        LeaderApDao<LeaderApBean> leaderApDao = new LeaderApDao<>(context, LeaderApBean.class);
        List<LeaderApBean> saveLeaderBeanList = leaderApDao.queryAll();
        boolean found = false;
        // Matches saved beans by MAC. The first match supplies its id, room name, fit SSID and AP
        // name, and that row is updated, so reconnecting to the same MAC updates rather than
        // inserts. With no match, a new row is inserted.
        for (LeaderApBean leaderBean : saveLeaderBeanList) {
            if (leaderBean.getMac().equals(mac1)) {
                saveLeaderBean.setId(leaderBean.getId());
                saveLeaderBean.setRoomName(leaderBean.getRoomName());
                saveLeaderBean.setFitSsid(leaderBean.getFitSsid());
                saveLeaderBean.setApName(leaderBean.getApName());
                leaderApDao.update(saveLeaderBean);
                found = true;
                break;
            }
        }
        if (!found) {
            leaderApDao.insert(saveLeaderBean);
        }
        dialog.dismiss();
        final Intent intent = new Intent(context, ApDeviceActivity.class);
        context.startActivity(intent);
        
        // When finishOnConnect is true, the context must be an Activity, or this cast throws
        // ClassCastException.
        if (finishOnConnect) {
            ((Activity) context).finish();
        }
    }

    /**
     * 开始流程。
     */
    public void start() {
        if (WifiUtil.isMobileNetwork(context)) {
            new TipDialog(context, context.getString(R.string.mobile_tip),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, context),
                    this::openRoamingSettings).show();
        } else {
            WifiPasswordDialog2 dialog =
                    new WifiPasswordDialog2(context, new WifiPasswordDialog2.OnCancelListener() {
                        @Override
                        public void cancel() {

                        }
                    }, new WifiPasswordDialog2.OnConfirmListener() {
                        @Override
                        public void onConfirm(final String userName, final String password) {
                            setupLeaderAp(userName, password);
                        }
                    });
            // Neither a touch outside nor the back key dismisses this dialog, and its cancel
            // listener does nothing.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
