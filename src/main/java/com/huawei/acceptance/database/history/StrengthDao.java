/*
 * Stores StrengthHistory rows through an ORMLite DAO obtained once from DBHelper. Rows belong to a
 * SingleHistoryTitle through the title_id column: one query and the delete use that column,
 * another query filters on time. TitleDao.deleteId calls the title-based delete as one step of
 * removing a title. Errors are logged and swallowed; queries then return null and the delete
 * returns -1.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 历史/历史详情的强度的数据处理类
 */

public class StrengthDao {
    /**
     * Null if DAO creation failed in the constructor.
     */
    private Dao<StrengthHistory, Integer> strengthDaoHelper;

    private final Context mContext;

    public StrengthDao(Context mContext) {
        this.mContext = mContext;
        try {
            DBHelper helper = DBHelper.getHelper(this.mContext);
            strengthDaoHelper = helper.getDao(StrengthHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "StrengthDao", "SQLException");
        }
    }

    /**
     * 数据插入
     */
    public void add(StrengthHistory info) {
        try {
            strengthDaoHelper.create(info);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "StrengthDao", "SQLException");
        }
    }

    /**
     * 查询表格中所有数据
     *
     * @return 数据列表
     */
    public List<StrengthHistory> getAllStrength() {
        List<StrengthHistory> listStrength = null;
        try {
            // Unfiltered, so every stored strength row is returned.
            listStrength = strengthDaoHelper.queryBuilder().query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "StrengthDao", "SQLException");
        }
        return listStrength;
    }

    /**
     * @param time 条件
     * @return 数据列表
     */

    public List<StrengthHistory> queryStrengthListById(int time) {
        List<StrengthHistory> listStrength = null;
        try {
            // The int time is matched exactly against the time column; no range is applied.
            listStrength = strengthDaoHelper.queryBuilder().where().eq("time", time).query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "StrengthDao", "SQLException");
        }
        return listStrength;
    }

    public int deleteStrengthFromTitle(SingleHistoryTitle singleHistoryTitle) {
        // -1 means the delete threw; otherwise the count of removed rows, 0 when the title had
        // none.
        int i = -1;
        try {
            DeleteBuilder<StrengthHistory, Integer> wifiRelateDeleteBuilder =
                strengthDaoHelper.deleteBuilder();
            wifiRelateDeleteBuilder.setWhere(wifiRelateDeleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            i = wifiRelateDeleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "StrengthDao", "SQLException");
        }
        return i;
    }

    public List<StrengthHistory> getListByTitle(SingleHistoryTitle title) {
        List<StrengthHistory> listStrength = null;
        try {
            // Returns all rows of this title, an empty list when it has none, null on error.
            listStrength = strengthDaoHelper.queryBuilder().where().eq("title_id", title.getId()).query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "StrengthDao", "SQLException");
        }
        return listStrength;
    }
}
