/*
 * Describes each toolbox tool by a string id and stores ordered tool lists as comma-joined ids in
 * the settings store "acceptance_share_pre". saveObject writes the ids of a list under a key;
 * readObject reads them back, splits them and rebuilds each entry through getEntityById, which
 * takes its title from getTitleById and its icon name from getIcoById. Only the id is stored, so
 * titles and icons are resolved again on every read and follow the current language.
 * gotoToolActivity turns an id into an Intent and starts it, after a network check for some tools.
 */
package com.huawei.acceptance.moduleu.toolbox;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveTitleActivity;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamNewActivity;
import com.huawei.acceptance.module.searchap.ui.activity.SearchApNewActivity;
import com.huawei.acceptance.modulewifitool.module.searchterminal.SearchTerminalActivity;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.PingActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.TraceRouteActivity;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.acceptance.home.activity.WholeQuickActivity;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import unnamed.SettingsStore;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public final class ToolConfig {

    public static final String KEY_ALL = "Tool_All";

    public static final String KEY_USER = "Tool_Users";

    public static final String TOOLID_SPEED = "TOOLID_SPEED";

    public static final String TOOLID_SEE_INTERFREENCE = "TOOLID_SEE_INTERFREENCE";

    public static final String TOOLID_PING = "TOOLID_PING";

    public static final String TOOLID_MULTITEST = "TOOLID_MULTITEST";

    public static final String TOOLID_FIND_AP = "TOOLID_FIND_AP";

    public static final String TOOLID_SEARCH_TERMINAL = "TOOLID_SEARCH_TERMINAL";

    public static final String TOOLID_DRIVE_TEST = "TOOLID_DRIVE_TEST";

    public static final String TOOLID_ROAM_TEST = "TOOLID_ROAM_TEST";

    public static final String KEY_USER_TEMP = "UsersTemp";

    public static final String TOOLID_TRACERT = "TOOLID_TRACERT";

    public static final String TOOLID_SCANCODE = "TOOLID_SCANCODE";

    /**
     * Only static members, so no instances are made.
     */
    private ToolConfig() {
    }

    /**
     * Returns true only for a non-null, non-empty list; for null or empty nothing is written and
     * any earlier value under the key is kept.
     */
    public static boolean saveObject(List<MenuEntity> list, String key, Context context) {
        boolean flag = ((list != null) && !list.isEmpty());
        if (flag) {
            int len = list.size();
            String value = "";
            // Ids are joined in list order: ids A, B, C give "A,B,C". While the joined value is
            // still empty, each id replaces it instead of being appended, so empty leading ids
            // leave no leading comma.
            for (int i = 0; i < len; i++) {
                if (TextUtils.isEmpty(value)) {
                    value = list.get(i).getId();
                } else {
                    value = value + "," + list.get(i).getId();
                }
            }
            // If every id is empty, nothing is written, yet the method still returns true.
            if (!TextUtils.isEmpty(value)) {
                new SettingsStore(context, "acceptance_share_pre").putString(key, value);
            }
        }

        return flag;
    }

    public static List<MenuEntity> readObject(String key, Context context) {
        List<MenuEntity> objects = new ArrayList<>();
        // A missing key gives the default "", and so an empty list.
        String values = new SettingsStore(context, "acceptance_share_pre").getString(key, "");
        if (!TextUtils.isEmpty(values)) {
            // split drops trailing empty pieces, and the check below skips inner ones, so "A,,B"
            // gives two entries; duplicates are kept in order.
            String[] strArr = values.split(",");
            int len = strArr.length;
            for(int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(strArr[i])) {
                    // An id that no longer matches a tool still yields an entry, with an empty
                    // title and icon name.
                    objects.add(getEntityById(context, strArr[i]));
                }
            }
        }
        return objects;
    }

    public static MenuEntity getEntityById(Context context, String id) {
        // Builds the entry from the id, its localized title and its icon name, in that order.
        return new MenuEntity(id, getTitleById(context, id), getIcoById(id));
    }

    /**
     * Returns "" for null or unknown ids; equals is called on the constant, so a null id does not
     * throw.
     */
    public static String getTitleById(Context context, String id) {
        String title = "";
        if (TOOLID_SPEED.equals(id)) {
            title = context.getString(R.string.acceptance_speed_test);
        } else if (TOOLID_SEE_INTERFREENCE.equals(id)) {
            title = context.getString(R.string.acceptance_seeinterfreence_title);
        } else if (TOOLID_PING.equals(id)) {
            title = context.getString(R.string.acceptance_main_ping_test_title);
        } else if (TOOLID_MULTITEST.equals(id)) {
            title = context.getString(R.string.acceptance_mutlipoint_test);
        } else if (TOOLID_FIND_AP.equals(id)) {
            title = context.getString(R.string.acceptance_find_ap);
        } else if (TOOLID_SEARCH_TERMINAL.equals(id)) {
            title = context.getString(R.string.acceptance_search_terminal);
        } else if (TOOLID_DRIVE_TEST.equals(id)) {
            title = context.getString(R.string.acceptance_wifi_monitor_walking_test_title);
        } else if (TOOLID_ROAM_TEST.equals(id)) {
            title = context.getString(R.string.acceptance_roam_test_data);
        } else if (TOOLID_TRACERT.equals(id)) {
            title = context.getString(R.string.acceptance_tracert);
        } else if (TOOLID_SCANCODE.equals(id)) {
            title = context.getString(R.string.acceptance_scancode);
        }
        return title;
    }

    /**
     * Returns an icon name string, "" for null or unknown ids.
     */
    public static String getIcoById(String id) {
        String ico = "";
        if (TOOLID_SPEED.equals(id)) {
            ico = "tool_speedtest";
        } else if (TOOLID_SEE_INTERFREENCE.equals(id)) {
            ico = "tool_seeinterference";
        } else if (TOOLID_PING.equals(id)) {
            ico = "tool_scan";
        } else if (TOOLID_MULTITEST.equals(id)) {
            ico = "tool_multil_test";
        } else if (TOOLID_FIND_AP.equals(id)) {
            ico = "tool_findap";
        } else if (TOOLID_SEARCH_TERMINAL.equals(id)) {
            ico = "tool_search_terminal";
        } else if (TOOLID_DRIVE_TEST.equals(id)) {
            ico= "tool_drivetest";
        } else if (TOOLID_ROAM_TEST.equals(id)) {
            ico = "tool_roam";
        } else if (TOOLID_TRACERT.equals(id)) {
            ico = "tool_tracert";
        } else if (TOOLID_SCANCODE.equals(id)) {
            ico = "tool_ping";

        }
        return ico;
    }

    /**
     * currentId must be non-null. Speed, ping and tracert return silently without a wifi or mobile
     * connection. Multitest, search terminal, drive and roam show a toast when
     * WifiUtil.isWifiConnected is false. Other tools start unchecked, and an unknown id starts
     * nothing.
     */
    public static void gotoToolActivity(Context context, String currentId) {
        // Stays null for an id matching no tool, so nothing is started.
        Intent intent = null;
        // Speed, ping and traceroute need any network connection; the Wi-Fi-bound tools further
        // down check only WifiUtil.isWifiConnected, which takes no context.
        if (currentId.equals(TOOLID_SPEED)) {
            if (!WifiUtil.isNetworkConnected(context)) {
                return;
            }
            intent = new Intent(context, SpeedTestActivity.class);
        } else if (currentId.equals(TOOLID_SEE_INTERFREENCE)) {
            intent = new Intent(context, SeeInterferenceActivity.class);
        } else if (currentId.equals(TOOLID_PING)) {
            if (!WifiUtil.isNetworkConnected(context)) {
                return;
            }
            intent = new Intent(context, PingActivity.class);
        } else if (currentId.equals(TOOLID_MULTITEST)) {
            if (!WifiUtil.isWifiConnected()) {
                EasyToast.getInstence().showShort(context, R.string.acceptance_nowifi);
                return;
            }
            intent = new Intent(context, WholeQuickActivity.class);
        } else if (currentId.equals(TOOLID_FIND_AP)) {
            intent = new Intent(context, SearchApNewActivity.class);
        } else if (currentId.equals(TOOLID_SEARCH_TERMINAL)) {
            if (!WifiUtil.isWifiConnected()) {
                EasyToast.getInstence().showShort(context, R.string.acceptance_nowifi);
                return;
            }
            intent = new Intent(context, SearchTerminalActivity.class);
        } else if (currentId.equals(TOOLID_DRIVE_TEST)) {
            if (!WifiUtil.isWifiConnected()) {
                EasyToast.getInstence().showShort(context, R.string.acceptance_nowifi);
                return;
            }
            intent = new Intent(context, DriveTitleActivity.class);
        } else if (currentId.equals(TOOLID_ROAM_TEST)) {
            if (!WifiUtil.isWifiConnected()) {
                EasyToast.getInstence().showShort(context, R.string.acceptance_nowifi);
                return;
            }
            intent = new Intent(context, RoamNewActivity.class);

        } else if (currentId.equals(TOOLID_TRACERT)) {
            if (!WifiUtil.isNetworkConnected(context)) {
                return;
            }
            intent = new Intent(context, TraceRouteActivity.class);
        } else if (currentId.equals(TOOLID_SCANCODE)) {
            // The scan-code screen is opened by explicit package and class name rather than by
            // class reference, with the extra "turnFlag" set to 1.
            intent = new Intent();
            ComponentName name = new ComponentName("com.huawei.acceptance", "com.huawei.scancode.activity.ScanCodeSettingActivity");
            intent.putExtra("turnFlag",1);
            intent.setComponent(name);
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
