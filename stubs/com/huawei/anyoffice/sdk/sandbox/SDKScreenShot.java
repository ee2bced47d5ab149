/*
 * Stand-in for the AnyOffice SDK's screenshot guard (com.huawei.anyoffice.sdk.sandbox
 * .SDKScreenShot, not in the tree): a screen's window is marked secure, so the system takes no
 * screenshot or recording of it.
 */
package com.huawei.anyoffice.sdk.sandbox;

import android.app.Activity;
import android.view.WindowManager;

public final class SDKScreenShot {
    private SDKScreenShot() {
    }

    public static void disableScreenShot(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
