/*
 * Turns a tool id into a started activity. launchTool starts ids on the direct list at once; any
 * other id is resolved to an intent and, if one is found, started only through the
 * location-permission chain of LocationPermissionAction. Resolution tries an id-to-class table
 * first and then a fallback chain of id checks. The WLAN project ids start WlanProjectActivity
 * themselves, logging in through IdaasLogin first when no token is stored, and resolve to no
 * intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.home.activity.WholeQuickActivity;
import com.huawei.acceptance.home.wiki.WikiFragment;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libscan.activity.ScanCodeSettingActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ApDeviceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.LeaderApFamilyScanActivity;
import com.huawei.acceptance.moduleplanner.ui.WlanProjectActivity;
import com.huawei.acceptance.modulewifitool.module.antennaalignment.activity.AntennaActivity;
import com.huawei.acceptance.modulewifitool.module.apcal.activity.APCalculatorActivity;
import com.huawei.acceptance.modulewifitool.module.apcoverradius.APCoverRadiusActivity;
import com.huawei.acceptance.modulewifitool.module.csisensing.CSISensingActivity;
import com.huawei.acceptance.modulewifitool.module.diagnosis.IntelligentDiagnosisActivity;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveTitleConfigActivity;
import com.huawei.acceptance.modulewifitool.module.gamespeed.activity.GameSpeddActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.PingActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.TraceRouteActivity;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamSettingActivity;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.SearchApAndBluetoothActivity;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedIntranalTestActivity;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestActivity;
import com.huawei.acceptance.modulewifitool.module.wifistatus.WifiStatusActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.BleListManagerActivity;
import com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity.DealSwitchModeActivity;
import com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity.TimingTestInfoActivity;
import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ToolLauncher implements MenuDelegate {

    /**
     * Ids here skip the permission chain in launchTool, and the list is rebuilt on every call.
     * TOOLID_HARDWARE_QUALITY_INSPECTION, TOOLID_ENGINEER_SURVEY and TOOLID_WLAN_PLANNER start
     * their own activity inside resolution and leave startTool with null.
     */
    private List<String> getDirectToolIds() {
        List<String> list = new ArrayList<>();
        list.add("TOOLID_AP_CALCULATION");
        list.add("TOOLID_TRACERT");
        list.add("TOOL_WIKI");
        list.add("TOOLID_HARDWARE_QUALITY_INSPECTION");
        list.add("TOOLID_PING");
        list.add("TOOLID_SCANCODE");
        list.add("TOOLID_ENGINEER_SURVEY");
        list.add("TOOLID_WLAN_PLANNER");
        list.add("TOOLID_AP_COVERRADIUS");
        return list;
    }

    private void startTool(Context context, String toolId) {
        // A null intent means either an unknown id or an id whose activity resolution already
        // started, so nothing more is launched.
        Intent intent = resolveIntent(context, toolId);
        if (intent != null) {
            ActivityLauncher.startActivity(context, intent);
        }
    }

    private Intent resolveIntent(Context context, String toolId) {
        Intent mappedIntent = mapToolIntent(context, toolId);
        // The table result wins; the fallback runs only on null and is given a null starting
        // intent, so an id matching neither stays null.
        return mappedIntent != null ? mappedIntent : resolveIntentFallback(toolId, context, null);
    }

    /**
     * The map is rebuilt and scanned linearly on each call, and toolId must not be null because
     * equals is called on it.
     */
    private Intent mapToolIntent(Context context, String toolId) {
        Map<String, Class<?>> map = new HashMap<>();
        map.put("TOOLID_SPEED", SpeedTestActivity.class);
        map.put("TOOLID_SEE_INTERFREENCE", SeeInterferenceActivity.class);
        map.put("TOOLID_PING", PingActivity.class);
        map.put("TOOLID_FIND_AP", SearchApAndBluetoothActivity.class);
        map.put("TOOLID_TRACERT", TraceRouteActivity.class);
        map.put("TOOLID_ANTENNA_ALIGNMENT", AntennaActivity.class);
        map.put("TOOLID_TIMING_TEST", TimingTestInfoActivity.class);
        map.put("TOOLID_STABILITY_TEST", StabilityTestActivity.class);
        map.put("TOOLID_BLE_MANAGER", BleListManagerActivity.class);
        map.put("TOOLID_AP_CALCULATION", APCalculatorActivity.class);
        map.put("TOOLID_WIFI_STATUS", WifiStatusActivity.class);
        map.put("TOOLID_APMODE_SWITCH", DealSwitchModeActivity.class);
        map.put("TOOL_DIAGNOSIS", IntelligentDiagnosisActivity.class);
        map.put("TOOL_CSI_SENSING", CSISensingActivity.class);
        map.put("TOOL_WIKI", WikiFragment.class);
        Intent intent = null;
        for (Map.Entry<String, Class<?>> entry : map.entrySet()) {
            if (toolId.equals(entry.getKey())) {
                intent = new Intent(context, entry.getValue());
                break;
            }
        }
        // TOOLID_SCANCODE has no map entry, so this check replaces a still-null intent with one
        // carrying turnFlag 1.
        if (toolId.equals("TOOLID_SCANCODE")) {
            intent = new Intent();
            intent.putExtra("turnFlag", 1);
            intent.setClass(context, ScanCodeSettingActivity.class);
        }
        return intent;
    }

    /**
     * When no branch matches, the incoming intent is returned unchanged; resolveIntent passes
     * null. The four WLAN branches start their activity as a side effect with status 3 (hardware
     * inspection), 0 (engineer survey), 1 (planner) or 2 (whole network acceptance).
     */
    private Intent resolveIntentFallback(String toolId, Context context, Intent intent) {
        if (toolId.equals("TOOLID_HARDWARE_QUALITY_INSPECTION")) {
            startWlanProject(context, 3);
        } else if (toolId.equals("TOOLID_MULTITEST")) {
            intent = new Intent(context, WholeQuickActivity.class);
        } else if (toolId.equals("TOOLID_INTRANET_SPEED")) {
            intent = new Intent(context, SpeedIntranalTestActivity.class);
        } else if (toolId.equals("TOOLID_DRIVE_TEST")) {
            intent = new Intent(context, DriveTitleConfigActivity.class);
        } else if (toolId.equals("TOOLID_ROAM_TEST")) {
            intent = new Intent(context, RoamSettingActivity.class);
        } else if (toolId.equals("TOOLID_AP_COVERRADIUS")) {
            intent = new Intent(context, APCoverRadiusActivity.class);
        } else if (toolId.equals("TOOLID_GAME_SPEED")) {
            intent = new Intent(context, GameSpeddActivity.class);
        } else if (toolId.equals("TOOLID_ENGINEER_SURVEY")) {
            startWlanProject(context, 0);
        } else if (toolId.equals("TOOLID_WLAN_PLANNER")) {
            startWlanProject(context, 1);
        } else if (toolId.equals("TOOLID_WHOLE_NETWORK_ACCEPTANCE")) {
            startWlanProject(context, 2);
        } else if ("TOOLID_ESTATE_FRONT".equals(toolId)) {
            // LeaderApFamilyScanActivity is chosen when at least one stored leader AP is finished;
            // an empty list leads to ApDeviceActivity.
            if (CollectionUtils2.isNotEmpty(loadFinishedLeaderAps(context))) {
                intent = new Intent(context, LeaderApFamilyScanActivity.class);
            } else {
                intent = new Intent(context, ApDeviceActivity.class);
            }
        }
        return intent;
    }

    /**
     * Reads every LeaderApBean through the DAO and keeps only those whose isFinsh() equals 1.
     */
    private List<LeaderApBean> loadFinishedLeaderAps(Context context) {
        List<LeaderApBean> finished = new ArrayList<>();
        LeaderApDao<LeaderApBean> dao = new LeaderApDao<>(context, LeaderApBean.class);
        for (LeaderApBean bean : dao.queryAll()) {
            if (bean.isFinsh() == 1) {
                finished.add(bean);
            }
        }
        return finished;
    }

    private void startWlanProject(Context context, int status) {
        String token = AppSettings.getInstance().getToken();
        // A non-empty stored token is sent as userName along with the status. A null or empty
        // token goes through loginAndStartProject, which starts the same activity after a
        // successful login.
        if (StringUtils.isNotEmpty(token)) {
            Intent intent = new Intent(context, WlanProjectActivity.class);
            intent.putExtra("userName", token);
            intent.putExtra("status", status);
            ActivityLauncher.startActivity(context, intent);
        } else {
            loginAndStartProject(context, status);
        }
    }

    private void loginAndStartProject(Context context, int status) {
        // A null context returns before cookies are cleared or login begins, since the callback
        // later needs it to start the activity.
        if (context == null) {
            return;
        }
        CookieManager.getInstance().removeAllCookie();
        // The anonymous callback captures context and status, which are never reassigned, so it
        // can start the activity whenever login completes.
        IdaasLogin.login(new IdaasCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                String userName = userInfo.getUid();
                // An empty uid ends silently with no token stored and no activity started.
                if (StringUtils.isEmpty(userName)) {
                    return;
                }
                // Storing the uid as token lets the next startWlanProject skip login; the checked
                // flag is reset and login_success is persisted before launching.
                AppSettings.getInstance().setToken(userName);
                AppSettings.getInstance().setChecked(false);
                SettingsStore.getInstance(context).putBoolean("login_success", true);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, WlanProjectActivity.class));
                intent.putExtra("userName", userName);
                intent.putExtra("status", status);
                ActivityLauncher.startActivity(context, intent);
            }

            @Override
            public void onFailure(String errorCode, String desc) {
                // Failure only logs, so the user stays on the current screen.
                FileLogger.getInstance().log("error", "login fail");
            }
        });
    }

    private boolean requiresBluetoothPermission(String toolId) {
        // True only for these five ids on API level 31 or higher; below 31 it is always false, so
        // onGranted goes straight to the location service check.
        return ("TOOLID_BLE_MANAGER".equals(toolId)
                || "TOOLID_ANTENNA_ALIGNMENT".equals(toolId)
                || "TOOL_DIAGNOSIS".equals(toolId)
                || "TOOL_CSI_SENSING".equals(toolId)
                || "TOOLID_APMODE_SWITCH".equals(toolId))
                && Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Static bridge so LocationPermissionAction in the same package can reach the private check
     * through its ToolLauncher reference.
     */
    static boolean checkBluetoothPermission(ToolLauncher launcher, String toolId) {
        return launcher.requiresBluetoothPermission(toolId);
    }

    @Override
    public void launchTool(Context activity, String toolId) {
        // Direct ids return right after startTool and never trigger a permission request.
        if (this.getDirectToolIds().contains(toolId)) {
            this.startTool(activity, toolId);
            return;
        }
        Intent intent = this.resolveIntent(activity, toolId);
        // No intent means nothing to launch here, so no permission is requested.
        if (intent == null) {
            return;
        }
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.requestLocationPermission(new LocationPermissionAction(this, toolId, activity, intent));
    }
}
