/*
 * Hosts two speed-test history lists in a ViewPager under a radio-button tab strip with a sliding
 * indicator image. Tab count and labels come from the speed_test_title array, and each radio
 * button's id is its index, so a checked id doubles as a page index. A tab click animates the
 * indicator and sets the pager page. A page change clicks the matching tab, recolours the labels
 * and records currentPage. The title bar's delete icon uses currentPage to put the visible
 * fragment into delete mode.
 */
package com.huawei.acceptance.module.history;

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
import com.huawei.acceptance.moduleu.speed.fragment.SpeedTestFragment;

/**
 * 速率测试历史记录
 * 
 */
public class SpeedTestHistoryActivity extends BaseActivity {
    /**
     * Left edge of the last checked tab, used as the start x of the next indicator animation.
     */
    private int indicatorOffset = 0;

    private int itemWidth;

    private ViewPager viewPager;

    private ImageView indicator;

    private LayoutInflater inflater;

    /**
     * Static, so it is shared by every instance of this activity; it is assigned in initViews.
     */
    private static String[] titles;

    private RadioGroup navGroup;

    private RelativeLayout navLayout;

    /**
     * The adapter keeps these two fields pointing at the instances the pager shows, so the delete
     * button below acts on exactly what the pager shows.
     */
    private SpeedTestFragment firstFragment = new SpeedTestFragment();

    private SpeedTestFragment secondFragment = new SpeedTestFragment();

    /**
     * Updated only in onPageSelected; its starting value of 0 matches the page shown first.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_history);
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.historyrecord), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any page other than 0 is routed to the second fragment.
                if (currentPage == 0) {
                    firstFragment.setDeleteMode(true);
                } else {
                    secondFragment.setDeleteMode(true);
                }
            }
        });

        navGroup = findViewById(R.id.rg_nav_content);
        indicator = findViewById(R.id.iv_nav_indicator);
        viewPager = findViewById(R.id.mViewPager);

        titles = getResources().getStringArray(R.array.speed_test_title);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Equal tab widths, e.g. a 1080px screen with two titles gives 540 per tab.
        itemWidth = displayMetrics.widthPixels / (titles.length);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // createNavItems reads titles, itemWidth and inflater, so all three must be set before
        // this call.
        createNavItems();

        navLayout = findViewById(R.id.rl_nav);
        ViewGroup.LayoutParams param = navLayout.getLayoutParams();
        param.width = displayMetrics.widthPixels;
        navLayout.setLayoutParams(param);

        RelativeLayout.LayoutParams layoutParmas =
                (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The indicator is half a tab wide with a quarter-tab start margin, so it sits centred
        // under tab 0. With a 540px tab that is width 270 and margin 135, spanning 135–405 around
        // the centre at 270.
        layoutParmas.width = itemWidth / 2;
        layoutParmas.setMarginStart(itemWidth / 4);
        indicator.setLayoutParams(layoutParmas);
        HistoryPagerAdapter historyPagerAdapter =
                new HistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(historyPagerAdapter);

        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id works as a child index because createNavItems set each id to its
                // index. getChildAt returns null for an out-of-range id such as -1.
                if (navGroup.getChildAt(checkedId) != null) {
                    RadioButton childAt = (RadioButton) navGroup.getChildAt(checkedId);
                    // num is the checked tab's centre x, and the animation ends at num minus half
                    // a tab. For tab 1 spanning 540–1080, num is 810 and the end is 540, which
                    // places the indicator at 675–945 after its 135 margin. For equal-width tabs
                    // the end equals the tab's left edge, which is why indicatorOffset stores
                    // getLeft().
                    int num = (childAt.getRight() - childAt.getLeft()) / 2 + childAt.getLeft();
                    TranslateAnimation anim =
                            new TranslateAnimation(indicatorOffset, num - itemWidth / 4
                                    - (itemWidth / 4), 0, 0);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setDuration(100);
                    // The layout params never change, so fillAfter is what keeps the indicator at
                    // its end position.
                    anim.setFillAfter(true);
                    indicator.startAnimation(anim);
                    // This fires onPageSelected, which clicks the same radio button again. Because
                    // it is already checked, the group reports no new change, so the two listeners
                    // do not loop.
                    viewPager.setCurrentItem(checkedId);
                    indicatorOffset = childAt.getLeft();
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // On a swipe, clicking the tab runs onCheckedChanged, which moves the indicator
                // and sets the page that is already current.
                if (navGroup != null && navGroup.getChildCount() > i) {
                    ((RadioButton) navGroup.getChildAt(i)).performClick();
                }
                // Indexes the children by title position, which relies on createNavItems having
                // added exactly one button per title.
                for (int j = 0; j < titles.length; j++) {
                    if (j == i) {
                        ((RadioButton) navGroup.getChildAt(j))
                                .setTextColor(getResources().getColor(R.color.title_background_color));
                    } else {
                        ((RadioButton) navGroup.getChildAt(j))
                                .setTextColor(getResources().getColor(R.color.gray));
                    }
                }
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void createNavItems() {
        // Clears any existing buttons so a rebuild does not duplicate tabs.
        navGroup.removeAllViews();
        RadioButton radio;

        for (int i = 0; i < titles.length; i++) {
            radio =
                    (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the index, which onCheckedChanged and the pager rely on.
            radio.setId(i);
            radio.setText(titles[i]);
            radio.setTextSize(16);
            radio.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the first label starts in the highlight colour, to match page 0 being shown
            // first.
            if (i == 0) {
                radio.setTextColor(getResources().getColor(R.color.title_background_color));
            } else {
                radio.setTextColor(getResources().getColor(R.color.gray));
            }
            navGroup.addView(radio);
        }
    }

    private final class HistoryPagerAdapter extends FragmentPagerAdapter {
        private HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null.
            Fragment resultFragment = null;
            switch (position) {
                case 0:
                    // The flag tells each fragment whether it is the first or the second tab's
                    // list.
                    firstFragment.setFirstTab(true);
                    resultFragment = firstFragment;
                    break;
                case 1:
                    secondFragment.setFirstTab(false);
                    resultFragment = secondFragment;
                    break;
                default:
                    break;
            }
            return resultFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When a fragment for this position is already attached, the FragmentManager returns
            // it and getItem is not called, so the instance returned here can differ from the
            // field.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                firstFragment = (SpeedTestFragment) item;
            } else if (position == 1) {
                secondFragment = (SpeedTestFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, so it matches the number of tabs.
            return titles.length;
        }
    }
}
