/*
 * Reads and writes CustomCommand rows through an ORMLite Dao obtained from the shared DBHelper
 * when the object is built. Beyond plain create, update, delete and id lookup, it finds a command
 * by its type column alone or by type plus title, and lists every command ordered by type
 * descending. SQLException is logged and swallowed everywhere: single lookups then return null,
 * queryAll returns an empty list, and the write methods simply return.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.CustomCommand;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CustomCommandDao {
    private DBHelper dataHelper;

    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<CustomCommand, Integer> dao;

    public CustomCommandDao(Context context) {
        try {
            dataHelper = DBHelper.getHelper(context);
            dao = dataHelper.getDao(CustomCommand.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao","SQLException");
        }
    }

    public void add(CustomCommand customCommand) {
        try {
            dao.create(customCommand);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao","SQLException");
        }
    }

    public void delete(CustomCommand customCommand) {
        try {
            dao.delete(customCommand);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao","SQLException");
        }
    }

    public void update(CustomCommand customCommand) {
        try {
            dao.update(customCommand);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao","SQLException");
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public CustomCommand queryForId(int id) {
        CustomCommand customCommand = null;
        try {
            customCommand = dao.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao","SQLException");
        }
        return customCommand;
    }

    /**
     * Returns the first row whose type matches. The query sets no order, so when several rows
     * share a type it does not fix which one comes back.
     */
    public CustomCommand queryForType(int type) {
        CustomCommand customCommand = null;
        try {
            customCommand = dao.queryBuilder().where().eq("type", type)
                    .queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao", "SQLException");
        }
        return customCommand;
    }

    /**
     * The first command of the given type with the given title, or null if there is none or the
     * query fails.
     */
    public CustomCommand findByTypeAndTitle(int type, String title) {
        CustomCommand customCommand = null;
        try {
            customCommand = dao.queryBuilder().where().eq("type", type).and()
                    .eq("title", title).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao", "SQLException");
        }
        return customCommand;
    }

    /**
     * Sorted by descending type. The list starts empty, so a failed query returns an empty list,
     * not null.
     */
    public List<CustomCommand> queryAll() {
        List<CustomCommand> customCommandDao = new ArrayList<CustomCommand>();
        try {
            customCommandDao = dao.queryBuilder().orderBy("type", false)
                    .query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "CustomCommandDao","SQLException");
        }
        return customCommandDao;
    }
}
