/*
 * Registers a PermissionRequester callback when the application starts and, for each BaseActivity
 * reported to onActivity, requests permission groups on that activity's behalf. The activity's
 * needCameraPermission flag picks both the set of groups and which grant hook runs. A denial that
 * includes a location, storage or phone-state permission shows a toast and then, unless the
 * activity's onStorageAndLocationRefuseHandled returns true, launches a fixed activity in another
 * package with an exit extra. Other denials call doAfterGetPermission(null) and may show a
 * settings dialog shared across activities.
 */
package com.huawei.wlanapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.app.libs.libcommon.R;
import com.huawei.wlanapp.permission.PermissionRationale;
import com.huawei.wlanapp.util.PermissionRequester;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.g;

import java.util.List;

public class BaseApplication extends Application {
    /**
     * One dialog shared by all activities. Each build uses the activity passed to
     * showSettingDialog as its context.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // onIdle does nothing, so only activities reported to onActivity get a request.
        new PermissionRequester().register(this, new PermissionRequester.RequestCallback() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onActivity(BaseActivity activity) {
                // Group.i, Group.d and READ_PHONE_STATE are always requested; Group.b is added
                // only when the flag is set.
                if (activity.needCameraPermission) {
                    // 相机+存储（位置）+手机号码权限
                    requestPermissions(activity, Permission.Group.i, Permission.Group.d,
                            new String[] { Manifest.permission.READ_PHONE_STATE }, Permission.Group.b);
                } else {
                    requestPermissions(activity, Permission.Group.i, Permission.Group.d,
                            new String[] { Manifest.permission.READ_PHONE_STATE });
                }
            }
        });
    }

    public void requestPermissions(final BaseActivity activity, String[]... permissions1) {
        Log.e("test", "baseapplication---request--- --- " + permissions1);
        // The listener passed through a(...) reads needCameraPermission again when it fires, not
        // the value used to build the request above.
        AndPermission.with(activity).a().a(permissions1).a(new PermissionRationale())
                .a(new a_2<List<String>>() {
                    @Override
                    public void a(List<String> permissions) {
                        Log.e("test", "request---ongrant---doAfterGetPermission");
                        // 申请权限成功,权限状态与needCameraPermission对应
                        if (activity.needCameraPermission) {
                            activity.doAfterGetPermission(permissions);
                        } else {
                            activity.doAfterGetPermissionStorageAndLocation();
                        }
                    }
                }).b(new a_2<List<String>>() {
                    @Override
                    public void a(@NonNull List<String> permissions) {
                        Log.e("test", "request---onDenied--permissions--" + permissions.toString());

                        // Example: a list holding android.permission.ACCESS_FINE_LOCATION takes
                        // this branch, while one holding only android.permission.CAMERA skips it
                        // and reaches doAfterGetPermission(null).
                        if (containsRequiredPermission(permissions)) {
                            Log.e("test", "exit");
                            Toast.makeText(activity, activity.getString(R.string.permission_error), Toast.LENGTH_SHORT)
                                    .show();
                            // The toast is shown first; the activity can then claim the refusal
                            // and stop the launch below.
                            if (activity.onStorageAndLocationRefuseHandled()) {
                                return;
                            }
                            Log.e("test", "exit to mainactivity");
                            Intent intent = new Intent();
                            // Explicit component in another package, started with the boolean
                            // extra exit=true. This path never calls doAfterGetPermission and
                            // never shows the settings dialog.
                            intent.setComponent(new ComponentName("com.huawei.acceptance", "com.huawei.MainActivity"));
                            intent.putExtra("exit", true);
                            activity.startActivity(intent);
                            return;
                        }
                        // Called with null whatever needCameraPermission is, and before any
                        // settings dialog appears.
                        activity.doAfterGetPermission(null);
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            Log.e("test", "request---showSettingDialog");
                            // 权限被永久拒绝
                            showSettingDialog(activity, permissions);
                        }
                    }
                }).e_();
    }

    public void showSettingDialog(Context context, List<String> permissions1) {
        List<String> permissionNames = PermissionRationale.getDeniedPermissions(context, permissions1);
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));
        // The dialog is rebuilt with the current message and context unless it is already
        // showing for the same activity.
        if (dialog == null || dialog.getOwnerActivity() != context || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.title_dialog)
                    .setMessage(message).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("test", "showSettingDialog---setPermission");
                            setPermission();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("test", "showSettingDialog---oncancel");
                        }
                    }).create();
        }
        // When the dialog is already showing for the same activity it is not rebuilt, so its
        // message keeps the earlier list.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void setPermission() {
        // Runs with the application context, not the activity that showed the dialog.
        AndPermission.with(this).a().a().a(new g.a_2() {
            @Override
            public void a() {
                // 设置界面返回，不一定是用户授权了
            }
        }).b();
    }

    private boolean containsRequiredPermission(List<String> permissions) {
        // Substring match on each name. "android.permission.ACCESS_COARSE_LOCATION" or
        // "android.permission.READ_EXTERNAL_STORAGE" returns true at the first hit; null or empty
        // names are skipped, and an empty list returns false.
        for (String one : permissions) {
            if (!TextUtils.isEmpty(one) && (one.contains("LOCATION") || one.contains("STORAGE")
                    || one.contains("READ_PHONE_STATE"))) {
                return true;
            }
        }
        return false;
    }
}
