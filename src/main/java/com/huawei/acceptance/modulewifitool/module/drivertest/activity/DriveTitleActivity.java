/*
 * Hosts the drive test: a single-page view pager holds one DriveLineCharFragment, and its state
 * drives what the title-bar icons and back key do. The adapter records that fragment in
 * chartFragment. The click handlers and onBackPressed read its state, where 1 means a test is
 * running; while it runs they block settings and history and ask before exit. A help icon hints
 * about location being off or about API level 28 and later. A receiver registered in onCreate and
 * unregistered in onDestroy hides or shows that icon as location providers change.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.DriveLineCharFragment;
import com.huawei.acceptance.modulewifitool.module.drivertest.view.NoScrollViewPager;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.LocationSettings;
import unnamed.TipDialog2;
import unnamed.ToastUtil2;

/**
 * 漫游测试activity
 *
 */
public class DriveTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    /**
     * 日期格式
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Context context;

    private NoScrollViewPager viewPager;

    private TitleBar titleBar;

    private ImageView secondImage;

    private TabFragmentPagerAdapter pagerAdapter;

    private LocationReceiver locationReceiver;

    private DriveLineCharFragment chartFragment;

    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.location.PROVIDERS_CHANGED");
        // Registered with a broadcast permission, so only senders holding it reach this receiver,
        // and with a null scheduler, so onReceive runs on the main thread where it may touch the
        // title bar.
        registerReceiver(locationReceiver,
                filter,
                "com.huawei.acceptance.permission",
                null);
    }

    private void init() {
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initView() {
        context = this;
        secondImage = (ImageView) findViewById(R.id.iv_second);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_wifi_monitor_walking_test_title),
                this);
        titleBar.setFirstIcon(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a bit set for TipDialog2: 1 when location is off, 2 on API 28 or later.
                // Example: location off on API 30 gives 3, while location on below 28 gives 0 and
                // hides the icon instead of opening a dialog.
                int flags = 0;
                if (!LocationSettings.isLocationEnabled(DriveTitleActivity.this)) {
                    flags += 1;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    flags += 2;
                }
                if (flags > 0) {
                    new TipDialog2(DriveTitleActivity.this, flags).show();
                } else {
                    titleBar.hideFirstIcon();
                }
            }
        });
        // The help icon starts hidden when location is already on; LocationReceiver updates it
        // afterwards.
        if (LocationSettings.isLocationEnabled(this)) {
            titleBar.hideFirstIcon();
        }
        titleBar.setSecondIcon(R.mipmap.setting_newucd, this);
        titleBar.setThirdIcon(R.mipmap.history_newucd, this);
        viewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        viewPager.setDisplayScroll(true);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * 点击弹窗取消按钮
     *
     * @param type 页面类型
     */
    @Override
    public void cancel(int type) {
        // 点击弹窗取消按钮
    }

    /**
     * 点击弹窗确认按钮
     *
     * @param type 页面类型
     */
    @Override
    public void confirm(int type) {
        // 1 is the type onBackPressed passes to ConfirmDialog2, so confirming that dialog closes
        // the activity, while cancel leaves it open.
        if (type == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 状态 1 表示测试进行中
        if (chartFragment != null && chartFragment.getState() == 1) {
            ConfirmDialog2 exitDialog = new ConfirmDialog2(DriveTitleActivity.this,
                    getResources().getString(R.string.acceptance_is_sure_exit),
                    DriveTitleActivity.this,1);
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.tv_title) {
            onBackPressed();
        } else if (viewID == R.id.iv_second) {
            // When the fragment is paused, the second icon opens settings, or shows a toast if a
            // test is running. When it is not paused, the icon shows a toast while running and
            // otherwise opens history with the current Excel file name and state. With no
            // fragment, the click does nothing.
            if (chartFragment != null && chartFragment.isPaused()) {
                if (chartFragment.getState() != 1) {
                    Intent intentKit = new Intent(DriveTitleActivity.this, DriveTestSettings.class);
                    startActivity(intentKit);
                } else {
                    ToastUtil2.getInstance().showToast(DriveTitleActivity.this,
                            getResources().getString(R.string.acceptance_drive_testing));
                }
            } else if (chartFragment == null) {
                return;
            } else if (chartFragment.getState() == 1) {
                ToastUtil2.getInstance().showToast(DriveTitleActivity.this,
                        getResources().getString(R.string.acceptance_drive_history));
            } else {
                Intent intent = new Intent(DriveTitleActivity.this, DriveNewHistoryTitleActivity.class);
                intent.putExtra("CurrentPath", chartFragment.getExcelFileName());
                intent.putExtra("ButtonStatus", chartFragment.getState());
                startActivity(intent);
            }
        } else if (viewID == R.id.iv_third) {
            // The third icon opens history the same way and with the same extras, except while a
            // test is running.
            if (chartFragment == null) {
                return;
            }
            if (chartFragment.getState() == 1) {
                ToastUtil2.getInstance().showToast(DriveTitleActivity.this,
                        getResources().getString(R.string.acceptance_drive_history));
            } else {
                Intent intent = new Intent(DriveTitleActivity.this, DriveNewHistoryTitleActivity.class);
                intent.putExtra("ButtonStatus", chartFragment.getState());
                intent.putExtra("CurrentPath", chartFragment.getExcelFileName());
                startActivity(intent);
            }
        }
    }

    public final class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Exactly one page, the chart fragment.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs only when the FragmentManager holds no fragment for this page, so the
            // new instance is recorded at once.
            chartFragment = new DriveLineCharFragment();
            return chartFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager returns the restored fragment without calling
            // getItem, so chartFragment is rebound here; otherwise it would stay null and the
            // icons and back key would ignore a running test.
            Object item = super.instantiateItem(container, position);
            if (item instanceof DriveLineCharFragment) {
                chartFragment = (DriveLineCharFragment) item;
            }
            return item;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_title);
        SingleApplication.getInstance()
                .initialize(getApplicationContext());
        registerLocationReceiver();
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    private final class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            // The help icon stays visible only while location is off and secondImage is not
            // showing; either condition hides it.
            if (action.equals("android.location.PROVIDERS_CHANGED")) {
                // 位置提供者状态发生变化
                if (LocationSettings.isLocationEnabled(DriveTitleActivity.this)) {
                    titleBar.hideFirstIcon();
                } else if (secondImage.isShown()) {
                    titleBar.hideFirstIcon();
                } else {
                    titleBar.showFirstIcon();
                }
            }
        }
    }
}
