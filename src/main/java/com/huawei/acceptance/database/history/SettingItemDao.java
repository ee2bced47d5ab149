/*
 * Thin ORMLite wrapper for SettingItem rows: the constructor fetches the DAO from the shared
 * DBHelper, and add, delete, update and queryForId pass straight through to it. A SQLException in
 * any call is logged under this class's tag and swallowed, so writes fail silently and the id
 * lookup returns null.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.common.SettingItem;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class SettingItemDao {

    /**
     * Null if DAO creation fails in the constructor.
     */
    private Dao<SettingItem, Integer> settingItemDaoHelper;

    private DBHelper dataHelper;

    public SettingItemDao(Context context) {
        try {
            dataHelper = DBHelper.getHelper(context);
            settingItemDaoHelper = dataHelper.getDao(SettingItem.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public void add(SettingItem settingItem) {
        try {
            settingItemDaoHelper.create(settingItem);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public void delete(SettingItem settingItem) {
        try {
            // ORMLite's delete and update match the stored row by the entity's id field.
            settingItemDaoHelper.delete(settingItem);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public void update(SettingItem settingItem) {
        try {
            settingItemDaoHelper.update(settingItem);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public SettingItem queryForId(int id) {
        SettingItem settingItem = null;
        try {
            // Null both when no row has this id and when the query throws.
            settingItem = settingItemDaoHelper.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SettingItemDao", "SQLException");
        }
        return settingItem;
    }

}
