package com.huawei.boqcal.db;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The BOQ calculator's history of plans, kept in the app's database.
 */
public final class DatabaseManager {
    private final Context context;

    private DatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DatabaseManager getInstance(Context context) {
        return new DatabaseManager(context);
    }

    private Dao<HistoryResult, Integer> dao() throws SQLException {
        return DBHelper.getHelper(context).getDao(HistoryResult.class);
    }

    public void insert(HistoryResult result) {
        try {
            dao().create(result);
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "insert fail");
        }
    }

    /**
     * The id of the newest plan, 0 when the history is empty or cannot be read.
     */
    public int queryMaxId() {
        try {
            return (int) dao().queryRawValue("SELECT MAX(id) FROM boq_history");
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "queryMaxId fail");
            return 0;
        }
    }

    /**
     * The plan kept under the id (as the history screens pass it, a string); an empty list when
     * there is none.
     */
    public List<HistoryResult> query(String id) {
        try {
            return dao().queryForEq("id", Integer.valueOf(id));
        } catch (SQLException | NumberFormatException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "query fail");
            return new ArrayList<>();
        }
    }

    /**
     * Makes the history's table where an older install has none (first start of the calculator).
     */
    public void initDefaultData() {
        try {
            TableUtils.createTableIfNotExists(DBHelper.getHelper(context).getConnectionSource(), HistoryResult.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "initDefaultData fail");
        }
    }

    /**
     * Every kept plan, the oldest first; an empty list when the history cannot be read.
     */
    public List<HistoryResult> queryAll() {
        try {
            return dao().queryBuilder().orderBy("id", true).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "queryAll fail");
            return new ArrayList<>();
        }
    }

    /**
     * How many plans are kept; 0 when the history cannot be read.
     */
    public long count() {
        try {
            return dao().countOf();
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "count fail");
            return 0;
        }
    }

    /**
     * Removes the oldest kept plan (the history keeps the latest ones).
     */
    public void deleteOldest() {
        try {
            HistoryResult oldest = dao().queryBuilder().orderBy("id", true).queryForFirst();
            if (oldest != null) {
                dao().delete(oldest);
            }
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "deleteOldest fail");
        }
    }

    public void delete(HistoryResult result) {
        try {
            dao().deleteById(result.getId());
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", "DatabaseManager", "delete fail");
        }
    }
}
