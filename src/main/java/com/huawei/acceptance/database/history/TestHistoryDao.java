/*
 * Persists TestHistoryBean records using the DBHelper from com.huawei.acceptance.database, with
 * add, update, delete and id lookup passing straight to ORMLite. The two list-style reads sort by
 * id descending: queryForAll also drops rows whose complyTime is below 1, and queryLast takes the
 * head of the full sorted list. Errors are logged and swallowed; queryForAll then yields an empty
 * list rather than null.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试记录数据存储类
 */

public class TestHistoryDao {

    private Dao<TestHistoryBean, Integer> testHistoryDaoHelper;

    private DBHelper dataHelper;

    public TestHistoryDao(Context context) {
        try {
            dataHelper = DBHelper.getHelper(context);
            testHistoryDaoHelper = dataHelper.getDao(TestHistoryBean.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestHistoryDao", "SQLException");
        }
    }

    public void add(TestHistoryBean testHistoryBean) {
        try {
            testHistoryDaoHelper.create(testHistoryBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestHistoryDao", "SQLException");
        }
    }

    public List<TestHistoryBean> queryForAll() {

        // Starts as an empty list so a caught error returns empty, not null.
        List<TestHistoryBean> testHistoryBeans = new ArrayList<>();
        try {
            QueryBuilder<TestHistoryBean, Integer> queryBuilder =
                testHistoryDaoHelper.queryBuilder();
            // Descending id puts the highest id first.
            queryBuilder.orderBy("id", false);
            // ge keeps complyTime of 1 or more: a bean with complyTime 0 is left out, one with 1
            // is kept.
            queryBuilder.where().ge("complyTime", 1);
            PreparedQuery<TestHistoryBean> preparedQuery = queryBuilder.prepare();

            testHistoryBeans = testHistoryDaoHelper.query(preparedQuery);

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestHistoryDao", "SQLException");
        }
        return testHistoryBeans;
    }

    public void delete(TestHistoryBean testHistoryBean) {
        try {
            testHistoryDaoHelper.delete(testHistoryBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestHistoryDao", "SQLException");
        }
    }

    public void update(TestHistoryBean testHistoryBean) {
        try {
            testHistoryDaoHelper.update(testHistoryBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestHistoryDao", "SQLException");
        }
    }

    public TestHistoryBean queryForId(int id) {
        TestHistoryBean testHistoryBean = null;
        try {
            // Null when the id is absent or the query fails.
            testHistoryBean = testHistoryDaoHelper.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestHistoryDao", "SQLException");
        }
        return testHistoryBean;
    }

    public TestHistoryBean queryLast() {
        // Loads every row only to take the one with the highest id, with no complyTime filter.
        List<TestHistoryBean> testHistoryBeans = new ArrayList<>();
        try {
            QueryBuilder<TestHistoryBean, Integer> queryBuilder =
                testHistoryDaoHelper.queryBuilder();
            queryBuilder.orderBy("id", false);
            PreparedQuery<TestHistoryBean> preparedQuery = queryBuilder.prepare();

            testHistoryBeans = testHistoryDaoHelper.query(preparedQuery);

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TestHistoryDao", "SQLException");
        }
        // The table must hold at least one row before this is called, as the result is read at
        // index 0.
        return testHistoryBeans.get(0);
    }
}
