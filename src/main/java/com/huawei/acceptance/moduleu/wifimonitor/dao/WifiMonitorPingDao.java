/*
 * Saves, lists, finds and deletes ping result rows through one ORMLite Dao taken from DBHelper at
 * construction. The lookups and the delete match rows on the "title_id" column, so a title's pings
 * can be read or cleared as a group. SQLException never reaches the caller: each method logs it
 * and returns null for a query or -1 for the delete.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorPingDao {
    /**
     * If getDao fails this stays null, and every later call throws an uncaught
     * NullPointerException instead of logging.
     */
    private Dao<WifiMonitorPing, Integer> dao;

    public WifiMonitorPingDao(Context mContext) {
        try {
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorPing.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao", "SQLException");
        }
    }

    public void add(WifiMonitorPing newWifiMonitorPing) {
        try {
            dao.create(newWifiMonitorPing);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao", "SQLException");
        }
    }

    public List<WifiMonitorPing> queryAll() {
        // A failed query leaves this null; a successful query with no matches returns an empty
        // list, not null.
        List<WifiMonitorPing> pingList = null;
        try {
            QueryBuilder<WifiMonitorPing, Integer> builder = dao.queryBuilder();
            pingList = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao", "SQLException");
        }
        return pingList;
    }


    public List<WifiMonitorPing> queryListByTitleId(int titleId) {
        List<WifiMonitorPing> pingList = null;
        try {
            QueryBuilder<WifiMonitorPing, Integer> builder = dao.queryBuilder();
            // Filters on the raw id, so the caller does not need a loaded title object.
            pingList = builder.where().eq("title_id", titleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao", "SQLException");
        }
        return pingList;
    }

    public List<WifiMonitorPing> queryListByTitle(WifiMonitorTitle title) {
        List<WifiMonitorPing> pingList = null;
        try {
            QueryBuilder<WifiMonitorPing, Integer> builder = dao.queryBuilder();
            // Reads the id from the title; a null title throws NullPointerException, which
            // SQLException handling does not catch.
            pingList = builder.where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao", "SQLException");
        }
        return pingList;
    }

    public WifiMonitorPing queryByTitle(WifiMonitorTitle title) {
        WifiMonitorPing ping = null;
        try {
            QueryBuilder<WifiMonitorPing, Integer> builder = dao.queryBuilder();
            // Returns only the first matching row even if a title has several pings; null means no
            // match or a failure.
            ping = builder.where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao", "SQLException");
        }
        return ping;
    }

    public int deleteFromTitle(WifiMonitorTitle title) {
        // Stays -1 on failure; on success it becomes the count of rows deleted, which may be 0.
        int deleteNum = -1;
        try {
            DeleteBuilder<WifiMonitorPing, Integer> builder = dao.deleteBuilder();
            builder.setWhere(builder.where().eq("title_id", title.getId()));
            deleteNum = builder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao", "SQLException");
        }
        return deleteNum;
    }
}
