/*
 * Wraps one step of the HTTP chain. It lets PxNetworkUtils.convertUrl rewrite the request URL
 * before sending, and logs each response code under the name given at construction. When the host
 * cannot be resolved, it reports the original and rewritten URLs as a module exception and
 * rethrows, so the failure still reaches the caller.
 */
package com.huawei.cbg.phoenix.https.interceptor;

import android.text.TextUtils;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.analytics.PhxExceptionProcessor;
import com.huawei.cbg.phoenix.https.common.PxNetworkUtils;
import com.huawei.cbg.phoenix.util.PhxCoreVersionUtil;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * 请求地址转换拦截器，域名无法解析时上报异常
 */
public final class PhxDomainInterceptor extends Interceptor {
    private static final String TAG = "phx:core:PhxDomainInterceptor";

    /**
     * Label put in front of every log line, so logs from different clients can be told apart, e.g.
     * "CookieInterceptor".
     */
    private String mName;

    public PhxDomainInterceptor(String name) {
        mName = name;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String rawUrl = request.getUrl();
        PhX.log().i(TAG, mName + " intercept " + rawUrl);
        String newUrl = PxNetworkUtils.convertUrl(rawUrl);
        // The request is rebuilt only when the conversion actually changed the URL.
        if (!TextUtils.equals(rawUrl, newUrl)) {
            Request.Builder builder = request.newBuilder();
            builder.url(newUrl);
            request = builder.build();
        }
        try {
            Response response = chain.proceed(request);
            PhX.log().i(TAG, mName + " response : " + response.getCode() + " " + request.getUrl());
            return response;
        } catch (UnknownHostException e) {
            PhX.log().w(TAG, mName + " request fail : " + request.getUrl(), e);
            PhxExceptionProcessor.trackModuleException("phoenixNetwork",
                    PhxCoreVersionUtil.getSdk(), "PhxDomainInterceptor", "UnknownHostException",
                    rawUrl + " --> " + request.getUrl());
            // Rethrown after reporting, so callers still see the DNS failure.
            throw e;
        }
    }
}
