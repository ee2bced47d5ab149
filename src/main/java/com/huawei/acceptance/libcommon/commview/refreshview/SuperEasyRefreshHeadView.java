/*
 * Header for a pull-to-refresh list that shows a rotating arrow while the user pulls and a
 * progress spinner while loading, above a text line the caller sets. rotateArrow and showLoading
 * switch between these two states, and the arrow's rotation is kept between calls because both
 * animations fill after. Height is fixed at 40 dp through onMeasure.
 */
package com.huawei.acceptance.libcommon.commview.refreshview;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.libcommon.R;

/**
 * 下拉刷新和上拉加载更多
 * 刷新时加载数据的头部视图
 *
 */
public class SuperEasyRefreshHeadView extends LinearLayout {
    /**
     * 箭头动画，从上到下
     */
    private RotateAnimation rotateUpAnimation;
    
    /**
     * 箭头动画，从下到上
     */
    private RotateAnimation rotateDownAnimation;
    
    /**
     * 箭头
     */
    private ImageView arrowView;
    
    /**
     * 刷新头部文字视图
     */
    private TextView refreshText;
    
    /**
     * 加载时圆圈进度条
     */
    private ProgressBar progressBar;
    
    /**
     * 头部的高度,px
     */
    public int headHeight;
    
    /**
     * 构造方法
     * 
     * @param context 上下文
     */
    SuperEasyRefreshHeadView(Context context) {
        super(context);
        View view = View.inflate(getContext(), R.layout.view_super_easy_refresh_head, null);
        refreshText = (TextView) view.findViewById(R.id.super_easy_refresh_text_view);
        progressBar = (ProgressBar) view.findViewById(R.id.super_easy_refresh_head_progress_bar);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        this.addView(view);
        // Animations must exist before rotateArrow runs on the next line, which starts one of
        // them.
        initAnimations();
        // Starts in the arrow state, with the spinner hidden and the up rotation played once.
        rotateArrow(true);
        
        // 计算头部高度，40
        float scale = getResources().getDisplayMetrics().density;
        // Converts 40 dp to pixels and truncates; at density 2 this gives 80 px.
        headHeight = (int) (40.0F * scale);
    }
    
    private void initAnimations() {
        // Turns the arrow from 0 to -180 degrees about its own center over 300 ms, and keeps the
        // final angle.
        rotateUpAnimation = new RotateAnimation(0.0F,
                -180.0F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F);
        rotateUpAnimation.setDuration(300L);
        rotateUpAnimation.setFillAfter(true);
        // Starts at -180 degrees, where the up rotation leaves the arrow, so reversing it does not
        // snap; it ends at -360, which looks the same as 0.
        rotateDownAnimation = new RotateAnimation(-180.0F,
                -360.0F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F);
        rotateDownAnimation.setDuration(300L);
        rotateDownAnimation.setFillAfter(true);
    }
    
    /**
     * 箭头旋转方向控制函数
     * 
     * @param up 方向控制
     */
    public final void rotateArrow(boolean up) {
        // Whichever direction is chosen, the spinner is hidden and the arrow is shown first,
        // leaving the loading state.
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        if (up) {
            arrowView.startAnimation(rotateUpAnimation);
        } else {
            arrowView.startAnimation(rotateDownAnimation);
        }
    }
    
    /**
     * 刷新时，箭头隐藏，圈圈出现
     */
    public void showLoading() {
        // Clears the kept rotation so the arrow will not carry its angle into the loading state.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an exact one, so the header's height is always
        // headHeight.
        int heightSpecWrap = MeasureSpec.makeMeasureSpec(headHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpecWrap);
    }
    
    /**
     * 控制提示语
     * 
     * @param text 提示文字
     */
    public void setRefreshText(String text) {
        refreshText.setText(text);
    }
}
