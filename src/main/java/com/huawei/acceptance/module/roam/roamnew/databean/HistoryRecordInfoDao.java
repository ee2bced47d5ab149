/*
 * Wraps an ORMLite Dao for the datacommon HistoryRecordInfo bean, fetched from DBHelper in the
 * constructor, offering insert, lookup by id or by title, reading all rows, and deleting all rows
 * or one title's rows. SQLException is swallowed after logging, so failures come back as null
 * lists or objects, -1 from deletes, and silently for inserts. Title-based calls key on title_id
 * with the title's id.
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
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;

/**
 * 漫游原始数据库
 */
public class HistoryRecordInfoDao {
    private static final String ID = "id";
    private final Context mContext;

    /**
     * Left null if getDao fails during construction; only a log line records it.
     */
    private Dao<HistoryRecordInfo, Integer> roamHelper = null;

    public HistoryRecordInfoDao(Context context) {
        this.mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryRecordInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
    }

    public void insertInfo(HistoryRecordInfo item) {
        try {
            roamHelper.create(item);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoSQLException");
        }
    }

    /**
     * Null rather than an empty list is returned on query failure.
     */
    public List<HistoryRecordInfo> queryAll() {
        List<HistoryRecordInfo> list = null;
        try {
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }

        return list;
    }

    /**
     * Returns the first match on the id column, or null when absent or on error.
     */
    public HistoryRecordInfo queryById(int id) {
        HistoryRecordInfo historyRecordInfo = null;
        try {
            historyRecordInfo = roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
        return historyRecordInfo;
    }

    /**
     * Pulls every row, then removes each through deleteById; returns 1 when rows existed, -1 for
     * an empty table or any SQLException, even after partial deletion.
     */
    public int deleteAll() {
        try {
            List<HistoryRecordInfo> list = roamHelper.queryForAll();
            if (!list.isEmpty()) {

                for (int i = 0, len = list.size(); i < len; i++) {

                    roamHelper.deleteById(list.get(i).getId());
                }

                return 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
        return -1;
    }

    /**
     * Identical create to insertInfo; only the log text differs.
     */
    public void add(HistoryRecordInfo item) {
        try {
            roamHelper.create(item);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDaoSQLException");
        }
    }

    /**
     * title must not be null, since its id is read for the title_id filter; returns null on
     * failure.
     */
    public List<HistoryRecordInfo> getListByTitle(HistoryRecordInfoTitle title) {
        List<HistoryRecordInfo> list = null;

        try {
            list = roamHelper.queryBuilder().where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
        return list;
    }

    /**
     * A single filtered DELETE on title_id; returns the count of rows removed, 0 when none
     * matched, or -1 on SQLException.
     */
    public int deleteFromTitle(HistoryRecordInfoTitle title) {
        int delete = -1;

        try {
            DeleteBuilder<HistoryRecordInfo, Integer> deleteBuilder = roamHelper.deleteBuilder();
            Where<HistoryRecordInfo, Integer> where = deleteBuilder.where();
            where.eq("title_id", title.getId());
            deleteBuilder.setWhere(where);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
        return delete;
    }
}
