/*
 * Stand-in for the AnyOffice SDK's UI helpers (com.huawei.anyoffice.sdk.ui.Utils, not in the
 * tree): dp to pixels, the SDK's pictures (assets/drawable/NAME, as the SDK ships them), a web
 * address's host, toasts, whether an app is installed, and the activity in the foreground.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class Utils {
    private Utils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The SDK's picture of that name, null where the app ships none. */
    public static Drawable getDrawable(Context context, String name) {
        try (InputStream in = context.getAssets().open("drawable/" + name)) {
            return Drawable.createFromResourceStream(context.getResources(), null, in, name);
        } catch (IOException e) {
            return null;
        }
    }

    public static void setImageViewPhoto(Context context, ImageView view, String name) {
        view.setImageDrawable(getDrawable(context, name));
    }

    public static String getHostFromUrl(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The activity of the app's process that is not paused, null where there is none. */
    public static Object getGlobleActivity() throws ClassNotFoundException, IllegalAccessException,
        InvocationTargetException, NoSuchMethodException, NoSuchFieldException {
        Class<?> threadClass = Class.forName("android.app.ActivityThread");
        Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = threadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
            Field paused = record.getClass().getDeclaredField("paused");
            paused.setAccessible(true);
            if (!paused.getBoolean(record)) {
                Field activity = record.getClass().getDeclaredField("activity");
                activity.setAccessible(true);
                return (Activity) activity.get(record);
            }
        }
        return null;
    }
}
