package com.huawei.acceptance.libcommon.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FileLogger;

/**
 * Work run off the main thread: onExecute runs in the background and its result reaches
 * onFinished on the main thread.
 *
 * @param <T> result of the work
 */
public abstract class BaseAsyncTask<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * @param context the screen or service the work is done for
     */
    protected BaseAsyncTask(Context context) {
    }

    /**
     * Runs on the caller's thread before the work starts (a screen shows its loading sign here).
     */
    public void onStart() {
    }

    public abstract T onExecute();

    public abstract void onFinished(T result) throws JSONException;

    public void execute() {
        onStart();
        EXECUTOR.execute(() -> {
            T result = onExecute();
            MAIN.post(() -> {
                try {
                    onFinished(result);
                } catch (JSONException e) {
                    FileLogger.getInstance().log("error", "task result parse fail");
                }
            });
        });
    }
}
