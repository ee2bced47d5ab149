// Replaces PhxSharedPreference of the Phoenix SDK (not served): named preferences files.
package com.huawei.cbg.phoenix.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.cbg.phoenix.PhX;

public final class PhxSharedPreference {
    private final String name;

    private PhxSharedPreference(String name) {
        this.name = name;
    }

    public static PhxSharedPreference getInstance() {
        return getInstance("phx_secure");
    }

    public static PhxSharedPreference getInstance(String name) {
        return new PhxSharedPreference(name);
    }

    private SharedPreferences prefs() {
        return PhX.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
