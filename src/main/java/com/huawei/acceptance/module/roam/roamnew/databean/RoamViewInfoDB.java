/*
 * Wraps the ORMLite DAO for RoamViewInfo rows, which the constructor takes from DBHelper, and
 * offers an insert, reads of all rows or by id, and a delete-all. SQL errors are logged and
 * swallowed, so callers get null or -1 instead.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class RoamViewInfoDB {
    private static final String ID = "id";
    /**
     * Left null when getDao throws in the constructor.
     */
    private Dao<RoamViewInfo, Integer> roamHelper = null;
    private final Context mContext;

    public RoamViewInfoDB(Context mContext) {
        this.mContext = mContext;
        try {
            roamHelper = DBHelper.getHelper(this.mContext)
                    .getDao(RoamViewInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }

    }

    public void insertInfo(RoamViewInfo RoamViewInfo) {
        try {
            roamHelper.create(RoamViewInfo);
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
    }

    public List<RoamViewInfo> queryAll() {
        List<RoamViewInfo> list = null;
        try {
            // Returns null on error and an empty list for an empty table.
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
        return list;
    }


    /**
     * Takes the id as a String, unlike the other DAOs, which take an int. The value is matched
     * against the "id" column, and the first match or null is returned.
     */
    public RoamViewInfo queryById(String idValue) {
        RoamViewInfo roamViewInfo = null;
        try {
            roamViewInfo = roamHelper.queryBuilder()
                    .where().eq(ID, idValue).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
        return roamViewInfo;
    }

    //删除所有数据
    public int deleteAll() {
        // Deletes the rows one by one by id. It returns 1 when any rows existed and -1 for an
        // empty table or an exception; for example, two rows lead to two deleteById calls and a
        // return of 1.
        try {
            List<RoamViewInfo> user = roamHelper.queryForAll();
            if (!user.isEmpty()) {
                int len = user.size();
                //删除每一条信息
                for (int i = 0; i < len; i++) {
                    RoamViewInfo user1 = user.get(i);
                    int userId = user1.getId();
                    roamHelper.deleteById(userId);
                }
                return 1;
            }

        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
        return -1;

    }
}
