/*
 * Base activity that other screens extend: it registers each instance with ActivityCollector, pins
 * the font scale to 1.0, and re-applies a stored Chinese or English choice on create, resume and
 * configuration change. Views are reached through a ViewUtil built lazily on the content view, and
 * clicks it does not block are passed to the doOnClick hook. Permission requests store the
 * caller's callback and hand off to PermissionHelper, which also receives the system's result.
 * Static helpers colour the status bar, set up the login and AgcSdk libraries, and check location
 * services.
 */
package com.huawei.acceptance.libcommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.dbutil.DatabaseHelper;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.IdaasLoginConfig;
import com.huawei.libcommon.R;

import java.util.Locale;

import unnamed.LocationUtils;
import unnamed.CommonDialog;
import unnamed.FileLogger;
import unnamed.NetworkUtil;
import unnamed.ConfirmCancelListener;
import unnamed.ActivityLauncher;
import unnamed.PermissionCallback;
import unnamed.AgcSdk;
import unnamed.AgcConfig;
import unnamed.PermissionRationale;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.PermissionHelper;
import unnamed.CredentialProvider;
import unnamed.ViewUtil;
import unnamed.LogUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.TaskListener;
import unnamed.ServiceUrls;
import unnamed.ConfirmDialog2;
import unnamed.ConfigManager2;
import unnamed.ActivityCollector;

/**
 * 说明：activity基类，其它activity请继承此类
 *
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Last callback given to requestPermission, exposed through getPermissionCallback; each new
     * request replaces it.
     */
    private PermissionCallback mPermissionCallback;

    private ViewUtil viewUtil;

    /**
     * 网络错误提示布局。
     */
    protected LinearLayout netErrorTripLnly;

    public final String getActivityName() {
        return getClass().getSimpleName();
    }

    /**
     * The ViewUtil is built once, on first use, around whatever getContentView returns at that
     * moment, and then cached. If this is first called before setContentView, later layout changes
     * are not picked up.
     */
    protected ViewUtil getViewUtil() {
        if (viewUtil == null) {
            View contentView = getContentView();
            viewUtil = new ViewUtil(contentView);
        }
        return viewUtil;
    }

    /**
     * The first child of the window's decor view, used as the root that ViewUtil searches.
     */
    protected View getContentView() {
        return ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0);
    }

    public final void showView(int... ids) {
        getViewUtil().show(ids);
    }

    public final void dismissView(int... ids) {
        getViewUtil().hide(ids);
    }

    protected final void setOnClickListener(int... ids) {
        getViewUtil().setClickListeners(this, ids);
    }

    /**
     * Of these hooks, this class calls only doOnDestroy (from onDestroy) and doOnClick (from
     * onClick). The others are empty and do nothing unless a subclass calls them itself.
     */
    protected void doOnCreate(Bundle savedInstanceState) {
    }

    protected void doInitScreen() {
    }

    protected void doOnDestroy() {
    }

    protected void doOnResume() {
    }

    protected void doOnPause() {
    }

    protected void doOnClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured and the activity registered before anything else, so even a
        // subclass that fails later in its own onCreate is tracked.
        setWindowStatusBarColor(this);
        ActivityCollector.getInstance().register(this);
        // Creating a WebView can reset the app locale, so a throwaway one is created and destroyed
        // before changelanguage re-applies the stored language. The same pair runs again in
        // onResume.
        WebView webView = new WebView(this);
        webView.destroy();
        changelanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebView webView = new WebView(this);
        webView.destroy();
        changelanguage();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: pending toasts are cancelled, the activity is removed from
        // ActivityCollector and finished there, and only then does the subclass's doOnDestroy run.
        ToastUtil2.getInstance().cancel();
        LogUtil.info(getActivityName(), "onDestroy");
        ActivityCollector.getInstance().unregister(this);
        ActivityCollector.getInstance().finishActivity(this);
        doOnDestroy();
    }

    /**
     * 跳转界面 带bundle
     */
    public void jumpToPage(Class<?> clz, Bundle bundle, int flag, boolean finish) {
        // A null target is ignored, so no activity starts and the current one is not finished.
        // When finish is true, the current activity closes after the new one is started.
        if (clz == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void jumpToPage(Class<?> clz) {
        jumpToPage(clz, null, 0, false);
    }

    public void jumpToPage(Class<?> clz, boolean finish) {
        jumpToPage(clz, null, 0, finish);
    }

    public void jumpToPage(Class<?> clz, Bundle bundle) {
        jumpToPage(clz, bundle, 0, false);
    }

    public void jumpToPage(Class<?> clz, Bundle bundle, boolean finish) {
        jumpToPage(clz, bundle, 0, finish);
    }

    @Override
    public void onClick(View v) {
        // When ViewUtil reports clicks as blocked, the click is dropped and doOnClick is not
        // called.
        if (getViewUtil().isClickBlocked()) {
            return;
        }

        doOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * When fullScreen is false nothing changes. When it is true, the window hides the status bar
     * and resets the system UI visibility flags to 0.
     */
    public void insert(boolean fullScreen) {
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(0);
        }
    }

    /**
     * Shows the dialog and returns true only when showAndGetResult yields 1; any other result
     * gives false.
     */
    protected boolean showMessageDialog(String title, String message, int drawableId) {
        CommonDialog dialog = new CommonDialog(this, title, message, drawableId);
        int result = dialog.showAndGetResult();
        return result == 1;
    }

    protected boolean showMessageDialog(String title, String message, Drawable drawable, int drawableId) {
        CommonDialog dialog = new CommonDialog(this, title, message, drawable, drawableId);
        int result = dialog.showAndGetResult();
        return result == 1;
    }

    @Override
    public Resources getResources() {
        // This forces fontScale back to 1.0 whenever it differs, so the system font-size setting
        // never changes text size in the app. For example, a user scale of 1.3 is overwritten with
        // 1.0 before the resources are returned.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A changed font scale is reset through getResources before the super call runs. A null
        // configuration returns early, and the language is then re-applied because a configuration
        // change can carry the system locale.
        if (newConfig != null && newConfig.fontScale != 1.0f) {
            getResources();
        }
        if (newConfig == null) {
            return;
        }
        super.onConfigurationChanged(newConfig);

        changelanguage();
    }

    public static void changeAppLanguage(Context context, Locale language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Only two results are possible: Locale.CHINESE, Locale.CHINA, or any locale whose
        // normalised string contains "zh" becomes simplified Chinese, and everything else becomes
        // English. For example, Locale.CHINA matches directly and gives zh_CN. The language
        // argument must not be null, because its toString is called.
        if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)
                || !TextUtils.isEmpty(language.toString())
                && NetworkUtil.normalizeLocale(language.toString()).contains("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            configuration.locale = Locale.ENGLISH;
        }

        resources.updateConfiguration(configuration, metrics);
    }

    public static Locale getLanguageLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.locale;
    }

    /**
     * The stored "language" value reads -1 when unset, 0 for English and 1 for Chinese. On first
     * use it is derived from the current locale, applied and saved. After that the locale is
     * changed only when it differs: with 1 stored and an English locale, Locale.CHINA is applied,
     * which changeAppLanguage turns into SIMPLIFIED_CHINESE. Any other stored value leaves the
     * locale unchanged.
     */
    public void changelanguage() {
        Locale locale = getLanguageLocale(this);
        int languageId = SettingsStore.getInstance(this).getInt("language", -1);

        if (languageId == -1) {
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)
                    || !TextUtils.isEmpty(locale.toString())
                    && NetworkUtil.normalizeLocale(locale.toString()).contains("zh")) {
                languageId = 1;
                changeAppLanguage(this, Locale.CHINA);
            } else {
                languageId = 0;
                changeAppLanguage(this, Locale.ENGLISH);
            }

            SettingsStore.getInstance(this).putInt("language", languageId);
        }else {
            if (languageId == 0 && !Locale.ENGLISH.equals(locale)) {
                changeAppLanguage(this, Locale.ENGLISH);
            }else if (languageId == 1 && !Locale.SIMPLIFIED_CHINESE.equals(locale)) {
                changeAppLanguage(this, Locale.CHINA);
            }
        }


    }

    public static void setWindowStatusBarColor(Activity activity) {
        // Any exception here is logged with a generic message and swallowed, which leaves the
        // status bar colour unchanged.
        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourceUtil.getColor(R.color.aul_common_DARK, activity));
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "exception");
        }
    }

    /**
     * Builds the AgcSdk configuration from CredentialProvider's key and the AGC_APP_ID setting,
     * then initialises the SDK on the application context. This relies on
     * SingleApplication.getInstance already being set.
     */
    private static void initAGCSDK() {
        AgcConfig agcConfig = new AgcConfig();
        agcConfig.setAgcKey(CredentialProvider.getAgcKey());
        agcConfig.setAppId(ConfigManager2.getInstance().getValue("AGC_APP_ID"));
        AgcSdk.init(SingleApplication.getInstance().getApplicationContext(), agcConfig);
    }

    /**
     * The login page is the one the URL_LOGIN setting names (none: the SDK's own address).
     */
    public static void initLoginSDK(String lang) {
        // The login SDK is set up for the PRO environment with debug logging off, in the given
        // language, and with the package name and app key sent as API gateway headers. AgcSdk is
        // initialised right after it.
        IdaasLogin.initSdk(IdaasLoginConfig.builder(ServiceUrls.getPackageName(), "1.0.0", "5").setApigHeaders(ServiceUrls.getPackageName(),
                CredentialProvider.getHwAppKey()).setEnv("PRO").setLang(lang).setEnableDebugLog(false).setMtokenAuthUrl(ServiceUrls.mtokenAuthUrl)
                .setLogoutUrl(ServiceUrls.logoutUrl).setLoginUrl(ConfigManager2.getInstance().getValue("URL_LOGIN")).build());
        initAGCSDK();
    }

    /**
     * Exactly one outcome happens per call: if location is on, listener.onStart runs at once.
     * Otherwise a dialog opens; confirming it launches the system location settings without
     * notifying the listener, and cancelling it calls listener.onCancel.
     */
    public static void isLocServiceEnable(Context context, TaskListener listener) {
        boolean enable = LocationUtils.isLocationEnabled(context);
        if (!enable) {
            //没开启位置服务
            ConfirmDialog2 dialog = new ConfirmDialog2(context,
                    ResourceUtil.getString(R.string.location_tip, context),
                    ResourceUtil.getString(R.string.deactivate, context),
                    ResourceUtil.getString(R.string.not_deactivate, context),
                    new ConfirmCancelListener() {
                        @Override
                        public void confirm(int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            ActivityLauncher.launch(context, intent);
                        }

                        @Override
                        public void cancel(int which) {
                            listener.onCancel();
                        }
                    });
            dialog.show();
        } else {
            //已开启位置服务
            listener.onStart();
        }
    }

    protected void initNetErrorLayout(View container) {
        // The container must hold a view with id net_error_trip. Taps on it go to this activity's
        // onClick, and from there to doOnClick.
        netErrorTripLnly = (LinearLayout) container.findViewById(R.id.net_error_trip);
        netErrorTripLnly.setOnClickListener(this);
    }

    @Override
    public SafeCommonIntent getIntent() {
        // Each call wraps the current intent in a new SafeCommonIntent, so callers always get that
        // type, even when the underlying intent is null.
        Intent intent = super.getIntent();
        return new SafeCommonIntent(intent);
    }

    protected void reloadActivity() {
        Intent intent = getIntent();
        // Transitions are disabled both before finish and before restart, and the intent carries
        // FLAG_ACTIVITY_NO_ANIMATION, so the same screen restarts without a visible animation.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        intent.setComponent(intent.getComponent());
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public DatabaseHelper getDbHelper(){
        return SingleApplication.getInstance().getDbHelper();
    }

    /**
     * Empty here. BaseApplication calls it each time a BaseActivity comes to the foreground, so
     * subclasses override it to ask for what they need.
     */
    public void requestBasePermission(){

    }

    public PermissionCallback getPermissionCallback() {
        return mPermissionCallback;
    }

    public void requestPermission(PermissionCallback callback, String... permissions){
        // A null or empty permission list, or a null callback, makes this a no-op: no callback is
        // stored and nothing is requested.
        if(permissions==null || permissions.length==0 || callback==null){
            return;
        }

        mPermissionCallback = callback;
        PermissionHelper.request(this, permissions, callback);
    }

    public void requestLocationPermission(PermissionCallback callback){
        final String[] permissionList = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // If both location permissions are already granted, onGranted runs at once. Otherwise a
        // rationale is shown, and only confirming it starts the request; cancelling it never calls
        // the callback.
        if (ContextCompat.checkSelfPermission(this, permissionList[0]) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissionList[1])
                == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            PermissionRationale.of(this).show(new ConfirmCancelListener() {
                @Override
                public void confirm(int which) {
                    requestPermission(callback, permissionList);
                }

                @Override
                public void cancel(int which) {

                }
            });
        }
    }

    public void requestCameraPermission(PermissionCallback callback){
        // Storage read and write are requested together with the camera in a single request.
        requestPermission(
                callback,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to PermissionHelper, which matches it to the pending request.
        PermissionHelper.handleResult(this, requestCode, permissions, grantResults);
    }

}
