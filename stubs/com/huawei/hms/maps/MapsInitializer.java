// Stand-in for HMS Map Kit's MapsInitializer (not served): nothing to set up, as the map
// stand-ins draw nothing.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
