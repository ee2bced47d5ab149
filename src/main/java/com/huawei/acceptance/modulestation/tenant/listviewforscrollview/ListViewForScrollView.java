/*
 * A ListView that measures to its full content height so it can sit inside a ScrollView; the
 * constructors only pass through and onMeasure supplies the height rule.
 */
package com.huawei.acceptance.modulestation.tenant.listviewforscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * 重写ListView作为ScrollView子布局使用
 */
public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(final Context context) {
        super(context);
    }

    /**
     * Integer.MAX_VALUE shifted right by two is the largest size that fits beside the two mode
     * bits of a measure spec, so AT_MOST with it lets every row be measured.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public ListViewForScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    public ListViewForScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
