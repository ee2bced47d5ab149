// Stand-in for the AR Engine SDK's InstallChecker (not served): whether the AR Engine service app
// is on the device, as the SDK's native library asks through HuaweiArApkJniAdapter.
package com.huawei.hiar;

import android.content.Context;
import android.content.pm.PackageManager;

final class InstallChecker {
    private static final String AR_ENGINE_PACKAGE = "com.huawei.arengine.service";
    private static final InstallChecker INSTANCE = new InstallChecker();

    private InstallChecker() {
    }

    static InstallChecker getInstance() {
        return INSTANCE;
    }

    boolean check(Context context) {
        try {
            context.getPackageManager().getPackageInfo(AR_ENGINE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
