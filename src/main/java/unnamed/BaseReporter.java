/*
 * Base for a report task that copies its network and reporting settings out of an HttpClientConfig
 * once, in the constructor, and then runs as a ReporterCore. run calls reportStart only when
 * reportOnStart is set and always calls reportEnd afterwards, so subclasses put the mandatory work
 * in reportEnd. Subclasses read the protected fields directly, so assigning new values to the
 * config's fields after construction has no effect here.
 */
package unnamed;

import android.content.Context;

import com.huawei.location.lite.common.report.ReportBuilder;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public abstract class BaseReporter implements ReporterCore {
    protected static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
    protected ReportBuilder reportBuilder;
    protected int connectTimeout;
    protected int readTimeout;
    protected int writeTimeout;
    protected int retryCount;
    protected Proxy proxy;
    protected SSLSocketFactory sslSocketFactory;
    protected X509TrustManager trustManager;
    protected HostnameVerifier hostnameVerifier;
    protected List<Interceptor2> requestInterceptors;
    protected List<Interceptor2> responseInterceptors;
    protected boolean reportOnStart;
    protected boolean started;
    protected boolean verbose;
    protected boolean useCache;
    protected Context context;

    public BaseReporter(HttpClientConfig client, Context context) {
        this.context = context;
        connectTimeout = client.connectTimeout;
        readTimeout = client.readTimeout;
        writeTimeout = client.writeTimeout;
        retryCount = client.retryCount;
        sslSocketFactory = client.sslSocketFactory;
        trustManager = client.trustManager;
        hostnameVerifier = client.hostnameVerifier;
        proxy = client.proxy;
        // Several flags come from differently named config fields: reportOnStart from
        // retryOnConnectionFailure, verbose from followRedirects, useCache from followSslRedirects
        // and started from keepAlive.
        reportOnStart = client.retryOnConnectionFailure;
        verbose = client.followRedirects;
        useCache = client.followSslRedirects;
        started = client.keepAlive;
        reportBuilder = client.reportBuilder;
        requestInterceptors = client.interceptors;
        // A null interceptor list is replaced by an empty one so subclasses can add or iterate
        // without a null check; responseInterceptors gets no such default and can stay null.
        if (requestInterceptors == null) {
            requestInterceptors = new ArrayList<>(8);
        }
        responseInterceptors = client.networkInterceptors;
    }

    @Override
    public void run() {
        if (reportOnStart) {
            reportStart();
        }

        reportEnd();
    }

    protected abstract void reportStart();

    public ReportBuilder getReportBuilder() {
        return reportBuilder;
    }

    protected abstract void reportEnd();
}
