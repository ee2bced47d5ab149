package com.huawei.acceptance.libcommon.callback;

/**
 * Told whether a picture was saved to the phone's pictures.
 */
public interface ImageSaveCallback {
    void onSuccess();

    void onFailed();
}
