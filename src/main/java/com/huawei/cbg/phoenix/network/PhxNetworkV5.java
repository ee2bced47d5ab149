/*
 * Builds NetworkKit HTTP and REST clients from the public HttpClient and RestClient types. The
 * constructor starts NetworkKit and DNKeeperManager. buildClient returns an unbuilt
 * HttpClient.Builder with the module's interceptors and timeouts, so callers can still add to it
 * before calling build. create pairs a built HttpClient with an optional base URL in a
 * RestClient.Builder and builds a client through buildClient when none is given. setRequestEnable
 * shuts down or replaces the request executor reached through n1.a().a, which all instances share.
 */
package com.huawei.cbg.phoenix.network;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.analytics.PhxExceptionProcessor;
import com.huawei.cbg.phoenix.cache.PxMetaData;
import com.huawei.cbg.phoenix.face.login.IPxHttpsCookieProcess;
import com.huawei.cbg.phoenix.https.interceptor.CookieInterceptor;
import com.huawei.cbg.phoenix.https.interceptor.DomainInterceptor;
import com.huawei.cbg.phoenix.https.interceptor.PhxDomainInterceptor;
import com.huawei.cbg.phoenix.https.interceptor.PxLoggingInterceptor;
import com.huawei.cbg.phoenix.modules.IPhxNetworkV5;
import com.huawei.cbg.phoenix.network.mag.PxRequestInterceptor;
import com.huawei.cbg.phoenix.sitcompat.PhxNetworkUtils;
import com.huawei.cbg.phoenix.util.PhxCoreVersionUtil;
import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.embedded.n1;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;

public class PhxNetworkV5 implements IPhxNetworkV5 {
    private static final String TAG = "phx:core:PhxNetworkV5";
    private static final String MODULE_NAME_NETWORK = "phoenixNetwork";

    public PhxNetworkV5(Context context) {
        // A failed init is logged and tracked under MODULE_NAME_NETWORK, and the constructor still
        // completes.
        NetworkKit.init(context, new NetworkKit.Callback() {
            @Override
            public final void onResult(boolean isNetworkKitInit) {
                PhX.log().i(TAG, "NetworkKit init:" + isNetworkKitInit);
                if (!isNetworkKitInit) {
                    PhxExceptionProcessor.trackModuleException(MODULE_NAME_NETWORK, PhxCoreVersionUtil.getSdk(),
                            "PhxNetworkV5 init",
                            "NetworkKit.init failed", "NetworkKit.init failed");
                }
            }
        });

        // Given the application context, so the singleton is not tied to the caller's component.
        DNKeeperManager.getInstance().init(context.getApplicationContext());
    }

    @Override
    public HttpClient.Builder buildClient() {
        // Interceptors added with addInterceptor run in this order, ahead of the network
        // interceptors added below. Each of the three timeouts is 15000.
        HttpClient.Builder builder = new HttpClient.Builder()
                .addInterceptor(new DomainInterceptor())
                .addInterceptor(new PhxDomainInterceptor("PhxNetworkV5"))
                .addInterceptor(new PxRequestInterceptor())
                .connectTimeout(15000)
                .writeTimeout(15000)
                .readTimeout(15000);

        IPxHttpsCookieProcess httpsCookieProcess = PhX.httpsCookieProcess();
        // Cookie handling is attached only when PhX has a cookie processor. In debug builds
        // PxLoggingInterceptor is added after it.
        if (httpsCookieProcess != null) {
            builder.addNetworkInterceptor(new CookieInterceptor(httpsCookieProcess));
        }
        if (PhX.environment().isDebug()) {
            // 增加logger日志，不能在正式包
            builder.addNetworkInterceptor(new PxLoggingInterceptor());
        }

        // When not running in production, the builder is passed to tryTrustCerHttps. Catching
        // NoClassDefFoundError keeps client creation working when that helper's classes are
        // missing.
        if (!PxMetaData.isProRunning()) {
            PhX.log().w(TAG, "PhxNetworkV5 sit running is true");
            try {
                PhxNetworkUtils.tryTrustCerHttps(builder, PhX.getApplicationContext());
            } catch (NoClassDefFoundError e) {
                PhX.log().e(TAG, e.getMessage());
            }
        }
        return builder;
    }

    @Override
    public RestClient.Builder create(String baseUrl) {
        return create(baseUrl, null);
    }

    @Override
    public RestClient.Builder create(String baseUrl, HttpClient client) {
        // Leaving out the client costs a full buildClient().build() on every call, and the error
        // log is written each time.
        if (client == null) {
            PhX.log().e(TAG, "PhxNetworkV5 client is null");
            client = buildClient().build();
        }
        RestClient.Builder builder = new RestClient.Builder();
        // TextUtils.isEmpty is true for both null and an empty string, so neither one sets a base
        // URL.
        if (!TextUtils.isEmpty(baseUrl)) {
            builder.baseUrl(baseUrl);
        }
        builder.httpClient(client);
        return builder;
    }

    @Override
    public void enablePerformanceReport(boolean enable) {
    }

    @Override
    public void setRequestEnable(boolean enable) {
        // false shuts down the executor at once with shutdownNow. true installs a new cached pool,
        // so requests made after re-enabling run on a different pool.
        if (!enable) {
            n1.a().a.shutdownNow();
        } else {
            n1.a().a = ExecutorsUtils.newCachedThreadPool(" PhxNetworkV5_NetworkKit_Request");
        }
    }
}
