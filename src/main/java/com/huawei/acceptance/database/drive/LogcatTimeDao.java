/*
 * Stores LogcatTime rows through an ORMLite DAO from DBHelper, each tied to a title by title_id
 * and stamped with a time. Callers add rows, list a title's rows, find one at or after a given
 * time, or clear the table. Errors are logged and end up as null or -1.
 */
package com.huawei.acceptance.database.drive;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.drive.LogcatTime;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class LogcatTimeDao {

    private final Context mContext;

    /**
     * Stays null if the constructor's getDao call throws, because that exception is only logged.
     */
    private Dao<LogcatTime, Integer> logcatDaoHelper;

    public LogcatTimeDao(Context context) {
        mContext = context;
        try {
            logcatDaoHelper = DBHelper.getHelper(mContext).getDao(LogcatTime.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogcatTimeDao", "SQLException");
        }
    }

    public void add(LogcatTime logcatTime) {
        try {
            logcatDaoHelper.create(logcatTime);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogcatTimeDao", "SQLException");
        }
    }

    /**
     * Returns only rows whose title_id equals title, or null if the query fails.
     */
    public List<LogcatTime> queryAll(int title) {
        List<LogcatTime> list = null;
        try {
            list = logcatDaoHelper.queryBuilder().where().eq("title_id", title).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogcatTimeDao", "SQLException");
        }
        return list;
    }

    /**
     * Returns a row for this title whose time is at or after the argument. No ordering is set, so
     * with rows at 100, 200 and 300, a query for 150 may return either 200 or 300, whichever the
     * database yields first.
     */
    public LogcatTime queryByTime(long time, int title) {
        LogcatTime logcatTime = null;
        try {
            logcatTime = logcatDaoHelper.queryBuilder().where().ge("time", time).and().eq("title_id", title).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogcatTimeDao", "SQLException");
        }
        return logcatTime;
    }

    /**
     * Uses the same per-id delete loop as the other DAOs: returns 1 when rows existed, and -1 when
     * the table was empty or a call threw.
     */
    public int deleteAll() {
        try {
            List<LogcatTime> logcatTimeList = logcatDaoHelper.queryForAll();
            if (!logcatTimeList.isEmpty()) {
                int size = logcatTimeList.size();
                for (int i = 0; i < size; i++) {
                    logcatDaoHelper.deleteById(logcatTimeList.get(i).getId());
                }
                return 1;
            }
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogcatTimeDao", "SQLException");
        }
        return -1;
    }
}
