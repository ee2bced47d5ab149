/*
 * Sends HTTP requests to a device web interface with OkHttp. Each request gets a session cookie, a
 * token and a Referer taken from application state, and results go to a ResultListener. One client
 * is built lazily on first use and then reused; if it cannot be built, callers get a certificate
 * error. Each response's Set-Cookie header is saved back as the device session, so the next
 * request carries it. postAsync and getAsync start a new thread per request, while postSync runs
 * on the caller's thread. A static map also caches string values by key.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.securerandomutil.SecureRandomUtil;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Http request
 */
public class WebRequestHelper {
    /**
     * Captures the dotted IPv4 host of an https URL, which is used below to build the Referer in
     * the cjsession case.
     */
    private static final Pattern ipUrlPattern = Pattern.compile("https://(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})/");
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private static final FileLogger logger = FileLogger.getInstance();
    private static OkHttpClient httpClient;
    /**
     * Starts at a random value from 0 to 999, and nextRequestId counts up from there.
     */
    private static int requestCounter = generateSeed();
    /**
     * 用来对一些字段的值进行缓存
     */
    public static Map<String, String> valueCache = new HashMap<>();

    /**
     * 添加头部cookie
     *
     * @param builder  builder
     * @param url      url
     * @param paramStr paramStr
     * @param fileName fileName
     */
    public static void addHeaders(Request.Builder builder, String url, String paramStr, String fileName) {
        // The session ID and token are read from the application singleton; storeSessionCookie
        // updates both from earlier responses.
        String sessionID = SingleApplication.getInstance().getDeviceWebSessionID();
        String token = SingleApplication.getInstance().getDeviceToken();
        String cookie = "language=property-zh_CN.js;resetFlag=0;userName=admin;" + sessionID;
        builder.url(url);
        builder.addHeader("Cookie", cookie);
        Matcher matcher = ipUrlPattern.matcher(url);
        // With no token, a default Referer is used. With a token, a cookie containing cjsession
        // and an IP host in the URL, the Referer is built from that IP. Otherwise a fixed URL is
        // used. Both branches that have a token also send it as the Token header.
        if (StringUtils.isEmpty(token)) {
            builder.addHeader("Referer", AppConstants.defaultReferer);
        } else if (cookie.contains("cjsession") && matcher.find()) {
            builder.addHeader("Token", token);
            builder.addHeader("Referer", String.format(AppConstants.liteReferer, matcher.group(1), Locale.ROOT));
        } else {
            builder.addHeader("Token", token);
            builder.addHeader("Referer", AppConstants.apLogUrl);
        }
        if (!StringUtils.isEmpty(fileName)) {
            builder.addHeader("fileName", fileName);
        }
        builder.addHeader("User-Agent", "android");
        // 指定数据类型
        String contentType = "json".equals(paramStr)
                ? "application/json;charset=utf-8" : "application/x-www-form-urlencoded; text/xml; charset=UTF-8";
        builder.addHeader("Content-Type", contentType);
    }

    /**
     * 异步的post请求
     *
     * @param path     path
     * @param url      url
     * @param fileName fileName
     * @param param    param
     * @param callBack callBack
     */
    public static void postAsync(String path, String url, String fileName, String param, ResultListener callBack) {
        // An empty or unparsable URL fails at once with a null exception, before any client or
        // thread is created.
        if (StringUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            callBack.onError(0, null);
            return;
        }
        RequestBody body = RequestBody.create(jsonMediaType, param);
        // The empty type string makes addHeaders choose the form-encoded Content-Type.
        Request request = buildRequest(new Request.Builder().post(body).tag(null), url, "", fileName);
        // The client is checked on the caller's thread, so a setup failure is reported before any
        // worker thread starts.
        if (!ensureClient()) {
            callBack.onError(0, new CertificateException("Certificate verification error"));
            return;
        }
        // Each call starts its own thread, and the listener is invoked on that worker thread.
        new Thread(() -> executeAndSaveFile(request, path, fileName, callBack)).start();

    }

    /**
     * Http get请求
     *
     * @param url      url
     * @param callBack callBack
     * @param type     type
     */
    public static void getAsync(String url, ResultListener callBack, String type) {
        if (StringUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            callBack.onError(0, null);
            return;
        }
        // As in postAsync, the listener runs on the new thread. The client check happens inside
        // executeRequest, on that thread.
        new Thread(() -> executeGet(url, type, callBack)).start();
    }

    /**
     * 同步的post请求
     *
     * @param url      url
     * @param param    param
     * @param callBack callBack
     * @param type     type
     */
    public static void postSync(String url, String param, ResultListener callBack, String type) {
        // Runs on the calling thread and blocks until the listener has received the result or
        // error.
        if (StringUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            callBack.onError(0, null);
            return;
        }
        RequestBody body = RequestBody.create(jsonMediaType, param);
        // buildGetRequest is used only for its headers; the POST method already set on the builder
        // is kept.
        Request request = buildGetRequest(new Request.Builder().post(body).tag(null), url, type);
        executeRequest(callBack, request);
    }

    /**
     * 得到数据
     *
     * @param key key
     * @return value value
     */
    public static String getValue(String key) {
        return valueCache.get(key);
    }

    public static int nextRequestId() {
        // Increments before returning, so the first id is the seed plus one.
        return ++requestCounter;
    }

    public static Request buildGetRequest(Request.Builder builder, String url, String type) {
        addHeaders(builder, url, type, "");
        return builder.build();
    }

    public static Request buildRequest(Request.Builder builder, String url, String type, String fileName) {
        addHeaders(builder, url, type, fileName);
        return builder.build();
    }

    /**
     * Synchronized so that concurrent first calls build only one client. When the factory returns
     * no builder, httpClient stays null and a later call tries again.
     */
    private static synchronized boolean ensureClient() {
        if (httpClient != null) {
            return true;
        }
        OkHttpClient.Builder builder = ClientFactory.createClientBuilder(30L);
        if (builder == null) {
            return false;
        }
        // retryOnConnectionFailure lets OkHttp retry when a connection fails.
        httpClient = builder.retryOnConnectionFailure(true).build();
        return true;
    }

    private static int generateSeed() {
        return SecureRandomUtil.getSecureRandom().nextInt(1000);
    }

    private static void executeAndSaveFile(Request request, String path, String fileName, ResultListener listener) {
        // try-with-resources closes the response after its body has been streamed to the file.
        try (Response response = httpClient.newCall(request).execute()) {
            storeSessionCookie(response);
            int code = response.code();
            // Status 219 skips saving the body. The listener still gets the HTTP status code, with
            // an empty string as the payload.
            if (code != 219) {
                ResponseBody responseBody = response.body();
                HttpUtils.saveStreamToFile(path, fileName, responseBody.byteStream());
            }
            listener.onResult(code, "");
        } catch (IOException e) {
            logger.log("error", "fail request");
            listener.onError(0, e);
        }
    }

    private static void executeGet(String url, String type, ResultListener callback) {
        Request.Builder requestBuilder = new Request.Builder().get().tag(null);
        Request request = buildGetRequest(requestBuilder, url, type);
        executeRequest(callback, request);
    }

    private static void executeRequest(ResultListener listener, Request request) {
        if (!ensureClient()) {
            listener.onError(0, new CertificateException("Certificate verification error"));
            return;
        }
        // The query string is dropped before logging, so a URL ending in /status?id=5 is logged
        // only up to /status.
        String rawUrl = StringUtils.isEmpty(request.url().toString()) ? "" : request.url().toString();
        String safeUrl = rawUrl.split("\\?")[0];
        logger.log("info", "request: " + safeUrl);
        try {
            Response response = httpClient.newCall(request).execute();
            storeSessionCookie(response);
            // The listener gets 1 as its code for any HTTP status, along with the whole body as a
            // string, or an empty string when there is no body.
            listener.onResult(1, response.body() != null ? response.body().string() : "");
        } catch (Exception e) {
            logger.log("error", "fail request");
            listener.onError(0, e);
        }
    }

    public static void putValue(String value, String key) {
        // Null values and values starting with 169 are stored as null, so getValue returns null
        // for them just as it does for an absent key.
        if (value == null || value.startsWith("169")) {
            value = null;
        }
        // The arguments come value first, then key.
        valueCache.put(key, value);
    }

    private static void storeSessionCookie(Response response) {
        String cookie = response.headers().get("Set-Cookie");
        // An empty or missing Set-Cookie header leaves the stored session unchanged.
        if (StringUtils.isEmpty(cookie)) {
            return;
        }
        SingleApplication.getInstance().setDeviceWebSessionID(cookie);
        // When the cookie contains cjsession, the token response header is also stored, and
        // addHeaders sends it on later requests.
        if (cookie.contains("cjsession")) {
            SingleApplication.getInstance().setDeviceToken(response.headers().get("token"));
        }
    }
}
