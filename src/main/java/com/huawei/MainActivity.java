/*
 * Builds and drives the app's home screen: a slide-down tool menu, a left drawer with account,
 * project and settings entries, product and banner tiles that open a web view, and a live panel
 * for the connected Wi-Fi network. onCreate reads the saved language, binds every view, fills the
 * static content, saves the tool catalogue and then either opens the update screen or asks the
 * first-start question. A RefreshHandler message loop reschedules itself every second and runs
 * refreshWifiInfo and updateTrend, which share currentBssid, signalTrend and speedTrend with the
 * handler. onResume redraws the four chosen tools and the login and project labels, and onDestroy
 * stops the loop.
 */
package com.huawei;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.WebviewActivity;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.TrendData;
import com.huawei.acceptance.model.update.UpdateActivity;
import com.huawei.acceptance.model.update.util.APPUtil;
import com.huawei.acceptance.module.searchap.ApInfo;
import com.huawei.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.acceptance.module.wifistatus.WifiStatusActivity;
import com.huawei.acceptance.moduleu.ble.BleHelper;
import com.huawei.acceptance.moduleu.center.acitivity.SystemSettingActivity;
import com.huawei.acceptance.moduleu.center.dialog.ShareDialog;
import com.huawei.acceptance.moduleu.chooseproject.ChooseProjectActivity;
import com.huawei.acceptance.moduleu.feedback.FeedbackActivity;
import com.huawei.acceptance.moduleu.login.LoginActivity;
import com.huawei.acceptance.moduleu.toolbox.ToolStorage;
import com.huawei.acceptance.moduleu.toolbox.model.ToolItem;
import com.huawei.acceptance.moduleu.toolbox.ui.MenuManageActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.activity.SiteSurveyActivity;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorHomeActivity;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;
import com.huawei.acceptance.moduleu.wlanplanner.ui.WlanProjectActivity;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.acceptance.util.FactoryLookup;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.view.ModuleTipDialog;
import com.huawei.boqcal.BOQMainActivity;
import com.huawei.wlanapp.util.bitmap.BitmapCreator;
import com.huawei.wlanapp.util.bitmap.BitmapUtil;
import com.huawei.wlanapp.util.click.FastClickUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.language.LanguageUtil;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.time.DateUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static exit flag; within this class it is only ever reset to false, when onNewIntent
     * receives an "exit" request.
     */
    public static boolean exiting = false;
    private ImageView rowDownView;
    private ImageView rowUpView;
    private FrameLayout showMenuLayout;
    private FrameLayout hideMenuLayout;
    private ImageView wifiExperView;
    private Context context;
    private LinearLayout boqCalcLayout, projectLayout;
    private String userName;
    private LinearLayout systemSettingLayout;
    private DrawerLayout drawerLayout;
    private TextView usernameText, projectNameText;
    private TextView versionText;
    private LinearLayout policyLayout, shareLayout;
    private LinearLayout plannerLayout;
    private LinearLayout wlanPlannerLayout;
    private LinearLayout feedbackLayout;
    private ImageView leftIcon;
    private LinearLayout settingLayout, loginLayout;
    private LinearLayout wifiStatusLayout;
    private LinearLayout wifiMonitorLayout;
    private ImageView logoView;
    private MarqueeTextView ssidText;
    private TextView frequencyText, signalText, channelText, speedText;
    private RefreshHandler refreshHandler;
    private WifiInfo wifiInfo;
    private TrendData signalTrend, speedTrend;
    private final int trendCapacity = 25;
    /**
     * Full tool catalogue in the order initViews adds it; refreshTools uses its first four entries
     * as the default selection, so reordering the addTool calls changes the default tools.
     */
    private List<ToolItem> toolList = new ArrayList<>();
    /**
     * Empty until refreshWifiInfo sees a connected BSSID; updateTrend compares the live BSSID
     * against it to choose where the signal value comes from.
     */
    private String currentBssid = "";
    private WifiScanner wifiScanner;
    int needUpdateCode;
    /**
     * Both start from handleStartIntent; onResume shows the join-plan dialog only while
     * updateRequired is false and firstStart is still true, and then clears firstStart so it is
     * asked once per activity instance.
     */
    private boolean updateRequired, firstStart;
    String forceUpdateInfo;
    /**
     * Language code read in onCreate (default 1); onResume compares the stored value against it to
     * decide whether to reload the activity.
     */
    private int language;
    private int trendIndex = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying exit=true closes this already-running instance instead of showing it
        // again.
        if (intent != null) {
            boolean exit = intent.getBooleanExtra("exit", false);
            if (exit) {
                Log.e("test", "wel---exit--" + exit);
                exiting = false;
                finish();
            }
        }
    }

    /**
     * Order matters: initViews must run before showVersion, refreshWifiInfo and the others because
     * they write into the view fields it binds, and initViews also starts the one-second refresh
     * loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before any UI is built so a language change made on another screen can be
        // detected when this activity resumes.
        language = SharedPreferencesUtil.getInstance(this).getInt("language",1);
        setContentView(R.layout.activity_new_main);
        context = this;
        initViews();
        showVersion();
        initProducts();
        initBanner();
        handleStartIntent();
        refreshWifiInfo();
        AppInitHelper.init(context);
        BleHelper.init(context);
    }

    /**
     * Reads the launch extras and picks at most one startup action: a pending update wins over the
     * first-start dialog. Each flag is cleared once acted on so onResume does not repeat the
     * action.
     */
    private void handleStartIntent() {
        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and these calls would then throw.
        needUpdateCode = getIntent().getExtras().getInt("needUpdate");
        updateRequired = getIntent().getExtras().getBoolean("isNeedUpdate");
        forceUpdateInfo = getIntent().getExtras().getString("forceUpdateInfo");
        firstStart = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("is_first_start_app",true);
        if (updateRequired) {
            Intent intent = new Intent(this, UpdateActivity.class);
            // The update screen gets forceUpdateInfo only when it is non-empty, but it always gets
            // the needUpdate code.
            if (!TextUtils.isEmpty(forceUpdateInfo)) {
                intent.putExtra("forceUpdateInfo", forceUpdateInfo);
            }
            intent.putExtra("needUpdate", needUpdateCode);
            startActivity(intent);
            // firstStart is deliberately left as it is here; since updateRequired is now false,
            // the next onResume shows the join-plan dialog.
            updateRequired = false;
        } else if (firstStart) {
            showJoinPlanDialog();
            firstStart = false;
        }
    }

    /**
     * Records that the first start has happened before showing the dialog, so the question is not
     * asked again on a later launch even if it is never answered. The user's answer is stored as
     * is_join_plan (true on confirm, false on cancel). The dialog cannot be dismissed by Back or
     * by an outside tap, so one of the two callbacks has to run.
     */
    private void showJoinPlanDialog() {
        SharedPreferencesUtil.getInstance(getApplicationContext()).saveBoolean("is_first_start_app",false);
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.dialog_is_join_plan), new ConfirmCallback() {
            @Override
            public void confirm(int type) {
                SharedPreferencesUtil.getInstance(getApplicationContext()).saveBoolean("is_join_plan",true);
            }

            @Override
            public void cancel(int type) {
                SharedPreferencesUtil.getInstance(getApplicationContext()).saveBoolean("is_join_plan",false);
            }
        }, 252);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Binds the views, wires this activity as the click listener for most of them, builds the tool
     * catalogue, updates the user's saved tool names and starts the Wi-Fi refresh loop.
     */
    private void initViews() {
        rowDownView = (ImageView) findViewById(R.id.row_down);
        rowUpView = (ImageView) findViewById(R.id.row_up);
        showMenuLayout = (FrameLayout) findViewById(R.id.show_menu);
        hideMenuLayout = (FrameLayout) findViewById(R.id.not_show_menu);

        wifiExperView = (ImageView) findViewById(R.id.wifi_exper);
        boqCalcLayout = (LinearLayout) findViewById(R.id.boq_calc);
        settingLayout = (LinearLayout) findViewById(R.id.setting_id);
        usernameText = (TextView) findViewById(R.id.tv_username);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        systemSettingLayout = (LinearLayout) findViewById(R.id.system_setting);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        wlanPlannerLayout = (LinearLayout) findViewById(R.id.ll_wlanplanner);
        plannerLayout = (LinearLayout) findViewById(R.id.ll_planner);
        feedbackLayout = (LinearLayout) findViewById(R.id.suggestion_feedback);
        policyLayout = (LinearLayout) findViewById(R.id.policy_ll);
        projectNameText = (TextView) findViewById(R.id.project_name);
        projectLayout = (LinearLayout) findViewById(R.id.project_id);
        logoView = (ImageView) findViewById(R.id.logo_iv);
        ssidText = (MarqueeTextView) findViewById(R.id.tv_ssid);
        frequencyText = (TextView) findViewById(R.id.tv_frequence);
        signalText = (TextView) findViewById(R.id.tv_signal_num);
        channelText = (TextView) findViewById(R.id.tv_channel_num);
        speedText = (TextView) findViewById(R.id.tv_speed_num);
        wifiStatusLayout = (LinearLayout) findViewById(R.id.find_wifi_status_ll);

        View editTextView = findViewById(R.id.txt_editTool);
        loginLayout = (LinearLayout) findViewById(R.id.layout_login);
        editTextView.setOnClickListener(this);
        rowDownView.setOnClickListener(this);
        rowUpView.setOnClickListener(this);
        wifiExperView.setOnClickListener(this);
        boqCalcLayout.setOnClickListener(this);
        systemSettingLayout.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        wlanPlannerLayout.setOnClickListener(this);
        plannerLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        wifiStatusLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        wifiMonitorLayout = (LinearLayout) findViewById(R.id.ll_wifi_monitor);
        wifiMonitorLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        shareLayout = (LinearLayout)findViewById(R.id.share_app);
        // The share button is made unclickable for the whole operation so repeated taps cannot
        // start several saves; every failure path and the success path make it clickable again.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLayout.setClickable(false);
                InputStream inputStream = null;
                // The share image asset depends on the UI language; if opening it fails,
                // inputStream stays null and the null check below handles it.
                if (LanguageUtil.getInstance().isChinese(MainActivity.this)) {
                    try {
                        inputStream = getAssets().open("Share_APP.png");
                    } catch (IOException e) {
                        shareLayout.setClickable(true);
                    }
                } else {
                    try {
                        inputStream = getAssets().open("Share_APP_en.png");
                    } catch (IOException e) {
                        shareLayout.setClickable(true);
                    }
                }
                DisplayMetrics dm = getResources().getDisplayMetrics();
                final int height = dm.heightPixels;
                final int width = dm.widthPixels;
                // A null stream means the asset could not be opened; a toast is shown and nothing
                // else happens.
                if (inputStream == null) {
                    ToastUtil.getInstance().showToast(MainActivity.this, "分享出错");
                    shareLayout.setClickable(true);
                } else {
                    BitmapCreator.getInstance();
                    // The image is decoded against the screen's pixel size, so its bitmap is
                    // bounded by the display dimensions; the stream is closed right after decoding
                    // because it is no longer needed.
                    final Bitmap shareBitmap = BitmapCreator.decodeStream(inputStream, width, height);
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e("MainActivity", "close share image stream failed");
                    }
                    // Writing the bitmap to a file runs off the main thread, and every view or
                    // dialog change is posted back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Target file under the app folder of the storage root, named after
                            // the localized share string, so the file name differs between
                            // languages.
                            final String path = FileUtil.getRootPath() + File.separator + "com.huawei.acceptance" + File.separator + getResources().getString(R.string.acceptance_share_app) + ".png";
                            if (BitmapUtil.saveBitmap(shareBitmap, path)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShareDialog shareDialog = new ShareDialog(MainActivity.this, shareBitmap, path);
                                        shareDialog.setCancelable(true);
                                        shareDialog.setCanceledOnTouchOutside(true);
                                        // The dialog was just created, so isShowing is false here
                                        // and this branch always runs: the button is re-enabled
                                        // and the dialog shown.
                                        if (!shareDialog.isShowing()) {
                                            shareLayout.setClickable(true);
                                            shareDialog.show();
                                        }
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shareLayout.setClickable(true);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });

        //add tools
        addTool("TOOLID_SPEED", R.string.acceptance_speed_test, "tool_speedtest");
        // The order of these calls defines both the catalogue saved under Tool_All and the default
        // first four tools (speed, interference, find AP, VMOS).
        addTool("TOOLID_SEE_INTERFREENCE", R.string.acceptance_seeinterfreence_title, "tool_seeinterference");
        addTool("TOOLID_FIND_AP", R.string.acceptance_find_ap, "tool_findap");
        // The four-argument ToolItem form passes an explicit boolean state; the entries added with
        // addTool use the three-argument constructor instead.
        addToolWithState("TOOLID_VMOS", R.string.tool_vmos_test, "vmos_test_icon", true);
        addTool("TOOLID_SCANCODE", R.string.acceptance_scancode, "tool_scan");
        addTool("TOOLID_SEARCH_TERMINAL", R.string.acceptance_search_terminal, "tool_search_terminal");
        addTool("TOOLID_DRIVE_TEST", R.string.acceptance_wifi_monitor_walking_test_title, "tool_drivetest");
        addTool("TOOLID_ROAM_TEST", R.string.acceptance_roam_test_data, "tool_roam");

        addTool("TOOLID_TRACERT", R.string.acceptance_tracert, "tool_tracert");
        addTool("TOOLID_PING", R.string.acceptance_main_ping_test_title, "tool_ping");
        addTool("TOOLID_ANTENNA_ALIGNMENT", R.string.tool_antenna_alignment, "tool_antenna_alignment");
        addTool("TOOLID_MULTITEST", R.string.acceptance_mutlipoint_test, "tool_multil_test");
        addToolWithState("TOOLID_GAME_SPEED", R.string.acceptance_game_speed_test, "tool_game_speed_test", true);
        addToolWithState("TOOLID_TIMING_TEST", R.string.acceptance_timing_test_by_time, "tool_timing_test", true);
        addToolWithState("TOOLID_STABILITY_TEST", R.string.stability_test, "tool_stability_test", true);
        addToolWithState("TOOLID_HIGH_SPEED_TEST", R.string.high_speed_xls_name, "tool_high_speed_test", true);
        addToolWithState("TOOLID_BLE_MANAGER", R.string.high_speed_xls_name, "tool_ble_manager", true);

        // The full catalogue is rewritten on every creation, so its names always use the current
        // locale.
        ToolStorage.saveTools(toolList, "Tool_All", this);

        // The user's own selection is only touched if it has at least four entries; shorter or
        // missing lists are rebuilt later by refreshTools. Each saved item is replaced by the
        // catalogue item with the same id, which refreshes its name. Saved ids with no match in
        // the catalogue are kept unchanged.
        List<ToolItem> toolItemList = ToolStorage.loadTools("Tool_Users", this);
        if (toolItemList != null && toolItemList.size() >= 4) {
            // 工具名称更新
            for (int i = 0; i < toolItemList.size(); i++) {
                for (int j = 0; j < toolList.size(); j++) {
                    if (toolItemList.get(i).getId().equals(toolList.get(j).getId())) {
                        toolItemList.set(i,toolList.get(j));
                    }
                }
            }
            ToolStorage.saveTools(toolItemList, "Tool_Users", this);
        }

        if (LanguageUtil.getInstance().isChinese(this)) {
            wifiExperView.setImageResource(R.mipmap.wifi_exper);
        } else {
            wifiExperView.setImageResource(R.mipmap.wifi_exper_en);
        }
        // The first message is sent at once; from then on each handled message schedules the next
        // one, which makes this a one-second polling loop that keeps going until onDestroy clears
        // it.
        refreshHandler = new RefreshHandler();
        refreshHandler.sendEmptyMessage(1002);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message stops the self-rescheduling loop, so the handler no
        // longer touches this activity's views after it is destroyed.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * The tool name is resolved from the string resource now, in the current locale, when the item
     * is created.
     */
    private void addTool(String id, int nameId, String iconName) {
        ToolItem toolItem = new ToolItem(id, getString(nameId), iconName);
        toolList.add(toolItem);
    }

    private void addToolWithState(String id, int nameId, String iconName, boolean state) {
        ToolItem toolItem = new ToolItem(id, getString(nameId), iconName, state);
        toolList.add(toolItem);
    }

    /**
     * Shows the localized version label followed by the app's version name.
     */
    private void showVersion() {
        versionText = (TextView) findViewById(R.id.tv_version_info);
        String showVersion = APPUtil.getVersionName(this);
        showVersion = !StringUtil.isEmpty(showVersion) ? showVersion.substring(0) :
                showVersion;
        versionText.setText(getResources().getText(R.string.acceptance_version_name) + " " + showVersion);
    }

    /**
     * Opened by the down arrow: the visible menu layout slides down by its own height over 300 ms
     * and is then removed with GONE, while the other layout fades in from transparent and becomes
     * VISIBLE.
     */
    private void showMenu() {
        TranslateAnimation showMenuAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        showMenuAnim.setDuration(300);
        AlphaAnimation hideAnimation = new AlphaAnimation(0.0F, 1.0F);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(300);
        showMenuLayout.startAnimation(showMenuAnim);
        hideMenuLayout.startAnimation(hideAnimation);
        hideMenuLayout.setVisibility(View.VISIBLE);
        showMenuLayout.setVisibility(View.GONE);
    }

    /**
     * Reverse of showMenu, opened by the up arrow: the menu layout slides back up from one height
     * below and becomes VISIBLE, and the other layout fades out over 100 ms and is set to GONE.
     */
    private void hideMenu() {
        TranslateAnimation showMenuAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showMenuAnim.setFillAfter(true);
        showMenuAnim.setDuration(300);

        AlphaAnimation hideAnimation = new AlphaAnimation(1.0F,0.0F);
        hideAnimation.setDuration(100);

        showMenuLayout.startAnimation(showMenuAnim);
        hideMenuLayout.startAnimation(hideAnimation);

        showMenuLayout.setVisibility(View.VISIBLE);
        hideMenuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too close to the previous one are ignored, which
        // keeps a double tap from starting two activities.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.row_down) {
            showMenu();

        } else if (id == R.id.row_up) {
            hideMenu();

        } else if (id == R.id.wifi_exper) {
            // The key is read from preferences on every click.
            String moduleKey = SharedPreferencesUtil.getInstance(context).getString("MODULE_KEY", "");
            // If the stored module key contains "101", the tip dialog is shown instead of the test
            // screen; with no network, the tap does nothing.
            if (StringUtil.isNotEmpty(moduleKey) && moduleKey.contains("101")) {
                new ModuleTipDialog(context).show();
            } else if (WifiUtil.isNetworkAvailable(context)) {
                Intent monitorIntent1 = new Intent(this, WifiMonitorTestActivity.class);
                monitorIntent1.putExtra("IsDefault", true);
                startActivity(monitorIntent1);
            }

        } else if (id == R.id.boq_calc) {
            Intent boqIntent = new Intent(this, BOQMainActivity.class);
            // The explicit component replaces the class set in the constructor, so the screen is
            // resolved by package and class name.
            boqIntent.setComponent(new ComponentName("com.huawei.acceptance", "com.huawei.boqcal.BOQMainActivity"));
            startActivity(boqIntent);
        } else if (id == R.id.setting_id) {
            // The login screen only opens when a network is available and no user name is set; in
            // every other case the tap does nothing.
            if (WifiUtil.isNetworkAvailable(context) && StringUtil.isEmpty(SessionManager.getInstance().getUserName())) {
                startActivity(new Intent(this, LoginActivity.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }

        } else if (id == R.id.system_setting) {
            startActivity(new Intent(this, SystemSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        } else if (id == R.id.ll_wifi_monitor) {
            Intent monitorIntent = new Intent(this, WifiMonitorHomeActivity.class);
            startActivity(monitorIntent);

        } else if (id == R.id.txt_editTool) {
            Intent intent = new Intent(this, MenuManageActivity.class);
            startActivity(intent);

        } else if (id == R.id.iv_left) {
            drawerLayout.openDrawer(Gravity.LEFT);

        } else if (id == R.id.ll_wlanplanner) {                        //WLAN规划
            //项目权限控制
            String moduleKey = SharedPreferencesUtil.getInstance(context).getString("MODULE_KEY", "");
            // If the module key contains "201" or "200", the tip dialog is shown. Otherwise API
            // level 20 and below get a toast, and with no network nothing happens.
            if (StringUtil.isNotEmpty(moduleKey) && (moduleKey.contains("201") || moduleKey.contains("200"))) {
                new ModuleTipDialog(context).show();
            } else if (android.os.Build.VERSION.SDK_INT <= 20) {
                ToastUtil.getInstance().showToast(context, getResources().getString(R.string.acceptance_system_low));
            } else if (WifiUtil.isNetworkAvailable(context)) {
                // A null session user name sends the user to login instead of the project screen.
                if (SessionManager.getInstance().getUserName() != null){
                    Intent intentWlanProject = new Intent(this, WlanProjectActivity.class);
                    startActivity(intentWlanProject);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
            }

        } else if (id == R.id.ll_planner) {                            //无线网络规划
            String moduleKey = SharedPreferencesUtil.getInstance(context).getString("MODULE_KEY", "");
            // Same gate as above with "202" or "200". Without a session user, login is opened with
            // the wholenet extra set to site_survey.
            if (StringUtil.isNotEmpty(moduleKey) && (moduleKey.contains("202") || moduleKey.contains("200"))) {
                new ModuleTipDialog(context).show();
            } else {
                if (SessionManager.getInstance().getUserName() != null) {
                    Intent intentSiteSurvey = new Intent(this, SiteSurveyActivity.class);
                    startActivity(intentSiteSurvey);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("wholenet", "site_survey");
                    startActivity(intent);
                }
            }

        } else if (id == R.id.suggestion_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));

        } else if (id == R.id.policy_ll) {
            Intent intent = new Intent(this, WebviewActivity.class);
            boolean zh = LanguageUtil.getInstance().isChinese(this);
            // The policy page is a bundled asset, picked by UI language; the title shown comes
            // from the "type" extra.
            if (zh) {
                intent.putExtra("extra", "file:///android_asset/privacy_cn.htm");
            } else {
                intent.putExtra("extra", "file:///android_asset/privacy_en.htm");
            }
            intent.putExtra("type", getString(R.string.acceptance_private_policy));
            startActivity(intent);

        } else if (id == R.id.find_wifi_status_ll) {
            startActivity(new Intent(this, WifiStatusActivity.class));

        } else if (id == R.id.project_id) {
            startActivity(new Intent(this, ChooseProjectActivity.class));
        } else if (id == R.id.layout_login) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the stored language no longer matches the value captured in onCreate, reloadActivity
        // is called before anything else is refreshed.
        if (SharedPreferencesUtil.getInstance(this).getInt("language",1)!=language){
            reloadActivity();
        }
        changelanguage();
        // 刷新工具栏
        refreshTools();

        // The drawer header depends on the session: when logged in it shows the user and project
        // (or the no-project text) and the login row is not clickable; when logged out it shows
        // the login prompt.
        userName = SessionManager.getInstance().getUserName();
        Log.e("sym", "userName :" + userName);
        if (userName != null) {
            loginLayout.setClickable(false);
            usernameText.setText(userName);
            String projectName = SessionManager.getInstance().getProjectName();
            if (StringUtil.isEmpty(projectName)) {
                projectNameText.setText(context.getString(R.string.choose_project_no_project));
            } else {
                projectNameText.setText(projectName);
            }
        } else {
            loginLayout.setClickable(true);
            usernameText.setText(ResourceUtil.getString(R.string.acceptance_account_login, context));
            projectNameText.setText(context.getString(R.string.choose_project_no_project));
        }

        // The temp_update view is made visible on every resume, whatever the update state.
        findViewById(R.id.temp_update).setVisibility(View.VISIBLE);

        // This covers the case where handleStartIntent opened the update screen: it reset
        // updateRequired but left firstStart true, so the dialog is shown here.
        if (!updateRequired && firstStart) {
            showJoinPlanDialog();
            firstStart = false;
        }
    }

    /**
     * Draws exactly four tool buttons from the user's saved selection. It falls back to the first
     * four catalogue entries when the saved list is missing, has fewer than four items, or is
     * still the old default set while the one-time Key_Need_Change_Vmos flag is true.
     */
    private void refreshTools() {
        List<ToolItem> savedList = ToolStorage.loadTools("Tool_Users", this);
        boolean changeVmos = SharedPreferencesUtil.getInstance(context).getBoolean("Key_Need_Change_Vmos",true);
        // Fall back to the first four tools when nothing valid is saved or the old default set is still in use
        if (savedList == null || savedList.size() < 4 ||
                (changeVmos && savedList.get(0).getId().equals("TOOLID_SPEED")
                        && savedList.get(1).getId().equals("TOOLID_SEE_INTERFREENCE")
                        && savedList.get(2).getId().equals("TOOLID_FIND_AP")
                        && savedList.get(3).getId().equals("TOOLID_MULTITEST"))
                ) {
            // Without at least four catalogue entries no default can be built, so nothing is
            // drawn.
            if (toolList.size() < 4) {
                return;
            }
            // Clearing the flag makes the fallback run once. Example: saved [SPEED,
            // SEE_INTERFREENCE, FIND_AP, MULTITEST] becomes [SPEED, SEE_INTERFREENCE, FIND_AP,
            // VMOS], and a later user choice of the old four is kept.
            SharedPreferencesUtil.getInstance(context).saveBoolean("Key_Need_Change_Vmos",false);
            savedList = new ArrayList<>();
            savedList.add(toolList.get(0));
            savedList.add(toolList.get(1));
            savedList.add(toolList.get(2));
            savedList.add(toolList.get(3));
            ToolStorage.saveTools(savedList, "Tool_Users", this);
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_tool);
        layout.removeAllViews();

        // Only the first four saved tools are shown; any extra entries in the list are ignored.
        // Each gets an equal weight of 1, so the row is split into quarters.
        for (int i = 0; i < 4; i++) {
            final ToolItem item = savedList.get(i);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

            final String name = item.getName(this);
            final String id = item.getId();
            // The icon is looked up by name among the mipmap resources; getIdentifier returns 0
            // when no resource has that name.
            int icon = getResources().getIdentifier(item.getIconName(), "mipmap", getPackageName());

            View toolView = LayoutInflater.from(context).inflate(R.layout.item_main_layout_tool, null);
            toolView.setLayoutParams(params);
            ImageView toolIco = (ImageView) toolView.findViewById(R.id.tool_ico);
            ImageView updateIco = (ImageView) toolView.findViewById(R.id.update_ico);
            TextView toolName = (TextView) toolView.findViewById(android.support.v4.R.id.text);

            toolIco.setImageResource(icon);
            updateIco.setVisibility(View.GONE);
            // The update badge is hidden first and shown only for items whose isUpdated is true,
            // because views are rebuilt on every call.
            if (item.isUpdated()) { // 标志是否更新
                updateIco.setVisibility(View.VISIBLE);
            }
            toolName.setText(name);
            toolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and name are captured as finals so each button opens its own tool
                    // through ToolStorage.
                    ToolStorage.openTool(MainActivity.this, id);
                }
            });
            layout.addView(toolView);
        }
    }

    /**
     * banner
     */
    private void initBanner() {
        // The banner image and the page opened from it are chosen once, by UI language, when the
        // banner is set up.
        final Boolean isChinese = LanguageUtil.getInstance().isChinese(this);
        findViewById(R.id.layout_banner).setBackgroundResource(isChinese ?
                R.mipmap.banner_pc : R.mipmap.banner_pc_en);
        findViewById(R.id.txt_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                intent.putExtra("extra", isChinese
                        ? "http://e.vendor.example/cn/solutions/business-needs/enterprise-network/campus-network/all-scenario-wi-fi#JexpandCon=1"
                        : "http://e.vendor.example/us/solutions/technical/sdn");
                intent.putExtra("type", getString(R.string.acceptance_offical_library));
                startActivity(intent);
            }
        });
    }

    /**
     * products
     */
    private void initProducts() {
        //判断中英文版本
        final Boolean isChinese = LanguageUtil.getInstance().isChinese(this);
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screeWidth = display.getWidth();
        int screeHeight = display.getHeight();
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_scroolview);
        // images, urls and names are parallel arrays indexed by i, so all three must keep the same
        // length and order.
        int[] images = {R.mipmap.home_ap7060dn, R.mipmap.home_ac6805, R.mipmap.home_8082dn, R.mipmap.home_ad9431dn, R.mipmap.home_aerial};
        final String[] urls = {
                isChinese ? "https://e.vendor.example/cn/products/enterprise-networking/wlan/indoor-access-points/ap7060dn" : " https://e.vendor.example/au/products/enterprise-networking/wlan/indoor-access-points/ap7060dn",
                isChinese ? "https://e.vendor.example/cn/products/enterprise-networking/wlan/access-controllers/ac6805" : " https://e.vendor.example/au/products/enterprise-networking/wlan/access-controllers/ac6805",
                isChinese ? "http://e.vendor.example/cn/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn" : "http://e.vendor.example/us/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn",
                isChinese ? "http://e.vendor.example/cn/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x" : "http://e.vendor.example/en/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x",
                isChinese ? "http://e.vendor.example/cn/products/enterprise-networking/wlan/accessories/antenna" : "http://e.vendor.example/us/products/enterprise-networking/wlan/accessories/antenna"};
        String[] names = {getString(R.string.acceptance_product_ap7060),
                getString(R.string.acceptance_product_ac6805),
                getString(R.string.acceptance_product_ap8082),
                getString(R.string.acceptance_product_ad9431dn),
                getString(R.string.acceptance_product_antenna)};
        for (int i = 0; i < images.length; i++) {
            //设置图片宽度
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screeWidth / 4, screeWidth / 6);
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            //设置行高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 20);
            cell.setLayoutParams(params);
            TextView textView = new TextView(this);
            String name = names[i];
            // Context.getDrawable(int) is only available from API 21 on.
            Drawable drawable = this.getDrawable(images[i]);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params1);
            imageView.setImageDrawable(drawable);
            textView.setText(name);
            textView.setTextSize(11);
            textView.setGravity(Gravity.CENTER);
            cell.addView(imageView);
            cell.addView(textView);
            layout.addView(cell);
            // Copied into a final local so each tile's listener keeps its own page address.
            final String url = urls[i];
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                    intent.putExtra("extra", url);
                    intent.putExtra("type", getString(R.string.acceptance_hot_products));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sets the vendor logo (logo_other when no vendor matched), the SSID and the band right away.
     * The channel label is filled in later from a background scan.
     */
    private void showApInfo(final ApInfo apInfo) {
        if (apInfo.getVendor() != null) {
            logoView.setImageResource(getResources().getIdentifier(apInfo.getVendor().getLogo(), "mipmap", getPackageName()));
        } else {
            logoView.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
        }
        ssidText.setText(apInfo.getSsid());
        frequencyText.setText(apInfo.getFrequency());

        // 获取当前连接的信道
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looks for the scan result whose BSSID matches the current connection to learn
                // its channel width; only the first match is used, and with no match the channel
                // text is left unchanged.
                WifiInfo info = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo();
                wifiScanner = new WifiScanner(MainActivity.this);
                List<ScanResult> scanResultList = wifiScanner.getScanResults();
                for (int i = 0; i < scanResultList.size(); i++) {
                    if (TextUtils.equals(scanResultList.get(i).BSSID, info.getBSSID())) {
                        final ScanResult result = scanResultList.get(i);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                channelText.setText(apInfo.getChannel() + " HT" + WifiUtil.getChannelWidth(result).getValue());
                            }
                        });
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Called once from onCreate and then every second by the handler. It only updates the panel
     * when the connection reports a non-empty BSSID; otherwise the previous values stay on screen.
     */
    public void refreshWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && !StringUtil.isEmpty(wifiInfo.getBSSID())) {
            // Storing the BSSID here, just before updateTrend runs in the same handler pass, means
            // the two usually match, and updateTrend then reads signal and speed straight from the
            // connection.
            currentBssid = wifiInfo.getBSSID();
            ApInfo ap = new ApInfo();
            // The system reports the SSID in quotes, for example "\"Office\"", which becomes
            // Office after the quotes are stripped.
            ap.setSsid(wifiInfo.getSSID().replace("\"", ""));
            ap.setBssid(wifiInfo.getBSSID());
            ap.setRssi(Integer.valueOf(wifiInfo.getRssi()));
            ap.setBandwidth(20);
            int freqNum = WifiUtil.getBand(wifiInfo.getFrequency());
            // Band code 1 is shown as 2.4G and 2 as 5G; any other code leaves the frequency unset.
            if (freqNum == 1) {
                ap.setFrequency("2.4G");
            } else if (freqNum == 2) {
                ap.setFrequency("5G");
            }
            ap.setChannel(WifiUtil.getChannel(wifiInfo.getFrequency()));
            ap.setConnected(true);
            fillVendor(ap);
            showApInfo(ap);
        }
    }

    /**
     * 根据mac查找厂家
     *
     * @param apInfo 目标AP
     */
    private void fillVendor(ApInfo apInfo) {
        // The vendor is looked up from the BSSID through FactoryLookup, and showApInfo falls back
        // to the generic logo when it returns null.
        apInfo.setVendor(FactoryLookup.lookupVendor(this, apInfo.getBssid()));
    }

    /**
     * Builds fresh signal and speed samples on each tick for the handler to display. A network id
     * of -1 means the device is not associated with any network: the panel is cleared to "Fail"
     * and both samples are set to null so the handler skips them.
     */
    private void updateTrend() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        wifiScanner = new WifiScanner(this);
        //获取当前连接AP的趋势图数据
        signalTrend = new TrendData();
        speedTrend = new TrendData();

        signalTrend.setIndex(trendIndex);
        speedTrend.setIndex(trendIndex);
        signalTrend.setTime(DateUtil.getCurrentTime("HH:mm:ss"));
        speedTrend.setTime(DateUtil.getCurrentTime("HH:mm:ss"));

        if (info.getNetworkId() == -1) {
            signalTrend.setValue(info.getRssi());
            speedText.setText("Fail");
            channelText.setText("Fail");
            signalText.setText(signalTrend.getValue()+"");
            ssidText.setText("");
            logoView.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
            frequencyText.setVisibility(View.GONE);
            signalTrend = null;
            speedTrend = null;
        } else {
            frequencyText.setVisibility(View.VISIBLE);
            if (wifiScanner != null) {
                // On the remembered BSSID, RSSI and link speed come from the connection itself.
                // Otherwise speed is set to -1, which the handler shows as a failed read, and
                // signal is taken from the last scan entry whose BSSID matches currentBssid.
                if (currentBssid.equals(info.getBSSID())) {
                    signalTrend.setValue(info.getRssi());
                    speedTrend.setValue(info.getLinkSpeed());
                } else {
                    speedTrend.setValue(-1);
                    List<ScanResult> results = wifiScanner.getScanResults();
                    for (int i = 0, size = results.size(); i < size; i++) {
                        ScanResult result = results.get(i);
                        if (currentBssid.equals(result.BSSID)) {
                            signalTrend.setValue(result.level);
                        }
                    }
                }
                // A non-negative signal value is not a usable dBm reading, so it is replaced with
                // -90, which the handler still shows as a number.
                if (signalTrend.getValue() >= 0) {
                    signalTrend.setValue(-90);
                }
            }
        }
    }


    /**
     * Every message, whatever its code, first schedules the next one 1 s later and then refreshes
     * the network info and samples. Because the next message is queued before the work, an
     * exception in the work does not stop the loop.
     */
    @SuppressLint("HandlerLeak")
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //自动刷新界面
            refreshHandler.sendEmptyMessageDelayed(1002, 1 * 1000);
            //自动更新趋势图数据
            refreshWifiInfo();
            updateTrend();
            if (signalTrend != null) {
                int signalText_get = signalTrend.getValue();
                // Only values strictly below -90 show the failure text; -90 itself, including the
                // value clamped in updateTrend, is shown as "-90".
                if (signalTrend.getValue() < -90) {
                    signalText.setText(getResources().getString(R.string.wifi_status_get_fail));
                } else {
                    signalText.setText(String.valueOf(signalText_get));
                }

            }
            if (speedTrend != null) {
                int speedText_get = speedTrend.getValue();
                // A negative speed, such as the -1 set when the BSSID has changed, shows the
                // failure text instead of a number.
                if (speedText_get < 0) {
                    speedText.setText(getResources().getString(R.string.wifi_status_get_fail));
                } else {
                    speedText.setText(String.valueOf(speedText_get));
                }

            }
        }
    }
}
