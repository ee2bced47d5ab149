/*
 * Wraps an ORMLite DAO for ApRelate rows from CommandDBHelper, with add, update, list and
 * delete-by-id calls. Every SQLException is logged and swallowed: the list methods then return
 * null and the delete returns -1, so callers must check for both.
 */
package com.huawei.acceptance.database.command;

import android.content.Context;

import com.huawei.acceptance.database.CommandDBHelper;
import unnamed.ApRelate;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class NewCommandDao {

    private final Context mContext;

    /**
     * Stays null if getDao fails in the constructor, because that exception is only logged.
     */
    private Dao<ApRelate, Integer> apDaoHelper;

    public NewCommandDao(Context context) {
        mContext = context;
        try {
            apDaoHelper = CommandDBHelper.getHelper(mContext).getDao(ApRelate.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
    }

    public void add(ApRelate table) {
        try {
            apDaoHelper.create(table);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
    }

    public void update(ApRelate table) {
        try {
            apDaoHelper.update(table);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * Returns every row, or null if the query fails.
     */
    public List<ApRelate> getAllApRelate() {
        List<ApRelate> driveInfoTitles = null;
        try {
            driveInfoTitles = apDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
        return driveInfoTitles;
    }

    /**
     * Matches on the id column. The result is empty when no row has that id and null only when the
     * query fails.
     */
    public List<ApRelate> queryListById(int id) {
        List<ApRelate> driveInfoList = null;
        try {
            driveInfoList = apDaoHelper.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
        return driveInfoList;
    }

    /**
     * Deletes rows whose id equals newCommand's id and returns how many were removed: 0 means no
     * match, and -1 means the delete threw.
     */
    public int deleteApFromTitle(ApRelate newCommand) {
        int delete = -1;
        try {
            DeleteBuilder<ApRelate, Integer> deleteBuilder = apDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", newCommand.getId()));
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
        return delete;
    }

}
