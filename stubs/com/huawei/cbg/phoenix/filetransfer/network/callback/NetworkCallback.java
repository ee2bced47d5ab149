// Replaces NetworkCallback of the Phoenix SDK (not served): result of an asynchronous request.
package com.huawei.cbg.phoenix.filetransfer.network.callback;

import com.huawei.cbg.phoenix.filetransfer.network.NetworkProgress;

import java.util.Map;

public interface NetworkCallback<T> extends NetworkProgress {
    void onSuccess(Map<String, String> headers, T result);

    void onFailure(int code, String message);

    /**
     * Whether failures and progress are reported on the main thread.
     */
    default boolean isMainThread() {
        return true;
    }

    @Override
    default void onProgress(long progress, long total) {
    }
}
