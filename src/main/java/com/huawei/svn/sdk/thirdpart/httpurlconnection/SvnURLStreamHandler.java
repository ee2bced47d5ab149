/*
 * Builds a new OkHttpClient for each URL opened through this handler and wraps it in the package's
 * HTTP or HTTPS connection class. An optional inceptor decides for each URL whether traffic uses
 * the L4 VPN. That flag selects SvnSocketFactory and SSLSocketFactoryImpl, or else the platform
 * default factories, and it is also passed to the authenticator and to the client. The other
 * settings are identical for every connection: the no-proxy selector, the protocol and
 * connection-spec lists, the shared default pool, the default pinner and the default cookie
 * handler.
 */
package com.huawei.svn.sdk.thirdpart.httpurlconnection;

import com.huawei.svn.sdk.thirdpart.okhttp.CertificatePinner;
import com.huawei.svn.sdk.thirdpart.okhttp.ConnectionPool;
import com.huawei.svn.sdk.thirdpart.okhttp.ConnectionSpec;
import com.huawei.svn.sdk.thirdpart.okhttp.OkHttpClient;
import com.huawei.svn.sdk.thirdpart.okhttp.Protocol;
import com.huawei.svn.sdk.thirdpart.okhttp.internal.Util;
import com.huawei.svn.sdk.thirdpart.okhttp.internal.http.AuthenticatorAdapter;
import com.huawei.svn.sdk.thirdpart.ssl.SSLSocketFactoryImpl;

import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * HttpURLConnection的工厂对象
 */
public class SvnURLStreamHandler extends URLStreamHandler {
    private static final String TAG = "SvnURLStreamHandler";
    /**
     * 默认支的协议
     */
    private static final List<Protocol> DEFAULT_PROTOCOLS = Util.immutableList(
            Protocol.HTTP_1_1, Protocol.HTTP_2, Protocol.SPDY_3);

    /**
     * 默认支持的连接规格
     */
    private static final List<ConnectionSpec> DEFAULT_CONNECTION_SPECS = Util.immutableList(
            ConnectionSpec.MODERN_TLS_SSL,ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT);

    /**
     * 判断当前url是否使用vpn接口
     */
    private SvnURLStreamInceptor useVPNInceptor = null;

    /**
     * A null inceptor is allowed, and it makes every URL take the VPN path.
     */
    public SvnURLStreamHandler(SvnURLStreamInceptor useVPNInceptor) {
        this.useVPNInceptor = useVPNInceptor;
    }

    @Override
    protected URLConnection openConnection(URL u) {

        // The VPN path is the default, so only a non-null inceptor can move a URL onto the
        // platform network stack.
        boolean useL4Vpn = true;
        if (useVPNInceptor != null) {
            useL4Vpn = useVPNInceptor.isUseL4VPN(u);
        }
        // Only the exact scheme "https" gets the TLS wrapper below, and every other scheme falls
        // through to the plain HttpURLConnectionImpl.
        String protocol = u.getProtocol();

        // 默认情况下新建okhttp对象
        OkHttpClient okHttpClient = new OkHttpClient();

        // 代理设置
        okHttpClient.setProxySelector(SvnNoProxySelector.getInstance());

        // 支持的协议设置
        okHttpClient.setProtocols(DEFAULT_PROTOCOLS);

        // 鉴权设置
        AuthenticatorAdapter authenticatorAdapter = new AuthenticatorAdapter();
        // The same per-URL flag goes to the authenticator here and, further down, to the client
        // itself, so both hold the same route choice.
        authenticatorAdapter.setUseL4VPN(useL4Vpn);
        okHttpClient.setAuthenticator(authenticatorAdapter);

        // 协议类型设置
        okHttpClient.setConnectionSpecs(DEFAULT_CONNECTION_SPECS);

        // 连接池设置
        okHttpClient.setConnectionPool(ConnectionPool.getDefault());

        // 证书设置
        okHttpClient.setCertificatePinner(CertificatePinner.DEFAULT);

        // cookie设置
        okHttpClient.setCookieHandler(CookieHandler.getDefault());
        okHttpClient.setUseL4Vpn(useL4Vpn);

        // socket工厂设置
        if (useL4Vpn) {
            // This choice only decides which socket class the client creates for its plain
            // connections.
            okHttpClient.setSocketFactory(new SvnSocketFactory());
        } else {
            okHttpClient.setSocketFactory(SocketFactory.getDefault());
        }

        HttpURLConnection urlConnection = null;
        // 使用的https协议
        if ("https".equals(protocol)) {

            // sslsocket工厂设置
            if (useL4Vpn) {
                // The TLS factory follows the same flag as the plain socket factory above, using
                // SSLSocketFactoryImpl for VPN traffic and the platform default otherwise.
                okHttpClient.setSslSocketFactory(new SSLSocketFactoryImpl());
            } else {
                okHttpClient.setSslSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
            }
            // 设置域名检验方式
            okHttpClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            // Both wrappers receive the fully configured client, but only the https branch sets an
            // SSL socket factory and a hostname verifier on it.
            urlConnection = new HttpsURLConnectionImpl(u, okHttpClient);
            // 使用的http协议
        } else {
            urlConnection = new HttpURLConnectionImpl(u, okHttpClient);
        }
        return urlConnection;
    }
}
