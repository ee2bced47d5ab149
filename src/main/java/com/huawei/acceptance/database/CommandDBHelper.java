/*
 * Provides one process-wide ORMLite helper over the acceptance database file. It creates the
 * ApRelate table on first open, and again on upgrade from a version below 3. getHelper builds the
 * single instance lazily from the application context under a static lock. getDao hands out DAOs
 * under that same lock, so the instance and the DAO map are only touched while LOCK is held.
 */
package com.huawei.acceptance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import unnamed.ApRelate;
import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton ORMLite helper for the ApRelate table. It is stored in the same file as
 * AndroidSQLiteOpenHelper.
 */
public final class CommandDBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * 数据库名字
     */
    private static final String DB = "sqlite-acceptance-2.db";
    /**
     * 锁对象
     */
    private static final Object LOCK = new Object();
    /**
     * Must stay equal to AndroidSQLiteOpenHelper.VERSION, because both helpers open the same file
     * and Android refuses by default to open a file at a lower version than it holds.
     */
    private static final int VERSION = 3;
    /**
     * DAO对象容器
     */
    private Map<String, Dao> daoMap = null;

    /**
     * Created once by getHelper and then reused for the life of the process; it is read and
     * written only while LOCK is held.
     */
    private static CommandDBHelper instance = null;

    private CommandDBHelper(Context context) {
        super(context, DB, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A failure here is logged and rethrown unchecked, so opening the database fails rather
        // than carrying on without the ApRelate table; onUpgrade, by contrast, only logs.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ApRelate.class);
        } catch (SQLException ex) {
            LogUtil.getInstance().log("error", DBHelper.class.getName(), "sqlException");
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Files below version 3, including those written by AndroidSQLiteOpenHelper at version 2,
        // gain the ApRelate table. Existing tables are kept.
        if (oldVersion < 3) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, ApRelate.class);
            } catch (SQLException e) {
                LogUtil.getInstance().log("error", DBHelper.class.getName(), "sqlException");
            }
        }
    }

    /**
     * Resolves the DAO while holding LOCK, keyed by the class's simple name, and falls back to
     * ORMLite's own getDao; classes that share a simple name share a key.
     */
    @Override
    public Dao getDao(Class c) throws SQLException {
        Dao dao = null;
        synchronized (LOCK) {
            daoMap = new HashMap<String, Dao>(16);
            String className = c.getSimpleName();
            if (daoMap.containsKey(className)) {
                dao = daoMap.get(className);
            }
            if (dao == null) {
                dao = super.getDao(c);
                daoMap.put(className, dao);
            }
        }
        return dao;
    }

    public static CommandDBHelper getHelper(Context context) {
        synchronized (LOCK) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold an Activity alive; any context passed after the first call is ignored.
            Context applicationContext = context.getApplicationContext();
            if (instance == null) {
                instance = new CommandDBHelper(applicationContext);
            }
            return instance;
        }
    }
}
