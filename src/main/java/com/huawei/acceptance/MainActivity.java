/*
 * Hosts the home screen: a bottom tab bar that swaps three fragments in one container, plus the
 * startup work. onCreate runs setup in a fixed order. The tool delegate is set first, then views
 * and tabs, then the tool menu lists built from language settings and saved to storage, then
 * region detection, removal of leftover hidden networks and a background login. A background
 * thread fetches version data and posts the parsed result back to the main thread. There, initData
 * stores it and may show the update dialog. The dialog fires only when the installed build is
 * older than the server's.
 */
package com.huawei.acceptance;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.home.MineFragment;
import com.huawei.acceptance.home.NetworkNewFragment;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.IFTextView;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.acceptance.modulewifitool.home.ToolFragment;
import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.IdaasLoginException;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSettings;
import unnamed.ChannelUtils;
import unnamed.CommandPresets;
import unnamed.FileLogger;
import unnamed.HomeCallback;
import unnamed.HttpCallback;
import unnamed.IdaasAuthenticator;
import unnamed.LanguageUtil;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.SceneConfigUtil;
import unnamed.SecureKeyStore;
import unnamed.ServiceUrls;
import unnamed.SettingsStore;
import unnamed.ToolLauncher;
import unnamed.ToolMenuFactory;
import unnamed.UpdateDialog;
import unnamed.UpdateInfo;
import unnamed.VisibilityListener;

public class MainActivity extends BaseActivity implements View.OnClickListener, HomeCallback {

    private Context context;

    private SettingsStore preferences;

    /**
     * Bottom-bar labels in tab order (network, tool, mine); selectBottomMenu indexes this list and
     * iftextViewTabs in parallel, so both must keep the same size and order.
     */
    private List<TextView> textViewTabs;

    private List<IFTextView> iftextViewTabs;

    /**
     * Installed build number, read in fetchVersionInfo before the fetch thread starts and compared
     * in initData against the server's compile number.
     */
    private int versionCode = 0;

    /**
     * Language value captured once in initView; onResume compares the current stored value against
     * it to detect a change made elsewhere, and initMenus uses it to decide whether the game speed
     * test is offered.
     */
    private int languageSetting;

    private NetworkNewFragment networkDebugFragment;


    private ToolFragment toolFragment;

    private MineFragment mineFragment;

    /**
     * Written by parseEntity on the HTTP callback thread and read by initData after the post to
     * the main handler; null means the last response failed to parse.
     */
    private UpdateInfo updateEntity;

    /**
     * Main-looper handler used to move the version result onto the UI thread; onDestroy clears it
     * so a late response does not open a dialog on a destroyed activity.
     */
    private Handler dvMainHandler;

    private List<MenuEntity> openConfigMenus = new ArrayList<>();

    private List<MenuEntity> projectDeliveryMenus = new ArrayList<>();

    private List<MenuEntity> netSettingMenus = new ArrayList<>();

    private List<MenuEntity> wifiCoverMenus = new ArrayList<>();

    private List<MenuEntity> businessTestMenus = new ArrayList<>();

    private List<MenuEntity> sceneTestMenus = new ArrayList<>();

    private List<MenuEntity> manuCustomMenus = new ArrayList<>();

    private List<MenuEntity> stationMenus = new ArrayList<>();


    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v6r4c00acceptance_activity_main_new);

        // 初始化页面工具
        ToolMenuFactory.setMenuDelegate(new ToolLauncher());
        context = MainActivity.this;
        dvMainHandler = new Handler(Looper.getMainLooper());
        // 获取当前存储
        preferences = SettingsStore.getInstance(context);
        // 更新开关初始化
        preferences.putInt("need_update", -1);
        // 初始化界面
        initView();
        // 监听
        addListener();
        // 初始化页面功能
        initMenus();
        SceneConfigUtil.updateAllSceneTypes(context);
        CommandPresets.initDefaultCommands(context);
        CommandPresets.initRebootCommands(context);
        // 更新开关init
        fetchVersionInfo();
        // 根据国家码保存是否为中国区
        checkLocale();
        SecureKeyStore.initKeyStore(this);
        // 启动时去除隐藏AP
        removeHiddenNetworks();
        // 自动登录
        autoLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dvMainHandler != null){
            dvMainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void backToHome() {
        // The tool fragment receives this activity through setHomeCallback, so this returns from
        // the tool page to page 1, the network tab.
        setSwPage(1);
    }

    private void autoLogin(){
        // 有网络才去登录
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            return;
        }
        try {
            // Cookies are cleared before each automatic login so the login starts without any
            // earlier web session; on success only the user uid is kept, as the app token.
            CookieManager.getInstance().removeAllCookie();
            IdaasLogin.autoLogin(new IdaasCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (userInfo != null) {
                        AppSettings.getInstance().setToken(userInfo.getUid());
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    FileLogger.getInstance().log("error", "autoLogin fail");
                }
            });
        } catch (IdaasLoginException e) {
            FileLogger.getInstance().log("error", "Idaas autoLogin fail");
        }
    }

    private void initView() {
        TextView networkDebugTextView = (TextView) findViewById(R.id.tv_bottom_bar_home_new);
        TextView testPerformanceTextView = (TextView) findViewById(R.id.tv_bottom_bar_test_performance);
        TextView myTextView = (TextView) findViewById(R.id.tv_bottom_bar_mine);
        textViewTabs = new ArrayList<TextView>();
        textViewTabs.add(networkDebugTextView);
        textViewTabs.add(testPerformanceTextView);
        textViewTabs.add(myTextView);

        IFTextView networkDebugIFTextView = (IFTextView) findViewById(R.id.network_fragment_tab);
        IFTextView testPerformanceIFTextView = (IFTextView) findViewById(R.id.tool_fragment_tab);
        IFTextView myIFTextView = (IFTextView) findViewById(R.id.mine_fragment_tab);
        iftextViewTabs = new ArrayList<IFTextView>();
        iftextViewTabs.add(networkDebugIFTextView);
        iftextViewTabs.add(testPerformanceIFTextView);
        iftextViewTabs.add(myIFTextView);

        fragmentManager = getSupportFragmentManager();
        // This transaction is never committed; setSwPage starts its own transaction, which
        // replaces this one.
        fragmentTransaction = fragmentManager.beginTransaction();

        // Default 1 applies when no language was ever stored, so a fresh install is treated as
        // language 1 here and in onResume.
        languageSetting = SettingsStore.getInstance(this).getInt("language", 1);
        // Page 1 is the network tab, so the app always opens on it.
        setSwPage(1);
    }

    private void addListener() {
        findViewById(R.id.ll_bottom_bar_home_new).setOnClickListener(this);
        findViewById(R.id.ll_bottom_bar_test_performance).setOnClickListener(this);
        findViewById(R.id.ll_bottom_bar_mine).setOnClickListener(this);
        // Two more click targets are registered; onClick maps them to pages 3 and 4, the tool and
        // mine fragments.
        findViewById(R.id.ll_bottom_bar_tool).setOnClickListener(this);
        findViewById(R.id.ll_bottom_bar_tool_2).setOnClickListener(this);
    }

    private void fetchVersionInfo() {
        // The version code is read before the thread starts, so it is set by the time initData
        // compares it.
        versionCode = NetworkUtil.getVersionCode(context);
        if (NetworkUtil.isNetworkConnected(context)) {
            // The fetch runs on a plain thread that nothing keeps a handle to; the only route back
            // to the UI is the post in parseEntity.
            new Thread(new EntityFetchTask()).start();
        }
    }

    private void removeHiddenNetworks() {
        WifiManager wm = (WifiManager) context
            .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without fine location permission the configured network list is not read, so nothing is
        // removed.
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<WifiConfiguration> list = wm.getConfiguredNetworks();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (WifiConfiguration wifiConfig : list) {
            // Saved SSIDs keep their surrounding quotes, hence the leading quote in the prefix; a
            // hidden entry stored as "APP-1234" with quotes is removed, while a visible entry with
            // the same name is kept.
            if (wifiConfig.hiddenSSID && wifiConfig.SSID.startsWith("\"APP-")) {
                wm.removeNetwork(wifiConfig.networkId);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // instanceof is false while mineFragment is null, so focus changes before the mine tab is
        // first opened are not forwarded.
        if (mineFragment instanceof VisibilityListener) {
            ((VisibilityListener) mineFragment).onWindowFocusChanged(hasFocus);
        }
    }

    private class EntityFetchTask implements Runnable {
        @Override
        public void run() {
            getEntity(MainActivity.this.context);
        }
    }

    public void getEntity(Context context) {
        // The query string from ChannelUtils is appended to the version endpoint, so the server
        // reply depends on the channel the app was built for.
        String metadata = ServiceUrls.appVersionUrl + ChannelUtils.getVersionParams(context);
        IdaasAuthenticator.getInstance(context).getWithDefaultHeaders(metadata, new HttpCallback() {
            @Override
            public void onError(int i, String target, Exception e) {
                super.onError(i, target, e);
            }

            @Override
            public void onResponse(int i, String body, Object object) {
                super.onResponse(i, body, object);
                parseEntity(body);
            }
        });
    }

    /**
     * A null body skips parsing and still posts, so initData runs on an UpdateInfo whose fields
     * keep their defaults; only a JSONException yields null and stops at need_update -1.
     */
    private void parseEntity(String result) {
        updateEntity = new UpdateInfo();
        if (result != null) {
            try {
                parseEntityJson(result, updateEntity);
            } catch (JSONException e) {
                updateEntity = null;
                FileLogger.getInstance().log("error", "getEntity fail");
            }
        }
        if (updateEntity == null) {
            preferences.putInt("need_update", -1);
            return;
        }
        // The dialog and preference writes in initData must run on the UI thread, so the result is
        // handed to the main-looper handler instead of being handled on the callback thread.
        dvMainHandler.post(() -> onEntityReady());
    }

    // 解析版本更新信息
    private void parseEntityJson(String result, UpdateInfo eachUpdateProfile) throws JSONException {
        // getString and getInt throw when a key is missing or the wrong type, so one absent field
        // fails the whole response and parseEntity discards it.
        JSONObject jsonObject = new JSONObject(result);
        eachUpdateProfile.setId(jsonObject.getString("id"));
        eachUpdateProfile.setModule(jsonObject.getString("module"));
        eachUpdateProfile.setVersionStr(jsonObject.getString("versionStr"));
        eachUpdateProfile.setUpdateInfo(jsonObject.getString("updateInfo"));
        eachUpdateProfile.setPkgSign(jsonObject.getString("pkgSign"));
        eachUpdateProfile.setDownloadUrl(jsonObject.getString("downloadUrl"));
        eachUpdateProfile.setModelType(jsonObject.getInt("modelType"));
        eachUpdateProfile.setNeedUpdate(jsonObject.getInt("needUpdate"));
        eachUpdateProfile.setUpdateInfoEn(jsonObject.getString("updateInfoEn"));
        eachUpdateProfile.setVersionCompile(jsonObject.getInt("versionCompile"));
        eachUpdateProfile.setForceUpdateInfo(jsonObject.getString("forceUpdateInfo"));
        eachUpdateProfile.setForceUpdateInfoEn(jsonObject.getString("forceUpdateInfoEn"));
    }

    private void onEntityReady() {
        initData();
    }

    public void initData() {
        // 保存更新信息
        if (!NetworkStrings.isNullOrEmpty(updateEntity.getDownloadUrl())
            || !NetworkStrings.isNullOrEmpty(updateEntity.getUpdateInfo())
            || !NetworkStrings.isNullOrEmpty(updateEntity.getVersionStr())
            || !NetworkStrings.isNullOrEmpty(updateEntity.getUpdateInfoEn())) {
            preferences.putString("MODULE_KEY", updateEntity.getModule());
            preferences.putString("update_info", updateEntity.getUpdateInfo());
            preferences.putString("download_url", updateEntity.getDownloadUrl());
            preferences.putString("version_str", updateEntity.getVersionStr());
            preferences.putString("id", updateEntity.getId());
            preferences.putString("module", updateEntity.getModule());
            preferences.putInt("newestCompile", updateEntity.getVersionCompile());
            preferences.putString("update_info_en", updateEntity.getUpdateInfoEn());
            preferences.putString("forceUpdateinfo", updateEntity.getForceUpdateInfo());
            preferences.putString("pkgSign", updateEntity.getPkgSign());
            preferences.putString("forceUpdateinfoEn", updateEntity.getForceUpdateInfoEn());
        }

        // Example: installed build 120 and server versionCompile 125 sets need_update to 1 and
        // shows the dialog; 125 against 125 stores 0 and shows nothing.
        if (versionCode < updateEntity.getVersionCompile()) {
            preferences.putInt("need_update", 1);
            // 弹出更新版本界面
            UpdateDialog updateDialog = new UpdateDialog(context);
            updateDialog.show();
            // The force flags are read back from storage, not from updateEntity, so when the save
            // above was skipped they are the last saved values.
            String forceUpdateInfoCn = preferences.getString("forceUpdateinfo", "");
            String forceUpdateInfoEn = preferences.getString("forceUpdateinfoEn", "");
            // Forced mode is chosen when either the Chinese or the English force text is
            // non-empty.
            if (TextUtils.isEmpty(forceUpdateInfoCn) && TextUtils.isEmpty(forceUpdateInfoEn)) {
                updateDialog.setForceUpdate(false);
            } else {
                updateDialog.setForceUpdate(true);
            }
        } else {
            preferences.putInt("need_update", 0);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The five bar areas map to pages 0 to 4, and any other id falls back to page 0; setSwPage
        // decides which page numbers actually show a fragment.
        if (i == R.id.ll_bottom_bar_home_new) {
            setSwPage(0);

        } else if (i == R.id.ll_bottom_bar_test_performance) {
            setSwPage(1);

        } else if (i == R.id.ll_bottom_bar_mine) {
            setSwPage(2);

        } else if (i == R.id.ll_bottom_bar_tool) {
            setSwPage(3);

        } else if (i == R.id.ll_bottom_bar_tool_2) {
            setSwPage(4);

        } else {
            setSwPage(0);
        }
    }

    /**
     * Each call starts a new transaction, hides every fragment it holds, shows at most one and
     * commits. Page 1 shows the network fragment (tab 0), 3 the tool fragment (tab 1) and 4 the
     * mine fragment (tab 2). Pages 0 and 2 only hide, leaving the container empty and the tab
     * highlight unchanged.
     */
    public void setSwPage(int page) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding happens before toolFragment is cleared below, so the old tool fragment is hidden
        // but stays added in the fragment manager.
        hideFragments(fragmentTransaction);
        switch (page) {
            case 1:
                selectBottomMenu(0);
                if (networkDebugFragment == null) {
                    networkDebugFragment = new NetworkNewFragment();
                    fragmentTransaction.add(R.id.fragment_home, networkDebugFragment);
                } else {
                    fragmentTransaction.show(networkDebugFragment);
                }
                // Clearing the reference means the next visit to page 3 adds a fresh ToolFragment
                // instead of showing the one hidden here.
                toolFragment = null;
                break;
            case 2:
                toolFragment = null;
                break;
            case 3:
                selectBottomMenu(1);
                if (toolFragment == null) {
                    toolFragment = new ToolFragment();
                    fragmentTransaction.add(R.id.fragment_home, toolFragment);
                    toolFragment.setHomeCallback(this);
                } else {
                    fragmentTransaction.show(toolFragment);
                }
                break;
            case 4:
                toolFragment = null;
                selectBottomMenu(2);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fragment_home, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            case 0:
                toolFragment = null;
                break;
            default:
                break;
        }

        // commitAllowingStateLoss avoids the exception a normal commit throws after the activity
        // state has been saved, at the cost of this change possibly being lost if the activity is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (networkDebugFragment != null) {
            fragmentTransaction.hide(networkDebugFragment);
        }
        if (toolFragment != null) {
            fragmentTransaction.hide(toolFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    private void selectBottomMenu(int index) {
        // Every tab is first reset to unselected with the unselected color, so exactly one tab is
        // highlighted; index must be 0 to 2.
        for (int i = 0; i < textViewTabs.size(); i++) {
            textViewTabs.get(i).setSelected(false);
            iftextViewTabs.get(i).setSelected(false);
            iftextViewTabs.get(i).setTextColor(getResources().getColor(R.color.menu_no_selected));
        }
        textViewTabs.get(index).setSelected(true);
        iftextViewTabs.get(index).setSelected(true);
        iftextViewTabs.get(index).setTextColor(getResources().getColor(R.color.menu_selected));
    }

    @Override
    protected void onResume() {
        super.onResume();
        int languageTypeSetting = SettingsStore.getInstance(this).getInt("language", 1);
        // The activity reloads only when the stored language differs from the value captured at
        // creation; changelanguage is still applied on every resume.
        if (languageTypeSetting != languageSetting) {
            reloadActivity();
        }
        changelanguage();
    }

    private void initBaseMenus() {
        addEstateMenu("TOOLID_ESTATE_FRONT", R.string.estate_front, "ic_tool_hone");
        addPlannerMenu("TOOLID_AP_CALCULATION", R.string.ap_calculate, "tool_ap_calculation");
        addPlannerMenu("TOOLID_ENGINEER_SURVEY", R.string.engineer_survey, "tool_home_engineering_survey");
        addPlannerMenu("TOOLID_WLAN_PLANNER", R.string.wlan_planning, "tool_home_planner");
        addPlannerMenu("TOOLID_WHOLE_NETWORK_ACCEPTANCE", R.string.network_acceptance, "tool_network_acceptance");
    }

    private void initMenus() {
        initBaseMenus();
        addWifiCoverMenu("TOOLID_WIFI_STATUS", R.string.wifi_stats, "tool_wifi_status");
        addWifiCoverMenu("TOOLID_FIND_AP", R.string.findAp, "tool_findap");
        addWifiCoverMenu("TOOLID_SEE_INTERFREENCE", R.string.findInterference, "tool_seeinterference");
        addWifiCoverMenu("TOOLID_AP_COVERRADIUS", R.string.apcoverage_radius, "tool_ap_cover_radius");
        addTestMenu("TOOLID_PING", R.string.ping, "tool_ping");
        addTestMenu("TOOLID_SPEED", R.string.speedTest, "tool_speedtest");
        addTestMenu("TOOLID_INTRANET_SPEED", R.string.intranet_speed_test, "tool_intranet_speedtest");
        addTestMenu("TOOLID_ROAM_TEST", R.string.roam_test, "tool_roam");
        // Uses the snapshot from initView, where a missing setting defaults to 1, so the game
        // speed test is shown by default.
        if (languageSetting == 1) {
            addTestMenu("TOOLID_GAME_SPEED", R.string.game_speed_test, "tool_game_speed_test");
        }
        addTestMenu("TOOLID_TRACERT", R.string.traceroute, "tool_tracert");
        addTestMenu("TOOLID_STABILITY_TEST", R.string.stability_test, "tool_stability_test");
        addTestMenu("TOOLID_DRIVE_TEST", R.string.huawei_driveTest, "tool_drivetest");
        addMultiTestMenu("TOOLID_MULTITEST", R.string.multil_test, "tool_multil_test");
        addMultiTestMenu("TOOLID_TIMING_TEST", R.string.timing_test, "tool_timing_test");
        addScanMenu("TOOLID_SCANCODE", R.string.scanQRCode, "tool_scan");
        addScanMenu("TOOLID_ANTENNA_ALIGNMENT", R.string.antenna_alignment, "tool_antenna_alignment");
        addScanMenu("TOOLID_BLE_MANAGER", R.string.ble_manager, "tool_ble_manager");
        // Unlike languageSetting, this read defaults to -1, so the hardware inspection tool
        // appears only when language 1 has actually been stored.
        int languageTypeSetting = SettingsStore.getInstance(context).getInt("language", -1);
        if (languageTypeSetting == 1) {
            addScanMenu("TOOLID_HARDWARE_QUALITY_INSPECTION", R.string.hard_ware_qulity_intpection,
                "tool_hardware_quallty_inspection");
        }
        addScanMenu("TOOLID_APMODE_SWITCH", R.string.apmodeswitch, "tool_apmode_switch");
        addScanMenu("TOOL_DIAGNOSIS", R.string.wifi_diagnosis, "tool_diagnosis");
        addScanMenu("TOOL_CSI_SENSING", R.string.csi_sensing, "tool_csi_sensing");
        // Runs after every add call so that all category lists are complete before they are saved.
        syncToolMenus();
    }

    private void checkLocale() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String ulLocale = telManager.getSimCountryIso();
        if ("".equals(ulLocale)) {
            ulLocale = getResources().getConfiguration().locale.getCountry();
        }
        preferences.putInt("locale_country_is_china",
            ulLocale.equalsIgnoreCase("cn") ? 1 : 0);
        LanguageUtil.setChinaRegion(ulLocale.equalsIgnoreCase("cn"));
        SceneConfigUtil.updateAllSceneTypes(context);
    }

    // 保存存储的数据
    private void syncToolMenus() {
        // Each category list is saved under its own key; the keys must match those the tool
        // screens load, spaces and spellings included.
        ToolMenuFactory.saveMenus(netSettingMenus, "Tool_NetSetting", this);
        ToolMenuFactory.saveMenus(openConfigMenus, "Tool_OPEN_CONFIG", this);
        ToolMenuFactory.saveMenus(projectDeliveryMenus, "Tool_Project Delivery", this);
        ToolMenuFactory.saveMenus(wifiCoverMenus, "Tool_WIFI_COVER", this);
        ToolMenuFactory.saveMenus(businessTestMenus, "Tool_BUSINESS_TEST", this);
        ToolMenuFactory.saveMenus(sceneTestMenus, "Tool_SECNES_TEST", this);
        ToolMenuFactory.saveMenus(manuCustomMenus, "Tool_MANU_CUSTOM", this);
        ToolMenuFactory.saveMenus(stationMenus, "Tool_STATION", this);

        List<MenuEntity> newUsesView = ToolMenuFactory.loadMenus("Tool_Users", this);
        // A saved user list with fewer than four entries is left untouched, and so is an empty
        // one.
        if (newUsesView.size() < 4) {
            return;
        }
        // Each user-list entry whose id matches an open-config menu is replaced by that entry, so
        // the saved copy takes its current label and icon while keeping its position.
        for (int j = 0; j < newUsesView.size(); j++) {
            for (MenuEntity open : openConfigMenus) {
                if (newUsesView.get(j).getId().equals(open.getId())) {
                    newUsesView.set(j, open);
                }
            }
        }
        ToolMenuFactory.saveMenus(newUsesView, "Tool_Users", this);
    }

    private void addTestMenu(String id, int textId, String icon) {
        MenuEntity menuEntity = new MenuEntity(id, getString(textId), icon);
        businessTestMenus.add(menuEntity);
    }

    private void addEstateMenu(String id, int textId, String icon) {
        MenuEntity menuEntity = new MenuEntity(id, getString(textId), icon);
        netSettingMenus.add(menuEntity);
    }

    private void addPlannerMenu(String id, int textId, String icon) {
        MenuEntity menuEntity = new MenuEntity(id, getString(textId), icon);
        projectDeliveryMenus.add(menuEntity);
    }

    private void addMultiTestMenu(String id, int textId, String icon) {
        MenuEntity menuEntity = new MenuEntity(id, getString(textId), icon);
        sceneTestMenus.add(menuEntity);
    }

    private void addWifiCoverMenu(String id, int textId, String icon) {
        MenuEntity menuEntity = new MenuEntity(id, getString(textId), icon);
        wifiCoverMenus.add(menuEntity);
    }

    private void addScanMenu(String id, int textId, String icon) {
        MenuEntity menuEntity = new MenuEntity(id, getString(textId), icon);
        manuCustomMenus.add(menuEntity);
    }

}
