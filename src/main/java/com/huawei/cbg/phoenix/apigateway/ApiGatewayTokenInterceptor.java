/*
 * Attaches a stored JWT to outgoing HTTP calls under the X-HW-TOKEN header and recovers from
 * rejection by logging in again. The token is kept encrypted in shared preferences. When the token
 * or the gateway cookie is missing, or the gateway answers 400, 401 or 403 or returns a JSON body
 * with errCode 2, the interceptor blocks on an account auto-login whose result arrives through
 * onSuccess or onFailure. It then exchanges SSO cookie values for a new JWT, stores it and replays
 * the request on a separate client. Otherwise the body is read into memory and a rebuilt response
 * is returned, with mLock and isAutoLogin shared between the waiting request thread and the login
 * callbacks.
 */
package com.huawei.cbg.phoenix.apigateway;

import android.text.TextUtils;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.cache.PxMetaData;
import com.huawei.cbg.phoenix.cache.PxSharedPreferences;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.encrypt.aes.PhxAegisAesGcm;
import com.huawei.cbg.phoenix.https.common.PxNetworkUtils;
import com.huawei.cbg.phoenix.https.interceptor.DomainInterceptor;
import com.huawei.cbg.phoenix.https.interceptor.PhxDomainInterceptor;
import com.huawei.cbg.phoenix.modules.IPhxAccount;
import com.huawei.cbg.phoenix.network.HttpHeadersUtils;
import com.huawei.cbg.phoenix.network.mag.PxRequestInterceptor;
import com.huawei.cbg.phoenix.sitcompat.PhxNetworkUtils;
import com.huawei.cbg.phoenix.util.network.CookieUtils;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.RestClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API网关令牌拦截类，为请求附加JWT令牌，失效时自动登录并重新获取
 */
public class ApiGatewayTokenInterceptor extends Interceptor implements Callback<IPhxAccount.PxUser> {
    /**
     * Only the exact value "false" of the needCookie header skips token handling; any other value,
     * or no header at all, goes through the token logic.
     */
    private static final String HEAD_NEED_COOKIE_FALSE = "false";

    private static final String KEY_COOKIE_HWSSO_LOGIN = "hwsso_login";

    private static final String KEY_COOKIE_HWSSO_UNIPORTAL = "hwsso_uniportal";

    private static final String KEY_COOKIE_MAGOT3 = "magot3";

    private static final String KEY_JWT_TOKEN = "jwtToken";

    private static final String KEY_TOKEN = "X-HW-TOKEN";

    /**
     * Codes 400, 401 and 403 from the proxied call are all treated the same way, as an invalid
     * token that leads to re-login.
     */
    private static final int RESULT_CODE_COOKIE_EXPIRED = 401;

    private static final int RESULT_CODE_NO_TOKEN = 400;

    /**
     * Only this code from the JWT endpoint, together with a non-null body, is accepted as a fresh
     * token.
     */
    private static final int RESULT_CODE_SUCCESS = 200;

    private static final int RESULT_CODE_TOKEN_EXPIRED = 403;

    private static final String SSO_UNIPORTAL = "uniportal";

    private static final String SSO_W3 = "w3";

    private static final String TAG = "phx:core:ApiGatewayTokenInterceptor";

    /**
     * Poll interval in milliseconds for waitAutoLogin; with TIME_WAIT_LOGIN at 6000 ms this gives
     * at most about 60 checks.
     */
    private static final int TIME_DELAY = 100;

    /**
     * 自动登录等待超时时间
     */
    private static final int TIME_WAIT_LOGIN = 6 * 1000;

    /**
     * 非法访问返回码
     */
    private static final int UOIP_CODE_NO_PERMISSION = 2;

    private final String mAppId;

    /**
     * Monitor for isAutoLogin: autoLogin waits on it and both callbacks notify on it.
     */
    private final Object mLock = new Object();

    /**
     * True from the start of autoLogin until onSuccess or onFailure clears it; it is written under
     * mLock and also read by the polling loop in waitAutoLogin.
     */
    private boolean isAutoLogin;

    /**
     * Instantiates a new api gateway token interceptor.
     *
     * @param appId the app id
     */
    public ApiGatewayTokenInterceptor(String appId) {
        mAppId = appId;
    }

    /**
     * Starts auto-login with this object as the callback and blocks the caller until a callback
     * clears the flag; wait() releases mLock so the callback can take it. If the callback runs
     * synchronously inside autoLogin(this), the flag is already false and the loop never waits.
     */
    private void autoLogin() {
        synchronized (mLock) {
            isAutoLogin = true;
            PhX.account().autoLogin(this);
            boolean isInterrupted = false;
            // The flag is re-checked after every wakeup, so a spurious or unrelated notify does
            // not end the wait early.
            while (isAutoLogin) {
                try {
                    mLock.wait();
                } catch (InterruptedException exception) {
                    PhX.log().e(TAG, "", exception);
                    // The loop still waits until a callback clears the flag; the interrupt status
                    // is restored afterwards.
                    isInterrupted = true;
                }
            }
            if (isInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Builds the client used only to replay a request after a new JWT is fetched. It has its own
     * domain and request interceptors and 15-second timeouts, and this interceptor is not among
     * them, so the replay cannot start another login.
     */
    private HttpClient.Builder buildClient() {
        HttpClient.Builder builder = new HttpClient.Builder().addInterceptor(new DomainInterceptor())
            .addInterceptor(new PhxDomainInterceptor("ApiGatewayTokenInterceptor"))
            .addInterceptor(new PxRequestInterceptor())
            .connectTimeout(15 * 1000)
            .writeTimeout(15 * 1000)
            .readTimeout(15 * 1000);

        // Outside production, the builder is set up for test certificates; a NoClassDefFoundError
        // from that helper is only logged, and the builder is returned anyway.
        if (!PxMetaData.isProRunning()) {
            try {
                PhxNetworkUtils.tryTrustCerHttps(builder, PhX.getApplicationContext());
            } catch (NoClassDefFoundError error) {
                PhX.log().e(TAG, error.getMessage());
            }
        }
        return builder;
    }

    /**
     * Splits a Cookie header into name/value pairs, e.g. "hwsso_login=abc; magot3=123" gives
     * hwsso_login=abc and magot3=123. Pairs without a value are dropped, a later duplicate name
     * wins, and a value keeps any further "=". The caller must pass non-null text.
     */
    private Map<String, String> getCookieMap(String cookie) {
        Map<String, String> outMap = new HashMap<>();
        String[] array = cookie.split(";");
        for (String tempK : array) {
            String[] outArray = tempK.split("=", 2);
            if (outArray.length > 1 && !outArray[1].isEmpty()) {
                outMap.put(outArray[0].trim(), outArray[1].trim());
            }
        }
        return outMap;
    }

    /**
     * Decrypts the value stored by setJwtToken, which is in the form tokenType, a space, then
     * accessToken.
     */
    private String getJwtToken() {
        return PhxAegisAesGcm.decrypt(PxSharedPreferences.getString(PhX.getApplicationContext(), KEY_JWT_TOKEN, ""));
    }

    /**
     * Logs in, reads the gateway cookie and exchanges its SSO token and magot3 timestamp for a
     * JWT, then replays the original request with that JWT. A missing cookie value, a non-200
     * answer, a null body or an IOException each return the given response unchanged.
     */
    private Response<ResponseBody> getResponseFromLogin(Chain chain, Response<ResponseBody> response) {
        autoLogin();
        waitAutoLogin();
        String cookie = CookieUtils.getCookie(ApiGatewayUtils.getApiGatewayBaseUrl());
        if (TextUtils.isEmpty(cookie)) {
            return response;
        }

        RestClient restClient = ApiGatewayUtils.buildJwtRequestClient();
        JwtRequestParams jwtRequestParams = new JwtRequestParams();
        jwtRequestParams.setAppId(mAppId);
        // The same isUniportal check picks both the sso value and the token cookie: "uniportal"
        // goes with hwsso_uniportal, and "w3" with hwsso_login.
        jwtRequestParams.setSso(PxNetworkUtils.isUniportal() ? SSO_UNIPORTAL : SSO_W3);
        Map<String, String> map = getCookieMap(cookie);
        String token = PxNetworkUtils.isUniportal() ? map.get(KEY_COOKIE_HWSSO_UNIPORTAL) : map.get(KEY_COOKIE_HWSSO_LOGIN);
        String timestamp = map.get(KEY_COOKIE_MAGOT3);
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(timestamp)) {
            return response;
        }
        jwtRequestParams.setToken(token);
        jwtRequestParams.setTimestamp(timestamp);
        try {
            Response<JwtResponse> jwtResponse = restClient.create(ApiJwtService.class).getAccessToken(jwtRequestParams, mAppId).execute();
            if (jwtResponse.getCode() == RESULT_CODE_SUCCESS && jwtResponse.getBody() != null) {
                JwtResponse jwt = jwtResponse.getBody();
                // For example, token type "Bearer" and access token "abc" give "Bearer abc", which
                // is both stored and sent.
                String jwtToken = jwt.getTokenType() + " " + jwt.getAccessToken();
                setJwtToken(jwtToken);
                // chain.request() is the request as it reached this interceptor, so the new header
                // goes onto a copy that has no token added here earlier.
                Request.Builder tempBuilder = chain.request().newBuilder();
                tempBuilder.addHeader(KEY_TOKEN, jwtToken);
                Response<ResponseBody> retryResponse = buildClient().build().newSubmit(tempBuilder.build()).execute();
                // The first response is closed only after the replay succeeds; on every other path
                // the caller gets it back still open.
                closeQuietly(response);
                return retryResponse;
            }
            return response;
        } catch (IOException exception) {
            return response;
        }
    }

    /**
     * Wraps bytes that were already read in a new body, so the caller can still read them after
     * intercept has consumed the stream. Content type, length, status, headers and message are
     * copied, and the charset is set to UTF-8.
     */
    private Response<ResponseBody> rebuildResponse(Response<ResponseBody> response, ResponseBody body, byte[] bytes) {
        Response.Builder<ResponseBody> backupResponse = new Response.Builder<>();
        ResponseBody.Builder backupBody = new ResponseBody.Builder();
        backupBody.contentType(body.getContentType());
        backupBody.contentLength(body.getContentLength());
        backupBody.inputStream(new ByteArrayInputStream(bytes));
        backupBody.charSet(StandardCharsets.UTF_8);
        backupResponse.body(backupBody.build());
        backupResponse.code(response.getCode());
        backupResponse.headers(response.getHeaders());
        backupResponse.message(response.getMessage());
        return backupResponse.build();
    }

    /**
     * A close failure is only logged, so the retry response is still returned.
     */
    private void closeQuietly(Response<ResponseBody> response) {
        try {
            response.close();
        } catch (IOException exception) {
            PhX.log().e(TAG, exception.getMessage());
        }
    }

    private void setJwtToken(String token) {
        PxSharedPreferences.put(KEY_JWT_TOKEN, PhxAegisAesGcm.encrypt(token));
    }

    /**
     * Polls isAutoLogin every 100 ms for up to 6 s. It stops early when the flag is false or the
     * thread is interrupted, and restores the interrupt status in that case.
     */
    private void waitAutoLogin() {
        PhX.log().i(TAG, "waitAutoLogin");
        long currentTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - currentTime < TIME_WAIT_LOGIN && isAutoLogin) {
            try {
                Thread.sleep(TIME_DELAY);
            } catch (InterruptedException exception) {
                PhX.log().e(TAG, "", exception);
                Thread.currentThread().interrupt();
                break;
            }
        }
        PhX.log().i(TAG, "waitAutoLogin, continue");
    }

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests marked needCookie: false get the raw chain response, without the body copy made
        // further down.
        if (HEAD_NEED_COOKIE_FALSE.equals(HttpHeadersUtils.getHeaderValue(request.getHeaders(), "needCookie"))) {
            return chain.proceed(request);
        }
        String jwtToken = getJwtToken();
        String cookie = CookieUtils.getCookie(ApiGatewayUtils.getApiGatewayBaseUrl());
        // Without a stored JWT or a gateway cookie, the request is first sent as it is, and that
        // response becomes the fallback result of the login path.
        if (TextUtils.isEmpty(jwtToken) || TextUtils.isEmpty(cookie)) {
            return getResponseFromLogin(chain, chain.proceed(request));
        }
        Request.Builder builder = request.newBuilder();
        builder.addHeader(KEY_TOKEN, jwtToken);
        Response<ResponseBody> originResponse = chain.proceed(builder.build());
        int resultCode = originResponse.getCode();
        boolean isTokenInvalid = resultCode == RESULT_CODE_NO_TOKEN || resultCode == RESULT_CODE_COOKIE_EXPIRED || resultCode == RESULT_CODE_TOKEN_EXPIRED;
        if (isTokenInvalid) {
            return getResponseFromLogin(chain, originResponse);
        }
        byte[] bytes;
        ResponseBody body = originResponse.getBody();
        // When there is no normal body, the error body is read instead, so error payloads are also
        // checked for errCode.
        if (body == null) {
            body = originResponse.getErrorBody();
        }
        // Reading the bytes consumes the stream, which is why the response is rebuilt from them
        // before it is returned.
        bytes = body.bytes();
        boolean isNoPermission = false;
        try {
            // A body that is not JSON, or JSON without errCode, leaves isNoPermission false,
            // because optInt returns 0 for a missing key.
            JSONObject errBody = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            isNoPermission = errBody.optInt("errCode") == UOIP_CODE_NO_PERMISSION;
        } catch (JSONException jsonException) {
            PhX.log().e(TAG, jsonException.getMessage());
        }
        if (isNoPermission) {
            return getResponseFromLogin(chain, originResponse);
        }
        return rebuildResponse(originResponse, body, bytes);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        PhX.log().i(TAG, "ApiGatewayTokenInterceptor autoLogin failure:" + errMsg);
        synchronized (mLock) {
            isAutoLogin = false;
            mLock.notifyAll();
        }
    }

    @Override
    public void onSuccess(IPhxAccount.PxUser user) {
        PhX.log().i(TAG, "ApiGatewayTokenInterceptor autoLogin success");
        synchronized (mLock) {
            isAutoLogin = false;
            mLock.notifyAll();
        }
    }
}
