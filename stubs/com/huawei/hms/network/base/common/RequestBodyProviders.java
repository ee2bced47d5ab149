// Replaces RequestBodyProviders of the HMS network kit (com.huawei.hms.network.base.common, not
// served): request bodies of text, bytes and files.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class RequestBodyProviders {
    private RequestBodyProviders() {
    }

    public static RequestBody create(MediaType type, String content) {
        return create(type == null ? null : type.toString(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static RequestBody create(final String type, final byte[] content) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content);
            }
        };
    }

    public static RequestBody create(final MediaType type, final File file) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return type == null ? null : type.toString();
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                Files.copy(file.toPath(), out);
            }
        };
    }
}
