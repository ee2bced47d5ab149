// Replaces PxThreadUtils of the Phoenix SDK (not served): runs work on the main thread.
package com.huawei.cbg.phoenix.util.thread;

import android.os.Handler;
import android.os.Looper;

public final class PxThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PxThreadUtils() {
    }

    /**
     * At once on the main thread, else posted to it.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
