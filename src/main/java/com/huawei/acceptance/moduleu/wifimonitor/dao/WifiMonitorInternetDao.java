/*
 * Stores and reads internet-check result rows through an ORMLite Dao that the constructor fetches
 * once from the shared DBHelper. Rows are filtered by the "title_id" column, which links each row
 * to a test title. Every method catches SQLException, logs it under a fixed tag and returns a
 * sentinel instead of throwing: null for the queries and -1 for the delete. Callers must treat
 * null or -1 as failure, which is different from an empty list or a count of zero.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorInternetDao {
    /**
     * Stays null if the constructor's lookup fails; every later method then throws an uncaught
     * NullPointerException instead of logging.
     */
    private Dao<WifiMonitorInternet, Integer> dao;

    public WifiMonitorInternetDao(Context mContext) {
        try {
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorInternet.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao", "SQLException");
        }
    }

    public void add(WifiMonitorInternet newWifiMonitorInternet) {
        try {
            dao.create(newWifiMonitorInternet);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao", "SQLException");
        }
    }

    public List<WifiMonitorInternet> queryAll() {
        // Null only when the query fails; a query that matches nothing returns an empty list.
        List<WifiMonitorInternet> internetList = null;
        try {
            QueryBuilder<WifiMonitorInternet, Integer> builder = dao.queryBuilder();
            internetList = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao", "SQLException");
        }
        return internetList;
    }

    public List<WifiMonitorInternet> queryListByTitleId(int titleId) {
        List<WifiMonitorInternet> internetList = null;
        try {
            QueryBuilder<WifiMonitorInternet, Integer> builder = dao.queryBuilder();
            // The literal must match the column name mapped on the entity; a mismatch raises
            // SQLException, so the caller gets null.
            internetList = builder.where().eq("title_id", titleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao", "SQLException");
        }
        return internetList;
    }

    public List<WifiMonitorInternet> queryListByTitle(WifiMonitorTitle title) {
        List<WifiMonitorInternet> internetList = null;
        try {
            QueryBuilder<WifiMonitorInternet, Integer> builder = dao.queryBuilder();
            // Same filter as queryListByTitleId, with the id taken from the title; a null title
            // throws an uncaught NullPointerException.
            internetList = builder.where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao", "SQLException");
        }
        return internetList;
    }

    public WifiMonitorInternet queryByTitle(WifiMonitorTitle title) {
        WifiMonitorInternet internet = null;
        try {
            QueryBuilder<WifiMonitorInternet, Integer> builder = dao.queryBuilder();
            // queryForFirst gives null when no row matches, and the catch also gives null on
            // failure, so callers cannot tell the two cases apart.
            internet = builder.where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao", "SQLException");
        }
        return internet;
    }

    public int deleteFromTitle(WifiMonitorTitle title) {
        // -1 marks failure; otherwise this holds the number of rows removed, for example 0 when
        // the title has no internet rows.
        int deleteNum = -1;
        try {
            DeleteBuilder<WifiMonitorInternet, Integer> builder = dao.deleteBuilder();
            builder.setWhere(builder.where().eq("title_id", title.getId()));
            deleteNum = builder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao", "SQLException");
        }
        return deleteNum;
    }
}
