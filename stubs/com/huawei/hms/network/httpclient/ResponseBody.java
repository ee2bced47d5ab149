// Replaces ResponseBody of the HMS network kit (com.huawei.hms.network.httpclient, not served):
// the read body of a response.
package com.huawei.hms.network.httpclient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ResponseBody {
    private final String contentType;
    private final long contentLength;
    private final InputStream inputStream;
    private final Charset charset;
    private byte[] bytes;

    private ResponseBody(Builder builder) {
        contentType = builder.contentType;
        contentLength = builder.contentLength;
        inputStream = builder.inputStream;
        charset = builder.charset;
    }

    public String getContentType() {
        return contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getInputStream() {
        return bytes != null ? new ByteArrayInputStream(bytes) : inputStream;
    }

    public synchronized byte[] bytes() throws IOException {
        if (bytes == null) {
            bytes = okio.Okio.buffer(okio.Okio.source(inputStream)).readByteArray();
        }
        return bytes;
    }

    @Override
    public String toString() {
        try {
            return new String(bytes(), charset);
        } catch (IOException e) {
            return "";
        }
    }

    public static final class Builder {
        private String contentType;
        private long contentLength = -1;
        private InputStream inputStream = new ByteArrayInputStream(new byte[0]);
        private Charset charset = StandardCharsets.UTF_8;

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder inputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        public Builder charSet(Charset charset) {
            this.charset = charset;
            return this;
        }

        public ResponseBody build() {
            return new ResponseBody(this);
        }
    }
}
