// Stand-in for the Phoenix SDK's permissions module (not served): asks for the permissions not
// yet granted through the tree's PhxPermissionsFragment, added to the activity without a view,
// and opens the app's settings page.
package com.huawei.cbg.phoenix.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class PhxPermissions implements IPhxPermissions {
    private static final String TAG = "phx:permissions";

    @Override
    public void checkAndRequestPermissions(Activity activity, PermissionResult result, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.grantedAll();
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        PhxPermissionsFragment fragment = (PhxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PhxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.setListener((denied, deniedForever) -> {
            if (denied.isEmpty()) {
                result.grantedAll();
            } else if (!deniedForever.isEmpty()) {
                result.closedForeverByUser(deniedForever);
            } else {
                result.refused(denied);
            }
        });
        fragment.requestPermissionsBatch(missing.toArray(new String[0]));
    }

    @Override
    public void getAppDetailSettingIntent(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
