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
import okhttp3.a.c.e;
import okhttp3.q;
import okhttp3.s;

import okio.g;
import okio.i;

/**
 * 功能描述: 无网络情况下，针对GET请求使用缓存策略；有网络但缺少所需cookie时返回cookie过期
 *
 */

public final class OfflineInterceptor implements Interceptor {
    private final Cache mCache;

    public OfflineInterceptor(Cache responseCache) {
        mCache = responseCache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.a();

        // Only GET requests, matched in any case, are handled here. Every other method passes
        // straight through.
        if ("get".equalsIgnoreCase(request.b())) {
            if (NetUtils.isAvailableNetwork()) {
                // When the network is available, a cookie-needing request with no stored cookie
                // gets a local 1000 "cookie expired." reply and is never sent. Only-if-cached
                // requests skip this check.
                if (!AppUtils.onlyIfCached(request)
                        && AppUtils.needCookie(request.c())
                        && !CookieUtils.hasCookie(request.a().toString(),
                        request.c().a("group"))) {
                    response = noCookiesResponse(chain);
                } else {
                    response = chain.a(request);
                }
            } else {
                response = getFromCache(request);
                // With no network, a cache miss, a failed lookup or a cached 504 all become a
                // local 10001 "no network." reply.
                if (response == null || 504 == response.c()) {
                    response = noNetworkResponse(chain);
                }
            }
        } else {
            response = chain.a(request);
        }

        return response;
    }

    private Response noNetworkResponse(Chain chain) {
        return new Response.a_2()
                .a(chain.a())
                .a(chain.b() != null ? chain.b().b() : q.HTTP_1_1)
                .a(10001)
                .a("no network.")
                .a(s.a(MediaType.a("application/text; charset=utf-8"), "no network."))
                .a();
    }

    private Response noCookiesResponse(Chain chain) {
        return new Response.a_2()
                .a(chain.a())
                .a(chain.b() != null ? chain.b().b() : q.HTTP_1_1)
                .a(1000)
                .a("cookie expired.")
                .a(s.a(MediaType.a("application/text; charset=utf-8"), "cookie expired."))
                .a();
    }

    /**
     * setAccessible lets a non-public Cache.get be called. Any reflection failure is logged and
     * treated as a cache miss.
     */
    private Response getFromCache(Request request) {
        if (mCache != null) {
            try {
                // findMethod may return null. The resulting NullPointerException is caught below
                // and counts as a miss.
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

    private Response stripResponse(Response response) {
        Response.a_2 builder = response.i();
        // Only gzip entries for which e.d(response) holds are rebuilt. Content-Encoding and
        // Content-Length are removed from their headers before e.a(headers) is computed.
        if ("gzip".equalsIgnoreCase(response.b("Content-Encoding"))
                && e.d(response)) {
            g responseBody = new g(response.h().c());
            Headers headers = response.g().b()
                    .b("Content-Encoding")
                    .b("Content-Length")
                    .a();
            builder.a(headers);

            String contentType = headers.a("Content-Type");
            MediaType mediaType = null;
            if (StringUtils.isNotEmpty(contentType)) {
                mediaType = MediaType.a(contentType);
            }
            long contentLength = e.a(headers);

            s body = s.a(mediaType, contentLength,
                    i.a(responseBody));
            builder.a(body);
        }

        return builder.a();
    }

    /**
     * The declared method on cls is tried first, then the public methods of each superclass up to
     * but not including Object. The search does not stop at a hit, so a match in a higher
     * superclass replaces an earlier one. Each miss is logged.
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
