/*
 * Builds the shared headers and JSON body from the login config and the session values cached in
 * AppContext2. It posts them through the SDK network request, parses the reply with the SDK JSON
 * parser, and switches to the main thread before calling back. Mtoken sign-in passes any parsed
 * reply to onSuccess and records the error code of an unsuccessful one. Logout also sends the
 * stored token as a cookie header.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLoginConfig;
import com.huawei.his.idaas.sso.sdk.android.IdaasSettings;
import com.huawei.his.idaas.sso.sdk.android.model.response.BaseResponse;
import com.huawei.his.idaas.sso.sdk.android.model.response.MtokenAuthResponse;
import com.huawei.his.idaas.sso.sdk.android.network.http.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The IdaaS sign-in service calls: mtoken sign-in and logout. Both post JSON to the URLs of the
 * config and report on the main thread.
 */
public final class AuthService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AuthService() {
    }

    private static Map<String, String> headers(IdaasLoginConfig config) {
        Map<String, String> headers = new HashMap<>();
        headers.put(NetworkRequest.HEADER_CONTENT_TYPE, "application/json; charset=utf-8");
        // safeValue turns a missing trace id into an empty string.
        headers.put("traceId", AppContext2.safeValue(config.getTraceId()));
        // The app key header is sent only together with an x-hw-id; without an x-hw-id, neither
        // header is sent.
        if (!TextUtils.isEmpty(config.getXHwId())) {
            headers.put("x-hw-id", config.getXHwId());
            headers.put("x-hw-appkey", AppContext2.safeValue(config.getXHwAppKey()));
        }
        return headers;
    }

    private static String body(IdaasLoginConfig config) {
        Map<String, String> body = new HashMap<>();
        // The mtoken and device id are read on each call, so the body carries the values current
        // at request time; getDeviceId may create and store an id on first use.
        body.put("mtoken", AppContext2.getCachedMToken());
        body.put("deviceId", AppContext2.getDeviceId());
        body.put("appId", config.getAppId());
        body.put("tenantId", config.getTenantId());
        body.put("lang", config.getLang());
        return IdaasSettings.getJsonParser().toJson(body);
    }

    public static void requestMtokenAuth(IdaasLoginConfig config, IdaasCallback<MtokenAuthResponse> callback) {
        IdaasSettings.getNetworkRequest().post(config.getMtokenAuthUrl(), headers(config), body(config),
                (throwable, result) -> {
                    // A null result means the request produced no reply, and the throwable's text
                    // then becomes the failure reason.
                    MtokenAuthResponse response = result == null ? null
                            : IdaasSettings.getJsonParser().parse(result, MtokenAuthResponse.class);
                    // A reply with isSuccess false still reaches onSuccess, and its error code is
                    // kept for getLastErrorCode, so callers must check isSuccess themselves.
                    if (response != null && !response.isSuccess()) {
                        AppContext2.setLastErrorCode(response.getErrorCode());
                    }
                    // Results are posted to the main looper whatever thread the network callback
                    // runs on.
                    MAIN.post(() -> {
                        if (response == null) {
                            callback.onFailure("IDaaS-01-002", String.valueOf(throwable));
                        } else {
                            callback.onSuccess(response);
                        }
                    });
                });
    }

    public static void logout(IdaasLoginConfig config, IdaasCallback<Void> callback) {
        Map<String, String> headers = headers(config);
        // The stored token map is turned back into JSON and split into name=value pairs joined by
        // "; ". For example, a map with a=1 and b=2 gives a=1; b=2, in the parsed map's order.
        headers.put("cookie", TextUtils.join("; ", AppContext2.parseCookies(
                IdaasSettings.getJsonParser().toJson(AppContext2.getTokenMap()))));
        IdaasSettings.getNetworkRequest().post(config.getLogoutUrl(), headers, body(config),
                (throwable, result) -> {
                    BaseResponse response = result == null ? null
                            : IdaasSettings.getJsonParser().parse(result, BaseResponse.class);
                    MAIN.post(() -> {
                        // There are three outcomes: success, a server failure carrying its own
                        // code and message, or no reply, which gets the generic code and the
                        // throwable's text.
                        if (response != null && response.isSuccess()) {
                            callback.onSuccess(null);
                        } else if (response != null) {
                            callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                        } else {
                            callback.onFailure("IDaaS-01-002", String.valueOf(throwable));
                        }
                    });
                });
    }
}
