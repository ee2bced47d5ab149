package com.huawei.operation.util.zxing.common.executor;

import com.huawei.operation.util.zxing.common.PlatformSupportManager;

/**
 * Provides the {@link AsyncTaskExecInterface} implementation, using the default one.
 *
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

  /**
   * Passes DefaultAsyncTaskExecInterface to PlatformSupportManager as the default implementation.
   */
  public AsyncTaskExecManager() {
    super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
  }

}
