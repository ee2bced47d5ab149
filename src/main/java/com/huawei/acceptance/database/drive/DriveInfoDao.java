/*
 * Reads and writes DriveInfo rows through an ORMLite DAO from DBHelper, linking them to a
 * DriveInfoTitle by the title_id column. Lookups filter by time or by a title's id, and
 * deleteInfoFromTitle removes all rows of one title in a single DELETE. Errors are only logged:
 * the queries then return null and the delete returns -1.
 */
package com.huawei.acceptance.database.drive;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.drive.DriveInfo;
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class DriveInfoDao {

    private final Context mContext;

    private Dao<DriveInfo, Integer> driveDaoHelper;

    public DriveInfoDao(Context context) {
        mContext = context;
        try {
            driveDaoHelper = DBHelper.getHelper(mContext).getDao(DriveInfo.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "DriveInfoDao", "SQLException");
        }
    }

    /**
     * A failed create is only logged, so the caller gets no signal.
     */
    public void add(DriveInfo table) {
        try {
            driveDaoHelper.create(table);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "DriveInfoDao", "SQLException");
        }
    }

    public List<DriveInfo> getAllDriveInfo() {
        List<DriveInfo> driveInfoTitles = null;
        try {
            driveInfoTitles = driveDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "DriveInfoDao", "SQLException");
        }
        return driveInfoTitles;
    }

    /**
     * Filters on equality with the time column, so only rows stored with exactly this value match.
     */
    public List<DriveInfo> queryListByTime(int time) {
        List<DriveInfo> driveInfoList = null;
        try {
            driveInfoList = driveDaoHelper.queryBuilder().where().eq("time", time).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "DriveInfoDao", "SQLException");
        }
        return driveInfoList;
    }

    /**
     * Deletes every DriveInfo whose title_id is the title's id and returns the number removed: 0
     * when the title has no rows, -1 on error.
     */
    public int deleteInfoFromTitle(DriveInfoTitle driveInfoTitle) {
        int delete = -1;
        try {
            DeleteBuilder<DriveInfo, Integer> deleteBuilder = driveDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", driveInfoTitle.getId()));
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "DriveInfoDao", "SQLException");
        }
        return delete;
    }

    /**
     * Uses the same title_id filter as deleteInfoFromTitle but only reads. Returns an empty list
     * for a title without rows and null on failure.
     */
    public List<DriveInfo> getListByTitle(DriveInfoTitle driveInfoTitle) {
       List<DriveInfo> driveInfoList = null;
        try {
            driveInfoList =  driveDaoHelper.queryBuilder().where()
                    .eq("title_id", driveInfoTitle.getId()).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "DriveInfoDao", "SQLException");
        }
        return driveInfoList;
    }

}
