// Replaces BeanCallback of the Phoenix SDK (not served): a callback that gets the JSON body as an
// object of its result type.
package com.huawei.cbg.phoenix.filetransfer.network.callback;

public abstract class BeanCallback<T> implements NetworkCallback<T> {
    private final Class<T> resultType;

    protected BeanCallback(Class<T> resultType) {
        this.resultType = resultType;
    }

    public Class<T> getResultType() {
        return resultType;
    }
}
