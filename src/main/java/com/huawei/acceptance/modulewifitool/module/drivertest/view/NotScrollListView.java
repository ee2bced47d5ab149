/*
 * Provides a ListView that measures to the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling by itself.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NotScrollListView extends ListView {

    public NotScrollListView(Context context) {
        super(context);
    }

    public NotScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest AT_MOST height so the list lays out all items instead of scrolling
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec leaves for the size once its
        // top two bits hold the mode; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
