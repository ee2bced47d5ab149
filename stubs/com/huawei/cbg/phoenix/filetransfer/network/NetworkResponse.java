// Replaces NetworkResponse of the Phoenix SDK (not served): status code, result or error, and
// response headers of a blocking request.
package com.huawei.cbg.phoenix.filetransfer.network;

import java.util.Map;

public class NetworkResponse<T> {
    public final int code;
    private final T result;
    private final Exception exception;
    private final Map<String, String> headers;

    public NetworkResponse(int code, T result, Map<String, String> headers) {
        this.code = code;
        this.result = result;
        this.exception = null;
        this.headers = headers;
    }

    public NetworkResponse(int code, Exception exception, Map<String, String> headers) {
        this.code = code;
        this.result = null;
        this.exception = exception;
        this.headers = headers;
    }

    public NetworkResponse(int code, Exception exception) {
        this(code, exception, null);
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
