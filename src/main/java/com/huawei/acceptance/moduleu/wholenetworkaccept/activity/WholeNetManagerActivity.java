/*
 * Hosts three pages (engineer survey, WLAN planner and on-site acceptance) in a NoScrollViewPager
 * filled by WholeNetPagerAdapter, with a tab label and an indicator icon for each. The project and
 * user values come from the launching intent and are copied into a Bundle for the adapter; an int
 * "type" picks the starting page. initData must run before initViews, which uses that Bundle, the
 * project name and type. Tab clicks and settled page scrolls both move the indicator and show the
 * title bar's settings icon only on the acceptance page, which opens the Wi-Fi test settings when
 * no test is running. Back asks for confirmation while an acceptance test runs, and the adapter
 * reports orientation requests through OrientationListener.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.module.drivertest.view.NoScrollViewPager;
import com.huawei.acceptance.moduleu.wholenetworkaccept.adapter.WholeNetPagerAdapter;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.moduleplanner.ui.WholeNetHotWifiSettingActivity;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;

import java.util.List;

/**
 * 功能描述：【全网验收】【选点规划】【现场测量】管理类
 *
 */
public class WholeNetManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private Context context;
    private TitleBar titleBar;
    private TextView engineerTab;
    private ImageView engineerIcon;
    private TextView wlanPlannerTab;
    private ImageView wlanPlannerIcon;
    private TextView acceptanceTab;
    private ImageView acceptanceIcon;
    private NoScrollViewPager pager;
    private WholeNetPagerAdapter pagerAdapter;
    /**
     * Built in initData and handed to the adapter; it carries the project and user strings but not
     * type.
     */
    private Bundle extras;
    /**
     * Starting page: 1 selects the planner, 2 the acceptance page, and any other value, including
     * the default 0 when the extra is absent, the engineer page.
     */
    private int type;
    private String keyword;
    private String projectId;
    private String projectName;
    private String userId;
    private String userName;
    /**
     * Created on the first back press during a test and then reused for later presses.
     */
    private ConfirmDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_manager);
        context = this;
        initData();
        initViews();

        // When the activity is recreated from saved state, the pages are not rebuilt: the app's
        // launch intent is started and the current process is ended.
        if (savedInstanceState != null) {
            restartApp(this);
        }
    }

    private void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Ends the current process right after the relaunch is requested, so nothing after this
        // line in the old process can be relied on.
        Process.killProcess(Process.myPid());

    }

    private void initViews() {
        OrientationListener orientationListener = new OrientationListener();
        // The adapter is created first because the pager below needs it, and the listener lets the
        // pages ask this activity to change orientation.
        pagerAdapter = new WholeNetPagerAdapter(getSupportFragmentManager(), extras, orientationListener);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(projectName, this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd, this);

        engineerTab = findViewById(R.id.tv_engineer_surver);
        wlanPlannerTab = findViewById(R.id.tv_wlan_planner);
        acceptanceTab = findViewById(R.id.tv_acceptance);

        engineerIcon = findViewById(R.id.img_engineer_surver);
        wlanPlannerIcon = findViewById(R.id.img_wlan_planner);
        acceptanceIcon = findViewById(R.id.img_acceptance);

        engineerTab.setOnClickListener(this);
        wlanPlannerTab.setOnClickListener(this);
        acceptanceTab.setOnClickListener(this);

        pager = findViewById(R.id.vpager_wlan_planner);
        // With three pages, a limit of 2 keeps both non-visible pages alive, so switching tabs
        // does not tear down a page's fragment.
        pager.setOffscreenPageLimit(2);
        pager.setDisplayScroll(true);
        pager.setAdapter(pagerAdapter);

        // Adapter page and pager item are set together so the adapter's notion of the current page
        // matches what is shown; only the acceptance page (2) shows the settings icon.
        if (1 == type) {
            pagerAdapter.setCurrentPage(1);
            pager.setCurrentItem(1);
            engineerIcon.setVisibility(View.INVISIBLE);
            wlanPlannerIcon.setVisibility(View.VISIBLE);
            acceptanceIcon.setVisibility(View.INVISIBLE);
            titleBar.hideFirstIcon();
        }  else if (2 == type) {
            pagerAdapter.setCurrentPage(2);
            pager.setCurrentItem(2);
            engineerIcon.setVisibility(View.INVISIBLE);
            wlanPlannerIcon.setVisibility(View.INVISIBLE);
            acceptanceIcon.setVisibility(View.VISIBLE);
            titleBar.showFirstIcon();
        } else {
            pagerAdapter.setCurrentPage(0);
            engineerIcon.setVisibility(View.VISIBLE);
            wlanPlannerIcon.setVisibility(View.INVISIBLE);
            acceptanceIcon.setVisibility(View.INVISIBLE);
            pager.setCurrentItem(0);
            titleBar.hideFirstIcon();
        }

        // Added after the starting page is chosen; the starting indicators are set directly in the
        // branches above.
        pager.addOnPageChangeListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            // Reads "ProjectID", "userId", "username" and "projectname" as strings and "type" as
            // an int defaulting to 0.
            projectId = getIntent().getExtras().getString("ProjectID");
            userId = getIntent().getExtras().getString("userId");
            userName = getIntent().getExtras().getString("username");
            projectName = getIntent().getExtras().getString("projectname");
            type = getIntent().getExtras().getInt("type", 0);
            Log.e("WholeNetManagerActivity", "projectname--" + projectName);
            Log.e("WholeNetManagerActivity", "userId--" + userId);
            Log.e("WholeNetManagerActivity", "username--" + userName);
            Log.e("WholeNetManagerActivity", "ProjectID--" + projectId);
            Log.e("WholeNetManagerActivity", "type--" + type);
        }
        // Built even when there is no intent, in which case all four entries hold null.
        extras = new Bundle();
        extras.putString("ProjectID", projectId);
        extras.putString("userId", userId);
        extras.putString("username", userName);
        extras.putString("projectname", projectName);
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when the acceptance fragment exists and reports a test in
        // progress; otherwise tests are stopped and the activity closes at once.
        if (pagerAdapter.getAcceptanceFragment() != null && pagerAdapter.getAcceptanceFragment().isTesting()) {
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog(this, getString(R.string.acceptance_is_sure_exit),
                        new ConfirmCancelListener() {
                    @Override
                    public void confirm(int which) {
                        // After stopTest the activity finishes only if the fragment already
                        // reports stopped; if not, it stays open and a later back press shows the
                        // dialog again.
                        pagerAdapter.stopTest();
                        if (pagerAdapter.getAcceptanceFragment().isStopped()) {
                            // A landscape request is switched back to portrait before finishing,
                            // the same as in the no-test branch below.
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void cancel(int which) {
                        if (exitDialog.isShowing()) {
                            exitDialog.dismiss();
                        }
                    }
                }, 0);
            }
            // The dialog is reused, so it is shown only when not already visible, avoiding a
            // second show on repeated back presses.
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        } else {
            pagerAdapter.stopTest();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            finish();
        }
    }

    private class OrientationListener implements WholeNetPagerAdapter.OnOrientationChangeListener {

        @Override
        public void onOrientationChanged(boolean change) {
            Log.e("SiteSurveyFragment", "isChange----" + change);
            if (context == null) {
                Log.e("SiteSurveyFragment", "getActivity()----is null");
            } else {
                if (change) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 设置关键字
     *
     * @param keyword 关键字
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
        pagerAdapter.setKeyword(keyword);
    }

    /**
     * 设置障碍物
     *
     * @param datas 数据
     */
    public void setObstacles(List<Obstacle> datas) {
        pagerAdapter.setObstacles(datas);
    }

    /**
     * fragment 是不是当前界面
     *
     * @param fragment fragment
     * @return 布尔
     */
    public boolean isCurrentFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        Fragment cur = pagerAdapter.getItem(pager.getCurrentItem());
        return fragment.equals(cur);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is ViewPager's settling state, so indicators update once a scroll heads to its
        // target page, read from getCurrentItem.
        if (state == 2) {
            switch (pager.getCurrentItem()) {
                // Page 1 shares the default branch, so any index other than 0 or 2 is treated as
                // the planner page.
                case 1 :
                default :
                    engineerIcon.setVisibility(View.INVISIBLE);
                    wlanPlannerIcon.setVisibility(View.VISIBLE);
                    acceptanceIcon.setVisibility(View.INVISIBLE);
                    pagerAdapter.onOtherPageSelected();
                    titleBar.hideFirstIcon();
                    break;
                // Only the acceptance page skips onOtherPageSelected and shows the settings icon.
                case 2 :
                    engineerIcon.setVisibility(View.INVISIBLE);
                    wlanPlannerIcon.setVisibility(View.INVISIBLE);
                    acceptanceIcon.setVisibility(View.VISIBLE);
                    titleBar.showFirstIcon();
                    break;
                case 0 :
                    engineerIcon.setVisibility(View.VISIBLE);
                    wlanPlannerIcon.setVisibility(View.INVISIBLE);
                    acceptanceIcon.setVisibility(View.INVISIBLE);
                    pagerAdapter.onOtherPageSelected();
                    titleBar.hideFirstIcon();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_engineer_surver) {
            // ClickGuard drops a tap that follows the previous one too quickly, so a double tap
            // switches the page only once.
            if (!ClickGuard.isFastDoubleClick()) {
                pagerAdapter.setCurrentPage(0);
                pager.setCurrentItem(0);
            }
        } else if (id == R.id.tv_wlan_planner) {
            if (!ClickGuard.isFastDoubleClick()) {
                pagerAdapter.setCurrentPage(1);
                pager.setCurrentItem(1);
            }
        } else if (id == R.id.tv_acceptance) {
            if (!ClickGuard.isFastDoubleClick()) {
                pagerAdapter.setCurrentPage(2);
                pager.setCurrentItem(2);
            }
        } else if (id == R.id.iv_first) {
            // The settings icon opens the Wi-Fi test settings only when the acceptance fragment
            // exists and is not testing; otherwise the tap is ignored without feedback.
            if (pagerAdapter.getAcceptanceFragment() == null) {
                return;
            }
            if (pagerAdapter.getAcceptanceFragment().isTesting()) {
                return;
            }
            startActivity(new Intent(this, WholeNetHotWifiSettingActivity.class));
        }
    }

    /**
     * Logs the permission list it receives; for a null, empty or non-empty list the method
     * performs no other action.
     */
    public void doAfterGetPermission(List<String> permissions) {
        Log.e("test", "upload--doAfterGetPermission--" + permissions);
        if (permissions != null) {
            if (permissions.isEmpty()) {
                return;
            }
        }

    }
}
