/*
 * Wraps an ORMLite Dao for GameSpeedTestResult rows, fetched from the shared DBHelper at
 * construction, with insert, lookup and delete helpers. Reads return null both when nothing
 * matches and when the database throws. Delete methods return 1 when no SQLException occurred and
 * -1 otherwise. None of these operations uses a transaction, so a failure partway through
 * deleteAll leaves the earlier deletions in place.
 */
package com.huawei.acceptance.database.gamespeed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTestResult;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class GameSpeedTestResultDao {
    private Context mContext;

    private Dao<GameSpeedTestResult, Integer> gameSpeedTestResultHelper = null;

    public GameSpeedTestResultDao(Context context) {
        this.mContext = context;
        try {
            // If getDao throws, the failure is only logged and the Dao field stays null for every
            // later call.
            gameSpeedTestResultHelper = DBHelper.getHelper(mContext).getDao(GameSpeedTestResult.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException create");
        }
    }

    public void add(GameSpeedTestResult gameSpeedTestResult) {
        try {
            // Errors are logged and swallowed; the caller gets no signal that the insert failed.
            gameSpeedTestResultHelper.create(gameSpeedTestResult);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Add");
        }
    }

    public List<GameSpeedTestResult> queryAll() {
        List<GameSpeedTestResult> result = null;
        try {
            result = gameSpeedTestResultHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Query All");
        }
        return result;
    }

    public GameSpeedTestResult queryById(int id) {
        GameSpeedTestResult result = null;
        try {
            // queryForId returns null when no row has this id, so a null result covers both a
            // missing row and a logged error.
            result = gameSpeedTestResultHelper.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Query By Id");
        }
        return result;
    }

    public GameSpeedTestResult queryByTitle(GameSpeedTitle title) {
        GameSpeedTestResult result = null;
        try {
            // Passes the title object itself as the value for title_id and keeps only the first
            // matching row, so if several results share a title the rest are not returned.
            result = gameSpeedTestResultHelper.queryBuilder().where().eq("title_id", title).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Query By Time");
        }
        return result;
    }

    public int deleteAll() {
        int result;
        try {
            // Each row is deleted by its own statement with no transaction; 1 is returned only
            // after the last delete succeeds.
            List<GameSpeedTestResult> list = gameSpeedTestResultHelper.queryForAll();
            for (int i = 0, len = list.size(); i < len; i++) {
                gameSpeedTestResultHelper.deleteById(list.get(i).getId());
            }
            result = 1;
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Delete All");
            result = -1;
        }
        return result;
    }

    public int deleteById(int id) {
        int result = -1;
        try {
            // The row count from deleteById is dropped, so an id that matches no row still yields
            // 1.
            gameSpeedTestResultHelper.deleteById(id);
            result = 1;
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Delete By Id");
        }
        return result;
    }

    public int deleteByTitle(GameSpeedTitle title) {
        int result = -1;
        try {
            // One DELETE with a WHERE on title_id removes all results for the title at once; its
            // row count is not returned, only 1 or -1.
            DeleteBuilder<GameSpeedTestResult, Integer> builder = gameSpeedTestResultHelper.deleteBuilder();
            builder.where().eq("title_id", title);
            builder.delete();
            result = 1;
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Delete By Title");
        }
        return result;
    }
}
