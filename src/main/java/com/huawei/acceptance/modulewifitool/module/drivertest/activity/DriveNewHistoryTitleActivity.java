/*
 * Lists saved history as two tabs, a list page and an Excel page, switched by radio buttons under
 * a sliding indicator or by swiping. The filter type and project path from the intent are passed
 * to the page fragments when they are built or restored. Title bar icons and tab changes send a
 * mode number to both fragments through updateFragments, and every tab change resets the mode to
 * 0. Each fragment reports back through HistoryActionListener: a refresh reloads the other page,
 * and a selection-mode change shows or hides the title icons, but only while that fragment's page
 * is selected.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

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
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.ExcelTitleFragment;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.HistoryTitleFragment;

/**
 * 历史列表界面(新)。
 */
public class DriveNewHistoryTitleActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Always two tabs: index 0 is the list and index 1 is Excel; both titles are set in init.
     */
    private String[] tabTitles = new String[2]; // [列表/Excel]

    private RadioGroup radioGroup;

    private ImageView navIndicator;

    private ViewPager viewPager;

    private int itemWidth;

    private LayoutInflater inflater;

    private Context context;

    private TabFragmentPagerAdapter pagerAdapter;

    private HistoryTitleFragment historyFragment;

    private ExcelTitleFragment excelFragment;

    private TitleBar titleBar;

    private int indicatorOffset = 0;

    /**
     * Filter type from the ButtonStatus extra, default 0, given to both fragments.
     */
    private int buttonStatus = 0;

    /**
     * Index of the page the pager last selected. The fragment listeners check it so that only the
     * visible page controls the title icons. It changes only in onPageSelected, so it stays 0
     * until the first page change.
     */
    private int selectedPage = 0; // 当前选中分页

    /**
     * Path filter from the CurrentPath extra, null when the extra is absent; only the Excel
     * fragment uses it.
     */
    private String currentPath; // 过滤条件：当前项目Path

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        context = this;
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources()
            .getString(R.string.acceptance_history_page_title), this);
        // In onClick the first icon sends mode 1 and the second icon mode 3 to both fragments.
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this); // 点击后 => 删除
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
    }

    private void readIntentExtras() {
        // Read before the views and adapter are built, so the fragments get the filter values when
        // they are created.
        buttonStatus = getIntent().getIntExtra("ButtonStatus", 0);
        currentPath = getIntent().getStringExtra("CurrentPath");
    }

    private void addTabButtons() {
        radioGroup.removeAllViews();
        for (int iCount = 0; iCount < tabTitles.length; iCount++) {
            RadioButton radioButton = (RadioButton) inflater
                .inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the child index, so checkId in the check listener is also the page
            // position.
            radioButton.setId(iCount);
            radioButton.setText(tabTitles[iCount]);
            radioButton.setLayoutParams(
                new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton
                .setTextColor(getResources().getColor(R.color.new_button_bg_color));
            radioGroup.addView(radioButton);
        }
    }

    /**
     * Sends the same mode to both fragments; both references must already be set, because neither
     * is null-checked here.
     */
    private void updateFragments(int oMode) {
        historyFragment.setMode(oMode);
        excelFragment.setMode(oMode);
    }

    private void setupListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (null != radioGroup && radioGroup.getChildCount() > position) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                    // The click fires onCheckedChanged, whose setCurrentItem targets the page
                    // already shown, so this method is not entered again.
                    radioButton.performClick();
                }

                // The page that becomes visible is reloaded if its fragment exists, and then both
                // fragments are reset to mode 0.
                selectedPage = position;
                if (position == 0) {
                    if (historyFragment != null) {
                        historyFragment.reload();
                    }
                }

                if (position != 0) {
                    if (excelFragment != null) {
                        excelFragment.reload();
                    }
                }
                updateFragments(0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // A cleared check reports -1, which finds no child and is ignored.
                if (radioGroup.getChildAt(checkId) != null) {
                    // Slides the indicator from the last tab's left edge to the new tab's, e.g.
                    // from 0 to 540 on a 1080-pixel screen, and setFillAfter keeps it there.
                    Animation animation = new TranslateAnimation(indicatorOffset,
                        ((RadioButton) radioGroup.getChildAt(checkId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    navIndicator.startAnimation(animation); // 开始移动动画
                    viewPager.setCurrentItem(checkId);
                    indicatorOffset = ((RadioButton) radioGroup.getChildAt(checkId)).getLeft();
                    // A tab tap resets both fragments to mode 0, just as a swipe does in
                    // onPageSelected.
                    updateFragments(0);
                }
            }
        });
    }

    public void init() {

        tabTitles[0] = getString(R.string.acceptance_drive_title_list); // 列表
        tabTitles[1] = getString(R.string.acceptance_drive_title_excel); // Excel

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each of the two tabs gets half the screen width, e.g. 1080 pixels gives 540; the
        // indicator gets the same width.
        itemWidth = displayMetrics.widthPixels / 2;
        // 游标宽度
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) navIndicator
            .getLayoutParams();
        para.width = itemWidth;
        navIndicator.setLayoutParams(para);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        addTabButtons();

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title) {
            // The back arrow goes through onBackPressed rather than finish, so it takes the same
            // path as the system back key.
            onBackPressed();
        } else if (view.getId() == R.id.iv_first) {
            updateFragments(1); // Delete
        } else if (view.getId() == R.id.iv_second) {
            updateFragments(3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_new_history_title);
        // Extras are read first so that buttonStatus and currentPath are set before the adapter
        // builds fragments; listeners are attached after the adapter and buttons exist.
        readIntentExtras();
        initView();
        init();
        setupListeners();
    }

    public final class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the list fragment and every other position builds the Excel
            // fragment. Each is stored in its field and given its filters and listener before it
            // is returned.
            if (position == 0) {
                return createHistoryFragment();
            } else {
                createExcelFragment();
                return excelFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment the manager already holds or the one getItem just
            // built; comparing with the stored field skips the second case, which is already set
            // up, so each new instance is set up once.
            Object item = super.instantiateItem(container, position);
            // A page restored after the activity is recreated skips getItem, so it is set up here.
            if (item instanceof HistoryTitleFragment && item != historyFragment) {
                historyFragment = (HistoryTitleFragment) item;
                setupHistoryFragment();
            } else if (item instanceof ExcelTitleFragment && item != excelFragment) {
                excelFragment = (ExcelTitleFragment) item;
                setupExcelFragment();
            }
            return item;
        }
    }

    private Fragment createHistoryFragment() {
        historyFragment = new HistoryTitleFragment();
        // The field is assigned before setup because setupHistoryFragment works on the field, not
        // on a parameter.
        return setupHistoryFragment();
    }

    private Fragment setupHistoryFragment() {
        historyFragment.setFilterType(buttonStatus);
        // onReset puts both fragments back in mode 0, onRefresh reloads the Excel page if it
        // exists, and a selection-mode change toggles both title icons only while the list page,
        // index 0, is selected.
        historyFragment.setTitleListener(new HistoryActionListener() {
            @Override
            public void onReset() {
                updateFragments(0);
            }

            @Override
            public void onRefresh() {
                if (excelFragment != null) {
                    excelFragment.reload();
                }
            }

            @Override
            public void onSelectionModeChanged(boolean isSelected) {
                if (selectedPage != 0) {
                    return;
                }
                if (!isSelected) {
                    titleBar.hideFirstIcon();
                    titleBar.hideSecondIcon();
                } else {
                    titleBar.showFirstIcon();
                    titleBar.showSecondIcon();
                }
            }
        });
        return historyFragment;
    }

    private void createExcelFragment() {
        excelFragment = new ExcelTitleFragment();
        setupExcelFragment();
    }

    private void setupExcelFragment() {
        // The Excel fragment gets both the filter type and the project path. Its listener mirrors
        // the list fragment's: a refresh reloads the list page, and selection changes count only
        // while page 1 is selected.
        excelFragment.setFilterType(buttonStatus);
        excelFragment.setFilterPath(currentPath);
        excelFragment.setTitleListener(new HistoryActionListener() {
            @Override
            public void onRefresh() {
                if (historyFragment != null) {
                    historyFragment.reload();
                }
            }

            @Override
            public void onReset() {
                updateFragments(0);
            }

            @Override
            public void onSelectionModeChanged(boolean isSelected) {
                if (selectedPage != 1) {
                    return;
                }
                if (!isSelected) {
                    titleBar.hideFirstIcon();
                    titleBar.hideSecondIcon();
                } else {
                    titleBar.showFirstIcon();
                    titleBar.showSecondIcon();
                }
            }
        });
    }

    /**
     * 历史项目回调。
     */
    public interface HistoryActionListener
    {
        /**
         * 模式切换时调用该接口。
         */
        void onSelectionModeChanged(boolean selected);

        /**
         * 重置时调用该接口。
         */
        void onReset();

        /**
         * 刷新时调用该接口。
         */
        void onRefresh();
    }

}
