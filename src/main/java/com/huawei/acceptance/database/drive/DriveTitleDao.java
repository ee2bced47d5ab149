/*
 * Manages DriveInfoTitle rows through an ORMLite DAO from the shared DBHelper. Titles can be found
 * by id or by the excelTitle column, and removed by time, by id or by excelTitle. The id path also
 * calls deleteByTitle on a DriveInfoDao for the same title. Each SQLException is logged and turned
 * into null or -1.
 */
package com.huawei.acceptance.database.drive;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import unnamed.DriveInfoDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class DriveTitleDao {

    private final Context mContext;

    private Dao<DriveInfoTitle, Integer> driveTitleHelper = null;
    public DriveTitleDao(Context context) {
        mContext = context;
        try {
            driveTitleHelper = DBHelper.getHelper(mContext).getDao(DriveInfoTitle.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
    }

    public void add(DriveInfoTitle driveInfoTitle) {
        try {
            driveTitleHelper.create(driveInfoTitle);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<DriveInfoTitle> queryAll() {
        List<DriveInfoTitle> list = null;
        try {
            list = driveTitleHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
        return list;
    }

    /**
     * queryForFirst gives null when no row has this id or when the query throws.
     */
    public DriveInfoTitle queryById(int id) {
        DriveInfoTitle driveInfoTitle = null;
        try {
            driveInfoTitle = driveTitleHelper.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
        return driveInfoTitle;
    }

    /**
     * Matches the excelTitle column exactly and returns the first hit or null. deleteExcel depends
     * on this lookup to find what to remove.
     */
    public DriveInfoTitle queryByTime(String excelTitle) {
        DriveInfoTitle driveInfoTitle = null;
        try {
            driveInfoTitle = driveTitleHelper.queryBuilder().where()
                    .eq("excelTitle", excelTitle).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
        return driveInfoTitle;
    }

    /**
     * Deletes each row by id in turn, with no transaction. Returns 1 if any rows existed, and -1
     * for an empty table or on error.
     */
    public int deleteAll() {
        try {
            List<DriveInfoTitle> driveInfoTitleList = driveTitleHelper.queryForAll();
            if (!driveInfoTitleList.isEmpty()) {
                int size = driveInfoTitleList.size();
                for (int i = 0; i < size; i++) {
                    driveTitleHelper.deleteById(driveInfoTitleList.get(i).getId());
                }
                return 1;
            }
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
        return -1;
    }
    /**
     * Removes every title whose time equals the argument in one DELETE and returns the count.
     * Unlike deleteId, it makes no DriveInfoDao call.
     */
    public int deleteTime(long time) {
        int delete = -1;
        try {
            DeleteBuilder<DriveInfoTitle, Integer> deleteBuilder = driveTitleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("time", time));
            delete =  deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
        return delete;
    }

    public int deleteId(DriveInfoTitle driveInfoTitle) {
        int delete = -1;
        try {
            DeleteBuilder<DriveInfoTitle, Integer> deleteBuilder = driveTitleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", driveInfoTitle.getId()));
            // deleteByTitle is called before the title row itself is deleted, and the two steps
            // are not in a shared transaction.
            DriveInfoDao driveInfoDao = new DriveInfoDao(mContext);
            driveInfoDao.deleteByTitle(driveInfoTitle);
            delete =  deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", DriveTitleDao.class.getName(), "SQLException");
        }
        return delete;
    }

    /**
     * Returns -1 when no title has this excelTitle; otherwise it returns deleteId's count. Only
     * the first match from queryByTime is removed, so duplicate titles need repeated calls.
     */
    public int deleteExcel(String excelTitle) {
        int delete = -1;
        DriveInfoTitle driveInfoTitle = queryByTime(excelTitle);
        if (driveInfoTitle != null) {
            delete = deleteId(driveInfoTitle);
        }
        return delete;
    }

}
