package com.huawei.acceptance.util.http;

/**
 * Outcome of a download of the older screens, delivered on the main thread: the bytes of the
 * reply's body (on failure, those of the error reply, or null without one).
 */
public interface BytesCallback {
    void onSuccess(byte[] response);

    void onFailure(byte[] response);
}
