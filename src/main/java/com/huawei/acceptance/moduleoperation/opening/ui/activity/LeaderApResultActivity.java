/*
 * Shows the final screen of leader AP setup: a looping guide carousel with five indicator dots, a
 * step bar, and a confirm button that leads to the AP device list. onCreate reads the AP bean,
 * name and flags from the intent and builds a LeaderApDeployer. It then runs the deployer's PPPoE
 * setup and a PppoeHelper check on a two-thread executor. PppoeConnectCallback reaches back into
 * apManager and mLeaderApBean, so both must be set before startTasks runs. onResume confirms the
 * phone is on the AP's SSID before starting registration polling, and onDestroy stops the
 * carousel, the executor and the helper.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.StepView;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.MyViewPagerAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.PageViewBean;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;
import com.huawei.acceptance.moduleoperation.utils.LeaderApDeployer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import unnamed.PppoeHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.LeaderApSteps;

public class LeaderApResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private WifiManager mWifiManager;

    private TextView mConfirmButton;

    /**
     * Indicator dots; onPageSelected gives exactly one of them the dot_unselect drawable to match
     * the visible page.
     */
    private ImageView mIvDot1, mIvDot2, mIvDot3, mIvDot4, mIvDot5;

    /**
     * Index of the shown pager item, updated by onPageSelected and read by
     * onPageScrollStateChanged to detect the padding pages 0 and 6.
     */
    private int currentPage;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Cleared for good on the first user drag; autoScrollTask keeps rescheduling itself but stops
     * moving the pager.
     */
    private boolean isAutoScroll = true;

    private ViewPager mViewPager;

    private LeaderApResultActivity activity;

    private WifiConnector wifiConnectHelper;

    /**
     * AP name from the "name" extra; it is passed to LeaderApDeployer and used as the target of
     * the PPPoE check.
     */
    private String apName = "";

    private boolean isContinue = false;

    /**
     * Two threads, so the deployment task and the check task can run at the same time.
     */
    private ScheduledThreadPoolExecutor mExecutor;

    private PppoeHelper mPppoeHelper;

    /**
     * Read only by onBackPressed; when true, back also opens ApDeviceActivity before closing.
     */
    private boolean returnToDeviceList = false;

    /**
     * Package-private so PppoeConnectCallback can read the PPPoE user name and password from it.
     */
    LeaderApBean mLeaderApBean;

    private NavigationBar navigationBar;
    /**
     * Built with the no-argument constructor here; onCreate replaces it with a configured deployer
     * before any task or callback uses it. Package-private for PppoeConnectCallback.
     */
    LeaderApDeployer apManager = new LeaderApDeployer();

    // Advances the guide pages every five seconds until the user drags the pager.
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once the activity is finishing, so the loop does not outlive the
            // screen.
            if (isFinishing()) {
                return;
            }
            if (isAutoScroll) {
                // Reads the live item rather than currentPage so a wrap jump is taken into
                // account: after the jump from 6 to 1, the next tick moves from 1 to 2.
                currentPage = mViewPager.getCurrentItem();
                currentPage += 1;
                mViewPager.setCurrentItem(currentPage);
            }
            // Reposts even when auto-scroll is off; the loop ends only through the finishing check
            // or onDestroy removing all callbacks.
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * mPppoeHelper is assigned before the second task is submitted because runPppoeCheck
     * dereferences it; submitting that task first could let it see null.
     */
    private void startTasks() {
        mExecutor = new ScheduledThreadPoolExecutor(2);
        mExecutor.execute(() -> startPppoeConnect());
        mPppoeHelper = new PppoeHelper(this);
        mExecutor.execute(() -> runPppoeCheck());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Starts on page 1, because page 0 acts as a padding copy of page 5 for looping.
        currentPage = 1;
        mIvDot1 = findViewById(R.id.iv_dot1);
        mIvDot2 = findViewById(R.id.iv_dot2);
        mIvDot3 = findViewById(R.id.iv_dot3);
        mIvDot4 = findViewById(R.id.iv_dot4);
        mIvDot5 = findViewById(R.id.iv_dot5);


        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        List<PageViewBean> pageViewBeans = PageViewBean.getList(activity);
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(pageViewBeans);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentPage);
        // Keeps every page alive off-screen, so swipes and wrap jumps do not rebuild page views.
        mViewPager.setOffscreenPageLimit(pageViewBeans.size());
        // First auto-scroll tick comes five seconds after setup.
        mHandler.postDelayed(autoScrollTask, 5000);

        mConfirmButton = activity.findViewById(R.id.tv_confirm);

    }

    private void startPppoeConnect() {
        // Runs on an executor thread; the deployer reports back through PppoeConnectCallback,
        // which starts deployment on onStart or shows the unfinished dialog on onError.
        apManager.initApService(new PppoeConnectCallback(this));
    }

    private void runPppoeCheck() {
        mPppoeHelper.startCheck(apName);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onFaqClicked(View view) {
        startActivity(new Intent(activity, FaqActivity.class));
    }

    private void onNextClicked(View view) {
        Intent intent = new Intent(activity, ApDeviceActivity.class);
        activity.startActivity(intent);
        finish();
    }

    private void startNetworkChecks() {
        // Called from a new thread in onResume, which keeps the registration poll off the main
        // thread.
        apManager.startRegisterPoll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1, whatever resultCode is, opens the device list and closes
        // this screen.
        if (requestCode == 1) {
            startActivity(new Intent(activity, ApDeviceActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (returnToDeviceList) {
            startActivity(new Intent(activity, ApDeviceActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_finish);
        activity = this;

        mWifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiConnectHelper = new WifiConnector(mWifiManager,new Handler(), activity);
        mLeaderApBean = getIntent().getParcelableExtra("leaderAp");
        apName = getIntent().getStringExtra("name");
        isContinue = getIntent().getBooleanExtra("continue", false);
        boolean isSOHO = getIntent().getBooleanExtra("isSOHO", false);

        initViews();

        // Constructed after initViews and before startTasks, because the background tasks and
        // PppoeConnectCallback all use this instance.
        apManager = new LeaderApDeployer(apName, activity, mLeaderApBean,
                mWifiManager, wifiConnectHelper, false, isSOHO);

        startTasks();

        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener((view) -> onBackClicked(view));
        navigationBar.setRightTextBtnClickListener((view) -> onFaqClicked(view));

        StepView stepView = findViewById(R.id.step_view);
        List<String> stepViewList = new ArrayList<>();
        // Step labels come from the string resource IDs in LeaderApSteps.STEP_RES_IDS, in that
        // order.
        List<Integer> serverTypeList = LeaderApSteps.STEP_RES_IDS;
        for (Integer type : serverTypeList) {
            stepViewList.add(getString(type));
        }
        stepView.setSteps(stepViewList);
        // Passes the label count as the current step (for example, four labels give step 4),
        // placing this screen at the end of the sequence.
        stepView.setCurrentStep(stepViewList.size());

        mConfirmButton.setOnClickListener((view) -> onNextClicked(view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks ends autoScrollTask; shutdown then refuses new tasks but lets
        // PPPoE tasks that are already running finish.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mExecutor.shutdown();
        mPppoeHelper.release();
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Each branch gives the current page's dot the dot_unselect drawable and the other four
        // dot_select. Padding page 6 matches page 1, and page 0, like page 5, falls through to the
        // last branch.
        if (position == 1 || position == 6) {
            mIvDot1.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect,
                    activity));
            mIvDot2.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot3.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot4.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot5.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
        } else if (position == 2) {
            mIvDot1.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot2.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect,
                    activity));
            mIvDot3.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot4.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot5.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
        } else if (position == 3) {
            mIvDot1.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot2.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot3.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect,
                    activity));
            mIvDot4.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot5.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
        } else if (position == 4) {
            mIvDot1.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot2.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot3.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot4.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect,
                    activity));
            mIvDot5.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
        } else {
            mIvDot1.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot2.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot3.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot4.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select,
                    activity));
            mIvDot5.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect,
                    activity));
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0:
                // Wrap around at the padding pages so the carousel loops.
                if (currentPage == 0) {
                    // Jumps without animation so the switch from padding page 0 to its twin page 5
                    // is not visible; the same applies to 6 and 1 below.
                    mViewPager.setCurrentItem(5, false);
                }
                if (currentPage == 6) {
                    mViewPager.setCurrentItem(1, false);
                }
                break;
            // State 1 is SCROLL_STATE_DRAGGING: any user drag turns auto-scroll off for the rest
            // of the activity's life.
            case 1:
                isAutoScroll = false;
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        String currentName = apManager.getApName();
        // No check runs until Wi-Fi is available and the deployer holds a non-empty AP name.
        if (mWifiManager == null || TextUtils.isEmpty(currentName)) {
            return;
        }

        // Acts only after a reported connection. If the phone is now on the AP's SSID, the result
        // flag is reset and registration polling starts on a new thread; on any other network the
        // unfinished dialog is shown instead.
        boolean isConnectSucceeded = apManager.isConnectSucceeded();
        if (isConnectSucceeded) {
            boolean isSSIDCurrent = currentName.equals(
                    WifiUtil.removeQuotes(mWifiManager.getConnectionInfo().getSSID()));
            if (isSSIDCurrent) {
                apManager.updateConnectResult(false);
                new Thread(() -> {
                    startNetworkChecks();
                }).start();
            } else {
                apManager.showUnfinishedDialog();
            }
        }

        // Runs on every resume that gets past the early return, whether or not a connection was
        // reported.
        apManager.resumePendingWifi();
    }

}
