/*
 * Wraps an ORMLite Dao for the datacommon HistoryRecordChartInfo bean, taken from DBHelper when
 * the object is built, for creating rows, reading them singly, per title or all together, and
 * deleting them all or per title. SQLException is caught and logged in every method; callers then
 * get null from queries, -1 from deletes, and no signal from inserts. Per-title reading and
 * deleting both key on the title_id column with the title's id.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;

/**
 * 图表管理数据库
 */
public class HistoryRecordChartInfoDao {
    private static final String ID = "id";
    private final Context mContext;

    /**
     * Remains null when the constructor's getDao call throws, and the error is only logged.
     */
    private Dao<HistoryRecordChartInfo, Integer> roamHelper = null;

    public HistoryRecordChartInfoDao(Context context) {
        this.mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryRecordChartInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordChartInfoDaoSQLException");
        }
    }

    public void insertInfo(HistoryRecordChartInfo historyRecordChartInfo) {
        try {
            roamHelper.create(historyRecordChartInfo);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    /**
     * Gives null instead of an empty list if the query throws.
     */
    public List<HistoryRecordChartInfo> queryAll() {

        List<HistoryRecordChartInfo> list = null;
        try {
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordChartInfoDaoSQLException");
        }
        return list;
    }

    /**
     * First row whose id equals the argument, or null on no match or error.
     */
    public HistoryRecordChartInfo queryById(int id) {
        HistoryRecordChartInfo info = null;
        try {
            info =
                    roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return info;
    }

    /**
     * Reads every row, then deletes each by id; 1 means at least one row existed, -1 covers both
     * an empty table and an SQLException part-way through the loop.
     */
    public int deleteAll() {
        try {
            List<HistoryRecordChartInfo> list = roamHelper.queryForAll();
            if (!list.isEmpty()) {

                for (int i = 0, len = list.size(); i < len; i++) {

                    roamHelper.deleteById(list.get(i).getId());
                }

                return 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }

        return -1;
    }

    /**
     * Same create as insertInfo, logging the class name on failure.
     */
    public void add(HistoryRecordChartInfo item) {
        try {
            roamHelper.create(item);
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordChartInfoDao.class.getName() +
                    "SQLException");
        }
    }

    public List<HistoryRecordChartInfo> getListByTitle(HistoryRecordInfoTitle title)
    {
        List<HistoryRecordChartInfo> list =null;
        try {
            // Logs the title id at error level on every call, before the query runs; title must
            // not be null here.
            Log.e("sym","HistoryRecordChartInfoDao + "+title.getId());
            list = roamHelper.queryBuilder().where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDAOSQLException");
        }

        return list;
    }

    /**
     * Runs a single DELETE on title_id and returns how many rows ORMLite removed, 0 if none
     * matched, -1 on SQLException.
     */
    public int deleteFromTitle(HistoryRecordInfoTitle title) {
        int delete = -1;
        try {
            DeleteBuilder<HistoryRecordChartInfo, Integer> deleteBuilder = roamHelper.deleteBuilder();
            Where<HistoryRecordChartInfo, Integer> where = deleteBuilder.where();
            where.eq("title_id", title.getId());
            deleteBuilder.setWhere(where);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDAOSQLException");
        }
        return delete;
    }
}
