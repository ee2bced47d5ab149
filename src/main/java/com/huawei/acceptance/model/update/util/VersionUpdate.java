/*
 * Starts an update check by having the given implementation bind its download service.
 */
package com.huawei.acceptance.model.update.util;

public final class VersionUpdate {

    private VersionUpdate() {
    }

    public static void checkVersion(VersionUpdateImpl versionUpdateImpl) {
        versionUpdateImpl.bindService();
    }

}
