// Replaces GsonConverterFactory of the HMS REST client (not served; the decompiled code names it
// by obfuscated names): turns JSON replies into objects with gson.
package com.huawei.hms.framework.network.restclient.converter.gson;

import com.google.gson.Gson;

public final class GsonConverterFactory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    public Gson getGson() {
        return gson;
    }
}
