/*
 * Hands each received intent to the ChangeListener on a new single-thread executor, so the
 * listener runs off the receiver's thread; shutdown still lets the submitted task finish before
 * the thread ends.
 */
package com.huawei.acceptance.modulewifitool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * wifi切换广播
 *
 */
public class WifiChangeBroadcastReceiver extends BroadcastReceiver {
    /**
     * Must be set before the first broadcast, since the task calls it without a check.
     */
    private ChangeListener listener;

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                listener.onIntent(intent);
            }
        });
        executor.shutdown();
    }

    public interface ChangeListener {
        void onIntent(Intent intent);
    }
}
