/*
 * Makes a RecyclerView measure to the full height of its content while keeping the parent's width
 * spec.
 */
package com.huawei.acceptance.modulewifidialtest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 高度 自适应 屏幕
 */
public class ScrollRecycleView extends RecyclerView {
    public ScrollRecycleView(Context context) {
        super(context);
    }

    public ScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is a huge bound that still fits the size bits of a MeasureSpec.
        // With AT_MOST, the list takes as much height as its rows need instead of the parent's
        // height limit.
        super.onMeasure(widthSpec,View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }


}
