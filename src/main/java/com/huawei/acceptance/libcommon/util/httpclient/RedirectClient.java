package com.huawei.acceptance.libcommon.util.httpclient;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.HttpClientProvider;

/**
 * One step of the controller's login redirects: a GET in the login's session that does not follow
 * the redirect but hands back where it points.
 */
public final class RedirectClient {
    private RedirectClient() {
    }

    /**
     * @param url a path on the controller or a full url
     * @param headers more headers to send, or null
     * @param timeout connect and read timeout in milliseconds
     * @param keepSession whether the cookies the answer sets, and the CSRF token its body gives
     *     ("csrf_token"), are kept as the session's
     * @return the answer's Location, or null when it points nowhere
     * @throws IOException when the controller cannot be reached
     */
    public static String fetchLocation(String url, Map<String, String> headers, int timeout, boolean keepSession)
        throws IOException {
        OkHttpClient client = HttpClientProvider.getClient().newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .build();
        Request.Builder builder = new Request.Builder().get().url(HttpRequestUtil.controllerUrl(url));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        HttpRequestUtil.Answer answer = HttpRequestUtil.send(client, builder, keepSession);
        if (answer == null) {
            throw new IOException("controller not reached");
        }
        if (keepSession) {
            keepCsrfToken(answer.text());
        }
        return answer.location;
    }

    private static void keepCsrfToken(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject() && json.getAsJsonObject().has("csrf_token")) {
                PreferenceHelper.getInstance(SingleApplication.getInstance().getApplicationContext())
                    .putString("csrftoken", json.getAsJsonObject().get("csrf_token").getAsString());
            }
        } catch (JsonParseException | IllegalStateException e) {
            // a page without a token keeps the one there is
        }
    }
}
