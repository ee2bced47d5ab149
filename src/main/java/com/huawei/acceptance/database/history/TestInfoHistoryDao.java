/*
 * Persists TestInfoBean records through ORMLite, using the DBHelper in
 * com.huawei.acceptance.database. Beyond plain create, update, delete and id lookup, it offers
 * three reads sorted by id descending: rows with complyTime of at least 1, the single highest-id
 * row, and all rows carrying a given testHistoryBeanId. Each method logs and swallows SQLException
 * and returns its fallback value.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.timingtest.TestInfoBean;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试信息历史记录
 */

public class TestInfoHistoryDao {

    /**
     * Null if the constructor's getDao call fails.
     */
    private Dao<TestInfoBean, Integer> testHistoryDaoHelper;

    private DBHelper dataHelper;

    public TestInfoHistoryDao(Context context) {
        try {
            dataHelper = DBHelper.getHelper(context);
            testHistoryDaoHelper = dataHelper.getDao(TestInfoBean.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestInfoHistoryDao", "SQLException");
        }
    }

    public void add(TestInfoBean testHistoryBean) {
        try {
            testHistoryDaoHelper.create(testHistoryBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestInfoHistoryDao", "SQLException");
        }
    }

    public List<TestInfoBean> queryForAll() {

        // Empty default so a failed query returns an empty list.
        List<TestInfoBean> testHistoryBeans = new ArrayList<>();
        try {
            QueryBuilder<TestInfoBean, Integer> queryBuilder =
                testHistoryDaoHelper.queryBuilder();
            queryBuilder.orderBy("id", false);
            // Same complyTime filter as TestHistoryDao.queryForAll: only rows with complyTime 1 or
            // greater are returned.
            queryBuilder.where().ge("complyTime", 1);
            PreparedQuery<TestInfoBean> preparedQuery = queryBuilder.prepare();

            testHistoryBeans = testHistoryDaoHelper.query(preparedQuery);

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestInfoHistoryDao", "SQLException");
        }
        return testHistoryBeans;
    }

    public void delete(TestInfoBean testHistoryBean) {
        try {
            testHistoryDaoHelper.delete(testHistoryBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestInfoHistoryDao", "SQLException");
        }
    }

    public void update(TestInfoBean testHistoryBean) {
        try {
            testHistoryDaoHelper.update(testHistoryBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestInfoHistoryDao", "SQLException");
        }
    }

    public TestInfoBean queryForId(int id) {
        TestInfoBean testHistoryBean = null;
        try {
            // Null when no row has this id or on error.
            testHistoryBean = testHistoryDaoHelper.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestInfoHistoryDao", "SQLException");
        }
        return testHistoryBean;
    }

    public TestInfoBean queryLast() {
        // Reads every row without the complyTime filter, highest id first.
        List<TestInfoBean> testHistoryBeans = new ArrayList<>();
        try {
            QueryBuilder<TestInfoBean, Integer> queryBuilder =
                testHistoryDaoHelper.queryBuilder();
            queryBuilder.orderBy("id", false);
            PreparedQuery<TestInfoBean> preparedQuery = queryBuilder.prepare();

            testHistoryBeans = testHistoryDaoHelper.query(preparedQuery);

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestInfoHistoryDao", "SQLException");
        }
        // Callers must ensure a row exists, since the result is read at index 0.
        return testHistoryBeans.get(0);
    }

    public List<TestInfoBean> querytAllById(int id) {
        // Unlike the other list reads in this class, the fallback is null, so a caught error
        // returns null rather than an empty list.
        List<TestInfoBean> wifiMonitorBeans = null;
        try {
            QueryBuilder<TestInfoBean, Integer> queryBuilder = testHistoryDaoHelper.queryBuilder();
            queryBuilder.orderBy("id", false);
            // Matches testHistoryBeanId exactly: with id 5, only rows whose testHistoryBeanId is 5
            // come back, highest id first.
            queryBuilder.where().eq("testHistoryBeanId", id);
            PreparedQuery<TestInfoBean> preparedQuery = queryBuilder.prepare();
            wifiMonitorBeans = testHistoryDaoHelper.query(preparedQuery);

        } catch (SQLException e) {
            // Errors here are logged under the WifiMonitorTitleDao tag rather than this class's
            // name.
            LogUtil.getInstance().log("debug", "WifiMonitorTitleDao", "SQLException");
        }
        return wifiMonitorBeans;
    }
}
