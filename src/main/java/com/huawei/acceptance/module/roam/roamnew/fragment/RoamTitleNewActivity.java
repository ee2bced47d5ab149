/*
 * Shows a two-page ViewPager, a list fragment and a detail fragment, under a title bar, with a
 * RadioGroup of tab buttons and a sliding indicator image. onCreate looks up the views, then
 * builds the tabs and the pager, then attaches listeners. That order matters because initPager
 * needs the found views, and bindListeners needs the pager and the tab group. Swiping clicks the
 * matching radio button, and checking a button animates the indicator and moves the pager, so the
 * two stay in step. Title-icon clicks forward an index to both fragments, which call back through
 * FragmentCallback to reset, refresh each other or show and hide the title icons.
 */
package com.huawei.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.util.dialog.ConfirmCallback;

/**
 * 漫游新督察历史数据界面
 */
public class RoamTitleNewActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {

    /**
     * Set to this activity in initViews and used there to read the title string.
     */
    private Context activityContext;

    private ImageView leftIcon;

    private ImageView rightIcon;

    /**
     * Half the screen width in pixels, shared by the indicator and each tab button; a
     * 1080-pixel-wide screen gives 540.
     */
    private int tabWidth;

    /**
     * X position where the last indicator animation ended, used as the start of the next one.
     */
    private int indicatorOffset = 0;

    private LayoutInflater layoutInflater;

    /**
     * Its length of two sets both the number of tab buttons and the adapter's page count.
     */
    private String[] titles = new String[2];

    private ViewPager viewPager;

    private RoamPagerAdapter pagerAdapter;

    /**
     * Assigned by the adapter in getItem and instantiateItem, and null until the pager creates
     * that page.
     */
    private RoamListFragment listFragment;

    private RoamDetailFragment detailFragment;

    private RadioGroup navGroup;

    private ImageView indicatorView;

    /**
     * Last selected page, which decides whether a fragment's setBarsVisible call is applied.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById, or every lookup returns
        // null.
        setContentView(R.layout.activity_roam_title);
        initState();
        initViews();
        initPager();
        bindListeners();
    }

    private void initState() {
    }

    private void initViews() {

        activityContext = RoamTitleNewActivity.this;

        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);

        // Clicking the title text reaches onClick with tv_title, which goes back.
        titleBar.setTitleClickListener(activityContext.getResources()
                .getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);

        navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        indicatorView = (ImageView) findViewById(R.id.iv_nav_indicator);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Kept so the fragment callbacks can hide or show these icons later.
        leftIcon = titleBar.getFirst();
        rightIcon = titleBar.getSecond();
    }

    private void initPager() {
        titles[0] = getString(R.string.acceptance_history_page_title);
        titles[1] = getString(R.string.acceptance_history_detail_title);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With two titles, each tab takes exactly half the screen.
        tabWidth = dm.widthPixels / 2;

        // The cast requires the indicator's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        params.width = tabWidth;
        indicatorView.setLayoutParams(params);

        //生成底部的indicator
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Needs layoutInflater and tabWidth set just above.
        createNavButtons();

        pagerAdapter = new RoamPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void createNavButtons() {
        // Clears old buttons so a repeated call does not add duplicates.
        navGroup.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            RadioButton navButton = (RadioButton) layoutInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The button id equals its index, so the checkedId received in onCheckedChanged
            // doubles as both the child index and the page number.
            navButton.setId(i);
            navButton.setText(titles[i]);
            // Two buttons of tabWidth each fill the full screen width.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            navButton.setLayoutParams(params);
            navButton.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            navGroup.addView(navButton);
        }
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // performClick checks the radio button, which fires onCheckedChanged to move the
                // indicator.
                if (navGroup != null && navGroup.getChildCount() > position) {
                    ((RadioButton) navGroup.getChildAt(position)).performClick();
                }
                // Updated before the refresh, so callbacks from the refreshed fragment see the new
                // page.
                currentPage = position;
                if (position == 0) {
                    // The fragment fields are assigned in RoamPagerAdapter.instantiateItem.
                    listFragment.refresh();
                } else {
                    detailFragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips ids that match no child button.
                if (navGroup.getChildAt(checkedId) != null) {
                    // Slides from the previous end point to the chosen button's left edge; if the
                    // buttons sit side by side at 0 and 540, going to tab 1 animates from 0 to
                    // 540.
                    TranslateAnimation animation = new TranslateAnimation(indicatorOffset,
                            ((RadioButton) navGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // The animation does not move the view itself, so fillAfter keeps the
                    // indicator drawn at its end point.
                    animation.setFillAfter(true);
                    indicatorView.startAnimation(animation);
                    viewPager.setCurrentItem(checkedId);
                    // Saved as the start point of the next animation.
                    indicatorOffset = ((RadioButton) navGroup.getChildAt(checkedId)).getLeft();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                super.onBackPressed();
                break;
            case R.id.iv_first:
                // Passes index 1 to both fragments.
                dispatchTabIndex(1);
                break;
            case R.id.iv_second:
                // Passes index 3 to both fragments.
                dispatchTabIndex(3);
                break;
            default:
                break;
        }

    }

    /**
     * Both fragment fields must already be set, because each one is called without a null check.
     */
    private void dispatchTabIndex(int index) {
        listFragment.handleTitleAction(index);
        detailFragment.handleTitleAction(index);
    }

    @Override
    public void confirm(int flag) {

    }

    @Override
    public void cancel(int flag) {

    }

    /**
     * Lets each fragment reach the activity without holding a reference to it.
     */
    public interface FragmentCallback {
        void resetToFirstTab();

        void setBarsVisible(boolean visible);

        void refreshOtherFragment();

    }

    /**
     * Overrides instantiateItem to keep the fragment fields pointing at the instances the pager
     * really shows.
     */
    private final class RoamPagerAdapter extends FragmentPagerAdapter {

        private RoamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns either a fragment newly made by getItem or one the FragmentManager already
            // holds, such as after recreation, so capturing it here keeps the fields current.
            Object item = super.instantiateItem(container, position);
            if (item instanceof RoamListFragment) {
                listFragment = (RoamListFragment) item;
            } else if (item instanceof RoamDetailFragment) {
                detailFragment = (RoamDetailFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each call makes a new fragment and a new callback that is tied to page 0.
                    listFragment = new RoamListFragment();
                    listFragment.setCallback(new FragmentCallback() {
                        @Override
                        public void resetToFirstTab() {
                            // Sends index 0 to both fragments and does not change the pager's
                            // page.
                            dispatchTabIndex(0);
                        }

                        @Override
                        public void refreshOtherFragment() {
                            // The detail page may not have been created yet.
                            if (detailFragment != null) {
                                detailFragment.refresh();
                            }
                        }

                        @Override
                        public void setBarsVisible(boolean visible) {
                            // Only the visible page may toggle the icons, so a page in the
                            // background cannot hide them.
                            if (currentPage == 0) {
                                if (visible) {
                                    leftIcon.setVisibility(View.VISIBLE);
                                    rightIcon.setVisibility(View.VISIBLE);
                                } else {
                                    leftIcon.setVisibility(View.GONE);
                                    rightIcon.setVisibility(View.GONE);
                                }
                            }

                        }
                    });
                    return listFragment;
                case 1:
                    detailFragment = new RoamDetailFragment();
                    detailFragment.setCallback(new FragmentCallback() {
                        @Override
                        public void resetToFirstTab() {
                            dispatchTabIndex(0);
                        }

                        @Override
                        public void refreshOtherFragment() {
                            // The list page may not have been created yet.
                            if (listFragment != null) {
                                listFragment.refresh();
                            }
                        }

                        @Override
                        public void setBarsVisible(boolean visible) {
                            // Acts only while the detail page is current.
                            if (currentPage == 1) {
                                if (visible) {
                                    leftIcon.setVisibility(View.VISIBLE);
                                    rightIcon.setVisibility(View.VISIBLE);
                                } else {
                                    leftIcon.setVisibility(View.GONE);
                                    rightIcon.setVisibility(View.GONE);
                                }
                            }

                        }
                    });
                    return detailFragment;
                default:
                    break;
            }
            // Positions other than 0 and 1 get no fragment.
            return null;
        }
    }
}
