// Replaces NetworkProgress of the Phoenix SDK (not served): upload progress listener.
package com.huawei.cbg.phoenix.filetransfer.network;

public interface NetworkProgress {
    void onProgress(long progress, long total);
}
