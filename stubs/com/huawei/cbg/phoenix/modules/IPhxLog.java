// Replaces IPhxLog of the Phoenix SDK (not served): the log that PhX.log() returns.
package com.huawei.cbg.phoenix.modules;

public interface IPhxLog {
    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void w(String tag, String message, Throwable error);

    void e(String tag, String message);

    void e(String tag, String message, Throwable error);
}
