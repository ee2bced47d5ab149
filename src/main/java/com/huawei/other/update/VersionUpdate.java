/*
 * Starts an update download by calling bindService on the given implementation.
 */
package com.huawei.other.update;

public class VersionUpdate {
    public static void checkVersion(VersionUpdateImpl versionUpdate) {
        versionUpdate.bindService();
    }
}
