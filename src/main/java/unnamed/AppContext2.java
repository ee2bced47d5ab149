package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.his.idaas.sso.sdk.android.IdaasSettings;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * BRIDGE: the unnamed-helpers part owns AppContext2; its callers are the IdaaS SDK
 * (com/huawei/his) and DeviceInfoUtils, so this holds the SDK's context and session state until
 * that part lands. The mtoken and the token are kept encrypted (SecureStore) in the SDK storage.
 */
public final class AppContext2 {
    private static final String KEY_MTOKEN = "idaas_mtoken";

    private static final String KEY_TOKEN = "idaas_token";

    private static final String KEY_USER_INFO = "idaas_user_info";

    private static final String KEY_REMEMBER_ACCOUNT = "idaas_remember_account";

    private static final String KEY_LOGIN_STATE = "idaas_login_state";

    private static final String KEY_LOGIN_TARGET = "idaas_login_target";

    private static final String KEY_DEVICE_ID = "idaas_device_id";

    private static final long TIMEOUT_SECONDS = 15;

    private static Context sContext;

    private static String sLastErrorCode;

    private AppContext2() {
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * Gives the device an id on first start.
     */
    public static void initialize() {
        getDeviceId();
    }

    public static boolean isPhxAvailable() {
        // The Phoenix SDK is a stand-in in this build; the SDK takes its own OkHttp path.
        return false;
    }

    public static boolean shouldRegisterCookieProcess() {
        return isPhxAvailable();
    }

    public static String safeValue(String value) {
        return value == null ? "" : value;
    }

    public static String getDeviceId() {
        String id = TagLogger.getDefault().get(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            TagLogger.getDefault().put(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Hosts the login page may open besides the login host; the caller adds to the set.
     */
    public static Set<String> getHostWhiteList() {
        return new HashSet<>();
    }

    public static String getLastErrorCode() {
        return sLastErrorCode;
    }

    static void setLastErrorCode(String code) {
        sLastErrorCode = code;
    }

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return newOkHttpBuilder();
    }

    public static OkHttpClient.Builder newOkHttpBuilder() {
        return new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /* session state */

    public static String createLoginSession() {
        return UUID.randomUUID().toString();
    }

    public static void saveLoginState(String state) {
        TagLogger.getDefault().put(KEY_LOGIN_STATE, state);
    }

    public static void saveLoginTarget(String target) {
        TagLogger.getDefault().put(KEY_LOGIN_TARGET, target);
    }

    public static void saveMtoken(String mtoken) {
        TagLogger.getDefault().put(KEY_MTOKEN, SecureStore.encrypt(mtoken));
    }

    public static String getCachedMToken() {
        return SecureStore.decrypt(TagLogger.getDefault().get(KEY_MTOKEN));
    }

    public static boolean hasValidMtoken() {
        return !TextUtils.isEmpty(getCachedMToken());
    }

    public static void saveRememberAccount(String account) {
        TagLogger.getDefault().put(KEY_REMEMBER_ACCOUNT, account);
    }

    /**
     * Keeps the token (cookie name to value) and hands its cookies to the cookie storage for
     * the domain.
     */
    public static void saveToken(String domain, Map<String, String> token) {
        if (token == null || token.isEmpty()) {
            return;
        }
        String json = IdaasSettings.getJsonParser().toJson(token);
        TagLogger.getDefault().put(KEY_TOKEN, SecureStore.encrypt(json));
        IdaasSettings.getCookieStorage().save(domain, parseCookies(json));
    }

    public static void saveCookies(String domain, Map<String, String> token) {
        saveToken(domain, token);
    }

    public static Map<String, String> getTokenMap() {
        String json = SecureStore.decrypt(TagLogger.getDefault().get(KEY_TOKEN));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return parseToken(json);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> parseToken(String json) {
        return IdaasSettings.getJsonParser().parse(json, Map.class);
    }

    public static boolean isLoggedIn() {
        Map<String, String> token = getTokenMap();
        return token != null && !token.isEmpty();
    }

    /**
     * "name=value" cookies of a token given as JSON; empty for no token.
     */
    public static List<String> parseCookies(String token) {
        List<String> cookies = new ArrayList<>();
        if (TextUtils.isEmpty(token)) {
            return cookies;
        }
        Map<String, String> map = parseToken(token);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                cookies.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        return cookies;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        TagLogger.getDefault().put(KEY_USER_INFO, IdaasSettings.getJsonParser().toJson(userInfo));
    }

    public static UserInfo getCachedUserInfo() {
        String json = TagLogger.getDefault().get(KEY_USER_INFO);
        return TextUtils.isEmpty(json) ? null : IdaasSettings.getJsonParser().parse(json, UserInfo.class);
    }

    /**
     * Drops the session: mtoken and token.
     */
    public static void clearSession() {
        TagLogger.getDefault().remove(KEY_MTOKEN);
        TagLogger.getDefault().remove(KEY_TOKEN);
    }

    /**
     * Drops the session, the user info and the login state.
     */
    public static void clearLocalState() {
        clearSession();
        TagLogger.getDefault().remove(KEY_USER_INFO);
        TagLogger.getDefault().remove(KEY_LOGIN_STATE);
        TagLogger.getDefault().remove(KEY_LOGIN_TARGET);
        sLastErrorCode = null;
    }
}
