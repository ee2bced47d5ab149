// Stand-in for the mobile cloud bundle SDK's IOUtils (not in the tree): closes a stream, reader,
// source or sink that may be null, logging a failure instead of throwing it.
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            MLog.w("IOUtils", "close failed", e);
        }
    }
}
