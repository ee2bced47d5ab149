/*
 * Stores and removes GameSpeedChartInfo rows through an ORMLite Dao that it takes from the shared
 * DBHelper when the object is built. Single inserts and title-filtered queries go straight to the
 * Dao. The batch insert and both bulk deletes run their loops inside one TransactionManager
 * transaction, so a statement that throws rolls back the whole batch. Every SQLException is caught
 * inside the class and logged, so callers see only a null list, a -1 return code or nothing at
 * all.
 */
package com.huawei.acceptance.database.gamespeed;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedChartInfo;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class GameSpeedChartInfoDao {
    private Context mContext;

    /**
     * Set once by the constructor; every other method reads it without a null check.
     */
    private Dao<GameSpeedChartInfo, Integer> gameSpeedChartInfoHelper = null;

    public GameSpeedChartInfoDao(Context context) {
        this.mContext = context;
        try {
            // If getDao throws, the failure is only logged and this field keeps its null value.
            gameSpeedChartInfoHelper = DBHelper.getHelper(mContext).getDao(GameSpeedChartInfo.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException create");
        }
    }

    /**
     * 添加一条数据
     */
    public void add(GameSpeedChartInfo gameSpeedChartInfo) {
        try {
            // Errors are logged and swallowed, so the caller cannot tell whether the row was
            // stored.
            gameSpeedChartInfoHelper.create(gameSpeedChartInfo);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException Add");
        }
    }

    /**
     * 批量添加数据
     */
    public void add(final List<GameSpeedChartInfo> infos) {
        // All inserts run in one transaction. The inner catch rethrows an SQLException from the
        // callable, so the first failing insert rolls back the transaction and reaches the outer catch.
        try {
            TransactionManager manager = new TransactionManager(gameSpeedChartInfoHelper.getConnectionSource());
            manager.callInTransaction(new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    int result = 0;
                    try {
                        // len is read once before the loop; each create adds its inserted-row
                        // count, so three infos that each insert one row give result 3.
                        for (int i = 0, len = infos.size(); i < len; i++) {
                            result += gameSpeedChartInfoHelper.create(infos.get(i));
                        }
                    } catch (SQLException e) {
                        Log.e("ly", "SQLException");
                        throw e;
                    }
                    // This boolean goes back to callInTransaction, whose return value the caller
                    // discards, so a short count neither rolls back nor changes the outcome.
                    return result == infos.size();
                }
            });
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException Add List");
        }
    }

    public List<GameSpeedChartInfo> queryByTitle(GameSpeedTitle title) {
        List<GameSpeedChartInfo> result = null;
        try {
            // Matches the title_id column against the title's numeric id, so title must be
            // non-null; a thrown query yields null rather than an empty list.
            result = gameSpeedChartInfoHelper.queryBuilder().where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException Query By Title");
        }
        return result;
    }

    public int deleteAll() {
        int result = -1;
        try {
            // All rows are loaded before the transaction starts, then deleted one by one by id
            // inside it.
            final List<GameSpeedChartInfo> infos = gameSpeedChartInfoHelper.queryForAll();
            TransactionManager manager = new TransactionManager(gameSpeedChartInfoHelper.getConnectionSource());
            manager.callInTransaction(new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    int result = 0;
                    try {
                        for (int i = 0, len = infos.size(); i < len; i++) {
                            result += gameSpeedChartInfoHelper.deleteById(infos.get(i).getId());
                        }
                    } catch (SQLException e) {
                        Log.e("ly", "SQLException");
                        throw e;
                    }
                    return result == infos.size();
                }
            });
            // Reached only when callInTransaction returned without throwing; the count check
            // inside the callable does not affect this value.
            result = 1;
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException Delete All");
        }
        return result;
    }

    /**
     * Deletes every chart-info row linked to title within one transaction, returning 1 when no
     * SQLException escapes and -1 otherwise.
     */
    public int deleteByTitle(final GameSpeedTitle title) {
        int result = -1;
        try {
            TransactionManager manager = new TransactionManager(gameSpeedChartInfoHelper.getConnectionSource());
            manager.callInTransaction(new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    // The lookup runs inside the transaction, so the rows read and the rows
                    // deleted belong to the same transaction.
                    List<GameSpeedChartInfo> list = queryByTitle(title);
                    int result = 0;
                    try {
                        for (int i = 0, len = list.size(); i < len; i++) {
                            result += gameSpeedChartInfoHelper.deleteById(list.get(i).getId());
                        }
                    } catch (SQLException e) {
                        Log.e("ly", "SQLException");
                        throw e;
                    }
                    return result == list.size();
                }
            });
            result = 1;
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException Delete By Title");
        }
        return result;
    }
}
