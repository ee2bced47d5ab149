/*
 * Feeds a ViewPager one ImageView per drawable, stretched with FIT_XY to fill the page; the page
 * count is the list size.
 */
package com.huawei.acceptance.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One full-screen picture per guide page.
 */
public class GuideAdapter extends PagerAdapter {
    private final List<Drawable> drawables;

    public GuideAdapter(List<Drawable> drawables) {
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so the pager matches a
        // view to its page by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawables.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the same ImageView, so it can be cast back to a View and removed from the
        // container.
        container.removeView((View) object);
    }
}
