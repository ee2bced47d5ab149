/*
 * Pages a fixed list of ready-made views for a ViewPager. Each view is attached when the pager
 * asks for its position, serves as its own page key, and is detached when the pager destroys it.
 */
package com.huawei.acceptance.modulewifitool.module.antennaligment.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Unified displaying of the pages
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    /**
     * Constructor
     *
     * @param views the list of views
     */
    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserts the view at child index 0 and returns the view itself, so isViewFromObject can
        // match pages by identity.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
