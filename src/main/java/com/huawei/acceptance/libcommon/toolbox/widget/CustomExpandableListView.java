/*
 * Expandable list that measures to the combined height of its rows, so it can sit inside a
 * scrolling parent without scrolling itself.
 */
package com.huawei.acceptance.libcommon.toolbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 在onMeasure中使用最大高度,使列表完整展开
 */
public class CustomExpandableListView extends ExpandableListView {

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec; AT_MOST with that bound
        // lets ListView add up the heights of its rows instead of clipping to the parent.
        int measureSpec =
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
