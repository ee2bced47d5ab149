/*
 * Keeps one shared cookie storage, JSON parser, network request and storage in a static map under
 * fixed keys. Each getter creates its default on first use and stores it, picking the Phx variant
 * when AppContext2.isPhxAvailable() holds. Each setter replaces an entry, so only later getter
 * calls see the new object. All map access holds the class lock; setLogger hands the logger to
 * AppLogger and stores nothing.
 */
package com.huawei.his.idaas.sso.sdk.android;

import androidx.annotation.Keep;
import androidx.collection.SimpleArrayMap;

import com.huawei.his.idaas.sso.sdk.android.logger.Logger;
import com.huawei.his.idaas.sso.sdk.android.network.http.NetworkRequest;
import com.huawei.his.idaas.sso.sdk.android.network.http.OkHttpNetworkRequest;
import com.huawei.his.idaas.sso.sdk.android.network.http.PhxNetworkRequest;
import com.huawei.his.idaas.sso.sdk.android.network.parser.JsonParser;
import com.huawei.his.idaas.sso.sdk.android.storage.Storage;

import unnamed.AppContext2;
import unnamed.AppLogger;
import unnamed.BaseLogger;
import unnamed.CookieStorage;
import unnamed.DefaultCookieStorage;
import unnamed.DefaultJsonParser;
import unnamed.PhxCookieStorage;
import unnamed.PhxJsonParser;

@Keep
public final class IdaasSettings {

    private static final String KEY_COOKIE_STORAGE = "cookieStorage";

    private static final String KEY_JSON_PARSER = "jsonParser";

    private static final String KEY_NETWORK_REQUEST = "networkRequest";

    private static final String KEY_STORAGE = "storage";

    /**
     * Values are typed Object and cast by the getters, so each key must only ever hold the type
     * its getter casts to.
     */
    private static final SimpleArrayMap<String, Object> SETTINGS = new SimpleArrayMap<>();

    private IdaasSettings() {

    }

    public static synchronized CookieStorage getCookieStorage() {
        Object object = SETTINGS.get(KEY_COOKIE_STORAGE);
        // A missing entry and one set to null are treated alike, so a null given to a setter makes
        // the next get create a fresh default.
        if (object == null) {
            if (AppContext2.isPhxAvailable()) {
                object = new PhxCookieStorage();
            } else {
                object = new DefaultCookieStorage();
            }
            SETTINGS.put(KEY_COOKIE_STORAGE, object);
        }
        return (CookieStorage) object;
    }

    public static synchronized JsonParser getJsonParser() {
        Object object = SETTINGS.get(KEY_JSON_PARSER);
        if (object == null) {
            if (AppContext2.isPhxAvailable()) {
                object = new PhxJsonParser();
            } else {
                object = new DefaultJsonParser();
            }
            SETTINGS.put(KEY_JSON_PARSER, object);
        }
        return (JsonParser) object;
    }

    public static synchronized NetworkRequest getNetworkRequest() {
        Object object = SETTINGS.get(KEY_NETWORK_REQUEST);
        if (object == null) {
            if (AppContext2.isPhxAvailable()) {
                object = new PhxNetworkRequest();
            } else {
                // The OkHttp client is built here once from AppContext2's builder; later changes
                // to that builder do not reach the stored request.
                object = new OkHttpNetworkRequest(AppContext2.getOkHttpClientBuilder().build());
            }
            SETTINGS.put(KEY_NETWORK_REQUEST, object);
        }
        return (NetworkRequest) object;
    }

    public static synchronized Storage getStorage() {
        Object object = SETTINGS.get(KEY_STORAGE);
        if (object == null) {
            // The default storage is a BaseLogger named "idaas_cache_data" whatever
            // isPhxAvailable() reports.
            object = new BaseLogger("idaas_cache_data");
            SETTINGS.put(KEY_STORAGE, object);
        }
        return (Storage) object;
    }

    public static synchronized void setJsonParser(JsonParser jsonParser) {
        SETTINGS.put(KEY_JSON_PARSER, jsonParser);
    }

    public static void setLogger(Logger logger) {
        AppLogger.setLogger(logger);
    }

    public static synchronized void setNetworkRequest(NetworkRequest networkRequest) {
        SETTINGS.put(KEY_NETWORK_REQUEST, networkRequest);
    }

    public static synchronized void setStorage(Storage storage) {
        SETTINGS.put(KEY_STORAGE, storage);
    }


}
