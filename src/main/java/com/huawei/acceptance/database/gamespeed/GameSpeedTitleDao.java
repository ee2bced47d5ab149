/*
 * Manages GameSpeedTitle rows and cascades their removal to the chart-info and test-result tables
 * by building GameSpeedChartInfoDao and GameSpeedTestResultDao with the same Context. Deletions
 * read the affected titles before removing them, because the dependent DAOs find their rows
 * through a title. Queries return null on no match or on a logged SQLException. The cascades share
 * no transaction, and each dependent DAO logs its own errors, so the title change stands even if a
 * dependent delete fails.
 */
package com.huawei.acceptance.database.gamespeed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class GameSpeedTitleDao {
    private Context mContext;

    private Dao<GameSpeedTitle, Integer> gameSpeedTitleHelper = null;

    public GameSpeedTitleDao(Context context) {
        this.mContext = context;
        try {
            // If getDao throws, the failure is only logged and the field stays null.
            gameSpeedTitleHelper = DBHelper.getHelper(mContext).getDao(GameSpeedTitle.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException");
        }
    }

    public void add(GameSpeedTitle gameSpeedTitle) {
        try {
            gameSpeedTitleHelper.create(gameSpeedTitle);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Add");
        }
    }

    public List<GameSpeedTitle> queryAll() {
        List<GameSpeedTitle> result = null;
        try {
            result = gameSpeedTitleHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Query All");
        }
        return result;
    }

    public GameSpeedTitle queryById(int id) {
        GameSpeedTitle result = null;
        try {
            // Uses an explicit WHERE id query; queryForFirst gives null when no title has this id.
            result = gameSpeedTitleHelper.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Query By Id");
        }
        return result;
    }

    public GameSpeedTitle queryByTime(long time) {
        GameSpeedTitle result = null;
        try {
            // time is matched exactly, and if several titles share a time only the first row
            // returned is kept.
            result = gameSpeedTitleHelper.queryBuilder().where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Query By Time");
        }
        return result;
    }

    public void deleteById(int id) {
        try {
            // Look the title up before deleting it so its dependent rows can be removed
            GameSpeedTitle title = gameSpeedTitleHelper.queryForId(id);
            // The title row goes first, then its chart info and test results, each removed through
            // its own DAO.
            gameSpeedTitleHelper.deleteById(id);
            GameSpeedChartInfoDao chartInfoDao = new GameSpeedChartInfoDao(mContext);
            chartInfoDao.deleteByTitle(title);
            GameSpeedTestResultDao testResultDao = new GameSpeedTestResultDao(mContext);
            testResultDao.deleteByTitle(title);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Delete By Id");
        }
    }

    public int deleteByTime(long time) {
        int result = -1;
        try {
            DeleteBuilder<GameSpeedTitle, Integer> builder = gameSpeedTitleHelper.deleteBuilder();
            // The builder's WHERE is prepared here, but the DELETE runs only at the end, after the
            // dependents are gone.
            builder.setWhere(builder.where().eq("time", time));
            // The titles are read before the delete so their dependents can be found by id. Dependents
            // go first, then the title rows. Returns the number of title rows deleted, or -1.
            List<GameSpeedTitle> titles = gameSpeedTitleHelper.queryBuilder().where().eq("time", time).query();
            GameSpeedChartInfoDao chartInfoDao = new GameSpeedChartInfoDao(mContext);
            GameSpeedTestResultDao testResultDao = new GameSpeedTestResultDao(mContext);
            for (GameSpeedTitle title : titles) {
                chartInfoDao.deleteByTitle(title);
                testResultDao.deleteByTitle(title);
            }
            // builder.delete returns the deleted row count, so two titles sharing this time give
            // 2.
            result = builder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Delete By Time");
        }
        return result;
    }

    public int deletAll() {
        int result;
        try {
            List<GameSpeedTitle> list = gameSpeedTitleHelper.queryForAll();
            // For each non-null title, the row is deleted and then both dependent tables are
            // cleared entirely, not just that title's rows; with three titles the clearing runs
            // three times and the later runs find nothing.
            for (int i = 0, len = list.size(); i < len; i++) {
                if (list.get(i) != null) {
                    gameSpeedTitleHelper.deleteById(list.get(i).getId());
                    GameSpeedChartInfoDao chartInfoDao = new GameSpeedChartInfoDao(mContext);
                    chartInfoDao.deleteAll();
                    GameSpeedTestResultDao testResultDao = new GameSpeedTestResultDao(mContext);
                    testResultDao.deleteAll();
                }
            }
            // 1 means no SQLException escaped here; the return values of the dependent deleteAll
            // calls are not checked.
            result = 1;
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Delete All");
            result = -1;
        }
        return result;
    }
}
