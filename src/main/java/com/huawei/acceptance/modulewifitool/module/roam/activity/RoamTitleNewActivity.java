/*
 * Shows roam test history as two swipeable pages, a list fragment and an excel fragment, under a
 * two-button tab strip with a sliding indicator and a title bar with back, delete and more icons.
 * onCreate must run initView, init and bindListeners in that order, because each step uses views
 * or the adapter set by the one before. A page swipe clicks the matching radio button, and a tab
 * check animates the indicator and moves the pager, so both paths keep tab and page in step and
 * both reset the two fragments to mode 0. The delete and more icons push mode 1 or 3 to both
 * fragments. Each fragment calls back through PageEventListener to reload the other page, to
 * toggle the title icons only while its own page is current, and to reset the mode.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.huawei.acceptance.modulewifitool.module.roam.fragment.RoamHistoryExcelFragment;
import com.huawei.acceptance.modulewifitool.module.roam.fragment.RoamHistoryListFragment;

/**
 * 漫游历史记录
 *
 */
public class RoamTitleNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * listener
     */
    public interface PageEventListener {
        /**
         * 刷新另一页面数据
         */
        void refreshCurrentPage();

        /**
         * 切换标题按钮
         *
         * @param isShowFunctionButton 是否显示功能按钮
         */
        void updateTitleButtons(boolean isShowFunctionButton);

        /**
         * reset page
         */
        void resetTabIndex();
    }

    /**
     * Set to this in initView and used to read the title string.
     */
    private Context context;

    private TitleBar titleBar;

    private RadioGroup tabGroup;

    private ImageView indicator;

    private ViewPager viewPager;

    /**
     * Filled in init; its length of two sets both the number of tab buttons and the adapter's page
     * count.
     */
    private String[] titles = new String[2];

    private TabFragmentPagerAdapter pagerAdapter;

    /**
     * Half the screen width in pixels, shared by each tab button and the indicator; a 1080 px wide
     * screen gives 540.
     */
    private int indicatorWidth;

    /**
     * X position where the last indicator animation ended, used as the start of the next one;
     * starts at the first tab's left edge.
     */
    private int indicatorOffset = 0;

    private LayoutInflater inflater;

    /**
     * Index of the page the pager last selected; the fragment callbacks compare it with their own
     * page to ignore title-button updates from the hidden page.
     */
    private int currentPage = 0;

    /**
     * Null until the pager creates or restores page 0; selectTab and onPageSelected dereference it
     * without a check.
     */
    private RoamHistoryListFragment listFragment;

    private RoamHistoryExcelFragment excelFragment;

    /**
     * The order matters: init reads the indicator, tab group and pager found by initView, and
     * bindListeners attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_title);
        prepareData();
        initView();
        init();
        bindListeners();
    }

    private void prepareData() {

    }

    /**
     * Registers this activity as the click handler for the back title and both icons; onClick
     * tells them apart by view id.
     */
    private void initView() {
        context = this;
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
        tabGroup = findViewById(R.id.rg_nav_content);
        indicator = findViewById(R.id.iv_nav_indicator);
        viewPager = findViewById(R.id.mViewPager);
    }

    private void init() {
        titles[0] = this.getString(R.string.historyrecord);
        titles[1] = this.getString(R.string.acceptance_history_detail_title);
        // Screen width is halved because there are exactly two tabs, so the indicator covers one
        // tab.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        indicatorWidth = displayMetrics.widthPixels / 2;
        RelativeLayout.LayoutParams cursor_Params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        indicator.setLayoutParams(cursor_Params);
        // The inflater must exist before populateNavItems uses it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateNavItems();
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Clears old buttons first so a repeat call does not add duplicates; each button's id is its
     * index, so the checked id passed to the RadioGroup listener equals the page index.
     */
    private void populateNavItems() {
        tabGroup.removeAllViews();
        int i;
        for (i = 0; i < titles.length; i++) {
            // Inflated without a parent, so the layout params are set explicitly below.
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            radioButton.setId(i);
            radioButton.setText(titles[i]);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            tabGroup.addView(radioButton);
        }
    }

    private void bindListeners() {
        // 绑定改变监听函数
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clicking the radio button checks it, which runs the checked listener below and
                // moves the indicator to this page's tab.
                if (tabGroup != null && tabGroup.getChildCount() > position) {
                    ((RadioButton) tabGroup.getChildAt(position)).performClick();
                }
                // Stored before the reload so any title-button callback is checked against the
                // page now shown.
                currentPage = position;
                if (0 == position) {
                    // This relies on instantiateItem having already set both fragments.
                    listFragment.reloadData();
                } else {
                    excelFragment.reloadData();
                }
                // Every page change drops both fragments back to mode 0.
                selectTab(0);
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int position) {
                // position is the checked button's id, which equals its index because of setId(i);
                // ids with no matching child, such as -1 when nothing is checked, are skipped.
                if (tabGroup.getChildAt(position) != null) {
                    // 用户每点击一个选项卡，下划线的动画都会偏移到选项卡的位置
                    Animation animation = new TranslateAnimation(indicatorOffset,
                            ((RadioButton) tabGroup.getChildAt(position)).getLeft(), 0, 0);
                    animation.setInterpolator(new LinearInterpolator());

                    animation.setDuration(100);
                    // The translation only moves the drawing, so fillAfter keeps the indicator at
                    // the end point instead of snapping back.
                    animation.setFillAfter(true);
                    indicator.startAnimation(animation);
                    viewPager.setCurrentItem(position);
                    // Saved as the start point for the next animation.
                    indicatorOffset = ((RadioButton) tabGroup.getChildAt(position)).getLeft();
                    selectTab(0);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // tv_title acts as back, iv_first sets mode 1 on both pages and iv_second sets mode 3.
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            super.onBackPressed();
        } else if (viewId == R.id.iv_first) {
            //删除按钮
            selectTab(1);
        } else if (viewId == R.id.iv_second) {
            //更多按钮
            selectTab(3);
        }
    }

    /**
     * Pushes the same mode to both fragments, so both must already exist.
     */
    private void selectTab(int mode) {
        listFragment.setMode(mode);
        excelFragment.setMode(mode);
    }

    /**
     * ViewPager适配器
     */
    public final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter keeps the fragments it creates, so getItem runs once per position.
         * instantiateItem points the fragment fields at the fragments the pager shows.
         */
        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 is treated as the excel page.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                listFragment = (RoamHistoryListFragment) item;
            } else {
                excelFragment = (RoamHistoryExcelFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates the fragment for a position and attaches its callbacks; any position other
            // than 0 gets the excel page.
            if (position == 0) {
                listFragment = new RoamHistoryListFragment();
                registerListCallbacks();
                return listFragment;
            } else {
                excelFragment = new RoamHistoryExcelFragment();
                excelFragment.setTitleListener(new PageEventListener() {
                    @Override
                    public void refreshCurrentPage() {
                        // Reloads the other page; checked for null because the list page may not
                        // exist yet.
                        if (null != listFragment) {
                            listFragment.reloadData();
                        }
                    }

                    @Override
                    public void updateTitleButtons(boolean isShowFunctionButton) {
                        // Ignored unless the excel page is the one shown.
                        if (currentPage != 1) {
                            return;
                        }
                        if (isShowFunctionButton) {
                            titleBar.showFirstIcon();
                            titleBar.showSecondIcon();
                        } else {
                            titleBar.hideFirstIcon();
                            titleBar.hideSecondIcon();
                        }
                    }

                    @Override
                    public void resetTabIndex() {
                        selectTab(0);
                    }
                });
                return excelFragment;
            }
        }

        /**
         * Mirror of the excel callbacks: a refresh reloads the excel page, and title icons change
         * only while page 0 is current.
         */
        private void registerListCallbacks() {
            listFragment.setTitleListener(new PageEventListener() {
                @Override
                public void refreshCurrentPage() {
                    if (null != excelFragment) {
                        excelFragment.reloadData();
                    }
                }

                @Override
                public void updateTitleButtons(boolean isShowFunctionButtons) {
                    if (currentPage != 0) {
                        return;
                    }
                    if (isShowFunctionButtons) {
                        titleBar.showFirstIcon();
                        titleBar.showSecondIcon();
                    } else {
                        titleBar.hideFirstIcon();
                        titleBar.hideSecondIcon();
                    }
                }

                @Override
                public void resetTabIndex() {
                    selectTab(0);
                }
            });
        }
    }
}
