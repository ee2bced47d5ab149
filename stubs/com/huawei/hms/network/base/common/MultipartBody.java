// Replaces MultipartBody of the HMS network kit (com.huawei.hms.network.base.common, not served):
// a multipart form, written by okhttp's MultipartBody.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;

public final class MultipartBody {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private MultipartBody() {
    }

    public static final class Part {
        private final okhttp3.MultipartBody.Part part;

        private Part(okhttp3.MultipartBody.Part part) {
            this.part = part;
        }

        public static Part createFormData(String name, String fileName, RequestBody body) {
            return new Part(okhttp3.MultipartBody.Part.createFormData(name, fileName, RequestBody.toOkHttp(body)));
        }
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(okhttp3.MediaType.parse(type.toString()));
            return this;
        }

        public Builder addPart(Part part) {
            builder.addPart(part.part);
            return this;
        }

        public Builder addFormDataPart(String name, String fileName, RequestBody body) {
            builder.addFormDataPart(name, fileName, RequestBody.toOkHttp(body));
            return this;
        }

        public RequestBody build() {
            final okhttp3.MultipartBody body = builder.build();
            return new RequestBody() {
                @Override
                public String contentType() {
                    return body.contentType().toString();
                }

                @Override
                public long contentLength() throws IOException {
                    return body.contentLength();
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    buffer.writeTo(out);
                }
            };
        }
    }
}
