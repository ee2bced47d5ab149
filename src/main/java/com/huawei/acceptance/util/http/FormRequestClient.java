package com.huawei.acceptance.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts and downloads of the older screens. A request blocks the calling thread and may carry
 * a tag, so that {@link #cancel} drops it; its outcome reaches the callback on the main thread
 * unless it was cancelled.
 */
public final class FormRequestClient {
    private static FormRequestClient instance;

    private final OkHttpClient client;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private FormRequestClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The first call makes the client: given certificates (null ones are skipped), it trusts only
     * them on HTTPS, else the system's authorities. Later calls return that client.
     */
    public static synchronized FormRequestClient getInstance(Context context, InputStream... certificates) {
        if (instance == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
            try {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                for (InputStream certificate : certificates) {
                    if (certificate != null) {
                        trusted.setCertificateEntry("server" + trusted.size(),
                            CertificateFactory.getInstance("X.509").generateCertificate(certificate));
                    }
                }
                if (trusted.size() > 0) {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                    factory.init(trusted);
                    TrustManager[] managers = factory.getTrustManagers();
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(null, managers, null);
                    builder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) managers[0]);
                }
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException("server certificate not usable", e);
            }
            instance = new FormRequestClient(builder.build());
        }
        return instance;
    }

    /**
     * Posts the fields as a form; a null value is sent empty. Any reply other than 200 is a
     * failure.
     */
    public void post(Map<String, ?> params, String url, final HttpCallback callback) {
        post(params, url, callback, null);
    }

    /**
     * Gets the bytes at the address; any reply other than 200 is a failure.
     */
    public void download(String url, final BytesCallback callback) {
        final Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            deliverBytes(null, callback, false, null);
            return;
        }
        try (Response response = call.execute()) {
            byte[] body = response.body() == null ? null : response.body().bytes();
            deliverBytes(call, callback, response.code() == 200, body);
        } catch (IOException e) {
            deliverBytes(call, callback, false, null);
        }
    }

    public void post(Map<String, ?> params, String url, final HttpCallback callback, Object tag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> field : params.entrySet()) {
            form.add(field.getKey(), field.getValue() == null ? "" : String.valueOf(field.getValue()));
        }
        final Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).tag(tag).post(form.build()).build());
        } catch (IllegalArgumentException e) {
            deliver(null, callback, false, e.getMessage());
            return;
        }
        try (Response response = call.execute()) {
            String reply = response.body() == null ? "" : response.body().string();
            deliver(call, callback, response.code() == 200, reply);
        } catch (IOException e) {
            deliver(call, callback, false, e.getMessage());
        }
    }

    /**
     * Drops the requests made with this tag, or all of them for null: those running end without
     * reaching their callback.
     */
    public void cancel(Object tag) {
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag == null || tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void deliverBytes(final Call call, final BytesCallback callback, final boolean ok, final byte[] body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(body);
                }
            }
        });
    }

    private void deliver(final Call call, final HttpCallback callback, final boolean ok, final String reply) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(reply);
                } else {
                    callback.onFail(reply);
                }
            }
        });
    }
}
