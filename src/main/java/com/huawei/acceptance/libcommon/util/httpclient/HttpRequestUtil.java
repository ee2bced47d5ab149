package com.huawei.acceptance.libcommon.util.httpclient;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.callback.RequestCallback;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoBean;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;

import unnamed.HttpClientProvider;

/**
 * Requests to the campus controller in the session that the login opened. A path is taken on the
 * controller whose address the login stored ("campusip" its host, "campusport" its port); the session's cookies
 * ("headerCookies") and its token ("csrftoken", header "roarand") go with each request, and the
 * cookies the controller sets are kept. The blocking calls run off the main thread; the ones with
 * a RequestCallback report there.
 */
public final class HttpRequestUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static final Gson GSON = new Gson();

    private static final List<String> ATTRIBUTES = Arrays.asList("path", "domain", "expires", "max-age", "samesite");

    private HttpRequestUtil() {
    }

    /**
     * The request's answer parsed into a BaseResult of dataClass. A controller's single object
     * "data" is taken as a list of one. When the controller cannot be reached or answers no JSON,
     * the result has errcode "-1", no data and remoteServerStats false.
     */
    public static <T> BaseResult<T> requestResult(RestType type, String url, RequestEntity entity,
        Class<?> resultClass, Class<T> dataClass) {
        String answer = requestForString(type, url, entity);
        try {
            JsonElement json = answer == null ? null : JsonParser.parseString(answer);
            if (json != null && json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                JsonElement data = object.get("data");
                if (data != null && !data.isJsonArray() && !data.isJsonNull()) {
                    JsonArray list = new JsonArray();
                    list.add(data);
                    object.add("data", list);
                }
                return GSON.fromJson(object, TypeToken.getParameterized(resultClass, dataClass).getType());
            }
        } catch (JsonParseException e) {
            // not JSON: treated as no answer
        }
        BaseResult<T> failed = new BaseResult<>();
        failed.setErrcode("-1");
        failed.setRemoteServerStats(false);
        return failed;
    }

    /**
     * The answer's text, or null when the controller could not be reached or refused the request.
     */
    public static String requestForString(RestType type, String url, RequestEntity entity) {
        Request.Builder builder = new Request.Builder();
        if (RestClient.isGet(type)) {
            String query = entity == null ? null : entity.getConditionUrl();
            builder.url(controllerUrl(url) + (query == null ? "" : query)).get();
        } else {
            builder.url(controllerUrl(url)).method(RestClient.methodOf(type), bodyOf(entity));
        }
        Answer answer = send(builder, true);
        return answer == null || answer.code >= 400 ? null : answer.text();
    }

    /**
     * Logs in with the account's form. The token of the opened session when the controller took
     * it; "" when it refused it, its error code kept as "actionErrors" (406 wrong name or
     * password, 403 locked, 425 disabled, 411 verify code missing, 432 invalid domain); the
     * controller's next step ("VerifyCode", "VerifyCodeFail", "modifyUser", "reModifyUser",
     * "verifySms") when it asks for one; "fail" when no answer came.
     */
    public static String postUnissoForm(String url, RequestEntity bean) {
        JsonObject answer = unissoAnswer(url, bean);
        if (answer == null) {
            return "fail";
        }
        if (answer.has("actionErrors")) {
            prefs().putString("actionErrors", answer.get("actionErrors").getAsString());
            return "";
        }
        if (answer.has("next")) {
            return answer.get("next").getAsString();
        }
        String token = answer.has("token") ? answer.get("token").getAsString() : "";
        prefs().putString("csrftoken", token);
        prefs().putString("unissoToken", token);
        return token;
    }

    /**
     * Sends the account's form to a UNISSO page and hands back the answer's "bindEmailShow": whether
     * the account must bind an e-mail address ("true"/"false"); null when no answer came.
     */
    public static String fetchUnissoString(String url, LoginUnissoBean bean) {
        JsonObject answer = unissoAnswer(url, bean);
        if (answer == null) {
            return null;
        }
        if (answer.has("unissorand")) {
            prefs().putString("unissorand", answer.get("unissorand").getAsString());
        }
        return answer.has("bindEmailShow") ? answer.get("bindEmailShow").getAsString() : "false";
    }

    /**
     * A UNISSO page's answer text in the session, or null.
     */
    public static String getUnissoString(String url, RequestEntity entity) {
        return requestForString(RestType.GET, url, entity);
    }

    /**
     * A picture the controller draws (a verify code); type 1 adds the time to the url so that no
     * earlier picture is reused. Null when none came.
     */
    public static InputStream getInputStream(String url, int type) {
        Request.Builder builder = new Request.Builder().get()
            .url(controllerUrl(type == 1 ? url + System.currentTimeMillis() : url));
        Answer answer = send(builder, true);
        return answer == null || answer.code >= 400 ? null : new ByteArrayInputStream(answer.body);
    }

    /**
     * Sends the entity's body; the callback gets 1 and the answer, or 0 and null.
     */
    public static void requestAsync(Context context, RestType type, String url, RequestEntity entity,
        RequestCallback callback) {
        async(context, callback, () -> requestForString(type, url, entity));
    }

    /**
     * Sends the bean's fields as a form.
     */
    public static void postBeanAsync(Context context, String url, Object bean, RequestCallback callback) {
        JsonObject fields = GSON.toJsonTree(bean).getAsJsonObject();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                appendField(form, field.getKey(), field.getValue().getAsString());
            }
        }
        async(context, callback, () -> postForm(url, form.toString()));
    }

    /**
     * Sends one value as a form: type 1 as the field "email", 0 as the field "value".
     */
    public static void postStringAsync(Context context, String url, String value, RequestCallback callback,
        int type) {
        StringBuilder form = new StringBuilder();
        appendField(form, type == 1 ? "email" : "value", value);
        async(context, callback, () -> postForm(url, form.toString()));
    }

    /**
     * The controller's full url of a path; a full url stays as it is.
     */
    public static String controllerUrl(String path) {
        if (path.startsWith("http")) {
            return path;
        }
        PreferenceHelper prefs = prefs();
        return "https://" + prefs.getString("campusip", "") + ":" + prefs.getString("campusport", "18008") + path;
    }

    private static String postForm(String url, String form) {
        Answer answer = send(new Request.Builder().url(controllerUrl(url)).post(RequestBody.create(FORM, form)), true);
        return answer == null || answer.code >= 400 ? null : answer.text();
    }

    private static JsonObject unissoAnswer(String url, RequestEntity bean) {
        Request.Builder builder = new Request.Builder().url(controllerUrl(url)).post(bodyOf(bean));
        Answer answer = send(builder, true);
        if (answer == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(answer.text());
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static void async(Context context, RequestCallback callback, Call call) {
        new BaseAsyncTask<String>(context) {
            @Override
            public String onExecute() {
                return call.run();
            }

            @Override
            public void onFinished(String answer) {
                callback.onResult(answer == null ? 0 : 1, answer, null);
            }
        }.execute();
    }

    private static void appendField(StringBuilder form, String name, String value) {
        try {
            form.append(form.length() == 0 ? "" : "&").append(name).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (IOException e) {
            // UTF-8 is always there
        }
    }

    private static RequestBody bodyOf(RequestEntity entity) {
        try {
            HttpEntity httpEntity = entity == null ? null : entity.getHttpEntity();
            if (httpEntity != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                httpEntity.writeTo(out);
                return RequestBody.create(FORM, out.toByteArray());
            }
        } catch (IOException e) {
            // an entity that cannot be written is sent empty
        }
        String json = entity == null ? null : entity.getStringEntity();
        return RequestBody.create(JSON, json == null ? "" : json);
    }

    /**
     * Sends the request in the session; with keepCookies the cookies the controller sets are
     * stored. Null when the controller could not be reached.
     */
    static Answer send(Request.Builder builder, boolean keepCookies) {
        return send(HttpClientProvider.getClient(), builder, keepCookies);
    }

    static Answer send(OkHttpClient client, Request.Builder builder, boolean keepCookies) {
        PreferenceHelper prefs = prefs();
        String cookies = prefs.getString("headerCookies", "");
        if (!cookies.isEmpty()) {
            builder.header("Cookie", cookies);
        }
        String token = prefs.getString("csrftoken", "");
        if (!token.isEmpty()) {
            builder.header("roarand", token);
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (keepCookies) {
                keepCookies(prefs, cookies, response.headers("Set-Cookie"));
            }
            ResponseBody body = response.body();
            return new Answer(response.code(), response.header("Location"), body == null ? new byte[0] : body.bytes());
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static void keepCookies(PreferenceHelper prefs, String cookies, List<String> setCookies) {
        if (setCookies.isEmpty()) {
            return;
        }
        Map<String, String> jar = new LinkedHashMap<>();
        for (String pair : (cookies + ";" + String.join(";", setCookies)).split(";")) {
            String[] nameValue = pair.trim().split("=", 2);
            // the attributes of a Set-Cookie (Path, HttpOnly...) are no cookies
            if (nameValue.length == 2 && !ATTRIBUTES.contains(nameValue[0].toLowerCase(Locale.ROOT))) {
                jar.put(nameValue[0], nameValue[1]);
            }
        }
        StringBuilder kept = new StringBuilder();
        for (Map.Entry<String, String> cookie : jar.entrySet()) {
            kept.append(kept.length() == 0 ? "" : ";").append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        prefs.putString("headerCookies", kept.toString());
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(SingleApplication.getInstance().getApplicationContext());
    }

    private interface Call {
        String run();
    }

    /**
     * An answer's status, Location header and body.
     */
    static final class Answer {
        final int code;

        final String location;

        final byte[] body;

        Answer(int code, String location, byte[] body) {
            this.code = code;
            this.location = location;
            this.body = body;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }
}
