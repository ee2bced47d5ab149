// Replaces StringCallback of the Phoenix SDK (not served): a callback that gets the body as text.
package com.huawei.cbg.phoenix.filetransfer.network.callback;

public interface StringCallback extends NetworkCallback<String> {
}
