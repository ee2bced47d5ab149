// Stand-in for HMS Map Kit's local map style cache (LocalMapStyleCache, not served): the style
// kept on the device after the kit's style server (not here) sent it. Status 0: none, 1: loading,
// 2: ready; none is sent in this build, so it stays at 0.
package com.huawei.hms.maps.provider.cache;

public final class LocalMapStyleCache {
    private static volatile int status;

    private LocalMapStyleCache() {
    }

    public static int getStatus() {
        return status;
    }
}
