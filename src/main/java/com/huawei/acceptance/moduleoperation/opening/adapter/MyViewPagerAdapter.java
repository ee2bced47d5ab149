/*
 * Supplies ViewPager pages, each an inflated tip layout filled with an image, title and subtitle
 * from one PageViewBean. instantiateItem adds the page to the container and returns the view
 * itself as the page key. That is why isViewFromObject compares by identity and destroyItem can
 * cast the key back to a View to remove it.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.PageViewBean;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private List<PageViewBean> data;

    public MyViewPagerAdapter(List<PageViewBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageViewBean item = data.get(position);
        // Inflated without attaching and added explicitly below, because PagerAdapter expects
        // instantiateItem to do the adding.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.leaderap_tip_layout, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView tiltleText = view.findViewById(R.id.tv_description);
        TextView subtitleText = view.findViewById(R.id.tv_sub_description);
        imageView.setImageResource(item.getImageId());
        tiltleText.setText(item.getDescription());
        subtitleText.setText(item.getSubDescription());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
