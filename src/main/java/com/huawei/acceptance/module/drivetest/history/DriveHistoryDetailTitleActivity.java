/*
 * Shows one saved drive test record as two tabbed pages, a history list and a chart, and lets the
 * user share the record's exported Excel file. onCreate builds the views, fills the tab bar from
 * the drive_title string array, attaches a pager adapter, reads the record id from the launch
 * intent and wires the listeners; the adapter later passes that id to each page it creates. Tab
 * buttons use their index as view id, so a checked id, a pager position and a child index are the
 * same number, and the two listeners keep tab, pager and sliding indicator in step. The title
 * bar's icon goes straight to confirm, which looks up the record and shares its file when it is no
 * larger than 10 MB.
 */
package com.huawei.acceptance.module.drivetest.history;

import android.content.Context;
import android.content.Intent;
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
import com.huawei.acceptance.common.AppContextHolder;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.drive.DriveTitleDao;
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.acceptance.module.drivetest.constant.DriveFilePaths;
import com.huawei.acceptance.module.drivetest.manager.DriveTestController;
import com.huawei.acceptance.module.drivetest.manager.ShareHelper;
import com.huawei.acceptance.module.drivetest.view.NoScrollViewPager;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.MessageDialog;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class DriveHistoryDetailTitleActivity extends BaseActivity
        implements View.OnClickListener, ConfirmCallback {

    /**
     * Tab labels from the drive_title array; getCount reads its length, so the pager has one page
     * per label.
     */
    private static String[] driveTitles;

    /**
     * Half the screen width in pixels, used for both the indicator and every tab button so that
     * two tabs fill the row.
     */
    private int indicatorWidth;

    /**
     * Left x of the tab the indicator last slid to, which is the start point of the next slide.
     */
    private int indicatorOffset = 0;

    private RadioGroup navGroup;

    private ImageView navIndicator;

    private NoScrollViewPager viewPager;

    private LayoutInflater inflater;

    private DriveDetailPagerAdapter pagerAdapter;

    private Context context;

    /**
     * Record id from the launch intent, handed to each page fragment and used by confirm to find
     * the Excel file.
     */
    private int titleId;

    private DriveHistoryListFragment historyFragment;

    private DriveHistoryChartFragment chartFragment;

    /**
     * Flag exposed through isBusy and setBusy for other code, and reset when the activity is
     * destroyed.
     */
    private boolean busy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_title);
        AppContextHolder.getInstance().init(getApplicationContext());
        // initViews must run first because initTabs and bindListeners use the views it looks up.
        initViews();
        initTabs();
        readTitleId();
        bindListeners();
        // Registers this activity with the controller; onDestroy calls release to undo it.
        DriveTestController.getInstance().setActivity(this);
    }

    /**
     * 获取MainActivity传来的数据
     */
    private void readTitleId() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when the TitleId key is absent.
        titleId = bundle.getInt("TitleId");

    }


    /**
     * 初始化Views
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        context = this;

        TitleBar llTitle = (TitleBar) findViewById(R.id.ll_title);
        llTitle.setTitleClickListener(context.getResources()
                .getString(R.string.acceptance_drive_title), this);
        llTitle.setFirstIcon(R.mipmap.more_icon,this);
        navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        viewPager.setNoScroll(true);
        // Keeps pages up to two positions away alive, so with two tabs neither page is torn down
        // while the other is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    public void initTabs() {
        driveTitles = getResources().getStringArray(R.array.drive_title);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 pixel wide screen gives a 540 pixel indicator and 540 pixel tabs.
        indicatorWidth = displayMetrics.widthPixels / 2;
        RelativeLayout.LayoutParams cursor_Params = (RelativeLayout.LayoutParams) navIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        navIndicator.setLayoutParams(cursor_Params);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addNavButtons();
        pagerAdapter = new DriveDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void addNavButtons() {
        // Clears earlier buttons so a repeated call does not add a second set.
        navGroup.removeAllViews();

        for (int i = 0; i < driveTitles.length; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the index, which the checked listener relies on to map a checked id to
            // a child view and a pager position.
            radioButton.setId(i);
            radioButton.setText(driveTitles[i]);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            navGroup.addView(radioButton);
        }
    }


    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button checks it, which fires the checked listener below;
                // the count check skips positions that have no button.
                if (navGroup != null && navGroup.getChildCount() > position) {
                    navGroup.getChildAt(position).performClick();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // getChildAt returns null for an id outside the child range, such as -1 after the
                // check is cleared, so nothing moves then.
                if (navGroup.getChildAt(checkedId) != null) {
                    // Slides horizontally from the previous offset to the new tab's left edge, for
                    // example from 0 to 540 when moving to the second tab on a 1080 pixel screen.
                    TranslateAnimation animation = new TranslateAnimation(
                            indicatorOffset, navGroup.getChildAt(checkedId).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // A view animation does not move the view itself, so fillAfter keeps the
                    // indicator drawn at the end position.
                    animation.setFillAfter(true);
                    navIndicator.startAnimation(animation);
                    viewPager.setCurrentItem(checkedId);
                    // Stored after the animation starts so that the next slide begins where this
                    // one ends.
                    indicatorOffset = navGroup.getChildAt(checkedId).getLeft();
                }
            }
        });
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            finish();
        } else if (viewId == R.id.iv_first) {
            // The icon runs the share step directly through the ConfirmCallback method, without a
            // dialog in between.
            confirm(R.id.iv_first);
        }
    }

    @Override
    public void onBackPressed() {
        // When the second tab is checked, Back returns to the first tab instead of leaving the
        // activity.
        if (navGroup != null && navGroup.getChildAt(1) != null
                && navGroup.getCheckedRadioButtonId() == navGroup.getChildAt(1).getId()) {
            navGroup.check(navGroup.getChildAt(0).getId());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the setActivity call made in onCreate.
        DriveTestController.getInstance().release();
        busy = false;
    }

    @Override
    public void confirm(int viewId) {
        if (viewId == R.id.iv_first) {
                 DriveTitleDao dao = new DriveTitleDao(this);
                 // The record supplies the Excel file name, which is appended to the fixed Excel
                 // directory path.
                 DriveInfoTitle item = dao.queryById(titleId);

                 String exelName = DriveFilePaths.EXCEL_PATH;
                 String excelPath = exelName + item.getExcelTitle();
                 File excelFile = new File(excelPath);

                 if (excelFile.exists()) {
                     // 如果文件大于10M则不能发送
                     if (FileUtil.getFileSize(excelPath) > 10 * 1024 * 1024) {
                         new MessageDialog(this,
                                 getResources().getString(R.string.acceptance_drive_share_too_large_fail),
                                 getResources().getString(R.string.acceptance_confirm_button)).show();
                     }
                     else {
                         // Only the one path is added, so the size check below selects shareFile.
                         ArrayList<String> files = new ArrayList<String>(16);
                         files.add(excelPath);

                         String title = getResources().getString(R.string.acceptance_drive_share_title);
                         String message = getResources().getString(R.string.acceptance_drive_share_message);

                         // 只有一个文件时按单文件发送
                         if (files.size() == 1) {
                             ShareHelper.getInstance().shareFile(this, files.get(0), title, message);
                         }
                         else {
                             ShareHelper.getInstance().shareFiles(this, files, title, message);
                         }
                     }
                 }
                 else {
                     // A toast is shown when the record's Excel file is not on disk.
                     ToastUtil.getInstance().showToast(this,
                             getResources().getString(R.string.acceptance_drive_excel_not_exist));
                 }
        }
    }

    @Override
    public void cancel(int viewId) {

    }


    private final class DriveDetailPagerAdapter extends FragmentPagerAdapter {

        private DriveDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 get the list and chart pages; any other position returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Each call builds a new fragment and stores it in the field, replacing any
                    // earlier reference.
                    historyFragment = new DriveHistoryListFragment();
                    historyFragment.setTitleId(titleId);
                    fragment = historyFragment;
                    break;
                case 1:
                    chartFragment = new DriveHistoryChartFragment();
                    chartFragment.setTitleId(titleId);
                    fragment = chartFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return driveTitles.length;
        }
    }
}
