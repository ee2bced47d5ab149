/*
 * ORMLite access to the device rows of saved packages: the constructor fetches the DAO from the
 * shared DBHelper, and add, update and the lookup by package id then use it. Each method catches
 * SQLException and logs it, so callers never see a failure; a failed write is simply lost, and a
 * failed read returns an empty list.
 */
package com.huawei.acceptance.modulestation.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DevicesPackageDetails;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device rows of the saved packages (name, count, years of service), linked to their package
 * by info_id. SQL errors are logged; reads then give an empty list.
 */
public class DevicesPackageDetailsDao {
    /**
     * Set once in the constructor and used by every method.
     */
    private Dao<DevicesPackageDetails, Integer> dao;

    public DevicesPackageDetailsDao(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(DevicesPackageDetails.class);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "DevicesPackageDetailsDao error");
        }
    }

    public void add(DevicesPackageDetails details) {
        try {
            // Errors are only logged, so the caller cannot tell whether the row was stored.
            dao.create(details);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "add package details error");
        }
    }

    public void update(DevicesPackageDetails details) {
        try {
            dao.update(details);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "update package details error");
        }
    }

    public List<DevicesPackageDetails> queryByPackageId(int packageId) {
        try {
            // Matches the info_id column against the id of the saved package, giving every device
            // row of that package; no match gives an empty list.
            return dao.queryBuilder().where().eq("info_id", packageId).query();
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "query package details error");
            return new ArrayList<>();
        }
    }
}
