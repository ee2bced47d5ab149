/*
 * Hosts two pages in a ViewPager, a DriveTitleFragment list and a DriveExcelFragment, under a
 * RadioGroup tab bar with a sliding indicator image. Tab checks and page changes drive each other.
 * Checking a tab animates the indicator and sets the pager item, while selecting a page clicks the
 * matching tab, records currentPage and refreshes that page's fragment. HistoryPagerAdapter
 * creates the fragments, passes them the "ButtonStatus" and "CurrentPath" extras, and installs
 * HistoryPageListener callbacks so each fragment can refresh the other and show or hide the title
 * icons. The two title-bar icons forward action codes to both fragments through refreshFragments.
 */
package com.huawei.acceptance.module.drivetest.ui;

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
import com.huawei.acceptance.module.drivetest.fragment.DriveExcelFragment;
import com.huawei.acceptance.module.drivetest.fragment.DriveTitleFragment;
import com.huawei.acceptance.view.widget.ConfirmDialog;

public class DriveNewHistoryTitleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the adapter in getItem or instantiateItem; it stays null until the pager has created
     * that page.
     */
    private DriveTitleFragment driveTitleFragment;

    /**
     * Set in the same way as driveTitleFragment; null until the second page exists.
     */
    private DriveExcelFragment driveExcelFragment;
    private ImageView ivIndicator;

    private Context context;

    private HistoryPagerAdapter adapter;
    private ViewPager viewPager;
    private LayoutInflater inflater;

    private ConfirmDialog dialog;
    private String[] titles = new String[2];
    /**
     * Half the screen width in pixels, used both for the indicator and for each tab button.
     */
    private int indicatorWidth;
    /**
     * Left x of the last checked tab, which is where the next indicator animation starts; it
     * begins at 0 for the first tab.
     */
    private int indicatorOffset;
    private RadioGroup rgNavContent;
    private int anInt = 0;
    private ImageView deleteIcon;
    private ImageView moreIcon;
    private String currentPath;
    /**
     * Index of the page now shown, so that edit-mode callbacks change the icons only for the
     * visible page.
     */
    private int currentPage = 0;

    /**
     * Lets a fragment tell this activity that its edit mode changed, its data changed, or the
     * other page should refresh.
     */
    public interface HistoryPageListener {
        void onEditModeChanged(boolean isEditing);

        void onDataChanged();

        void onRefreshRequested();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_new_history_title);
        // 获取传递参数
        initiateData();
        // 初始化控件
        initViews();
        // 初始化数据，设置适配器
        setupViewPager();
        // 设置监听
        setListener();
    }

    private void initiateData() {
        Bundle bundle = getIntent().getExtras();
        anInt = bundle.getInt("ButtonStatus");
        // Kept only to hand it to the Excel fragment when that fragment is created.
        currentPath = getIntent().getExtras().getString("CurrentPath");
    }

    private void initViews() {
        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        context = this;
        TitleBar title = (TitleBar) findViewById(R.id.ll_title);
        title.setTitleClickListener(context.getResources()
                .getString(R.string.acceptance_history_page_title), this);
        title.setFirstIcon(R.mipmap.title_delete_icon, this);
        title.setSecondIcon(R.mipmap.more_icon, this);
        // The icon views are kept so the edit-mode callbacks can show or hide them later.
        deleteIcon = title.getFirst();
        moreIcon = title.getSecond();
    }

    public void setupViewPager() {
        titles[0] = getString(R.string.acceptance_drive_title_list);
        titles[1] = getString(R.string.acceptance_drive_title_excel);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen gives 540 px for the indicator and for each of the
        // two tabs.
        indicatorWidth = dm.widthPixels / 2;
        RelativeLayout.LayoutParams pair = (RelativeLayout.LayoutParams) ivIndicator.getLayoutParams();
        pair.width = indicatorWidth;
        ivIndicator.setLayoutParams(pair);
        // addTabButtons inflates its buttons with this inflater, so it must be set first.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 添加页卡
        addTabButtons();
        adapter = new HistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void addTabButtons() {
        rgNavContent.removeAllViews();
        for (int index = 0; index < titles.length; index++) {
            RadioButton radioButton =
                    (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each button's id equals its page index, because onCheckedChanged uses the checked id
            // both as the child index and as the pager item.
            radioButton.setId(index);
            radioButton.setText(titles[index]);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            rgNavContent.addView(radioButton);
        }
    }

    private void setListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // 页面切换时同步选中对应的标签
                if (rgNavContent != null && rgNavContent.getChildCount() > index) {
                    ((RadioButton) rgNavContent.getChildAt(index)).performClick();
                }
                // Recorded before the refresh, so callbacks fired during it already see the new
                // page.
                currentPage = index;
                // The page just shown is refreshed, each fragment only if it has been created.
                if (index == 0) {
                    // The fragment fields are null until the pager has instantiated them.
                    if (driveTitleFragment != null) {
                        driveTitleFragment.refresh();
                    }
                } else {
                    if (driveExcelFragment != null) {
                        driveExcelFragment.refresh();
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Receives the checked button id, which equals the tab index set in addTabButtons.
        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int position) {
                if (rgNavContent.getChildAt(position) != null) {
                    // Slides from the previous offset to the new tab's left edge over 100 ms at a
                    // constant speed, and fillAfter keeps the indicator where it stops. Going from
                    // tab 0 to tab 1 with 540 px tabs moves it from 0 to 540.
                    TranslateAnimation animation = new TranslateAnimation(
                            indicatorOffset,
                            ((RadioButton) rgNavContent.getChildAt(position)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    ivIndicator.startAnimation(animation);
                    viewPager.setCurrentItem(position);
                    // Updated only after the animation starts, so the next move begins from this
                    // tab's edge.
                    indicatorOffset =
                            ((RadioButton) rgNavContent.getChildAt(position)).getLeft();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.iv_first) {
            // The delete icon sends code 1 and the more icon sends code 3, both to both fragments.
            refreshFragments(1);
        } else if (viewId == R.id.iv_second) {
            refreshFragments(3);
        }
    }

    /**
     * Passes the same action code to both fragments, then closes the dialog if one is showing.
     */
    private void refreshFragments(int refreshType) {
        driveTitleFragment.handleAction(refreshType);
        driveExcelFragment.handleAction(refreshType);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //自定义adapter 适配ViewPager展示的数据
    private final class HistoryPagerAdapter extends FragmentPagerAdapter {
        private HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Only indices 0 and 1 are ever asked for, because getCount returns titles.length,
            // which is 2.
            Fragment fragment = null;
            switch (i) {
                case 0:
                    driveTitleFragment = new DriveTitleFragment();
                    driveTitleFragment.setButtonStatus(anInt);
                    driveTitleFragment.setListener(new HistoryPageListener() {
                        @Override
                        public void onDataChanged() {
                            // A data change on the list page makes both fragments handle code 0.
                            refreshFragments(0);
                        }

                        @Override
                        public void onRefreshRequested() {
                            // A refresh request from the list page refreshes the Excel page, if it
                            // exists.
                            if (driveExcelFragment != null) {
                                driveExcelFragment.refresh();
                            }
                        }

                        @Override
                        public void onEditModeChanged(boolean isEditing) {
                            // The icons are changed only while the list page is the current page.
                            if (currentPage == 0) {
                                if (isEditing) {
                                    deleteIcon.setVisibility(View.VISIBLE);
                                    moreIcon.setVisibility(View.VISIBLE);
                                } else {
                                    deleteIcon.setVisibility(View.GONE);
                                    moreIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    fragment = driveTitleFragment;
                    break;
                case 1:
                    driveExcelFragment = new DriveExcelFragment();
                    driveExcelFragment.setButtonStatus(anInt);
                    driveExcelFragment.setCurrentPath(currentPath);
                    driveExcelFragment.setListener(new HistoryPageListener() {
                        @Override
                        public void onDataChanged() {
                            // A data change on the Excel page also makes both fragments handle
                            // code 0.
                            refreshFragments(0);
                        }

                        @Override
                        public void onRefreshRequested() {
                            // A refresh request from the Excel page refreshes the list page, if it
                            // exists.
                            if (driveTitleFragment != null) {
                                driveTitleFragment.refresh();
                            }
                        }

                        @Override
                        public void onEditModeChanged(boolean isEditing) {
                            // Same visibility rule as the list page, but applied only while page 1
                            // is current.
                            if (currentPage == 1) {
                                if (isEditing) {
                                    deleteIcon.setVisibility(View.VISIBLE);
                                    moreIcon.setVisibility(View.VISIBLE);
                                } else {
                                    deleteIcon.setVisibility(View.GONE);
                                    moreIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    fragment = driveExcelFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        /**
         * FragmentPagerAdapter can return a fragment already held by the FragmentManager without
         * calling getItem, so the fields are captured here as well.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof DriveTitleFragment) {
                driveTitleFragment = (DriveTitleFragment) item;
            } else if (item instanceof DriveExcelFragment) {
                driveExcelFragment = (DriveExcelFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
