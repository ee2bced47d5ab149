/*
 * Supplies a list of Fragment pages to a ViewPager2. Pages are added with addFragment, and
 * createFragment returns the stored instance at a position rather than building a new one.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 的 Fragment 适配器
 */
public class Vp2Adapter extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public Vp2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Add pages before the pager shows them, because this method does not notify the adapter.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
