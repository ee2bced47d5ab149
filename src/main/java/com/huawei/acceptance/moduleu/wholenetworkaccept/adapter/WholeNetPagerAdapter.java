package com.huawei.acceptance.moduleu.wholenetworkaccept.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.acceptance.moduleplanner.bean.Obstacle;

import java.util.ArrayList;
import java.util.List;

/**
 * The three pages of a project in WholeNetManagerActivity: engineering survey (0), WLAN planning
 * (1) and acceptance (2). Each page gets the project's extras; one that the fragment manager
 * already holds takes the place of the new one.
 */
public class WholeNetPagerAdapter extends FragmentPagerAdapter {
    private final WholeNetPageFragment[] pages = new WholeNetPageFragment[3];

    private final OnOrientationChangeListener orientationListener;

    private final List<Obstacle> obstacles = new ArrayList<>(16);

    private int currentPage;

    public WholeNetPagerAdapter(FragmentManager fm, Bundle extras, OnOrientationChangeListener listener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.orientationListener = listener;
        for (int i = 0; i < pages.length; i++) {
            pages[i] = WholeNetPageFragment.newInstance(i, extras);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        pages[position] = (WholeNetPageFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * The page the tabs chose; the pager shows it next.
     */
    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public WholeNetPageFragment getAcceptanceFragment() {
        return pages[2];
    }

    /**
     * Stops the acceptance page's run, if one is going.
     */
    public void stopTest() {
        pages[2].stopTest();
    }

    /**
     * Every page lists only the floors whose names hold the keyword.
     */
    public void setKeyword(String keyword) {
        for (WholeNetPageFragment page : pages) {
            page.setKeyword(keyword);
        }
    }

    /**
     * The obstacles of the floor being planned, kept while the project is open.
     */
    public void setObstacles(List<Obstacle> datas) {
        obstacles.clear();
        if (datas != null) {
            obstacles.addAll(datas);
        }
    }

    /**
     * The survey or planner page is shown again: the screen goes back to portrait, which only the
     * acceptance page's map may leave.
     */
    public void onOtherPageSelected() {
        if (currentPage != 2 && orientationListener != null) {
            orientationListener.onOrientationChanged(false);
        }
    }

    /**
     * Told when a page needs the screen in landscape (true) or portrait (false).
     */
    public interface OnOrientationChangeListener {
        void onOrientationChanged(boolean change);
    }
}
