/*
 * Stand-in for the AnyOffice SDK's document UI helper (com.huawei.anyoffice.sdk.doc.util.UIHelper,
 * not in the tree): sizes in dp to pixels and the SDK's pictures, as the SDK's Utils has them.
 */
package com.huawei.anyoffice.sdk.doc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.anyoffice.sdk.ui.Utils;

public final class UIHelper {
    private UIHelper() {
    }

    public static int dp2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static Drawable getDrawable(Context context, String name) {
        return Utils.getDrawable(context, name);
    }
}
