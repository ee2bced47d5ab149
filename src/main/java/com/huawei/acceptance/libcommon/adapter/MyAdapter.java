/*
 * Feeds a fixed array of views to a ViewPager, one page per element. Each page object is the view
 * itself, so isViewFromObject matches them by identity. Positions are reduced modulo the array
 * length when views are added or removed.
 */
package com.huawei.acceptance.libcommon.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * PagerAdapter 适配器
 */
public class MyAdapter extends PagerAdapter {
    /**
     * 显示指定的引导页
     */
    private View[] pageViews;

    /**
     * 构造方法
     *
     * @param pageViews 引导页
     */
    public MyAdapter(View[] pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The length check prevents a modulo by zero when the array is empty.
        if (pageViews.length > 0) {
            ((ViewPager) container).removeView(pageViews[position % pageViews.length]);
        }
    }

    @Override
    public int getCount() {
        return pageViews.length;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView(pageViews[position % pageViews.length]);
        } catch (IllegalArgumentException ignore) {
            // If addView throws IllegalArgumentException, the first view is returned as the page
            // object instead.
            return pageViews[0];
        }
        return pageViews[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
