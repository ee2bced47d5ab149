/*
 * Inserts, reads and deletes WifiMonitorApRelate rows through an ORMLite Dao that the constructor
 * gets from DBHelper and every other method shares. Rows are linked to a WifiMonitorTitle by the
 * "title_id" column, and each query or delete filters on it using either a raw id or
 * title.getId(). Every SQLException is caught and logged, never thrown, so a failure shows up as a
 * null result, a -1 count or an add that did nothing.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorApRelateDao {

    /**
     * Assigned only in the constructor; every method below goes through it.
     */
    private Dao<WifiMonitorApRelate,Integer> dao;

    public WifiMonitorApRelateDao(Context context){
        DBHelper helper = DBHelper.getHelper(context);
        try {
            dao = helper.getDao(WifiMonitorApRelate.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorApRelateDao","SQLException");
        }
    }

    /**
     * Dao.create inserts the row. Its returned insert count is discarded, and a failure is only
     * logged.
     */
    public void add(WifiMonitorApRelate inputPojo){
        try {
            dao.create(inputPojo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorApRelateDao","SQLException");
        }
    }

    /**
     * Returns every row with no filter. It returns null only when the query throws; an empty table
     * gives an empty list.
     */
    public List<WifiMonitorApRelate> queryAll(){
        List<WifiMonitorApRelate> queryList = null;
        try {
            queryList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorApRelateDao","SQLException");
        }
        return queryList;
    }

    /**
     * Uses the same "title_id" filter as queryListByTitle but takes the id directly.
     */
    public List<WifiMonitorApRelate> queryListByTitleId(int titleId){
        List<WifiMonitorApRelate> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",titleId)
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorApRelateDao","SQLException");
        }
        return queryList;
    }

    public List<WifiMonitorApRelate> queryListByTitle(WifiMonitorTitle title){
        List<WifiMonitorApRelate> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorApRelateDao","SQLException");
        }
        return queryList;
    }

    /**
     * queryForFirst keeps one match, so extra rows for the same title are ignored. It returns null
     * both when nothing matches and when the query fails.
     */
    public WifiMonitorApRelate queryByTitle(WifiMonitorTitle title){
        WifiMonitorApRelate queryPojo = null;
        try {
            queryPojo = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorApRelateDao","SQLException");
        }
        return queryPojo;
    }

    /**
     * Deletes all rows carrying this title's id and returns ORMLite's deleted-row count, for
     * example 0 when none matched. The -1 remains only if the delete throws.
     */
    public int deleteFromTitle(WifiMonitorTitle title){
        int deleteNumber = -1;
        try {
            DeleteBuilder<WifiMonitorApRelate,Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where()
                    .eq("title_id",title.getId()));
            deleteNumber = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorApRelateDao","SQLException");
        }
        return deleteNumber;
    }

}
