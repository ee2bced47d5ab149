/*
 * ORMLite access to the saved-package rows: the DAO comes from DBHelper in the constructor, and
 * add, update, delete and queryAll use it. Each method catches and logs SQLException, so writes
 * fail quietly and queryAll then returns an empty list.
 */
package com.huawei.acceptance.modulestation.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved packages (one row each: its name, the catalogue package it was made from). SQL errors
 * are logged; reads then give an empty list.
 */
public class DevicesPackageInfoDao {
    private Dao<DevicesPackageInfo, Integer> dao;

    public DevicesPackageInfoDao(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(DevicesPackageInfo.class);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "DevicesPackageInfoDao error");
        }
    }

    public void add(DevicesPackageInfo info) {
        try {
            // Errors are only logged, so the caller cannot tell whether the package was stored.
            dao.create(info);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "add package error");
        }
    }

    public void update(DevicesPackageInfo info) {
        try {
            dao.update(info);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "update package error");
        }
    }

    public void delete(DevicesPackageInfo info) {
        try {
            // Deletes only the package row; the device rows linked to it by info_id through
            // DevicesPackageDetailsDao are not removed by this method.
            dao.delete(info);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "delete package error");
        }
    }

    public List<DevicesPackageInfo> queryAll() {
        try {
            // Returns every saved package, or an empty list when none exist.
            return dao.queryForAll();
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "query packages error");
            return new ArrayList<>();
        }
    }
}
