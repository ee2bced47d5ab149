/*
 * Looks up strings, colours and drawables by resource id through the context given or, in the
 * overloads without one, through the context held by AppContextHolder; the other names forward
 * unchanged to these same lookups.
 */
package com.huawei.acceptance.libcommon.util.commonutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import unnamed.AppContextHolder;

/**
 * Reads strings, colours and drawables by id, from the given context or else the application's.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /**
     * Throws Resources.NotFoundException when the id names no string.
     */
    public static String getString(int resId, Context context) {
        return context.getString(resId);
    }

    /**
     * Uses the held context, so a caller needs no screen's context at hand.
     */
    public static String getString(int resId) {
        return getString(resId, AppContextHolder.getInstance().getContext());
    }

    public static String mustGetString(int resId, Context context) {
        return getString(resId, context);
    }

    public static String getStringRes(int resId, Context context) {
        return getString(resId, context);
    }

    /**
     * Gives the colour itself as a packed ARGB int, not the id; an unknown id throws
     * Resources.NotFoundException.
     */
    public static int getColor(int resId, Context context) {
        return ContextCompat.getColor(context, resId);
    }

    public static int getContextColor(int resId, Context context) {
        return getColor(resId, context);
    }

    public static int getColor(int resId) {
        return getColor(resId, AppContextHolder.getInstance().getContext());
    }

    public static int getColorValue(int resId) {
        return getColor(resId);
    }

    public static int getAppColor(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId, Context context) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable(resId, AppContextHolder.getInstance().getContext());
    }
}
