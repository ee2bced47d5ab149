/*
 * Runs FileOpenUtils.openFile on the stored context and path when the dialog it is given to is
 * confirmed.
 */
package com.huawei.acceptance.moduleinsight.activity;

import android.content.Context;

import unnamed.ConfirmCallback;
import unnamed.FileOpenUtils;

/**
 * Opens an exported report when its dialog is confirmed.
 */
public class DocumentOpenListener extends ConfirmCallback {
    private final Context context;

    private final String path;

    public DocumentOpenListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onConfirm() {
        FileOpenUtils.openFile(context, path);
    }
}
