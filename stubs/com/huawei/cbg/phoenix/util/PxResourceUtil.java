// Replaces PxResourceUtil of the Phoenix SDK (not served): a content Uri for a file path.
package com.huawei.cbg.phoenix.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class PxResourceUtil {
    private PxResourceUtil() {
    }

    public static Uri getUriByPath(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
