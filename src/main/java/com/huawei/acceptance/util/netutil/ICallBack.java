package com.huawei.acceptance.util.netutil;

/**
 * Gets a request's outcome: a response text or token, or a failure reason.
 */
public interface ICallBack {
    void onSuccess(String postResponse);
    void onFail(String errorCode);
}
