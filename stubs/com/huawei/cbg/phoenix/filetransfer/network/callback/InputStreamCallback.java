// Replaces InputStreamCallback of the Phoenix SDK (not served): a callback that gets the body as
// a stream.
package com.huawei.cbg.phoenix.filetransfer.network.callback;

import java.io.InputStream;

public interface InputStreamCallback extends NetworkCallback<InputStream> {
}
