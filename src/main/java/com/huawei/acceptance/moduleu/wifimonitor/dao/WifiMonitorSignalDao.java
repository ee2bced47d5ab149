/*
 * Keeps signal-check result rows in the database through an ORMLite Dao obtained once from
 * DBHelper. Callers can add a row, read all rows, read the rows for one title by id or by title
 * object, fetch the first row for a title, or delete a title's rows; every lookup and the delete
 * match on the "title_id" column. On SQLException each method logs and returns null or -1 instead
 * of throwing.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorSignalDao {
    /**
     * Stays null when the constructor's getDao call fails; every method below then throws an
     * uncaught NullPointerException.
     */
    private Dao<WifiMonitorSignal, Integer> signalDaoHelper;

    public WifiMonitorSignalDao(Context mContext) {
        try {
            signalDaoHelper = DBHelper.getHelper(mContext).getDao(WifiMonitorSignal.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao", "SQLException");
        }
    }

    public void add(WifiMonitorSignal newWifiMonitorSignal) {
        try {
            signalDaoHelper.create(newWifiMonitorSignal);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao", "SQLException");
        }
    }

    public List<WifiMonitorSignal> getAllSignal() {
        // Returned as null only when the query throws; an empty table yields an empty list.
        List<WifiMonitorSignal> newList = null;
        try {
            QueryBuilder<WifiMonitorSignal, Integer> builder = signalDaoHelper.queryBuilder();
            newList = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao", "SQLException");
        }
        return newList;
    }

    public List<WifiMonitorSignal> queryListByTitleId(int titleId) {
        List<WifiMonitorSignal> newList = null;
        try {
            QueryBuilder<WifiMonitorSignal, Integer> builder = signalDaoHelper.queryBuilder();
            // Filters on the raw id, which lets callers that hold only the id skip loading the
            // title.
            newList = builder.where().eq("title_id", titleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao", "SQLException");
        }
        return newList;
    }

    public List<WifiMonitorSignal> queryListByTitle(WifiMonitorTitle title) {
        List<WifiMonitorSignal> newList = null;
        try {
            QueryBuilder<WifiMonitorSignal, Integer> builder = signalDaoHelper.queryBuilder();
            // The title must be non-null; getId on null throws NullPointerException, which this
            // catch does not handle.
            newList = builder.where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao", "SQLException");
        }
        return newList;
    }

    public WifiMonitorSignal queryByTitle(WifiMonitorTitle title) {
        WifiMonitorSignal signal = null;
        try {
            QueryBuilder<WifiMonitorSignal, Integer> builder = signalDaoHelper.queryBuilder();
            // Gives the first matching row, or null when nothing matches or the query fails.
            signal = builder.where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao", "SQLException");
        }
        return signal;
    }

    public int deleteSignalFromTitle(WifiMonitorTitle title) {
        // Set to -1 so a failure is distinct from a successful delete of 0 rows; for example, a
        // title with two signal rows returns 2.
        int deleteNum = -1;
        try {
            DeleteBuilder<WifiMonitorSignal, Integer> builder = signalDaoHelper.deleteBuilder();
            builder.setWhere(builder.where().eq("title_id", title.getId()));
            deleteNum = builder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao", "SQLException");
        }
        return deleteNum;
    }
}
