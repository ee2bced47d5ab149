// Stand-in for HMS Map Kit's HuaweiMapOptions (not served): the map type, dark mode, whether the
// custom style is on and lite mode, as the kit's map delegates read them (the kit's defaults:
// a normal map, no dark mode, no custom style, not lite).
package com.huawei.hms.maps;

public class HuaweiMapOptions {
    private int mapType = 1;
    private Boolean dark;
    private boolean styleEnable;
    private boolean liteMode;

    public int getMapType() {
        return mapType;
    }

    public Boolean getDark() {
        return dark;
    }

    public boolean getStyleEnable() {
        return styleEnable;
    }

    public boolean getLiteMode() {
        return liteMode;
    }
}
