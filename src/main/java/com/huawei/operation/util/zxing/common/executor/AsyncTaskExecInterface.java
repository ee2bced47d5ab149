package com.huawei.operation.util.zxing.common.executor;

import android.os.AsyncTask;

/**
 * Wrapper around {@link AsyncTask#execute(Object[])} functionality.
 *
 */
public interface AsyncTaskExecInterface {

  <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
