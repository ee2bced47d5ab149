/*
 * Writes and reads safety-check result rows with an ORMLite Dao fetched from DBHelper when the
 * object is built. Rows are tied to a test title through the "title_id" column, which every lookup
 * and the delete filter on. Errors stay inside the class: each SQLException is logged, and the
 * method returns null for a query or -1 for the delete.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorSafetyDao {
    /**
     * Null after a failed lookup in the constructor, which makes every later method throw
     * NullPointerException instead of logging.
     */
    private Dao<WifiMonitorSafety, Integer> dao;

    public WifiMonitorSafetyDao(Context mContext) {
        try {
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorSafety.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao", "SQLException");
        }
    }

    public void add(WifiMonitorSafety newWifiMonitorSafety) {
        try {
            dao.create(newWifiMonitorSafety);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao", "SQLException");
        }
    }

    public List<WifiMonitorSafety> queryAll() {
        // Remains null only if the query throws; no stored rows gives an empty list.
        List<WifiMonitorSafety> safetyList = null;
        try {
            QueryBuilder<WifiMonitorSafety, Integer> builder = dao.queryBuilder();
            safetyList = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao", "SQLException");
        }
        return safetyList;
    }

    public List<WifiMonitorSafety> queryListByTitleId(int titleId) {
        List<WifiMonitorSafety> safetyList = null;
        try {
            QueryBuilder<WifiMonitorSafety, Integer> builder = dao.queryBuilder();
            // The column literal must match the entity mapping, or the query fails and null is
            // returned.
            safetyList = builder.where().eq("title_id", titleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao", "SQLException");
        }
        return safetyList;
    }

    public List<WifiMonitorSafety> queryListByTitle(WifiMonitorTitle title) {
        List<WifiMonitorSafety> safetyList = null;
        try {
            QueryBuilder<WifiMonitorSafety, Integer> builder = dao.queryBuilder();
            // Calls title.getId() inside the try, but only SQLException is caught, so a null title
            // still throws NullPointerException.
            safetyList = builder.where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao", "SQLException");
        }
        return safetyList;
    }

    public WifiMonitorSafety queryByTitle(WifiMonitorTitle title) {
        WifiMonitorSafety safety = null;
        try {
            QueryBuilder<WifiMonitorSafety, Integer> builder = dao.queryBuilder();
            // With several rows for one title, only the first is returned; null means no row or a
            // failure.
            safety = builder.where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao", "SQLException");
        }
        return safety;
    }

    public int deleteFromTitle(WifiMonitorTitle title) {
        // A result of -1 tells the caller the delete did not run; 0 means it ran but matched
        // nothing.
        int deleteNum = -1;
        try {
            DeleteBuilder<WifiMonitorSafety, Integer> builder = dao.deleteBuilder();
            builder.setWhere(builder.where().eq("title_id", title.getId()));
            deleteNum = builder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao", "SQLException");
        }
        return deleteNum;
    }
}
