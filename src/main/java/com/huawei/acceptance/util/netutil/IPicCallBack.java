package com.huawei.acceptance.util.netutil;

/**
 * Like ICallBack, except both outcomes carry raw bytes instead of text.
 */
public interface IPicCallBack {
    void onSuccess(byte[] postResponse);
    void onFail(byte[] errorResponse);
}
