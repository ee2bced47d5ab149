package com.huawei.hae.mcloud.bundle.base.network;

import okhttp3.CacheControl;

/**
 * Shared keys, codes and defaults for the network layer. Header names are compared as exact
 * strings. HEADER_NEED_COOKIE has to be spelled "needCookie", and only the value "true" makes
 * NetworkAsync.check demand a cookie; any other value skips the cookie test, and a missing header
 * counts as needing one. CODE_NO_NETWORK (10001) and CODE_COOKIE_EXPIRED (1000) are the codes
 * NetworkAsync sends in failure callbacks, paired with MESSAGE_NO_NETWORK and
 * MESSAGE_COOKIE_EXPIRED. Callers may compare against these numbers, so changing them changes what
 * callers see. The timeouts are plain numbers whose comments give them in seconds. CACHE_SIZE is
 * 1024 * 1024 * 10 = 10,485,760 bytes. AUTO_LOGIN_WAIT_TIME is in milliseconds, so 6000 is the 6 s
 * its comment states. ENCODING_BROTLI has the same value as the literal "br" that LogUpload sends
 * under HEADER_LARK_ENCODING. LogUpload does not use this constant, so changing it does not change
 * that request.
 */
public class NetworkConstants {

    /**
     * Tag.
     */
    public static final String TAG = "Network";

    /**
     * URL protocol.
     */
    public static final String PROTOCOL_HTTP = "http:";

    /**
     * URL protocol.
     */
    public static final String PROTOCOL_HTTPS = "https:";

    /**
     * SZ default URL.
     */
    public static final String HOST_SZ = "mobile-sz.example";

    /**
     * SIT default URL.
     */
    public static final String HOST_SZ_SIT = "mobile-sit.example";

    /**
     * Context root of universal API.
     */
    public static final String CONTEXT_ROOT_MAG = "/mcloud/mag/";

    /**
     * Context root of the interface using the UP protocol.
     */
    public static final String CONTEXT_ROOT_UMAG = "/mcloud/umag/";

    /**
     * Request cookie.
     */
    public static final String COOKIE = "cookie";

    /**
     * Cookie expiration status.
     */
    public static final String COOKIE_EXPIRED = "magRequestStatus";

    /**
     * HTTP/2.0.
     */
    public static final String HTTP_2 = "2.0";

    /**
     * Default TimeOut 10 s.
     */
    public static final long DEFAULT_CONNECT_TIMEOUT = 10;

    /**
     * Read timeout 60s.
     */
    public static final long DEFAULT_READ_TIMEOUT = 60;

    /**
     * Write timeout 60s.
     */
    public static final long DEFAULT_WRITE_TIMEOUT = 60;

    /**
     * Cache file name.
     */
    public static final String CACHE_DIR = "networkCache";

    /**
     * Cache capacity.
     */
    public static final long CACHE_SIZE = 1024 * 1024 * 10;

    /**
     * Enforce cache.
     */
    public static final String CACHE_CONTROL_FORCE_CACHE = CacheControl.FORCE_CACHE.toString();

    /**
     * Enforce network.
     */
    public static final String CACHE_CONTROL_FORCE_NETWORK = CacheControl.FORCE_NETWORK.toString();

    /**
     * Retry times.
     */
    public static final int MAX_RETRY_COUNT = 2;

    /**
     * Request has been canceled.
     */
    public static final int CODE_CANCELED = -2;

    /**
     * No network and error code is 10001.
     */
    public static final int CODE_NO_NETWORK = 10001;

    /**
     * Cookie expired and error code is 1000.
     */
    public static final int CODE_COOKIE_EXPIRED = 1000;

    /**
     * Default response codes.
     */
    public static final int DEFAULT_RESPONSE_CODE = -1;

    /**
     * Message of no network.
     */
    public static final String MESSAGE_NO_NETWORK = "no network.";

    /**
     * Message of cookie expired, used with error code 1000.
     */
    public static final String MESSAGE_COOKIE_EXPIRED = "cookie expired.";

    /**
     * Message when the needCookie parameter is wrong.
     */
    public static final String MESSAGE_NEED_COOKIE_PARAM_ERROR =
        "this url need cookies,please set 'needCookie' to true.";

    /**
     * Auto login wait time 6s.
     */
    public static final int AUTO_LOGIN_WAIT_TIME = 6000;

    /**
     * Expiration date of Cookie.
     */
    public static final int COOKIE_EXPIRED_DATE_TIME = 28;

    /**
     * Cookie expired time
     */
    public static final String KEY_COOKIE_EXPIRED_DATE_TIME = "_cookieExpiredDateTime";

    /**
     * Modify the password message.
     */
    public static final String MESSAGE_MODIFIED_PASSWORD = "You may be modified password.";

    /**
     * Upload offset key of a file.
     */
    public static final String HEADER_UPLOAD_OFFSET = "offset";

    /**
     * Upload length key of a file.
     */
    public static final String HEADER_UPLOAD_LENGTH = "length";

    /**
     * Interface group parameters.
     */
    public static final String HEADER_GROUP = "group";

    /**
     * Interface Tag.
     */
    public static final String HEADER_TAG = "tag";

    /**
     * Whether the request needs cookies.
     */
    public static final String HEADER_NEED_COOKIE = "needCookie";

    /**
     * Connect timeout header.
     */
    public static final String HEADER_CONNECT_TIMEOUT = "connectTimeout";

    /**
     * Read timeout header.
     */
    public static final String HEADER_READ_TIMEOUT = "readTimeout";

    /**
     * Write timeout header.
     */
    public static final String HEADER_WRITE_TIMEOUT = "writeTimeout";

    /**
     * Request header Accept-Encoding
     */
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    /**
     * Response header Content-Encoding
     */
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

    /**
     * Transfer accept format
     */
    public static final String HEADER_LARK_ENCODING = "Lark-Encoding";

    /**
     * Brotli
     */
    public static final String ENCODING_BROTLI = "br";

    /**
     * ContentType
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * CacheControl
     */
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";

    /**
     * Language
     */
    public static final String LANG = "lang";

    /**
     * AppName
     */
    public static final String APP_NAME = "appName";

    /**
     * AppVersion
     */
    public static final String APP_VERSION = "appVersion";

    /**
     * BuildCode
     */
    public static final String BUILD_CODE = "buildCode";

    /**
     * OS target
     */
    public static final String OS_TARGET = "osTarget";

    /**
     * DeviceName
     */
    public static final String DEVICE_NAME = "deviceName";

    /**
     * UUID
     */
    public static final String UUID = "uuid";

    /**
     * traceId
     */
    public static final String TRACE_ID = "traceId";

    /**
     * Lark start time
     */
    public static final String HEADER_LARK_START_TIME = "larkStartTime";

    /**
     * Default constructor.
     */
    private NetworkConstants() {

    }
}
