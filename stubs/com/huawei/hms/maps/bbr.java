// Stand-in for HMS Map Kit's lite-mode map view (minified name bbr, not served): the map view of
// the stand-in engine (bbl) in lite mode.
package com.huawei.hms.maps;

import android.content.Context;

public class bbr extends bbl {
    public bbr(Context context, bbg options) {
        super(context, options);
    }
}
