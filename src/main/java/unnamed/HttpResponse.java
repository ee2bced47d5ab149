/*
 * Carries a response's request, status code, body, reason, timing and message. Because the
 * constructor is private, instances come only from HttpResponseBuilder.build. toBuilder copies
 * every field into a new builder, so a changed copy can be built while this response stays as it
 * was.
 */
package unnamed;

public class HttpResponse {
    private HttpRequest request;
    private int statusCode;
    private ResponseBody body;
    private String reason;
    private long requestTime;
    private long responseTime;
    private String message;

    private HttpResponse(HttpResponseBuilder builder) {
        this.request = builder.request;
        this.body = builder.body;
        this.statusCode = builder.statusCode;
        this.reason = builder.reason;
        this.requestTime = builder.requestTime;
        this.responseTime = builder.responseTime;
        this.message = builder.message;
    }

    public HttpRequest getRequest() {
        return this.request;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Only 2xx counts: 200 and 299 succeed, while 199 and 300 do not. A response built without a
     * status code has 0 and is not successful.
     */
    public boolean isSuccessful() {
        return this.statusCode >= 200 && this.statusCode < 300;
    }

    public HttpResponseBuilder toBuilder() {
        return new HttpResponseBuilder(this);
    }

    /**
     * Each setter returns the builder for chaining. build can be called repeatedly, and each call
     * makes a new response from the fields set so far.
     */
    public static final class HttpResponseBuilder {
        private HttpRequest request;
        private int statusCode;
        private ResponseBody body;
        private String reason;
        private long requestTime;
        private long responseTime;
        private String message;

        public HttpResponseBuilder() {
        }

        /**
         * Copies every field of the given response; toBuilder relies on this.
         */
        private HttpResponseBuilder(HttpResponse httpResponse) {
            this.request = httpResponse.request;
            this.body = httpResponse.body;
            this.statusCode = httpResponse.statusCode;
            this.reason = httpResponse.reason;
            this.requestTime = httpResponse.requestTime;
            this.responseTime = httpResponse.responseTime;
            this.message = httpResponse.message;
        }

        public HttpResponseBuilder request(HttpRequest httpRequest) {
            this.request = httpRequest;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }

        public HttpResponseBuilder statusCode(int code) {
            this.statusCode = code;
            return this;
        }

        public HttpResponseBuilder body(ResponseBody responseBody) {
            this.body = responseBody;
            return this;
        }

        public HttpResponseBuilder reason(String responseParseErrorMsg) {
            this.reason = responseParseErrorMsg;
            return this;
        }

        public HttpResponseBuilder responseTime(long timeNow) {
            this.responseTime = timeNow;
            return this;
        }

        public HttpResponseBuilder requestTime(long requestStartTime) {
            this.requestTime = requestStartTime;
            return this;
        }

        public HttpResponseBuilder message(String responseStr) {
            this.message = responseStr;
            return this;
        }
    }
}
