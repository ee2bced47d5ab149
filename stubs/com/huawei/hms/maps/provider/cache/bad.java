// Stand-in for HMS Map Kit's indoor floor control (minified name bad, not served): a column of
// floor buttons above the copyright row; the stand-in engine knows no building, so it holds none
// and stays hidden.
package com.huawei.hms.maps.provider.cache;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class bad {
    private final LinearLayout view;

    public bad(Context context, View copyright) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        view.setVisibility(View.GONE);
    }

    public View a() {
        return view;
    }
}
