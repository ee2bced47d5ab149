package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.a.c.e;
import okhttp3.s;

import okio.BufferedSink;
import okio.i;

import org.meteogroup.jbrotli.a.b;
import org.meteogroup.jbrotli.b.a_2;

/**
 * 功能描述: 按Lark-Encoding对请求体进行Brotli压缩，并对Brotli编码的响应进行解压
 *
 */

public class BrotliInterceptor implements Interceptor {
    /**
     * Whether to encode depends only on the outgoing request, and whether to decode depends only
     * on the reply. A request can therefore be encoded while its reply is left as is, and the
     * reverse. Both steps are skipped while a_2.a is false.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.a();
        Request.Builder requestBuilder = request.f();
        larkEncode(requestBuilder, request);
        Response response = chain.a(requestBuilder.c());

        return needLarkDecode(response)
                ? larkDecode(response) : response;
    }

    private void larkEncode(Request.Builder requestBuilder, Request request) {

        if (needLarkEncode(request)) {
            requestBuilder.a("Accept-Encoding", "br");
            final RequestBody originalRequestBody = request.d();
            final RequestBody requestBody = encode(originalRequestBody);
            requestBuilder.a(request.b(), requestBody);
        } else {
            requestBuilder.b("Lark-Encoding");
        }
    }

    /**
     * Lark-Encoding must equal "br" in any letter case. A missing header or any other value means
     * the body is not encoded and the Lark-Encoding header is dropped instead.
     */
    private boolean needLarkEncode(Request request) {
        return a_2.a && "br".equalsIgnoreCase(request
                .a("Lark-Encoding"));
    }

    /**
     * h() must be non-null as well, because larkDecode reads from it without checking.
     */
    private boolean needLarkDecode(Response response) {
        return a_2.a && "br".equalsIgnoreCase(response
                .b("Content-Encoding")) && response.h() != null;
    }

    private RequestBody encode(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Order matters. The body is written, then the outer sink is flushed so its
                // buffered bytes reach brOut. Only after that does brOut.a() run, and the outer
                // sink is closed last.
                b brOut = new b(sink.c());
                BufferedSink bufferedSink = i.a(i.a(brOut));

                body.writeTo(bufferedSink);
                bufferedSink.flush();

                brOut.a();

                bufferedSink.close();
            }
        };
    }

    private Response larkDecode(Response response) {
        // Content-Encoding and Content-Length are left out of the rebuilt headers. An empty or
        // missing Content-Type leaves mediaType null.
        Headers headers = response.g().b().b("Content-Encoding").b("Content-Length").a();
        String contentType = headers.a("Content-Type");
        MediaType mediaType = null;
        if (StringUtils.isNotEmpty(contentType)) {
            mediaType = MediaType.a(contentType);
        }

        long contentLength = e.a(headers);

        return response.i()
                .a(headers)
                .a(s.a(mediaType, contentLength,
                        i.a(i.a(new org.meteogroup.jbrotli.a.a_2(response.h().d())))))
                .a();
    }
}
