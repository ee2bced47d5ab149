/*
 * Sets values on MutableLiveData from any thread, applying them at once on the main thread or
 * queuing them on a shared main-looper Handler. setValue picks the path from the calling thread,
 * postSetValue always queues, and SetValueRunnable carries one LiveData and value pair into the
 * queue.
 */
package com.huawei.cbg.phoenix;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * Helpers for setting LiveData values from any thread.
 */
public class PxLiveDataUtils {
    /**
     * Created on first post and then reused, so every queued runnable runs on the main thread.
     */
    private static Handler sMainHandler;

    private PxLiveDataUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * postSetValue
     *
     * @param liveData liveData
     * @param value value
     * @param <T> <T>
     */
    public static <T> void postSetValue(final MutableLiveData<T> liveData, final T value) {
        // The class lock stops two threads from both seeing null and creating separate handlers.
        synchronized (PxLiveDataUtils.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(SetValueRunnable.of(liveData, value));
    }

    /**
     * setValue
     *
     * @param liveData liveData
     * @param value value
     * @param <T> <T>
     */
    public static <T> void setValue(final MutableLiveData<T> liveData, final T value) {
        if (liveData == null) {
            return;
        }
        // On the main thread the value is applied before this returns; otherwise it takes effect
        // later on the main loop.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            liveData.setValue(value);
        } else {
            postSetValue(liveData, value);
        }
    }

    static final class SetValueRunnable<T> implements Runnable {
        private final MutableLiveData<T> liveData;
        private final T value;

        private SetValueRunnable(@NonNull MutableLiveData<T> liveData, T value) {
            this.liveData = liveData;
            this.value = value;
        }

        public static <T> SetValueRunnable<T> of(
                @NonNull MutableLiveData<T> liveData, T value) {
            return new SetValueRunnable<>(liveData, value);
        }

        @Override
        public final void run() {
            liveData.setValue(value);
        }
    }
}
