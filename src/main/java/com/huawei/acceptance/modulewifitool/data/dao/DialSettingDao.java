/*
 * Reads and writes DialSettingItem rows through ORMLite, using the dial type as the row id. Each
 * SQLException is logged and swallowed. findByType then returns null, while insert and update
 * return nothing, so a failed write shows only in the log.
 */
package com.huawei.acceptance.modulewifitool.data.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DialSettingItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import unnamed.FileLogger;

/**
 * The dial test items chosen for each dial type (DialSettingItem rows, keyed by type).
 */
public class DialSettingDao {
    private Dao<DialSettingItem, Integer> dao;

    public DialSettingDao(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(DialSettingItem.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "DialSettingDao error");
        }
    }

    /**
     * Null both when no row has this type and when the query fails.
     */
    public DialSettingItem findByType(int type) {
        try {
            return dao.queryForId(type);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "find dial setting error");
            return null;
        }
    }

    /**
     * create adds a new row; changing an existing row goes through update.
     */
    public void insert(DialSettingItem item) {
        try {
            dao.create(item);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "insert dial setting error");
        }
    }

    public void update(DialSettingItem item) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "update dial setting error");
        }
    }
}
