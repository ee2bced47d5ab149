/*
 * Shows one drive test record as two swipeable pages, a line-history page and a log page, switched
 * by a row of radio buttons under a sliding indicator. onCreate builds the title bar, tab buttons
 * and pager first, then reads the record id from the intent, and last wires the pager and tabs to
 * follow each other: a page change clicks the matching button, and a checked button moves the
 * indicator and the pager. The record id is handed to each page fragment when it is created. The
 * title bar's more icon uses the same id to find the record's Excel file and share it. Back on the
 * second tab returns to the first tab instead of closing.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.DriveLineCharFragment;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.DriveLineHistoryFragment;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.LogcatHistoryFragment;
import com.huawei.acceptance.modulewifitool.module.drivertest.view.NoScrollViewPager;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.DriveInfoTitleDao;
import unnamed.FileUtils2;
import unnamed.ShareHelper2;
import unnamed.TipDialog;
import unnamed.ToastUtil2;

/**
 * Title界面，采用RadioButton+ViewPager达到对数据的管理
 */
public class DriveHistoryDetailTitleActivity extends BaseActivity implements View.OnClickListener,
    ConfirmCancelListener
{
    /**
     * Tab标题
     */
    private String[] titles;

    /**
     * Holds one RadioButton per title, and each button's id equals its child index, so an id from
     * the check listener works both with getChildAt and as a pager position.
     */
    private RadioGroup radioGroup;

    /**
     * Tab指示，用于实现移动效果
     */
    private ImageView navIndicator;

    /**
     * Record id from the TitleId extra; it stays 0 when the intent has no extras. It is given to
     * both page fragments and used to look up the record to share.
     */
    private int titleId;

    private NoScrollViewPager viewPager;

    /**
     * Tab每一项的宽度
     */
    private int itemWidth;

    private LayoutInflater inflater;

    private Context context;

    private TabFragmentPagerAdapter pagerAdapter;

    /**
     * Left edge in pixels of the last selected tab; each indicator animation starts here, and the
     * value then moves to the new tab's left edge.
     */
    private int indicatorOffset = 0;

    /**
     * Flag read and written only through isOldHistory and setIsOldHistoryShow, and set back to
     * false in onDestroy.
     */
    private boolean oldHistoryShow = false;

    /**
     * Hold the page fragments most recently built by the adapter's getItem.
     */
    private DriveLineHistoryFragment lineHistoryFragment;

    private LogcatHistoryFragment logcatFragment;

    private void initView() {
        context = this;
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources()
            .getString(R.string.acceptance_wifi_monitor_walking_test_title), this);
        titleBar.setFirstIcon(R.mipmap.more_icon, this);
        // navigation item
        radioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);

        // 游标
        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);

        viewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        viewPager.setDisplayScroll(true);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with two
        // tabs neither page is destroyed when switching.
        viewPager.setOffscreenPageLimit(2);
    }

    private void readIntentExtras() {
        SafeIntent intent = new SafeIntent(getIntent());
        // SafeIntent wraps the launching intent, and the id is read only when a Bundle is present.
        if (null != intent.getExtras()) {
            titleId = intent.getExtras().getInt("TitleId");
        }
    }

    private void addTabButtons() {
        // Buttons are rebuilt from scratch on each call, one per title, each itemWidth wide and as
        // tall as the group.
        radioGroup.removeAllViews();
        for (int iCount = 0; iCount < titles.length; iCount++) {
            RadioButton radioButton = (RadioButton) inflater
                .inflate(R.layout.nav_radiogroup_item, null);
            // Using the loop index as the view id lets onCheckedChanged treat checkId as both
            // child index and page position.
            radioButton.setId(iCount);
            radioButton.setText(titles[iCount]);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton
                .setTextColor(getResources().getColor(R.color.new_button_bg_color));
            radioGroup.addView(radioButton);
        }
    }

    private void setupListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button checks it, which fires onCheckedChanged; that
                // listener calls setCurrentItem for the page already shown, so the two listeners
                // do not trigger each other in a loop. The count check skips positions that have
                // no button.
                if (null != radioGroup && radioGroup.getChildCount() > position) {
                    ((RadioButton) radioGroup.getChildAt(position)).performClick();
                }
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
                // A cleared check reports -1, for which getChildAt returns null, so nothing
                // happens.
                if (radioGroup.getChildAt(checkId) != null) {
                    // Slides the indicator horizontally from the previous tab's left edge to the
                    // new one, e.g. from 0 to 540 on a 1080-pixel-wide screen; setFillAfter keeps
                    // it drawn at the end position, because the animation does not move the view
                    // itself.
                    Animation animation = new TranslateAnimation(indicatorOffset,
                        ((RadioButton) radioGroup.getChildAt(checkId)).getLeft(), 0f, 0f);
                    animation.setDuration(100);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setFillAfter(true);
                    navIndicator.startAnimation(animation); // 开始移动动画
                    viewPager.setCurrentItem(checkId);
                    // Stored after the animation starts so the next slide begins where this one
                    // ends.
                    indicatorOffset = ((RadioButton) radioGroup.getChildAt(checkId)).getLeft();
                }
            }
        });
    }

    public void init() {
        titles = getResources().getStringArray(R.array.drive_title);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab gets half the screen width, e.g. 1080 pixels gives 540; the indicator gets the
        // same width so it covers exactly one tab.
        itemWidth = dm.widthPixels / 2;
        // 游标宽度
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) navIndicator
            .getLayoutParams();
        para.width = itemWidth;
        navIndicator.setLayoutParams(para);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Needs inflater and itemWidth, so it must run after both are set.
        addTabButtons();

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public final class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the line-history page and every other position is a log page. Both
            // read titleId when they are built, so the id must be set before the pager creates its
            // pages.
            if (position == 0) {
                lineHistoryFragment = new DriveLineHistoryFragment();
                lineHistoryFragment.setTitleId(titleId);
                return lineHistoryFragment;
            } else {
                logcatFragment = new LogcatHistoryFragment();
                logcatFragment.setTimeId(titleId);
                return logcatFragment;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow closes the activity; the more icon starts sharing by calling confirm
        // directly, with no dialog first.
        if (view.getId() == R.id.tv_title) {
            finish();
        } else if (view.getId() == R.id.iv_first) {
            confirm(R.id.iv_first);
        }
    }

    @Override
    public void confirm(int mode) {
        // Only the more-icon mode does anything. An unknown record id ends silently, while an
        // empty path or a missing file shows the not-exist toast.
        if (mode == R.id.iv_first) {
            DriveInfoTitleDao driveInfoTitleDao = new DriveInfoTitleDao(this);
            DriveInfoTitle title = driveInfoTitleDao.queryById(titleId);
            if (title == null) {
                return;
            }

            // Joins the Excel directory with the record's stored Excel file name; an empty result
            // from validatePath is treated as no file.
            String path = FileUtils2.validatePath(DriveLineCharFragment.XLS_DIR + title.getExcelTitle());
            if (TextUtils.isEmpty(path)) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_drive_excel_not_exist));
                return;
            }

            File file = new File(path);
            if (file.exists()) {
                // Files over 10 * 1024 * 1024 = 10,485,760 bytes are not shared, and a tip dialog
                // with a confirm button is shown instead.
                if (FileUtils2.getFileSize(path) > 10 * 1024 * 1024) {
                    new TipDialog(this, getResources()
                        .getString(R.string.acceptance_drive_share_too_large_fail),
                        getResources().getString(R.string.acceptance_confirm_button)).show();
                    return;
                }
                List<String> paths = new ArrayList<String>(16);
                paths.add(path);

                String defaultTitle = getResources().getString(R.string.acceptance_drive_share_title);
                String defaultMessage = getResources().getString(R.string.acceptance_drive_share_message);
                // The list holds one path here, so the chooser branch is taken; more than one path
                // would go to shareToApps.
                if (paths.size() == 1) {
                    ShareHelper2.getInstance().shareViaChooser(this, paths.get(0), defaultTitle, defaultMessage);
                } else if (paths.size() > 1) {
                    ShareHelper2.getInstance().shareToApps(this, paths, defaultTitle, defaultMessage);
                }
            } else {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_drive_excel_not_exist));
            }
        }
    }

    @Override
    public void cancel(int mode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_title);
        SingleApplication.getInstance().initialize(getApplicationContext());
        // initView must come first because init and setupListeners use the views it finds; the
        // listeners are attached last, once the adapter and buttons exist.
        initView();
        init();
        readIntentExtras();
        setupListeners();
    }

    @Override
    public void onBackPressed() {

        // When the second tab is checked, back checks the first tab, which fires the check
        // listener that also moves the pager. On the first tab, or when there is no second button,
        // back behaves normally.
        if (null != radioGroup && null != radioGroup.getChildAt(1) && radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId()) {
            radioGroup.check(radioGroup.getChildAt(0).getId());
        } else {
            super.onBackPressed();
        }
    }

    public boolean isOldHistory() {
        return oldHistoryShow;
    }

    public void setIsOldHistoryShow(boolean oldHistoryShow) {
        this.oldHistoryShow = oldHistoryShow;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        oldHistoryShow = false;
    }
}
