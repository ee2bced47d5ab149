/*
 * Gives ORMLite DAO access to HistoryScreenInfo rows; the DAO is taken once in the constructor
 * from DBHelper for the given context. Besides the usual insert, query and delete-all calls, it
 * reads and deletes rows by their "title_id" column, which ties each row to a
 * HistoryRecordInfoTitle. HistoryRecordInfoTitleDao.deleteId calls deleteFromTitle to clear these
 * rows before it removes the title. SQL errors are caught and logged, so the methods return null
 * or -1 instead of throwing.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import com.huawei.acceptance.datacommon.database.bean.HistoryScreenInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;

/**
 * Function: HistoryScreenInfo 数据处理类
 */


public class HistoryScreenInfoDao {
    private static final String ID = "id";
    /**
     * Remains null if getDao threw in the constructor.
     */
    private Dao<HistoryScreenInfo, Integer> roamHelper = null;
    private final Context mContext;

    public HistoryScreenInfoDao(Context mContext) {
        this.mContext = mContext;
        try {
            roamHelper = DBHelper.getHelper(this.mContext)
                    .getDao(HistoryScreenInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }

    }

    public void insertInfo(HistoryScreenInfo mHistoryScreenInfo) {
        try {
            roamHelper.create(mHistoryScreenInfo);
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
    }

    public List<HistoryScreenInfo> queryAll() {
        List<HistoryScreenInfo> list = null;
        try {
            // Returns null on SQLException and an empty list when the table has no rows.
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
        return list;
    }


    public HistoryScreenInfo queryById(int idValue) {
        HistoryScreenInfo mHistoryScreenInfo = null;
        try {
            // Returns the first row with the given id, or null when none matches.
            mHistoryScreenInfo = roamHelper.queryBuilder()
                    .where().eq(ID, idValue).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
        return mHistoryScreenInfo;
    }



    //删除所有数据
    public int deleteAll() {
        // Uses the same per-row loop as the title DAO: it returns 1 if any rows existed and were
        // deleted, and -1 for an empty table or an exception.
        try {
            List<HistoryScreenInfo> user = roamHelper.queryForAll();
            if (!user.isEmpty()) {
                int len = user.size();
                //删除每一条信息
                for (int i = 0; i < len; i++) {
                    HistoryScreenInfo user1 = user.get(i);
                    int userId = user1.getId();
                    roamHelper.deleteById(userId);
                }
                return 1;
            }

        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoSQLException");
        }
        return -1;

    }

    /**
     * 将数据添加到数据库中
     *
     * @param mHistoryScreenInfo 数据实体类
     */
    public void add(HistoryScreenInfo mHistoryScreenInfo) {
        try {
            // Identical to insertInfo except for the logged text.
            roamHelper.create(mHistoryScreenInfo);
        } catch (SQLException e) {
            Log.e("sym", HistoryScreenInfoDao.class.getName() + "SQLException");
        }
    }

    /**
     * 查询属于某个标题的全部数据
     *
     * @param mHistoryRecordInfoTitle 标题实体类
     */
    public List<HistoryScreenInfo> getListByTitle(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        // Returns every screen row whose title_id equals the title's id, an empty list if there
        // are none, or null if the query throws. The title must not be null, because its id is
        // read before the try body can catch anything else.
        List<HistoryScreenInfo> list = null;
        try {
            // Logs the title id at error level on every call, before the query runs.
            Log.e("sym", "HistoryScreenInfoDao + " + mHistoryRecordInfoTitle.getId());
            list = roamHelper.queryBuilder()
                    .where().eq("title_id", mHistoryRecordInfoTitle.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
        return list;
    }

    public int deleteFromTitle(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        // -1 marks a failed delete; otherwise this holds the count of removed rows, which is 0 for
        // a title that has no screen rows.
        int status = -1;
        try {
            DeleteBuilder<HistoryScreenInfo, Integer> db = roamHelper.deleteBuilder();
            // Only the title's id is used, so an object that carries just the correct id is
            // enough.
            db.setWhere(db.where().eq("title_id", mHistoryRecordInfoTitle.getId()));
            status = db.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
        return status;
    }

}
