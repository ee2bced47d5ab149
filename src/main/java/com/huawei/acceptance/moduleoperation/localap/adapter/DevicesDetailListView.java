/*
 * A ListView that always asks to be measured tall enough for all its rows, so it shows every row
 * inside a scrolling parent instead of scrolling itself.
 */
package com.huawei.acceptance.moduleoperation.localap.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DevicesDetailListView extends ListView {
    public DevicesDetailListView(Context context) {
        super(context);
    }

    public DevicesDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevicesDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure all rows so the list can sit fully expanded inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
