/*
 * Two-tab history screen. A RadioGroup of tab buttons with a sliding indicator is kept in step
 * with a ViewPager holding two SpeedTestHistoryFragment instances, the first in query mode true
 * and the second in query mode false. Tapping a tab checks its button, and moveIndicator then
 * animates the indicator and turns the pager. Swiping the pager runs onPageSelected, which clicks
 * the matching button, recolours the titles and records selectedTab. The title bar's delete icon
 * puts the fragment of selectedTab into edit mode. The number of entries in the titles resource
 * sets the tab count, the tab widths and the adapter's page count.
 */
package com.huawei.acceptance.modulewifitool.module.history;

import android.content.Context;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.speed.fragment.SpeedTestHistoryFragment;

/**
 * 网络测速历史记录
 *
 */
public class SpeedTestHistoryActivity extends BaseActivity {
    /**
     * The array is static and is assigned in initView; getCount reads it, so the adapter works
     * only after initView has set it.
     */
    private static String[] titles;

    private RelativeLayout navLayout;

    private RadioGroup navGroup;

    private ImageView indicatorView;

    /**
     * Start x of the next indicator animation: the left edge of the tab selected last.
     */
    private int indicatorOffset = 0;

    private ViewPager viewPager;

    private LayoutInflater layoutInflater;

    /**
     * Screen width divided by the tab count; for example, 1080 px with 2 titles gives 540.
     */
    private int itemWidth;

    /**
     * Two instances of the same fragment. getItem sets query mode true on the first and false on
     * the second; the adapter keeps these fields pointing at the instances the pager shows.
     */
    private SpeedTestHistoryFragment firstTabFragment = new SpeedTestHistoryFragment();
    private SpeedTestHistoryFragment secondTabFragment = new SpeedTestHistoryFragment();

    /**
     * Changed only in onPageSelected, so it follows the page the pager shows.
     */
    private int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_history);
        initView();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.historyrecord), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        // Any tab index other than 0 routes to the second fragment.
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 0) {
                    firstTabFragment.showEditMode(true);
                } else {
                    secondTabFragment.showEditMode(true);
                }
            }
        });
        indicatorView = (ImageView) findViewById(R.id.iv_nav_indicator);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        // The titles must be loaded before the width division and buildNavItems; an empty array
        // makes the division throw ArithmeticException.
        titles = getResources().getStringArray(R.array.speed_test_title);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        itemWidth = displayMetrics.widthPixels / titles.length;
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buildNavItems();

        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
        ViewGroup.LayoutParams navLayoutParams = navLayout.getLayoutParams();
        navLayoutParams.width = displayMetrics.widthPixels;
        navLayout.setLayoutParams(navLayoutParams);

        // The indicator is half a tab wide, with a quarter-tab start margin, which centres it
        // under the first tab: 540 gives width 270 and margin 135.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        layoutParams.width = itemWidth / 2;

        //设置指示器margin
        layoutParams.setMarginStart(itemWidth / 4);
        indicatorView.setLayoutParams(layoutParams);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        setupListeners();
    }

    private void setupListeners() {
        navGroup.setOnCheckedChangeListener((group, checkedId)
                -> SpeedTestHistoryActivity.this.moveIndicator(group, checkedId));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // performClick checks the button and fires the checked-change listener. That
                // listener runs moveIndicator, which calls setCurrentItem on the page already
                // shown.
                if (navGroup != null && navGroup.getChildCount() > position) {
                    navGroup.getChildAt(position).performClick();
                }
                // Calls getChildAt for every title index, so it expects one child button per
                // title.
                for (int i = 0; i < titles.length; i++) {
                    if (null != navGroup) {
                        ((RadioButton) navGroup.getChildAt(i)).setTextColor(getResources().getColor(
                                i == position ? R.color.title_background_color : R.color.gray));
                    }
                }
                selectedTab = position;
            }
        });
    }

    private void buildNavItems() {
        navGroup.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            RadioButton radioButton = (RadioButton) layoutInflater
                    .inflate(R.layout.nav_radiogroup_item, null);
            radioButton.setText(titles[i]);
            // The id is set to the index so that checkedId in moveIndicator works directly as the
            // child index and the pager position.
            radioButton.setId(i);
            radioButton.setTextSize(16.0f);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            if (i == 0) {
                radioButton.setTextColor(getResources().getColor(R.color.title_background_color));
            } else {
                radioButton.setTextColor(getResources().getColor(R.color.gray));
            }
            navGroup.addView(radioButton);
        }
    }

    private void moveIndicator(RadioGroup group, int checkedId) {
        // Ignores check events whose id is not a valid child index.
        if (navGroup.getChildAt(checkedId) == null) {
            return;
        }
        final RadioButton mTab = (RadioButton) navGroup.getChildAt(checkedId);
        final int startX = indicatorOffset;

        // offsetX is the tab's centre, and endX is that centre minus half a tab. With itemWidth
        // 540, tab 1 (left 540) has centre 810 and endX 540, so the 270-wide indicator at margin
        // 135 sits centred at 810.
        int offsetX = (mTab.getRight() - mTab.getLeft()) / 2 + mTab.getLeft();
        int endX = offsetX - itemWidth / 4 - itemWidth / 4;

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, 0, 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // Fill-after keeps the indicator at endX once the 100 ms animation ends.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(100);
        indicatorView.startAnimation(translateAnimation);
        viewPager.setCurrentItem(checkedId);
        // For tabs exactly itemWidth wide, the left edge equals endX, so the next animation starts
        // where this one stopped.
        indicatorOffset = mTab.getLeft();
    }

    /**
     * TabPager适配器。
     *
     */
    public final class TabFragmentAdapter extends FragmentPagerAdapter {
        private TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * The pager calls this only when it has no fragment yet for the position, and sets the
         * query mode on the field's instance before returning it.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                firstTabFragment.setQueryMode(true);
                return firstTabFragment;
            } else {
                secondTabFragment.setQueryMode(false);
                return secondTabFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a restored fragment instead of getItem's result,
            // so the fields are reassigned to whatever instance the pager shows.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                firstTabFragment = (SpeedTestHistoryFragment) item;
            } else {
                secondTabFragment = (SpeedTestHistoryFragment) item;
            }
            return item;
        }
    }
}
