/*
 * Wraps an ORMLite Dao for LogInformation rows with create, update, delete, id lookup and a full
 * listing. The Dao comes from the shared DBHelper when the object is built. Each method logs and
 * swallows SQLException, so writes fail silently and reads return null.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.common.LogInformation;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class LogInformationDao {
    private DBHelper dataHelper;

    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<LogInformation, Integer> dao;

    public LogInformationDao(Context context) {
        try {
            dataHelper = DBHelper.getHelper(context);
            dao = dataHelper.getDao(LogInformation.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogInformation","SQLException");
        }
    }

    public void add(LogInformation logInformation) {
        try {
            dao.create(logInformation);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogInformation","SQLException");
        }
    }

    public void delete(LogInformation logInformation) {
        try {
            dao.delete(logInformation);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogInformation","SQLException");
        }
    }

    public void update(LogInformation logInformation) {
        try {
            dao.update(logInformation);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogInformation","SQLException");
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public LogInformation queryForId(int id) {
        LogInformation logInformation = null;
        try {
            logInformation = dao.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogInformation","SQLException");
        }
        return logInformation;
    }

    /**
     * Sorted by ascending id, the reverse of the BLE history listing. Returns null rather than an
     * empty list when the query fails.
     */
    public List<LogInformation> queryAll() {
        List<LogInformation> logInformations = null;
        try {
            logInformations = dao.queryBuilder().orderBy("id", true)
                    .query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "LogInformation","SQLException");
        }
        return logInformations;
    }
}
