/*
 * Wraps a ViewPager whose swiping can be switched off with setDisplayScroll(true). While it is
 * off, both touch hooks return false, so drags never change the page, but setCurrentItem still
 * changes pages in code. Swiping is on by default.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * no longer slide
 */

public class NoScrollViewPager extends ViewPager {
    private boolean scrollDisabled = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here means the pager never claims a gesture, so its child views receive
        // it.
        if (scrollDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollDisabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Passing true disables swiping and false restores the default ViewPager behaviour.
     */
    public void setDisplayScroll(boolean target) {
        scrollDisabled = target;
    }
}
