/*
 * Listens for package-added broadcasts and, when the added package's data URI equals the fixed
 * package string, empties the external "cloudcampus" files directory so files from an earlier
 * install are removed.
 */
package com.huawei.acceptance.libcommon.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 安装广播接收类，用于检测应用重新安装后删除其文件保存目录的内容
 */
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);

        String data = safeIntent.getDataString();

        // The null check on context guards the getExternalFilesDir call, and installs of any other
        // package are ignored.
        if (context != null && Intent.ACTION_PACKAGE_ADDED.equals(safeIntent.getAction())
                && "package:com.huawei.acceptance".equals(data)) {
            AppFileUtils.deleteFile(context.getExternalFilesDir("cloudcampus"));
        }
    }
}
