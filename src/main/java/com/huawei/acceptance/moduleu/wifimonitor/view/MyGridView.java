/*
 * A grid whose height grows to show every cell when its layout height is wrap_content, so it can
 * live inside a scrolling parent. It also always reports a column count of 4.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 重写GridView, 自适应高度。
 */
public class MyGridView extends GridView {
    /**
     * Android代码实例化的时候会调用
     */
    public MyGridView(Context context) {
        super(context);
    }

    /**
     * Android xml布局里面使用的时候 会调用
     */
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写 onMeasure 方法 让GridView 可以被放到Scrollview中。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为wrap_content时展开全部内容
        int customHeightMeasureSpec = heightMeasureSpec;
        // Only wrap_content heights are expanded, and a fixed or match_parent height keeps the
        // parent's spec. Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry,
        // because its top two bits hold the mode.
        if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            customHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, customHeightMeasureSpec);
    }

    /**
     * Callers of getNumColumns always get 4. Nothing here calls setNumColumns, so the column count
     * used for layout comes from the grid's own setting.
     */
    @Override
    public int getNumColumns() {
        return 4;
    }
}
