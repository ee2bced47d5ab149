// Stand-in for HMS Map Kit's copyright control (minified name baa, not served): the map data's
// notice shown at the map's bottom, light or dark (b); a() is its view and h() the logo row the
// indoor control sits above.
package com.huawei.hms.maps.provider.copyright;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class baa {
    private final LinearLayout view;
    private final TextView notice;

    private baa(Context context, int mapType) {
        view = new LinearLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        notice = new TextView(context);
        notice.setText("\u00a9 map data (type " + mapType + ")");
        view.addView(notice);
    }

    public static baa a(Context context, int mapType) {
        return new baa(context, mapType);
    }

    public void b(boolean dark) {
        notice.setTextColor(dark ? Color.WHITE : Color.DKGRAY);
    }

    public LinearLayout a() {
        return view;
    }

    public LinearLayout h() {
        return view;
    }
}
