/*
 * Stores the roaming-test headers of a dial test location and removes them together with their
 * dependent rows. Single rows are created, updated, and looked up by id or by their time text, and
 * the lists for one address id come back in ascending id order. Deleting first removes the roam
 * rows and chart points whose title_id matches, then the title, using DAOs from the same database
 * helper. Each SQLException is logged, and a failed lookup then returns null or an empty list.
 */
package com.huawei.acceptance.modulewifitool.database.dialtest.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamChart;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamInfo;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The roaming tests run from a dial test location (DialTestRoamTitle rows). Deleting one deletes
 * its roams and chart points.
 */
public class DialTestRoamTitleLoader {
    /**
     * Kept so that delete can fetch the DAOs of the roam and chart tables when it runs.
     */
    private final Context context;

    private Dao<DialTestRoamTitle, Integer> dao;

    public DialTestRoamTitleLoader(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(context).getDao(DialTestRoamTitle.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "DialTestRoamTitleLoader error");
        }
    }

    public void add(DialTestRoamTitle title) {
        try {
            dao.create(title);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "add roam title error");
        }
    }

    public void update(DialTestRoamTitle title) {
        try {
            dao.update(title);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "update roam title error");
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails, so callers cannot tell
     * the two apart.
     */
    public DialTestRoamTitle queryById(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query roam title error");
            return null;
        }
    }

    /**
     * Matches the time column as exact text and returns the first row found, or null when none
     * matches or the query fails; when several titles share a time, the query sets no order, so
     * the database chooses which one comes first.
     */
    public DialTestRoamTitle queryByTime(String time) {
        try {
            return dao.queryBuilder().where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query roam title error");
            return null;
        }
    }

    /**
     * The roaming tests of one location, oldest first.
     */
    public List<DialTestRoamTitle> queryTitles(int addressId) {
        try {
            return dao.queryBuilder().orderBy("id", true).where().eq("address_id", addressId).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query roam titles error");
            return new ArrayList<>();
        }
    }

    /**
     * Children are removed before their title so that no roam or chart row points at a deleted
     * title. An error at any step is logged and skips the later steps: a failure while deleting
     * charts leaves the roams removed and the title still in place.
     */
    public void delete(DialTestRoamTitle title) {
        try {
            Dao<DialTestRoamInfo, Integer> infos = DBHelper.getHelper(context).getDao(DialTestRoamInfo.class);
            infos.delete(infos.queryBuilder().where().eq("title_id", title.getId()).query());
            Dao<DialTestRoamChart, Integer> charts = DBHelper.getHelper(context).getDao(DialTestRoamChart.class);
            charts.delete(charts.queryBuilder().where().eq("title_id", title.getId()).query());
            dao.delete(title);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "delete roam title error");
        }
    }
}
