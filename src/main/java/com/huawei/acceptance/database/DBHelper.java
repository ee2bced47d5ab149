/*
 * Owns the app's single SQLite file through ORMLite. On first install it creates one table per
 * mapped class, and on a version bump it migrates the existing schema and rows. getHelper builds
 * one helper bound to the application context under a shared lock, and getDao hands out DAOs under
 * that same lock. onUpgrade first appends the version pair to shared preferences. Databases older
 * than 34 are wiped and rebuilt; newer ones run each gated step whose threshold exceeds
 * oldVersion, in ascending order from 35 to 47, and later steps rely on columns earlier ones add.
 * The OUI vendor tables are rebuilt and refilled on a background thread, with preference flags
 * tracking each file's import.
 */
package com.huawei.acceptance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.acceptance.database.searchap.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersection;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.ble.BleConnectHistory;
import com.huawei.acceptance.model.ble.CustomCommand;
import com.huawei.acceptance.model.ble.LogInformation;
import com.huawei.acceptance.model.drive.DriveInfo;
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.acceptance.model.drive.LogcatTime;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.acceptance.model.history.tracert.TracertDetail;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.model.timingtest.SettingItem;
import com.huawei.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.acceptance.model.timingtest.TestInfoBean;
import com.huawei.acceptance.model.timingtest.TimingTestBean;
import com.huawei.acceptance.model.update.util.APPUtil;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryHorizontalInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryScreenInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.RoamViewInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.module.stabilitytest.model.StabilityDataPoint;
import com.huawei.acceptance.module.stabilitytest.model.StabilityHistoryRecord;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedChartInfo;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.acceptance.moduleu.pingandtracert.model.PingHistoryRecord;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.model.WholeNetworkAcceptRecord;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.ApRelateInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.FrequencyInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.FrequencySignal;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.InternetInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.PingInfo2;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SafetyInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SignalInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SinrInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WebConnectInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInterference;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.wlanapp.util.bitmap.BitmapCreator;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The helper is final and its constructor is private, so getHelper is the only way to get an
 * instance. All callers in one process therefore share one open database and one migration run.
 */
public final class DBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * This schema version is passed to the open helper. When it is higher than the version stored
     * in the file, onUpgrade runs with the stored value as oldVersion. The migration chain only
     * has steps gated up to 47, so a database at 47 moving to 48 runs no step body and only logs
     * and records the version pair.
     */
    private static final int VERSION = 48;
    /**
     * The process-wide singleton is created lazily in getHelper while holding LOCK. It stays
     * non-null for the life of the process, including after close.
     */
    private static DBHelper instance;
    /**
     * dao
     */
    private Map<String, Dao> daos = new HashMap<>(16);
    /** 标志已经升级OUI库 */
    private boolean hasUpdate = false;
    /**
     * One monitor serialises both singleton creation in getHelper and DAO lookup in getDao, so
     * these two never run at the same time from different threads.
     */
    private static final Object LOCK = new Object();

    /**
     * This always holds the application context, because getHelper passes applicationContext in.
     * onUpgrade uses it for shared preferences and display metrics, and the OUI import thread uses
     * it for preferences and the FactoryInfo*DB loaders.
     */
    private Context context;

    /**
     * The database file name and VERSION are fixed here. The null cursor factory means the
     * platform's default cursors are used for every raw query in this class.
     */
    private DBHelper(Context context) {
        super(context, "sqlite-acceptance.db", null, VERSION);
        this.context = context;
    }

    /**
     * Each mapped class gets a table only if that table is absent, so the call is idempotent. That
     * is why the wipe path in onUpgrade can call it right after dropDb, and why a table created
     * earlier by raw DDL is left as it is.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        Log.e("test", "oncreate db--");
        try {
            // Tables are created one by one in this order. The first SQLException jumps to the
            // catch, so every class listed after the failing one is left without a table.
            TableUtils.createTableIfNotExists(connectionSource, SingleHistoryTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, PingHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, StrengthHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, SameAdjacentHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, InterNetHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, WebConnectHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, ApRelateHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, SettingsHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, TracertTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, TracertDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamRecordInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServerModel.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoIntersection.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoApple.class);
            TableUtils.createTableIfNotExists(connectionSource, TesttingHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, DriveInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DriveInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, LogcatTime.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamViewInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryHorizontalInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordChartInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, ShareExcelInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryScreenInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, PingHistoryRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, MarkerTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, MarkerLast.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamInfoMark.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorTimes.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorChecked.class);
            TableUtils.createTableIfNotExists(connectionSource, SignalInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FrequencyInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FrequencySignal.class);
            TableUtils.createTableIfNotExists(connectionSource, InternetInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, PingInfo2.class);
            TableUtils.createTableIfNotExists(connectionSource, WebConnectInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ApRelateInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SafetyInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorChecked.class);
            TableUtils.createTableIfNotExists(connectionSource, SinrInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, BuildingInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FloorInfo.class);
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
            TableUtils.createTableIfNotExists(connectionSource, WholeNetworkAcceptRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, StabilityDataPoint.class);
            TableUtils.createTableIfNotExists(connectionSource, StabilityHistoryRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorInterference.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, BleConnectHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, LogInformation.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomCommand.class);
        } catch (SQLException e) {
            // A failure is only logged. No exception leaves onCreate, so the open helper goes on
            // as if creation had succeeded, and the failing table plus every later one stay
            // missing.
            LogUtil.getInstance().log("error", DBHelper.class.getName(), "sqlException");
        }
    }

    /**
     * Called by the open helper when the file's stored version is lower than VERSION. It records
     * the version pair, then either rebuilds everything or runs the cumulative steps. The outer
     * catch decides, based on oldVersion, whether a failure rebuilds the database or propagates.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        // Writes the old and new versions to logcat, separate from the LogUtil trail below. The
        // LogUtil start, step and finish markers let a failed upgrade be traced to the last step
        // that logged.
        Log.e("test", "onUpgrade db--oldv--" + oldVersion + "----newV---" + newVersion);
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "upgrade start");
        LogUtil.getInstance().log("error", DBHelper.class.getName(),
                "oldVersion:" + oldVersion + " newVersion:" + newVersion);

        // 记录数据库升级的版本号
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(context);
        // The history is kept as "old,new" pairs joined by semicolons. For example, a first
        // upgrade from 33 to 48 stores "33,48", and a later one from 45 to 48 turns that into
        // "33,48;45,48".
        String records = spUtil.getString("db_version_info", "");
        records = records.isEmpty() ? (oldVersion + ","
                + newVersion) : (records + ";" + oldVersion + "," + newVersion);
        // The history is saved before any migration runs, so a failed or partly applied upgrade is
        // still recorded.
        spUtil.saveString("db_version_info", records);
        // App version information is written through the same preferences helper right after the
        // database version history.
        APPUtil.addAppVersionInfo(spUtil, context);

        // Every migration step shares this one try block. An exception in any step skips all later
        // steps and is handled by the catch at the bottom.
        try {
            // Databases older than 34 have no incremental path. Every table is dropped and
            // recreated empty, so all user data in them is lost.
            if (oldVersion < 34) {
                LogUtil.getInstance().log("error", DBHelper.class.getName(), "start34");
                // dropDb removes every table listed in sqlite_master except sqlite_sequence. The
                // onCreate call that follows then rebuilds the full current schema.
                dropDb(database);
                this.onCreate(database, connectionSource);
                // 标记是否需要更新非厂商的OUI
                spUtil.saveBoolean("dbhelper_upgrade_failed", true);
                // The per-file OUI completion flags are cleared because the FactoryInfo tables
                // were just recreated empty. These same keys are passed to insertDBFactoryInfo in
                // uploadOUI to mark each file as imported.
                spUtil.saveBoolean("server_model_info", false);
                spUtil.saveBoolean("finish_new_factory_info", false);
                spUtil.saveBoolean("finish_apple_factory_info", false);
                spUtil.saveBoolean("finish_apple_intersection_factory_info", false);
                spUtil.saveBoolean("finish_other_factory_info_1", false);
                spUtil.saveBoolean("finish_other_factory_info_2", false);
                spUtil.saveBoolean("finish_other_factory_info_3", false);
                spUtil.saveBoolean("finish_other_factory_info_4", false);
                spUtil.saveBoolean("finish_other_factory_info_5", false);
                spUtil.saveBoolean("finish_other_factory_info_6", false);
                spUtil.saveBoolean("finish_other_factory_info_7", false);
                LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish34");
            } else {
                // The steps below are separate if blocks rather than an else-if chain, so they add
                // up. For example, an oldVersion of 38 runs the 39, 40 and so on through 47 steps,
                // in that order.
                if (oldVersion < 35) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start35");
                    // A TableBean collects a table name plus column name and type pairs, and
                    // DBHelperUtil.addColumn applies them to the live table. Here WifiMonitorTimes
                    // gets two extra ping target columns.
                    TableBean wifiMonitorTimes = new TableBean("WifiMonitorTimes");
                    wifiMonitorTimes.add("pingAddressOther", "VARCHAR");
                    wifiMonitorTimes.add("pingAddressAnother", "VARCHAR");
                    DBHelperUtil.addColumn(database, wifiMonitorTimes);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 35-1");
                    // WifiMonitorPing gets result columns for the main target, plus full sets of
                    // success, average, score and min/max columns for the "Other" and "Another"
                    // ping targets. The spellings used, such as pingScroeOther, are the literal
                    // column names.
                    TableBean wifiMonitorPing = new TableBean("WifiMonitorPing");
                    wifiMonitorPing.add("pingScoreResult", "INTEGER");
                    wifiMonitorPing.add("pingLostScoreResult", "INTEGER");
                    wifiMonitorPing.add("pingSuccessResult", "SMALLINT");
                    wifiMonitorPing.add("pingSuccessOther", "SMALLINT");
                    wifiMonitorPing.add("pingAddOther", "VARCHAR");
                    wifiMonitorPing.add("pingAvgOther", "VARCHAR");
                    wifiMonitorPing.add("pingScroeOther", "INTEGER");
                    wifiMonitorPing.add("pingLostAvgOther", "VARCHAR");
                    wifiMonitorPing.add("pingLostScroeOther", "INTEGER");
                    wifiMonitorPing.add("pingMinOther", "VARCHAR");
                    wifiMonitorPing.add("pingMaxOther", "VARCHAR");
                    wifiMonitorPing.add("pingSuccessAnother", "SMALLINT");
                    wifiMonitorPing.add("pingAddAnother", "VARCHAR");
                    wifiMonitorPing.add("pingAvgAnother", "VARCHAR");
                    wifiMonitorPing.add("pingScroeAnother", "INTEGER");
                    wifiMonitorPing.add("pingLostAvgAnother", "VARCHAR");
                    wifiMonitorPing.add("pingLostScroeAnother", "INTEGER");
                    wifiMonitorPing.add("pingMinAnother", "VARCHAR");
                    wifiMonitorPing.add("pingMaxAnother", "VARCHAR");
                    DBHelperUtil.addColumn(database, wifiMonitorPing);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 35-2");
                    // 需要升级ping的数据库
                    Cursor cursor = database.rawQuery("SELECT id,pingSuccess," + "pingScroe,"
                            + "pingLostScroe FROM WifiMonitorPing;", null);
                    // Four parallel lists hold one entry per WifiMonitorPing row, aligned by
                    // index. All rows are read and the cursor is closed before the UPDATE loop
                    // runs, so reading and writing do not overlap.
                    List<Integer> pingIdList = new ArrayList<>(16);
                    List<Short> pingSuccessList = new ArrayList<>(16);
                    List<Integer> pingScroeList = new ArrayList<>(16);
                    List<Integer> pingLostScroeList = new ArrayList<>(16);
                    // A null cursor just leaves the lists empty, and the copy loop below then does
                    // nothing.
                    if (cursor != null) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                        // missing. That exception is caught by the outer catch, which for this
                        // version range wipes and rebuilds the database.
                        int idIndex = cursor.getColumnIndexOrThrow("id");
                        int pingSuccessIndex = cursor.getColumnIndexOrThrow("pingSuccess");
                        int pingScroeIndex = cursor.getColumnIndexOrThrow("pingScroe");
                        int pingLostScroeIndex = cursor.getColumnIndexOrThrow("pingLostScroe");
                        // Each pass adds one value to every list, which keeps the index alignment
                        // the UPDATE loop depends on.
                        while (cursor.moveToNext()) {
                            pingIdList.add(cursor.getInt(idIndex));
                            pingSuccessList.add(cursor.getShort(pingSuccessIndex));
                            pingScroeList.add(cursor.getInt(pingScroeIndex));
                            pingLostScroeList.add(cursor.getInt(pingLostScroeIndex));
                        }
                        // The cursor is closed only inside the null check, because a null cursor
                        // has nothing to release.
                        cursor.close();
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 35-3");
                    // 老的保持不变，新添加的值为老的值
                    int pingSize = pingIdList.size();
                    // For each old ping row, the new result columns are seeded from its existing
                    // values. For example, a row with id 5, pingSuccess 1, pingScroe 80 and
                    // pingLostScroe 90 gets pingSuccessResult 1, pingScoreResult 80 and
                    // pingLostScoreResult 90.
                    for (int i = 0; i < pingSize; i++) {
                        database.execSQL(
                                "UPDATE WifiMonitorPing " + "SET " + "pingSuccessResult" + " = "
                                        + pingSuccessList.get(i) + "," + "pingScoreResult" + " = "
                                        + pingScroeList.get(i) + "," + "pingLostScoreResult" + " = "
                                        + pingLostScroeList.get(i) + " WHERE id = "
                                        + pingIdList.get(i) + ";");
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 35-4");

                    // 需要添加wifiMonitor
                    List<Integer> scenesIdList = new ArrayList<>(16);
                    // Together with the id list these are parallel per-scene lists: name, then the
                    // ids of the scene's WifiMonitorChecked row and its WifiMonitorTimes row.
                    List<String> scenesNtList = new ArrayList<>(16);
                    List<Integer> scenesCdList = new ArrayList<>(16);
                    List<Integer> scenesPdList = new ArrayList<>(16);
                    // Reads every scene with SELECT *, but only the four columns indexed below are
                    // used.
                    Cursor scenesCursor = database.rawQuery("SELECT * FROM ScenesBean;", null);
                    if (scenesCursor != null) {
                        int scenesIdIndex = scenesCursor.getColumnIndexOrThrow("id");
                        int scenesNtIndex = scenesCursor.getColumnIndexOrThrow("name");
                        int scenesCdIndex = scenesCursor.getColumnIndexOrThrow("wifiMonitorChecked");
                        int scenesPdIndex = scenesCursor.getColumnIndexOrThrow("wifiMonitorTimes");
                        while (scenesCursor.moveToNext()) {
                            scenesIdList.add(scenesCursor.getInt(scenesIdIndex));
                            scenesNtList.add(scenesCursor.getString(scenesNtIndex));
                            scenesCdList.add(scenesCursor.getInt(scenesCdIndex));
                            scenesPdList.add(scenesCursor.getInt(scenesPdIndex));
                        }
                        scenesCursor.close();
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 35-5");
                    // The row count is fixed before the loop, so scenes inserted inside the loop
                    // are not visited again.
                    int wifiMonitorSize = scenesIdList.size();
                    // The loop starts from this constant 0, so every scene read above is visited.
                    int zeroValue = 0;
                    // For each scene, its checked row and its times row are duplicated with INSERT
                    // ... SELECT. A new scene is then inserted that points at the copies, while
                    // the original scene gets a new type.
                    for (int i = zeroValue; i < wifiMonitorSize; i++) {
                        // The column list leaves out id, so the copy gets a fresh autoincrement id
                        // while every listed setting is copied over from the source row.
                        database.execSQL("INSERT INTO " + "WifiMonitorChecked" + " ("
                                + "adjustFre, " + "apRelate, " + "internet, " + "ping, "
                                + "roam, " + "safety, " + "sameFre, " + "signal, " + "vmos, "
                                + "webConnect, " + "title_id" + ") " + "SELECT " + "adjustFre, "
                                + "apRelate, " + "internet, " + "ping, " + "roam, " + "safety, "
                                + "sameFre, " + "signal, " + "vmos, " + "webConnect, " + "title_id"
                                + " FROM " + "WifiMonitorChecked" + " WHERE id = "
                                + scenesCdList.get(i) + ";");
                        // The id returned here becomes the new scene's wifiMonitorChecked
                        // reference, so this call has to come right after the INSERT it refers to.
                        int wifiSelected = DBHelperUtil.simpleQueryLastInsert(database,
                                "WifiMonitorChecked");
                        // Copies the scene's whole threshold and address row, including the two
                        // ping address columns added at the start of this step. Those columns must
                        // exist before this INSERT names them.
                        database.execSQL("INSERT INTO WifiMonitorTimes (webAddressOther, "
                                + "webAddressAnother, " + "webAddress, " + "vmosTestUrl, "
                                + "pingAddressOther, " + "pingAddressAnother, " + "pingAddress, "
                                + "apRelateGood, " + "apRelateTime, " + "apRelateZero, "
                                + "internetDownloadExcellent, " + "internetDownloadFull, "
                                + "internetDownloadGood, " + "internetDownloadZero, "
                                + "internetTestTime, " + "internetTime, "
                                + "internetUploadExcellent, " + "internetUploadFull, "
                                + "internetUploadGood, " + "internetUploadZero, "
                                + "apRelateFull, " + "apRelateExcellent, "
                                + "adjacentFrequencyZero, " + "pingDelayExcellent, "
                                + "pingDelayFull, " + "pingDelayGood, " + "pingDelayZero, "
                                + "pingLostExcellent, " + "pingLostFull, " + "pingLostGood, "
                                + "pingLostZero, " + "pingSize, " + "pingTime, "
                                + "sameFrequencyCount, " + "sameFrequencyExcellent, "
                                + "sameFrequencyFull, " + "sameFrequencyGood, "
                                + "sameFrequencyZero, " + "signalStrengthExcellent, "
                                + "signalStrengthFull, " + "signalStrengthGood, "
                                + "signalStrengthZero, " + "signalTime, " + "vmosTestDuration, "
                                + "vmosTestTimes, " + "adjacentFrequencyGood, "
                                + "vmosTestUrlPosition, " + "adjacentFrequencyFull, "
                                + "adjacentFrequencyExcellent, " + "adjacentFrequencyCount, "
                                + "webConnectExcellent, " + "webConnectFull, "
                                + "webConnectGood, " + "webConnectTime, " + "webConnectZero, "
                                + "title_id" + ") SELECT " + "webAddressOther, "
                                + "webAddressAnother, " + "webAddress, " + "vmosTestUrl, "
                                + "pingAddressOther, " + "pingAddressAnother, " + "pingAddress, "
                                + "apRelateGood, " + "apRelateTime, " + "apRelateZero, "
                                + "internetDownloadExcellent, " + "internetDownloadFull, "
                                + "internetDownloadGood, " + "internetDownloadZero, "
                                + "internetTestTime, " + "internetTime, "
                                + "internetUploadExcellent, " + "internetUploadFull, "
                                + "internetUploadGood, " + "internetUploadZero, "
                                + "apRelateFull, " + "apRelateExcellent, "
                                + "adjacentFrequencyZero, " + "pingDelayExcellent, "
                                + "pingDelayFull, " + "pingDelayGood, " + "pingDelayZero, "
                                + "pingLostExcellent, " + "pingLostFull, " + "pingLostGood, "
                                + "pingLostZero, " + "pingSize, " + "pingTime, "
                                + "sameFrequencyCount, " + "sameFrequencyExcellent, "
                                + "sameFrequencyFull, " + "sameFrequencyGood, "
                                + "sameFrequencyZero, " + "signalStrengthExcellent, "
                                + "signalStrengthFull, " + "signalStrengthGood, "
                                + "signalStrengthZero, " + "signalTime, " + "vmosTestDuration, "
                                + "vmosTestTimes, " + "adjacentFrequencyGood, "
                                + "vmosTestUrlPosition, " + "adjacentFrequencyFull, "
                                + "adjacentFrequencyExcellent, " + "adjacentFrequencyCount, "
                                + "webConnectExcellent, " + "webConnectFull, "
                                + "webConnectGood, " + "webConnectTime, " + "webConnectZero, "
                                + "title_id" + " FROM " + "WifiMonitorTimes" + " WHERE id = "
                                + scenesPdList.get(i) + ";");
                        // This id becomes the new scene's wifiMonitorTimes reference, linking the
                        // new scene to its own copy rather than sharing the original row.
                        int wifiTimeId = DBHelperUtil.simpleQueryLastInsert(database,
                                "WifiMonitorTimes");
                        // The scene with id 1 is set to type 1 and its new copy gets type 2. Any
                        // other scene becomes 101 and its copy 102. For example, scene 7 turns
                        // into type 101 and gains a twin of type 102 under the same name.
                        database.execSQL("UPDATE " + "ScenesBean" + " SET type = "
                                + (scenesIdList.get(i) == 1 ? 1 : 101) + " WHERE id = "
                                + scenesIdList.get(i) + ";");
                        // 场景名称作为绑定参数传入，避免引号破坏语句
                        database.execSQL("INSERT INTO " + "ScenesBean"
                                + " (name,type,wifiMonitorChecked,wifiMonitorTimes) VALUES (?,"
                                + (scenesIdList.get(i) == 1 ? 2 : 102)
                                + "," + wifiSelected + "," + wifiTimeId + ");",
                                new Object[] {scenesNtList.get(i)});
                    }
                    // The 35 step is done: ping rows are back-filled, and each scene has a twin
                    // with copied settings.
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish35");
                }
                // Adds four float VMOS thresholds and a type column to WifiMonitorTimes, then
                // seeds them for existing rows.
                if (oldVersion < 36) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start36");
                    TableBean wifiMonitorTimes = new TableBean("WifiMonitorTimes");
                    wifiMonitorTimes.add("vmosTestFull", "FLOAT");
                    wifiMonitorTimes.add("vmosTestExcellent", "FLOAT");
                    wifiMonitorTimes.add("vmosTestGood", "FLOAT");
                    wifiMonitorTimes.add("vmosTestZero", "FLOAT");
                    wifiMonitorTimes.add("type", "INTEGER");
                    DBHelperUtil.addColumn(database, wifiMonitorTimes);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 36-1");
                    // There is no WHERE clause, so every WifiMonitorTimes row, including the
                    // copies made in the 35 step, gets full 4.0, excellent 3.5, good 2.5, zero 0.0
                    // and type 0.
                    database.execSQL("UPDATE WifiMonitorTimes SET vmosTestFull = 4.0,"
                            + "vmosTestExcellent = 3.5,"
                            + "vmosTestGood = 2.5,"
                            + "vmosTestZero = 0.0,"
                            + "type = 0;");
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 36-2");
                    // Rebuilds the OUI tables and starts the background import. Because of the
                    // hasUpdate guard, the later call in the 39 step does nothing within the same
                    // helper instance.
                    uploadOUI(connectionSource);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish36");
                }
                // Any type value of 0 becomes 1. When upgrading from below 36 in one run, this
                // includes every row the 36 step just set to 0.
                if (oldVersion < 37) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start37");
                    database.execSQL("UPDATE WifiMonitorTimes SET type = 1 WHERE type = 0");
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 37-1");
                    TableBean wifiMonitorFrequency = new TableBean("WifiMonitorFrequency");
                    wifiMonitorFrequency.add("recommendChScore", "INTEGER", "-1");
                    DBHelperUtil.addColumn(database, wifiMonitorFrequency);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish37");
                }
                // Adds packet loss columns to the roam history title table. The rest of the step
                // rewrites the web test addresses of the scenes' times rows.
                if (oldVersion < 38) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start38");
                    TableBean historyRecordInfoTitle = new TableBean("HistoryRecordInfoTitle");
                    historyRecordInfoTitle.add("packetLossRate", "VARCHAR");
                    historyRecordInfoTitle.add("packetLossCount", "INTEGER");
                    DBHelperUtil.addColumn(database, historyRecordInfoTitle);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 38-1");
                    // Collects the wifiMonitorTimes id of each scene. Each id is then read and
                    // updated one row at a time below.
                    List<Integer> scenesIfWmTList = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorTimes", "");
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 38-2");
                    // These three values are declared outside the loop and keep the last values
                    // read for use in the checks below.
                    String webAddress = "";
                    String webAddressOther = "";
                    String webAddressAnother = "";
                    // Each scene's times row is handled on its own; only rows whose primary web
                    // address equals the matched host are changed.
                    for (Integer wmTId : scenesIfWmTList) {
                        Cursor wmTCursor = database.rawQuery(
                                "SELECT webAddress,webAddressOther,webAddressAnother FROM "
                                        + "WifiMonitorTimes WHERE id = " + wmTId + ";",
                                null);
                        // A null cursor skips the row completely, with no update and no close.
                        if (wmTCursor != null) {
                            // 获取网页测试参数列号
                            int wawIdx = wmTCursor.getColumnIndexOrThrow("webAddress");
                            int wawoIdx = wmTCursor.getColumnIndexOrThrow("webAddressOther");
                            int wawaIdx = wmTCursor.getColumnIndexOrThrow("webAddressAnother");
                            // id is the key, so at most one row is read. The loop leaves the three
                            // values from that row in the shared variables.
                            while (wmTCursor.moveToNext()) {
                                webAddress = wmTCursor.getString(wawIdx);
                                webAddressOther = wmTCursor.getString(wawoIdx);
                                webAddressAnother = wmTCursor.getString(wawaIdx);
                            }

                            // 处理指定修改连接
                            if (!"www.vendor.example".equals(webAddress)) {
                                // Non-matching rows close their cursor here, because the continue
                                // skips the close at the end of this block.
                                wmTCursor.close();
                                continue;
                            }

                            // 处理webAddress
                            database.execSQL("UPDATE WifiMonitorTimes SET webAddress = "
                                    + "'www.baidu.com' WHERE id = " + wmTId + ";");

                            // 处理webAddressOther
                            if ("www.baidu.com".equals(webAddressOther)) {
                                // The secondary address is blanked only when it already equals the
                                // new primary host. This leaves that host in the primary slot
                                // alone; other secondary values stay.
                                database.execSQL("UPDATE WifiMonitorTimes SET webAddressOther = "
                                        + "'' WHERE id = " + wmTId + ";");
                            }

                            // 处理webAddressAnother
                            if ("www.baidu.com".equals(webAddressAnother)) {
                                // The third address follows the same rule as the second and is
                                // blanked only when it equals the new primary host.
                                database.execSQL("UPDATE WifiMonitorTimes SET webAddressAnother = "
                                        + "'' WHERE id = " + wmTId + ";");
                            }

                            // The cursor is closed only after the updates, which target the same
                            // row by id.
                            wmTCursor.close();
                        }
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish38");
                }
                // Calls the OUI rebuild again for databases that skipped the 36 step, meaning
                // oldVersion 36 to 38. Then it adds the linkSpeed column to DriveInfo.
                if (oldVersion < 39) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start39");
                    uploadOUI(connectionSource);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 39-1");
                    TableBean driveInfo = new TableBean("DriveInfo");
                    // This four-argument form of add is the same one fix21 uses for its VARCHAR
                    // columns.
                    driveInfo.add("linkSpeed", "DOUBLE PRECISION", "", true);
                    DBHelperUtil.addColumn(database, driveInfo);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish39");
                }
                // The 40 step is the largest. It drops title_id from the settings tables, links
                // markers to monitor titles, rescales marker coordinates, rewrites ping addresses,
                // and back-fills history columns and summaries.
                if (oldVersion < 40) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start40");
                    // 先删除无用列
                    TableBean wifiMonitorChecked = new TableBean("WifiMonitorChecked");
                    // The one-argument add names a column without a type, which is enough for
                    // dropColumn and for the source side of migration.
                    wifiMonitorChecked.add("title_id");
                    TableBean wifiMonitorTimes = new TableBean("WifiMonitorTimes");
                    wifiMonitorTimes.add("title_id");
                    // title_id is dropped from WifiMonitorChecked first and then from
                    // WifiMonitorTimes, with a log line between them so a failure can be traced to
                    // one table.
                    DBHelperUtil.dropColumn(database, wifiMonitorChecked);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-1");
                    DBHelperUtil.dropColumn(database, wifiMonitorTimes);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-2");
                    // 增加标题id到平面图
                    TableBean fromTableBean = new TableBean("WifiMonitorTitle");
                    // The target is MarkerLast with a new INTEGER column wifiMonitorTitle.
                    // DBHelperUtil.migration gets WifiMonitorTitle's title_id as the source
                    // column.
                    TableBean toTableBean = new TableBean("MarkerLast");
                    fromTableBean.add("title_id");
                    toTableBean.add("wifiMonitorTitle", "INTEGER");
                    DBHelperUtil.migration(database, fromTableBean, toTableBean);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-3");

                    // Three lists per MarkerTitle row: its id and its two picture paths. These
                    // feed the zoom ratio lookup.
                    List<Integer> markerTitleId = new ArrayList<>();
                    List<String> picSrcs = new ArrayList<>();
                    List<String> picSrc2s = new ArrayList<>();
                    // These lists are reused and cleared for each title. They hold one title's
                    // MarkerLast rows at a time.
                    final List<Integer> markerLastId = new ArrayList<>();
                    final List<Float> pointX = new ArrayList<>();
                    final List<Float> pointY = new ArrayList<>();
                    // The screen's pixel size is read here because BitmapCreator.getZoomRatio
                    // needs the window width and height together with the picture paths.
                    WindowManager wm = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-4");
                    // Width and height come from the default display's current metrics at upgrade
                    // time.
                    int windowWidth = outMetrics.widthPixels;
                    int windowHeight = outMetrics.heightPixels;
                    // Every MarkerTitle is read first so the picture paths are available before
                    // any marker is rescaled.
                    Cursor cursor = database
                            .rawQuery("SELECT id,picSrc,picSrc2 FROM MarkerTitle", null);
                    if (cursor != null) {
                        int idIndex = cursor.getColumnIndexOrThrow("id");
                        int picSrcIndex = cursor.getColumnIndexOrThrow("picSrc");
                        int picSrc2Index = cursor.getColumnIndexOrThrow("picSrc2");
                        while (cursor.moveToNext()) {
                            markerTitleId.add(cursor.getInt(idIndex));
                            picSrcs.add(cursor.getString(picSrcIndex));
                            picSrc2s.add(cursor.getString(picSrc2Index));
                        }
                        cursor.close();
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-5");
                    int size = markerTitleId.size();
                    // For each title, one zoom ratio is computed from its two pictures and the
                    // screen size. Every marker under that title then has its stored point divided
                    // by the ratio.
                    for (int i = 0; i < size; i++) {
                        float queryZoomRatio = BitmapCreator.getInstance().getZoomRatio(picSrcs.get(i),
                                picSrc2s.get(i), windowWidth, windowHeight);
                        cursor = database.rawQuery(
                                "SELECT id,pointX,pointY FROM MarkerLast WHERE title_id = "
                                        + markerTitleId.get(i) + ";",
                                null);
                        // The shared lists are cleared so the markers of the previous title are
                        // not rescaled again with this title's ratio.
                        markerLastId.clear();
                        pointX.clear();
                        pointY.clear();
                        if (cursor != null) {
                            int idIndex = cursor.getColumnIndexOrThrow("id");
                            int pointXIndex = cursor.getColumnIndexOrThrow("pointX");
                            int pointYIndex = cursor.getColumnIndexOrThrow("pointY");
                            while (cursor.moveToNext()) {
                                markerLastId.add(cursor.getInt(idIndex));
                                pointX.add(cursor.getFloat(pointXIndex));
                                pointY.add(cursor.getFloat(pointYIndex));
                            }
                            cursor.close();
                        }
                        // Rows are counted after the cursor is drained, so the update loop only
                        // covers this title's markers.
                        int subSize = markerLastId.size();
                        // Worked example: with a ratio of 2.0, a marker stored at (300, 500) is
                        // rewritten to (150.0, 250.0). The float results are written into the
                        // UPDATE as text.
                        for (int j = 0; j < subSize; j++) {
                            database.execSQL("UPDATE MarkerLast " + "SET " + "pointX" + " = "
                                    + pointX.get(j) / queryZoomRatio + "," + "pointY" + " = "
                                    + pointY.get(j) / queryZoomRatio + " " + "WHERE id = "
                                    + markerLastId.get(j) + ";");
                        }
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-6");
                    // Repeats the 38 step's address rewrite, this time on the three ping address
                    // columns of each scene's times row.
                    List<Integer> scenesIfWmTList = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorTimes", "");
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-7");
                    // Like the web address variables, these keep the last row read and are shared
                    // across loop passes.
                    String pingAddress = "";
                    String pingAddressOther = "";
                    String pingAddressAnother = "";
                    // Each scene's times row is read by id. Only rows whose primary ping address
                    // equals the matched host are changed.
                    for (Integer wmTId : scenesIfWmTList) {
                        Cursor wmTCursor = database.rawQuery(
                                "SELECT pingAddress,pingAddressOther,pingAddressAnother FROM "
                                        + "WifiMonitorTimes WHERE id = " + wmTId + ";",
                                null);
                        // A null cursor skips the row completely.
                        if (wmTCursor != null) {
                            // 获取ping测试参数列号
                            int wawIdx = wmTCursor.getColumnIndexOrThrow("pingAddress");
                            int wawoIdx = wmTCursor.getColumnIndexOrThrow("pingAddressOther");
                            int wawaIdx = wmTCursor.getColumnIndexOrThrow("pingAddressAnother");
                            while (wmTCursor.moveToNext()) {
                                pingAddress = wmTCursor.getString(wawIdx);
                                pingAddressOther = wmTCursor.getString(wawoIdx);
                                pingAddressAnother = wmTCursor.getString(wawaIdx);
                            }

                            // 处理指定修改连接
                            if (!"www.vendor.example".equals(pingAddress)) {
                                // The cursor is closed before continue, because the close at the
                                // bottom of this block is skipped for non-matching rows.
                                wmTCursor.close();
                                continue;
                            }

                            // 处理pingAddress
                            database.execSQL("UPDATE WifiMonitorTimes SET pingAddress = "
                                    + "'www.baidu.com' WHERE id = " + wmTId + ";");

                            // 处理pingAddressOther
                            if ("www.baidu.com".equals(pingAddressOther)) {
                                // The secondary ping address is blanked only when it equals the
                                // host just written to the primary slot.
                                database.execSQL("UPDATE WifiMonitorTimes SET pingAddressOther = "
                                        + "'' WHERE id = " + wmTId + ";");
                            }

                            // 处理pingAddressAnother
                            if ("www.baidu.com".equals(pingAddressAnother)) {
                                // The third ping address follows the same rule.
                                database.execSQL(
                                        "UPDATE WifiMonitorTimes SET pingAddressAnother = " +
                                                "'' WHERE id = " + wmTId + ";");
                            }

                            wmTCursor.close();
                        }
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-8");
                    // roamDate is used as a probe. If HistoryRecordInfo lacks it, the database is
                    // taken to be missing the whole set of columns that fix21 adds.
                    TableBean historyRecordInfo = new TableBean("HistoryRecordInfo");
                    historyRecordInfo.add("roamDate");
                    // isFieldExists checks the named column on the named table. fix21 runs only
                    // when that column is absent, so databases that already have it skip fix21's
                    // ADD COLUMN calls.
                    if (!DBHelperUtil.isFieldExists(database, historyRecordInfo)) {
                        fix21(database);
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 40-9");
                    // fix40 runs for every database that reaches this step. It gives each
                    // MarkerTitle without a summary a placeholder MarkerSummary row.
                    fix40(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish40");
                }
                // Scenes with the listed types, all even values plus 102, have their settings
                // adjusted so that AP association and roaming are not both selected.
                if (oldVersion < 41) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start41");
                    // 保证漫游和连AP二选一的原则
                    List<Integer> checkedIds = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorChecked",
                            "type in (2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 102)");
                    // checkedIds holds the wifiMonitorChecked ids of the matching scenes. Each one
                    // is read and possibly updated below.
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 41-1");
                    // These ten flags are declared outside the loop, so they keep the values last
                    // read into them.
                    boolean signal = false;
                    boolean sameFre = false;
                    boolean adjustFre = false;
                    boolean ping = false;
                    boolean internet = false;
                    boolean webConnect = false;
                    boolean apRelate = false;
                    boolean safety = false;
                    boolean roam = false;
                    boolean vmos = false;
                    // Each settings row is read, then switched from AP association to roaming
                    // unless AP association is its only selected test.
                    for (Integer checkedId : checkedIds) {
                        Cursor checkedCur = database.rawQuery(
                                "SELECT signal,sameFre,adjustFre,ping,internet,webConnect,"
                                        + "apRelate,safety,roam,vmos FROM "
                                        + "wifiMonitorChecked WHERE id = " + checkedId + ";",
                                null);
                        // A null cursor leaves the flags as they were, and the decision below then
                        // uses them.
                        if (checkedCur != null) {
                            // A value of 1 counts as selected; any other value counts as not
                            // selected.
                            while (checkedCur.moveToNext()) {
                                signal = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("signal"))
                                        == 1;
                                sameFre = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("sameFre"))
                                        == 1;
                                adjustFre = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("adjustFre"))
                                        == 1;
                                ping = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("ping"))
                                        == 1;
                                internet = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("internet"))
                                        == 1;
                                webConnect = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("webConnect"))
                                        == 1;
                                apRelate = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("apRelate"))
                                        == 1;
                                safety = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("safety"))
                                        == 1;
                                roam = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("roam"))
                                        == 1;
                                vmos = checkedCur
                                        .getShort(checkedCur.getColumnIndexOrThrow("vmos"))
                                        == 1;
                            }
                            checkedCur.close();
                        }
                        // If AP association is the only item selected, the row is left alone. For
                        // example, only apRelate=1 gives no change, while signal=1, apRelate=1,
                        // roam=0 becomes apRelate=0, roam=1.
                        if (!signal && !sameFre && !adjustFre && !ping && !internet && !webConnect
                                && !safety && !vmos && apRelate && !roam) {
                            continue;
                        }
                        // The WHERE clause limits the change to rows where apRelate is 1 and roam
                        // is 0. Rows that already have roaming selected, or do not have AP
                        // association selected, are not touched.
                        database.execSQL(
                                "UPDATE WifiMonitorChecked SET apRelate = 0 ,"
                                        + "roam = 1 WHERE apRelate = 1 AND roam = 0 AND id = "
                                        + checkedId + ";");
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish41");
                }
                // Adds a floorType text column to FloorInfo.
                if (oldVersion < 42) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start42");
                    TableBean floorInfo = new TableBean("FloorInfo");
                    floorInfo.add("floorType", "VARCHAR");
                    DBHelperUtil.addColumn(database, floorInfo);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish42");
                }
                // Creates WholeAcceptanceTestInfo with a plain CREATE TABLE. That throws if the
                // table already exists, and for these versions the catch rethrows the exception.
                if (oldVersion < 43) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start43");
                    createWholeAcceptanceTestInfoV43(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish43");
                }
                // Creates four tables with raw DDL, aligns the two whole-network signal test
                // preferences, and makes same-channel and adjacent-channel checks selected
                // together.
                if (oldVersion < 44) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start44");
                    createRecordTitleInfoV44(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 44-1");
                    createSpeedAndStrengthInfoV44(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 44-2");
                    createWifiMonitorInterferenceV44(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 44-3");
                    createWifiMonitorInfoV44(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 44-4");
                    // Both preferences default to true when unset. If either one is true, both are
                    // saved as true. For example, false and true becomes true and true, while an
                    // explicit false and false stays as it is.
                    boolean whole_wifi_cc_signal_test = spUtil
                            .getBoolean("whole_wifi_cc_signal_test", true);
                    boolean whole_wifi_ac_signal_test = spUtil
                            .getBoolean("whole_wifi_ac_signal_test", true);
                    if (whole_wifi_cc_signal_test || whole_wifi_ac_signal_test) {
                        spUtil.saveBoolean("whole_wifi_cc_signal_test", true);
                        spUtil.saveBoolean("whole_wifi_ac_signal_test", true);
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 44-5");

                    // This time every scene's wifiMonitorChecked id is collected, not only the
                    // filtered types used in the 41 step.
                    List<Integer> checkedIds = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorChecked", "");
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 44-6");
                    // Like the 41 flags, these two values keep the last row read across loop
                    // passes.
                    short sameFre = 0;
                    short adjustFre = 0;
                    // If either the same-channel or the adjacent-channel check is selected, both
                    // are set to 1. For example, sameFre=1, adjustFre=0 becomes 1 and 1, while 0
                    // and 0 is left unchanged.
                    for (int i : checkedIds) {
                        Cursor checkedCur = database.rawQuery("SELECT sameFre,adjustFre FROM "
                                + "WifiMonitorChecked WHERE id = " + i + ";", null);
                        if (checkedCur != null) {
                            // 获取同频、邻频参数列号
                            int sameFreIdx = checkedCur.getColumnIndexOrThrow("sameFre");
                            int adjustFreIdx = checkedCur.getColumnIndexOrThrow("adjustFre");
                            // id is the key, so at most one row updates the two values.
                            while (checkedCur.moveToNext()) {
                                sameFre = checkedCur.getShort(sameFreIdx);
                                adjustFre = checkedCur.getShort(adjustFreIdx);
                            }

                            // 同频或邻频任一选中时两者都选中
                            if (sameFre != 1 && adjustFre != 1) {
                                // The cursor is closed before continue, because the close after
                                // the UPDATE is skipped for unselected rows.
                                checkedCur.close();
                                continue;
                            }
                            // Writes both flags together so the pair stays consistent for this
                            // settings row.
                            database.execSQL("UPDATE WifiMonitorChecked SET sameFre = 1 ," +
                                    "adjustFre = 1 WHERE id = " + i + ";");
                            checkedCur.close();
                        }
                    }
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish44");
                }

                // Adds three detection columns to WifiMonitorSafety and marks existing rows with
                // -1.
                if (oldVersion < 45) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start45");
                    upDate45(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish45");
                }

                // Adds map-related columns to BuildingInfo.
                if (oldVersion < 46) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start46");
                    update46(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish46");
                }

                // Creates the three BLE tables in this order: connection history, custom commands,
                // then log information.
                if (oldVersion < 47) {
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "start47");
                    createBleConnectHistoryV47(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 47-1");
                    createCustomCommandV47(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "on upgrade 47-2");
                    createLogInformationV47(database);
                    LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish47");
                }
                // This is logged only when every applicable step completed without throwing.
                LogUtil.getInstance().log("error", DBHelper.class.getName(), "upgrade finish");
            }
        } catch (Exception e) {
            // Any exception from the steps lands here, including the IllegalArgumentException from
            // a missing column and SQL errors thrown by execSQL.
            LogUtil.getInstance().log("error", DBHelper.class.getName(), "Exception\n" + e.toString());
            // Databases already at 40 or newer rethrow, so onUpgrade fails instead of wiping their
            // data. For example, a failure while upgrading from 42 propagates, but one while
            // upgrading from 38 rebuilds everything empty.
            if (oldVersion >= 40) {
                throw e;
            } else {
                // For older databases, every table is dropped and recreated. This is the same
                // result as the below-34 path, with the same flag resets that follow.
                dropDb(database);
                this.onCreate(database, connectionSource);
                // 标记是否需要更新非厂商的OUI
                spUtil.saveBoolean("dbhelper_upgrade_failed", true);
                // The flag resets match those in the below-34 branch, so the OUI import state is
                // cleared after a rebuild.
                spUtil.saveBoolean("server_model_info", false);
                spUtil.saveBoolean("finish_new_factory_info", false);
                spUtil.saveBoolean("finish_apple_factory_info", false);
                spUtil.saveBoolean("finish_apple_intersection_factory_info", false);
                spUtil.saveBoolean("finish_other_factory_info_1", false);
                spUtil.saveBoolean("finish_other_factory_info_2", false);
                spUtil.saveBoolean("finish_other_factory_info_3", false);
                spUtil.saveBoolean("finish_other_factory_info_4", false);
                spUtil.saveBoolean("finish_other_factory_info_5", false);
                spUtil.saveBoolean("finish_other_factory_info_6", false);
                spUtil.saveBoolean("finish_other_factory_info_7", false);
            }
        }
    }

    // 修复数据库版本号为21数据库缺失字段
    private void fix21(SQLiteDatabase database) {
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "start fix21");
        // Adds five VARCHAR columns to HistoryRecordInfo, a title to HistoryRecordInfoTitle and a
        // time column to ShareExcelInfo. The caller only runs this when the roamDate probe finds
        // the column missing.
        TableBean historyRecordInfo = new TableBean("HistoryRecordInfo");
        historyRecordInfo.add("roamDate", "VARCHAR", "", true);
        historyRecordInfo.add("bssidAfter", "VARCHAR", "", true);
        historyRecordInfo.add("routeAfter", "VARCHAR", "", true);
        historyRecordInfo.add("roamTime", "VARCHAR", "", true);
        historyRecordInfo.add("ssid", "VARCHAR", "", true);
        DBHelperUtil.addColumn(database, historyRecordInfo);
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "on fix21-1");
        TableBean historyRecordInfoTitle = new TableBean("HistoryRecordInfoTitle");
        historyRecordInfoTitle.add("title", "VARCHAR", "", true);
        DBHelperUtil.addColumn(database, historyRecordInfoTitle);
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "on fix21-2");
        TableBean shareExcelInfo = new TableBean("ShareExcelInfo");
        shareExcelInfo.add("time", "VARCHAR");
        DBHelperUtil.addColumn(database, shareExcelInfo);
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish fix21");
    }

    /**
     * Adds three safety detection columns to WifiMonitorSafety, then sets them to -1 on every
     * existing row.
     */
    private void upDate45(SQLiteDatabase database) {
        // 添加3个字段
        TableBean wifiMonitorSafety = new TableBean("WifiMonitorSafety");
        wifiMonitorSafety.add("isArpFraud", "INTEGER");
        wifiMonitorSafety.add("isDns", "INTEGER");
        wifiMonitorSafety.add("isFishingWiFi", "INTEGER");
        // The columns must exist before the UPDATE that follows. That UPDATE has no WHERE clause,
        // so every safety row gets -1 for all three.
        DBHelperUtil.addColumn(database, wifiMonitorSafety);

        // 将原检出状态设为-1
        database.execSQL("UPDATE WifiMonitorSafety SET isArpFraud = -1 , "
                + "isDns = -1 " + ", isFishingWiFi = -1");
    }

    /**
     * Adds zoom, center and nodeType to BuildingInfo. No existing rows are back-filled.
     */
    private void update46(SQLiteDatabase database) {
        // 添加三个字段
        TableBean buildingInfo = new TableBean("BuildingInfo");
        buildingInfo.add("zoom", "INTEGER");
        buildingInfo.add("center", "VARCHAR");
        buildingInfo.add("nodeType", "VARCHAR");
        DBHelperUtil.addColumn(database, buildingInfo);
    }

    // 为没有汇总记录的MarkerTitle补充MarkerSummary
    private void fix40(SQLiteDatabase database) {
        // 完成时间取自markerTitle的testTime
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "start fix40");
        // Reads each MarkerTitle id with its testTime. The testTime becomes the finishTime of any
        // placeholder summary inserted below.
        Cursor cursor = database.rawQuery("SELECT id,testTime FROM MarkerTitle", null);
        List<Integer> markerId = new ArrayList<>();
        List<String> testTime = new ArrayList<>();
        if (cursor != null) {
            // When there are no rows, the column lookups are skipped entirely and the lists stay
            // empty.
            if (cursor.getCount() > 0) {
                int idIndex = cursor.getColumnIndexOrThrow("id");
                int testTimeIndex = cursor.getColumnIndexOrThrow("testTime");
                while (cursor.moveToNext()) {
                    markerId.add(cursor.getInt(idIndex));
                    // Dots in the time text become dashes. For example, "a.b.c" is stored as
                    // "a-b-c". The lists stay aligned by index.
                    testTime.add(cursor.getString(testTimeIndex).replace(".", "-"));
                }
            }
            cursor.close();
        }
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "on fix40-1");
        // Collects the title_id of every existing MarkerSummary. These are checked against the
        // marker ids below.
        List<Integer> summaryId = DBHelperUtil.simpleQueryIntList(database, "MarkerSummary",
                "title_id", "");
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "on fix40-2");
        int idSize = markerId.size();
        // For each title, a linear scan of summaryId decides whether a summary already exists.
        // Titles that have one are skipped.
        for (int i = 0; i < idSize; i++) {
            boolean isExist = false;
            for (Integer id : summaryId) {
                // The |= keeps the result true once any summary's title_id matches, so a duplicate
                // match changes nothing.
                isExist |= (id.intValue() == markerId.get(i).intValue());
            }
            if (isExist) {
                continue;
            }
            // A placeholder summary with passRate "N/A", the converted test time and the title's
            // id is inserted.
            ContentValues contentValues = new ContentValues();
            contentValues.put("passRate", "N/A");
            contentValues.put("finishTime", testTime.get(i));
            contentValues.put("title_id", markerId.get(i));
            // SQLite table names are case-insensitive, so "markersummary" matches MarkerSummary.
            // finishTime is the null column hack that ContentValues inserts use.
            database.insert("markersummary", "finishTime", contentValues);
        }
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish fix40");
    }

    /**
     * Hand-written DDL for WholeAcceptanceTestInfo. seq, projectId, floorId and pathId are NOT
     * NULL, while vmos_id and wifi_id may be null.
     */
    private void createWholeAcceptanceTestInfoV43(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `WholeAcceptanceTestInfo` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `seq` INTEGER NOT NULL , " + // 全局唯一标识符
                "`vmos_id` INTEGER , " + // vmos表id
                "`wifi_id` INTEGER , " + // wifi表id
                "`projectId` VARCHAR NOT NULL , " + // 项目uid
                "`floorId` VARCHAR NOT NULL , " + // 楼层uid
                "`pathId` VARCHAR NOT NULL " + // markerLast uuid
                ") ");
    }

    /**
     * Hand-written DDL for SpeedAndStrengthInfo. Every column except id is NOT NULL, so each
     * insert has to supply all nine values.
     */
    private void createSpeedAndStrengthInfoV44(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `SpeedAndStrengthInfo` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `bssid` VARCHAR NOT NULL , " + // 当前时间bssid
                "`address` VARCHAR NOT NULL , " + // 地址信息
                "`intervalsTime` VARCHAR NOT NULL , " + // 当前时间与测试开始时的时间差
                "`xTime` VARCHAR NOT NULL , " + // 当前时间与开始时间的时间差
                "`totalTime` VARCHAR NOT NULL , " + // 总测试时间
                "`date` VARCHAR NOT NULL , " + // 当前时间
                "`speedValue` DOUBLE PRECISION NOT NULL," + // 当前网速
                "`strengthValue` DOUBLE PRECISION NOT NULL," + // 当前信号强度
                "`title_id` INTEGER NOT NULL" + // title_id
                ") ");
    }

    /**
     * Hand-written DDL for RecordTitleInfo, which has only an autoincrement id and a nullable time
     * column.
     */
    private void createRecordTitleInfoV44(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `RecordTitleInfo` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `time` VARCHAR " + // 时间
                ") ");
    }

    /**
     * onCreate builds WifiMonitorInfo from its mapped class on fresh installs. Upgraded databases
     * get this DDL instead, so the two end up with the same table only if these columns match that
     * mapping.
     */
    private void createWifiMonitorInfoV44(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `WifiMonitorInfo` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `title_id` INTEGER ," + // title表id
                " `ssid` VARCHAR ," + // 名字
                " `bssid` VARCHAR ," + // mac地址
                " `rssi` INTEGER ," + // rssi值
                " `channel` INTEGER ," + // channel
                " `spectrum` INTEGER ," + // 频宽
                " `freBand` INTEGER " + // 频段:1,5,6
                ") ");
    }

    /**
     * WifiMonitorInterference gets only an id and a title_id here. onCreate creates it from the
     * mapped class on fresh installs.
     */
    private void createWifiMonitorInterferenceV44(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `WifiMonitorInterference` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `title_id` INTEGER " + // title表id
                ") ");
    }

    /**
     * Raw DDL for BleConnectHistory on upgraded databases; onCreate covers fresh installs from the
     * mapped class. All three data columns are nullable.
     */
    private void createBleConnectHistoryV47(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `BleConnectHistory` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `name` VARCHAR , " + // 设备名称
                "`address` VARCHAR , " + // 设备地址
                "`time` VARCHAR" + // 蓝牙设备连接时间
                ") ");
    }

    /**
     * Raw DDL for LogInformation. bleConnectHistory holds an INTEGER reference to a
     * BleConnectHistory row.
     */
    private void createLogInformationV47(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `LogInformation` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `content` VARCHAR , " + // 指令内容
                "`type` INTEGER , " + // 指令类型，1代表正常，2代表失败
                "`bleConnectHistory` INTEGER" + // bleConnectInfo
                ") ");
    }

    /**
     * Raw DDL for CustomCommand, with title, content, type and a per-content input count.
     */
    private void createCustomCommandV47(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `CustomCommand` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
                " `title` VARCHAR , " + // 指令标题
                "`content` VARCHAR , " + // 指令内容
                "`type` INTEGER , " + // 指令类型
                "`contentNum` INTEGER" + // 指令输入次数，按内容
                ") ");
    }

    /**
     * 重建OUI相关表并在后台导入本地OUI文件
     */

    private void uploadOUI(ConnectionSource connectionSource) {
        // The start and finish markers bracket only the synchronous part. The file imports
        // continue on a separate thread after "finish OUI" is logged.
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "start OUI");
        // hasUpdate makes the rebuild run at most once per helper instance. When both the 36 and
        // 39 steps apply, only the first call drops and reimports.
        if (hasUpdate) {
            LogUtil.getInstance().log("error", DBHelper.class.getName(), "OUI has updated");
            return;
        }

        try {
            // The flag is set before any drop, so a failure part way through is not retried by a
            // later call on this instance.
            hasUpdate = true;
            // 删除所有OUI相关的表重新建
            TableUtils.dropTable(connectionSource, FactoryInfo.class, true);
            // The ignoreErrors argument is true, so a missing table does not throw. The tables are
            // then recreated empty in the same order.
            TableUtils.dropTable(connectionSource, FactoryInfoIntersection.class, true);
            TableUtils.dropTable(connectionSource, FactoryInfoApple.class, true);
            // The tables have to exist again before the thread starts, because the loaders insert
            // into them.
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoIntersection.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoApple.class);

            // The import runs on a new thread, so onUpgrade returns while the vendor tables are
            // still filling. Code that reads them has to allow for partial data until each flag is
            // set.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // All ten completion flags are cleared before any file is loaded. The same
                    // keys are then passed to insertDBFactoryInfo, one per file.
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_new_factory_info", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_apple_factory_info", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_apple_intersection_factory_info", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_other_factory_info_1", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_other_factory_info_2", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_other_factory_info_3", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_other_factory_info_4", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_other_factory_info_5", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_other_factory_info_6", false);
                    SharedPreferencesUtil.getInstance(context.getApplicationContext())
                            .saveBoolean("finish_other_factory_info_7", false);

                    // One FactoryInfoDB instance loads the main list and the seven "others" files
                    // in sequence. The Apple and intersection files go through their own loaders
                    // in between.
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(context);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
                    FactoryInfoAppleDB factoryInfoAppleDB = new FactoryInfoAppleDB(context);
                    factoryInfoAppleDB.insertDBFactoryInfo("ouinew-apple.txt",
                            "finish_apple_factory_info");
                    FactoryInfoIntersectionDB factoryInfoIntersectionDB = new FactoryInfoIntersectionDB(
                            context);
                    factoryInfoIntersectionDB.insertDBFactoryInfo("ouinew-intersection.txt",
                            "finish_apple_intersection_factory_info");
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-1.txt",
                            "finish_other_factory_info_1");
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-2.txt",
                            "finish_other_factory_info_2");
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-3.txt",
                            "finish_other_factory_info_3");
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-4.txt",
                            "finish_other_factory_info_4");
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-5.txt",
                            "finish_other_factory_info_5");
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-6.txt",
                            "finish_other_factory_info_6");
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-7.txt",
                            "finish_other_factory_info_7");
                }
            }).start();

        } catch (SQLException e) {
            LogUtil.getInstance().log("error", DBHelper.class.getName(), "sqlException");
        }

        // Reached on both success and a caught SQLException, so this line does not prove the
        // tables were rebuilt.
        LogUtil.getInstance().log("error", DBHelper.class.getName(), "finish OUI");
    }

    /**
     * Drops every table listed in sqlite_master, except SQLite's internal sqlite_sequence, which
     * cannot be dropped.
     */
    private void dropDb(SQLiteDatabase database) {
        String tableNameQuery = "SELECT name " + "FROM sqlite_master "
                + "WHERE type ='table' AND name != 'sqlite_sequence'";
        Cursor tables = database.rawQuery(tableNameQuery, null);
        if (tables != null) {
            while (tables.moveToNext()) {
                // Each DROP runs while the cursor over sqlite_master is still being iterated.
                String nameSQL = "DROP TABLE " + tables.getString(0);
                database.execSQL(nameSQL);
            }
        }
        // The close is guarded separately from the loop, but it releases the same cursor when one
        // was returned.
        if (tables != null) {
            tables.close();
        }
    }

    /**
     * 重写获取dao
     * 
     * @param clazz clazz
     * @return Dao
     * @throws SQLException sql异常
     */
    @Override
    public Dao getDao(Class clazz) throws SQLException {
        // The lock is shared with getHelper, so DAO lookups never overlap with singleton creation.
        synchronized (LOCK) {
            Dao dao = null;
            daos = new HashMap<>(16);
            String className = clazz.getSimpleName();
            if (daos.containsKey(className)) {
                dao = daos.get(className);
            }
            if (dao == null) {
                // Uses ORMLite's base getDao for the class, then stores the result under the
                // class's simple name.
                dao = super.getDao(clazz);
                daos.put(className, dao);
            }
            return dao;
        }
    }

    /**
     * Always stores the application context, so the singleton does not keep an Activity alive.
     * Later calls return the first instance whatever context they pass.
     */
    public static DBHelper getHelper(Context context) {
        synchronized (LOCK) {
            final Context applicationContext = context.getApplicationContext();
            // The null check sits inside the lock, so two threads calling at the same time still
            // build only one helper.
            if (instance == null) {
                instance = new DBHelper(applicationContext);
            }
            return instance;
        }
    }

    @Override
    public void close() {
        // Closes ORMLite's underlying connection source. The static instance remains set, so
        // getHelper keeps returning this closed helper.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}
