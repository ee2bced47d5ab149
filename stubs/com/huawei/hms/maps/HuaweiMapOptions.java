// Stand-in for HMS Map Kit's HuaweiMapOptions (not served): the map type, dark mode and whether
// the custom style is on and lite mode, as the kit's map delegates read them.
package com.huawei.hms.maps;

public class HuaweiMapOptions {
    private int mapType = 1;
    private Boolean dark;
    private boolean styleEnable;
    private boolean liteMode;

    public int getMapType() {
        return mapType;
    }

    public HuaweiMapOptions mapType(int type) {
        mapType = type;
        return this;
    }

    public Boolean getDark() {
        return dark;
    }

    public HuaweiMapOptions dark(boolean value) {
        dark = value;
        return this;
    }

    public boolean getStyleEnable() {
        return styleEnable;
    }

    public HuaweiMapOptions styleEnable(boolean value) {
        styleEnable = value;
        return this;
    }

    public boolean getLiteMode() {
        return liteMode;
    }

    public HuaweiMapOptions liteMode(boolean value) {
        liteMode = value;
        return this;
    }
}
