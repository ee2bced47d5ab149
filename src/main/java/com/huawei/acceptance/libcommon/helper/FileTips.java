package com.huawei.acceptance.libcommon.helper;

import android.content.Context;

import com.huawei.libcommon.R;

import unnamed.ToastUtil2;

/**
 * Tells that a file is not opened because it failed the check of its contents.
 */
public final class FileTips {
    private FileTips() {
    }

    public static void show(Context context) {
        ToastUtil2.getInstance().showToast(context, context.getString(R.string.file_check_failed));
    }
}
