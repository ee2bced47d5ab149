/*
 * Drives the app's main screen: onCreate binds the views, builds a two-page ViewPager whose two
 * indicator dots follow the selected page, asks for any missing runtime permissions and, when the
 * network is up, starts a background Download that fetches update data into the static entity.
 * initData then saves that data to the shared preferences file and opens UpdateActivity when the
 * server's compile number is higher than the local one. Taps on the entry layouts open other
 * activities or compose a feedback email. initView must run first, since it sets the static
 * spUtils and updateNum that onCreate, dealUpdate, initData and onDestroy read.
 */
package com.huawei.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.TestingActivity;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.center.acitivity.UserCenterActivity;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.boqcal.BOQMainActivity;
import com.huawei.other.service.HttpGetResponse;
import com.huawei.other.service.UpdateEntity;
import com.huawei.other.update.UpdateActivity;
import com.huawei.scancode.activity.ScanCodeSettingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *  主界面
 *  提供版本升级检测、权限申请、功能入口跳转及意见反馈功能
 * </pre> 
 * @see com.huawei.other.service.HttpGetResponse
 * @see com.huawei.acceptance.util.logutil.AcceptanceLogger
 * @see com.huawei.other.update.UpdateActivity
 */
@SuppressWarnings({ "PMD.ExcessiveImports", "PMD.UselessParentheses", "PMD.LawOfDemeter" })
public class MainActivity extends BaseActivity
    implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    // Name of the SharedPreferences file that holds the updatenum counter, the autoupdate switch
    // and the saved update fields.
    private static final String ADDSPSTR = "addspfile";
    
    // Request code passed to requestPermissions; onRequestPermissionsResult only looks at results
    // that carry this code.
    private static final int MY_PERMISSION_REQUEST_CODE = 25;
    
    // Pages shown by the ViewPager; initViewPager refills it with exactly two inflated views,
    // matching the two indicator dots.
    private List<View> vpList = new ArrayList<View>(16);
    
    // Local compile number, set from CommonUtil.getCompileNb at the start of initData and compared
    // with the compile number the server returns.
    private static int CompileNb;
    
    // Copy of the stored updatenum taken in initView, before onCreate resets a stored 2 to 1;
    // while it holds 2 or 3, dealUpdate does not start a fetch.
    private static int updateNum;
    
    // Static, so it is shared by every instance and by the Download thread; initView assigns it,
    // and onCreate, initData and onDestroy all depend on that having happened.
    private static SharedPreferencesUtil spUtils;
    
    private ImageView selectImageView1;
    
    private ImageView selectImageView2;
    
    private ImageView tvUserCenter;
    
    private Context mContext;
    
    private ViewPager viewPager;
    
    private LinearLayout aladingLayout;
    
    private LinearLayout addLayout;
    
    private LinearLayout boqLayout;
    
    private LinearLayout scanCodeLayout;
    
    // Latest update data from HttpGetResponse; it is written on the Download thread and read by
    // initData on that same thread.
    private static UpdateEntity entity;
    
    private LinearLayout titleLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initViewPager();
        allPermissionAllGranted();
        // initView has already copied updatenum into updateNum, so a stored 2 still blocks the
        // fetch in this launch, while the reset to 1 lets the next creation fetch again.
        if (spUtils.getInt("updatenum", 1) == 2)
        {
            spUtils.putInt("updatenum", 1);
        }
        // 若网络可用则检测版本升级
        if (CommonUtil.isNetworkAvailable(mContext))
        {
            // Runs only when the network is available; otherwise no update check happens until the
            // activity is created again.
            dealUpdate();
        }
    }
    
    /**
     * 
     * 为了不阻塞加载界面，此处开启了新的线程。先去检测软件版本升级更新信息，如果有，则弹出提示框
     */
    private void dealUpdate()
    {
        // 为了不阻塞加载界面，此处开启了新的线程。先检测软件版本升级更新信息，如果有，
        // 弹出提示框
        boolean isupdate = spUtils.getBoolean("autoupdate", true);
        
        // Both the autoupdate switch (default true) and the counter must allow the fetch:
        // updateNum 1 with autoupdate unset starts the thread, while updateNum 3 does not.
        if (isupdate && (updateNum != 2) && (updateNum != 3))
        {
            // The fetch runs off the UI thread so that loading the layout is not held up; initData
            // is later called from this worker thread.
            new Thread(new Download()).start();
        }
    }
    
    /**
     * 
     * 类Download 后台获取版本更新信息
     * {@hide}
     */
    private class Download implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                // entity is static; it is cleared if this call throws, so a value from an earlier
                // fetch does not reach initData.
                entity = HttpGetResponse.getEntity();
            }
            catch (Exception e)
            {
                // Any exception from the fetch ends here: entity is cleared, the stack trace is
                // printed and no retry is made.
                entity = null;
                System.out.println("出错了");
                e.printStackTrace();
            }
            // initData is reached only with a non-null entity, so it reads entity's fields without
            // checking it again.
            if (entity != null)
            {
                initData();
            }
        }
    }
    
    /**
     * 
     * 初始化sharepreferences
     */
    private void initView()
    {
        // spUtils and updateNum are assigned here, before onCreate reads the updatenum key and
        // before dealUpdate checks the counter.
        spUtils = SharedPreferencesUtil.getInstance(mContext, ADDSPSTR);
        updateNum = spUtils.getInt("updatenum", 1);
        // mContext is this activity; CommonUtil.isNetworkAvailable and getCompileNb use it later.
        mContext = this;
        viewPager = (ViewPager)findViewById(R.id.acm_main_vp);
        selectImageView1 = (ImageView)findViewById(R.id.base_circleimage1);
        selectImageView2 = (ImageView)findViewById(R.id.base_circleimage2);
        tvUserCenter = (ImageView)findViewById(R.id.tv_user_center);
        // This id is taken from the scancode module's R class rather than from this module's R.
        titleLayout = (LinearLayout)findViewById(com.huawei.scancode.R.id.title_layout);
        aladingLayout = (LinearLayout)findViewById(R.id.acm_alading);
        addLayout = (LinearLayout)findViewById(R.id.acm_add);
        boqLayout = (LinearLayout)findViewById(R.id.acm_boq);
        scanCodeLayout = (LinearLayout)findViewById(R.id.ll_scan_code);
        // The page-change listener is set here and again in initViewPager after the adapter is
        // attached; both point at this activity.
        viewPager.setOnPageChangeListener(this);
        aladingLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        boqLayout.setOnClickListener(this);
        scanCodeLayout.setOnClickListener(this);
        tvUserCenter.setOnClickListener(this);
    }
    
    /**
     *
     * 申请权限
     */
    @SuppressWarnings({ "deprecation", "PMD.AvoidArrayLoops" })
    private void allPermissionAllGranted()
    {
        // All the permissions the app's features need are requested in one batch; the request is
        // skipped entirely when every one is already granted.
        String[] permissionStr =
            {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.FLASHLIGHT",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.WRITE_SETTINGS",
                "android.permission.INTERNET",
                "android.permission.WAKE_LOCK"};
        // If even one permission is missing, the whole list goes to requestPermissions, including
        // those already granted.
        if (!checkPermissionAllGranted(permissionStr))
        {
            ActivityCompat.requestPermissions(this,
                permissionStr,
                MY_PERMISSION_REQUEST_CODE);
        }
    }
    
    private boolean checkPermissionAllGranted(String[] permissionStr)
    {
        boolean checkFlag = true;
        for (String permission : permissionStr)
        {
            // 0 is PackageManager.PERMISSION_GRANTED; the loop stops at the first permission not
            // granted, and an empty array yields true.
            if (ContextCompat.checkSelfPermission(this, permission) != 0)
            {
                checkFlag = false;
                break;
            }
            else
            {
                checkFlag = true;
            }
        }
        return checkFlag;
    }
    /**
     *
     * ViewPager滑动页面适配器
     */
    private static final class ViewPagerAdapter extends PagerAdapter
    {
        
        private final List<View> lististViews;
        
        /**
         * The adapter keeps the list it is given rather than a copy, so clearing or refilling
         * vpList afterwards changes the pages it reports.
         */
        ViewPagerAdapter(List<View> listviews)
        {
            this.lististViews = listviews;
        }
        
        @Override
        public void destroyItem(ViewGroup container,
            int position,
            Object object)
        {
            // Removes the view only when the position still exists in the list, so a position past
            // the end of a shrunk list is ignored.
            if (position < lististViews.size())
            {
                container.removeView(lististViews.get(position));
            }
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The page view itself is returned as the key object, which is why isViewFromObject
            // can compare by identity.
            container.addView(lististViews.get(position), 0);
            return lististViews.get(position);
        }
        
        @Override
        public int getCount()
        {
            return lististViews.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }
    
    private void initViewPager()
    {
        // Inflated with a null parent, so each page view is attached only when instantiateItem
        // adds it to the pager.
        View convertView =
            LayoutInflater.from(this).inflate(R.layout.base_vp_item, null);
        View convertView2 =
            LayoutInflater.from(this).inflate(R.layout.base_vp_item2, null);
        
        // Forces the title row to lay its children out side by side.
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (vpList == null)
        {
            vpList = new ArrayList<View>(16);
        }
        // Clearing before adding keeps exactly two pages even if this method runs more than once.
        vpList.clear();
        vpList.add(convertView);
        vpList.add(convertView2);
        viewPager.setAdapter(new ViewPagerAdapter(vpList));
        viewPager.setOnPageChangeListener(this);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode,
            permissions,
            grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE)
        {
            for (int grant : grantResults)
            {
            }
            
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 点击进入个人中心
            case R.id.tv_user_center:
                Intent userIntent = new Intent(this, UserCenterActivity.class);
                startActivity(userIntent);
                // finish() closes the main screen for this entry only, so leaving the user center
                // does not return to this instance.
                this.finish();
                break;
            case R.id.acm_alading:
                Intent acceptanceIntent =
                    new Intent(this, TestingActivity.class);
                startActivity(acceptanceIntent);
                break;
            case R.id.acm_boq:
                Intent boqIntent = new Intent(this, BOQMainActivity.class);
                startActivity(boqIntent);
                break;
            // 点击进入二维码
            case R.id.ll_scan_code:
                Intent intent = new Intent(this, ScanCodeSettingActivity.class);
                // setComponent replaces the class given to the Intent constructor with an explicit
                // component in the com.huawei.acceptance package; turnFlag 1 goes to the target as
                // an extra.
                ComponentName componentName = new ComponentName(
                    "com.huawei.acceptance",
                    "com.huawei.scancode.activity.ScanCodeSettingActivity");
                intent.putExtra("turnFlag", 1);
                intent.setComponent(componentName);
                startActivity(intent);
                break;
            case R.id.acm_add:
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                Uri uri = Uri.parse("mailto:feedback@mail.example");
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                String subject = getResources()
                    .getString(com.huawei.acceptance.R.string.acceptance_app_name)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_user_feedback);
                String android =
                    "Andriod " + CommonUtil.getSystemVersion();
                String terminal =
                    CommonUtil.getSystemBrand() + CommonUtil.getSystemModel();
                // Stays empty if the package lookup fails, so the body is still built, with a
                // blank app version entry.
                String packageVision = "";
                try
                {
                    packageVision = getVersionName();
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    AcceptanceLogger.getInstence().log("info",
                        UserCenterActivity.class.getName(),
                        "yi");
                }
                // The timestamp uses 24-hour time with seconds, in the device's default time zone
                // and locale.
                SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
                String date = df.format(new Date());
                // The body is built from string resources: each label is followed by its value
                // (terminal, Android version, app version, date) and a newline resource, then come
                // fixed prompt lines, then three separators before the closing text.
                String text = getResources()
                    .getString(com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_terminal)
                    + terminal
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_version)
                    + android
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_packageVision)
                    + packageVision
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_date)
                    + date
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_contact_info)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_info)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_info1)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_info2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_newline_2)
                    + getResources().getString(
                        com.huawei.acceptance.R.string.acceptance_feedback_android);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                // createChooser shows a picker titled from resources every time, instead of going
                // straight to a default mail app.
                startActivity(Intent.createChooser(emailIntent, getResources()
                    .getString(com.huawei.acceptance.R.string.acceptance_Select_email_application)));
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }
    
    @Override
    public void onPageSelected(int pageIndex)
    {
        // Only two pages exist, so any index other than 0 is treated as the second page and swaps
        // the dots.
        if (pageIndex == 0)
        {
            selectImageView1.setImageResource(R.mipmap.point_checked);
            selectImageView2.setImageResource(R.mipmap.point_unchecked);
        }
        else
        {
            selectImageView1.setImageResource(R.mipmap.point_unchecked);
            selectImageView2.setImageResource(R.mipmap.point_checked);
        }
    }
    
    /**
     * 
     * 检测版本升级更新信息，弹出提示框
     */
    public void initData()
    {
        // 获取当前版本的compile
        CompileNb = CommonUtil.getCompileNb(mContext);
        // 当地址、更新信息、版本字符串3个字段全为空时，不做处理
        if (!StringUtils.isEmpty(entity.getUrl())
            || !StringUtils.isEmpty(entity.getInfo())
            || !StringUtils.isEmpty(entity.getStr()))
        {
            // 更新保存的key值
            spUtils.putString("download_url", entity.getUrl());
            spUtils.putString("update_info", entity.getInfo());
            spUtils.putString("id", entity.getId());
            spUtils.putString("version_str", entity.getStr());
            // The newest compile number is saved whenever this branch runs, even if the dialog
            // below is not shown.
            spUtils.putInt("newestCompile", entity.getCompile());
            // 当本地的compile小于刚从网络上拉取的compile时，表示有新版本，显示更新Dialog
            if ((int)CompileNb < entity.getCompile()
                && spUtils.getBoolean("autoupdate", true))
            {
                // 拉起更新界面
                Intent intent = new Intent(this, UpdateActivity.class);
                // This runs on the Download worker thread; UpdateActivity opens only when the
                // local compile is lower and autoupdate is still on, for example local 10 against
                // server 12.
                startActivity(intent);
            }
        }
    }
    
    // 获得当前app的versionName
    private String getVersionName() throws PackageManager.NameNotFoundException
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()为当前应用的包名，flags为0
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
            0);
        // The versionName comes from this app's own PackageInfo, looked up with no extra flags;
        // the feedback click catches the NameNotFoundException.
        String version = packInfo.versionName;
        return version;
    }
    
    @Override
    protected void onDestroy()
    {
        // Same reset as in onCreate: a stored updatenum of 2 is set back to 1 when the activity is
        // destroyed.
        if (spUtils.getInt("updatenum", 1) == 2)
        {
            spUtils.putInt("updatenum", 1);
        }
        super.onDestroy();
    }
    
}
