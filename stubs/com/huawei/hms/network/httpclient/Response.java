// Replaces Response of the HMS network kit (com.huawei.hms.network.httpclient, not served): a 2xx
// reply carries its body in getBody, any other in getErrorBody.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Response<T> implements Closeable {
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    private final T body;
    private final ResponseBody errorBody;

    private Response(Builder<T> builder) {
        code = builder.code;
        message = builder.message;
        headers = builder.headers;
        body = builder.body;
        errorBody = builder.errorBody;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    public ResponseBody getErrorBody() {
        return errorBody;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** Closes the stream of its body, or of its error body. */
    @Override
    public void close() throws IOException {
        ResponseBody read = body instanceof ResponseBody ? (ResponseBody) body : errorBody;
        if (read != null) {
            read.getInputStream().close();
        }
    }

    public static final class Builder<T> {
        private int code;
        private String message;
        private Map<String, List<String>> headers = Collections.emptyMap();
        private T body;
        private ResponseBody errorBody;

        public Builder<T> code(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> message(String message) {
            this.message = message;
            return this;
        }

        public Builder<T> headers(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T> body(T body) {
            this.body = body;
            return this;
        }

        public Builder<T> errorBody(ResponseBody errorBody) {
            this.errorBody = errorBody;
            return this;
        }

        public Response<T> build() {
            return new Response<>(this);
        }
    }
}
