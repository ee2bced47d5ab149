/*
 * Hosts three network-test pages in a ViewPager under a tab bar of radio buttons, with an
 * indicator bar that slides under the chosen tab. The pager and the tab bar drive each other: a
 * page swipe clicks its radio button, and a checked radio button moves the indicator and selects
 * its page. Wi-Fi broadcasts queue SSID lookups on a single-thread executor, and each result is
 * posted back through the main-thread handler to the single-point and whole-network fragments.
 * onCreate must build the views before init() sizes them, and must create the handler before
 * register(), because a broadcast can arrive as soon as the receiver is registered. On a later
 * launch it also imports OUI tables in the background.
 */
package com.huawei.acceptance;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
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

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.module.drivetest.service.LogcatService;
import com.huawei.acceptance.module.host.fragment.NewSurroundingsFragment;
import com.huawei.acceptance.module.host.fragment.SinglePointTestFragment;
import com.huawei.acceptance.module.host.fragment.WholeNetworkFragment;
import unnamed.SettingsStore;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TestingActivity extends BaseActivity implements View.OnClickListener, Handler.Callback
{
    private RadioGroup radioGroup; // 导航条

    private LayoutInflater mInflater;

    /**
     * Filled from a string array in init(); its length sets the number of radio buttons, the
     * number of pages and the range of the bold-tab loop.
     */
    private static String[] tabTitles;// 每个标题的内容

    private SinglePointTestFragment singleFragment;

    private WholeNetworkFragment wholeFragment;

    private NewSurroundingsFragment surroundingsFragment;

    private TabFragmentPagerAdapter mAdapter; // ViewPager适配器

    /**
     * Holds the fragment that getItem built most recently; getItem's return value is read from
     * here.
     */
    private Fragment ft = null;

    private RelativeLayout rlHomePage;

    private ImageView ivUserCenter, ivIndicator;

    private ViewPager mViewPager;

    private RelativeLayout rlNav;
    
    /**
     * A quarter of the screen width in pixels, used as the width of every tab and of the
     * indicator.
     */
    private int indicatorWidth;// 移动条的长度

    /**
     * X offset where the last indicator animation ended; the next animation starts from here so
     * the bar slides on from its drawn place.
     */
    private int currentIndicatorLeft = 0;// 移动条开始的位置

    private Handler handler = null;

    /**
     * Read from the launch intent; when true, the OUI import runs.
     */
    private boolean isNotFirstPage = false;

    private WifiChangeBroadcastReceiver receiver;

    private WifiManager mWifiManager;

    /**
     * Runs all SSID lookups one after another; onDestroy shuts it down.
     */
    private final ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();

    /**
     * Language setting read when the activity is created, -1 when none is stored; onStart compares
     * against it.
     */
    private int lanType = -1;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Both permissions are requested together, though only the write permission is checked before
     * asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};//动态获取的权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        SingleApplication.getInstance().initialize(getApplicationContext());
        // 工厂信息
        getExtra();
        // Must come before init(), which reads ivIndicator, mViewPager and rlHomePage.
        initViwew();
        // Runtime permission requests exist only from Android 6.0 (API 23), so older versions skip
        // the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            verifyStoragePermissions(TestingActivity.this);
        }
        init();
        lanType = SettingsStore.getInstance(TestingActivity.this).getInt("language", -1);
        // Created before register() because the receiver ends in wifiChange, which posts to this
        // handler.
        handler = new Handler(this);
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        setListener();
        register();
        startLogcatService();
    }


    /**
     * Asks for storage access only when write access is not yet granted; the answer comes back
     * under request code 1. Any exception is printed and the activity carries on.
     */
    public static void verifyStoragePermissions(Activity activity) {

        try
        {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void startLogcatService()
    {
        // On API 16 and above the service starts only with root access; below API 16 it always
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && !SingleApplication.getInstance().getIsRootAccess())
        {
            return;
        }
        Intent intent = new Intent(TestingActivity.this, LogcatService.class);
        startService(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the stored language differs from the one read in onCreate, for example 0 then 1 after
        // a change made while this activity was stopped, the activity is reloaded to apply it.
        int tempType = SettingsStore.getInstance(TestingActivity.this).getInt("language", -1);
        if (tempType != lanType)
        {
            reloadActivity();
        }
    }

    /**
     * 工厂信息的获取
     */
    private void getExtra() {
        // A missing extra leaves the flag false, so the import is skipped.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            isNotFirstPage = getIntent().getExtras().getBoolean("IsNotFirstPage");
        }
        if (isNotFirstPage) {
            // 获取数据库保存标记
            insertFactoryInfo();
        }
    }

    /**
     * 工厂信息
     */
    private void insertFactoryInfo() {
        // The OUI imports run off the main thread and one after another. Each file is imported
        // only while its flag in the app's settings is false. The flag key is the same string
        // passed as the second argument to insertDBFactoryInfo.
        ExecutorService importExecutor = Executors.newSingleThreadExecutor();
        // Runs in this order: server models, then the general, Apple, intersection and seven other
        // OUI files.
        importExecutor.submit(new Runnable() {
            @Override
            public void run() {
                boolean serverFlag = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "server_model_info", false);
                // Guarded by its own settings flag, so the server model table is filled only while
                // that flag is false.
                if (!serverFlag) {
                    ServerModelInfoDB serverModeldb = new ServerModelInfoDB(TestingActivity.this);
                    serverModeldb.insertServerModelInfo();
                }
                boolean flagNew = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_new_factory_info", false);
                if (!flagNew) {
                    // OUI信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-43.txt",
                            "finish_new_factory_info");
    
                }
                boolean flagApple = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_apple_factory_info", false);
                if (!flagApple) {
                    // 苹果OUI信息插入
                    new FactoryInfoAppleDB(TestingActivity.this).insertDBFactoryInfo(
                            "ouinew-apple.txt", "finish_apple_factory_info");
    
                }
                boolean flagIntersection = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_apple_intersection_factory_info", false);
                if (!flagIntersection){
                    // OUI信息交集插入
                    new FactoryInfoIntersectionDB(TestingActivity.this).insertDBFactoryInfo("ouinew-intersection.txt",
                            "finish_apple_intersection_factory_info");
                }
                boolean flagOther1 = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_other_factory_info_1", false);
                if (!flagOther1) {
                    // 其它 OUI 信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-others-1.txt",
                            "finish_other_factory_info_1");
    
                }
                boolean flagOther2 = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_other_factory_info_2", false);
                if (!flagOther2) {
    
                    // 其它 OUI 信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-others-2.txt",
                            "finish_other_factory_info_2");
                }
                boolean flagOther3 = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_other_factory_info_3", false);
                if (!flagOther3) {
    
                    // 其它 OUI 信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-others-3.txt",
                            "finish_other_factory_info_3");
                }
                boolean flagOther4 = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_other_factory_info_4", false);
                if (!flagOther4) {
    
                    // 其它 OUI 信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-others-4.txt",
                            "finish_other_factory_info_4");
                }
                boolean flagOther5 = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_other_factory_info_5", false);
                if (!flagOther5) {
    
                    // 其它 OUI 信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-others-5.txt",
                            "finish_other_factory_info_5");
                }
                boolean flagOther6 = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_other_factory_info_6", false);
                if (!flagOther6) {
    
                    // 其它 OUI 信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-others-6.txt",
                            "finish_other_factory_info_6");
    
                }
                boolean flagOther7 = SettingsStore.getInstance(getApplicationContext()).getBoolean(
                        "finish_other_factory_info_7", false);
                if (!flagOther7) {
                    // 其它 OUI 信息插入
                    new FactoryInfoDB(TestingActivity.this).insertDBFactoryInfo("ouinew-others-7.txt",
                            "finish_other_factory_info_7");
    
                }
            }
        });
        // Stops the executor from taking new work; the import already submitted still runs to the
        // end, and the thread then exits.
        importExecutor.shutdown();
    }
    
    
    private void initViwew() {
        rlHomePage = (RelativeLayout) findViewById(R.id.rl_home_page);
        radioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // With three pages, a limit of two keeps every page built once it has been created, so the
        // fragment references used by wifiChange stay valid while paging.
        mViewPager.setOffscreenPageLimit(2);
        ivUserCenter = (ImageView) findViewById(R.id.iv_user_center);
        ivUserCenter.setOnClickListener(this);
        // The top-left icon works as a back button; see onClick.
        ivUserCenter.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home));
    }

    private void init()
    {
        tabTitles = getResources().getStringArray(R.array.net_test_title);
        // 初始化屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide screen gives 270 pixels per tab.
        indicatorWidth = dm.widthPixels / 4;
        // 设置navigation的宽
        rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlNav
                .getLayoutParams();
        // The tab bar is sized for three tabs, 810 pixels in the 1080 example, with the indicator
        // one tab wide.
        linearParams.width = indicatorWidth * 3;
        rlNav.setLayoutParams(linearParams);
        // 设置移动动画条宽度
        RelativeLayout.LayoutParams cursorparams = (RelativeLayout.LayoutParams) ivIndicator
                .getLayoutParams();
        cursorparams.width = indicatorWidth;
        ivIndicator.setLayoutParams(cursorparams);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Called after initViwew, since rlHomePage is only set there.
        rlHomePage.setBackgroundResource(R.drawable.title_background_color_change);
    }

    private void initNavigationHSV()
    {
        // Clears any old buttons so the group holds exactly one button per title.
        radioGroup.removeAllViews();
        RadioButton radioButton = null;
        for (int i = 0; i < tabTitles.length; i++) {
            radioButton = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The button id equals its index, so a checked id is both the child index and the page
            // index in the listeners below.
            radioButton.setId(i);
            radioButton.setText(tabTitles[i]);
            ViewGroup.LayoutParams tempParams
                    = new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            radioButton.setLayoutParams(tempParams);
            radioGroup.addView(radioButton);
        }
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Clicking the button checks it, which fires onCheckedChanged and slides the
                // indicator to this page's tab.
                if (radioGroup != null && radioGroup.getChildCount() > position)
                {
                    ((RadioButton) radioGroup.getChildAt(position)).performClick();
                }
                // Only the selected tab is bold; all others are reset to normal.
                for (int i = 0; i < tabTitles.length; i++) {
                    if (i == position)
                    {
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        radioButton.getPaint().setFakeBoldText(true);
                    }
                    else
                    {
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        radioButton.getPaint().setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Ids match child indexes, so a null child means an id with no tab, such as -1
                // when the group is cleared, and that case is ignored.
                if (radioGroup.getChildAt(checkedId) != null)
                {
                    // 当前指示条移动到本页需要开始的位置
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            ((RadioButton) radioGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    // 动画的开始与结束的位置
                    animation.setInterpolator(new LinearInterpolator());// 速率不变
                    // With 270-pixel tabs, going from tab 0 to tab 2 slides the bar from x = 0 to
                    // x = 540 in 100 ms.
                    animation.setDuration(100);// 设置动画持续的时间
                    animation.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
                    // 进入到下一页后back原来的页，要从新定位iv_nav_indicator
                    ivIndicator.startAnimation(animation);// 启动动画
                    // Keeps the pager in step when a tab is tapped instead of swiped.
                    mViewPager.setCurrentItem(checkedId);
                    // The stored offset becomes the start point of the next animation.
                    currentIndicatorLeft = (((RadioButton) radioGroup
                            .getChildAt(checkedId))).getLeft();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_user_center:
                // The user-center icon leaves the screen the same way as the back key.
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // finish() is called after the default handling so the activity closes in every case.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        // Accepts no new lookups; a lookup already running still keeps its thread until it ends.
        ssidExecutor.shutdown();
    }

    /**
     * The handler is used only to post Runnables, which run whatever this returns; no messages are
     * handled here.
     */
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Builds the three test pages and keeps the activity's fragment fields pointing at the live
     * page instances.
     */
    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the surroundings page, page 1 single-point, page 2 whole-network; any
            // other position gets a single-point page.
            switch (position) {

                case 0:
                    surroundingsFragment = new NewSurroundingsFragment();
                    ft = surroundingsFragment;

                    break;
                case 1:
                    singleFragment = new SinglePointTestFragment();
                    ft = singleFragment;

                    break;
                case 2:
                    wholeFragment = new WholeNetworkFragment();
                    ft = wholeFragment;

                    break;
                default:
                    singleFragment = new SinglePointTestFragment();
                    ft = singleFragment;

                    break;
            }
            return ft;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the fragment manager can return a restored fragment
            // without calling getItem, so the fields are refreshed here from whatever instance
            // comes back.
            Object item = super.instantiateItem(container, position);
            if (item instanceof SinglePointTestFragment) {
                singleFragment = (SinglePointTestFragment) item;
            } else if (item instanceof WholeNetworkFragment) {
                wholeFragment = (WholeNetworkFragment) item;
            } else if (item instanceof NewSurroundingsFragment) {
                surroundingsFragment = (NewSurroundingsFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Page count follows the title array, matching the number of radio buttons.
            return tabTitles.length;
        }
    }

    private void register()
    {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // RSSI and connectivity broadcasts carry no Wi-Fi state extra, so the receiver treats them
        // as a request for a new SSID lookup.
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Broadcasts are taken only from senders that hold the named permission; a null scheduler
        // delivers onReceive on the main thread.
        registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    private void wifiChange(final String ssid, final String bssid)
    {
        // Callers include executor threads, so the fragments are updated on the handler's main
        // thread.
        handler.post(new Runnable()
        {

            @Override
            public void run() {
                // A fragment reference stays null until the adapter has built or restored that page,
                // so an early change can reach only one fragment or none.
                if (singleFragment != null) {
                    // The single-point page gets both SSID and BSSID; the whole-network page only
                    // the SSID. Empty strings mean Wi-Fi was turned off.
                    singleFragment.wifiChange(ssid, bssid);
                }
                if (wholeFragment != null) {
                    wholeFragment.wifiChange(ssid);
                }
            }
        });

    }

    /**
     * Polls until Wi-Fi reports a non-empty SSID, then sends it once with the current BSSID.
     * Because the executor has one thread, lookups queued behind this one wait until it finds an
     * SSID.
     */
    private final class GetSSID implements Runnable
    {

        @Override
        public void run() {
            boolean flag = true;
            String ssid = "";
            while (flag)
            {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // The SSID is read only while the Wi-Fi network is connected or connecting, so
                // ssid stays empty and the loop repeats otherwise.
                if (wifiNetworkInfo.isConnectedOrConnecting())
                {
                    if (infos != null)
                    {
                        // The raw SSID is passed through WifiUtil.removeQuotes before it is used.
                        ssid = WifiUtil.removeQuotes(infos.getSSID());
                    }
                }
                if (!TextUtils.isEmpty(ssid))
                {
                    flag = false;
                    // infos is non-null here, because ssid only becomes non-empty after the null
                    // check above.
                    wifiChange(ssid, infos.getBSSID());
                }
            }
        }
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the intent carries no EXTRA_WIFI_STATE.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED)
            {
                // Empty strings tell both fragments that there is no network; enabling, disabling
                // and unknown states are ignored.
                wifiChange("", "");
            }
            else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1)
            {
                // Intents without EXTRA_WIFI_STATE, such as RSSI and connectivity broadcasts, read
                // as -1 here, so they also start an SSID lookup. All lookups share one
                // single-thread executor.
                ssidExecutor.submit(new GetSSID());
            }
        }
    }
}
