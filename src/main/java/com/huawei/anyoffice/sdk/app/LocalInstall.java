/*
 * Runs a self-install of an app by id, with progress shown in a dialog. installPackage saves the
 * context and asks native code to start; on success it queues a lock message and stores the
 * expected APK path, and otherwise it queues a failure toast. Progress arrives through the static
 * updateInstallProgress, which updates the dialog text, reports failure, or hides the dialog and
 * launches the system installer for the stored path. All state is static and shared, and UI work
 * goes through myHandle on the main looper, so callers on any thread are handled.
 */
package com.huawei.anyoffice.sdk.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.CustomProgressDialog;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;

import java.io.File;

/**
 * local install apk
 */
public class LocalInstall {
    /**
     * Created on the first getInstance call.
     */
    private static LocalInstall instance = null;

    /**
     * Context from the last installPackage call; the handler uses it for the dialog, toasts and
     * the install intent.
     */
    private static Context context = null;
    /**
     * True from a successful start until progress reports failure or completion.
     */
    private static boolean installStatus = false;
    private static CustomProgressDialog appInstallLoadProgress = null;
    /**
     * Set by installPackage and read when the install message is handled.
     */
    private static String absoluteAPKPath = null;

    private static void setInstallStatus(boolean installStatus) {
        LocalInstall.installStatus = installStatus;
    }

    public static boolean isStartInstall() {
        return installStatus;
    }

    private LocalInstall() {
    }

    public static LocalInstall getInstance() {
        if (instance == null) {
            instance = new LocalInstall();
        }
        return instance;
    }

    /**
     * A missing file is logged and nothing is launched.
     */
    private static void installAPK(Context context, String apkPath) {
        Log.i("LocalInstall", "installAPK " + apkPath);

        File f = new File(apkPath);
        if (!f.exists()) {
            Log.e("LocalInstall", "installAPK apk not exist!");
            return;
        } else {
            Log.i("LocalInstall", "installAPK find apk");
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        // A file URI with the APK MIME type makes the system package installer handle the intent.
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (SecurityException e) {
            Log.e("LocalInstall", "" + e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            Log.e("LocalInstall", "" + e.getMessage());
        } catch (ActivityNotFoundException e) {
            Log.e("LocalInstall", "" + e.getMessage());
        }
    }

    /**
     * For example, -5 gives the failure toast and resets both flags, 42 sets the dialog text to
     * the rate string plus "42%", and 100 or more hides the dialog and starts the installer.
     */
    public static void updateInstallProgress(int position) {
        Log.e("LocalInstall", "updateInstallProgress: cursor " + position);
        setInstallStatus(true);
        // The no-timer flag stays set during progress and is reset only on failure or completion.
        SDKBaseActivity.setNotStartTimer(true);
        if (position < 0) {
            notifyDownloadFailed();
            setInstallStatus(false);
            SDKBaseActivity.setNotStartTimer(false);
        } else if (position < 100) {
            updateLockInfo(position + "%");
        } else {
            SDKBaseActivity.setNotStartTimer(false);
            notifyInstallAPK();
            setInstallStatus(false);
        }
    }

    private final static int FLAG_LOCK = 1;
    private final static int FLAG_UNLOCK = 2;
    private final static int FLAG_CHANGE_LOCK_INFO = 3;
    private final static int FLAG_INSTALL_APP = 4;
    private final static int FLAG_DOWNLOAD_FAILED = 5;
    private final static int FLAG_START_FAILED = 6;

    private static void notifyDownloadFailed() {
        installAppunlock();
        Message message = new Message();
        message.what = FLAG_DOWNLOAD_FAILED;
        myHandle.sendMessage(message);
    }

    private static void notifyInstallAPK() {
        installAppunlock();
        Message message = new Message();
        message.what = FLAG_INSTALL_APP;
        myHandle.sendMessage(message);
    }

    /**
     * The only path that shows the dialog; it is posted so the dialog is built on the main thread.
     */
    private void installApplock() {
        Message message = new Message();
        message.what = FLAG_LOCK;
        myHandle.sendMessage(message);
    }

    private static void installAppunlock() {
        if (appInstallLoadProgress != null) {
            appInstallLoadProgress.hide();
        }
    }

    private static void updateLockInfo(String info) {
        Message message = new Message();

        Bundle data = new Bundle();
        // The "hint" key is read back by the FLAG_CHANGE_LOCK_INFO case.
        data.putString("hint", info);
        message.setData(data);

        message.what = FLAG_CHANGE_LOCK_INFO;
        myHandle.sendMessage(message);
    }

    private static void updateStartFailed() {
        Message message = new Message();
        message.what = FLAG_START_FAILED;
        myHandle.sendMessage(message);
    }

    /**
     * Bound to the main looper, so dialog and toast work runs on the UI thread whatever thread
     * posted the message.
     */
    private static Handler myHandle = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            switch (message.what) {
            case FLAG_CHANGE_LOCK_INFO: {
                if (appInstallLoadProgress != null) {
                    String info = message.getData().getString("hint");
                    String msg = SDKStrings.getInstance().get_anyoffice_msg_app_store_update_rate();
                    info = msg + info;
                    appInstallLoadProgress.setMessage(info);
                }
                break;
            }
            case FLAG_LOCK: {
                String msg = SDKStrings.getInstance().get_anyoffice_msg_app_store_start_update();

                // A new dialog is made for each lock and replaces the stored one, which is what
                // later hide and setMessage calls act on.
                appInstallLoadProgress = CustomProgressDialog.getLoadingDialog(context, msg);
                if (appInstallLoadProgress != null) {
                    appInstallLoadProgress.setCanShow(true);
                    appInstallLoadProgress.show();
                    appInstallLoadProgress.setCanShow(false);
                }

                break;
            }
            case FLAG_INSTALL_APP: {
                installAPK(context, absoluteAPKPath);
                break;
            }
            case FLAG_DOWNLOAD_FAILED: {
                String msg = SDKStrings.getInstance().get_anyoffice_msg_app_store_update_failed();
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                break;
            }
            case FLAG_START_FAILED: {
                String msg = SDKStrings.getInstance().get_anyoffice_msg_app_store_update_start_failed();

                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.setDuration(3);
                toast.show();
                break;
            }
            }
        }
    };

    private static void setContext(Context context) {
        LocalInstall.context = context;
    }

    private static void setAbsoluteAPKPath(String localPath) {
        absoluteAPKPath = localPath;
    }

    /**
     * appId is both the native argument and the APK file name; for package com.example.app and
     * appId "123" the path is <external storage>/sandbox/com.example.app/updateAPK/123.
     */
    public boolean installPackage(final Context c, String appId) {

        boolean bInstall = false;
        setContext(c);
        if (nativeInstallApp(appId)) {
            setInstallStatus(true);
            // The lock is posted before the path is stored; the path is read only when a later
            // install message is handled.
            installApplock();
            StringBuilder builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.append("/sandbox/").append(c.getPackageName()).append("/updateAPK/").append(appId);
            setAbsoluteAPKPath(builder.toString());
            bInstall = true;
        } else {
            updateStartFailed();
        }
        return bInstall;
    }

    private native boolean nativeInstallApp(String appUrl);

}
