/*
 * Stand-in for the BYOD SDK's client settings (com.huawei.byod.util.ClientConfig, not in the
 * tree): the log folder, whether the SDK picks it itself, and the package whose folders the MDM
 * report keeps, as VpnApiService sets them and the log and XML controller read them.
 */
package com.huawei.byod.util;

public final class ClientConfig {
    /** The folder of the SDK's log files; VpnApiService sets it. */
    public static String FILELOGPATH = null;

    /** Whether VpnApiService puts the log in its default folder (until a caller gives one). */
    public static boolean isUseDefaultLogParam = true;

    /** The package name that VpnApiService was initialised with. */
    public static String FOLDPACKAGE = null;

    private ClientConfig() {
    }
}
