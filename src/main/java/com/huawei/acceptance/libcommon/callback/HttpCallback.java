package com.huawei.acceptance.libcommon.callback;

/**
 * Told the answer text of a request, or why it failed.
 */
public interface HttpCallback {
    void success(String data);

    void fail(String error);
}
