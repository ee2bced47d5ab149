package com.huawei.operation.util.zxing.common.executor;

import android.os.AsyncTask;

/**
 * Runs tasks on the shared pool, so that they do not wait for one another.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {
    @SafeVarargs
    @Override
    public final <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }
}
