/*
 * Base activity that sets the curved-screen side display mode on create and on each configuration
 * change, and offers a static permission request that adds a settings dialog for permanently
 * refused permissions. requestPermissions wraps the caller's callback so a null callback is
 * tolerated, and routes the permanently refused case through showNeedPermission before the caller
 * hears of it.
 */
package com.huawei.cbg.phoenix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.android.os.BuildEx;
import com.huawei.android.view.WindowManagerEx;
import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.R;
import com.huawei.cbg.phoenix.permissions.IPhxPermissions;
import com.huawei.cbg.phoenix.util.PhxHwDisplayModeUtils;

import java.util.List;

/**
 * BaseActivity
 *
 */
@Keep
public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = "phx:core:BaseActivity";

    @Keep
    public static void requestPermissions(
          final Activity activity, final IPhxPermissions.PermissionResult result,
        String... permissions) {
        // Granted and refused results pass straight through; closedForeverByUser is held back
        // until the user answers the dialog.
        PhX.permissions()
              .checkAndRequestPermissions(activity, new IPhxPermissions.PermissionResult() {
            @Override
            public final void grantedAll() {
                if (result != null) {
                    result.grantedAll();
                }
            }

            @Override
            public final void refused(List<String> permissionList) {
                if (result != null) {
                    result.refused(permissionList);
                }
            }

            @Override
            public final void closedForeverByUser(List<String> permissionList) {
                showNeedPermission(activity, result, permissionList);
            }
        }, permissions);
    }

    private void setDisplaySideMode() {
        if (!PhxHwDisplayModeUtils.isCurve()) {
            return;
        }
        // Throwable is caught so any failure, including classes or methods missing at run time, is
        // only logged and activity setup continues.
        try {
            // The display side mode call is only attempted at EMUI SDK level 21 or above.
            if (BuildEx.VERSION.EMUI_SDK_INT >= 21) {
                WindowManagerEx.LayoutParamsEx params = new WindowManagerEx.LayoutParamsEx(
                      getWindow().getAttributes());
                params.setDisplaySideMode(1);
            }
        } catch (Throwable e) {
            PhX.log().e(TAG, e.getMessage());
        }
    }

    private static void showNeedPermission(final Activity activity, final IPhxPermissions.PermissionResult result, final List<String> permissionList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_settings_dialog));
        builder.setMessage(activity.getString(R.string.rationale_ask_again));
        // Either button reports the refusal, and OK then also goes to the app detail settings
        // through PhX.permissions(); dismissing the dialog without a button press reports nothing.
        builder.setPositiveButton(activity.getString(android.R.string.ok),
              (dialog, which) -> {
            if (result != null) {
                result.closedForeverByUser(permissionList);
            }
            PhX.permissions().getAppDetailSettingIntent(activity);
        });
        builder.setNegativeButton(activity.getString(android.R.string.cancel),
              (dialog, which) -> {
            if (result != null) {
                result.closedForeverByUser(permissionList);
            }
        });
        builder.show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied after each configuration change, once super has handled it.
        setDisplaySideMode();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate on every creation, including recreation.
        setDisplaySideMode();
    }
}
