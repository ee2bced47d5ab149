/*
 * Checks for app updates and installs packages for the SDK. An update check asks native code for a
 * JSON result and turns its first item into an AppInfo with Gson. Installing puts package names in
 * packageList, sets shouldInstallPackage and binds to the single PackageInstaller service found on
 * the device. When the service connects, or is already bound, findAndInstallPackage starts one
 * thread per name to call the remote installer, then clears the list and the flag. Self-installs
 * go to LocalInstall instead.
 */
package com.huawei.anyoffice.sdk.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app manager
 */
public class AppManager {
    /**
     * application types
     */
    public static final int SDK_APP_TYPE_DOC_READER = 0;
    public static final int SDK_APP_TYPE_DOC_MANAGER = 0;
    public static final int SDK_APP_TYPE_COMPRESS_READER = 0;
    public static final int SDK_APP_TYPE_IMAGE_READER = 0;
    public static final int SDK_APP_TYPE_AUDIO_PLAYER = 0;
    public static final int SDK_APP_TYPE_VIDEO_PLAYER = 0;
    public static final int SDK_APP_TYPE_IM = 1;
    /**
     * install apk types
     */
    public static final int SDK_APP_INSTALL_TYPE_APPSTORE = 1;
    public static final int SDK_APP_INSTALL_TYPE_SELF = 2;

    /**
     * Remote proxy, set on connect and cleared on disconnect; while non-null, bindService skips
     * binding and installs at once.
     */
    private PackageInstaller mInstaller = null;
    /**
     * Set by each installPackage request and cleared after dispatch or on bind failure, so a
     * reconnect with no request pending installs nothing.
     */
    private boolean shouldInstallPackage = false;
    private final ServiceConnection mInstallPackageConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i("AppManager", "installservice connected");
            mInstaller = PackageInstaller.Stub.asInterface(service);
            // Binding finishes after bindService has returned, so the pending list is installed
            // here, once the proxy exists.
            findAndInstallPackage();
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.i("AppManager", "installservice disconnected");
            mInstaller = null;
        }

    };

    /**
     * check update about app info with appid
     * 
     * @param appid
     * @param adaptinfo
     * @param type
     * @return {@link AppInfo}
     */
    public AppInfo checkUpdateWithAppid(String appid, String adaptinfo, int type) {
        // Null is returned when the native result is null, canUpdate is 0, items is empty, or the
        // JSON cannot be read.
        AppInfo appInfo = null;
        String checkResult = nativeCheckUpdateWithAppid(appid, adaptinfo, type);
        if (checkResult != null) {
            try {
                JSONObject object = new JSONObject(checkResult);
                if (object.getInt("canUpdate") == 0) {
                    return appInfo;
                }
                JSONArray array = object.getJSONArray("items");
                if (array == null || array.length() < 1) {
                    return appInfo;
                }
                // Only the first item becomes an AppInfo; any further items are ignored.
                JSONObject appObject = (JSONObject) array.opt(0);
                if (appObject != null) {
                    Gson parser = new Gson();
                    appInfo = parser.fromJson(appObject.toString(), AppInfo.class);
                    if (appInfo == null) {
                        return appInfo;
                    }
                    // Whether a self-install is possible comes from native code, not from the
                    // JSON.
                    appInfo.setCanDoSelfInstall(nativeCanDoSelfInstall());
                }
            } catch (JSONException e) {
                Log.e("AppManager", Arrays.toString(e.getStackTrace()));
            }
        }
        return appInfo;
    }

    /**
     * information {@link PackageInstaller} to install packages
     * 
     * @param context
     * @param pkg
     * @return
     */
    public boolean installPackage(Context context, String pkg) {
        boolean find = false;
        if (null != context && !TextUtils.isEmpty(pkg)) {
            // Names are appended, so two calls made before the service connects are installed
            // together in one pass.
            if (packageList == null) {
                packageList = new ArrayList<String>();
            }
            packageList.add(pkg);
            shouldInstallPackage = true;
            find = bindService(context);
        }
        return find;
    }

    /**
     * install app according to installTYpe param
     * 
     * @param context
     * @param installType
     *            install type
     * @param pkg
     *            if installType equals {@link #SDK_APP_INSTALL_TYPE_APPSTORE}
     *            this param is not used
     * @return
     */
    public boolean installPackage(Context context, int installType, String pkg) {
        // For the app store path the caller's own package name is installed and pkg is ignored;
        // otherwise pkg is passed to LocalInstall as the app id.
        return (SDK_APP_INSTALL_TYPE_APPSTORE == installType) ? installPackage(context, context.getPackageName())
                : LocalInstall.getInstance().installPackage(context, pkg);
    }

    /**
     * information {@link PackageInstaller} to install a list of packages
     * 
     * @param context
     * @param pkgList
     * @return boolean type
     */
    public boolean installPackage(Context context, List<String> pkgList) {
        boolean find = false;
        if (null != context && null != pkgList) {
            // This replaces any queued names rather than appending, and it keeps the caller's list
            // itself, not a copy.
            packageList = pkgList;
            shouldInstallPackage = true;
            find = bindService(context);
        }
        return find;
    }

    private List<String> packageList = null;

    /**
     * All three conditions must hold: a pending list, a connected installer and an outstanding
     * request.
     */
    private void findAndInstallPackage() {
        if ((null != packageList) && (null != mInstaller) && (shouldInstallPackage)) {
            for (String pkg : packageList) {
                // Empty names are skipped without stopping the loop.
                if (pkg.equals("")) {
                    continue;
                }
                Log.i("AppManager", "install1 " + pkg);
                // Each install runs on its own thread, so the caller (the main thread when reached
                // from onServiceConnected) does not wait on the remote call.
                Thread thread = new Thread(new MyRunnable(mInstaller, pkg));
                thread.start();
                Log.i("AppManager", "install2 " + pkg);
            }
            // Both are cleared so that a later reconnect or call does not install the same names
            // again.
            shouldInstallPackage = false;
            packageList = null;
        }
    }

    /**
     * True means a bind was requested or the installer was already bound; it does not report
     * whether any install succeeded.
     */
    private boolean bindService(Context context) {
        if (mInstaller == null) {
            try {
                Intent intent = new Intent(PackageInstaller.class.getName());
                List<ResolveInfo> infoList = context.getPackageManager().queryIntentServices(intent, 0);
                // Exactly one matching service is required; none or several count as failure, with
                // a toast.
                if ((null == infoList) || (1 != infoList.size())) {
                    Utils.showToast(context, SDKStrings.getInstance().get_anyoffice_msg_installer_bindfailed(),
                            Toast.LENGTH_SHORT);
                    // Only the flag is cleared here, so names stay in packageList and a later
                    // single-package call adds to them.
                    shouldInstallPackage = false;
                    return false;
                } else {
                    ResolveInfo info = infoList.get(0);
                    String packName = info.serviceInfo.packageName;
                    String className = info.serviceInfo.name;
                    ComponentName compName = new ComponentName(packName, className);
                    // The intent is made explicit from the one match before binding.
                    intent.setComponent(compName);
                    if (context.bindService(intent, mInstallPackageConnection, Context.BIND_AUTO_CREATE) == false) {
                        Utils.showToast(context, SDKStrings.getInstance().get_anyoffice_msg_installer_bindfailed(),
                                Toast.LENGTH_SHORT);
                        shouldInstallPackage = false;
                        return false;
                    }
                }
            } catch (SecurityException e) {
                Log.i("AppManager", "bind app store failed:" + e.toString());
                Utils.showToast(context, SDKStrings.getInstance().get_anyoffice_msg_installer_bindfailed(),
                        Toast.LENGTH_SHORT);
                shouldInstallPackage = false;
                return false;
            }
        } else {
            // The service is already bound, so the queued names are dispatched straight away.
            findAndInstallPackage();
        }

        return true;
    }

    /**
     * check app version with id
     * 
     * @param appid
     * @param info
     * @param appType
     * @return
     */
    private native static String nativeCheckUpdateWithAppid(String appid, String info, int appType);

    /**
     * check if can install apk self
     * 
     * @return boolean type
     */
    private native static boolean nativeCanDoSelfInstall();

    /**
     * Holds the installer proxy and the package name taken at dispatch time, so each thread
     * installs one package.
     */
    private static class MyRunnable implements Runnable {

        private PackageInstaller installer;
        private String packageName = null;

        public MyRunnable(PackageInstaller installer, String pkgName) {
            this.installer = installer;
            this.packageName = pkgName;
        }

        public void run() {
            try {
                Log.i("AppManager", "MyRunnable installPackage start" + packageName);
                installer.installPackage(packageName);
                Log.i("AppManager", "MyRunnable installPackage end" + packageName);
            } catch (RemoteException e) {
                Log.i("AppManager", "MyRunnable " + e.getMessage());
            }
        }
    }
}
