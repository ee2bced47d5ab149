/*
 * Adapts a NetworkKit Submit to the Request interface. start enqueues the call asynchronously and
 * forwards its outcome to a Callback, while cancel, isCancelled and isFinished delegate to the
 * Submit.
 */
package com.huawei.cbg.phoenix.retrofit2;

import androidx.annotation.Keep;

import com.huawei.hms.network.b.o;
import com.huawei.hms.network.httpclient.Submit;

import java.lang.reflect.Type;

@Keep
public class PxRequestImpl<T> implements Request<T> {
    private Submit call;
    protected Type resultType;


    public PxRequestImpl(Submit call) {
        this.call = call;
    }

    @Override
    public void start(Callback<T> callback) {
        if (callback == null) {
            return;
        }
        // The lambda swaps the argument order and passes the error first to onResult. resultType
        // is read here, so setResultType must be called before start.
        call.enqueue(new o<>((result, error) -> callback.onResult(error, result), resultType, ""));
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public T loadFromCache() {
        return null;
    }

    @Override
    public T startSync() {
        return null;
    }

    @Override
    public boolean isCancelled() {
        return call.isCanceled();
    }

    @Override
    public boolean isFinished() {
        return call.isExecuted();
    }

    public void setResultType(Type resultType) {
        this.resultType = resultType;
    }
}
