/*
 * Saves TimingTestBean records through ORMLite, with a DBHelper from
 * com.huawei.acceptance.database. Single-row add, update and delete pass straight through, while
 * addList writes a whole batch on a thread-bound connection inside one savepoint, so on a caught
 * error the batch is rolled back to that savepoint. Reads cover all rows, all rows sorted by type
 * descending, and the highest-id row. Each SQLException is logged and swallowed, with list reads
 * falling back to an empty list.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.timingtest.TimingTestBean;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 计时管理数据保存
 */

public class TimingTestDao {

    private Dao<TimingTestBean, Integer> timingTestDaoHelper;

    private DBHelper dataHelper;

    public TimingTestDao(Context context) {
        try {
            dataHelper = DBHelper.getHelper(context);
            timingTestDaoHelper = dataHelper.getDao(TimingTestBean.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
    }

    public void add(TimingTestBean timingTestBean) {
        try {
            timingTestDaoHelper.create(timingTestBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
    }

    /**
     * Order matters: take the thread connection, set the savepoint, turn off auto-commit, write,
     * then commit; the finally block restores auto-commit before releasing the connection, so the
     * connection is handed back in auto-commit mode.
     */
    public void addList(List<TimingTestBean> timingTestBeans) {
        DatabaseConnection conn = null;
        Savepoint savepoint = null;
        try {
            // startThreadConnection makes this DAO reuse one connection on the current thread, so
            // the createOrUpdate calls below run on conn and fall under its savepoint.
            conn = timingTestDaoHelper.startThreadConnection();
            savepoint = conn.setSavePoint(null);
            timingTestDaoHelper.setAutoCommit(conn, false);
            for (TimingTestBean timingTestBean : timingTestBeans) {
                // createOrUpdate inserts a bean with no matching id and updates one that already
                // exists, so sending the same list again does not duplicate rows.
                timingTestDaoHelper.createOrUpdate(timingTestBean);
            }
            conn.commit(savepoint);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
            // Both must exist to roll back; if startThreadConnection or setSavePoint threw, there
            // is nothing to undo.
            if (conn != null && savepoint != null) {
                try {
                    conn.rollback(savepoint);
                } catch (SQLException ex) {
                    LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
                }
            }
        } finally {
            // Cleanup runs on success and failure alike; each step has its own catch so a failure
            // restoring auto-commit still lets the connection be released.
            if (conn != null) {
                try {
                    timingTestDaoHelper.setAutoCommit(conn, true);
                } catch (SQLException ex) {
                    LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
                }
                try {
                    timingTestDaoHelper.endThreadConnection(conn);
                } catch (SQLException ex) {
                    LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
                }
            }
        }
    }

    public void delete(TimingTestBean timingTestBean) {
        try {
            timingTestDaoHelper.delete(timingTestBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
    }

    public void deleteAll(List<TimingTestBean> beans) {
        try {
            // Deletes all the given beans by their ids in one DAO call; a failure is only logged.
            timingTestDaoHelper.delete(beans);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
    }

    public void update(TimingTestBean timingTestBean) {
        try {
            timingTestDaoHelper.update(timingTestBean);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
    }

    public TimingTestBean queryForId(int id) {
        TimingTestBean timingTestBean = null;
        try {
            timingTestBean = timingTestDaoHelper.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
        return timingTestBean;
    }

    public List<TimingTestBean> queryForAll() {
        List<TimingTestBean> timingTestBeans = new ArrayList<>();
        try {
            // Falls back to the empty list above if queryForAll throws.
            timingTestBeans = timingTestDaoHelper.queryForAll();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
        return timingTestBeans;
    }

    public List<TimingTestBean> queryForAllOpen() {
        List<TimingTestBean> timingTestBeans = new ArrayList<>();
        try {
            QueryBuilder<TimingTestBean, Integer> queryBuilder =
                timingTestDaoHelper.queryBuilder();
            // Returns every row, ordered by type descending; no where clause is applied.
            queryBuilder.orderBy("type", false);
            timingTestBeans = queryBuilder.query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
        return timingTestBeans;
    }

    public TimingTestBean queryLast() {
        List<TimingTestBean> timingTestBeans = new ArrayList<>();
        try {
            QueryBuilder<TimingTestBean, Integer> queryBuilder =
                timingTestDaoHelper.queryBuilder();
            // Highest id first, so index 0 below is the newest-id row.
            queryBuilder.orderBy("id", false);
            timingTestBeans = queryBuilder.query();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "TimingTestDao", "SQLException");
        }
        // The table must hold at least one row, as the result is read at index 0.
        return timingTestBeans.get(0);
    }
}
