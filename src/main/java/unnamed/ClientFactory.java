/*
 * Sends JSON requests asynchronously through OkHttp and hands results to an HttpCallback on the
 * main thread. A subclass supplies prepareBuilder, which can reject or adjust a request before it
 * is built, and isBlockedUrl, which screens response text when the pending flag is set. get2,
 * post2, put2 and delete2 build a request, record the callback and pending flag on the instance,
 * and pass them to sendAsync; OkHttp then calls processResponse, which reads the body and sends it
 * through deliverResult or directly to dispatchBody, posting to mainHandler. init must run before
 * any result or failure is delivered, because mainHandler and appContext are static and set only
 * there. Static helpers also build a TLS 1.2 client builder whose trust store comes from
 * certificate files in an asset directory.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.securerandomutil.SecureRandomUtil;
import com.huawei.secure.io.exception.InputStreamSizeLimitExceededException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ClientFactory {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set by init; every delivery to the main thread posts through it, so init has to run before
     * the first response or failure arrives.
     */
    private static Handler mainHandler;

    protected static Context appContext;

    /**
     * Read once when the class loads; addCertificate and createTrustManager both resolve
     * certificate files relative to it.
     */
    private static final String certificateDir = ConfigManager2.getInstance().getString("PREFABRICATED_CERTIFICATE_DIR");

    private OkHttpClient httpClient;

    /**
     * Holds the flag from the most recent get2, post2, put2 or delete2 call; sendRequest reuses
     * it, and each new call overwrites it.
     */
    private boolean pending = false;

    /**
     * Callback from the most recent request method; sendRequest reuses it and notifyFailure falls
     * back to it when given none.
     */
    private HttpCallback callback;

    /**
     * All three timeouts are 15 seconds. If loading the socket factory or trust manager throws,
     * the error is logged and the client is built without the custom SSL socket factory, keeping
     * only the hostname verifier.
     */
    protected ClientFactory(Context context) {
        if (httpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);

            SecureSocketFactory factory = null;
            TrustManagerProvider trustManagerProvider = null;
            try {
                factory = SecureSocketFactory.getInstance(context);
                trustManagerProvider = TrustManagerLoader.load(context);
            } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException e) {
                FileLogger.getInstance().log("error", "init error");
            }

            // OkHttp takes the socket factory and trust manager as a pair, so both must have
            // loaded.
            if (factory != null && trustManagerProvider != null) {
                clientBuilder.sslSocketFactory(factory, trustManagerProvider);
            }

            clientBuilder.hostnameVerifier(SslConfig.HOSTNAME_VERIFIER);
            httpClient = clientBuilder.build();
        }
    }

    private void sendAsync(HttpCallback httpCallback, Request request, boolean pending) {
        // Returns without any callback when there is no client or when buildRequest gave null, for
        // example because prepareBuilder rejected the request.
        if (httpClient == null || request == null) {
            return;
        }

        String requestStr = StringUtils.isEmpty(request.url().toString()) ? "" : request.url().toString();
        String[] splits = requestStr.split("\\?");
        String url = splits[0];

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FileLogger.getInstance().log("info", "url " + url + " sendRequest fail!");
                // A call canceled, for example through cancel(tag), ends without notifying the
                // callback.
                if (call.isCanceled()) {
                    return;
                }
                notifyFailure(httpCallback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                processResponse(call, response, httpCallback, pending);
            }
        });
    }

    /**
     * Opens certificateDir/cert from the assets, parses one X.509 certificate, and stores it under
     * the file name up to its last dot, so "root.cer" becomes the alias "root".
     */
    private static void addCertificate(KeyStore store, String cert) throws IOException, CertificateException, KeyStoreException {
        InputStream input = SingleApplication.getInstance().getApplicationContext().getResources().getAssets().open(certificateDir + File.separator + cert);
        try (BufferedInputStream stream = new BufferedInputStream(input)) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Certificate certificate = factory.generateCertificate(stream);
            store.setCertificateEntry(cert.substring(0, cert.lastIndexOf(".")), certificate);
        }
    }

    /**
     * Byte callbacks get the raw bytes with code 1. Otherwise content starting with "[" is parsed
     * as a list of the callback's type argument, with a null parse replaced by an empty list; any
     * other content is delivered three ways: as the typed object, as the typed object with a
     * JSONObject, and as an empty array. A ClassCastException or JSONException becomes onError
     * with code 0.
     */
    private void parseAndDispatch(byte[] bytes, HttpCallback httpCallback, String content) {
        try {
            if (httpCallback.isIsByte()) {
                httpCallback.onDownload(1, "", bytes);
            } else {
                // For a callback declared as an anonymous subclass whose generic parent has the
                // type argument User, this yields User.class; getTypeArgument falls back to
                // Object.class.
                Class clz = getTypeArgument(httpCallback.getClass(), 0);
                if (content.startsWith("[")) {
                    List list = JsonUtils.parseList(content, clz);
                    if (list == null) {
                        list = new ArrayList(16);
                    }
                    httpCallback.onResponseArray(1, content, (ArrayList) list);
                } else {
                    Object object = JsonUtils.parseObject(content, clz);
                    httpCallback.onResponse(1, content, object);
                    httpCallback.onResponse(1, content, new JSONObject(content), object);
                    httpCallback.onResponseArray(1, content, new ArrayList<>(16));
                }
            }
        } catch (ClassCastException | JSONException e) {
            httpCallback.onError(0, "", null);
        }
    }

    /**
     * Static bridge that gives code outside this instance access to the private processResponse.
     */
    static void processResponseFor(ClientFactory clientFactory, Call call, Response response, HttpCallback httpCallback, boolean pending) {
        clientFactory.processResponse(call, response, httpCallback, pending);
    }

    /**
     * Reads at most 10 MiB as text; an IOException is logged and yields null, and the stream is
     * closed in every case.
     */
    public static String streamToString(InputStream inputStream) {
        try {
            return StreamReader.readToString(inputStream, 10 * 1024 * 1024);
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "convertStreamToString error");
        } finally {
            FileUtils2.closeQuietly(inputStream);
        }
        return null;
    }

    private Request buildRequest(Request.Builder builder) {
        if (builder != null && prepareBuilder(builder)) {
            return builder.build();
        }
        return null;
    }

    private Class getTypeArgument(Class clz, int i) {
        Type superclass = clz.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] parameterizedType = ((ParameterizedType) superclass).getActualTypeArguments();
        // An out-of-range index, or a type argument that is not a plain Class (such as a nested
        // generic type), also falls back to Object.class.
        if (i >= parameterizedType.length || i < 0 || (!(parameterizedType[i] instanceof Class))) {
            return Object.class;
        }
        return (Class) parameterizedType[i];
    }

    /**
     * Builds an empty key store of the default type, adds every file listed under certificateDir,
     * initialises a TrustManagerFactory from it, and returns its first trust manager cast to
     * X509TrustManager. A failure before the factory is created is logged and gives null, which
     * makes createClientBuilder return null.
     */
    public static X509TrustManager createTrustManager() {
        TrustManagerFactory factory = null;
        try {
            String[] certificates = SingleApplication.getInstance().getApplicationContext().getResources().getAssets().list(certificateDir);
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null,null);
            for (String cert : certificates) {
                addCertificate(store, cert);
            }
            factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
        }catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            FileLogger.getInstance().log("error", "Certificate verification error");
        }
        return factory != null ? (X509TrustManager) factory.getTrustManagers()[0] : null;
    }

    /**
     * A canceled call, a null callback or a missing body is reported as a failure. Byte callbacks
     * read the whole body into memory and are dispatched on the main thread with empty content;
     * text goes through deliverResult so that the pending check applies. IOException and
     * IllegalStateException are reported with the exception; OutOfMemoryError is logged and
     * reported with null.
     */
    private void processResponse(Call call, Response response, HttpCallback httpCallback, boolean pending) {
        try {
            if (call.isCanceled() || httpCallback == null || response.body() == null) {
                notifyFailure(httpCallback, null);
                return;
            }

            if (httpCallback.isIsByte()) {
                final byte[] bytes = response.body().bytes();
                mainHandler.post(() -> dispatchBody(bytes, httpCallback, ""));
            } else {
                try {
                    // Text bodies are capped at 100 MiB. Past that the failure is logged and
                    // reported to the callback as an error.
                    deliverResult(StreamReader.readToString(response.body().byteStream(), 100 * 1024 * 1024), null, httpCallback, pending);
                } catch (InputStreamSizeLimitExceededException e) {
                    FileLogger.getInstance().log("info", "send fail");
                    notifyFailure(httpCallback, e);
                }
            }

            // The body is closed after it has been read and handed on, on both the byte and the
            // text path.
            response.body().byteStream().close();
            response.body().close();
        } catch (IOException | IllegalStateException e) {
            notifyFailure(httpCallback, e);
        } catch (OutOfMemoryError e2) {
            FileLogger.getInstance().log("error", "send fail");
            notifyFailure(httpCallback, null);
        }
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's context, and binds mainHandler to
        // its main looper.
        appContext = context.getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
    }

    /**
     * j is the timeout in seconds. Returns null when there is no trust manager, no SecureRandom,
     * or no TLSv1.2 context. The client trusts only the certificates from createTrustManager, and
     * hostname checks go to the platform default HttpsURLConnection verifier.
     */
    public static OkHttpClient.Builder createClientBuilder(long j) {
        X509TrustManager trustManager = ClientFactory.createTrustManager();
        SecureRandom secureRandom = SecureRandomUtil.getSecureRandom();
        SSLContext sslContext = null;
        if (trustManager == null || secureRandom == null) {
            return null;
        }
        try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init( null, new TrustManager[]{trustManager}, secureRandom);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            FileLogger.getInstance().log("error", "SSLContext error");
        }
        if (sslContext == null) {
            return null;
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        return new OkHttpClient.Builder()
            .addInterceptor(chain -> ClientFactory.timeoutInterceptor(j, chain))
            .connectTimeout(j, TimeUnit.SECONDS)
            .writeTimeout(j, TimeUnit.SECONDS)
            .readTimeout(j, TimeUnit.SECONDS)
            .sslSocketFactory(sslSocketFactory, trustManager)
            .hostnameVerifier((s, sslSession) -> ClientFactory.verifyHost(s, sslSession));
    }

    // File downloads keep the timeout value but read and write it in minutes.
    private static Response timeoutInterceptor(long required, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The match is a substring test on the full URL, query included; with j = 30 the connect
        // limit is 30 seconds and reads and writes get 30 minutes.
        if (request.url().toString().contains("downloadFile")) {
            return chain.withConnectTimeout((int) required, TimeUnit.SECONDS)
                .withReadTimeout((int) required, TimeUnit.MINUTES)
                .withWriteTimeout((int) required, TimeUnit.MINUTES)
                .proceed(request);
        }
        return chain.proceed(request);
    }

    private static boolean verifyHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Reports code 0 and message "Error" to the callback it is given.
     */
    private static void notifyError(HttpCallback httpCallback, Exception exception) {
        httpCallback.onError(0, "Error", exception);
    }

    /**
     * Same report, but to the callback stored by the most recent request method.
     */
    private void notifyErrorInstance(Exception exception) {
        callback.onError(0, "Error", exception);
    }

    private void dispatchBody(byte[] bytes, HttpCallback httpCallback, String mark) {
        parseAndDispatch(bytes, httpCallback, mark);
    }

    public void sendRequest(Request request) {
        sendAsync(callback, request, pending);
    }

    /**
     * Always posts to the main thread; with no callback it uses the instance's stored one.
     */
    public void notifyFailure(HttpCallback httpCallback, Exception exception) {
        if (httpCallback != null) {
            mainHandler.post(() -> ClientFactory.notifyError(httpCallback, exception));
        } else {
            mainHandler.post(() -> ClientFactory.this.notifyErrorInstance(exception));
        }
    }

    public abstract boolean prepareBuilder(Request.Builder builder);

    public void deliverResult(String result, final byte[] bytes, final HttpCallback httpCallback, boolean pending) {
        // An empty or null result calls onResponse(1, "", null) directly on the calling thread,
        // not through mainHandler.
        if (TextUtils.isEmpty(result)) {
            httpCallback.onResponse(1, "", (Object) null);
        } else {
            String content = NetworkUtil.normalize(result);
            // isBlockedUrl is consulted only when pending is set; a blocked result becomes a
            // failure instead of a dispatch, and a null callback drops an allowed result.
            if (!pending || !isBlockedUrl(content)) {
                if (httpCallback != null) {
                    mainHandler.post(() -> dispatchBody(bytes, httpCallback, content));
                }
            } else {
                notifyFailure(httpCallback, null);
            }
        }
    }

    public abstract boolean isBlockedUrl(String content);

    /**
     * Cancels the calls that carry this tag on this instance's client; canceled calls then end
     * without a callback.
     */
    public void cancel(Object tag) {
        ThreadUtils.cancelByTag(httpClient, tag);
    }

    public void delete2(String url, String jsonBody, HttpCallback httpCallback, Object tag) {
        // An empty or unparsable URL sends nothing and fires no callback.
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonBody);
            Request.Builder builder = new Request.Builder().delete(body).tag(tag).url(url);
            this.callback = httpCallback;
            this.pending = true;
            sendAsync(httpCallback, buildRequest(builder), true);
        }
    }

    public void get2(String url, HttpCallback httpCallback, Object tag) {
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
            Request.Builder builder = new Request.Builder().get().tag(tag).url(url);
            this.callback = httpCallback;
            String appVersionUrl = ServiceUrls.appVersionUrl;
            // Only URLs that contain ServiceUrls.appVersionUrl leave pending false, so their
            // responses skip the isBlockedUrl check.
            pending = !url.contains(appVersionUrl);
            sendAsync(httpCallback, buildRequest(builder), !url.contains(appVersionUrl));
        }
    }

    public void getWithDefaultHeaders(String url, HttpCallback httpCallback) {
        // Unlike the other request methods this skips URL validation and prepareBuilder, leaves
        // the stored callback and flag unchanged, and sends with pending false.
        Request build = new Request.Builder()
            .get().url(url).addHeader("X-HW-ID", "YOUR_X_HW_ID").addHeader("domain", "DG").addHeader("X-HW-APPKEY", CredentialProvider.getHwAppKey()).build();
        sendAsync(httpCallback, build, false);
    }

    public void post2(String url, String jsonBody, HttpCallback httpCallback, Object tag) {
        // Same validation and flow as delete2, with the JSON body sent as a POST.
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
            Request.Builder builder = new Request.Builder()
                .post(RequestBody.create(JSON_MEDIA_TYPE, jsonBody)).tag(tag).url(url);
            callback = httpCallback;
            pending = true;
            sendAsync(httpCallback, buildRequest(builder), true);
        }
    }

    public void put2(String url, String jsonBody, HttpCallback httpCallback, Object tag) {
        // Same validation and flow as delete2, with the JSON body sent as a PUT.
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
            Request.Builder builder = new Request.Builder().put(RequestBody.create(JSON_MEDIA_TYPE, jsonBody)).tag(tag)
                .url(url);
            callback = httpCallback;
            pending = true;
            sendAsync(httpCallback, buildRequest(builder), true);
        }
    }
}
