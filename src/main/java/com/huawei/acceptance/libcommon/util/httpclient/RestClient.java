package com.huawei.acceptance.libcommon.util.httpclient;

import com.huawei.acceptance.libcommon.constant.DeviceConstants;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoCheckSmsBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;

import unnamed.HttpClientProvider;

/**
 * Sends a request bean to the controller or a device and hands back the answer's text. A refused
 * request gives "Bad Request" and a failed connection "Exception".
 */
public final class RestClient {
    /**
     * Answer text of a request that the server refused.
     */
    public static final String BAD_REQUEST = "Bad Request";

    /**
     * Answer text of a request that could not be sent or read.
     */
    public static final String EXCEPTION = "Exception";

    private static final String SMS_CODE_URL = "/unisso/checkSmsCode.action";

    private static final String REQUIRE_SMS_CODE_URL = "/unisso/requireSmsCode.action";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build();

    private RestClient() {
    }

    public static String request(RestType type, String url, RequestEntity entity) {
        return request(type, url, entity, null);
    }

    public static String post(RestType type, String url, RequestEntity entity) {
        return request(type, url, entity, null);
    }

    public static String execute(RestType type, String url, RequestEntity entity) {
        return request(type, url, entity, null);
    }

    /**
     * A url without a scheme is a path on the controller whose address SingleApplication holds,
     * or, for the device types, on the AP the phone is on (DeviceConstants.HOST), reached with the
     * app's own trust (the bundled certificates). GET-type requests add the entity's query; the
     * others send its body.
     */
    public static String request(RestType type, String url, RequestEntity entity, String cookie) {
        boolean device = type == RestType.DEVICEGET || type == RestType.DEVICEPOST || type == RestType.DEVICEMODIFY;
        String host = device ? DeviceConstants.HOST : SingleApplication.getInstance().getIp();
        String fullUrl = url.startsWith("http") ? url : "https://" + host + url;
        try {
            Request.Builder builder = new Request.Builder();
            if (isGet(type)) {
                String query = entity == null ? null : entity.getConditionUrl();
                builder.url(query == null ? fullUrl : fullUrl + query).get();
            } else {
                builder.url(fullUrl).method(methodOf(type), bodyOf(entity));
            }
            if (cookie != null && !cookie.isEmpty()) {
                builder.header("Cookie", cookie);
            }
            try (Response response = (device ? HttpClientProvider.getClient() : CLIENT).newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    return BAD_REQUEST;
                }
                return body == null ? "" : body.string();
            }
        } catch (IOException | IllegalArgumentException e) {
            return EXCEPTION;
        }
    }

    /**
     * Sends the SMS code that the controller asked for in the login's session: the session's
     * token, "" (error code kept as "actionErrors") or "fail", as HttpRequestUtil.postUnissoForm.
     */
    public static String checkSmsCode(LoginUnissoCheckSmsBean bean) {
        return HttpRequestUtil.postUnissoForm(SMS_CODE_URL, bean);
    }

    /**
     * Asks the controller to send the account an SMS code; its answer, or null.
     */
    public static String requireVerifyCode(LoginUnissoBean bean) {
        return HttpRequestUtil.requestForString(RestType.POST, REQUIRE_SMS_CODE_URL, bean);
    }

    static boolean isGet(RestType type) {
        return "GET".equals(methodOf(type));
    }

    static String methodOf(RestType type) {
        switch (type) {
            case GET:
            case LOGIN_GET:
            case GETLONG:
            case DEVICEGET:
            case SITE_HEALTH_CONTROLLER_GET:
            case SITE_HEALTH_CONTROLLER_GET_IF_NO_PER:
                return "GET";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            default:
                return "POST";
        }
    }

    private static RequestBody bodyOf(RequestEntity entity) throws IOException {
        if (entity == null) {
            return RequestBody.create(JSON, "");
        }
        HttpEntity httpEntity = entity.getHttpEntity();
        if (httpEntity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            httpEntity.writeTo(out);
            MediaType mediaType = httpEntity.getContentType() == null ? JSON
                : MediaType.parse(httpEntity.getContentType().getValue());
            return RequestBody.create(mediaType, out.toByteArray());
        }
        String json = entity.getStringEntity();
        return RequestBody.create(JSON, json == null ? "" : json);
    }
}
