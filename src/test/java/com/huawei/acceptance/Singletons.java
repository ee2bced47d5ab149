package com.huawei.acceptance;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.SettingsStore;

/**
 * The settings stores, the database helper and FileProvider's roots keep the application of the first test that made
 * them; the start tests forget them before and after, so each test has its own.
 */
public final class Singletons {
    private Singletons() {
    }

    public static void reset() throws Exception {
        clear(SettingsStore.class, "instance");
        clear(AppSettings.class, "instance");
        clear(SharedPreferencesUtil.class, "instance");
        clear(PreferenceHelper.class, "instance");
        Field helper = DBHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DBHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the roots it found (the first test's folders) in a static cache. */
    public static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Forgets what a static field of type holds. */
    public static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
