/*
 * Gives the SDK a string key-value store kept in a private SharedPreferences file named by the
 * module tag, so each tag keeps its own keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.his.idaas.sso.sdk.android.storage.Storage;

/**
 * The IdaaS SDK's key-value store: one SharedPreferences file per module tag.
 */
public class BaseLogger implements Storage {
    private final String moduleTag;

    public BaseLogger(String moduleTag) {
        this.moduleTag = moduleTag;
    }

    /**
     * The preferences are fetched again on every call, so this object holds no handle.
     */
    private SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(moduleTag, Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key) {
        // A missing key gives null.
        return prefs().getString(key, null);
    }

    @Override
    public void put(String key, String value) {
        // apply() changes memory at once and writes to disk later, so the caller does not wait for
        // the write.
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
