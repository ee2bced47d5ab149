/*
 * Adds and reads the sample points of roaming tests through ORMLite, keyed by the title_id column.
 * Both reads go in ascending id order: queryByTitle returns every point of a title, queryChart
 * only the first. Failures are logged, and reads then return an empty list or an empty chart,
 * never null.
 */
package com.huawei.acceptance.modulewifitool.database.dialtest.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamChart;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The points (ping, RSSI, AP) sampled during a dial test roaming test (DialTestRoamChart rows).
 */
public class DialTestRoamChartLoader {
    private Dao<DialTestRoamChart, Integer> dao;

    public DialTestRoamChartLoader(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(DialTestRoamChart.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "DialTestRoamChartLoader error");
        }
    }

    public void add(DialTestRoamChart chart) {
        try {
            dao.create(chart);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "add roam chart error");
        }
    }

    public List<DialTestRoamChart> queryByTitle(DialTestRoamTitle title) {
        try {
            // Uses only the title's id, the same key that queryChart takes as an int.
            return dao.queryBuilder().orderBy("id", true).where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query roam charts error");
            return new ArrayList<>();
        }
    }

    /**
     * The first point of a roaming test, or an empty point when it has none.
     */
    public DialTestRoamChart queryChart(int titleId) {
        try {
            DialTestRoamChart chart = dao.queryBuilder().orderBy("id", true).where().eq("title_id", titleId)
                .queryForFirst();
            // A new, empty DialTestRoamChart stands for no points, so callers can read it without
            // a null check. It is not stored in the database.
            return chart == null ? new DialTestRoamChart() : chart;
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query roam chart error");
            // Same empty result on a SQL error, so a failed query and an empty test look alike to
            // the caller.
            return new DialTestRoamChart();
        }
    }
}
