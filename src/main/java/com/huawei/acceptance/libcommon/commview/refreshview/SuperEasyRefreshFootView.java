/*
 * Footer for a pull-to-refresh list that inflates its layout and always measures to a fixed 50 dp
 * height, whatever height the parent offers.
 */
package com.huawei.acceptance.libcommon.commview.refreshview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.libcommon.R;

/**
 * 下拉刷新和上拉加载更多
 * 加载数据时的尾部视图
 *
 */
public class SuperEasyRefreshFootView extends LinearLayout {
    /**
     * 底部试图高度，px
     */
    public int footHeight;
    
    /**
     * 构造方法
     * 
     * @param context 上下文
     */
    SuperEasyRefreshFootView(Context context) {
        super(context);
        View view = View.inflate(getContext(), R.layout.view_super_easy_refresh_foot, null);
        this.addView(view);
        
        // 计算底部高度，50
        float scale = getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels with the screen density, truncating; at density 3 this gives
        // 150 px.
        footHeight = (int) (50.0F * scale);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an exact one, so footHeight alone decides the
        // footer's height.
        int heightSpecWrap = MeasureSpec.makeMeasureSpec(footHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpecWrap);
    }
}
