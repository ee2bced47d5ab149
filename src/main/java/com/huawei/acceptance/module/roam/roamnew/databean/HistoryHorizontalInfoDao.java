/*
 * Wraps an ORMLite Dao for the datacommon HistoryHorizontalInfo bean, obtained from the shared
 * DBHelper in the constructor, to insert rows, read them by id, by title or all at once, and
 * delete them all or per title. Each method catches SQLException and only logs it, so callers see
 * failure as a null result, -1 from the delete methods, or nothing at all for inserts. Rows of one
 * test are grouped through the title_id column, which both title-based methods filter on.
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
import com.huawei.acceptance.datacommon.database.bean.HistoryHorizontalInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;

/**
 * 漫游历史测试详情横切数据库
 */
public class HistoryHorizontalInfoDao {
    private static final String ID = "id";
    private final Context mContext;

    /**
     * Stays null if getDao throws in the constructor; that failure is only logged.
     */
    private Dao<HistoryHorizontalInfo, Integer> roamHelper = null;

    public HistoryHorizontalInfoDao(Context context) {
        this.mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryHorizontalInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
    }

    public void insertInfo(HistoryHorizontalInfo item) {
        try {
            roamHelper.create(item);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<HistoryHorizontalInfo> queryAll() {
        List<HistoryHorizontalInfo> list = null;
        try {
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
        return list;
    }

    /**
     * Returns the first row whose id column equals id, or null when none matches or the query
     * fails.
     */
    public HistoryHorizontalInfo queryById(int id) {
        HistoryHorizontalInfo historyHorizontalInfo = null;
        try {
            historyHorizontalInfo =
                    roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return historyHorizontalInfo;
    }

    /**
     * Loads the whole table and deletes row by row through deleteById; returns 1 if any row was
     * found, and -1 both for an empty table and on SQLException, even when some rows were already
     * removed before the error.
     */
    public int deleteAll() {
        try {
            List<HistoryHorizontalInfo> list = roamHelper.queryForAll();
            if (!list.isEmpty()) {

                for (int i = 0, len = list.size(); i < len; i++) {

                    roamHelper.deleteById(list.get(i).getId());
                }

                return 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }

        return -1;
    }

    /**
     * Performs the same create as insertInfo; only the logged message differs.
     */
    public void add(HistoryHorizontalInfo item) {
        try {
            roamHelper.create(item);
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
    }

    /**
     * Filters on title_id using title.getId(), so title must not be null; returns null if the
     * query fails.
     */
    public List<HistoryHorizontalInfo> getListByTitle(HistoryRecordInfoTitle title) {
        List<HistoryHorizontalInfo> list = null;
        try {
            list = roamHelper.queryBuilder().where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDAOSQLException");
        }

        return list;
    }

    /**
     * Issues one DELETE filtered on title_id and returns ORMLite's deleted-row count, 0 when
     * nothing matched, or -1 on SQLException.
     */
    public int deleteFromTitle(HistoryRecordInfoTitle title) {
        int delete = -1;
        try {
            DeleteBuilder<HistoryHorizontalInfo, Integer> deleteBuilder = roamHelper.deleteBuilder();
            Where<HistoryHorizontalInfo, Integer> where = deleteBuilder.where();
            where.eq("title_id", title.getId());
            deleteBuilder.setWhere(where);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
        return delete;
    }
}
