/*
 * A call-like contract for one request: start it asynchronously, run it synchronously, read a
 * cached result, cancel it, and query its state.
 */
package com.huawei.cbg.phoenix.retrofit2;

import com.huawei.cbg.phoenix.callback.Callback;

/**
 * 相当于Call
 */
public interface Request<T> {


    void start(Callback<T> callback);

    void cancel();

    T loadFromCache();

    T startSync();


    boolean isCancelled();

    boolean isFinished();

}
