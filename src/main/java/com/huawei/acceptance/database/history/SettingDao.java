/*
 * Stores and reads SettingsHistory rows through an ORMLite DAO obtained once in the constructor
 * from the shared DBHelper. Rows are tied to a SingleHistoryTitle by the title_id column, so the
 * lookups and the delete that take a title all filter on that title's id, while one lookup filters
 * on the time column instead. Each method catches SQLException, logs it and returns a fallback:
 * null for queries, -1 for the delete count and nothing for the insert.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 设置历史数据处理类
 */

public class SettingDao {
    /**
     * Stays null if getDao fails in the constructor, and every method goes through it.
     */
    private Dao<SettingsHistory, Integer> setDaoHelper;

    private final Context mContext;

    public SettingDao(Context mContext) {
        this.mContext = mContext;
        try {
            DBHelper helper = DBHelper.getHelper(this.mContext);
            setDaoHelper = helper.getDao(SettingsHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingDao", "SQLException");
        }
    }

    /**
     * 数据插入
     */
    public void add(SettingsHistory info) {
        try {
            // A failed insert is logged and dropped, so the caller gets no signal.
            setDaoHelper.create(info);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingDao", "SQLException");
        }
    }

    /**
     * 查询表格中所有数据
     *
     * @return 数据列表
     */
    public List<SettingsHistory> getAllSettings() {
        List<SettingsHistory> listSetting = null;
        try {
            // No where clause is added, so every row in the table is returned; null only when the
            // query throws.
            listSetting = setDaoHelper.queryBuilder().query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingDao", "SQLException");
        }
        return listSetting;
    }

    public SettingsHistory querySettingListById(SingleHistoryTitle singleHistoryTitle) {
        SettingsHistory settingsHistory = null;
        try {
            // Returns just the first row whose title_id equals the title's id, or null when none
            // match.
            settingsHistory = setDaoHelper.queryBuilder().where().eq("title_id", singleHistoryTitle.getId()).queryForFirst();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingDao", "SQLException");
        }
        return settingsHistory;
    }

    /**
     * Filters on the time column, not an id; an empty list means no match, null means the query
     * threw.
     */
    public List<SettingsHistory> querySettingListById(long time) {
        List<SettingsHistory> listSetting = null;
        try {
            listSetting = setDaoHelper.queryBuilder().where().eq("time", time).query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingDao", "SQLException");
        }
        return listSetting;
    }

    public int deleteSettingFromTitle(SingleHistoryTitle singleHistoryTitle) {
        // -1 marks a caught error; a successful delete returns the number of rows removed, which
        // can be 0. TitleDao.deleteId treats any negative value as a failed step.
        int i = -1;
        try {
            DeleteBuilder<SettingsHistory, Integer> setDeleteBuilder = setDaoHelper.deleteBuilder();
            setDeleteBuilder.setWhere(setDeleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            i = setDeleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingDao", "SQLException");
        }
        return i;
    }

    public List<SettingsHistory> getListByTitle(SingleHistoryTitle title) {
        List<SettingsHistory> settingsHistories = null;
        try {
            // Uses the same title_id filter as the single-row lookup above, but returns every
            // match.
            settingsHistories = setDaoHelper.queryBuilder().where().eq("title_id", title.getId()).query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingDao", "SQLException");
        }
        return settingsHistories;
    }
}
