/*
 * Stand-in for the AnyOffice SDK's device check (com.huawei.anyoffice.sdk.mdm.DeviceManager, not
 * in the tree): a device counts as rooted when an su binary is on one of the system's paths.
 */
package com.huawei.anyoffice.sdk.mdm;

import java.io.File;

public final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
        "/system/sbin/su", "/vendor/bin/su"};

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
