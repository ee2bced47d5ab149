/*
 * Process-wide singleton that shows short Android toasts behind a 500 ms throttle. checkTime gates
 * every show, and the last Toast shown is kept so that cancel can dismiss it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * toast显示工具类
 */
public final class ToastUtil2 {
    /**
     * Guards lazy creation in getInstance so that concurrent callers get the same instance.
     */
    private static final Object lock = new Object();
    private static ToastUtil2 instance;
    private Toast toast = null;
    /**
     * Starts at zero, so the first toast is always allowed.
     */
    private long preTimeMs = 0L;

    private ToastUtil2() {
    }

    public static ToastUtil2 getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ToastUtil2();
            }
            return instance;
        }
    }

    private boolean checkTime() {
        long currentTimeMs = System.currentTimeMillis();
        // preTimeMs is updated even when a toast is refused, so after an allowed call at 0, calls
        // at 300 and 600 are both dropped until a gap of 500 ms occurs.
        boolean enableToast = currentTimeMs - preTimeMs >= 500;
        preTimeMs = currentTimeMs;
        return enableToast;
    }

    private void doShowToast(Context context, int resId) {
        if (!checkTime()) {
            return;
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void doShowToast(Context context, String text) {
        if (!checkTime()) {
            return;
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        if (!checkTime()) {
            return;
        }
        toast = Toast.makeText(context, resId, duration);
        toast.show();
    }

    public void showToast(Context context, int resId) {
        doShowToast(context, resId);
    }

    public void showToast(Context context, String text) {
        // A null context or empty text returns before the throttle, so it does not reset the
        // timer.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        doShowToast(context, text);
    }
}
