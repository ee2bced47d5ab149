// Stand-in for the mobile cloud bundle SDK's LogType (not in the tree): the kind of a log line
// its file log writes; the log writes the system log.
package com.huawei.hae.mcloud.bundle.log;

public enum LogType {
    SYSTEM
}
