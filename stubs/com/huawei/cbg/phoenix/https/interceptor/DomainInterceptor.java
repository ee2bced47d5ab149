// Replaces DomainInterceptor of the Phoenix SDK (not served): sends each request on unchanged.
package com.huawei.cbg.phoenix.https.interceptor;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;

public class DomainInterceptor extends Interceptor {
    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
