/*
 * Logs each HTTP exchange at a chosen detail level: request line, headers, and text bodies. Lines
 * go into a per-thread buffer and are written out by flush, which puts the same request number in
 * front of each line. The request is flushed before it is sent and the response after it returns.
 * Only JSON or HTML bodies up to 5,000,000 bytes are logged in full. Reading the response body
 * uses it up, so the response is then rebuilt from the bytes read.
 */
package com.huawei.cbg.phoenix.https.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.util.PxMapUtils;
import com.huawei.cbg.phoenix.util.PxStringUtils;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.restclient.f.b.b;
import com.huawei.hms.framework.network.restclient.f.b.e_2;
import com.huawei.hms.framework.network.restclient.f.b.f_2;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logs HTTP requests and responses.
 *
 */
public final class PxLoggingInterceptor extends Interceptor {

    private static final String TAG = "phx:core:PxLoggingInterceptor";

    /**
     * Keeps a separate line list per thread, so concurrent requests never mix their buffered
     * lines; flush writes them and removes the thread's list.
     */
    private static final Logger LOGGER_DEFAULT = new Logger() {
        private ThreadLocal<List<String>> lines = new ThreadLocal<List<String>>();

        private List<String> getLines() {
            if (lines.get() == null) {
                lines.set(new ArrayList<String>());
            }
            return lines.get();
        }

        @Override
        public void log(String message) {
            getLines().add(message);
        }

        @Override
        public void flush(int logCounterIndex) {
            List<String> lines = getLines();
            for (int i = 0; i < lines.size(); i++) {
                PhX.log().i(TAG, logCounterIndex + " " + lines.get(i));
            }
            this.lines.remove();
        }
    };


    /**
     * Bodies larger than this, in bytes, are only summarized; an unknown length of -1 is below it,
     * so text bodies of unknown length are still read.
     */
    private static final long CONTENT_LENGTH_MAX = 5000000L;

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Shared by all instances, so each exchange gets a process-wide unique number linking its
     * request and response lines.
     */
    private static AtomicInteger logCounter = new AtomicInteger(0);

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,

        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,

        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }


    private final Logger logger;

    /**
     * Full body logging unless setLevel lowers it.
     */
    private Level level = Level.BODY;

    /**
     * Replaced as a whole by redactHeader, never changed in place; starts empty, so nothing is
     * hidden by default.
     */
    private Set<String> headersToRedact = Collections.emptySet();

    public PxLoggingInterceptor() {
        this(LOGGER_DEFAULT);
    }

    public PxLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @NonNull
    public Level getLevel() {
        return level;
    }

    /**
     * Whether the contentType is JSON or HTML, whose body is logged in detail.
     */
    private boolean isText(String contentType) {
        if (contentType == null || !PxStringUtils.isNotEmpty(contentType)) {
            return false;
        }
        // Substring matching, so a type with parameters such as "application/json; charset=utf-8"
        // still counts as text.
        return contentType.contains("application/json") || contentType.contains("text/html");
    }

    private Response logBody(Response<ResponseBody> response,
                             ResponseBody responseBody, long contentLength) throws IOException {
        boolean bodyConsumed = false;
        try {
            String contentType = PxMapUtils.getHeaderValueIgnoreCase(response.getHeaders(), "Content-Type");

            // Summary path: the body is left unread and the original response is returned.
            if (contentLength > CONTENT_LENGTH_MAX || !isText(contentType)) {
                // large or non-text data: print summary only
                logger.log("【simple response body】 contentLength: " + contentLength
                        + ", contentType: " + contentType);
                logger.log("<-- END HTTP");
            } else {
                // small data: print detail
                bodyConsumed = true;
                final byte[] bytes = responseBody.bytes();
                logger.log("【response body】 " + StringUtils.byte2Str(bytes));
                logger.log("<-- END HTTP" + " (" + (bytes != null ? bytes.length : -1) + " byte body)");
                // The returned response carries a new body made from the bytes just read, because
                // the original body can no longer be read.
                return rebuildResponse(response, bytes);
            }
        } catch (Exception e) {
            // log exception
            logger.log("<-- END HTTP Exception");
            // A failure before the body was read falls through and returns the original response
            // untouched.
            if (bodyConsumed) {
                // The original body is already consumed, so it cannot be handed on.
                throw new IOException("Response body could not be buffered", e);
            }
        }
        return response;
    }

    private void logHeader(Map<String, List<String>> httpHeaders) {
        logHeader(httpHeaders, false);
    }

    /**
     * For requests, Content-Type and Content-Length are skipped because logRequestInfo already
     * wrote them from the body itself; names in the redact set are logged with a masked value.
     */
    private void logHeader(Map<String, List<String>> httpHeaders, boolean isRequest) {
        for (Map.Entry<String, List<String>> entry : httpHeaders.entrySet()) {
            final String name = entry.getKey();
            final boolean isHeaderForBody = "Content-Type".equalsIgnoreCase(name)
                    || "Content-Length".equalsIgnoreCase(name);
            if (isRequest && isHeaderForBody) {
                continue;
            }
            if (headersToRedact.contains(name)) {
                logger.log(name + ": ██");
                continue;
            }
            StringBuilder sb = new StringBuilder();
            List<String> headerList = entry.getValue();
            for (String header : headerList) {
                sb.append(header);
            }
            logger.log(name + ": " + sb);
        }
    }

    private void logRequestInfo(Request request, RequestBody requestBody, boolean logHeaders,
                                boolean hasRequestBody, boolean logBody) {
        if (!logHeaders) {
            return;
        }

        // Stays empty when there is no body or no content type, and isText then treats it as
        // non-text, so the body is left out.
        String contentType = "";
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                contentType = requestBody.contentType();
                logger.log("Content-Type: " + contentType);
            }
            if (requestBody.contentLength() != -1) {
                logger.log("Content-Length: " + requestBody.contentLength());
            }
        }

        logHeader(request.getHeaders(), /* isRequest=*/true);

        if (logBody && hasRequestBody) {
            // Bodies sent to URLs containing "LoginWithSF" are never logged, because they carry
            // the account and password.
            if (request.getUrl() != null && request.getUrl().contains("LoginWithSF")) {
                logger.log("Skip printing account and password");
            } else if (!isText(contentType)) {
                logger.log("【simple request body】 omit because contentType " + contentType);
            } else {
                // print body content
                logger.log("【request body】 " + StringUtils.byte2Str(b.a(requestBody).a()));
            }
            logger.log("--> END " + request.getMethod() + " (" + requestBody.contentLength() + " byte body)");
        } else {
            logger.log("--> END " + request.getMethod());
        }
    }

    private void logRequestStartInfo(Request request, boolean logHeaders,
                                     RequestBody requestBody, boolean hasRequestBody) {
        String requestStartMessage = "==> " + request.getMethod() + ' ' + request.getUrl();

        // Only at BASIC level is the body size put on the start line; at higher levels it appears
        // as the Content-Length line.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);
    }

    private Response logResponse(Request request, Response<ResponseBody> response,
                                 int logCounterIndex, boolean logBody, boolean logHeaders, long tookMs) throws IOException {
        Response resp = response;
        ResponseBody responseBody = response.getBody();
        // Falls back to the error body, so failed responses are still measured and logged.
        if (responseBody == null) {
            responseBody = response.getErrorBody();
        }

        if (responseBody == null) {
            logger.log("<-- responseBody is null -->");
        } else {
            long contentLength = responseBody.getContentLength();
            // Example: a length of 512 reads "512-byte", and -1 reads "unknown-length".
            String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
            logger.log("<-- "
                    + response.getCode()
                    + (response.getMessage().isEmpty() ? "" : ' ' + response.getMessage())
                    + ' ' + request.getUrl()
                    + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

            if (logHeaders) {
                logHeader(response.getHeaders());

                if (logBody) {
                    try {
                        resp = logBody(response, responseBody, contentLength);
                    } catch (IOException e) {
                        // Flushes before rethrowing, so the buffered lines are written and the
                        // thread's list is cleared.
                        logger.flush(logCounterIndex);
                        throw e;
                    }
                } else {
                    logger.log("<-- END HTTP");
                }
            }
        }

        logger.flush(logCounterIndex);
        return resp;
    }

    /**
     * Copies code, message, headers, content type and length from the original response, and
     * supplies the body from the buffered bytes as UTF-8.
     */
    private static Response rebuildResponse(final Response<ResponseBody> response, byte[] bytes) {
        ResponseBody responseBody = response.getBody();
        if (responseBody == null) {
            responseBody = response.getErrorBody();
        }
        f_2.b responseBuilder = new f_2.b();
        e_2.b bodyBuilder = new e_2.b();
        bodyBuilder.a(responseBody.getContentType());
        bodyBuilder.a(responseBody.getContentLength());
        bodyBuilder.a(new ByteArrayInputStream(bytes));
        bodyBuilder.a(UTF8);
        responseBuilder.body_2(bodyBuilder.a());

        responseBuilder.code_2(response.getCode());
        responseBuilder.headers_2(response.getHeaders());
        responseBuilder.message_2(response.getMessage());
        return responseBuilder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local, so a setLevel call during this exchange cannot mix levels within
        // one log.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // get logCounterIndex, increase after each log to make sure logString is unique and continuous
        final int logCounterIndex = logCounter.incrementAndGet();

        boolean logBody = level == Level.BODY;
        // BODY implies HEADERS, so body logging always has header lines around it.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.getBody();
        boolean hasRequestBody = requestBody != null;

        // print log into buffer
        logRequestStartInfo(request, logHeaders, requestBody, hasRequestBody);
        logRequestInfo(request, requestBody, logHeaders, hasRequestBody, logBody);

        // print buffer
        logger.flush(logCounterIndex);

        Response<ResponseBody> response;
        long startNs = System.nanoTime();
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The full stack trace is logged and flushed before rethrowing, so a failed exchange
            // still ends its numbered log block.
            logger.log("<-- HTTP FAILED: " + Log.getStackTraceString(e));
            logger.flush(logCounterIndex);
            throw e;
        }
        // Measured with nanoTime around proceed only; 35,000,000 ns shows as 35 ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        return logResponse(request, response, logCounterIndex, logBody, logHeaders, tookMs);
    }


    /**
     * Add a header name to the redact set. Names are case-insensitive.
     */
    public void redactHeader(String name) {
        // Copy-on-write: a new case-insensitive set is built and swapped in, so a thread already
        // looping over the old set is not disturbed; "Cookie" then also matches "cookie".
        Set<String> newHeadersToRedact = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        newHeadersToRedact.addAll(headersToRedact);
        newHeadersToRedact.add(name);
        headersToRedact = newHeadersToRedact;
    }

    /**
     * request & response print way
     */
    public interface Logger {
        /**
         * request req to logger for formatting, but actually in buffer, not printed now
         *
         * @param message line to buffer
         */
        void log(String message);

        /**
         * print request & response infos into logcat (do formatting actually now)
         *
         * @param logCounterIndex is an index for multi-thread, for request & response line connecting
         */
        void flush(int logCounterIndex);
    }

    /**
     * set log level
     */
    @NonNull
    public PxLoggingInterceptor setLevel(@NonNull Level level) {
        // A null level is refused at once instead of failing later in intercept.
        if (level == null) {
            throw new IllegalArgumentException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }
}
