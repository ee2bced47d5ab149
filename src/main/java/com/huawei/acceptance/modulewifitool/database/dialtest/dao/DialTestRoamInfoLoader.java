/*
 * Reads and writes the roam rows of one roaming test through an ORMLite DAO that the constructor
 * gets from the shared database helper. Rows are added one at a time and read back by their test's
 * id in ascending id order. Database errors are logged instead of thrown, so a failed query
 * returns an empty list.
 */
package com.huawei.acceptance.modulewifitool.database.dialtest.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamInfo;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The roams of one dial test roaming test (DialTestRoamInfo rows), in the order they happened.
 */
public class DialTestRoamInfoLoader {
    /**
     * Keyed by the row's Integer id; left null when the constructor's lookup throws.
     */
    private Dao<DialTestRoamInfo, Integer> dao;

    public DialTestRoamInfoLoader(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(DialTestRoamInfo.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "DialTestRoamInfoLoader error");
        }
    }

    public void add(DialTestRoamInfo info) {
        try {
            dao.create(info);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "add roam info error");
        }
    }

    public List<DialTestRoamInfo> queryByTitle(DialTestRoamTitle title) {
        try {
            // Filters the title_id column by the title's id and sorts by id ascending; the title
            // must not be null, since getId is called on it.
            return dao.queryBuilder().orderBy("id", true).where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query roam infos error");
            return new ArrayList<>();
        }
    }
}
