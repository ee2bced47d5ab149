/*
 * Describes the entries of two menus and builds them: getMainItems and getOptimizeItems each
 * create their list in a fixed order, and the constructors turn each entry's key string into a
 * localized title and, for some keys, a subtitle read from the Context's resources. The key is
 * kept exactly as passed. selected and enabled start false and change only through their setters.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

public class WifiMenuItem {

    /**
     * 标题
     */
    private String title = "";

    /**
     * 标识
     */
    private String key;

    /**
     * 图标
     */
    private int iconRes;

    /**
     * Every item in a list built here gets the same position, the one passed to the factory
     * method, not its place in the list.
     */
    private int position;

    /**
     * 点击时背景颜色
     */
    private int colorRes;

    private boolean selected;

    private boolean enabled;

    /**
     * Stays null for keys whose case sets no subtitle, and for any unmatched key.
     */
    private String subtitle;

    /**
     * Leaves title empty and every other field at its default; only selected and enabled have
     * setters, so the rest stay that way.
     */
    public WifiMenuItem() {
    }

    /**
     * Used for the optimize page. colorRes is always R.color.select here.
     */
    public WifiMenuItem(String title, Context context, int iconRes, int index) {
        // The key must be non-null, because switching on a null String throws
        // NullPointerException.
        this.key = title;
        switch (key) {
            case "Wi-Fi\u4f18\u5316":
                this.title = context.getString(R.string.aum_opera_ap_wifi_optimization);
                subtitle = context.getString(R.string.aum_opera_auto_optmize);
                break;
            case "\u65e5\u5fd7\u91c7\u96c6":
                this.title = context.getString(R.string.log_collection);
                subtitle = context.getString(R.string.leader_ap_log_subtitle);
                break;
            case "\u4fe1\u606f\u91c7\u96c6":
                this.title = context.getString(R.string.collection_info);
                subtitle = context.getString(R.string.collection_info_sub);
                break;
            case "\u5347\u7ea7\u7ba1\u7406":
                this.title = context.getString(R.string.aum_opera_apupdate_manage);
                subtitle = context.getString(R.string.aum_opera_set_ap_update);
                break;
            case "\u7f51\u7edc\u8bbe\u7f6e":
                this.title = context.getString(R.string.network_setting);
                subtitle = context.getString(R.string.aum_opera_networksetting_subtitle);
                break;
            case "\u6781\u901f\u6f2b\u6e38":
                this.title = context.getString(R.string.aum_opera_fast_roam);
                subtitle = context.getString(R.string.aum_opera_fast_roam_tip);
                break;
            case "\u4fee\u6539\u8bbe\u5907\u5bc6\u7801":
                this.title = context.getString(R.string.change_router_pwd);
                subtitle = context.getString(R.string.change_pwd_frequently_tip);
                break;
            case "\u4e0a\u7f51\u6a21\u5f0f":
                this.title = context.getString(R.string.aum_opera_internet_access_mode);
                subtitle = context.getString(R.string.aum_opera_net_switch_tip);
                break;
            // An unmatched key keeps title as the empty string and subtitle null, while icon,
            // colour and position are still set.
            default: break;
        }
        this.colorRes = R.color.select;
        this.iconRes = iconRes;
        this.position = index;
    }

    /**
     * 适配主界面
     */
    public WifiMenuItem(String title, Context context, int iconRes, int colorRes, int index) {
        // Same key rule as the four-argument constructor, but colorRes comes from the caller and
        // only two of the cases set a subtitle.
        this.key = title;
        switch (key) {
            case "AP\u7ba1\u7406":
                this.title = context.getString(R.string.aum_opera_ap_manage_device);
                break;
            case "Wi-Fi\u8bbe\u7f6e":
                this.title = context.getString(R.string.aum_opera_ap_wifi_setting);
                break;
            case "\u63a5\u5165\u8bbe\u5907":
                this.title = context.getString(R.string.aum_opera_ap_access_device);
                subtitle = context.getString(R.string.aum_opera_blacklist);
                break;
            case "\u7f51\u7edc\u8bca\u65ad":
                this.title = context.getString(R.string.aum_opera_ap_diagnosis_net);
                break;
            case "\u66f4\u591a\u8bbe\u7f6e":
                this.title = context.getString(R.string.more_setting);
                subtitle = context.getString(R.string.aum_opera_advance);
                break;
            case "\u5ba2\u4ebaWi-Fi":
                this.title = context.getString(R.string.guest_wifi);
                break;
            case "\u5065\u5eb7\u6a21\u5f0f":
                this.title = context.getString(R.string.aum_opera_wifi_health);
                break;
            case "\u4fe1\u53f7\u5f3a\u5ea6":
                this.title = context.getString(R.string.wifi_rssi);
                break;
            default: break;
        }
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.position = index;
    }

    /**
     * Returns six items in fixed order, all with R.color.select and the given position; none of
     * their keys is one of the two cases that set a subtitle, so every main item has a null
     * subtitle.
     */
    public static List<WifiMenuItem> getMainItems(Context context, int position) {
        List<WifiMenuItem> list = new ArrayList<>();

        list.add(new WifiMenuItem("AP\u7ba1\u7406", context, R.drawable.ic_apmanagement,
            R.color.select,position));
        list.add(new WifiMenuItem("Wi-Fi\u8bbe\u7f6e", context, R.drawable.ic_wifimanagement,
            R.color.select,position));
        list.add(new WifiMenuItem("\u5ba2\u4ebaWi-Fi", context, R.drawable.icon_guest_wifi,R.color.select,
            position));
        list.add(new WifiMenuItem("\u5065\u5eb7\u6a21\u5f0f", context, R.drawable.ic_health,R.color.select, position));
        list.add(new WifiMenuItem("\u4fe1\u53f7\u5f3a\u5ea6", context, R.drawable.ic_signal,R.color.select, position));
        list.add(new WifiMenuItem("\u7f51\u7edc\u8bca\u65ad", context, R.drawable.ic_diagnose,R.color.select,
            position));

        return list;
    }

    /**
     * 优化页面
     */
    public static List<WifiMenuItem> getOptimizeItems(Context context, int position, boolean supportOptimize) {
        // Returns seven items when supportOptimize is true and six otherwise; all use the
        // four-argument constructor, and each key matches one of its cases, so every item has a
        // subtitle.
        List<WifiMenuItem> list = new ArrayList<>();
        list.add(new WifiMenuItem("Wi-Fi\u4f18\u5316", context, R.drawable.ic_optimize, position));
        list.add(new WifiMenuItem("\u65e5\u5fd7\u91c7\u96c6", context, R.drawable.ic_log, position));
        list.add(new WifiMenuItem("\u5347\u7ea7\u7ba1\u7406", context, R.drawable.ic_shengji, position));
        // The extra entry is added fourth, and only when supportOptimize is true; without it the
        // later entries move up one place in the list.
        if (supportOptimize) {
            list.add(new WifiMenuItem("\u7f51\u7edc\u8bbe\u7f6e", context, R.drawable.ic_network, position));
        }
        list.add(new WifiMenuItem("\u4fe1\u606f\u91c7\u96c6", context, R.drawable.icon_info_collection, position));
        list.add(new WifiMenuItem("\u6781\u901f\u6f2b\u6e38", context, R.drawable.ic_fast_roam, position));
        list.add(new WifiMenuItem("\u4fee\u6539\u8bbe\u5907\u5bc6\u7801", context, R.drawable.ic_modify_pwd, position));

        return list;
    }
    
    public int getIconRes() {
        return iconRes;
    }

    public int getPosition() {
        return position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
