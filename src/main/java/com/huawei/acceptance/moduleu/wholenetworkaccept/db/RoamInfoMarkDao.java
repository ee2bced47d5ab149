/*
 * Stores and reads RoamInfoMark rows through an ORMLite DAO obtained from the shared database
 * helper when the object is built. Rows can be added, listed in full, filtered by the id column or
 * by the title_id of a MarkerTitle, and deleted per title or all at once. Each database call
 * catches SQLException and only logs it, so callers get null from the queries and -1 from the
 * deletes instead of an exception.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.db;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class RoamInfoMarkDao {
    /**
     * ORMLite DAO for RoamInfoMark keyed by Integer ids; it is set once in the constructor and
     * used by every method below.
     */
    private Dao<RoamInfoMark, Integer> helper;
    private final Context mContext;

    public RoamInfoMarkDao(Context context) {
        this.mContext = context;
        try {
            // If getDao throws, the exception is only logged and construction still completes.
            helper = DBHelper.getHelper(mContext).getDao(RoamInfoMark.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamInfoMarkDao", "SQLException");
        }

    }

    /**
     * 增加一条信息
     */
    public void add(RoamInfoMark info) {
        try {
            helper.create(info);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamInfoMarkDao", "SQLException");
        }
    }

    /**
     * 查询所有信息
     */
    public List<RoamInfoMark> querytAllTitle() {
        List<RoamInfoMark> markerTitles = null;
        try {
            markerTitles = helper.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamInfoMarkDao", "SQLException");
        }

        return markerTitles;
    }

    public List<RoamInfoMark> queryListById(int id) {
        List<RoamInfoMark> markerList = null;
        try {
            // Filters on the column named id and returns the matching rows as a list, which may
            // hold zero or more entries.
            markerList = helper.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamInfoMarkDao", "SQLException");
        }

        return markerList;
    }

    public List<RoamInfoMark> queryListByTitle(MarkerTitle markerTitle) {
        List<RoamInfoMark> markerList = null;
        try {
            // A null title skips the query and the method returns null, the same value a caller
            // sees after a SQLException.
            if (markerTitle != null) {
                markerList = helper.queryBuilder().where().eq("title_id", markerTitle.getId()).query();
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamInfoMarkDao", "SQLException");
        }

        return markerList;
    }

    public int deleteTitleByTitle(MarkerTitle markerTitle) {
        int result = -1;
        try {
            DeleteBuilder<RoamInfoMark, Integer> deleteBuilder =
                    helper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", markerTitle.getId()));
            // DeleteBuilder.delete returns the number of removed rows, so a title with no marks
            // yields 0, distinct from the -1 left by a failure.
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamInfoMarkDao", "SQLException");
        }
        return result;
    }

    public int deleteAll() {
        // Loads every row first and then deletes that collection, so the returned count covers the
        // rows present at query time.
        List<RoamInfoMark> markerTitles = querytAllTitle();
        int result = -1;
        try {
            result = helper.delete(markerTitles);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamInfoMarkDao", "SQLException");
        }
        return result;
    }
}
