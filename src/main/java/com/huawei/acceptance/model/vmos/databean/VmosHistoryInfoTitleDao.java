/*
 * Reads and writes VmosHistoryInfoTitle rows through an ORMLite Dao that the constructor obtains
 * from DBHelper and keeps in roamHelper for every later call. Each method catches SQLException,
 * logs it, and then returns null, -1 or nothing, so a caller learns of a failure only from that
 * return value. Lookups by id, time or WifiMonitorTitle return only the first matching row, or
 * null when no row matches.
 */
package com.huawei.acceptance.model.vmos.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 标题表
 */
public class VmosHistoryInfoTitleDao {
    /**
     * Column name shared by queryById and deleteId; the other methods name their columns inline.
     */
    private static final String ID = "id";

    private final Context mContext;

    /**
     * Must be set for any method below to work. If getDao fails it stays null, and each call then
     * throws NullPointerException, which the catch blocks here do not handle.
     */
    private Dao<VmosHistoryInfoTitle, Integer> roamHelper = null;

    /**
     * @param context
     */
    public VmosHistoryInfoTitleDao(Context context) {
        this.mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(VmosHistoryInfoTitle.class);
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleDaoSQLException");
        }
    }

    /**
     * 插入数据
     */
    public void insertInfo(VmosHistoryInfoTitle mHistoryInfo1) {
        try {
            // Makes the same create call as add. On success, ORMLite writes the generated id back
            // into the given object.
            roamHelper.create(mHistoryInfo1);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    /**
     * 查询所有信息
     *
     * @return infoList
     */
    public List<VmosHistoryInfoTitle> queryAll() {
        List<VmosHistoryInfoTitle> historyRecordInfoTitleList = null;
        try {
            // Returns an empty list when the table has no rows and null only after a SQLException,
            // so callers must check for both.
            historyRecordInfoTitleList = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "historyRecordInfoTitleSQLException");
        }
        return historyRecordInfoTitleList;
    }

    /**
     * 查询所有信息
     *
     * @return infoList
     */
    public List<VmosHistoryInfoTitle> queryAllByType(int type) {
        List<VmosHistoryInfoTitle> historyRecordInfoTitleList = null;
        try {
            // Matches the type column exactly, so despite the copied doc comment only rows of the
            // given type come back.
            historyRecordInfoTitleList = roamHelper.queryBuilder().where().eq("type", type).query();
        } catch (SQLException e) {
            Log.e("sym", "historyRecordInfoTitleSQLException");
        }
        return historyRecordInfoTitleList;
    }

    /**
     * 根据ID查询
     *
     * @param id
     * @return
     */
    public VmosHistoryInfoTitle queryById(int id) {
        VmosHistoryInfoTitle mHistoryInfo1 = null;
        try {
            mHistoryInfo1 = roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleSQLException");
        }
        return mHistoryInfo1;
    }

    /**
     * 根据日期查询
     *
     * @param time
     * @return
     */
    public VmosHistoryInfoTitle queryByDate(String time) {
        VmosHistoryInfoTitle mHistoryInfo1 = null;
        try {
            // The time string must match the stored text exactly, so a differently formatted value
            // finds nothing. When several rows share a time, only the first one the query returns
            // is given back.
            mHistoryInfo1 = roamHelper.queryBuilder().where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleSQLException");
        }
        return mHistoryInfo1;
    }

    public VmosHistoryInfoTitle queryByTitle(WifiMonitorTitle title) {
        VmosHistoryInfoTitle mHistoryInfoTitle = null;
        try {
            // Compares the foreign column with title.getId(), so a null title throws
            // NullPointerException, which the SQLException handler does not catch.
            mHistoryInfoTitle = roamHelper.queryBuilder().where().eq("wifiMonitorTitle", title.getId()).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "VmosHistoryInfoTitleDao", "SQLException");
        }
        return mHistoryInfoTitle;
    }

    /**
     * 删除VmosHistoryInfoTitle表中所有数据
     */
    public int deleteAll() {
        try {
            List<VmosHistoryInfoTitle> historyRecordInfoTitleList = roamHelper.queryForAll();
            // An empty table and a SQLException both return -1, so the caller cannot tell them
            // apart; only success returns 1.
            if (historyRecordInfoTitleList.isEmpty()) {
                return -1;
            }
            // Deletes one row per call: three rows mean three deleteById calls. A SQLException
            // partway through leaves the earlier rows deleted and returns -1.
            for (int i = 0; i < historyRecordInfoTitleList.size(); i++) {
                roamHelper.deleteById(historyRecordInfoTitleList.get(i).getId());
            }
            return 1;
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleSQLException");
            return -1;
        }
    }

    /**
     * 往VmosHistoryInfoTitle表插入一条数据
     *
     * @param mHistoryInfo1
     */
    public void add(VmosHistoryInfoTitle mHistoryInfo1) {
        try {
            roamHelper.create(mHistoryInfo1);
        } catch (SQLException e) {
            Log.e("sym", VmosHistoryInfoTitleDao.class.getName() + "SQLException");
        }
    }

    /**
     * VmosHistoryInfoTitle表删除一条数据
     *
     * @param mHistoryInfo1
     */
    public int deleteId(VmosHistoryInfoTitle mHistoryInfo1) {
        try {
            DeleteBuilder<VmosHistoryInfoTitle, Integer> dd = roamHelper.deleteBuilder();
            dd.setWhere(dd.where().eq(ID, mHistoryInfo1.getId()));
            // Returns the number of rows removed, which is 0 when no row has that id, and -1 only
            // on SQLException. A null argument throws NullPointerException instead.
            return dd.delete();
        } catch (SQLException e) {
            Log.e("sym", VmosHistoryInfoTitleDao.class.getName() + "SQLException");
            return -1;
        }
    }
}
