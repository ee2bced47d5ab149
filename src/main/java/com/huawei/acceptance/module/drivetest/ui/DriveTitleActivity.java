/*
 * Hosts the drive test screen: a title bar with help, settings and history icons, a row of
 * navigation radio buttons with a sliding indicator, and a pager that cannot be swiped, whose
 * first page is a DriveFilePaths fragment built by the inner adapter. onCreate registers a
 * receiver for location provider changes and sets up the views. It builds the pager at once, or,
 * on Android M and later with location off and the help dialog not yet shown, only after that
 * dialog is dismissed. The driveController field is set when the adapter creates page 0, and its
 * button status (1 while a test runs) decides what the settings, history and back actions do.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.acceptance.module.drivetest.controller.DriveFilePaths;
import com.huawei.acceptance.module.drivetest.controller.DriveStatusHandler;
import com.huawei.acceptance.module.drivetest.view.NoScrollViewPager;
import com.huawei.acceptance.module.searchap.ui.view.HelpDialog;
import com.huawei.acceptance.moduleu.wifimonitor.location.AddressFinder;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.wifiutil.LocationUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DriveTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {
    /**
     * Loaded from R.array.drive_title in setupViewPager; its length gives both the number of
     * navigation buttons and the page count. Being static, it is shared by every instance of this
     * activity.
     */
    private static String[] titles;

    /**
     * Receives test start/stop and title updates forwarded from driveController's listener; each
     * forward is skipped while this is null.
     */
    private DriveStatusHandler mDriveListener;

    private ImageView iv_second;

    private TitleBar ll_title;

    private Context context;

    private RadioGroup rg_nav_content;

    private ImageView iv_nav_indicator;

    private LayoutInflater mInflater;

    /**
     * Left x of the last checked navigation button, used as the start point of the next indicator
     * slide; 0 matches the first button before any check.
     */
    private int indicatorX = 0;

    /**
     * Screen width in pixels, set in setupViewPager and given to the indicator and to every
     * navigation button.
     */
    private int widthPixels;

    private NoScrollViewPager mViewPager;

    /**
     * The page 0 fragment, null until the adapter creates it, so every use checks for null first.
     * It is written on the main thread and read from the address callback.
     */
    private DriveFilePaths driveController;

    private HelpDialog helpDialog;

    private PagerAdapter pagerAdapter;

    private LocationReceiver locationReceiver;

    /**
     * Kept from the address callback so that a page 0 fragment created after the lookup finishes
     * can still be given the address.
     */
    private String address;

    private String addressDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_title);
        AppContextHolder.getInstance().setContext(getApplicationContext());
        registerLocationReceiver();
        initViwew();
        // Below Android M, and when location is already enabled, the pager is built straight away
        // with no help dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (LocationUtils.isLocationEnabled(this)) {
                setupViewPager();
            } else {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
                // The help dialog is shown only while this stored flag is false; the dismiss
                // listener sets it, so later launches go straight to setupViewPager.
                boolean isShown = sharedPreferencesUtil.getBoolean("has_the_dialog_shown", false);
                if (!isShown) {
                    helpDialog = new HelpDialog(this);
                    helpDialog.show();
                    helpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
                                    .getInstance(DriveTitleActivity.this);
                            sharedPreferencesUtil.saveBoolean("has_the_dialog_shown", true);
                            // The pager is built only after the dialog closes, so page 0 and its
                            // fragment are not created while the help is on screen.
                            setupViewPager();
                        }
                    });
                } else {
                    setupViewPager();
                }
            }
        } else {
            setupViewPager();
        }

        setListener();
        // Address lookup runs on its own single-thread executor. The result reaches
        // driveController at once if the page 0 fragment already exists. Otherwise it is kept and
        // passed on when the fragment is created.
        startIepthread();
    }

    private void initViwew() {
        context = this;
        iv_second = (ImageView) findViewById(R.id.iv_second);
        ll_title = (TitleBar) findViewById(R.id.ll_title);
        ll_title.setTitleClickListener(context.getResources().getString(R.string.acceptance_wifi_monitor_walking_test_title), this);

        Log.e("sdk ", "initViwew: " + Build.VERSION.SDK_INT);
        ll_title.setFirstIcon(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type starts at 1 on M and later when location is off, otherwise 0, and gains 2
                // on Android P and later. Example: P with location off gives 3, P with location on
                // gives 2, so the dialog still opens; only a type of 0 hides the icon instead.
                int type = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    type = LocationUtils.isLocationEnabled(DriveTitleActivity.this) ? 0 : 1;
                }
                Log.e("now  type is1", "onClick: "+ type);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    type += 2;
                }
                Log.e("now  type is2", "onClick: "+ type);
                if(0 < type){
                    new HelpDialog(DriveTitleActivity.this, type).show();
                }else{
                     ll_title.hideFirstIcon();
                }
            }
        });

        // The help icon stays visible only on M and later with location off; LocationReceiver
        // shows or hides it again when providers change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ll_title.hideFirstIcon();
        }

        if (LocationUtils.isLocationEnabled(this)) {
            ll_title.hideFirstIcon();
        }

        ll_title.setSecondIcon(R.mipmap.setting_newucd, this);
        ll_title.setThirdIcon(R.mipmap.history_newucd, this);

        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);

        mViewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        // Swiping is turned off, so pages change only through the navigation buttons and
        // setCurrentItem.
        mViewPager.setNoScroll(true);
        mViewPager.setOffscreenPageLimit(1);
    }

    private void setupViewPager() {
        titles = getResources().getStringArray(R.array.drive_title);
        DisplayMetrics outMetrics = new DisplayMetrics();
        //获得窗口的宽度和高度
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        // The indicator is given the full screen width, the same width each navigation button gets
        // in addNavItems, so it covers one button.
        RelativeLayout.LayoutParams cursor_Params = (RelativeLayout.LayoutParams) iv_nav_indicator.getLayoutParams();
        cursor_Params.width = widthPixels;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addNavItems();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
    }

    private void addNavItems() {
        // Clearing first keeps repeated calls from adding a second set of buttons. Each button's
        // id is its index, so a checkedId in the check listener equals the page position.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            radioButton.setId(i);
            radioButton.setText(titles[i]);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            rg_nav_content.addView(radioButton);
        }
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button checks it, which fires onCheckedChanged and slides
                // the indicator; the guard skips positions that have no button. The text colour of
                // every button is then reset.
                if (!(rg_nav_content == null || rg_nav_content.getChildCount() <= position)) {
                    (rg_nav_content.getChildAt(position)).performClick();
                }
                for (int i = 0; i < titles.length; i++) {
                    ((RadioButton) rg_nav_content.getChildAt(i)).setTextColor(getResources().getColor(R.color.new_button_bg_color));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This listener and the page listener drive each other: a page change checks the button,
        // and a check moves the pager to that page.
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is a child index because ids were set to i; getChildAt returns null
                // for an index with no child, such as -1 when the check is cleared.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // Example: moving from button 0 (left 0) to a button whose left is 1080 slides
                    // the indicator from 0 to 1080 in 100 ms; fillAfter keeps it there, and
                    // indicatorX becomes 1080 as the start of the next slide.
                    TranslateAnimation transAnim = new TranslateAnimation(indicatorX,
                            (rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    transAnim.setInterpolator(new LinearInterpolator());
                    transAnim.setDuration(100);
                    transAnim.setFillAfter(true);
                    iv_nav_indicator.startAnimation(transAnim);
                    mViewPager.setCurrentItem(checkedId);
                    indicatorX = (rg_nav_content.getChildAt(checkedId)).getLeft();
                }
            }
        });
    }

    private void startIepthread() {
        // A new single-thread executor per call; shutdown right after submit still lets the
        // submitted task run and lets the thread end once it is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                AddressFinder.getInstance().requestAddress(context, new AddressFinder.AddressCallback() {
                    @Override
                    public void sendAddressCallBack(String cityName, String addressDetail) {
                        // Whichever runs later, this callback or the adapter's getItem, hands the
                        // address to driveController.
                        address = cityName;
                        DriveTitleActivity.this.addressDetail = addressDetail;
                        if (null != driveController) {
                            driveController.setAddress(address);
                            driveController.setAddressDetail(addressDetail);
                        }
                    }
                });
            }
        });
        executor.shutdown();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title text acts as a back button and goes through the same exit check as the system
        // back key.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_second) {
            // During a test the settings icon opens DriveTestSettings unless the button status is
            // 1, in which case it only shows a toast. When no test is running it behaves like the
            // history icon.
            if (driveController != null && driveController.isTesting()) {
                if (driveController.getButtonStatus() != 1) {
                    startActivity(new Intent(this, DriveTestSettings.class));
                } else {
                    ToastUtil.getInstance().showToast(this,
                            getResources().getString(R.string.acceptance_drive_testing));
                }
            } else if (driveController != null) {
                if (driveController.getButtonStatus() == 1) {
                    ToastUtil.getInstance().showToast(this,
                            getResources().getString(R.string.acceptance_drive_history));
                } else {
                    Intent intent = new Intent(this, DriveNewHistoryTitleActivity.class);
                    intent.putExtra("ButtonStatus", driveController.getButtonStatus());
                    // The history screen receives the current button status and current path as
                    // extras.
                    intent.putExtra("CurrentPath", driveController.getCurrentPath());
                    startActivity(intent);
                }
            }
        } else if (id == R.id.iv_third) {
            if (driveController != null) {
                if (driveController.getButtonStatus() == 1) {
                    ToastUtil.getInstance().showToast(this,
                            getResources().getString(R.string.acceptance_drive_history));
                } else {
                    Intent intent = new Intent(this, DriveNewHistoryTitleActivity.class);
                    intent.putExtra("ButtonStatus", driveController.getButtonStatus());
                    intent.putExtra("CurrentPath", driveController.getCurrentPath());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With status 1 the user must confirm in a ConfirmDialog with id 1; confirm then finishes
        // the activity, and cancel keeps it open.
        if (driveController != null && driveController.getButtonStatus() == 1) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this,
                    getResources().getString(R.string.acceptance_is_sure_exit), this, 1);
            confirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the address finder and unregisters the receiver that onCreate registered before
        // any other setup.
        AddressFinder.getInstance().release();
        if (null != locationReceiver) {
            unregisterReceiver(locationReceiver);
        }
    }


    @Override
    public void confirm(int id) {
        // Only the exit dialog from onBackPressed uses id 1.
        if (id == 1) {
            finish();
        }
    }

    @Override
    public void cancel(int id) {

    }

    private final class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Location on hides the help icon. Location off shows it, unless iv_second is on
            // screen, in which case it is hidden.
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                if (LocationUtils.isLocationEnabled(DriveTitleActivity.this)) {
                    ll_title.hideFirstIcon();
                } else {
                    if (iv_second.isShown()) {
                        ll_title.hideFirstIcon();
                    } else {
                        ll_title.showFirstIcon();
                    }
                }
            }
        }
    }

    /**
     * Creates the page fragments for the pager; the fragment for page 0 is also stored in
     * driveController so that the activity can query it.
     */
    private final class PagerAdapter extends FragmentPagerAdapter{


        private PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position != 0) {
                return null;
            }

            // Each call builds a new controller and replaces the field. Any address received
            // before this point is copied in, and status and title changes are forwarded to
            // mDriveListener.
            driveController = new DriveFilePaths();
            if (address != null) {
                driveController.setAddress(address);
                driveController.setAddressDetail(addressDetail);
            }
            // 设置
            driveController.setListener(new DriveFilePaths.Listener() {
                @Override
                public void onStatusChanged(int buttonStatus) {
                    if (mDriveListener != null) {
                        // Status 1 means a test has started; any other value is reported as
                        // stopped.
                        if (buttonStatus == 1) {
                            mDriveListener.onTestStart();
                        } else {
                            mDriveListener.onTestStop();
                        }
                    }
                }

                @Override
                public void onTitleChanged(DriveInfoTitle driveInfoTitle) {
                    if (mDriveListener != null) {
                        mDriveListener.onTitleUpdated(driveInfoTitle);
                    }
                }
            });

            return driveController;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // With a broadcast permission given, only senders holding that permission reach the
        // receiver; the null scheduler makes onReceive run on the main thread.
        registerReceiver(locationReceiver, intentFilter, "com.huawei.opertion.permission", null);

    }

}
