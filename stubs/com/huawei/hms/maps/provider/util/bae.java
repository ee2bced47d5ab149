// Stand-in for HMS Map Kit's current-map holder (minified name bae, not served): the options of
// the map last made and its delegate once ready.
package com.huawei.hms.maps.provider.util;

import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.provider.inhuawei.IHuaweiMapDelegate;

public final class bae {
    private static final bae INSTANCE = new bae();
    private HuaweiMapOptions options;
    private IHuaweiMapDelegate delegate;

    private bae() {
    }

    public static bae b() {
        return INSTANCE;
    }

    public void a(HuaweiMapOptions value) {
        options = value;
    }

    public void a(IHuaweiMapDelegate value) {
        delegate = value;
    }
}
