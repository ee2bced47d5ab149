package com.huawei.acceptance.model.update.service;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.ChannelUtils;
import unnamed.HttpClientProvider;
import unnamed.ServiceUrls;
import unnamed.UpdateInfo;

/**
 * Asks the update service, on the caller's thread, for the newest version of this app.
 */
public final class HttpGetResponse {
    private HttpGetResponse() {
    }

    /**
     * The service's answer for this build and channel; null when it gives none.
     */
    public static UpdateInfo getEntity(Context context) throws IOException {
        Request request = new Request.Builder()
            .url(ServiceUrls.appVersionUrl + ChannelUtils.getVersionParams(context)).get().build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return new Gson().fromJson(body.string(), UpdateInfo.class);
        }
    }
}
