// Replaces PhxIntentUtils of the Phoenix SDK (not served): reads extras without throwing on a
// malformed bundle.
package com.huawei.cbg.phoenix.util;

import android.content.Intent;
import android.os.Bundle;

public final class PhxIntentUtils {
    private PhxIntentUtils() {
    }

    public static String getString(Bundle bundle, String key) {
        try {
            return bundle == null ? null : bundle.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getStringExtra(Intent intent, String key) {
        try {
            return intent == null ? null : intent.getStringExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
