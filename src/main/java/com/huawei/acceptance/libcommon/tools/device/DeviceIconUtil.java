package com.huawei.acceptance.libcommon.tools.device;

import com.huawei.libcommon.R;

import java.util.Locale;

/**
 * The picture of a device by its kind: AP, router (AR), switch (LSW), access controller (AC) or
 * firewall (FW).
 */
public final class DeviceIconUtil {
    private static final DeviceIconUtil INSTANCE = new DeviceIconUtil();

    private DeviceIconUtil() {
    }

    public static DeviceIconUtil getInstance() {
        return INSTANCE;
    }

    /**
     * By the kind the controller names ("AP", "AR", "LSW", "AC", "FW"); an AP for any other.
     */
    public int getIconByType(String type) {
        String kind = type == null ? "" : type.toUpperCase(Locale.ROOT);
        switch (kind) {
            case "AR":
                return R.drawable.ic_internet_ar;
            case "LSW":
                return R.drawable.ic_internet_lsw;
            case "AC":
            case "WAC":
                return R.drawable.ic_internet_wac;
            case "FW":
                return R.drawable.ic_internet_fw;
            default:
                return R.drawable.ic_internet_ap;
        }
    }

    /**
     * By the model name: AR... a router, S... a switch, AC... an access controller, USG... a
     * firewall, any other an AP.
     */
    public int getDeviceIcon(String model) {
        return getIconByType(DeviceTypeManager.getInstance().getKindByModel(model));
    }
}
