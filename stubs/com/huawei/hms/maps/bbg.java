// Stand-in for HMS Map Kit's internal map options (minified name bbg, not served): the engine's
// form of HuaweiMapOptions; n() tells whether the map is in lite mode.
package com.huawei.hms.maps;

public class bbg {
    private final boolean liteMode;

    public bbg(boolean liteMode) {
        this.liteMode = liteMode;
    }

    public boolean n() {
        return liteMode;
    }
}
