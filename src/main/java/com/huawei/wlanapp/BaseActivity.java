/*
 * Forces the app's resources to English or Simplified Chinese from a stored "language" preference
 * on create, resume and configuration change, colours the status bar, and wraps activity launches.
 * It also offers a permission request through AndPermission that hands its result to the
 * overridable hook doAfterGetPermission, plus a reusable dialog that leads to system settings for
 * permanently denied permissions. BaseApplication reads needCameraPermission and calls
 * doAfterGetPermission, doAfterGetPermissionStorageAndLocation and
 * onStorageAndLocationRefuseHandled, so those public members are the contract between the two
 * classes.
 */
package com.huawei.wlanapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.huawei.app.libs.libcommon.R;
import com.huawei.wlanapp.permission.PermissionRationale;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.g;

import java.util.List;
import java.util.Locale;

public class BaseActivity extends FragmentActivity {
    /**
     * Read by BaseApplication when it requests permissions for this activity. True adds one more
     * permission group to the request and sends a grant to doAfterGetPermission instead of
     * doAfterGetPermissionStorageAndLocation.
     */
    public boolean needCameraPermission = false;

    /**
     * Settings dialog kept for the life of this activity; null until showSettingDialog first runs.
     */
    private AlertDialog dialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(this);
        // A WebView is created and destroyed at once, here and in onResume. changelanguage runs
        // after it, so the stored language is applied after the WebView has been set up.
        WebView cacheWV = new WebView(this);
        cacheWV.destroy();
        changelanguage();
    }

    public static void setWindowStatusBarColor(Activity activity) {
        try {
            // setStatusBarColor exists only from API 21, so older devices keep the default bar.
            // Any exception is logged and swallowed, which leaves the colour unchanged.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ResourceUtil.getColor(R.color.DARK, activity));
            }
        } catch (Exception e) {
            Log.e("Utility", "Exception----" + e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored choice: changelanguage compares the new configuration's locale with
        // the preference and resets it when they differ, so a system locale switch does not
        // override the saved language.
        changelanguage();
    }

    /**
     * 申请权限，授权后回调 doAfterGetPermission
     * 
     */
    public void requestPermissions(String[]... permissions1) {
        Log.e("test", "scan--requestPermissions--" + permissions1);
        // Each String[] argument is one permission group. The listener given through a(...) passes
        // the returned list to doAfterGetPermission. The one given through b(...) does nothing
        // more unless AndPermission.hasAlwaysDeniedPermission reports a permanently denied entry,
        // and then it shows the settings dialog.
        AndPermission.with(this).a().a(permissions1).a(new PermissionRationale())
                .a(new a_2<List<String>>() {
                    @Override
                    public void a(List<String> permissions) {
                        Log.e("test", "request---ongrant");
                        // 申请权限成功
                        doAfterGetPermission(permissions);
                    }
                }).b(new a_2<List<String>>() {
                    @Override
                    public void a(@NonNull List<String> permissions) {
                        Log.e("test", "request---onDenied");
                        // 申请权限失败
                        if (AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, permissions)) {
                            Log.e("test", "request---showSettingDialog");
                            // 权限被永久拒绝
                            showSettingDialog(BaseActivity.this, permissions);
                        }
                    }
                }).e_();
    }

    /**
     * Hook for BaseApplication's denial handling. Returning true stops it from launching the
     * external main activity after a location, storage or phone-state permission is refused; the
     * default false lets that launch go ahead.
     */
    public boolean onStorageAndLocationRefuseHandled() {
        return false;
    }

    public void showSettingDialog(Context context, List<String> permissions1) {
        // The names returned by PermissionRationale.getDeniedPermissions are joined one per line
        // into the message text.
        List<String> permissionNames = PermissionRationale.getDeniedPermissions(context, permissions1);
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));
        // The dialog is built once per activity and then reused. Its message is set to the current
        // permission list on every call.
        if (dialog == null) {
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
        dialog.setMessage(message);
        // The guard keeps repeated denials from calling show on a dialog that is already visible;
        // the message above is still refreshed in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Empty by default. BaseApplication may call it with null when a denied set holds no location,
     * storage or phone-state entry, so an override must accept a null list.
     */
    public void doAfterGetPermission(List<String> permissions1) {
    }

    protected void onResume() {
        super.onResume();
        // Repeats the WebView and language step from onCreate on every resume, so the resources
        // match the stored choice again after another screen or the system has changed the locale.
        WebView cacheWV = new WebView(this);
        cacheWV.destroy();
        changelanguage();
    }

    /**
     * Empty by default. BaseApplication calls it instead of doAfterGetPermission on its grant path
     * when needCameraPermission is false.
     */
    public void doAfterGetPermissionStorageAndLocation() {
    }

    private void setPermission() {
        // The callback body is empty, so no permission state is rechecked when it fires.
        AndPermission.with(this).a().a().a(new g.a_2() {
            @Override
            public void a() {
                // 设置界面返回，不一定是用户授权了
            }
        }).b();
    }

    public static Locale getLanguageLocale(Context context) {
        // Reads the locale of the current resource configuration, which changeAppLanguage
        // overwrites, so it need not match the device setting.
        return context.getResources().getConfiguration().locale;
    }

    public void changelanguage() {
        Locale systemCompatLocale = getLanguageLocale(this);
        // The stored value is -1 when nothing has been saved, 0 for English and 1 for Chinese.
        int langChosen = SharedPreferencesUtil.getInstance(this).getInt("language", -1);
        if (langChosen == -1) {
            // First run: any Chinese locale picks 1. For example, zh_TW equals neither constant,
            // but its string contains "zh", so it becomes 1 and the resources switch to Simplified
            // Chinese; fr_FR becomes 0 and English.
            if (Locale.CHINESE.equals(systemCompatLocale) || Locale.CHINA.equals(systemCompatLocale)
                    || systemCompatLocale.toString().contains("zh")) {
                langChosen = 1;
                changeAppLanguage(this, Locale.CHINA);
            } else {
                langChosen = 0;
                changeAppLanguage(this, Locale.ENGLISH);
            }
            // Saved only here, so later runs ignore the device language and keep this choice until
            // the preference is rewritten.
            SharedPreferencesUtil.getInstance(this).saveInt("language", langChosen);
        } else if (langChosen == 0 && !Locale.ENGLISH.equals(systemCompatLocale)) {
            // Reapplies only when the locales differ. Example: with 0 stored and en_US active,
            // en_US does not equal the language-only Locale.ENGLISH, so English is set again.
            changeAppLanguage(this, Locale.ENGLISH);
        } else if (langChosen == 1 && !Locale.SIMPLIFIED_CHINESE.equals(systemCompatLocale)) {
            changeAppLanguage(this, Locale.CHINA);
        }
    }

    public static void changeAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        // 获得设置对象
        Configuration config = resources.getConfiguration();
        // 获得屏幕参数：主要是分辨率，像素等。
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 语言
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
            // Only two results are possible: any locale that is or contains "zh" becomes zh_CN,
            // and everything else becomes language-only English.
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.ENGLISH;
        }
        // The configuration object from getConfiguration is edited in place and then pushed back
        // together with the display metrics, so these Resources pick up the new locale.
        resources.updateConfiguration(config, dm);
    }

    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.getInstance().cancel();
    }

    /**
     * 页面跳转时调用
     * 
     * @param clz
     *            需要跳转到的Activity
     * @param bundle
     *            Intent传值时使用的Bundle
     * @param requestCode
     *            请求码，目前未使用
     * @param finishSelf
     *            跳转的同时是否销毁本身Activity
     */
    public void jumpToPage(Class<?> clz, Bundle bundle, int requestCode, boolean finishSelf) {
        // A null target returns without launching anything or finishing this activity.
        if (clz == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // finish runs after startActivity, so finishSelf closes this screen only once the next one
        // has been requested.
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    /**
     * 页面跳转时调用
     * 
     * @param clz
     *            需要跳转到的Activity
     */
    public void jumpToPage(Class<?> clz) {
        jumpToPage(clz, null, 0, false);
    }

    /**
     * 页面跳转时调用
     * 
     * @param clz
     *            需要跳转到的Activity
     * @param finishSelf
     *            跳转的同时是否销毁本身Activity
     */
    public void jumpToPage(Class<?> clz, boolean finishSelf) {
        jumpToPage(clz, null, 0, finishSelf);
    }

    /**
     * 页面跳转并且传值
     * 
     * @param clz
     *            需要跳转到的Activity
     * @param bundle
     *            传入Intent携带的Bundle
     */
    public void jumpToPage(Class<?> clz, Bundle bundle) {
        jumpToPage(clz, bundle, 0, false);
    }

    /**
     * 页面跳转并且传值
     * 
     * @param clz
     *            需要跳转到的Activity
     * @param bundle
     *            传入Intent携带的Bundle
     * @param finishSelf
     *            跳转的同时是否销毁本身Activity
     */
    public void jumpToPage(Class<?> clz, Bundle bundle, boolean finishSelf) {
        jumpToPage(clz, bundle, 0, finishSelf);
    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public void onBackPressed() {
        // 直接退出
        super.onBackPressed();
        finish();
    }

    /**
     * 重启Activity
     */
    protected void reloadActivity() {
        // Reuses the launching intent with its extras, so the new instance starts with the same
        // input. NO_ANIMATION and both overridePendingTransition(0, 0) calls suppress the closing
        // and opening animations.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }
}
