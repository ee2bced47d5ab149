/*
 * Wraps the ORMLite DAO for HistoryRecordInfoTitle rows, which the constructor gets once from the
 * shared DBHelper, and offers create, query, update and delete calls on it. Every method catches
 * SQLException itself and only logs it, so callers get null, -1 or no effect instead of an
 * exception. deleteId removes one title in steps: it first clears the rows keyed by that title in
 * five other tables through their DAOs' deleteFromTitle, then deletes the title row itself.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;

public class HistoryRecordInfoTitleDao {
    private static final String ID = "id";
    /**
     * Assigned once in the constructor and left null if getDao throws there.
     */
    private Dao<HistoryRecordInfoTitle, Integer> roamHelper = null;
    /**
     * Kept so that deleteId can build the child-table DAOs on the same context.
     */
    private final Context mContext;

    public HistoryRecordInfoTitleDao(Context mContext) {
        this.mContext = mContext;
        try {
            // getHelper supplies the database helper for this context, and getDao returns a DAO
            // keyed by Integer ids.
            roamHelper = DBHelper.getHelper(this.mContext)
                    .getDao(HistoryRecordInfoTitle.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDaoSQLException");
        }

    }

    public void insertInfo(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        try {
            // Performs the same insert as add; the two differ only in the text they log.
            roamHelper.create(mHistoryRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    public List<HistoryRecordInfoTitle> queryAll() {
        List<HistoryRecordInfoTitle> list = null;
        try {
            // Returns every row, an empty list for an empty table, or null when the query throws.
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "historyRecordInfoTitleSQLException");
        }
        return list;
    }


    public HistoryRecordInfoTitle queryById(int idValue) {
        HistoryRecordInfoTitle mHistoryRecordInfoTitle = null;
        try {
            // Filters on the "id" column and takes the first match, so an unknown id yields null.
            mHistoryRecordInfoTitle = roamHelper.queryBuilder()
                    .where().eq(ID, idValue).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return mHistoryRecordInfoTitle;
    }

    public HistoryRecordInfoTitle queryByDate(String time) {
        HistoryRecordInfoTitle mHistoryRecordInfoTitle = null;
        try {
            // Matches the "time" column exactly against the given string, so the caller must pass
            // the value in the stored format; if several rows share a time, only the first one
            // returned is used.
            mHistoryRecordInfoTitle = roamHelper.queryBuilder()
                    .where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return mHistoryRecordInfoTitle;
    }

    //删除所有数据
    public int deleteAll() {
        // Loads all rows and deletes them one by one by id. It returns 1 if at least one row
        // existed and -1 when the table is empty or a query throws; for example, rows with ids 4,
        // 7 and 9 lead to three deleteById calls and a return of 1. Child rows in other tables are
        // not touched here, unlike in deleteId.
        try {
            List<HistoryRecordInfoTitle> user = roamHelper.queryForAll();
            if (!user.isEmpty()) {
                int len = user.size();
                //删除每一条信息
                for (int i = 0; i < len; i++) {
                    HistoryRecordInfoTitle user1 = user.get(i);
                    int userId = user1.getId();
                    roamHelper.deleteById(userId);
                }
                return 1;
            }

        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return -1;

    }

    /**
     * 将数据添加到数据库中
     *
     * @param mHistoryRecordInfoTitle 数据实体类
     */
    public void add(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        try {
            roamHelper.create(mHistoryRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordInfoTitleDao.class.getName() + "SQLException");
        }
    }

    /**
     * 从数据库中将某条数据删除
     *
     * @param mHistoryRecordInfoTitle 要删除的数据实体类
     * @return 删除成功与否
     */
    public int deleteId(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        // Stays -1 if anything below throws; otherwise it becomes the number of title rows
        // deleted.
        int status = -1;
        try {
            DeleteBuilder<HistoryRecordInfoTitle, Integer> db = roamHelper.deleteBuilder();
            // This only builds the where clause; nothing is deleted until db.delete() runs at the
            // end.
            db.setWhere(db.where().eq(ID, mHistoryRecordInfoTitle.getId()));
            // Child rows are removed before the title row so that none are left with a deleted
            // title id. The screen and share-excel DAOs catch their own SQL errors, so a failure
            // in either does not stop the title delete.
            new HistoryHorizontalInfoDao(mContext).deleteFromTitle(mHistoryRecordInfoTitle);
            new HistoryRecordChartInfoDao(mContext).deleteFromTitle(mHistoryRecordInfoTitle);
            new HistoryRecordInfoDao(mContext).deleteFromTitle(mHistoryRecordInfoTitle);
            new HistoryScreenInfoDao(mContext).deleteFromTitle(mHistoryRecordInfoTitle);
            new ShareExcelInfoDao(mContext).deleteFromTitle(mHistoryRecordInfoTitle);
            // Runs the DELETE with the where clause above and returns the number of affected rows.
            status = db.delete();
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordInfoTitleDao.class.getName() + "SQLException");
        }
        return status;
    }

    /**
     * 修改数据
     *
     * @param mHistoryRecordInfoTitle 要修改成的实体类
     */
    public void update(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        // Writes all fields of the row that matches the entity's id; an id that is not in the
        // table updates zero rows, and the count is discarded.
        try {
            roamHelper.update(mHistoryRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordInfoTitleDao.class.getName() + "SQLException");
        }
    }

}
