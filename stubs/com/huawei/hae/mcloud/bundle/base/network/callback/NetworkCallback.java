// Stand-in for the mobile cloud bundle SDK's NetworkCallback (not in the tree): a network call's
// callback; isMainThread tells whether its results go to the main thread.
package com.huawei.hae.mcloud.bundle.base.network.callback;

public interface NetworkCallback<T> {
    boolean isMainThread();
}
