/*
 * Persists and queries SINR measurement rows through an ORMLite Dao obtained from DBHelper using
 * the given context. Reads return every row or only those whose "title_id" matches, and a delete
 * clears every row for one title. No method lets SQLException escape: each one logs it and falls
 * back to null for a query or -1 for the delete, so callers must check for these values.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorSINRDao {
    /**
     * Kept from the constructor; after construction, the methods below use only dao.
     */
    private final Context mContext;
    /**
     * Remains null when getDao throws; each later method then fails with an uncaught
     * NullPointerException instead of the logged path.
     */
    private Dao<WifiMonitorSINR, Integer> dao;

    public WifiMonitorSINRDao(Context context) {
        mContext = context;
        try {
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorSINR.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao", "SQLException");
        }
    }

    public void add(WifiMonitorSINR newWifiMonitorSINR) {
        try {
            dao.create(newWifiMonitorSINR);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao", "SQLException");
        }
    }

    public List<WifiMonitorSINR> queryAll() {
        // Null signals a failed query; an empty list means the query ran but found no SINR rows.
        List<WifiMonitorSINR> monitorSinrList = null;
        try {
            QueryBuilder<WifiMonitorSINR, Integer> builder = dao.queryBuilder();
            monitorSinrList = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao", "SQLException");
        }
        return monitorSinrList;
    }

    public List<WifiMonitorSINR> queryListByTitleId(int titleId) {
        List<WifiMonitorSINR> monitorSinrList = null;
        try {
            QueryBuilder<WifiMonitorSINR, Integer> builder = dao.queryBuilder();
            // Matches on the id value alone, so it works without loading the title row.
            monitorSinrList = builder.where().eq("title_id", titleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao", "SQLException");
        }
        return monitorSinrList;
    }

    public List<WifiMonitorSINR> queryListByTitle(WifiMonitorTitle title) {
        List<WifiMonitorSINR> monitorSinrList = null;
        try {
            QueryBuilder<WifiMonitorSINR, Integer> builder = dao.queryBuilder();
            // Takes the id from the title object, which must be non-null or the call throws an
            // uncaught NullPointerException.
            monitorSinrList = builder.where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao", "SQLException");
        }
        return monitorSinrList;
    }

    public WifiMonitorSINR queryByTitle(WifiMonitorTitle title) {
        WifiMonitorSINR monitorSinr = null;
        try {
            QueryBuilder<WifiMonitorSINR, Integer> builder = dao.queryBuilder();
            // Returns the first match only; null covers both no matching row and a caught failure.
            monitorSinr = builder.where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao", "SQLException");
        }
        return monitorSinr;
    }

    public int deleteFromTitle(WifiMonitorTitle title) {
        // Returned unchanged as -1 if building or running the delete fails; otherwise it is the
        // number of rows removed.
        int deleteNum = -1;
        try {
            DeleteBuilder<WifiMonitorSINR, Integer> builder = dao.deleteBuilder();
            builder.setWhere(builder.where().eq("title_id", title.getId()));
            deleteNum = builder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorBeanDao", "SQLException");
        }
        return deleteNum;
    }
}
