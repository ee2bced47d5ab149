/*
 * Holds HTTP client settings as package-visible fields with defaults; the three setters return
 * this so calls chain, as in new
 * HttpClientConfig().setFollowRedirects(false).setRetryOnConnectionFailure(false).
 */
package unnamed;

import com.huawei.location.lite.common.report.ReportBuilder;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientConfig {
    /**
     * The three timeouts each default to 30000, and keep-alive, both redirect kinds and retry on
     * failure default to on.
     */
    int connectTimeout = 30000;
    int readTimeout = 30000;
    int writeTimeout = 30000;
    boolean keepAlive = true;
    boolean followSslRedirects = true;
    boolean retryOnConnectionFailure = true;
    /**
     * Both interceptor lists start empty with room for four entries.
     */
    List<Interceptor2> interceptors = new ArrayList(4);
    List<Interceptor2> networkInterceptors = new ArrayList(4);
    boolean followRedirects = true;
    /**
     * No retries by default; the TLS, proxy and report fields stay null until code in the package
     * assigns them.
     */
    int retryCount = 0;
    SSLSocketFactory sslSocketFactory = null;
    HostnameVerifier hostnameVerifier = null;
    X509TrustManager trustManager = null;
    Proxy proxy = null;
    ReportBuilder reportBuilder = null;

    public HttpClientConfig setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public HttpClientConfig setFollowSslRedirects(boolean followProtocolRedirects) {
        this.followSslRedirects = followProtocolRedirects;
        return this;
    }

    public HttpClientConfig setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        return this;
    }
}
