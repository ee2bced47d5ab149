/*
 * Makes the list measure itself tall enough for all of its rows, so it can sit inside another
 * scrolling container. CompareDetail and CompareItem nest it this way.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 让ListView自适应高度 规避滑动冲突.
 */
public class FullListView extends ListView {
    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers is replaced by AT_MOST with Integer.MAX_VALUE >> 2.
        // That is the largest size that fits the 30-bit size field of a MeasureSpec, so ListView
        // measures and sums every row's height.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
