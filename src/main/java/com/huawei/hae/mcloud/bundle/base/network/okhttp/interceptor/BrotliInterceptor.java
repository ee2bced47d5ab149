/*
 * Adds a br body encoding to outgoing requests and rebuilds br-encoded responses, both gated on
 * the flag a_2.a. When a_2.a is true and the request's Lark-Encoding header is br,
 * Accept-Encoding: br is set and the body is replaced by a wrapper that writes the original body
 * through a b instance. Otherwise the Lark-Encoding header is stripped. After chain.proceed, a
 * response with Content-Encoding br and a non-null body gets a new body read through an
 * org.meteogroup.jbrotli.a.a_2 stream over the original bytes; any other response is returned
 * unchanged.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.meteogroup.jbrotli.a.b;
import org.meteogroup.jbrotli.b.a_2;

/**
 * 功能描述: 按Lark-Encoding对请求体进行Brotli压缩，并对Brotli编码的响应进行解压
 *
 */

public class BrotliInterceptor implements Interceptor {
    /**
     * The request is rewritten before chain.proceed, and the decode check runs only on the
     * response that comes back from the rest of the chain.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        larkEncode(requestBuilder, request);
        Response response = chain.proceed(requestBuilder.build());

        return needLarkDecode(response)
                ? larkDecode(response) : response;
    }

    /**
     * Only the builder is edited, so the original request is left as it was; on the encode path
     * the Lark-Encoding header stays on the outgoing request.
     */
    private void larkEncode(Request.Builder requestBuilder, Request request) {

        if (needLarkEncode(request)) {
            requestBuilder.header("Accept-Encoding", "br");
            final RequestBody originalRequestBody = request.body();
            final RequestBody requestBody = encode(originalRequestBody);
            requestBuilder.method(request.method(), requestBody);
        } else {
            requestBuilder.removeHeader("Lark-Encoding");
        }
    }

    /**
     * Both conditions must hold, and the header comparison ignores case, so a value of BR also
     * selects encoding.
     */
    private boolean needLarkEncode(Request request) {
        return a_2.a && "br".equalsIgnoreCase(request
                .header("Lark-Encoding"));
    }

    /**
     * body() must be non-null as well, because larkDecode reads from it without checking.
     */
    private boolean needLarkDecode(Response response) {
        return a_2.a && "br".equalsIgnoreCase(response
                .header("Content-Encoding")) && response.body() != null;
    }

    /**
     * The wrapper copies the content type but not the length, so RequestBody's default length of
     * -1 (unknown) applies; nothing is read from the original body until writeTo runs.
     */
    private RequestBody encode(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                b brOut = new b(sink.outputStream());
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(brOut));

                body.writeTo(bufferedSink);
                // The flush has to come before brOut.a(): the Okio buffer holds written bytes
                // until it is flushed, so brOut would otherwise not yet have received the whole
                // body.
                bufferedSink.flush();

                brOut.a();

                bufferedSink.close();
            }
        };
    }

    private Response larkDecode(Response response) {
        // Content-Encoding and Content-Length are left out of the rebuilt headers. An empty or
        // missing Content-Type leaves mediaType null.
        Headers headers = response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build();
        String contentType = headers.get("Content-Type");
        MediaType mediaType = null;
        if (StringUtils.isNotEmpty(contentType)) {
            mediaType = MediaType.a(contentType);
        }

        // Content-Length was removed just above, so this yields -1: a reply that arrived with
        // Content-Length 1200 gets a body of unknown length, which is read until the stream ends.
        long contentLength = HttpHeaders.contentLength(headers);

        return response.newBuilder()
                .headers(headers)
                .body(ResponseBody.create(mediaType, contentLength,
                        Okio.buffer(Okio.source(new org.meteogroup.jbrotli.a.a_2(response.body().byteStream())))))
                .build();
    }
}
