/*
 * Stores and reads WifiMonitorFrequency rows, which hang off a WifiMonitorTitle by "title_id" and
 * are told apart by "saveType" (1 for same frequency, 2 for adjacent). Each frequency row in turn
 * owns WifiMonitorFrequencySignal rows, so deleting a title's frequencies first clears those
 * signal rows through WifiMonitorFrequencySignalDao. The Context is kept so that the signal DAO
 * can be built at delete time. Every SQLException is logged and swallowed.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorFrequencyDao {

    /**
     * Held only so that deleteFromTitle can build a WifiMonitorFrequencySignalDao on the same
     * database.
     */
    private final Context mContext;

    /**
     * The ORMLite Dao for the frequency table, set in the constructor.
     */
    private Dao<WifiMonitorFrequency, Integer> dao;


    public WifiMonitorFrequencyDao(Context pContext){
        mContext = pContext;
        DBHelper helper = DBHelper.getHelper(mContext);
        try {
            dao = helper.getDao(WifiMonitorFrequency.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencyDao","SQLException");
        }
    }

    /**
     * Inserts the row. A failure is logged and not reported to the caller.
     */
    public void add(WifiMonitorFrequency inputPojo){
        try {
            dao.create(inputPojo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencyDao","SQLException");
        }
    }

    /**
     * Unfiltered read that returns null on error.
     */
    public List<WifiMonitorFrequency> queryAll(){
        List<WifiMonitorFrequency> queryList = null;
        try {
            queryList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencyDao","SQLException");
        }
        return queryList;
    }

    /**
     * Returns rows of both save types for the given title id.
     */
    public List<WifiMonitorFrequency> queryListByTitleId(int titleId){
        List<WifiMonitorFrequency> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",titleId)
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencyDao","SQLException");
        }
        return queryList;
    }

    /**
     * Does not filter on saveType, so same- and adjacent-frequency rows come back together.
     */
    public List<WifiMonitorFrequency> queryListByTitle(WifiMonitorTitle title){
        List<WifiMonitorFrequency> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencyDao","SQLException");
        }
        return queryList;
    }

    /**
     * Narrows by title id and saveType, for example (title 7, 2) for that title's adjacent record.
     * Only the first match is returned, or null when there is none or on error.
     */
    public WifiMonitorFrequency queryByTitle(WifiMonitorTitle title,int saveType){
        WifiMonitorFrequency queryPojo = null;
        try {
            queryPojo = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .and().eq("saveType",saveType)
                    .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencyDao","SQLException");
        }
        return queryPojo;
    }

    /**
     * Returns only the number of frequency rows deleted; the signal rows removed along the way are
     * not counted. The result is -1 if a SQLException reaches this method's catch.
     */
    public int deleteFromTitle(WifiMonitorTitle title){
        int deleteNumber = -1;
        try {
            // 1 = same-frequency record, 2 = adjacent-frequency record
            WifiMonitorFrequency sameFrequency = queryByTitle(title,1);
            // The two frequency rows are read before any delete, because their ids are what link
            // them to their signal rows.
            WifiMonitorFrequency adjustFrequency = queryByTitle(title,2);
            WifiMonitorFrequencySignalDao signalDao =
                    new WifiMonitorFrequencySignalDao(mContext);
            // A null check covers a title that never saved one of the two kinds. Only the first
            // row of each saveType has its signals removed.
            if (sameFrequency != null) {
                signalDao.deleteFromTitle(sameFrequency);
            }
            if (adjustFrequency != null) {
                signalDao.deleteFromTitle(adjustFrequency);
            }
            // The frequency rows are deleted last, after their signals, using the same "title_id"
            // filter as the queries.
            DeleteBuilder<WifiMonitorFrequency,Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where()
                    .eq("title_id",title.getId()));
            deleteNumber = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencyDao","SQLException");
        }
        return deleteNumber;
    }

}
