// Replaces Callback of the Phoenix SDK (not served): result of an asynchronous call.
package com.huawei.cbg.phoenix.callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
