// Replaces Submit of the HMS network kit (com.huawei.hms.network.httpclient, not served): one
// call of a request, run now or queued.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public interface Submit<T> {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Request request();
}
