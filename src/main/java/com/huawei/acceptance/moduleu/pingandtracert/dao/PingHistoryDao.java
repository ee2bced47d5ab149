/*
 * Adds, reads and deletes ping history rows through an ORMLite DAO that the constructor obtains
 * once from the shared DBHelper. Every method catches SQLException, logs the same debug message
 * and returns a default instead of throwing: null for the queries and -1 for the delete. Each
 * lookup filters on the "id" column, taking it either from a plain int or from a passed record,
 * and returns either the full match list or only the first row.
 */
package com.huawei.acceptance.moduleu.pingandtracert.dao;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.moduleu.pingandtracert.bean.PingNewHistory;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class PingHistoryDao {
    /**
     * Left null if getDao throws in the constructor, in which case later calls reach a null
     * reference, which the SQLException handlers do not catch.
     */
    private Dao<PingNewHistory, Integer> pingDaoHelper;
    private final Context mContext;

    public PingHistoryDao(Context context) {
        mContext = context;
        try {
            pingDaoHelper = DBHelper.getHelper(mContext).getDao(PingNewHistory.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
    }

    /**
     * 添加
     *
     * @param pingHistory bean
     */
    public void add(PingNewHistory pingHistory) {
        try {
            pingDaoHelper.create(pingHistory);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
    }

    /**
     * 查询全部 Ping 历史记录
     *
     * @return list
     */
    public List<PingNewHistory> queryAll() {
        // Starts as null, so a failed query returns null rather than an empty list and callers
        // have to check for null.
        List<PingNewHistory> list = null;
        try {
            QueryBuilder<PingNewHistory, Integer> queryBuilder = pingDaoHelper.queryBuilder();
            list = queryBuilder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
        return list;
    }

    /**
     * 通过id查询 Ping 记录
     *
     * @param id id
     * @return list
     */
    public List<PingNewHistory> queryListById(int id) {
        List<PingNewHistory> list = null;
        try {
            // Returns a list even though it filters on a single id value; the result is null when
            // the query throws.
            list = pingDaoHelper.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
        return list;
    }

    /**
     * 通过id查询 Ping 记录
     *
     * @param id id
     * @return PingNewHistory
     */
    public PingNewHistory queryFirstById(int id) {
        PingNewHistory pingNewHistory = null;
        try {
            // queryForFirst yields null both when no row has this id and when the query fails, so
            // a caller cannot tell the two apart.
            pingNewHistory = pingDaoHelper.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
        return pingNewHistory;
    }

    /**
     * 通过记录的id 查询全部 Ping 历史记录
     *
     * @param history 记录
     * @return list
     */
    public List<PingNewHistory> getListByTitle(PingNewHistory history) {
        List<PingNewHistory> pingNewHistory = null;
        try {
            // Matches on the record's id column; history must be non-null, because a
            // NullPointerException from getId is not caught here.
            pingNewHistory = pingDaoHelper.queryBuilder()
                .where().eq("id", history.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
        return pingNewHistory;
    }

    /**
     * 通过记录的id 查询第一条 Ping 历史记录
     *
     * @param taracertHistory 记录
     * @return PingNewHistory
     */
    public PingNewHistory queryByTitle(PingNewHistory taracertHistory) {
        PingNewHistory pingHistorys = null;
        try {
            // Uses the same id filter as getListByTitle but keeps only the first row, or null if
            // none matches or the query fails.
            pingHistorys = pingDaoHelper.queryBuilder()
                .where().eq("id", taracertHistory.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
        return pingHistorys;
    }

    /**
     * 通过记录的id 删除指定 Ping 历史记录
     * @return ret 删除条数，出错时为 -1
     */
    public int deleteByTitle(PingNewHistory taracertHistory) {
        // -1 marks failure and stays distinct from 0, which means the delete ran but no row had
        // this id.
        int ret = -1;
        try {
            DeleteBuilder<PingNewHistory, Integer> deleteBuilder = pingDaoHelper.deleteBuilder();
            // setWhere attaches the id filter to this builder, so delete removes every row whose
            // id equals the record's id and returns how many rows went.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", taracertHistory.getId()));
            ret = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "PingHistoryDao", "SQLException");
        }
        return ret;
    }
}
