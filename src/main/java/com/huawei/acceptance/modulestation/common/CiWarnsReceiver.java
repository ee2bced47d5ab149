/*
 * Handles a tap on the CI alarm notification, which WarnServices posts with request code 1000. It
 * zeroes WarnNub and opens the shared alarm screen when logged in, or the controller login screen
 * otherwise.
 */
package com.huawei.acceptance.modulestation.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

public class CiWarnsReceiver extends BroadcastReceiver {
    private static PreferenceHelper prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = PreferenceHelper.getInstance(context);
        Intent intentWarn = new Intent();
        // This clears the controller count only. CIOld, the value the CI task compares against, is
        // left untouched.
        prefs.put("WarnNub", 0);
        ComponentName name;
        if (SingleApplication.isLogined()) {
            // MineWarnActivity is opened by both receivers with no intent extras. isToCiFragment
            // set to true here, against false in AarnsReceiver, is what distinguishes the two
            // taps.
            prefs.put("isToCiFragment",true);
            prefs.put("showType1", 1);
            name = new ComponentName(
                    "com.huawei.acceptance",
                    "com.huawei.acceptance.modulestation.activity.MineWarnActivity");
        } else {
            name = new ComponentName(
                    "com.huawei.acceptance",
                    "com.huawei.modulelogincampus.controllerlogin.ui.activity" +
                            ".ControllerLoginActivity");
        }
        intentWarn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentWarn.setComponent(name);
        context.startActivity(intentWarn);
    }
}
