// Stand-in for HMS Map Kit's lite-mode map fragment implementation (minified name bbs, not
// served): the fragment of the stand-in engine (bbq) over a lite map view (bbr).
package com.huawei.hms.maps;

import android.content.Context;

public class bbs extends bbq {
    private bbs(Context context, bbg options) {
        super(context, options);
    }

    public static bbs b(Context context, bbg options) {
        return new bbs(context, options);
    }

    @Override
    protected bbl newView(Context context) {
        return new bbr(context, options);
    }
}
