// Stand-in for HMS Map Kit's custom map style cache (CustomMapStyleCache, not served): the style
// file an app asks for, fetched from the kit's style server (not here). Status 0: none asked for,
// 1: loading, 2: ready; no style is fetched in this build, so it stays at 0 and applying does
// nothing.
package com.huawei.hms.maps.provider.util;

public final class CustomMapStyleCache implements MapStyleUtil.StyleCallback {
    private static final CustomMapStyleCache INSTANCE = new CustomMapStyleCache();
    private volatile int status;

    private CustomMapStyleCache() {
    }

    public static CustomMapStyleCache getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void apply() {
    }
}
