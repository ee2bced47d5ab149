/*
 * Wraps one private preferences file named "share_data" in a single shared instance with typed
 * save and read methods. Every save goes through one shared editor; all but one overload commit
 * right away. Every method ignores a null or empty key: a save returns false and a read returns
 * the given default.
 */
package com.huawei.wlanapp.util.fileutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.boqcal.utils.StringUtil;

/**
 * 封装SharePreferences工具类
 *
 */

public final class SharedPreferencesUtil {

    /**
     * Created lazily under LOCK; once it exists, the context passed to later getInstance calls is
     * ignored.
     */
    private static SharedPreferencesUtil instance = null;
    private static final Object LOCK = new Object();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SharedPreferencesUtil(Context context,
            String fileName)
    {
        this.preferences = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        // One editor is kept and reused by every save, so a value staged with commitNow false is
        // written by whichever save on this instance commits next.
        this.editor = this.preferences.edit();
    }

    public static SharedPreferencesUtil getInstance(
            Context context)
    {
        // Holding the lock across the null check and the creation keeps two threads from building
        // two instances.
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new SharedPreferencesUtil(context,
                        "share_data");
            }
            return instance;
        }
    }

    public boolean saveString(String key,
            String value)
    {
        boolean success = false;
        // An empty key, as StringUtil.isEmpty judges it, returns false without touching the
        // editor; otherwise commit writes synchronously and its result is returned.
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
        {
            this.editor.putString(key, value);
            success = this.editor.commit();
        }
        return success;
    }

    /**
     * With commitNow false the value is only staged, yet true is returned.
     */
    public boolean saveString(String key,
            String value, boolean commitNow)
    {
        boolean success = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
        {
            this.editor.putString(key, value);
            if (commitNow)
                success = this.editor.commit();
            else
                success = true;
        }
        return success;
    }

    public boolean saveInt(String key, int value)
    {
        boolean success = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
        {
            this.editor.putInt(key, value);
            success = this.editor.commit();
        }
        return success;
    }

    public boolean saveFloat(String key, float value)
    {
        boolean success = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
        {
            this.editor.putFloat(key, value);
            success = this.editor.commit();
        }
        return success;
    }

    public boolean saveBoolean(String key, boolean value)
    {
        boolean success = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
        {
            this.editor.putBoolean(key, value);
            success = this.editor.commit();
        }
        return success;
    }

    public String getString(String key, String defValue)
    {
        // Reads check the editor but fetch from preferences; with an empty key the default comes
        // back unchanged.
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
            defValue = this.preferences.getString(key,
                    defValue);
        // Trimming applies to the stored value and the default alike, so " a " is returned as "a";
        // null passes through untouched.
        if (defValue != null)
            defValue = defValue.trim();
        return defValue;
    }

    public int getInt(String key, int defValue)
    {
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
            defValue = this.preferences.getInt(key, defValue);
        return defValue;
    }

    public float getFloat(String key, float defValue)
    {
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
            defValue = this.preferences.getFloat(key, defValue);
        return defValue;
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        if ((this.editor != null) && (!StringUtil.isEmpty(key)))
            defValue = this.preferences.getBoolean(key,
                    defValue);
        return defValue;
    }
}
