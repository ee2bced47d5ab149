/*
 * Handles a tap on the controller alarm notification, which WarnServices posts with this receiver
 * as its target. It zeroes the stored alarm count and opens the alarm list screen when a session
 * is logged in, or the controller login screen otherwise.
 */
package com.huawei.acceptance.modulestation.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

public class AarnsReceiver extends BroadcastReceiver {
    private static final AppLogger logger = AppLogger.getInstance();

    private static PreferenceHelper prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = PreferenceHelper.getInstance(context);
        Intent intentWarn = new Intent();
        // Zeroing WarnNub re-arms WarnServices.showWarnNotification, which notifies only when the
        // total differs from this value. With 5 stored and a total of 5, nothing is posted; after
        // a tap stores 0, the next poll posts 5 again.
        prefs.put("WarnNub", 0);
        ComponentName name;
        if (SingleApplication.isLogined()) {
            // The intent carries no extras, so these preference values are the only state the
            // opened screen can read. isToCiFragment is false here and true in CiWarnsReceiver.
            prefs.put("showType", 1);
            prefs.put("isToCiFragment",false);
            logger.log("info", String.valueOf(prefs.get("isToCiFragment", false)));
            name = new ComponentName(
                    "com.huawei.acceptance",
                    "com.huawei.acceptance.modulestation.activity.MineWarnActivity");
        } else {
            name = new ComponentName(
                    "com.huawei.acceptance",
                    "com.huawei.modulelogincampus.controllerlogin.ui.activity" +
                            ".ControllerLoginActivity");
        }
        // The context passed to a receiver is not an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        intentWarn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentWarn.setComponent(name);
        context.startActivity(intentWarn);
    }
}
