/*
 * Stand-in for the AnyOffice SDK's task queue (com.huawei.anyoffice.web.task.iDeskAsyncTaskQueue,
 * not in the tree): tasks run one after another on a worker thread, each followed by its
 * finishing step on the main thread.
 */
package com.huawei.anyoffice.web.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class iDeskAsyncTaskQueue {
    private static iDeskAsyncTaskQueue instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "iDeskAsyncTaskQueue");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler main = new Handler(Looper.getMainLooper());

    private iDeskAsyncTaskQueue() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new iDeskAsyncTaskQueue();
        }
    }

    public static synchronized iDeskAsyncTaskQueue getInstance() {
        if (instance == null) {
            instance = new iDeskAsyncTaskQueue();
        }
        return instance;
    }

    public void post(Runnable task, Runnable then) {
        worker.execute(() -> {
            task.run();
            main.post(then);
        });
    }
}
