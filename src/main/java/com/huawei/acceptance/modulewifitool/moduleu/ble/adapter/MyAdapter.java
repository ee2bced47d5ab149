/*
 * Feeds a fixed set of GridView pages to a ViewPager. Pages are added to and removed from the
 * container by position. Each page object is the view itself, so isViewFromObject can compare by
 * identity.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MyAdapter extends PagerAdapter {
    private GridView[] gridPages;

    // 构造方法，参数是页卡，以数组的形式传入
    public MyAdapter(GridView[] gridPages) {
        // Copies the references into a new array, so later changes to the caller's array don't
        // alter the page set.
        this.gridPages = new GridView[gridPages.length];
        System.arraycopy(gridPages, 0, this.gridPages, 0, gridPages.length);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Skips removal for an empty array, where the modulo would divide by zero.
        if(gridPages.length>0){
            ((ViewPager) container).removeView(gridPages[ position % gridPages.length]);
        }
    }

    @Override
    public int getCount() {
        return gridPages.length;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        try {
            ((ViewGroup) container).addView(gridPages[position % gridPages.length]);
        } catch (Exception e) {
            return gridPages[0];
        }
        return gridPages[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
