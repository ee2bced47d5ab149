package com.huawei.acceptance.libcommon.util.commonutil;

import android.app.Activity;
import android.content.Context;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;

import com.huawei.acceptance.libcommon.BaseApplication;
import com.huawei.acceptance.libcommon.bean.ProjectDataBean;
import com.huawei.acceptance.libcommon.util.dbutil.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;

import unnamed.AppContextHolder;
import unnamed.SettingsStore;

/**
 * Application subclass holding app-wide state: login and display flags, click-lock times, the
 * database helper and leader AP settings.
 */
public class SingleApplication extends BaseApplication {

    /**
     * 登录状态
     */
    private static boolean loggedIn;

    /**
     * CampusInsight 登录状态
     */
    private static boolean ciLoggedIn;

    private static boolean emailVerified;

    /**
     * Holds at most the last four click-lock times, oldest first.
     */
    private static List<Long> clickLockTimes = new ArrayList<>();

    /**
     * 显示状态
     */
    private static boolean shown;

    /**
     * 控制器版本是否支持拨测
     */
    private static boolean versionSupported = true;

    private static SingleApplication instance;

    /**
     * 项目配置数据
     */
    private ProjectDataBean config;

    private Context context;

    /**
     * 数据库helper类
     */
    private volatile DatabaseHelper dbHelper;

    /**
     * ip地址
     */
    private String ip;

    /**
     * Screens registered through addActivity, in the order they were opened.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * 单线程执行的leaderAP任务池
     */
    private final ThreadPoolExecutor leaderAPPools = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * 当前登录控制器的租户名
     */
    private String tenantName;

    /**
     * The site (device group) of the controller that the site screens show, and its name
     */
    private String deviceGroupId;

    private String deviceGroupName;

    private LinkedList<String> usedList = new LinkedList<>();

    private String useOtherType = "";

    /**
     * The AP models used on the campus, which the BOQ pages offer beside their recommended ones;
     * nothing in the program fills it, so the pages offer only theirs.
     */
    private final List<String> apTypeList = new ArrayList<>();

    private Map<String, Integer> bandWidthMap = new HashMap<>();

    private boolean scanThrottleState = false;

    private Boolean rootAccess;

    /**
     * Returns 0 until four times are recorded, then returns the oldest of the last four. Example:
     * after t1..t5 it returns t2.
     */
    public static Long getClickLock() {
        if (CollectionUtils.isEmpty(clickLockTimes) || clickLockTimes.size() < 4) {
            return 0L;
        }
        return clickLockTimes.get(0);
    }

    /**
     * Synchronized lazy singleton. It builds the instance here when none exists yet.
     */
    public static synchronized SingleApplication getInstance() {
        if (instance == null) {
            instance = new SingleApplication();
        }
        return instance;
    }

    /**
     * Whether the phone grants root (an su binary in the system's folders), which the older Wi-Fi
     * log and WLAN status tools need; looked up once.
     */
    public boolean getIsRootAccess() {
        if (rootAccess == null) {
            rootAccess = false;
            for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/"}) {
                if (new java.io.File(dir + "su").exists()) {
                    rootAccess = true;
                }
            }
        }
        return rootAccess;
    }

    public static boolean isLogined() {
        return loggedIn;
    }

    /**
     * Whether the user is logged in to CampusInsight (the data analysis).
     */
    public static boolean isCiLoggedIn() {
        return ciLoggedIn;
    }

    /**
     * Records whether the logged-in account's e-mail address is verified (also kept as the
     * "isEmailVerify" preference).
     */
    public static void setEmailVerified(boolean emailVerified) {
        SingleApplication.emailVerified = emailVerified;
    }

    public static void setCiLoggedIn(boolean ciLoggedIn) {
        SingleApplication.ciLoggedIn = ciLoggedIn;
    }

    /**
     * Whether the campus controller's version serves the dial test. The controller login reports
     * the version it reads to nothing in this build, so it stays true.
     */
    public static boolean isVersionSupported() {
        return versionSupported;
    }

    /**
     * Records whether the user is logged in to the campus controller.
     */
    public static void setLoginState(boolean loginState) {
        SingleApplication.loggedIn = loginState;
    }

    public static boolean isShow() {
        return shown;
    }

    /**
     * Appends the new time, then drops entries from the front until four remain.
     */
    public static void setClickLock(long clickLockTime) {
        clickLockTimes.add(clickLockTime);
        while (clickLockTimes.size() > 4) {
            clickLockTimes.remove(0);
        }
    }

    public static void setShow(boolean show) {
        SingleApplication.shown = show;
    }

    /**
     * Returns the context given to initialize, so it is null until initialize runs.
     */
    @Override
    public Context getApplicationContext() {
        return context;
    }

    public Map<String, Integer> getBandWidthMap() {
        return bandWidthMap;
    }

    public ProjectDataBean getConfig() {
        return config;
    }

    public DatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 返回AP token
     *
     * @return AP token
     */
    public String getDeviceToken() {
        // Reads a fixed key from SettingsStore. A missing value reads as an empty string.
        return SettingsStore.getInstance(context).getString("leaderAPToken", "");
    }

    /**
     * 返回web session ID
     *
     * @return sessionID
     */
    public String getDeviceWebSessionID() {
        return SettingsStore.getInstance(context).getString("leaderAPSession", "");
    }

    public String getIp() {
        return ip;
    }

    public ThreadPoolExecutor getLeaderAPPools() {
        return leaderAPPools;
    }

    public List<String> getApTypeList() {
        return apTypeList;
    }

    public String getUseOtherType() {
        return useOtherType;
    }

    public LinkedList<String> getUsedList() {
        return usedList;
    }

    /**
     * Call this before getDbHelper or the token and session accessors, which all need the context.
     * The helper is created only once; later calls replace only the context.
     */
    public void initialize(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(getApplicationContext(),
                    DatabaseHelper.class);
        }
    }

    /**
     * Sets the context that getApplicationContext returns, without opening the database.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Same as initialize.
     */
    public void init(Context context) {
        initialize(context);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every screen added through addActivity and forgets them.
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public boolean isScanThrottleState() {
        return scanThrottleState;
    }

    public void setBandWidthMap(Map<String, Integer> bandWidthMap) {
        this.bandWidthMap = bandWidthMap;
    }

    public void setConfig(ProjectDataBean config) {
        this.config = config;
    }

    /**
     * 设置 AP token
     *
     * @param token 密钥
     */
    public void setDeviceToken(String token) {
        SettingsStore.getInstance(context).putString("leaderAPToken", token);
    }

    /**
     * 设置AP web Session ID
     *
     * @param sessionID Session ID
     */
    public void setDeviceWebSessionID(String sessionID) {
        SettingsStore.getInstance(context).putString("leaderAPSession", sessionID);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setScanThrottleState(boolean scanThrottleState) {
        this.scanThrottleState = scanThrottleState;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setUseOtherType(String useOtherType) {
        this.useOtherType = useOtherType;
    }

    /**
     * The tenant of the controller login (stored under "TenantId"), "" when none is logged in.
     */
    public String getTenantId() {
        Context app = context != null ? context : AppContextHolder.getInstance().getContext();
        return PreferenceHelper.getInstance(app).getString("TenantId", "");
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }
}
