/*
 * Opens the system's package installer on an APK file, passing it as a FileProvider content URI
 * rather than a file path.
 */
package com.huawei.acceptance.model.update.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, through the app's file provider.
 */
public final class APPUtil {
    private APPUtil() {
    }

    public static void installApknew(Context context, String apkPath) {
        File apk = new File(apkPath);
        // A missing path or a directory ends the call silently, with no error.
        if (!apk.isFile()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the screen; the read grant lets the installer
        // open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
