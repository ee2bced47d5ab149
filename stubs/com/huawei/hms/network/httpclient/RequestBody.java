// Replaces RequestBody of the HMS network kit (com.huawei.hms.network.httpclient, not served).
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okio.BufferedSink;

public abstract class RequestBody {
    public abstract String contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;

    /**
     * The same body for okhttp, which this stand-in sends requests with.
     */
    public static okhttp3.RequestBody toOkHttp(final RequestBody body) {
        return new okhttp3.RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType() == null ? null : MediaType.parse(body.contentType());
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }
}
