// Replaces IPhxPermissions of the Phoenix SDK (not served): asks the user for runtime
// permissions and tells the caller how each answer went.
package com.huawei.cbg.phoenix.permissions;

import android.app.Activity;

import java.util.List;

public interface IPhxPermissions {
    void checkAndRequestPermissions(Activity activity, PermissionResult result, String... permissions);

    void getAppDetailSettingIntent(Activity activity);

    interface PermissionResult {
        void grantedAll();

        void refused(List<String> permissions);

        void closedForeverByUser(List<String> permissions);
    }
}
