/*
 * Builds the OkHttp client behind a two-step lifecycle. reportStart fills the inherited
 * interceptor list, and reportEnd creates the client from the inherited timeout, proxy and TLS
 * settings. newRequestExecutor hands that client to OkHttpExecutor, so it should run only after
 * reportEnd; before then, client is null. Every instance shares one static connection pool, which
 * keeps up to AVAILABLE_PROCESSORS idle connections alive for 30 seconds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.net.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * OkHttp网络请求实现类
 *
 */
@SuppressLint("CheckResult")
public class OkHttpRealClient extends BaseReporter {

    /**
     * 并发默认链接池
     */
    private static final ConnectionPool CONNECTION_POOL =
            new ConnectionPool(AVAILABLE_PROCESSORS, 30 * 1000, TimeUnit.MILLISECONDS);

    /**
     * Set only in reportEnd. Each call replaces it with a new client, but the pool stays shared.
     */
    private OkHttpClient client;

    public OkHttpRealClient(HttpClientConfig config, Context context) {
        super(config,context);
    }

    @Override
    public HttpExecutor newRequestExecutor() {
        return new OkHttpExecutor(client);
    }

    @Override
    public List<Interceptor2> getInterceptors() {
        // Returns the inherited list object itself, so callers that change it change the
        // registered interceptors.
        return requestInterceptors;
    }

    /**
     * Appends without clearing, so a repeated call adds the same interceptors again. The common
     * header interceptor is always first in the list.
     */
    @Override
    protected void reportStart() {
        // 添加公共请求头
        requestInterceptors.add(new CommonHeaderInterceptor());
        // 添加Mock拦截器
        if (useCache) {
            requestInterceptors.add(new MockInterceptor());
        }
        if (verbose) {
            requestInterceptors.add(new CacheInterceptor());
        }
    }

    @Override
    protected void reportEnd() {
        DebugLog.log("HttpClientReal", "OkHttpClient init...");
        // OkHttp will not retry failed connections, and only HTTP/2 and HTTP/1.1 are offered, in
        // that order.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(CONNECTION_POOL)
                .retryOnConnectionFailure(false)
                .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)));
        // A timeout is applied only when it is positive; zero or a negative value keeps OkHttp's
        // default.
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (retryCount > 0) {
            builder.writeTimeout(retryCount, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (proxy != null) {
            builder.proxy(proxy);
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        // Both parts are required. If only one is set, the default TLS setup stays in place.
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        client = builder.build();
    }
}
