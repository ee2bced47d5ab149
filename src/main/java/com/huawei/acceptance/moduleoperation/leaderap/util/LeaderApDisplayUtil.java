package com.huawei.acceptance.moduleoperation.leaderap.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

/**
 * Texts of the leader AP's SNMP values on the AP and user detail screens.
 */
public final class LeaderApDisplayUtil {
    private LeaderApDisplayUtil() {
    }

    /**
     * Run state: 1 online, any other value offline.
     */
    public static String getStatusText(Context context, int status) {
        return ResourceUtil.getString(status == 1 ? R.string.leaderap_state_online : R.string.leaderap_state_offline,
            context);
    }

    /**
     * Power supply: 1 enough power, any other value not enough.
     */
    public static String getPowerStatusText(Context context, int status) {
        return ResourceUtil.getString(status == 1 ? R.string.leaderap_power_normal : R.string.leaderap_power_low,
            context);
    }

    /**
     * A channel number with its band: 1 to 14 are 2.4 GHz, higher ones 5 GHz.
     */
    public static String getChannelText(Context context, int channel) {
        return (channel <= 14 ? "2.4G " : "5G ") + ResourceUtil.getString(R.string.leaderap_channel, context)
            + " " + channel;
    }

    /**
     * Radio (RTU) licence state: 1 enabled, any other value disabled.
     */
    public static String getRtuText(Context context, int state) {
        return ResourceUtil.getString(state == 1 ? R.string.leaderap_enabled : R.string.leaderap_disabled, context);
    }

    /**
     * The radio mode and the HT mode joined, e.g. "11ac/HT80"; an empty part is left out.
     */
    public static String getPhyModeText(String rfMode, String htMode) {
        if (TextUtils.isEmpty(rfMode)) {
            return htMode;
        }
        return TextUtils.isEmpty(htMode) ? rfMode : rfMode + "/" + htMode;
    }
}
