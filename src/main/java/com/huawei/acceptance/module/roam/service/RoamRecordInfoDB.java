/*
 * Stores and reads RoamRecordInfo rows through an ORMLite Dao taken from the shared DBHelper, with
 * methods to insert, query all, query by id and delete all. Each method catches SQLException, logs
 * a fixed message and returns null or -1 rather than throwing. If the constructor cannot get the
 * Dao, roamHelper stays null for every later call.
 */
package com.huawei.acceptance.module.roam.service;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import unnamed.FileLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 漫游督察测试结果数据库操作类
 */
public class RoamRecordInfoDB {

    /**
     * Column name used in queryById's where clause.
     */
    private static final String ID = "id";

    private Dao<RoamRecordInfo, Integer> roamHelper = null;

    private final Context mContext;

    /**
     * 构造方法，初始化数据库
     */
    public RoamRecordInfoDB(Context context) {
        this.mContext = context;
        try {
            DBHelper helper = DBHelper.getHelper(mContext);
            roamHelper = helper.getDao(RoamRecordInfo.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "SQLException");
        }
    }

    /**
     * 插入数据
     *
     * @param roamInfo 数据对象
     */
    public void insertInfo(RoamRecordInfo roamInfo) {
        try {
            roamHelper.create(roamInfo);
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "SQLException");
        }
    }

    /**
     * 查询数据库中的全部数据
     *
     * @return 查询结果对象
     */
    public List<RoamRecordInfo> queryAll() {
        // Stays null if the query throws, so callers get null rather than an empty list.
        List<RoamRecordInfo> roamRecordInfoList = null;
        try {
            roamRecordInfoList = roamHelper.queryForAll();
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "SQLException");
        }

        return roamRecordInfoList;
    }

    /**
     * 根据id在数据库中查询相应的数据
     *
     * @param id 需要查询的id
     * @return 测试结果对象
     */
    public RoamRecordInfo queryById(String id) {
        RoamRecordInfo roamRecordInfo = null;
        try {
            // queryForFirst returns the first matching row, or null when no row has that id.
            roamRecordInfo = roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "SQLException");
        }
        return roamRecordInfo;
    }

    /**
     * 删除数据库中的所有数据
     *
     * @return 测试结果码
     */
    public int deleteAll() {
        // Deletes rows one at a time by id and returns 1 if any rows existed; it returns -1 for an
        // empty table or on SQLException. For example, three rows make three deleteById calls and
        // return 1.
        try {
            List<RoamRecordInfo> roamRecordInfoList;
            roamRecordInfoList = roamHelper.queryForAll();

            if (!roamRecordInfoList.isEmpty()) {

                int size = roamRecordInfoList.size();
                for (int i = 0; i < size; i++) {
                    // A failure partway through leaves the rows already deleted gone, and the
                    // method returns -1.
                    roamHelper.deleteById(roamRecordInfoList.get(i).getId());
                }
                return 1;
            }
            return -1;
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "SQLException");

        }
        return -1;
    }
}
