package com.huawei.acceptance.libcommon.callback;

/**
 * Told which button of an option dialog was pressed, with the number the dialog was made with.
 */
public interface ActionCallback {
    void onConfirm(int which);

    void onCancel(int which);
}
