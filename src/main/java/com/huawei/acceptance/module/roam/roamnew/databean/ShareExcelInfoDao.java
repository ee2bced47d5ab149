/*
 * Provides ORMLite access to ShareExcelInfo rows through a DAO taken from DBHelper in the
 * constructor. It offers insert, query and delete-all, plus a read and a delete per title keyed on
 * the "title_id" column. HistoryRecordInfoTitleDao.deleteId calls deleteFromTitle so that these
 * rows are removed along with their title. Each method catches SQLException and logs it, returning
 * null, -1 or nothing instead of throwing.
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
import com.huawei.acceptance.datacommon.database.bean.ShareExcelInfo;

/**
 * Function: ShareExcelInfo 数据处理类
 */


public class ShareExcelInfoDao {
    private static final String ID = "id";
    /**
     * Remains null if getDao threw in the constructor.
     */
    private Dao<ShareExcelInfo, Integer> roamHelper = null;
    private final Context mContext;

    public ShareExcelInfoDao(Context mContext) {
        this.mContext = mContext;
        try {
            roamHelper = DBHelper.getHelper(this.mContext)
                    .getDao(ShareExcelInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "ShareExcelInfoDaoSQLException");
        }

    }

    public void insertInfo(ShareExcelInfo mShareExcelInfo) {
        try {
            roamHelper.create(mShareExcelInfo);
        } catch (SQLException e) {
            Log.e("sym", "shareExcelInfoDaoSQLException");
        }
    }

    public List<ShareExcelInfo> queryAll() {
        List<ShareExcelInfo> list = null;
        try {
            // Returns null on SQLException and an empty list for an empty table.
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "shareExcelInfoDaoSQLException");
        }
        return list;
    }


    public ShareExcelInfo queryById(int idValue) {
        ShareExcelInfo mShareExcelInfo = null;
        try {
            // Returns the first row with this id, or null if there is none.
            mShareExcelInfo = roamHelper.queryBuilder()
                    .where().eq(ID, idValue).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "shareExcelInfoDaoSQLException");
        }
        return mShareExcelInfo;
    }



    //删除所有数据
    public int deleteAll() {
        // Returns 1 after deleting each existing row by id, and -1 if the table was empty or a
        // query failed; rows deleted before a failure stay deleted.
        try {
            List<ShareExcelInfo> user = roamHelper.queryForAll();
            if (!user.isEmpty()) {
                int len = user.size();
                //删除每一条信息
                for (int i = 0; i < len; i++) {
                    ShareExcelInfo user1 = user.get(i);
                    int userId = user1.getId();
                    roamHelper.deleteById(userId);
                }
                return 1;
            }

        } catch (SQLException e) {
            Log.e("sym", "ShareExcelInfoDAOSQLException");
        }
        return -1;

    }

    /**
     * 将数据添加到数据库中
     *
     * @param mShareExcelInfo 数据实体类
     */
    public void add(ShareExcelInfo mShareExcelInfo) {
        try {
            // Performs the same insert as insertInfo; only the logged text differs.
            roamHelper.create(mShareExcelInfo);
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordChartInfoDao.class.getName() + "SQLException");
        }
    }

    public List<ShareExcelInfo> getListByTitle(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        List<ShareExcelInfo> list = null;
        try {
            // The title must be non-null because getId is called on it first; a title with no rows
            // yields an empty list.
            list = roamHelper.queryBuilder()
                    .where().eq("title_id", mHistoryRecordInfoTitle.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDAOSQLException");
        }
        return list;
    }

    public int deleteFromTitle(HistoryRecordInfoTitle mHistoryRecordInfoTitle) {
        // Holds -1 on failure, and otherwise the number of rows removed, which is 0 when nothing
        // matched.
        int status = -1;
        try {
            DeleteBuilder<ShareExcelInfo, Integer> db = roamHelper.deleteBuilder();
            // Rows are chosen only by title id, so this deletes exactly what getListByTitle
            // returns for the same title.
            db.setWhere(db.where().eq("title_id", mHistoryRecordInfoTitle.getId()));
            status = db.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
        return status;
    }

}
