/*
 * A NestedScrollView that, when dragged at its top or bottom edge, moves its first child by half
 * the finger travel and animates it back on release. onFinishInflate caches the child.
 * onTouchEvent records the child's bounds at the first edge drag and moves it, and resetPosition
 * restores those bounds.
 */
package com.huawei.acceptance.modulewifidialtest.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

/**
 * 距离屏幕 高度 变化 回弹
 */
public class StretchScrollView extends NestedScrollView {

    private View child;
    /**
     * Bounds of the child before a stretch; empty means no stretch is active.
     */
    private Rect originalRect = new Rect();
    private float lastY;

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 初始化
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildAt(0) != null) {
            child = getChildAt(0);
        }
    }

    public boolean isAtEdge() {
        // offset is the bottom scroll position: a 1500-pixel child in a 1000-pixel view is at the
        // bottom when scrollY is 500.
        int offset = child.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }

    public void resetPosition() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, child.getTop(), originalRect.top);
        anim.setDuration(200);
        child.startAnimation(anim);
        // layout puts the child back at once; the 200 ms animation only plays over that.
        child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
    }


    @Override
    protected void onFinishInflate() {
        init();
        super.onFinishInflate();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                float curY = ev.getY();
                // A finger moving down 20 pixels gives diff -20, so the child shifts down 10.
                int diff = (int) (lastY - curY);
                // lastY is 0 on the first move of each gesture, so that move only records lastY
                // and the child cannot jump.
                if (isAtEdge() && lastY != 0) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    }
                    // 移动控件
                    child.layout(child.getLeft(), child.getTop() - diff / 2, child.getRight(),
                            child.getBottom() - diff / 2);
                }
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag that moved the child is reset; lastY is cleared after every gesture.
                if (!originalRect.isEmpty()) {
                    resetPosition();
                    originalRect.setEmpty();
                }
                lastY = 0;
                break;
            default:
                break;
        }
        // Every event still reaches NestedScrollView, so normal scrolling runs alongside the
        // stretch.
        return super.onTouchEvent(ev);
    }
}
