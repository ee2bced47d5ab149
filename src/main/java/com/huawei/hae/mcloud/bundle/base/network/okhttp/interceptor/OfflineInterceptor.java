/*
 * Decides how GET requests are served from the network state and cookie availability, and passes
 * every other method straight on. When the network is available, a GET that needs a cookie, is not
 * cache-only and has no stored cookie gets a local 1000 "cookie expired." reply, and any other GET
 * is sent on. When the network is unavailable, the entry is read straight from the OkHttp Cache
 * through a reflectively called get(Request), and a gzip-encoded entry gets an unzipped body. A
 * missing cached entry, or one with code 504, is replaced by a local 10001 "no network." reply.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import okio.GzipSource;
import okio.Okio;

/**
 * 功能描述: 无网络情况下，针对GET请求使用缓存策略；有网络但缺少所需cookie时返回cookie过期
 *
 */

public final class OfflineInterceptor implements Interceptor {
    /**
     * May be null; getFromCache then returns null, and offline GETs get the 10001 reply.
     */
    private final Cache mCache;

    public OfflineInterceptor(Cache responseCache) {
        mCache = responseCache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();

        // The method name is compared ignoring case; non-GET methods skip both the cookie check
        // and the cache.
        if ("get".equalsIgnoreCase(request.method())) {
            if (NetUtils.isAvailableNetwork()) {
                if (!AppUtils.onlyIfCached(request)
                        && AppUtils.needCookie(request.headers())
                        && !CookieUtils.hasCookie(request.url().toString(),
                        request.headers().get("group"))) {
                    response = noCookiesResponse(chain);
                } else {
                    response = chain.proceed(request);
                }
            } else {
                response = getFromCache(request);
                // A cached entry with code 504 is treated like a missing one.
                if (response == null || 504 == response.code()) {
                    response = noNetworkResponse(chain);
                }
            }
        } else {
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * 10001 is outside the HTTP status range, so callers can tell this locally built reply apart
     * from any server reply.
     */
    private Response noNetworkResponse(Chain chain) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(10001)
                .message("no network.")
                .body(ResponseBody.create(MediaType.a("application/text; charset=utf-8"), "no network."))
                .build();
    }

    private Response noCookiesResponse(Chain chain) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(1000)
                .message("cookie expired.")
                .body(ResponseBody.create(MediaType.a("application/text; charset=utf-8"), "cookie expired."))
                .build();
    }

    /**
     * Cache's get(Request) is found through findMethod and opened with setAccessible(true). Any
     * failure is logged and turns into null, including a null method, which throws at
     * setAccessible and is caught.
     */
    private Response getFromCache(Request request) {
        if (mCache != null) {
            try {
                Method method = findMethod(Cache.class, "get", Request.class);
                method.setAccessible(true);
                Response cachedResponse = (Response) method.invoke(mCache, request);
                if (cachedResponse != null) {
                    return stripResponse(cachedResponse);
                }
            } catch (Exception e) {
                MLog.w("Network", "", e);
            }
        }
        return null;
    }

    /**
     * Entries that are not gzip-encoded, or have no body, come back as an unchanged copy.
     */
    private Response stripResponse(Response response) {
        Response.Builder builder = response.newBuilder();
        // Only gzip entries for which HttpHeaders.hasBody(response) holds are rebuilt.
        // Content-Encoding and Content-Length are removed from their headers before
        // HttpHeaders.contentLength(headers) is computed.
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))
                && HttpHeaders.hasBody(response)) {
            // Okio's GzipSource inflates lazily as the new body is read.
            GzipSource responseBody = new GzipSource(response.body().source());
            Headers headers = response.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();
            builder.headers(headers);

            String contentType = headers.get("Content-Type");
            MediaType mediaType = null;
            if (StringUtils.isNotEmpty(contentType)) {
                mediaType = MediaType.a(contentType);
            }
            // Content-Length was removed just above, so this is -1 and the unzipped body has
            // unknown length.
            long contentLength = HttpHeaders.contentLength(headers);

            ResponseBody body = ResponseBody.create(mediaType, contentLength,
                    Okio.buffer(responseBody));
            builder.body(body);
        }

        return builder.build();
    }

    /**
     * The class's own declared methods are tried first, of any visibility. After that,
     * superclasses up to Object are searched with getMethod, which finds only public methods, and
     * the loop does not stop at a match, so a later match replaces an earlier one. Returns null if
     * nothing matches.
     */
    private Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = cls.getDeclaredMethod(name, parameterTypes);
        } catch (Exception e) {
            MLog.w("Network", "", e);
        }

        if (method == null) {
            Class superClass = cls.getSuperclass();
            while (superClass != null && superClass != Object.class) {
                try {
                    method = superClass.getMethod(name, parameterTypes);
                } catch (Exception e) {
                    MLog.w("Network", "", e);
                }
                superClass = superClass.getSuperclass();
            }
        }

        if (method == null) {
            MLog.p("Network", "can not be found method: " + name);
        }

        return method;
    }
}
