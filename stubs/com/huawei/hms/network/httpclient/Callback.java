// Replaces Callback of the HMS network kit (com.huawei.hms.network.httpclient, not served).
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Callback<T> {
    public abstract void onResponse(Submit<T> submit, Response<T> response) throws IOException;

    public abstract void onFailure(Submit<T> submit, Throwable throwable);
}
