/*
 * Executes OkHttpRequests, synchronously or by enqueue, on clients derived from one shared base
 * client that holds the cache, default timeouts and interceptors. For each request, getClient()
 * makes a derived client through newBuilder() with that request's timeouts plus a retry
 * interceptor. Derived clients share the base's dispatcher and connection pool, which is why
 * cancel() can find their calls. Outcomes map to -2 when canceled, -1 on other failures, or the
 * HTTP status otherwise; asynchronous outcomes are handed to the Dispatcher for delivery.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp;

import com.huawei.hae.mcloud.bundle.base.network.Dispatcher;
import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.BrotliInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.CookieInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.OfflineInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.RetryInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.request.OkHttpRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;

/**
 * <p>OkHttp 管理类</p>
 */
public final class OkHttpHelper {
	
	/**
	 * Built eagerly at class load, so the base client and its cache directory are set up then.
	 */
	private static final OkHttpHelper sOkHttpHelper = new OkHttpHelper();
	/**
	 * Asynchronous callbacks are posted through this Dispatcher together with the isMainThread
	 * flag.
	 */
	private final Dispatcher mDispatcher = Dispatcher.get();
	private final OkHttpClient mDefaultOkHttpClient;

	private OkHttpHelper() {
	    
		mDefaultOkHttpClient = defaultClient();
	}

	public static OkHttpHelper getInstance() {
		return sOkHttpHelper;
	}
	
	/**
	 * A null tag does nothing. Both the queued and the running lists are searched, and a matched
	 * call then ends with code -2 on both the synchronous and asynchronous paths.
	 */
	public void cancel(String tag) {
		if(tag != null) {
			for(Call call : mDefaultOkHttpClient.dispatcher().queuedCalls()) {
				if (tag.equals(call.request().tag())) {
					call.cancel();
				}
			}
			for(Call call : mDefaultOkHttpClient.dispatcher().runningCalls()) {
				if (tag.equals(call.request().tag())) {
					call.cancel();
				}
			}
		}
	}

	/**
	 * 同步调用请求，
	 * 
	 * @param okHttpRequest
	 */
	public <T> NetworkResponse<T> execute(OkHttpRequest okHttpRequest, Class<T> resultClass) {
        //请求发送头
        Request request = okHttpRequest.getRequest();
        //请求发送头[透传]
        String traceId = okHttpRequest.getRequest().header("traceId");
        
        MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId, request.header("uuid")));
        
        Call call = null;
        NetworkResponse<T> networkResponse = null;
        Response response = null;
        try {
            // A fresh derived client is built for every call, so per-request timeouts never leak
            // into other requests.
            call = getClient(okHttpRequest).newCall(request);
            response = call.execute();
            // If the call was canceled after a response arrived, the body is closed to free the
            // connection and -2 is reported.
            if(call.isCanceled()) {
                networkResponse = new NetworkResponse<T>(-2, new IOException("Canceled!"));
                response.body().close();
            } else {
                if (!response.isSuccessful()) {//非2xx 都认为异常
                	// A non-2xx status carries the body text as the error message; for example, a
                	// 404 with body "not found" gives code 404, IOException("not found") and the
                	// response headers.
                	networkResponse = new NetworkResponse<T>(response.code(), new IOException(response.body().string()), headers2Map(response.headers()));
                } else {
                	// The cast is unchecked. A 2xx response with bad JSON still gives its status
                	// code, but with a null result.
                	T result = (T) Converters.getConverter(resultClass).convert(response);
                	
                	networkResponse = new NetworkResponse<T>(response.code(), result , headers2Map(response.headers()));
                }
            }
            // This log line runs only when no IOException was thrown above.
            MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, selected protocol:%s, url = %s", traceId, response.protocol().toString(), response.request().url().url().toString()));
        } catch(IOException e) {
            // IOException can come from execute() or from reading the body; cancellation turns it
            // into -2, and anything else is logged and becomes -1.
            if(call.isCanceled()) {
            	networkResponse = new NetworkResponse<T>(-2, e);
            } else {
                MLog.w("Network", "", e);
                networkResponse = new NetworkResponse<T>(-1, e);
            }
        }
        // Every path that reaches this line has set networkResponse.
        MLog.p("Network", AppUtils.buildEnd(OkHttpHelper.class, "execute", networkResponse.code));
        return networkResponse;
    }
	
    /**
     * 异步调用请求，异常回调
     * 
     * @param okHttpRequest
     * @param callback
     */
    public void execute(OkHttpRequest okHttpRequest, final NetworkCallback callback) {
        // The callback thread is decided once, before enqueueing, and captured by the anonymous
        // Callback.
        final boolean isMainThread = AppUtils.callbackIsInMainThread(callback);
        
        //请求发送头
        Request request = okHttpRequest.getRequest();
        //请求发送头[透传]
        final String traceId = okHttpRequest.getRequest().header("traceId");
        MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId, request.header("uuid")));
        // enqueue() runs the call on OkHttp's threads, and results reach the callback only through
        // the Dispatcher.
        getClient(okHttpRequest).newCall(request).enqueue(new Callback() {
            
            @Override
            public void onFailure(Call call, final IOException e) {
                // The same cancel/other split as the synchronous path: -2 or -1.
                if (call.isCanceled()) {
                    sendFailCallback(isMainThread, -2, e, callback);
                }else{
                    sendFailCallback(isMainThread, -1, e, callback);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, selected protocol:%s, url = %s", traceId, response.protocol().toString(), response.request().url().url().toString()));
                
                try{
                    if (call.isCanceled()) {
                        response.body().close();
                        sendFailCallback(isMainThread, -2, new IOException("Canceled!"), callback);
                    } else {
                        if (!response.isSuccessful()) {//非2xx 都认为异常
                            sendFailCallback(isMainThread, response.code(), new IOException(response.body().string()), callback);
                        } else {
                            // With a null callback nothing is converted, and sendResponseCallback
                            // drops the result.
                            Object result = (callback != null) ? Converters.getConverter(callback).convert(response) : null;
                                    
                            sendResponseCallback(isMainThread, headers2Map(response.headers()), result, callback);
                        }
                    }
                }catch(Exception e){
                    // Exception is caught here, wider than the synchronous catch, so a runtime
                    // error from a converter becomes a -1 or -2 failure instead of escaping on the
                    // OkHttp thread.
                    if (call.isCanceled()) {
                        sendFailCallback(isMainThread, -2, e, callback);
                    }else{
                        sendFailCallback(isMainThread, -1, e, callback);
                    }
                }
                
            }
        });
    }
	
	/**
	 * 异常回调
	 * 
	 * @param isMainThread
	 * @param code
	 * @param e
	 * @param callback
	 */
	public void sendFailCallback(final boolean isMainThread, final int code, final Exception e, final NetworkCallback callback) {
	    // The end is logged before the null check, so it is recorded even when no callback was
	    // given.
	    MLog.p("Network", AppUtils.buildEnd(OkHttpHelper.class, "sendFailCallback", code, e));
	    if (callback != null) {
	        mDispatcher.execute(isMainThread, new Runnable() {
	            
	            @Override
	            public void run() {
	                // "" + e yields e.toString(), for example "java.io.IOException: Canceled!", or
	                // "null" when e is null.
	                callback.onFailure(code, "" + e);
	            }
	        });
	    }
	}
	
    /**
     * 响应回调
     * 
     * @param headers
     * @param result
     * @param callback
     */
    public void sendResponseCallback(final boolean isMainThread, final Map<String, String> headers, final Object result, final NetworkCallback callback) {
        if (callback != null) {
            mDispatcher.execute(isMainThread, new Runnable() {
                
                @Override
                public void run() {
                    // headers may be null when the response had no headers, because headers2Map()
                    // returns null in that case.
                    callback.onSuccess(headers, result);
                }
            });
        }
    }
    
    /**
     * 进度回调
     * 
     * @param byteCount
     * @param contentLength
     * @param callback
     */
    public void sendProgressCallback(final boolean isMainThread, final long byteCount, final long contentLength,final NetworkProgress callback) {
        if (callback != null) {
            mDispatcher.execute(isMainThread, new Runnable() {
                
                @Override
                public void run() {
                    callback.onProgress(byteCount,contentLength);
                }
            });
        }
    }
	
	/**
	 * Returns null rather than an empty map when there are no headers. A name with more than one
	 * value is skipped at every occurrence; for example, two Set-Cookie lines give no Set-Cookie
	 * entry, while a single one gives its value.
	 */
	private Map<String, String> headers2Map(Headers headers) {
		if(headers != null && headers.size() > 0) {
			Map<String, String> headerMap = new HashMap<String, String>();
			for (int i = 0, size = headers.size(); i < size; i++) {
				String name = headers.name(i);
				List<String> vlist = headers.values(name);
				if(vlist != null && vlist.size() > 1) {
					continue;
				}
				// An empty string stands in when a name has no values.
				headerMap.put(name, vlist != null && !vlist.isEmpty() ? vlist.get(0) : "");
			}
			return headerMap;
		}
		return null;
	}

	private OkHttpClient getClient(OkHttpRequest okHttpRequest) {
	    
	    // newBuilder() keeps the base's cache, interceptors, dispatcher and pool, and only the
	    // settings changed below differ per request.
	    OkHttpClient.Builder builder = mDefaultOkHttpClient.newBuilder();
        // All three keys must map to Long values; a missing key unboxes null and throws
        // NullPointerException.
        long connectTimeout = (Long) okHttpRequest.getHttpTimeout().get("connectTimeout");
        long readTimeout = (Long) okHttpRequest.getHttpTimeout().get("readTimeout");
        long writeTimeout = (Long) okHttpRequest.getHttpTimeout().get("writeTimeout");
        /**
         * 连接[默认10秒]、响应[默认60秒]、写操作[默认60秒]
         */
        if (connectTimeout > 0){
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0){
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0){
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        // 重试拦截器
        builder.addInterceptor(new RetryInterceptor());
        return builder.build();
    }
	
	private OkHttpClient defaultClient() {
		// 指定缓存路径,缓存大小10Mb
		Cache cache = new Cache(AppUtils.getNetworkCachePath(), 10 * 1024 * 1024);

		// OfflineInterceptor receives the same cache object that the client uses.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
		.cache(cache)
		.connectTimeout(10, TimeUnit.SECONDS)
		.readTimeout(60, TimeUnit.SECONDS)
		.writeTimeout(60, TimeUnit.SECONDS)
		.addInterceptor(new OfflineInterceptor(cache))
		.addInterceptor(new CookieInterceptor())
        .addInterceptor(new BrotliInterceptor());
		
		// Only non-product builds replace the SSL socket factory, using trustAllHttps() below.
		if (!AppUtils.isProduct()) {
			trustAllHttps(builder);
		}
		
		return builder.build();
	}
	/**
	 * Initialising the factory with a null KeyStore selects the platform's default trust store,
	 * and the first X509TrustManager found is used to build a TLS socket factory. If none is
	 * found, or any step throws, the builder is left unchanged; a thrown exception is logged.
	 */
	private void trustAllHttps(OkHttpClient.Builder builder) {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			X509TrustManager defaultTrustManager = null;
			for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					defaultTrustManager = (X509TrustManager) trustManager;
					break;
				}
			}
			if (defaultTrustManager == null) {
				return;
			}

			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { defaultTrustManager }, new SecureRandom());
			builder.sslSocketFactory(sslContext.getSocketFactory(), defaultTrustManager);
		} catch (Exception e) {
			MLog.w("Network", "", e);
		}
	}
}
