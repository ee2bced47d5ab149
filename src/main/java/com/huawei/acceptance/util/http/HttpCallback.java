package com.huawei.acceptance.util.http;

/**
 * Outcome of a request of the older screens, delivered on the main thread: the reply's body, or
 * why it failed.
 */
public interface HttpCallback {
    void onSuccess(String result);

    void onFail(String result);
}
