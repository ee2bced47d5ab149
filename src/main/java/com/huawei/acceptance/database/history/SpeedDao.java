/*
 * Persists TesttingHistory records through an ORMLite DAO fetched from DBHelper in the
 * constructor. Unlike the title-linked DAOs in this package, its lookups and its delete key on the
 * record's own id column or on its type column, using the ID and TYPE constants as column names.
 * Each method logs and swallows SQLException, returning null for queries and -1 for the delete
 * count.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 历史/历史详情的网速的数据处理类
 */

public class SpeedDao {

    /**
     * Column names for the where clauses; they must match the columns TesttingHistory is stored
     * under.
     */
    private static final String ID = "id";

    private static final String TYPE = "type";

    /**
     * Remains null if the constructor's getDao call throws.
     */
    private Dao<TesttingHistory, Integer> speedDaoHelper = null;

    private Context mContext = null;

    public SpeedDao(Context mContext) {
        this.mContext = mContext;
        try {
            DBHelper helper = DBHelper.getHelper(this.mContext);
            speedDaoHelper = helper.getDao(TesttingHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SpeedDao", "SQLException");
        }
    }

    public void add(TesttingHistory info){
        try {
            speedDaoHelper.create(info);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SpeedDao", "SQLException");
        }
    }

    public List<TesttingHistory> getAllApRelate(){
        List<TesttingHistory> list = null;
        try {
            // Unfiltered, so the whole table comes back.
            list = speedDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SpeedDao", "SQLException");
        }
        return list;
    }

    public TesttingHistory queryListById(int id){
        TesttingHistory testtingHistory = null;
        try {
            // Returns the first row whose id matches, or null when none does.
            testtingHistory= speedDaoHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SpeedDao", "SQLException");
        }
        return testtingHistory;
    }

    public List<TesttingHistory> queryByType(int type) {
        List<TesttingHistory> testtingHistories = null;
        try {
            // Failures here are logged with SingleHistoryTitle's class name as the tag rather than
            // this class's.
            testtingHistories= speedDaoHelper.queryBuilder().where().eq(TYPE, type).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return testtingHistories;
    }

    public int deleteApFromTitle(TesttingHistory title) {
        // Deletes by the passed record's own id, so at most its matching rows go; -1 signals a
        // caught error and 0 means no row matched.
        int i = -1;
        try {
            DeleteBuilder<TesttingHistory, Integer> deleteBuilder =
                speedDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq(ID, title.getId()));
            i = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SpeedDao", "SQLException");
        }
        return i;
    }

    public TesttingHistory queryFirst() {
        TesttingHistory testtingHistory = null;
        try {
            // Orders by id descending, so the row returned has the highest id; null for an empty
            // table.
            testtingHistory = speedDaoHelper.queryBuilder().orderBy("id",false).queryForFirst();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return testtingHistory;
    }

    public List<TesttingHistory> getListByTitle(TesttingHistory title) {
        List<TesttingHistory> testtingHistories = null;
        try {
            // Filters on the passed record's id, so the list holds the stored rows with that id.
            testtingHistories = speedDaoHelper.queryBuilder().where().eq(ID, title.getId()).query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SpeedDao", "SQLException");
        }
        return testtingHistories;
    }
}
