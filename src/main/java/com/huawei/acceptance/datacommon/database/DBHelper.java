/*
 * Owns the app's single SQLite database through OrmLite. It keeps one process-wide instance,
 * caches DAOs per entity class, creates every mapped table for a fresh install, and runs a long
 * chain of schema and data migrations for installs that carry an older stored version. A new
 * database goes through onCreate and its create helpers. An existing one goes through onUpgrade,
 * which hands off to updateByOldVersion, onUpgradeOther, before75 and after91, and each step runs
 * when oldVersion is below its threshold; stored versions below 40 are instead wiped and rebuilt.
 * Many steps request a vendor-table reload through uploadOUI, and the hasUpdate flag lets only the
 * first request per instance do the work.
 */
package com.huawei.acceptance.datacommon.database;

import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.huawei.acceptance.datacommon.database.bean.CSIHistoryEntity;
import com.huawei.acceptance.datacommon.database.bean.CustomCommand;
import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoApple;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoIntersection;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedChartInfo;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTestResult;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.acceptance.datacommon.database.bean.History;
import com.huawei.acceptance.datacommon.database.bean.HistoryHorizontalInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.HistoryScreenInfo;
import com.huawei.acceptance.datacommon.database.bean.IperfTestHistory;
import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.LeaderDevice;
import com.huawei.acceptance.datacommon.database.bean.LogcatTime;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;
import com.huawei.acceptance.datacommon.database.bean.RoamDataEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.datacommon.database.bean.RoamRecordEntity;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.bean.ShareExcelInfo;
import com.huawei.acceptance.datacommon.database.bean.SpeedAndStrengthInfo;
import com.huawei.acceptance.datacommon.database.bean.TestHistoryBean;
import com.huawei.acceptance.datacommon.database.bean.TestInfoBean;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.datacommon.database.bean.TracertDetail;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.DialSettingItem;
import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamChart;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamInfo;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import com.huawei.acceptance.datacommon.database.bean.common.LogInformation;
import com.huawei.acceptance.datacommon.database.bean.common.SettingItem;
import com.huawei.acceptance.datacommon.database.bean.common.TokenBean;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageDetails;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAR;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAc;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningAp;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSecure;
import com.huawei.acceptance.datacommon.database.bean.screen.ScreeningSw;
import com.huawei.acceptance.datacommon.database.commonbean.TableBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFileDownload;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInfo;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInterference;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInterior;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorIntranet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.secure.android.common.util.SafeBase64;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.boqcal.db.HistoryResult;
import com.j256.ormlite.table.TableUtils;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import unnamed.ChannelUtils;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import unnamed.FileLogger;
import unnamed.ImageUtils;
import unnamed.LanguageUtil;
import unnamed.AppConstants;
import unnamed.SqliteTableHelper;
import unnamed.ConfigManager2;
import unnamed.MathUtils;
import unnamed.SecureKeyStore;
import unnamed.SettingsStore;

/**
 * Final, with a private constructor, so getHelper is the only way to obtain an instance. The
 * OrmLite base class opens the database file and, when the database is first opened, dispatches to
 * onCreate for a new file or onUpgrade for one whose stored version is lower than VERSION.
 */
public final class DBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * One monitor guards both the lazy singleton and the DAO map. getHelper, getDao and close all
     * take it, so a cache reset in close cannot interleave with a lookup in getDao.
     */
    private static final Object LOCK = new Object();

    /**
     * Schema version handed to the framework; an installed file with a lower stored version
     * triggers onUpgrade with that number as oldVersion. The last step in after91 checks
     * oldVersion < 105, so a new migration needs this raised and a matching check added after it.
     */
    private static final int VERSION = 105;

    /**
     * Written only inside LOCK in getHelper; volatile makes the published reference visible to
     * threads that read the field.
     */
    private static volatile DBHelper instance = null;

    /**
     * DAOs cached by the entity class's simple name. The map is created on the first getDao call
     * and set back to null by close, so the next lookup starts with an empty map.
     */
    private Map<String, Dao> daos = null;

    /**
     * Always the application context, because getHelper passes getApplicationContext; it serves
     * the settings store, the key store, the window metrics in update403 and the vendor loaders.
     */
    private Context context;

    /**
     * Settings store used only by the reload thread in uploadOUI, filled the first time that
     * thread runs and then shared by later runs.
     */
    private static SettingsStore sSpUtil;

    /**
     * Set to true the first time uploadOUI gets past its check and never cleared, so within one
     * instance only the first of the many reload requests made during an upgrade drops and reloads
     * the vendor tables.
     */
    private boolean hasUpdate = false;

    private DBHelper(Context context) {
        // Database file name and VERSION go to the base helper, with no cursor factory.
        super(context, "sqlite-acceptance.db", null, VERSION);
        this.context = context;
    }

    /**
     * 单例获取该Helper
     *
     * @param context 上下文信息
     * @return 类实例
     */
    public static DBHelper getHelper(Context context) {
        // Every caller receives the same instance; only the first caller's context is used to
        // build it, and the contexts passed later are ignored.
        synchronized (LOCK) {
            // The application context is stored rather than the one passed in, so the singleton
            // keeps no reference to a shorter-lived context.
            Context innerContext = context.getApplicationContext();
            if (instance == null) {
                instance = new DBHelper(innerContext);
            }
            return instance;
        }
    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        Dao dao;
        synchronized (LOCK) {
            if (daos == null) {
                daos = new HashMap<String, Dao>(16);
            }
            // The key is the simple name only, so entity classes must have distinct simple names
            // for each to get its own cached DAO.
            String className = clazz.getSimpleName();
            // A key that is present but maps to null is treated the same as a missing key and
            // falls through to creating a DAO.
            if (daos.containsKey(className)) {
                dao = daos.get(className);
            } else {
                dao = null;
            }
            if (dao == null) {
                // On a miss the base helper builds the DAO, and it is stored so later calls for
                // the same class return that object.
                dao = super.getDao(clazz);
                daos.put(className, dao);
            }
        }
        return dao;
    }

    @Override
    public void close() {
        // The base close runs first; then the map is dropped under the lock, so a getDao after
        // close builds new DAOs rather than returning the cached ones.
        super.close();
        synchronized (LOCK) {
            daos = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Every create uses createTableIfNotExists, so a table that already exists is left as it
        // is. The first SQLException skips every create after it, including those in createOther,
        // and is only logged, so onCreate never throws to the framework.
        try {
            TableUtils.createTableIfNotExists(connectionSource, TracertTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, TracertDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServerModel.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoIntersection.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoApple.class);
            TableUtils.createTableIfNotExists(connectionSource, TesttingHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, DriveInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DriveInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, LogcatTime.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryHorizontalInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordChartInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, ShareExcelInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryScreenInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, PingNewHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, MarkerTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, MarkerLast.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamInfoMark.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorTimes.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorChecked.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorSignal.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorFrequency.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorFrequencySignal.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorInternet.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorPing.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorWeb.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorApRelate.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorSafety.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorChecked.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorSINR.class);
            TableUtils.createTableIfNotExists(connectionSource, MarkerSummary.class);
            TableUtils.createTableIfNotExists(connectionSource, VmosHistoryInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, TimingTestBean.class);
            TableUtils.createTableIfNotExists(connectionSource, SettingItem.class);
            TableUtils.createTableIfNotExists(connectionSource, TestHistoryBean.class);
            TableUtils.createTableIfNotExists(connectionSource, TestInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, GameSpeedTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, GameSpeedTestResult.class);
            TableUtils.createTableIfNotExists(connectionSource, GameSpeedChartInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ScenesBean.class);
            TableUtils.createTableIfNotExists(connectionSource, SpeedAndStrengthInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, RecordTitleInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorInterference.class);
            // createOther creates the rest of the schema: device, history and leader tables, the
            // screening, roam and dial-test groups, and the tables only older screens read.
            createOther(connectionSource);
        } catch (SQLException ex) {
            FileLogger.getInstance().log("error", "onCreate error!");
        }
    }

    /**
     * Continues onCreate's list. SQLExceptions from its direct creates and from the dial-test and
     * older-table groups propagate to onCreate's catch, while createTableScreening catches its
     * own. createTableScreening and createRoamtable work through the inherited connectionSource
     * field instead of the parameter.
     */
    private void createOther(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BleConnectHistory.class);
        TableUtils.createTableIfNotExists(connectionSource, LogInformation.class);
        TableUtils.createTableIfNotExists(connectionSource, CustomCommand.class);
        TableUtils.createTableIfNotExists(connectionSource, DevicesPackageDetails.class);
        TableUtils.createTableIfNotExists(connectionSource, DevicesPackageInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, WifiMonitorIntranet.class);
        TableUtils.createTableIfNotExists(connectionSource, WifiMonitorInterior.class);
        TableUtils.createTableIfNotExists(connectionSource, History.class);
        TableUtils.createTableIfNotExists(connectionSource, WifiMonitorFileDownload.class);
        TableUtils.createTableIfNotExists(connectionSource, IperfTestHistory.class);
        // Screening tables log their own failures, so a failure there does not stop the creates
        // that follow.
        createTableScreening();
        TableUtils.createTableIfNotExists(connectionSource, LeaderApBean.class);
        TableUtils.createTableIfNotExists(connectionSource, TokenBean.class);
        TableUtils.createTableIfNotExists(connectionSource, TimeManageRecordBean.class);
        TableUtils.createTableIfNotExists(connectionSource, LeaderDevice.class);
        TableUtils.createTableIfNotExists(connectionSource, CSIHistoryEntity.class);
        // The same three roam tables are created again by fix97 for installs upgraded from before
        // 97.
        createRoamtable();
        createDialTestTables(connectionSource);
        // Also called by the version-105 step in after91, so upgraded installs end up with the
        // same set as new ones.
        createOlderTables(connectionSource);
    }

    /**
     * The dial test's settings, projects, locations, measured rounds and roaming tests.
     */
    private void createDialTestTables(ConnectionSource connectionSource) throws SQLException {
        // Each create is its own call; the first failure skips the remaining dial-test tables and
        // propagates through createOther to onCreate.
        TableUtils.createTableIfNotExists(connectionSource, DialSettingItem.class);
        TableUtils.createTableIfNotExists(connectionSource, DialTestInfoTitle.class);
        TableUtils.createTableIfNotExists(connectionSource, DialTestAddressTitle.class);
        TableUtils.createTableIfNotExists(connectionSource, DialTestResult.class);
        TableUtils.createTableIfNotExists(connectionSource, DialTestRoamTitle.class);
        TableUtils.createTableIfNotExists(connectionSource, DialTestRoamInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, DialTestRoamChart.class);
    }

    /**
     * Tables of the older version's screens that the current ones do not use: the single-point
     * test history, the BOQ calculator's history of plans, the roam records of the older roam
     * test, and the buildings and floors of the project the older survey chose.
     */
    private void createOlderTables(ConnectionSource connectionSource) throws SQLException {
        // The array order is the create order. A failure stops the loop and throws to the caller,
        // which after91 logs as the 105 step failing.
        Class[] classes = {SingleHistoryTitle.class, PingHistory.class, StrengthHistory.class,
            SameAdjacentHistory.class, InterNetHistory.class, WebConnectHistory.class, ApRelateHistory.class,
            SettingsHistory.class, HistoryResult.class, RoamRecordInfo.class, BuildingInfo.class, FloorInfo.class};
        for (Class clas : classes) {
            TableUtils.createTableIfNotExists(connectionSource, clas);
        }
    }

    /**
     * Uses the inherited connectionSource field rather than a parameter; fix97 creates the same
     * three tables during upgrades.
     */
    private void createRoamtable() throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, RoamDataEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, RoamInfoEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, RoamRecordEntity.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Logged at the error level like every other step message here, including ones that report
        // success.
        FileLogger.getInstance().log("error", "upgrade startoldVersion:" + oldVersion + " newVersion:" + newVersion);
        SettingsStore sp = SettingsStore.getInstance(context);
        String temp = sp.getString("db_version_info", "");
        // Appends this upgrade to a history kept in settings. An empty value becomes "104,105" for
        // an upgrade from 104, and a later upgrade from 105 to 106 would turn it into
        // "104,105;105,106".
        sp.putString("db_version_info", temp.isEmpty() ? (oldVersion + "," + newVersion) : (temp + ";" + oldVersion + "," + newVersion));
        // Called before any migration step, with the same settings store the steps receive.
        ChannelUtils.init(sp, context);
        try {
            // Installs older than 40 are not migrated step by step: update40 drops every table and
            // recreates the current schema, and the return skips all later steps, including the
            // final reload.
            if (oldVersion < 40) {
                update40(sqLiteDatabase, sp);
                return;
            }
            // Runs steps 35 to 47. From here on each check compares the same oldVersion, so an
            // upgrade from 98 runs only the later steps, for example fix98, fix99, fix100, the
            // shop-floor scenes and the 103, 104 and 105 steps.
            updateByOldVersion(oldVersion, sqLiteDatabase, sp);
            if (oldVersion < 50) {
                // First reload request for installs below 50; requests at 56, 61, 67, 71, 79 and
                // the unconditional one at the end are log-only once hasUpdate is set.
                uploadOUI(connectionSource);
            }
            // update52 through createHistoryV56 have no catch of their own. An SQLException there
            // leaves through the outer catch and skips every later step, whereas most steps from
            // 58 on log their own failure and let the upgrade continue.
            if (oldVersion < 52) {
                update52(sqLiteDatabase);
            }
            if (oldVersion < 53) {
                update53(sqLiteDatabase);
            }
            if (oldVersion < 54) {
                upDate54(sqLiteDatabase);
            }
            if (oldVersion < 55) {
                upDate55(sqLiteDatabase);
            }
            if (oldVersion < 56) {
                uploadOUI(connectionSource);
            }
            if (oldVersion < 57) {
                // Runs for stored versions below 57 and creates History with raw SQL, which throws
                // if the table already exists.
                createHistoryV56(sqLiteDatabase);
            }
            if (oldVersion < 59) {
                // upDate58 replaces DevicesPackageInfo with a different column set and empties
                // DevicesPackageDetails, catching its own failure.
                upDate58(sqLiteDatabase);
            }
            // Steps 59 to 105 run here, before the LeaderDevice create below, so execution is not
            // strictly in version order.
            onUpgradeOther(sqLiteDatabase, oldVersion, sp);
            if (oldVersion < 90) {
                try {
                    // Caught locally so a failure here does not prevent the final reload.
                    TableUtils.createTableIfNotExists(connectionSource, LeaderDevice.class);
                } catch (SQLException e) {
                    FileLogger.getInstance().log("error", "upgrade 90 fail");
                }
            }
            // Unconditional for installs at 40 or above; when an earlier step already ran the
            // reload, hasUpdate makes this call only log.
            uploadOUI(connectionSource);
            FileLogger.getInstance().log("error", "upgrade finish");
        } catch (Exception ex) {
            FileLogger.getInstance().log("error", "upgrade error!");
        }
    }

    private void onUpgradeOther(SQLiteDatabase sqLiteDatabase, int oldVersion, SettingsStore sp) {
        // Steps 59 to 74 run first, then 75 to 91 below, then after91 for 92 to 105. The
        // thresholds 87 and 90 have no step in this chain; the 90 table is created in onUpgrade.
        before75(sqLiteDatabase, oldVersion);
        if (oldVersion < 75) {
            fix75(sqLiteDatabase);
        }
        if (oldVersion < 76) {
            fix76(sqLiteDatabase);
        }
        if (oldVersion < 77) {
            fix77();
        }
        if (oldVersion < 78) {
            fix78(sqLiteDatabase);
        }
        // Another reload request that only logs when an earlier step in this upgrade already ran
        // the reload.
        if (oldVersion < 79) {
            uploadOUI(connectionSource);
        }
        if (oldVersion < 80) {
            fix80(sqLiteDatabase);
        }
        if (oldVersion < 81) {
            fix81(sqLiteDatabase);
        }
        if (oldVersion < 82) {
            fix82(sqLiteDatabase);
        }
        if (oldVersion < 83) {
            fix83(sqLiteDatabase);
        }
        if (oldVersion < 84) {
            fix84(sqLiteDatabase);
        }
        if (oldVersion < 85) {
            fix85(sqLiteDatabase);
        }
        if (oldVersion < 86) {
            fix86(sqLiteDatabase);
        }
        // fix88 reads wifi_pwd_5g and pppoe_pwd, which fix81 and fix80 add, so it has to come
        // after those two steps.
        if (oldVersion < 88) {
            fix88(oldVersion, sqLiteDatabase);
        }
        if (oldVersion < 89) {
            fix89(sqLiteDatabase);
        }
        if (oldVersion < 91) {
            fix91(sqLiteDatabase);
        }
        // Steps 92 to 105; the same oldVersion and settings store are passed on.
        after91(sqLiteDatabase, oldVersion, sp);
    }

    private void before75(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 60) {
            upDate59(sqLiteDatabase);
        }
        if (oldVersion < 61) {
            uploadOUI(connectionSource);
        }
        // The iperf table is created with raw SQL and then filled from TesttingHistory. The create
        // throws if the table exists, and since neither call catches, the error ends the whole
        // upgrade in onUpgrade's catch.
        if (oldVersion < 63) {
            createTableIperfTestHistory(sqLiteDatabase);
            migrationDataFromOldTable(sqLiteDatabase);
        }
        if (oldVersion < 65) {
            upDate65(sqLiteDatabase);
        }
        if (oldVersion < 66) {
            upDate66(sqLiteDatabase);
        }
        if (oldVersion < 67) {
            // upDate67 empties the device package tables and runs again at the 69 check, so an
            // upgrade from below 67 empties them twice and one from 67 or 68 once.
            upDate67(sqLiteDatabase);
            uploadOUI(connectionSource);
        }
        if (oldVersion < 68) {
            upDate68(sqLiteDatabase);
        }
        if (oldVersion < 69) {
            upDate67(sqLiteDatabase);
        }
        if (oldVersion < 71) {
            uploadOUI(connectionSource);
        }
        if (oldVersion < 72) {
            // Creates the five screening tables; any that already exist are left alone.
            createTableScreening();
        }
        if (oldVersion < 73) {
            // fix73 drops and recreates DriveInfoTitle, which discards its rows, then adds bssid
            // to DriveInfo.
            fix73(sqLiteDatabase);
        }
        if (oldVersion < 74) {
            fix74();
        }
    }

    private void createTableScreening() {
        // Array order is the create order; the loop stops at the first class that fails and only
        // the log records it.
        Class[] classes = {ScreeningAc.class, ScreeningAp.class, ScreeningAR.class, ScreeningSecure.class, ScreeningSw.class};
        try {
            for (Class clas : classes) {
                TableUtils.createTableIfNotExists(connectionSource, clas);
            }
        } catch (SQLException ex) {
            FileLogger.getInstance().log("error", "upgrade 72 success");
        }
    }

    private void uploadOUI(ConnectionSource connectionSource) {
        FileLogger.getInstance().log("error", "start OUI");
        // Checked before anything is dropped, so a second call in the same instance only logs.
        if (hasUpdate) {
            FileLogger.getInstance().log("error", "OUI has updated");
            return;
        }
        try {
            // Set before the drops, so even an attempt that fails counts as done and later steps
            // do not retry it.
            hasUpdate = true;
            // ignoreErrors is true, so a vendor table that does not exist is not an error. The
            // three tables are recreated empty before the background load starts.
            TableUtils.dropTable(connectionSource, FactoryInfo.class, true);
            TableUtils.dropTable(connectionSource, FactoryInfoIntersection.class, true);
            TableUtils.dropTable(connectionSource, FactoryInfoApple.class, true);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoIntersection.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoApple.class);
            // Reset the import flags and reload the vendor tables in the background
            new Thread(() -> {
                // The thread is started and never joined, so onUpgrade returns while the load may
                // still be running. Each of the ten completion flags is set to false before any
                // file is loaded, and each loader call below receives the key of the flag paired
                // with its file.
                if (sSpUtil == null) {
                    sSpUtil = SettingsStore.getInstance(context.getApplicationContext());
                }
                sSpUtil.putBoolean("finish_new_factory_info", false);
                sSpUtil.putBoolean("finish_apple_factory_info", false);
                sSpUtil.putBoolean("finish_apple_intersection_factory_info", false);
                sSpUtil.putBoolean("finish_other_factory_info_1", false);
                sSpUtil.putBoolean("finish_other_factory_info_2", false);
                sSpUtil.putBoolean("finish_other_factory_info_3", false);
                sSpUtil.putBoolean("finish_other_factory_info_4", false);
                sSpUtil.putBoolean("finish_other_factory_info_5", false);
                sSpUtil.putBoolean("finish_other_factory_info_6", false);
                sSpUtil.putBoolean("finish_other_factory_info_7", false);
                // One FactoryInfoDB instance loads the main file and the seven numbered files in
                // order; the other two files go to their own loader classes for the other two
                // vendor tables.
                FactoryInfoDB factoryInfoDao = new FactoryInfoDB(context);
                factoryInfoDao.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
                new FactoryInfoAppleDB(context).insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
                new FactoryInfoIntersectionDB(context).insertDBFactoryInfo("ouinew-intersection.txt",
                        "finish_apple_intersection_factory_info");
                factoryInfoDao.insertDBFactoryInfo("ouinew-others-1.txt", "finish_other_factory_info_1");
                factoryInfoDao.insertDBFactoryInfo("ouinew-others-2.txt", "finish_other_factory_info_2");
                factoryInfoDao.insertDBFactoryInfo("ouinew-others-3.txt", "finish_other_factory_info_3");
                factoryInfoDao.insertDBFactoryInfo("ouinew-others-4.txt", "finish_other_factory_info_4");
                factoryInfoDao.insertDBFactoryInfo("ouinew-others-5.txt", "finish_other_factory_info_5");
                factoryInfoDao.insertDBFactoryInfo("ouinew-others-6.txt", "finish_other_factory_info_6");
                factoryInfoDao.insertDBFactoryInfo("ouinew-others-7.txt", "finish_other_factory_info_7");
            }).start();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "uploadOUI error!");
        }
        FileLogger.getInstance().log("error", "finish OUI");
    }

    private void fix74() {
        try {
            // Creates the LeaderApBean table for installs below 74; a failure is logged and the
            // upgrade goes on.
            TableUtils.createTableIfNotExists(connectionSource, LeaderApBean.class);
        } catch (SQLException ex) {
            FileLogger.getInstance().log("error", "upgrade 74 fail");
        }
    }

    private void fix73(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start73");
            // Dropping and recreating DriveInfoTitle gives it the columns of the current mapped
            // class and removes all its rows; upDate73 runs only if both calls succeed.
            TableUtils.dropTable(connectionSource, DriveInfoTitle.class, true);
            TableUtils.createTableIfNotExists(connectionSource, DriveInfoTitle.class);
            upDate73(sqLiteDatabase);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "upgrade 73 fail");
        }
    }

    private void upDate73(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start73");
            // Adds bssid to DriveInfo with a NULL default; an existing column makes the ALTER
            // throw, which is logged and not rethrown.
            sqLiteDatabase.execSQL("ALTER TABLE DriveInfo add bssid varchar(255) DEFAULT NULL;");
            FileLogger.getInstance().log("error", "finish73");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 73 fail");
        }
    }

    private void after91(SQLiteDatabase sqLiteDatabase, int oldVersion, SettingsStore sp) {
        if (oldVersion < 92) {
            fix92(sqLiteDatabase);
        }
        if (oldVersion < 93) {
            fix93(sqLiteDatabase);
        }
        if (oldVersion < 94) {
            fix94(sqLiteDatabase);
        }
        if (oldVersion < 95) {
            fix95(sqLiteDatabase);
        }
        if (oldVersion < 96) {
            fix96(sqLiteDatabase, sp);
        }
        if (oldVersion < 97) {
            fix97();
        }
        if (oldVersion < 98) {
            fix98(sqLiteDatabase);
        }
        if (oldVersion < 99) {
            fix99(sqLiteDatabase);
        }
        if (oldVersion < 100) {
            fix100(sqLiteDatabase);
        }
        if (oldVersion < 101) {
            addShopFloorScene(sqLiteDatabase);
        }
        if (oldVersion < 103) {
            // The bean lists two columns for leaderap. The table is rebuilt through the helper
            // only when hasColumn reports them missing, so a database that already has them is
            // left alone.
            TableBean leaderap = new TableBean("leaderap");
            leaderap.add("business_ssid_6g", "VARCHAR");
            leaderap.add("wifi_pwd_6g", "VARCHAR");
            if (!SqliteTableHelper.hasColumn(sqLiteDatabase, leaderap)) {
                SqliteTableHelper.rebuildTable(sqLiteDatabase, leaderap);
            }
        }
        if (oldVersion < 104) {
            try {
                // Two ALTERs in one try: if the first throws, the second is skipped and both are
                // logged as one failed step.
                sqLiteDatabase.execSQL("ALTER TABLE roam_info add pre_ap_name VARCHAR DEFAULT '';");
                sqLiteDatabase.execSQL("ALTER TABLE roam_info add cur_ap_name VARCHAR DEFAULT '';");
                FileLogger.getInstance().log("info", "finish fix104");
            } catch (Exception e) {
                FileLogger.getInstance().log("error", "upgrade 104 fail");
            }
        }
        if (oldVersion < 105) {
            try {
                // Creates the older-screen tables for installs upgraded from before 105, matching
                // what onCreate makes for new installs.
                createOlderTables(connectionSource);
            } catch (SQLException e) {
                FileLogger.getInstance().log("error", "upgrade 105 fail");
            }
        }
    }

    private void addShopFloorScene(SQLiteDatabase sqLiteDatabase) {
        // Scenes 21 and 22 are added in that order; each insert is skipped when a ScenesBean row
        // with that id exists, so running this again adds no duplicates.
        insertShopFloorScene(sqLiteDatabase, 21);
        FileLogger.getInstance().log("info", "add shopFloor success");
        insertShopFloorScene(sqLiteDatabase, 22);
        FileLogger.getInstance().log("info", "add shopFloorMore success");
    }

    private void insertShopFloorScene(SQLiteDatabase sqLiteDatabase, int sceneId) {
        // Only the row count matters; the cursor is closed on both paths before anything is
        // written.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM ScenesBean where id = ?;", new String[]{String.valueOf(sceneId)});
        if (cursor.getCount() > 0) {
            cursor.close();
            return;
        }
        cursor.close();
        // Inserts the default test selection for the new scene: internet, ping, safety, signal,
        // vmos and webConnect are on, and adjustFre, apRelate, interior, intranet, roam and
        // sameFre are off.
        sqLiteDatabase.compileStatement("INSERT INTO WifiMonitorChecked (adjustFre, apRelate, internet, interior, intranet, ping, roam, safety, sameFre, signal, vmos, webConnect) VALUES (false, false, true, false, false, true, false, true, false, true, true, true);")
                .execute();
        // The id of the row just inserted links it to the scene below, so nothing may be inserted
        // into WifiMonitorChecked between the insert and this read.
        int checkedId = SqliteTableHelper.getLastInsertId(sqLiteDatabase, "WifiMonitorChecked");
        String webAddress;
        // The default address depends on the interface language, and the chosen value is written
        // both to webAddress and to pingAddress.
        if (LanguageUtil.isChinese()) {
            webAddress = AppConstants.baiduTag;
        } else {
            webAddress = AppConstants.googleTag;
        }
        // Values match the column list by position, so adding or reordering a column means editing
        // both lists together; the two other address slots of each kind get fixed text or an empty
        // string.
        sqLiteDatabase.compileStatement("INSERT INTO WifiMonitorTimes (webAddressOther, webAddressAnother, webAddress, vmosTestUrl, pingAddressOther, pingAddressAnother, pingAddress, apRelateGood,apRelateTime, apRelateZero, internetDownloadExcellent, internetDownloadFull, internetDownloadGood, internetDownloadZero, internetTestTime, internetTime, internetUploadExcellent, internetUploadFull, internetUploadGood, internetUploadZero, apRelateFull, apRelateExcellent, adjacentFrequencyZero, pingDelayExcellent, pingDelayFull, pingDelayGood, pingDelayZero, pingLostExcellent, pingLostFull, pingLostGood, pingLostZero, pingSize, pingTime, sameFrequencyCount, sameFrequencyExcellent, sameFrequencyFull, sameFrequencyGood, sameFrequencyZero, signalStrengthExcellent, signalStrengthFull, signalStrengthGood, signalStrengthZero, signalTime, vmosTestDuration, vmosTestTimes, adjacentFrequencyGood, vmosTestUrlPosition, adjacentFrequencyFull, adjacentFrequencyExcellent, adjacentFrequencyCount, webConnectExcellent, webConnectFull, webConnectGood, webConnectTime, webConnectZero) VALUES (\"\u2014\u2014\", \"\u2014\u2014\",\""
                + webAddress + "\", null, \"\", \"\",\"" + webAddress
                + "\",8000, 2, 1000, 6.0, 8.0, 1.0, 0.0, 1, 1, 3.0, 4.0, 0.5, 0.0, 4000, 5000, -40, 200, 500, 100, 2000,1, 0, 5, 0, 32, 5, 2, -75,-82,-70, -50,-67, -65, -75, -85, 3, 0, 0, -60, 0, -70, -65, 5, 3000, 2000, 6000, 3, 10000);")
                .execute();
        // Read immediately after the thresholds insert, for the same reason as the selection id
        // above.
        int timesId = SqliteTableHelper.getLastInsertId(sqLiteDatabase, "WifiMonitorTimes");
        // id and type are both bound to sceneId, so scene 21 is stored with id 21 and type 21 and
        // points to the two rows just inserted.
        SQLiteStatement statement = sqLiteDatabase.compileStatement("INSERT INTO ScenesBean (id,type,wifiMonitorChecked,wifiMonitorTimes) VALUES (?, ?, ?, ?);");
        statement.bindLong(1, sceneId);
        statement.bindLong(2, sceneId);
        statement.bindLong(3, checkedId);
        statement.bindLong(4, timesId);
        statement.execute();
    }

    private void fix100(SQLiteDatabase sqLiteDatabase) {
        try {
            // Separate try blocks: when fix98 already added test_name to roam_data in the same
            // upgrade, the second ALTER throws and is logged, and lasts_time is added regardless.
            sqLiteDatabase.execSQL("ALTER TABLE roam_info add lasts_time INTEGER DEFAULT 0;");
            FileLogger.getInstance().log("info", "finish fix100");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 100 fail");
        }
        try {
            sqLiteDatabase.execSQL("ALTER TABLE roam_data add test_name VARCHAR DEFAULT '';");
            FileLogger.getInstance().log("info", "fix100 add test_name finish");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "fix100 add test_name fail");
        }
    }

    private void fix99(SQLiteDatabase sqLiteDatabase) {
        try {
            // Both band columns are added with no default, so existing roam_info rows read NULL;
            // if the first ALTER throws, the second is skipped.
            sqLiteDatabase.execSQL("ALTER TABLE roam_info add pre_freband INTEGER;");
            sqLiteDatabase.execSQL("ALTER TABLE roam_info add cur_freband INTEGER;");
            FileLogger.getInstance().log("info", "finish fix99");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 99 fail");
        }
    }

    private void fix98(SQLiteDatabase sqLiteDatabase) {
        try {
            // Six ALTERs in one try: the first that throws, for example on a column that already
            // exists, skips every remaining column of this step.
            sqLiteDatabase.execSQL("ALTER TABLE roam_info add disconnect INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE roam_info add total_disconnect INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE roam_info add total_loss_package INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE roam_data add disconnect INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE roam_data add swicth_disconnect INTEGER DEFAULT 0;");
            sqLiteDatabase.execSQL("ALTER TABLE roam_data add test_name VARCHAR DEFAULT '';");
            FileLogger.getInstance().log("info", "finish fix98");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 98 fail");
        }
    }

    private void fix97() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, RoamDataEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamInfoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamRecordEntity.class);
            FileLogger.getInstance().log("info", "finish fix97");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 97 fail");
        }
    }

    private void fix96(SQLiteDatabase sqLiteDatabase, SettingsStore sp) {
        try {
            // 0 is also what an absent key returns; in both cases the targeted update of one
            // thresholds row is skipped.
            int id = sp.getInt("scenes_acceptance_id", 0);
            if (id != 0) {
                // Sets internetTestTime to 0 only on the thresholds row whose id was stored in
                // settings.
                SQLiteStatement webConnect = sqLiteDatabase.compileStatement("UPDATE WifiMonitorTimes SET internetTestTime = ? WHERE id = ?;");
                webConnect.bindLong(1, 0);
                webConnect.bindLong(2, id);
                webConnect.execute();
            }
            // No WHERE clause, so the signal test is switched on in every stored selection. This
            // and the ALTER share one try, so if this update fails the new column is not added.
            sqLiteDatabase.execSQL("UPDATE WifiMonitorChecked SET signal = 1");
            // Existing thresholds rows read 5 for the new interval column.
            sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorTimes add internet_interval INTEGER DEFAULT 5;");
            FileLogger.getInstance().log("info", "finish fix96");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 96 fail");
        }
    }

    private void fix95(SQLiteDatabase sqLiteDatabase) {
        try {
            // Existing leaderap rows read 1 for the new column; a column that already exists only
            // logs.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add change_pwd_together INTEGER DEFAULT 1;");
            FileLogger.getInstance().log("info", "finish fix95");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 95 fail");
        }
    }

    private void fix94(SQLiteDatabase sqLiteDatabase) {
        try {
            // Existing leaderap rows read 0 for the new column; an ALTER failure is logged and the
            // upgrade continues.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add fast_roaming INTEGER DEFAULT 0;");
            FileLogger.getInstance().log("info", "finish fix94");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 94 fail");
        }
    }

    private void fix93(SQLiteDatabase sqLiteDatabase) {
        try {
            // Existing leaderap rows read 0 for the new column.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add check_aptype INTEGER DEFAULT 0;");
            FileLogger.getInstance().log("info", "finish fix93");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 93 fail");
        }
    }

    private void fix92(SQLiteDatabase sqLiteDatabase) {
        try {
            // Added with default 0 for existing leaderap rows.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add igmp_snooping INTEGER DEFAULT 0;");
            FileLogger.getInstance().log("info", "finish fix91");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 91 fail");
        }
    }

    private void fix91(SQLiteDatabase sqLiteDatabase) {
        try {
            // Added with default 0 for existing leaderap rows.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add keep_access INTEGER DEFAULT 0;");
            FileLogger.getInstance().log("info", "finish fix90");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 90 fail");
        }
    }

    private void fix89(SQLiteDatabase sqLiteDatabase) {
        try {
            // Added with default 0 for existing leaderap rows.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add simple_deployment INTEGER DEFAULT 0;");
            FileLogger.getInstance().log("info", "finish fix89");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 89 fail");
        }
    }

    private void fix88(int oldVersion, SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start fix88");
        // Reads the four password columns of every leaderap row to rewrite them in encrypted form.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT id,wifi_pwd,wifi_pwd_5g,admin_pwd,pppoe_pwd FROM leaderap", null);
        // With no rows there is nothing to convert and the step returns at once.
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }
        List<Long> id = new ArrayList<>();
        List<String> wifi_pwd = new ArrayList<>();
        List<String> wifi_pwd_5g = new ArrayList<>();
        List<String> admin_pwd = new ArrayList<>();
        List<String> pppoe_pwd = new ArrayList<>();
        // Column indexes are looked up on every row; values go into parallel lists in row order,
        // so position b in each list belongs to the same row.
        for (; cursor.moveToNext(); ) {
            int idindex = cursor.getColumnIndexOrThrow("id");
            int wifitempindex = cursor.getColumnIndexOrThrow("wifi_pwd");
            int wifitempindex_5g = cursor.getColumnIndexOrThrow("wifi_pwd_5g");
            int admintempindex = cursor.getColumnIndexOrThrow("admin_pwd");
            int pppoetempindex = cursor.getColumnIndexOrThrow("pppoe_pwd");
            id.add(cursor.getLong(idindex));
            // Each value goes through encrypt, which turns null or empty text into an empty
            // string.
            wifi_pwd.add(encrypt(cursor.getString(wifitempindex), oldVersion));
            wifi_pwd_5g.add(encrypt(cursor.getString(wifitempindex_5g), oldVersion));
            admin_pwd.add(encrypt(cursor.getString(admintempindex), oldVersion));
            pppoe_pwd.add(encrypt(cursor.getString(pppoetempindex), oldVersion));
        }
        // The cursor is closed before any UPDATE, so rows are rewritten only after the whole table
        // has been read.
        cursor.close();
        for (int b = 0; b < id.size(); b++) {
            // One UPDATE per row, keyed by that row's id, replaces all four columns together.
            SQLiteStatement pwd = sqLiteDatabase.compileStatement("UPDATE leaderap SET wifi_pwd = ?,wifi_pwd_5g = ?,admin_pwd = ?,pppoe_pwd = ? WHERE id = ?;");
            pwd.bindString(1, wifi_pwd.get(b));
            pwd.bindString(2, wifi_pwd_5g.get(b));
            pwd.bindString(3, admin_pwd.get(b));
            pwd.bindString(4, pppoe_pwd.get(b));
            pwd.bindLong(5, id.get(b));
            pwd.execute();
        }
        FileLogger.getInstance().log("error", "finish fix88");
    }

    private String encrypt(String content, int oldVersion) {
        // Null or empty input returns an empty string without touching the key store.
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        // The key store is initialised on every call, before the value is decoded and encrypted.
        SecureKeyStore.initKeyStore(context);
        // Stored values are read as Base64 text, decoded to UTF-8 and passed through
        // SecureKeyStore.encryptString. After fix88 the four password columns hold that output
        // instead of Base64.
        String temp = new String(SafeBase64.decode(content, 2), StandardCharsets.UTF_8);
        return SecureKeyStore.encryptString(temp);
    }

    private void fix86(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start86");
            // Four ALTERs in one try; the first failure skips the columns after it.
            sqLiteDatabase.execSQL("ALTER TABLE GameSpeedTestResult add gateway_delay varcahr(255) DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE GameSpeedTestResult add game_ping_delay varcahr(255) DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE GameSpeedTestResult add frame_freezing varcahr(255) DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE GameSpeedChartInfo add type INTEGER DEFAULT 0;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 86 fail");
        }
    }

    private void fix85(SQLiteDatabase sqLiteDatabase) {
        try {
            // Adds business_vap_profile with a NULL default; an existing column only logs.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add business_vap_profile varchar DEFAULT NULL;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 85 fail");
        }
    }

    private void fix84(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start84");
            // Three gateway delay columns with NULL defaults; the first failure skips the rest.
            sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorWeb add gatewayDelay INTEGER DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorWeb add gatewayDelayOther INTEGER DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorWeb add gatewayDelayAnother INTEGER DEFAULT NULL;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 84 fail");
        }
    }

    private void fix83(SQLiteDatabase sqLiteDatabase) {
        try {
            // Turns the apRelate test off in every stored selection.
            sqLiteDatabase.execSQL("UPDATE WifiMonitorChecked SET apRelate = false;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 83 finish!");
        }
    }

    private void fix82(SQLiteDatabase sqLiteDatabase) {
        try {
            // The NOT NULL column needs the default 3 so existing rows can be given a value; an
            // existing column makes the ALTER throw, which is logged.
            sqLiteDatabase.execSQL("alter table leaderap add signal_model int not null default 3;");
        } catch (Exception ex) {
            FileLogger.getInstance().log("error", "signal_model is exist");
        }
    }

    private void fix81(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start81");
            // Adds the two columns, one of which fix88 later reads, then creates the
            // TimeManageRecordBean table; a failing ALTER also skips that create.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add business_ssid_5g text DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add wifi_pwd_5g text DEFAULT NULL;");
            TableUtils.createTableIfNotExists(connectionSource, TimeManageRecordBean.class);
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 81 fail");
        }
    }

    private void fix80(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start80");
            // pppoe_pwd is one of the four columns fix88 later rewrites; the two ALTERs share one
            // try.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add pppoe_user_name text DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add pppoe_pwd text DEFAULT NULL;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 80 fail");
        }
    }

    private void fix78(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start78");
            // Four profile columns with NULL defaults; the first failure skips the rest.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add admin_ssid_profile text DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add admin_security_profile text DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add business_ssid_profile text DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add business_security_profile text DEFAULT NULL;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 78 fail");
        }
    }

    private void fix77() {
        try {
            // Creates the TokenBean table for installs below 77; failures are logged.
            TableUtils.createTableIfNotExists(connectionSource, TokenBean.class);
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 77 fail");
        }
    }

    private void fix76(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start76");
            // Adds leader_ap_macs with a NULL default.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add leader_ap_macs text DEFAULT NULL;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 76 fail");
        }
    }

    private void fix75(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start75");
            // Adds fit_ssid with a NULL default.
            sqLiteDatabase.execSQL("ALTER TABLE leaderap add fit_ssid varchar(255) DEFAULT NULL;");
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "upgrade 75 fail");
        }
    }

    private void createTableIperfTestHistory(SQLiteDatabase sqLiteDatabase) {
        // Plain CREATE TABLE without IF NOT EXISTS and without a catch. time is NOT NULL, which
        // the migration that follows fills from each copied row.
        sqLiteDatabase.execSQL("CREATE TABLE `IperfTestHistory`" +
                "(`id` INTEGER PRIMARY KEY," +
                "`packet_loss_rate` DOUBLE," +
                "`upload_rate` DOUBLE," +
                "`download_rate` DOUBLE," +
                "`ssid` VARCHAR," +
                "`server_address` VARCHAR," +
                "`port` INTEGER," +
                "`thread_num` INTEGER," +
                "`target_band_with` INTEGER," +
                "`test_time` INTEGER," +
                "`interval_time` INTEGER," +
                "`iperf_version` VARCHAR," +
                "`protocal_type` VARCHAR," +
                "`working_mode` VARCHAR," +
                "`time` VARCHAR NOT NULL," +
                "`bssid` VARCHAR" +
                ")");
        FileLogger.getInstance().log("error", "upgrade 61 finish!");
    }

    private void migrationDataFromOldTable(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "upgrade 62 start!");
        // Reads every row of the old test history to copy it into IperfTestHistory.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM TesttingHistory;", null);
        if (cursor == null) {
            return;
        }
        // Column indexes and a new statement are built for each row; the cursor is closed only
        // after the last row.
        for (; cursor.moveToNext();) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            long delay = cursor.getLong(cursor.getColumnIndexOrThrow("delay"));
            double upload = cursor.getDouble(cursor.getColumnIndexOrThrow("updateload"));
            double download = cursor.getDouble(cursor.getColumnIndexOrThrow("download"));
            String ssid = cursor.getString(cursor.getColumnIndexOrThrow("ssid"));
            String serverUrl = cursor.getString(cursor.getColumnIndexOrThrow("severUrl"));
            long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            String bssid = cursor.getString(cursor.getColumnIndexOrThrow("bssid"));
            SQLiteStatement statement = sqLiteDatabase.compileStatement("INSERT INTO IperfTestHistory ( id , packet_loss_rate , upload_rate , download_rate , ssid , server_address ,port , thread_num , target_band_with , test_time , interval_time , iperf_version , protocal_type ,working_mode , time , bssid )VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            // The old id is kept as the new primary key, so each copied row keeps its id.
            statement.bindLong(1, id);
            // delay goes into packet_loss_rate, and upload and download come from updateload and
            // download. Port, thread count, bandwidth, test and interval times are 0, and version,
            // protocol and mode are empty strings.
            statement.bindLong(2, delay);
            statement.bindDouble(3, upload);
            statement.bindDouble(4, download);
            statement.bindString(5, ssid);
            statement.bindString(6, serverUrl);
            statement.bindLong(7, 0L);
            statement.bindLong(8, 0L);
            statement.bindLong(9, 0L);
            statement.bindLong(10, 0L);
            statement.bindLong(11, 0L);
            statement.bindString(12, "");
            statement.bindString(13, "");
            statement.bindString(14, "");
            // time is bound as an integer into a VARCHAR column, whose text affinity in SQLite
            // stores it as its decimal text.
            statement.bindLong(15, time);
            statement.bindString(16, bssid);
            statement.execute();
        }
        cursor.close();
    }

    public void update38(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start38");
        TableBean historyRecordInfoTitle = new TableBean("HistoryRecordInfoTitle");
        historyRecordInfoTitle.add("packetLossRate", "VARCHAR");
        historyRecordInfoTitle.add("packetLossCount", "INTEGER");
        // Adds packetLossRate and packetLossCount to HistoryRecordInfoTitle through the helper's
        // rebuild.
        SqliteTableHelper.rebuildTable(sqLiteDatabase, historyRecordInfoTitle);
        FileLogger.getInstance().log("error", "on upgrade 38-1");

        // These ids come from ScenesBean.wifiMonitorTimes, so they are thresholds row ids despite
        // the variable name.
        List<Integer> checkedIds =
                SqliteTableHelper.queryIntList(sqLiteDatabase, "ScenesBean", "wifiMonitorTimes", "");
        FileLogger.getInstance().log("error", "on upgrade 38-2");
        // Two configured addresses are read by key; rows whose webAddress equals the first are
        // switched to the second.
        String web = ConfigManager2.getInstance().getValue("HUAWEI");
        String baidu = ConfigManager2.getInstance().getValue("BAIDU");
        String webTemp = "";
        String webOther = "";
        String webAnother = "";
        for (int checkedId : checkedIds) {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT webAddress,webAddressOther,"
                    + "webAddressAnother FROM WifiMonitorTimes WHERE id = ?", new String[]{String.valueOf(checkedId)});
            if (cursor != null) {
                for (; cursor.moveToNext();) {
                    int wottemp1 = cursor.getColumnIndexOrThrow("webAddress");
                    int wottemp2 = cursor.getColumnIndexOrThrow("webAddressOther");
                    int wottemp3 = cursor.getColumnIndexOrThrow("webAddressAnother");
                    webTemp = cursor.getString(wottemp1);
                    webOther = cursor.getString(wottemp2);
                    webAnother = cursor.getString(wottemp3);
                }
            } else {
                continue;
            }
            // Rows whose primary address differs are closed and left untouched.
            if (!web.equals(webTemp)) {
                cursor.close();
                continue;
            }
            SQLiteStatement statement = sqLiteDatabase.compileStatement("UPDATE WifiMonitorTimes "
                    + "SET webAddress = ? WHERE id = ?;");
            statement.bindString(1, baidu);
            statement.bindLong(2, checkedId);
            statement.execute();
            String sql;
            // Clears the slot that already held the new address so it is not listed twice:
            // webAddress A and webAddressOther B become webAddress B and webAddressOther empty.
            if (baidu.equals(webOther)) {
                sql = "UPDATE WifiMonitorTimes SET webAddressOther = ? WHERE id = ?;";
            } else if (baidu.equals(webAnother)) {
                sql = "UPDATE WifiMonitorTimes SET webAddressAnother = ? WHERE id = ?;";
            } else {
                sql = "UPDATE WifiMonitorTimes SET webAddress = ? WHERE id = ?;";
            }
            statement = sqLiteDatabase.compileStatement(sql);
            statement.bindString(1, "");
            statement.bindLong(2, checkedId);
            statement.execute();
            cursor.close();
        }
        FileLogger.getInstance().log("error", "finish38");
    }

    public void update39(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start39");
        // Requests the vendor reload, then adds a linkSpeed column to DriveInfo through the
        // helper's rebuild.
        uploadOUI(connectionSource);
        FileLogger.getInstance().log("error", "on upgrade 39-1");
        TableBean driveInfo = new TableBean("DriveInfo");
        driveInfo.add("linkSpeed", "DOUBLE PRECISION", "", true);
        SqliteTableHelper.rebuildTable(sqLiteDatabase, driveInfo);
        FileLogger.getInstance().log("error", "finish39");
    }

    private void update40(SQLiteDatabase sqLiteDatabase, SettingsStore sp) {
        FileLogger.getInstance().log("error", "start40");
        // Drops every user table and rebuilds the current schema through onCreate, so all existing
        // data is discarded.
        dropDb(sqLiteDatabase);
        onCreate(sqLiteDatabase, connectionSource);
        // Records in settings that this database was reset instead of migrated.
        sp.putBoolean("dbhelper_upgrade_failed", true);
        // Clears the same ten completion flags that uploadOUI's thread clears, since onCreate has
        // just recreated those vendor tables empty.
        sp.putBoolean("finish_new_factory_info", false);
        sp.putBoolean("finish_apple_factory_info", false);
        sp.putBoolean("finish_apple_intersection_factory_info", false);
        sp.putBoolean("finish_other_factory_info_1", false);
        sp.putBoolean("finish_other_factory_info_2", false);
        sp.putBoolean("finish_other_factory_info_3", false);
        sp.putBoolean("finish_other_factory_info_4", false);
        sp.putBoolean("finish_other_factory_info_5", false);
        sp.putBoolean("finish_other_factory_info_6", false);
        sp.putBoolean("finish_other_factory_info_7", false);
        FileLogger.getInstance().log("error", "finish40");
    }

    private void dropDb(SQLiteDatabase sqLiteDatabase) {
        // sqlite_sequence is excluded because SQLite keeps it itself and refuses to drop it; every
        // other table named in sqlite_master is dropped by name while the cursor is read.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'",
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                sqLiteDatabase.execSQL("DROP TABLE " + cursor.getString(0));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void update41(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start41");

        // Only selections of scenes whose type is in this list of even numbers, including 102, are
        // considered.
        List<Integer> checkedIds =
                SqliteTableHelper.queryIntList(sqLiteDatabase, "ScenesBean", "wifiMonitorChecked",
                "type in (2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 102)");
        FileLogger.getInstance().log("error", "on upgrade 41-1");
        boolean signal = false;
        boolean sameFre = false;
        boolean adjustFre = false;
        boolean ping = false;
        boolean internet = false;
        boolean webConnect = false;
        boolean safety = false;
        boolean vmos = false;
        boolean apRelate = false;
        boolean roam = false;
        for (int checkedId : checkedIds) {
            // SQLite matches table names without regard to case, so this reads WifiMonitorChecked.
            Cursor cursor = sqLiteDatabase.query("wifiMonitorChecked",
                    new String[]{"signal", "sameFre", "adjustFre", "ping", "internet", "webConnect", "apRelate",
                    "safety", "roam", "vmos"}, "id = ?;", new String[]{checkedId + ""}, null, null, null);
            if (cursor != null) {
                for (; cursor.moveToNext();) {
                    int signalindex = cursor.getColumnIndexOrThrow("signal");
                    int sameFreindex = cursor.getColumnIndexOrThrow("sameFre");
                    int adjustFreindex = cursor.getColumnIndexOrThrow("adjustFre");
                    int pingindex = cursor.getColumnIndexOrThrow("ping");
                    int internetindex = cursor.getColumnIndexOrThrow("internet");
                    int webConnectindex = cursor.getColumnIndexOrThrow("webConnect");
                    int apRelateindex = cursor.getColumnIndexOrThrow("apRelate");
                    int safetyindex = cursor.getColumnIndexOrThrow("safety");
                    int roamindex = cursor.getColumnIndexOrThrow("roam");
                    int vmosindex = cursor.getColumnIndexOrThrow("vmos");
                    signal = cursor.getShort(signalindex) == 1;
                    sameFre = cursor.getShort(sameFreindex) == 1;
                    adjustFre = cursor.getShort(adjustFreindex) == 1;
                    ping = cursor.getShort(pingindex) == 1;
                    internet = cursor.getShort(internetindex) == 1;
                    webConnect = cursor.getShort(webConnectindex) == 1;
                    apRelate = cursor.getShort(apRelateindex) == 1;
                    safety = cursor.getShort(safetyindex) == 1;
                    roam = cursor.getShort(roamindex) == 1;
                    vmos = cursor.getShort(vmosindex) == 1;
                }
                cursor.close();
            }
            // A selection in which apRelate is the only flag set, among those read here, is left
            // as it is.
            if (!(signal || sameFre || adjustFre || ping || internet || webConnect || safety || vmos) && apRelate
                    && !roam) {
                continue;
            }
            // Otherwise apRelate is moved to roam, guarded in SQL so rows that already have roam
            // or lack apRelate stay unchanged: signal 1, apRelate 1, roam 0 becomes apRelate 0,
            // roam 1.
            SQLiteStatement statement =
                    sqLiteDatabase.compileStatement("UPDATE WifiMonitorChecked SET "
                    + "apRelate = 0 ,roam = 1 WHERE apRelate = 1 AND roam = 0 AND id = ?;");
            statement.bindLong(1, checkedId);
            statement.execute();
        }
        FileLogger.getInstance().log("error", "finish41");
    }

    public void update42(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start42");
        TableBean floor = new TableBean("FloorInfo");
        // Adds floorType to FloorInfo through the helper's rebuild.
        floor.add("floorType", "VARCHAR");
        SqliteTableHelper.rebuildTable(sqLiteDatabase, floor);
        FileLogger.getInstance().log("error", "finish42");
    }

    public void update44(SQLiteDatabase sqLiteDatabase, SettingsStore sp) {
        FileLogger.getInstance().log("error", "start44");
        // The four tables are created with raw SQL and no IF NOT EXISTS, and none of these calls
        // has its own catch.
        createRecordTitleInfoV44(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 44-1");
        createSpeedAndStrengthInfoV44(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 44-2");
        createWifiMonitorInterferenceV44(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 44-3");
        createWifiMonitorInfoV44(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 44-4");
        // Both keys default to true, and unless both are stored as false both end up true: true
        // and false becomes true and true.
        boolean newWifiCc = sp.getBoolean("whole_wifi_cc_signal_test", true);
        boolean newWifiAc = sp.getBoolean("whole_wifi_ac_signal_test", true);
        if (newWifiCc || newWifiAc) {
            sp.putBoolean("whole_wifi_cc_signal_test", true);
            sp.putBoolean("whole_wifi_ac_signal_test", true);
        }
        FileLogger.getInstance().log("error", "on upgrade 44-5");

        // Ids of every selection referenced by any scene, without a type filter.
        List<Integer> checkedIds =
                SqliteTableHelper.queryIntList(sqLiteDatabase, "ScenesBean", "wifiMonitorChecked", "");
        FileLogger.getInstance().log("error", "on upgrade 44-6");
        short sameFre = 0;
        short adjustFre = 0;
        for (int checkedId : checkedIds) {
            Cursor cursor = sqLiteDatabase.query("wifiMonitorChecked",
                    new String[]{"sameFre", "adjustFre"}, "id = ?;", new String[]{checkedId + ""}, null, null, null);
            if (cursor != null) {
                int sameFreindex = cursor.getColumnIndexOrThrow("sameFre");
                int adjustFreindex = cursor.getColumnIndexOrThrow("adjustFre");
                for (; cursor.moveToNext();) {
                    sameFre = cursor.getShort(sameFreindex);
                    adjustFre = cursor.getShort(adjustFreindex);
                }
            } else {
                continue;
            }
            // sameFre and adjustFre are tied together: a row with either set to 1 gets both set to
            // 1, so 1 and 0 becomes 1 and 1.
            if (sameFre == 1 || adjustFre == 1) {
                SQLiteStatement statement =
                        sqLiteDatabase.compileStatement("UPDATE WifiMonitorChecked "
                        + "SET sameFre = 1 ,adjustFre = 1 WHERE id = ?;");
                statement.bindLong(1, checkedId);
                statement.execute();
            }
            cursor.close();
        }
        FileLogger.getInstance().log("error", "finish44");
    }

    private void createRecordTitleInfoV44(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `RecordTitleInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `time` VARCHAR ) ");
    }

    private void createSpeedAndStrengthInfoV44(SQLiteDatabase sqLiteDatabase) {
        // Every data column is NOT NULL, and title_id links each sample to a title row.
        sqLiteDatabase.execSQL("CREATE TABLE `SpeedAndStrengthInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `bssid` VARCHAR NOT NULL , `address` VARCHAR NOT NULL , `intervalsTime` VARCHAR NOT NULL , `xTime` VARCHAR NOT NULL , `totalTime` VARCHAR NOT NULL , `date` VARCHAR NOT NULL , `speedValue` DOUBLE PRECISION NOT NULL,`strengthValue` DOUBLE PRECISION NOT NULL,`title_id` INTEGER NOT NULL) ");
    }

    private void createWifiMonitorInterferenceV44(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `WifiMonitorInterference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `title_id` INTEGER ) ");
    }

    private void createWifiMonitorInfoV44(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `WifiMonitorInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `title_id` INTEGER , `ssid` VARCHAR , `bssid` VARCHAR , `rssi` INTEGER , `channel` INTEGER , `spectrum` INTEGER , `freBand` INTEGER ) ");
    }

    private void createWholeAcceptanceTestInfoV43(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start43");
        // Raw create for the 43 step; projectId, floorId and pathId are NOT NULL.
        sqLiteDatabase.execSQL("CREATE TABLE `WholeAcceptanceTestInfo` "
                + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT , `seq` INTEGER NOT NULL , "
                + "`vmos_id` INTEGER , `wifi_id` INTEGER , `projectId` VARCHAR NOT NULL , "
                + "`floorId` VARCHAR NOT NULL , `pathId` VARCHAR NOT NULL ) ");
        FileLogger.getInstance().log("error", "finish43");
    }

    public String getSqlString(String name) {
        // Returns stored SQL by key and an empty string for any other key. The two copy queries
        // insert a duplicate of one row with a single parameter for the source id; the ping query
        // takes three result values and the row id.
        switch (name) {
            case "WifiMonitorChecked3":
                return "INSERT INTO WifiMonitorChecked (adjustFre, apRelate, internet, ping, roam, safety, sameFre, signal, vmos, webConnect, title_id) SELECT adjustFre, apRelate, internet, ping, roam, safety, sameFre, signal, vmos, webConnect, title_id FROM WifiMonitorChecked WHERE id = ?;";
            case "WifiMonitorPing1":
                return "UPDATE WifiMonitorPing SET pingSuccessResult = ?,pingScoreResult = ?,pingLostScoreResult = ? WHERE id = ?;";
            case "WifiMonitorTimes3":
                return "INSERT INTO WifiMonitorTimes (webAddressOther, webAddressAnother, webAddress, vmosTestUrl, pingAddressOther, pingAddressAnother, pingAddress, apRelateGood,apRelateTime, apRelateZero, internetDownloadExcellent, internetDownloadFull, internetDownloadGood, internetDownloadZero, internetTestTime, internetTime, internetUploadExcellent, internetUploadFull, internetUploadGood, internetUploadZero, apRelateFull, apRelateExcellent, adjacentFrequencyZero, pingDelayExcellent, pingDelayFull, pingDelayGood, pingDelayZero, pingLostExcellent, pingLostFull, pingLostGood, pingLostZero, pingSize, pingTime, sameFrequencyCount, sameFrequencyExcellent, sameFrequencyFull, sameFrequencyGood, sameFrequencyZero, signalStrengthExcellent, signalStrengthFull, signalStrengthGood, signalStrengthZero, signalTime, vmosTestDuration, vmosTestTimes, adjacentFrequencyGood, vmosTestUrlPosition,,adjacentFrequencyFull, adjacentFrequencyExcellent, adjacentFrequencyCount, webConnectExcellent, webConnectFull, webConnectGood, webConnectTime, webConnectZero, title_id) SELECT webAddressOther, webAddressAnother, webAddress, vmosTestUrl, pingAddressOther, pingAddressAnother, pingAddress, apRelateGood, apRelateTime, apRelateZero, internetDownloadExcellent, internetDownloadFull, internetDownloadGood, internetDownloadZero, internetTestTime, internetTime, internetUploadExcellent, internetUploadFull, internetUploadGood, internetUploadZero, apRelateFull, apRelateExcellent, adjacentFrequencyZero, pingDelayExcellent, pingDelayFull, pingDelayGood, pingDelayZero, pingLostExcellent, pingLostFull, pingLostGood, pingLostZero, pingSize, pingTime, sameFrequencyCount, sameFrequencyExcellent, sameFrequencyFull, sameFrequencyGood, sameFrequencyZero, signalStrengthExcellent, signalStrengthFull, signalStrengthGood, signalStrengthZero, signalTime, vmosTestDuration, vmosTestTimes, adjacentFrequencyGood, vmosTestUrlPosition, adjacentFrequencyFull, adjacentFrequencyExcellent, adjacentFrequencyCount, webConnectExcellent, webConnectFull, webConnectGood, webConnectTime, webConnectZero, title_id FROM WifiMonitorTimes WHERE id = ?;";
            default:
                return "";
        }
    }

    public void update406(SQLiteDatabase sqLiteDatabase) {
        List<Integer> checkedIds =
                SqliteTableHelper.queryIntList(sqLiteDatabase, "ScenesBean", "wifiMonitorTimes", "");
        FileLogger.getInstance().log("error", "on upgrade 40-7");
        String web = ConfigManager2.getInstance().getValue("HUAWEI");
        String baidu = ConfigManager2.getInstance().getValue("BAIDU");
        String pinTemp = "";
        String pinOther = "";
        String pinAnother = "";
        for (int checkedId : checkedIds) {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT pingAddress,pingAddressOther,pingAddressAnother "
                    + "FROM WifiMonitorTimes WHERE id = ?", new String[]{String.valueOf(checkedId)});
            if (cursor != null) {
                for (; cursor.moveToNext();) {
                    int pintempindex1 = cursor.getColumnIndexOrThrow("pingAddress");
                    int pintempindex2 = cursor.getColumnIndexOrThrow("pingAddressOther");
                    int pintempindex3 = cursor.getColumnIndexOrThrow("pingAddressAnother");
                    pinTemp = cursor.getString(pintempindex1);
                    pinOther = cursor.getString(pintempindex2);
                    pinAnother = cursor.getString(pintempindex3);
                }
            } else {
                continue;
            }
            // Only rows whose pingAddress equals the first configured address are changed; the
            // others are closed and skipped.
            if (!web.equals(pinTemp)) {
                cursor.close();
                continue;
            }
            SQLiteStatement statement =
                    sqLiteDatabase.compileStatement("UPDATE WifiMonitorTimes "
                    + "SET pingAddress = ?  WHERE id = ?;");
            statement.bindString(1, baidu);
            statement.bindLong(2, checkedId);
            statement.execute();
            // Chooses which slot to clear. When both other slots hold the new address the Another
            // slot wins because its check comes second; pingAddress A and pingAddressOther B
            // become pingAddress B and pingAddressOther empty.
            String sql = "UPDATE WifiMonitorTimes SET pingAddress = ?  WHERE id = ?;";
            if (baidu.equals(pinOther)) {
                sql = "UPDATE WifiMonitorTimes SET pingAddressOther = ? WHERE id = ?;";
            }
            if (baidu.equals(pinAnother)) {
                sql =  "UPDATE WifiMonitorTimes SET pingAddressAnother = ? WHERE id = ?;";
            }
            statement = sqLiteDatabase.compileStatement(sql);
            statement.bindString(1, "");
            statement.bindLong(2, checkedId);
            statement.execute();
            cursor.close();
        }
        FileLogger.getInstance().log("error", "on upgrade 40-8");
        TableBean historyRecordInfo = new TableBean("HistoryRecordInfo");
        historyRecordInfo.add("roamDate");
        // fix21 runs only when HistoryRecordInfo lacks roamDate, so a database that already has
        // the roaming columns is not rebuilt again.
        if (!SqliteTableHelper.hasColumn(sqLiteDatabase, historyRecordInfo)) {
            fix21(sqLiteDatabase);
        }
    }

    private void fix21(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start fix21");
        TableBean historyRecordInfo = new TableBean("HistoryRecordInfo");
        // Adds five roaming fields to HistoryRecordInfo, a title to HistoryRecordInfoTitle and a
        // time to ShareExcelInfo, each through the helper's rebuild.
        historyRecordInfo.add("roamDate", "VARCHAR", "", true);
        historyRecordInfo.add("bssidAfter", "VARCHAR", "", true);
        historyRecordInfo.add("routeAfter", "VARCHAR", "", true);
        historyRecordInfo.add("roamTime", "VARCHAR", "", true);
        historyRecordInfo.add("ssid", "VARCHAR", "", true);
        SqliteTableHelper.rebuildTable(sqLiteDatabase, historyRecordInfo);
        FileLogger.getInstance().log("error", "on fix21-1");
        TableBean historyRecordInfoTitle = new TableBean("HistoryRecordInfoTitle");
        historyRecordInfoTitle.add("title", "VARCHAR", "", true);
        SqliteTableHelper.rebuildTable(sqLiteDatabase, historyRecordInfoTitle);
        FileLogger.getInstance().log("error", "on fix21-2");
        TableBean shareExcelInfo = new TableBean("ShareExcelInfo");
        shareExcelInfo.add("time", "VARCHAR");
        SqliteTableHelper.rebuildTable(sqLiteDatabase, shareExcelInfo);
        FileLogger.getInstance().log("error", "finish fix21");
    }

    public void update403(SQLiteDatabase sqLiteDatabase) {
        List<Integer> titleIds = new ArrayList<>();
        List<String> picSrcs = new ArrayList<>();
        List<String> picSrc2s = new ArrayList<>();
        List<Integer> lastIds = new ArrayList<>();
        List<Float> pointXs = new ArrayList<>();
        List<Float> pointYs = new ArrayList<>();
        // Screen size in pixels, read once and used for the scale of every title.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        FileLogger.getInstance().log("error", "on upgrade 40-4");
        // All titles are collected and the cursor closed before any point is rewritten.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT id,picSrc,picSrc2 FROM MarkerTitle", null);
        if (cursor != null) {
            for (; cursor.moveToNext();) {
                int idtempindex = cursor.getColumnIndexOrThrow("id");
                int picSrctempindex = cursor.getColumnIndexOrThrow("picSrc");
                int picSrc2tempindex = cursor.getColumnIndexOrThrow("picSrc2");
                titleIds.add(cursor.getInt(idtempindex));
                picSrcs.add(cursor.getString(picSrctempindex));
                picSrc2s.add(cursor.getString(picSrc2tempindex));
            }
            cursor.close();
        }

        FileLogger.getInstance().log("error", "on upgrade 40-5");
        for (int a = 0; a < titleIds.size(); a++) {
            // The scale for this title comes from its two picture paths and the screen size.
            float scale = ImageUtils.getInstance().getFirstValidScale(picSrcs.get(a), picSrc2s.get(a),
                    dm.widthPixels, dm.heightPixels);
            Cursor cursor2 = sqLiteDatabase.query("MarkerLast", new String[]{"id", "pointX", "pointY"},
                    "title_id = ?;", new String[]{titleIds.get(a).toString()}, null, null, null);
            // The lists are cleared for each title, so each pass updates only that title's points.
            lastIds.clear();
            pointXs.clear();
            pointYs.clear();
            if (cursor2 != null) {
                for (; cursor2.moveToNext();) {
                    int idIndex = cursor2.getColumnIndexOrThrow("id");
                    int pointXIndex = cursor2.getColumnIndexOrThrow("pointX");
                    int pointYIndex = cursor2.getColumnIndexOrThrow("pointY");
                    lastIds.add(cursor2.getInt(idIndex));
                    pointXs.add(cursor2.getFloat(pointXIndex));
                    pointYs.add(cursor2.getFloat(pointYIndex));
                }
                cursor2.close();
            }

            for (int b = 0; b < lastIds.size(); b++) {
                SQLiteStatement point =
                        sqLiteDatabase.compileStatement("UPDATE MarkerLast SET pointX = ?, pointY = ? WHERE id = ?;");
                // Points are divided by the scale, and a scale equal to 0 writes 0 instead of
                // dividing: with scale 2.0, (300, 120) becomes (150, 60). Running this again would
                // divide the stored values a second time.
                point.bindDouble(1, (MathUtils.compareFloat(0.0F, scale) == 0 ? 0 : (pointXs.get(b).floatValue() / scale)));
                point.bindDouble(2, (MathUtils.compareFloat(0.0F, scale) == 0 ? 0 : (pointYs.get(b).floatValue() / scale)));
                point.bindLong(3, lastIds.get(b));
                point.execute();
            }
        }
    }

    private void fix40(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start fix40");
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT id,testTime FROM MarkerTitle", null);
        List<Integer> id = new ArrayList<>();
        List<String> testTime = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                int idindex = cursor.getColumnIndexOrThrow("id");
                int testTimetempindex = cursor.getColumnIndexOrThrow("testTime");
                for (; cursor.moveToNext();) {
                    id.add(cursor.getInt(idindex));
                    // Dots in testTime become dashes, so x.y.z is later written as x-y-z in
                    // finishTime.
                    testTime.add(cursor.getString(testTimetempindex).replace(".", "-"));
                }
            }
            cursor.close();
        }

        FileLogger.getInstance().log("error", "on fix40-1");
        List<Integer> title_id =
                SqliteTableHelper.queryIntList(sqLiteDatabase, "MarkerSummary", "title_id", "");
        FileLogger.getInstance().log("error", "on fix40-2");

        // For each title, a linear scan over MarkerSummary's title ids decides whether a summary
        // already exists.
        int size = id.size();
        for (int a = 0; a < size; a++) {
            boolean isFound = false;
            for (Integer ids : title_id) {
                if (ids.intValue() == id.get(a).intValue()) {
                    isFound = true;
                }
            }
            // Missing summaries are inserted with passRate N/A; titles that already have one are
            // skipped, so repeating the step adds nothing.
            if (!isFound) {
                SQLiteStatement st =
                        sqLiteDatabase.compileStatement("INSERT INTO markersummary "
                        + "(passRate,finishTime,title_id) VALUES (?,?,?);");
                st.bindString(1, "N/A");
                st.bindString(2, testTime.get(a));
                st.bindLong(3, id.get(a));
                st.execute();
            }
        }
        FileLogger.getInstance().log("error", "finish fix40");
    }

    public void updateInner40(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start40");
        TableBean wifiMonitorChecked = new TableBean("WifiMonitorChecked");
        wifiMonitorChecked.add("title_id");
        TableBean wifiMonitorTimes = new TableBean("WifiMonitorTimes");
        wifiMonitorTimes.add("title_id");
        // Removes title_id from both WifiMonitorChecked and WifiMonitorTimes through the helper.
        SqliteTableHelper.dropColumn(sqLiteDatabase, wifiMonitorChecked);
        FileLogger.getInstance().log("error", "on upgrade 40-1");
        SqliteTableHelper.dropColumn(sqLiteDatabase, wifiMonitorTimes);
        FileLogger.getInstance().log("error", "on upgrade 40-2");

        TableBean wifiMonitorTitle = new TableBean("WifiMonitorTitle");
        TableBean markerLast = new TableBean("MarkerLast");
        wifiMonitorTitle.add("title_id");
        markerLast.add("wifiMonitorTitle", "INTEGER");
        // Hands WifiMonitorTitle.title_id and a new INTEGER column MarkerLast.wifiMonitorTitle to
        // the helper's column migration.
        SqliteTableHelper.migrateColumnData(sqLiteDatabase, wifiMonitorTitle, markerLast);
        FileLogger.getInstance().log("error", "on upgrade 40-3");
        // Order: points are rescaled first, then addresses swapped and roaming columns checked,
        // then missing summaries filled.
        update403(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 40-6");
        update406(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 40-9");
        fix40(sqLiteDatabase);
        FileLogger.getInstance().log("error", "finish40");
    }

    public void update35(SQLiteDatabase sqLiteDatabase) {
        // Adds the second and third ping address columns to WifiMonitorTimes and the result and
        // per-address columns to WifiMonitorPing before anything below reads or writes them.
        initMonitorPing(sqLiteDatabase, "WifiMonitorTimes");
        initMonitorPing(sqLiteDatabase, "WifiMonitorPing");

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT id,pingSuccess,pingScroe,pingLostScroe "
                + "FROM WifiMonitorPing;", null);
        List<Integer> id = new ArrayList<>(16);
        List<Integer> pingScroe = new ArrayList<>(16);
        List<Integer> pingLostScroe = new ArrayList<>(16);
        List<Short> pingSuccess = new ArrayList<>(16);
        if (cursor != null) {
            for (; cursor.moveToNext();) {
                int idindex = cursor.getColumnIndexOrThrow("id");
                int pingSuccessindex = cursor.getColumnIndexOrThrow("pingSuccess");
                int pingScroeindex = cursor.getColumnIndexOrThrow("pingScroe");
                int pingLostScroeindex = cursor.getColumnIndexOrThrow("pingLostScroe");
                id.add(cursor.getInt(idindex));
                pingSuccess.add(cursor.getShort(pingSuccessindex));
                pingScroe.add(cursor.getInt(pingScroeindex));
                pingLostScroe.add(cursor.getInt(pingLostScroeindex));
            }
            cursor.close();
        }
        FileLogger.getInstance().log("error", "on upgrade 35-3");

        for (int a = 0; a < id.size(); a++) {
            // Copies each row's pingSuccess, pingScroe and pingLostScroe into the new Result
            // columns, keyed by id.
            SQLiteStatement pingSqLiteStatement = sqLiteDatabase.compileStatement(getSqlString("WifiMonitorPing1"));
            pingSqLiteStatement.bindLong(1, pingSuccess.get(a));
            pingSqLiteStatement.bindLong(2, pingScroe.get(a));
            pingSqLiteStatement.bindLong(3, pingLostScroe.get(a));
            pingSqLiteStatement.bindLong(4, id.get(a));
            pingSqLiteStatement.execute();
        }
        FileLogger.getInstance().log("error", "on upgrade 35-4");

        List<String> name = new ArrayList<>(16);
        List<Integer> type = new ArrayList<>(16);
        List<Integer> wifiMonitorTimes1 = new ArrayList<>(16);
        List<Integer> wifiMonitorChecked1 = new ArrayList<>(16);
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM ScenesBean;", null);
        if (cursor != null) {
            for (; cursor.moveToNext();) {
                // The list named type is filled from the id column, and update355 uses each value
                // both as the scene id and to choose the new types.
                int typeindex = cursor.getColumnIndexOrThrow("id");
                int nameindex = cursor.getColumnIndexOrThrow("name");
                int wifiMonitorCheckedindex = cursor.getColumnIndexOrThrow("wifiMonitorChecked");
                int wifiMonitorTimesindex = cursor.getColumnIndexOrThrow("wifiMonitorTimes");
                type.add(cursor.getInt(typeindex));
                name.add(cursor.getString(nameindex));
                wifiMonitorChecked1.add(cursor.getInt(wifiMonitorCheckedindex));
                wifiMonitorTimes1.add(cursor.getInt(wifiMonitorTimesindex));
            }
            cursor.close();
        }

        FileLogger.getInstance().log("error", "on upgrade 35-5");
        // All scene rows are read and the cursor closed before update355 inserts new scenes into
        // the same table.
        update355(sqLiteDatabase, type, name, wifiMonitorTimes1, wifiMonitorChecked1);
        FileLogger.getInstance().log("error", "finish35");
    }

    public void update355(SQLiteDatabase sqLiteDatabase,
                           List<Integer> type, List<String> name,
                           List<Integer> wifiMonitorTimes, List<Integer> wifiMonitorChecked) {
        for (int a = 0; a < type.size(); a++) {
            // For every scene: copy its selection row, copy its thresholds row, retype the
            // original and insert a twin that points to the copies.
            SQLiteStatement wifiMonitorCheckedSQLiteStatement = sqLiteDatabase.compileStatement(getSqlString("WifiMonitorChecked3"));
            wifiMonitorCheckedSQLiteStatement.bindLong(1, wifiMonitorChecked.get(a));
            wifiMonitorCheckedSQLiteStatement.execute();
            // The copy's id is read right after its insert, before the thresholds insert changes
            // the last inserted id.
            int wifiMonitorCheckedId = SqliteTableHelper.getLastInsertId(sqLiteDatabase, "WifiMonitorChecked");

            SQLiteStatement wifiMonitorTimesSQLiteStatement = sqLiteDatabase.compileStatement(getSqlString("WifiMonitorTimes3"));
            wifiMonitorTimesSQLiteStatement.bindLong(1, wifiMonitorTimes.get(a));
            wifiMonitorTimesSQLiteStatement.execute();
            int wifiMonitorTimesId = SqliteTableHelper.getLastInsertId(sqLiteDatabase, "WifiMonitorTimes");

            SQLiteStatement typeSQLiteStatement = sqLiteDatabase.compileStatement("UPDATE ScenesBean SET type = ? WHERE id = ?;");
            // Scene id 1 keeps type 1 and its twin gets 2; any other id, say 5, gets type 101 and
            // its twin 102.
            typeSQLiteStatement.bindLong(1, (type.get(a) == 1 ? 1 : 101));
            typeSQLiteStatement.bindLong(2, type.get(a));
            typeSQLiteStatement.execute();

            SQLiteStatement scenesSQLiteStatement =
                    sqLiteDatabase.compileStatement("INSERT INTO ScenesBean "
                    + "(name,type,wifiMonitorChecked,wifiMonitorTimes) "
                    + "VALUES (?, ?, ?, ?);");
            // The twin reuses the original scene's name.
            scenesSQLiteStatement.bindString(1, name.get(a));
            scenesSQLiteStatement.bindLong(2, (type.get(a) == 1 ? 2 : 102));
            scenesSQLiteStatement.bindLong(3, wifiMonitorCheckedId);
            scenesSQLiteStatement.bindLong(4, wifiMonitorTimesId);
            scenesSQLiteStatement.execute();
        }
    }

    private void upDate45(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start45");
        TableBean wifiMonitorSafety = new TableBean("WifiMonitorSafety");
        wifiMonitorSafety.add("isArpFraud", "INTEGER");
        wifiMonitorSafety.add("isDns", "INTEGER");
        wifiMonitorSafety.add("isFishingWiFi", "INTEGER");
        SqliteTableHelper.rebuildTable(sqLiteDatabase, wifiMonitorSafety);
        // After the three safety flags are added, every existing row gets -1 in each of them.
        sqLiteDatabase.execSQL("UPDATE WifiMonitorSafety SET isArpFraud = -1 , isDns = -1 , isFishingWiFi = -1");
        FileLogger.getInstance().log("error", "finish45");
    }

    private void update46(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start46");
        TableBean history = new TableBean("BuildingInfo");
        // Adds zoom, center and nodeType to BuildingInfo through the helper's rebuild.
        history.add("zoom", "INTEGER");
        history.add("center", "VARCHAR");
        history.add("nodeType", "VARCHAR");
        SqliteTableHelper.rebuildTable(sqLiteDatabase, history);
        FileLogger.getInstance().log("error", "finish46");
    }

    public void update47(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start47");
        // Three raw creates with no catch; an existing table ends the upgrade in onUpgrade's
        // catch.
        createBleConnectHistoryV47(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 47-1");
        createCustomCommandV47(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 47-2");
        createLogInformationV47(sqLiteDatabase);
        FileLogger.getInstance().log("error", "finish47");
    }

    private void createBleConnectHistoryV47(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `BleConnectHistory` "
                + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT , `name` VARCHAR , `address` VARCHAR , `time` VARCHAR) ");
    }

    private void createCustomCommandV47(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `CustomCommand` "
                + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT , `title` VARCHAR , "
                + "`content` VARCHAR , `type` INTEGER , `contentNum` INTEGER) ");
    }

    private void createLogInformationV47(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `LogInformation` "
                + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT , "
                + "`content` VARCHAR , `type` INTEGER , `bleConnectHistory` INTEGER) ");
    }

    public void update52(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start52");
        // Two raw creates with no catch; upDate58 later replaces DevicesPackageInfo with a
        // different column set.
        createDevicesPackageDetailsV52(sqLiteDatabase);
        FileLogger.getInstance().log("error", "on upgrade 52-1");
        createDevicesPackageInfoV52(sqLiteDatabase);
        FileLogger.getInstance().log("error", "finish52");
    }

    private void createDevicesPackageDetailsV52(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `DevicesPackageDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `info_id` INTEGER , `devicesName` VARCHAR NOT NULL , `devicesNum` INTEGER , `userYear` INTEGER) ");
    }

    private void createDevicesPackageInfoV52(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `DevicesPackageInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `packageName` VARCHAR NOT NULL , `packageType` VARCHAR NOT NULL) ");
    }

    public void update53(SQLiteDatabase sqLiteDatabase) {
        String[] temp = new String[]{"timeDns",
        "timeOtherDns",
        "timeAnotherDns",
        "timeTcp",
        "timeOtherTcp",
        "timeAnotherTcp",
        "timeHttp",
        "timeOtherHttp",
        "timeAnotherHttp",
        "timeWhite",
        "timeOtherWhite",
        "timeAnotherWhite"};
        // Adds twelve timing columns, one ALTER each with default 0, and logs suffixes 0 to 11.
        // There is no catch, so a column that already exists stops the loop and the exception goes
        // to onUpgrade.
        for (int a = 0; a < temp.length; a++) {
            String sql = "ALTER TABLE WifiMonitorWeb add " + temp[a] + " INTEGER DEFAULT 0;";
            FileLogger.getInstance().log("error", "on upgrade 53-" + a);
            sqLiteDatabase.execSQL(sql);
        }
    }

    private void upDate54(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start54");
        // Creates the intranet result table, then adds the intranet flag to WifiMonitorChecked
        // with default 0.
        sqLiteDatabase.execSQL("CREATE TABLE `WifiMonitorIntranet` "
                + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT , `success` INTEGER NOT NULL ,"
                + " `serverUrl` VARCHAR NOT NULL , `upAvg` DOUBLE PRECISION NOT NULL , "
                + "`uploadScore` INTEGER ,"
                + " `downAvg` DOUBLE PRECISION NOT NULL , `downloadScore` INTEGER , `title_id` INTEGER) ");
        sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorChecked add intranet INTEGER DEFAULT 0;");
        TableBean timesBean = new TableBean("WifiMonitorTimes");
        timesBean.add("intranetUploadFull", "FLOAT");
        timesBean.add("intranetUploadExcellent", "FLOAT");
        timesBean.add("intranetUploadGood", "FLOAT");
        timesBean.add("intranetUploadZero", "FLOAT");
        timesBean.add("intranetDownloadFull", "FLOAT");
        timesBean.add("intranetDownloadExcellent", "FLOAT");
        timesBean.add("intranetDownloadGood", "FLOAT");
        timesBean.add("intranetDownloadZero", "FLOAT");
        timesBean.add("intranetTestUrl", "VARCHAR");
        timesBean.add("intranetTestDuration", "INTEGER");
        timesBean.add("intranetTestInterval", "INTEGER");
        timesBean.add("intranetTestBandwidth", "INTEGER");
        SqliteTableHelper.rebuildTable(sqLiteDatabase, timesBean);
        // No WHERE clause: every thresholds row gets these intranet defaults.
        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("UPDATE WifiMonitorTimes "
                + "SET intranetUploadFull = ?,intranetUploadExcellent = ?,intranetUploadGood = ?,"
                + "intranetUploadZero = ?,intranetDownloadFull = ?,intranetDownloadExcellent = ?,"
                + "intranetDownloadGood = ?,intranetDownloadZero = ?,intranetTestDuration = ?,"
                + "intranetTestInterval = ?,intranetTestBandwidth = ?,intranetTestUrl = ?;");
        sqLiteStatement.bindDouble(1, 4.0);
        sqLiteStatement.bindDouble(2, 3.0);
        sqLiteStatement.bindDouble(3, 0.5);
        // 0.02f is a float widened to double, so the stored value is the float nearest 0.02 rather
        // than exactly 0.02; the same holds for the download zero value.
        sqLiteStatement.bindDouble(4, 0.02f);
        sqLiteStatement.bindDouble(5, 8.0);
        sqLiteStatement.bindDouble(6, 6.0);
        sqLiteStatement.bindDouble(7, 1.0);
        sqLiteStatement.bindDouble(8, 0.02f);
        sqLiteStatement.bindLong(9, 1);
        sqLiteStatement.bindLong(10, 5);
        sqLiteStatement.bindLong(11, 65);
        // intranetTestUrl is set to the text 1; upload thresholds are 4.0, 3.0, 0.5 and download
        // 8.0, 6.0, 1.0.
        sqLiteStatement.bindString(12, "1");
        sqLiteStatement.execute();
        sqLiteDatabase.execSQL("ALTER TABLE SettingItem add intranetTest INTEGER DEFAULT 0;");
        FileLogger.getInstance().log("error", "finish54");
    }

    private void upDate55(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start55");
        // Raw create with no catch, then default-0 interior flags on WifiMonitorChecked and
        // SettingItem.
        sqLiteDatabase.execSQL("CREATE TABLE `WifiMonitorInterior` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `success` INTEGER NOT NULL , `serverUrl` VARCHAR NOT NULL , `upAvg` DOUBLE PRECISION NOT NULL ,`uploadScore` INTEGER NOT NULL , `downAvg` DOUBLE PRECISION NOT NULL , `downloadScore` INTEGER NOT NULL ,`dalayAvg` DOUBLE PRECISION NOT NULL ,`title_id` INTEGER)");
        sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorChecked add interior INTEGER DEFAULT 0;");
        sqLiteDatabase.execSQL("ALTER TABLE SettingItem add interiorTest INTEGER DEFAULT 0;");
        FileLogger.getInstance().log("error", "finish55");
    }

    private void upDate58(SQLiteDatabase sqLiteDatabase) {
        try {
            // DevicesPackageInfo is dropped and recreated with PackageName, pkID and name, while
            // DevicesPackageDetails is emptied but kept; any failure is logged and later steps
            // still run.
            TableUtils.dropTable(connectionSource, DevicesPackageInfo.class, true);
            TableUtils.clearTable(connectionSource, DevicesPackageDetails.class);
            sqLiteDatabase.execSQL("CREATE TABLE `DevicesPackageInfo` "
                    + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT , `PackageName` VARCHAR NOT NULL , "
                    + "`pkID` VARCHAR , `name` VARCHAR) ");
        } catch (Exception ex) {
            FileLogger.getInstance().log("error", "upgrade 58 fail");
        }
    }

    private void createHistoryV56(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `name` VARCHAR NOT NULL , `time` VARCHAR , `type` INTEGER, `description` VARCHAR) ");
    }

    private void upDate59(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "upgrade 59 start!");
        // Creates the file download result table and adds default-0 flags to WifiMonitorChecked
        // and SettingItem; nothing here is caught.
        sqLiteDatabase.execSQL("CREATE TABLE `WifiMonitorFileDownload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `success` INTEGER NOT NULL , `serverUrl` VARCHAR NOT NULL , `downAvg` DOUBLE PRECISION NOT NULL , `downloadScore` INTEGER NOT NULL ,`title_id` INTEGER)");
        sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorChecked add fileDownload INTEGER DEFAULT 0;");
        sqLiteDatabase.execSQL("ALTER TABLE SettingItem add fileDownloadTest INTEGER DEFAULT 0;");
        FileLogger.getInstance().log("error", "upgrade 59 finish!");
    }

    private void upDate65(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start65");
            // Three ALTERs in one try; the first failure skips the rest.
            sqLiteDatabase.execSQL("ALTER TABLE TestHistoryBean add startType INTEGER DEFAULT 1;");
            sqLiteDatabase.execSQL("ALTER TABLE TestHistoryBean add ssid varchar(255) DEFAULT NULL;");
            sqLiteDatabase.execSQL("ALTER TABLE GameSpeedTestResult add ssid varcahr(255) DEFAULT NULL;");
            FileLogger.getInstance().log("error", "finish65");
        } catch (Exception ex) {
            FileLogger.getInstance().log("error", "upgrade 65 fail");
        }
    }

    private void upDate66(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start66");
            // Adds ssid to DriveInfoTitle; fix73 later drops and recreates that table.
            sqLiteDatabase.execSQL("ALTER TABLE DriveInfoTitle add ssid varchar(255) DEFAULT NULL;");
            FileLogger.getInstance().log("error", "finish66");
        } catch (Exception ex) {
            FileLogger.getInstance().log("error", "upgrade 66 fail");
        }
    }

    private void upDate67(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start67");
            // Deletes all rows and keeps both tables.
            sqLiteDatabase.execSQL("delete from DevicesPackageInfo;");
            sqLiteDatabase.execSQL("delete from DevicesPackageDetails;");
            FileLogger.getInstance().log("error", "finish67");
        } catch (Exception ex) {
            FileLogger.getInstance().log("error", "upgrade 67 fail");
        }
    }

    private void upDate68(SQLiteDatabase sqLiteDatabase) {
        try {
            FileLogger.getInstance().log("error", "start68");
            // Existing selections read 0 for gameSpeed.
            sqLiteDatabase.execSQL("ALTER TABLE WifiMonitorChecked add gameSpeed bit DEFAULT 0;");
            FileLogger.getInstance().log("error", "finish68");
        } catch (Exception ex) {
            FileLogger.getInstance().log("error", "upgrade 68 fail");
        }
    }

    public TableBean initMonitorPing(SQLiteDatabase sqLiteDatabase, String name) {
        TableBean temp = new TableBean(name);
        // Picks the columns by table name; any other name still reaches rebuildTable with no
        // columns added, and the bean is returned either way.
        switch (name) {
            case "WifiMonitorPing":
                FileLogger.getInstance().log("error", "on upgrade 35-1");
                temp.add("pingScoreResult", "INTEGER");
                temp.add("pingLostScoreResult", "INTEGER");
                temp.add("pingSuccessResult", "SMALLINT");
                temp.add("pingSuccessOther", "SMALLINT");
                temp.add("pingAddOther", "VARCHAR");
                temp.add("pingAvgOther", "VARCHAR");
                temp.add("pingScroeOther", "INTEGER");
                temp.add("pingLostAvgOther", "VARCHAR");
                temp.add("pingLostScroeOther", "INTEGER");
                temp.add("pingMinOther", "VARCHAR");
                temp.add("pingMaxOther", "VARCHAR");
                temp.add("pingSuccessAnother", "SMALLINT");
                temp.add("pingAddAnother", "VARCHAR");
                temp.add("pingAvgAnother", "VARCHAR");
                temp.add("pingScroeAnother", "INTEGER");
                temp.add("pingLostAvgAnother", "VARCHAR");
                temp.add("pingLostScroeAnother", "INTEGER");
                temp.add("pingMinAnother", "VARCHAR");
                temp.add("pingMaxAnother", "VARCHAR");
                FileLogger.getInstance().log("error", "on upgrade 35-2");
                break;
            case "WifiMonitorTimes":
                FileLogger.getInstance().log("error", "start35");
                temp.add("pingAddressOther", "VARCHAR");
                temp.add("pingAddressAnother", "VARCHAR");
                FileLogger.getInstance().log("error", "on upgrade 35-1");
                break;
            default:
                break;
        }
        SqliteTableHelper.rebuildTable(sqLiteDatabase, temp);
        return temp;
    }

    public void update36(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start36");
        TableBean wifiMonitorTimes = new TableBean("WifiMonitorTimes");
        wifiMonitorTimes.add("vmosTestFull", "FLOAT");
        wifiMonitorTimes.add("vmosTestExcellent", "FLOAT");
        wifiMonitorTimes.add("vmosTestGood", "FLOAT");
        wifiMonitorTimes.add("vmosTestZero", "FLOAT");
        wifiMonitorTimes.add("type", "INTEGER");
        SqliteTableHelper.rebuildTable(sqLiteDatabase, wifiMonitorTimes);

        FileLogger.getInstance().log("error", "on upgrade 36-1");
        // No WHERE clause: every thresholds row gets vmos thresholds 4.0, 3.5, 2.5 and 0.0 and
        // type 0.
        SQLiteStatement sqLiteStatement =
                sqLiteDatabase.compileStatement("UPDATE WifiMonitorTimes "
                + "SET vmosTestFull = ?, vmosTestExcellent = ?, vmosTestGood = ?, vmosTestZero = ?, type = 0;");
        sqLiteStatement.bindDouble(1, 4.0);
        sqLiteStatement.bindDouble(2, 3.5);
        sqLiteStatement.bindDouble(3, 2.5);
        sqLiteStatement.bindDouble(4, 0.0);
        sqLiteStatement.execute();
        FileLogger.getInstance().log("error", "on upgrade 36-2");
        // Vendor reload request for installs below 36.
        uploadOUI(connectionSource);

        FileLogger.getInstance().log("error", "finish36");
    }

    public void update37(SQLiteDatabase sqLiteDatabase) {
        FileLogger.getInstance().log("error", "start37");
        // Every row with type 0, including those update36 just wrote, becomes type 1.
        sqLiteDatabase.execSQL("UPDATE WifiMonitorTimes SET type = 1 WHERE type = 0");
        FileLogger.getInstance().log("error", "on upgrade 37-1");
        TableBean table = new TableBean("WifiMonitorFrequency");
        // recommendChScore is added with -1 passed as its third argument.
        table.add("recommendChScore", "INTEGER", "-1");
        SqliteTableHelper.rebuildTable(sqLiteDatabase, table);
        FileLogger.getInstance().log("error", "finish37");
    }

    public void updateByOldVersion(int oldVersion, SQLiteDatabase sqLiteDatabase, SettingsStore sp) {
        // Steps 35 to 47 in ascending order, each run when oldVersion is below its threshold: an
        // upgrade from 44 runs only upDate45, update46 and update47.
        if (oldVersion < 35) {
            update35(sqLiteDatabase);
        }

        if (oldVersion < 36) {
            update36(sqLiteDatabase);
        }

        if (oldVersion < 37) {
            update37(sqLiteDatabase);
        }

        if (oldVersion < 38) {
            update38(sqLiteDatabase);
        }

        if (oldVersion < 39) {
            update39(sqLiteDatabase);
        }

        if (oldVersion < 40) {
            updateInner40(sqLiteDatabase);
        }

        if (oldVersion < 41) {
            update41(sqLiteDatabase);
        }

        if (oldVersion < 42) {
            update42(sqLiteDatabase);
        }

        if (oldVersion < 43) {
            createWholeAcceptanceTestInfoV43(sqLiteDatabase);
        }

        if (oldVersion < 44) {
            update44(sqLiteDatabase, sp);
        }

        if (oldVersion < 45) {
            upDate45(sqLiteDatabase);
        }

        if (oldVersion < 46) {
            update46(sqLiteDatabase);
        }

        if (oldVersion < 47) {
            update47(sqLiteDatabase);
        }
    }
}
