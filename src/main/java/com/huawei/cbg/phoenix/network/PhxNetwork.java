/*
 * Sets up the Phoenix network module on the older restclient stack. The constructor starts
 * NetworkKit and DNKeeperManager. buildClient gathers the module's interceptors and timeouts into
 * an HttpClient.Builder and wraps it, and create puts a built client and an optional base URL into
 * a d_2.a builder. create falls back to buildClient when it gets no client, so both share the same
 * setup. setRequestEnable changes the request executor reached through the static path n1.a().a,
 * which every instance shares.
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
import com.huawei.cbg.phoenix.modules.IPhxNetwork;
import com.huawei.cbg.phoenix.network.mag.PxRequestInterceptor;
import com.huawei.cbg.phoenix.sitcompat.PhxNetworkUtils;
import com.huawei.cbg.phoenix.util.PhxCoreVersionUtil;
import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.network.restclient.d_2;
import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.hwhttp.a;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.embedded.n1;
import com.huawei.hms.network.httpclient.HttpClient;

public class PhxNetwork implements IPhxNetwork {
    private static final String TAG = "phx:core:PhxNetwork";

    public PhxNetwork(Context context) {
        // The init result arrives through this callback. A false result is only logged and
        // reported as a module exception, so the constructor itself does not fail.
        NetworkKit.init(context, new NetworkKit.Callback() {
            @Override
            public final void onResult(boolean isNetworkKitInit) {
                PhX.log().i(TAG, "NetworkKit init:" + isNetworkKitInit);
                if (!isNetworkKitInit) {
                    PhxExceptionProcessor.trackModuleException("phoenixNetwork", PhxCoreVersionUtil.getSdk(),
                        "PhxNetwork init",
                        "NetworkKit.init failed", "NetworkKit.init failed");
                }
            }
        });

        // The application context is passed rather than the caller's context, so the singleton
        // gets a context tied to the application and not to the component that created this
        // module.
        DNKeeperManager.getInstance().init(context.getApplicationContext());
    }

    @Override
    public a.b buildClient() {
        // Application interceptors run in the order added: DomainInterceptor, then
        // PhxDomainInterceptor, then PxRequestInterceptor. The connect, write and read timeouts
        // are each 15000.
        HttpClient.Builder builder = new HttpClient.Builder()
            .addInterceptor(new DomainInterceptor())
            .addInterceptor(new PhxDomainInterceptor("PhxNetwork"))
            .addInterceptor(new PxRequestInterceptor())
            .connectTimeout(15000)
            .writeTimeout(15000)
            .readTimeout(15000);
        // The cookie interceptor is added only when a cookie processor is registered. It goes in
        // as a network interceptor, so it comes after the application interceptors above.
        IPxHttpsCookieProcess httpsCookieProcess = PhX.httpsCookieProcess();
        if (httpsCookieProcess != null) {
            builder.addNetworkInterceptor(new CookieInterceptor(httpsCookieProcess));
        }
        if (PhX.environment().isDebug()) {
            // 增加logger日志，不能在正式包
            builder.addNetworkInterceptor(new PxLoggingInterceptor());
        }

        // Outside production, tryTrustCerHttps may change the builder's HTTPS setup. A
        // NoClassDefFoundError, thrown when the helper's classes are absent from the build, is
        // logged, and the builder is still returned.
        if (!PxMetaData.isProRunning()) {
            PhX.log().w(TAG, "sit running is true");
            try {
                PhxNetworkUtils.tryTrustCerHttps(builder, PhX.getApplicationContext());
            } catch (NoClassDefFoundError e) {
                PhX.log().e(TAG, e.getMessage());
            }
        }
        return new com.huawei.hms.framework.network.restclient.hwhttp.a.b(builder);
    }

    @Override
    public d_2.a create(String baseUrl) {
        return create(baseUrl, null);
    }

    @Override
    public d_2.a create(String baseUrl, a client) {
        // A null client is logged and replaced by a fresh client from buildClient, so each such
        // call builds a new client.
        if (client == null) {
            PhX.log().e(TAG, "PhxNetwork client is null");
            client = buildClient().a();
        }
        d_2.a builder = new d_2.a();
        // A null or empty baseUrl is skipped, which leaves the builder's base URL unset.
        if (!TextUtils.isEmpty(baseUrl)) {
            builder.a(baseUrl);
        }
        builder.a(client);
        return builder;
    }

    @Override
    public void enablePerformanceReport(boolean enable) {
    }

    @Override
    public void setRequestEnable(boolean enable) {
        // Disabling calls shutdownNow on the executor in n1.a().a. Enabling assigns a new cached
        // thread pool there, so re-enabling never revives the old pool.
        if (!enable) {
            n1.a().a.shutdownNow();
        } else {
            n1.a().a = ExecutorsUtils.newCachedThreadPool("PhxNetwork_NetworkKit_Request");
        }
    }
}
