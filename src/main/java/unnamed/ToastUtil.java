/*
 * Shows short toasts centred on screen through one application context kept in a static field.
 * showText and its wrappers store the context's application context and then call the static show;
 * setAppContext stores the context exactly as given. show ignores null or empty text, shows at
 * once on the main thread, and otherwise posts to a main-looper Handler. The context is read only
 * when the toast is built, so a posted toast uses whichever context was stored last.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Context appContext;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the text with the application context of the given context.
     */
    public void showText(Context context, CharSequence text) {
        // Keeping the application context rather than the caller's context avoids holding an
        // Activity in a static field.
        appContext = context.getApplicationContext();
        show(text);
    }

    public void showToast(Context context, CharSequence text) {
        showText(context, text);
    }

    public void show(Context context, int resId) {
        showText(context, context.getString(resId));
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    private static void postShow(CharSequence text) {
        showNow(text);
    }

    /**
     * appContext must already be set, by showText or setAppContext, before this static entry point
     * is used.
     */
    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (isMainThread) {
            showNow(text);
        } else {
            // Toast must be built on the main looper, so calls from other threads are queued
            // there.
            mainHandler.post(() -> postShow(text));
        }
    }

    private static void showNow(CharSequence text) {
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
