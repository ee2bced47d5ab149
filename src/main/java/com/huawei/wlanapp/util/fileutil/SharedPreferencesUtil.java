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
     * Single instance backed by the private "share_data" file, which AboutActivity also reads
     * directly.
     */
    private static SharedPreferencesUtil instance = null;
    private static final Object LOCK = new Object();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SharedPreferencesUtil(Context paramContext,
            String paramString)
    {
        this.preferences = paramContext.getSharedPreferences(
                paramString, Context.MODE_PRIVATE);
        // All save methods share this editor, so a value staged by saveString(key, value, false)
        // is written by the next commit from any save call.
        this.editor = this.preferences.edit();
    }

    /**
     * Only the first caller's Context is used; later arguments are ignored.
     */
    public static SharedPreferencesUtil getInstance(
            Context paramContext)
    {
        // Prevents concurrent first calls from creating two instances.
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new SharedPreferencesUtil(paramContext,
                        "share_data");
            }
            return instance;
        }
    }

    /**
     * An empty key writes nothing and returns false; otherwise commit's result is returned.
     */
    public boolean saveString(String paramString1,
            String paramString2)
    {
        boolean bool = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString1)))
        {
            this.editor.putString(paramString1, paramString2);
            bool = this.editor.commit();
        }
        return bool;
    }

    /**
     * With paramBoolean false the value is only staged, yet true is returned.
     */
    public boolean saveString(String paramString1,
            String paramString2, boolean paramBoolean)
    {
        boolean bool = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString1)))
        {
            this.editor.putString(paramString1, paramString2);
            if (paramBoolean)
                bool = this.editor.commit();
            else
                bool = true;
        }
        return bool;
    }

    public boolean saveInt(String paramString, int paramInt)
    {
        boolean bool = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString)))
        {
            this.editor.putInt(paramString, paramInt);
            bool = this.editor.commit();
        }
        return bool;
    }

    public boolean saveFloat(String paramString, float paramFloat)
    {
        boolean bool = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString)))
        {
            this.editor.putFloat(paramString, paramFloat);
            bool = this.editor.commit();
        }
        return bool;
    }

    public boolean saveBoolean(String paramString, boolean paramBoolean)
    {
        boolean bool = false;
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString)))
        {
            this.editor.putBoolean(paramString, paramBoolean);
            bool = this.editor.commit();
        }
        return bool;
    }

    /**
     * The result is always trimmed, default included: a stored "  a " returns "a".
     */
    public String getString(String paramString1, String paramString2)
    {
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString1)))
            paramString2 = this.preferences.getString(paramString1,
                    paramString2);
        if (paramString2 != null)
            paramString2 = paramString2.trim();
        return paramString2;
    }

    /**
     * Empty keys skip storage and return the default; getFloat and getBoolean do the same.
     */
    public int getInt(String paramString, int paramInt)
    {
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString)))
            paramInt = this.preferences.getInt(paramString, paramInt);
        return paramInt;
    }

    public float getFloat(String paramString, float paramFloat)
    {
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString)))
            paramFloat = this.preferences.getFloat(paramString, paramFloat);
        return paramFloat;
    }

    public boolean getBoolean(String paramString, boolean paramBoolean)
    {
        if ((this.editor != null) && (!StringUtil.isEmpty(paramString)))
            paramBoolean = this.preferences.getBoolean(paramString,
                    paramBoolean);
        return paramBoolean;
    }
}
