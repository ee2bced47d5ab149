// Stand-in for HMS Map Kit's options converter (minified name bai, not served): HuaweiMapOptions
// (or none) into the engine's options.
package com.huawei.hms.maps.provider.util;

import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.bbg;

public final class bai {
    private bai() {
    }

    public static bbg a(HuaweiMapOptions options) {
        return new bbg(options != null && options.getLiteMode());
    }
}
