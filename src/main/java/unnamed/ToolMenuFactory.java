/*
 * Turns tool id strings into menu entries and stores the user's menu lists. Icon names resolve
 * through getToolIcon, then getBasicToolIcon, then getExtraToolIcon, and titles through the
 * matching title chain; an id no step recognises, including null, gets an empty icon name and an
 * empty title. loadMenus and saveMenus keep a list in SettingsStore as comma-separated ids, each
 * optionally followed by "|true" for an entry flagged new. notifyTool forwards to a static
 * MenuDelegate, which setMenuDelegate must install first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

@SuppressLint("NewApi")
public final class ToolMenuFactory {
    /**
     * Shared by all callers; notifyTool dereferences it, so it must be installed before any tool
     * is launched.
     */
    private static MenuDelegate menuDelegate;

    /**
     * Builds an entry from the id, its localised title and its icon name, using the constructor
     * without the new flag.
     */
    public static MenuEntity createMenu(Context context, String menuId) {
        return new MenuEntity(menuId, getToolTitle(context, menuId), getToolIcon(menuId));
    }

    /**
     * Same as createMenu, but records whether the entry is flagged new, as parsed from the "|true"
     * suffix in loadMenus.
     */
    public static MenuEntity createMenuWithNew(Context context, String toolId, boolean isNew) {
        return new MenuEntity(toolId, getToolTitle(context, toolId), getToolIcon(toolId), isNew);
    }

    /**
     * Returns the icon as a string name; ids not listed here fall through to getBasicToolIcon.
     */
    public static String getToolIcon(String toolId) {
        if ("TOOLID_INTRANET_SPEED".equals(toolId)) {
            return "tool_intranal_speedtest";
        } else if ("TOOLID_SPEED".equals(toolId)) {
            return "tool_speedtest";

            // see interference
        } else if ("TOOLID_SEE_INTERFREENCE".equals(toolId)) {
            return "tool_seeinterference";

        } else if ("TOOLID_PING".equals(toolId)) {
            // Ping测试
            return "tool_ping";

            //多点测试
        } else if ("TOOLID_MULTITEST".equals(toolId)) {
            return "tool_multil_test";

            // 寻找ap
        } else if ("TOOLID_FIND_AP".equals(toolId)) {
            return "tool_findap";

            // 步测
        } else if ("TOOLID_DRIVE_TEST".equals(toolId)) {
            return "tool_drivetest";
            // 漫游测试
        } else if ("TOOLID_ROAM_TEST".equals(toolId)) {
            return "tool_roam";
        } else if ("TOOLID_TRACERT".equals(toolId)) {
            return "tool_tracert";
        } else if ("TOOLID_SCANCODE".equals(toolId)) {
            return "tool_scan";
        } else if ("TOOLID_ANTENNA_ALIGNMENT".equals(toolId)) {
            return "tool_antenna_alignment";
        } else if ("TOOLID_GAME_SPEED".equals(toolId)) {
            return "tool_game_speed_test";
        } else if ("TOOLID_TIMING_TEST".equals(toolId)) {
            return "tool_timing_test";
        } else if ("TOOLID_STABILITY_TEST".equals(toolId)) {
            return "tool_stability_test";
        } else if ("TOOLID_ESTATE_FRONT".equals(toolId)) {
            return "ic_tool_hone";
        }
        // TOOLID_DIA_TEST is matched only in the basic icon step, while its title is matched
        // directly in getToolTitle.
        return getBasicToolIcon(toolId);
    }

    private static String getExtraToolIcon(String toolId) {
        // AP模式切换工具
        if ("TOOLID_APMODE_SWITCH".equals(toolId)) {
            return "tool_apmode_switch";
            // 诊断专家
        } else if ("TOOL_DIAGNOSIS".equals(toolId)) {
            return "tool_diagnosis";
            // CSI感知
        } else if ("TOOL_CSI_SENSING".equals(toolId)) {
            return "tool_csi_sensing";
        } else if ("TOOL_WIKI".equals(toolId)) {
            return "tool_wiki";
        }

        // Last fallback of the icon chain: an unrecognised id gets an empty name.
        return "";
    }

    private static String getBasicToolIcon(String toolId) {
        // 拨测工具
        if ("TOOLID_DIA_TEST".equals(toolId)) {
            return "tool_boce";
        }
        // ble管理器
        if ("TOOLID_BLE_MANAGER".equals(toolId)) {
            return "tool_ble_manager";
        }
        // AP规划计算器
        if ("TOOLID_AP_CALCULATION".equals(toolId)) {
            return "tool_ap_calculation";
        }
        // WiFi状态
        if ("TOOLID_WIFI_STATUS".equals(toolId)) {
            return "tool_wifi_status";
        }
        // AP覆盖半径
        if ("TOOLID_AP_COVERRADIUS".equals(toolId)) {
            return "tool_ap_cover_radius";
        }
        // 家居工程勘察
        if ("TOOLID_ENGINEER_SURVEY".equals(toolId)) {
            return "tool_home_engineering_survey";
        }
        // WLAN规划设计
        if ("TOOLID_WLAN_PLANNER".equals(toolId)) {
            return "tool_home_planner";
        }
        if ("TOOLID_WHOLE_NETWORK_ACCEPTANCE".equals(toolId)) {
            return "tool_network_acceptance";
        }
        if ("TOOLID_HARDWARE_QUALITY_INSPECTION".equals(toolId)) {
            return "tool_hardware_quallty_inspection";
        }
        return getExtraToolIcon(toolId);
    }

    /**
     * 获取工具标题
     */
    public static String getToolTitle(Context context, String toolId) {
        // For this id the title is a fixed literal rather than a localised string resource.
        if ("TOOLID_INTRANET_SPEED".equals(toolId)) {
            return "iPerf";
        }
        if ("TOOLID_SPEED".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_speed_test);
        }
        // see interference
        if ("TOOLID_SEE_INTERFREENCE".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_seeinterfreence_title);
        }
        // Ping测试
        if ("TOOLID_PING".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_main_ping_test_title);
        }
        // 多点测试
        if ("TOOLID_MULTITEST".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_mutlipoint_test);
        }
        // 寻找AP
        if ("TOOLID_FIND_AP".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_find_ap);
        }
        // 步测
        if ("TOOLID_DRIVE_TEST".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_wifi_monitor_walking_test);
        }
        // 漫游测试
        if ("TOOLID_ROAM_TEST".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_roam_test_data);
        }
        if ("TOOLID_TRACERT".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_tracert);
        }
        if ("TOOLID_SCANCODE".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_scancode);
        }
        if ("TOOLID_ANTENNA_ALIGNMENT".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_antenna_alignment);
        }
        if ("TOOLID_GAME_SPEED".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_game_speed);
        }
        if ("TOOLID_TIMING_TEST".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_timing_test_by_time);
        }
        if ("TOOLID_STABILITY_TEST".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_stability_test);
        }

        // 拨测工具
        if ("TOOLID_DIA_TEST".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_dia_test);
        }
        if ("TOOLID_ESTATE_FRONT".equals(toolId)) {
            return context.getString(R.string.real_estate_front);
        }

        // Remaining ids are tried in getBasicToolTitle and then in getExtraToolTitle.
        return getBasicToolTitle(context, toolId);
    }

    private static String getExtraToolTitle(Context context, String toolId) {
        // AP模式切换工具
        if ("TOOLID_APMODE_SWITCH".equals(toolId)) {
            return context.getString(R.string.ap_mode_switch);

        } else if ("TOOL_DIAGNOSIS".equals(toolId)) {
            // 诊断专家
            return context.getString(R.string.tool_diagnosis);
            // CSI感知
        } else if ("TOOL_CSI_SENSING".equals(toolId)) {
            return context.getString(R.string.tool_csi_sensing);
        } else if ("TOOL_WIKI".equals(toolId)) {
            return context.getString(R.string.bottom_menu_wiki);
        }

        // An unrecognised id yields an empty title, matching the empty icon name.
        return "";
    }

    private static String getBasicToolTitle(Context context, String toolId) {
        // 蓝牙串口调试工具
        if ("TOOLID_BLE_MANAGER".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_bluetooth_serial_port);
        }
        // AP规划计算
        if ("TOOLID_AP_CALCULATION".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_ap_calculation);
        }
        // WiFi状态
        if ("TOOLID_WIFI_STATUS".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_wifi_status);
        }
        // AP覆盖半径
        if ("TOOLID_AP_COVERRADIUS".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_apcoverradius);
        }
        // 家居工程勘察
        if ("TOOLID_ENGINEER_SURVEY".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_engineer_surver);
        }
        // WLAN规划设计
        if ("TOOLID_WLAN_PLANNER".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_wlan_planner);
        }

        // 全网会验
        if ("TOOLID_WHOLE_NETWORK_ACCEPTANCE".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_network_detection);
        }
        // 硬件质检
        if ("TOOLID_HARDWARE_QUALITY_INSPECTION".equals(toolId)) {
            return context.getString(R.string.tool_acceptance_hardware_quality_inspection);
        }

        return getExtraToolTitle(context, toolId);
    }

    public static void notifyTool(Context context, String toolId) {
        // Throws NullPointerException if setMenuDelegate has not been called.
        menuDelegate.launchTool(context, toolId);
    }

    /**
     * Parses the value stored under key into entries in stored order. For example,
     * "TOOLID_PING,TOOLID_SPEED|true" gives a ping entry from createMenu and a speed entry flagged
     * new. Empty tokens from doubled commas are skipped, and a token such as "TOOLID_PING|" splits
     * into a single part and is dropped. A missing or empty value returns an empty list.
     */
    public static List<MenuEntity> loadMenus(String key, Context context) {
        List<MenuEntity> result = new ArrayList<>();
        String menusStr =
            NetworkUtil.normalize(SettingsStore.getInstance(context).getString(key, ""));
        if (TextUtils.isEmpty(menusStr)) {
            return result;
        }
        String[] ids = menusStr.split(",");
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                if (!id.contains("|")) {
                    result.add(createMenu(context, id));
                } else {
                    // Any text after the bar other than "true", in any letter case, parses as
                    // false; parts after a second bar are ignored.
                    String[] splitStr = id.split("\\|");
                    if (splitStr.length > 1) {
                        result.add(createMenuWithNew(context, splitStr[0],
                            Boolean.parseBoolean(splitStr[1])));
                    }
                }
            }

        }
        return result;
    }

    /**
     * Returns false without writing for a null or empty list; otherwise it returns true, even when
     * every id is empty and nothing is stored. Ids are joined by commas, and an entry flagged new
     * gets "|true". For example, ping (not new) and speed (new) become
     * "TOOLID_PING,TOOLID_SPEED|true", which loadMenus reads back. An empty first id leaves no
     * leading comma, because the next id then starts the string.
     */
    public static boolean saveMenus(List<MenuEntity> menus, String key, Context context) {
        if (CollectionUtils.isEmpty(menus)) {
            return false;
        }
        String menusStr = "";
        int size = menus.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(menusStr)) {
                menusStr = menus.get(i).getId();

            } else {
                menusStr += ("," + menus.get(i).getId());
            }
            if (menus.get(i).isNew()) {
                menusStr += ("|" + menus.get(i).isNew());
            }
        }
        // A string that ends up empty leaves any previously stored value untouched.
        if (!TextUtils.isEmpty(menusStr)) {
            SettingsStore.getInstance(context).putString(key, menusStr);
        }
        return true;
    }

    public static void setMenuDelegate(MenuDelegate delegate) {
        menuDelegate = delegate;
    }

}
