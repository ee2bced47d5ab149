/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page's object is the view itself, so
 * instantiateItem adds it to the container, destroyItem removes it again, and isViewFromObject
 * compares by identity.
 */
package com.huawei.acceptance.libcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{
    private List<View> views;
    
    public ViewPagerAdapter (List<View> views)
    {
        this.views = views;
    }
    
    @Override
    public void destroyItem (ViewGroup container, int position, Object object)
    {
        container.removeView(views.get(position));
    }
    
    @Override
    public int getCount ()
    {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }
    
    @Override
    public Object instantiateItem (ViewGroup container, int position)
    {
        container.addView(views.get(position), 0);
        return views.get(position);
    }
    
    @Override
    public boolean isViewFromObject (View view, Object object)
    {
        return view == object;
    }
}
